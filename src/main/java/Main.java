/*
 * The applet the page loads. init builds Resource with this applet as both the host and the
 * window the engine draws into, and GameLoop when 3D is available. A timer started in start and
 * ended in stop runs one frame about every 20 ms with the milliseconds since the last one. The
 * timer, the keys and the mouse all reach GameLoop on the event thread, so they never overlap.
 */
import java.applet.Applet;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.Timer;

public class Main extends Applet implements ActionListener, KeyListener, MouseListener, MouseMotionListener
{
	private Resource	m_Resource		= null;
	private GameLoop	m_GameLoop		= null;
	private Timer		m_Timer			= null;
	private long		m_LastFrame		= 0;


	public void init()
	{
		m_Resource = new Resource( this, this );
		if( Resource.m_3dAvailable )
		{
			m_GameLoop = new GameLoop();
		}
		addKeyListener( this );
		addMouseListener( this );
		addMouseMotionListener( this );
		m_Timer = new Timer( 20, this );
	}

	public void start()
	{
		m_LastFrame = System.currentTimeMillis();
		m_Timer.start();
		requestFocus();
	}

	public void stop()
	{
		m_Timer.stop();
	}

	public void destroy()
	{
		m_Timer.stop();
		if( m_GameLoop != null )
		{
			m_GameLoop.Destructor();
			m_GameLoop = null;
		}
		m_Resource.Destructor();
	}


	/*
	============================================================
		Frame
	============================================================
	*/
	public void actionPerformed( ActionEvent e )
	{
		long now = System.currentTimeMillis();
		int delta = (int)( now - m_LastFrame );
		m_LastFrame = now;
		if( m_GameLoop != null )
		{
			m_GameLoop.Render( delta );
		}
	}


	public void keyPressed( KeyEvent e )
	{
		if( m_GameLoop != null )
		{
			m_GameLoop.Keyboard( e.getKeyCode(), true );
		}
	}

	public void keyReleased( KeyEvent e )
	{
		if( m_GameLoop != null )
		{
			m_GameLoop.Keyboard( e.getKeyCode(), false );
		}
	}

	public void keyTyped( KeyEvent e )
	{
	}


	private void Mouse( MouseEvent e )
	{
		if( m_GameLoop != null )
		{
			int buttons = e.getModifiersEx();
			m_GameLoop.Mouse( null,
				( buttons & InputEvent.BUTTON1_DOWN_MASK ) != 0,
				( buttons & InputEvent.BUTTON3_DOWN_MASK ) != 0,
				e.getX(), e.getY() );
		}
	}

	public void mouseMoved( MouseEvent e )		{ Mouse( e ); }
	public void mouseDragged( MouseEvent e )	{ Mouse( e ); }
	public void mousePressed( MouseEvent e )	{ Mouse( e ); }
	public void mouseReleased( MouseEvent e )	{ Mouse( e ); }
	public void mouseClicked( MouseEvent e )	{ }
	public void mouseEntered( MouseEvent e )	{ }
	public void mouseExited( MouseEvent e )		{ }
}
