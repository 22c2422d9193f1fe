/*
 * Stand-in for the WildTangent WebDriver 3D engine, which this machine lacks (no 3D rendering).
 * The engine for one window. It makes the stage, objects, bitmaps (loaded with ImageIO when the
 * file exists, else a blank 64x24 placeholder, low enough that stacked buttons do not overlap),
 * models, sounds and files, and about 30 times a second paints each stage camera's visible drops
 * over the background colour into the window, on the event thread and without adding a component.
 */
package wildtangent.webdriver;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class WT
{
	private Component			m_Window;
	private Timer				m_Painter;
	private ArrayList<WTStage>	m_Stages		= new ArrayList<WTStage>();
	private Dimension			m_Windowed		= null;

	WT( Component Window )
	{
		m_Window = Window;
		m_Painter = new Timer( 33, e -> Paint() );
		m_Painter.start();
	}

	/** 3D is available (2 false), no sound or speed warnings (3, 7, 8), full screen (5) after setResolution. */
	public boolean getInitStatus( int Code )
	{
		return Code == 5 && m_Windowed != null;
	}

	public WTStage createStage()
	{
		WTStage stage = new WTStage();
		m_Stages.add( stage );
		return stage;
	}

	public WTContainer createContainer()		{ return new WTContainer(); }
	public WTGroup createGroup()				{ return new WTGroup(); }
	public WTLight createLight( int Type )		{ return new WTLight( Type ); }
	public WTModel createModel( String Path )	{ return new WTModel( Path ); }
	public WTModel createPlane( float W, float H, boolean TwoSided )	{ return new WTModel( null ); }
	public WTModel createPlane( int W, int H, boolean TwoSided, float U, float V )	{ return new WTModel( null ); }
	public WTModel createCylinder( float Length, float Radius, int Sides, int Caps )	{ return new WTModel( null ); }
	public WTAudioClip createAudioClip( String Path )	{ return new WTAudioClip(); }
	public WTBitmap createBlankBitmap( int W, int H )	{ return new WTBitmap( W, H ); }
	public WTFile readFile( String Path, int Mode )		{ return new WTFile( Path ); }
	public void focus()									{ m_Window.requestFocus(); }

	public WTBitmap createBitmap( String Path )
	{
		try
		{
			BufferedImage image = ImageIO.read( new File( Path ) );
			WTBitmap bitmap = new WTBitmap( image.getWidth(), image.getHeight() );
			Graphics g = bitmap.createGraphics();
			g.drawImage( image, 0, 0, null );
			g.dispose();
			return bitmap;
		}
		catch( Exception ex )
		{
			return new WTBitmap( 64, 24 );
		}
	}

	/** Full screen: the window is made to fill the screen, restored by restoreResolution. */
	public void setResolution( int W, int H )
	{
		Window window = SwingUtilities.getWindowAncestor( m_Window );
		m_Windowed = new Dimension( W, H );
		if( window != null )
			window.setSize( window.getToolkit().getScreenSize() );
	}

	public void restoreResolution()
	{
		Window window = SwingUtilities.getWindowAncestor( m_Window );
		if( window != null && m_Windowed != null )
			window.pack();
		m_Windowed = null;
	}

	public void shutdown()
	{
		m_Painter.stop();
		m_Stages.clear();
	}

	private void Paint()
	{
		Graphics g = m_Window.getGraphics();
		if( g == null )
			return;
		BufferedImage frame = new BufferedImage( Math.max( m_Window.getWidth(), 1 ), Math.max( m_Window.getHeight(), 1 ), BufferedImage.TYPE_INT_RGB );
		Graphics2D f = frame.createGraphics();
		for( WTStage stage : m_Stages )
		{
			f.setColor( stage.m_Color );
			f.fillRect( 0, 0, frame.getWidth(), frame.getHeight() );
			for( WTCamera camera : stage.m_Cameras )
				if( !camera.m_Suspended )
					for( WTDrop drop : camera.m_Drops )
						if( drop.m_Visible && drop.m_Bitmap != null )
							f.drawImage( drop.m_Bitmap.Keyed(), drop.m_X, drop.m_Y, null );
		}
		f.dispose();
		g.drawImage( frame, 0, 0, null );
		g.dispose();
	}
}
