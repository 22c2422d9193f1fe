/*
 * Stand-in for the browser page's JavaScript window, which this machine has no browser to
 * provide. It answers the page functions the applet calls: cookies are kept in the file
 * cookies.properties in the working directory, "Quit" runs the action the Launcher registers,
 * scores and opened windows are printed on stdout. Compile and run with
 * --limit-modules java.desktop so this class replaces the one in module jdk.jsobject.
 */
package netscape.javascript;

import java.applet.Applet;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class JSObject
{
	// Run by the page's "Quit"; the Launcher sets it.
	public static Runnable		m_QuitAction	=	null;

	private static final String	COOKIE_FILE		=	"cookies.properties";

	private Properties			m_Cookies		=	new Properties();

	public JSObject()
	{
		try ( FileInputStream in = new FileInputStream( COOKIE_FILE ) )
		{
			m_Cookies.load( in );
		}
		catch ( IOException ex )
		{
		}
	}

	public static JSObject getWindow( Applet applet )
	{
		return new JSObject();
	}

	public Object call( String name, Object[] args )
	{
		if ( name.equals( "GetCookieWrapper" ) )
			return m_Cookies.getProperty( (String)args[0], "null" );
		if ( name.equals( "SetCookieWrapper" ) )
		{
			SetCookie( (String)args[0], (String)args[1] );
			return null;
		}
		if ( name.startsWith( "GetCookie_" ) )
			return m_Cookies.getProperty( name.substring( 10 ), "true" );
		if ( name.startsWith( "SetCookie_" ) && name.endsWith( "On" ) )
		{
			SetCookie( name.substring( 10, name.length() - 2 ), "true" );
			return null;
		}
		if ( name.startsWith( "SetCookie_" ) && name.endsWith( "Off" ) )
		{
			SetCookie( name.substring( 10, name.length() - 3 ), "false" );
			return null;
		}
		if ( name.equals( "Quit" ) )
		{
			if ( m_QuitAction != null )
				m_QuitAction.run();
			return null;
		}
		if ( name.equals( "PostScore" ) )
		{
			System.out.println( "PostScore " + args[0] );
			return null;
		}
		System.out.println( name );
		return null;
	}

	public Object getMember( String name )
	{
		if ( name.equals( "navigator" ) )
			return new JSObject();
		if ( name.equals( "appVersion" ) )
			return "5.0 (X11; Linux) Java/17";
		return null;
	}

	public Object eval( String script )
	{
		int open = script.indexOf( "window.open" );
		int start = script.indexOf( '\'', open );
		int end = script.indexOf( '\'', start + 1 );
		if ( open >= 0 && start >= 0 && end >= 0 )
			System.out.println( "open " + script.substring( start + 1, end ) );
		else
			System.out.println( script );
		return null;
	}

	private void SetCookie( String name, String value )
	{
		m_Cookies.setProperty( name, value );
		try ( FileOutputStream out = new FileOutputStream( COOKIE_FILE ) )
		{
			m_Cookies.store( out, null );
		}
		catch ( IOException ex )
		{
		}
	}
}
