/*
 * Launcher that does the browser's part for the applet Main: takes name=value applet parameters
 * from the command line, puts the applet in a Frame sized horzres x vertres (default 640x480),
 * gives it an AppletStub and AppletContext, then runs init and start. Closing the window, or the
 * page's "Quit", runs stop and destroy, disposes the frame and exits.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import netscape.javascript.JSObject;

public class Launcher implements AppletStub, AppletContext
{
	private Map<String, String>	m_Parameters	=	new HashMap<String, String>();
	private Applet				m_Applet;
	private Frame				m_Frame;
	private boolean				m_Active		=	false;

	public static void main( String[] args ) throws Exception
	{
		final Launcher launcher = new Launcher();
		for ( String arg : args )
		{
			int eq = arg.indexOf( '=' );
			if ( eq > 0 )
				launcher.m_Parameters.put( arg.substring( 0, eq ).toLowerCase(), arg.substring( eq + 1 ) );
		}
		EventQueue.invokeAndWait( new Runnable()
		{
			public void run()
			{
				launcher.Start();
			}
		} );
	}

	private void Start()
	{
		int width = ParseInt( m_Parameters.get( "horzres" ), 640 );
		int height = ParseInt( m_Parameters.get( "vertres" ), 480 );

		m_Applet = new Main();
		m_Applet.setStub( this );
		m_Applet.setPreferredSize( new Dimension( width, height ) );
		m_Applet.setFocusable( true );

		m_Frame = new Frame( "Track Meet" );
		m_Frame.add( m_Applet );
		m_Frame.setResizable( false );
		m_Frame.pack();
		m_Frame.addWindowListener( new WindowAdapter()
		{
			public void windowClosing( WindowEvent e )
			{
				Quit();
			}
		} );

		JSObject.m_QuitAction = new Runnable()
		{
			public void run()
			{
				EventQueue.invokeLater( new Runnable()
				{
					public void run()
					{
						Quit();
					}
				} );
			}
		};

		m_Applet.init();
		m_Frame.setVisible( true );
		m_Applet.requestFocus();
		m_Active = true;
		m_Applet.start();
	}

	private void Quit()
	{
		m_Active = false;
		m_Applet.stop();
		m_Applet.destroy();
		m_Frame.dispose();
		System.exit( 0 );
	}

	private static int ParseInt( String value, int fallback )
	{
		try
		{
			return Integer.parseInt( value.trim() );
		}
		catch ( Exception ex )
		{
			return fallback;
		}
	}

	// AppletStub

	public boolean isActive()
	{
		return m_Active;
	}

	public URL getDocumentBase()
	{
		try
		{
			return new File( System.getProperty( "user.dir" ) ).toURI().toURL();
		}
		catch ( MalformedURLException ex )
		{
			return null;
		}
	}

	public URL getCodeBase()
	{
		return getDocumentBase();
	}

	public String getParameter( String name )
	{
		return m_Parameters.get( name.toLowerCase() );
	}

	public AppletContext getAppletContext()
	{
		return this;
	}

	public void appletResize( int width, int height )
	{
		m_Applet.setPreferredSize( new Dimension( width, height ) );
		m_Frame.pack();
	}

	// AppletContext

	public AudioClip getAudioClip( URL url )
	{
		return Applet.newAudioClip( url );
	}

	public Image getImage( URL url )
	{
		return m_Applet.getToolkit().getImage( url );
	}

	public Applet getApplet( String name )
	{
		// A browser's context returns the applet with that name on the page; this one gives null
		// for every name.
		return null;
	}

	public Enumeration<Applet> getApplets()
	{
		return Collections.enumeration( Collections.singletonList( m_Applet ) );
	}

	public void showDocument( URL url )
	{
		// This only prints the URL; a browser would show the document.
		System.out.println( "open " + url );
	}

	public void showDocument( URL url, String target )
	{
		System.out.println( "open " + url );
	}

	/**
	 * Status text is dropped here, where a browser shows it in its status bar.
	 */
	public void showStatus( String status )
	{
	}

	public void setStream( String key, InputStream stream )
	{
	}

	/**
	 * setStream keeps nothing, so every key gives null here; a browser's context returns the
	 * stream stored under that key.
	 */
	public InputStream getStream( String key )
	{
		return null;
	}

	public Iterator<String> getStreamKeys()
	{
		return Collections.<String>emptyList().iterator();
	}
}
