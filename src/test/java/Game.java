/*
 * Test harness: builds Main the way the launcher does, with the given applet parameters, and runs
 * its frames, keys and mouse on the event thread, 50 ms a frame, leaving the pool's loader time to
 * deliver between frames.
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.EventQueue;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

class Game implements AppletStub
{
	final Main					m_Main		= new Main();
	final GameLoop				m_Loop;
	private HashMap<String, String>	m_Params	= new HashMap<String, String>();

	Game( String... Params ) throws Exception
	{
		// A new page load: cookies kept only when the first parameter is "keep".
		if( Params.length == 0 || !Params[ 0 ].equals( "keep" ) )
			new File( "cookies.properties" ).delete();
		GameData.m_Setting_Sky = true;
		GameData.m_Setting_Crowd = true;
		Resource.m_AdUse = true;
		Resource.m_ZoneVersion = false;
		m_Params.put( "useads", "no" );
		for( String param : Params )
			if( param.indexOf( '=' ) > 0 )
				m_Params.put( param.substring( 0, param.indexOf( '=' ) ), param.substring( param.indexOf( '=' ) + 1 ) );
		m_Main.setStub( this );
		Run( () -> m_Main.init() );
		m_Loop = (GameLoop)Field( m_Main, "m_GameLoop" );
		// The title screen waits while the pool streams in the HUD.
		Until( () -> { try { return (boolean)Field( GameObject.m_Hud, "m_Ready" ); } catch( Exception ex ) { return false; } }, 2000 );
	}

	static void Run( Runnable Work ) throws Exception
	{
		EventQueue.invokeAndWait( Work );
	}

	static Object Field( Object Owner, String Name ) throws Exception
	{
		for( Class<?> type = Owner.getClass() ; ; type = type.getSuperclass() )
			try
			{
				Field field = type.getDeclaredField( Name );
				field.setAccessible( true );
				return field.get( Owner );
			}
			catch( NoSuchFieldException ex )
			{
				if( type.getSuperclass() == Object.class )
					throw ex;
			}
	}

	SequenceManager Sequences() throws Exception
	{
		return (SequenceManager)Field( m_Loop, "m_Sequence" );
	}

	int Sequence() throws Exception
	{
		return Sequences().Get();
	}

	Sequence Current() throws Exception
	{
		return (Sequence)Field( Sequences(), "m_Sequence" );
	}

	/** Starts a sequence the way the one before it hands on to it. */
	void Start( int Number ) throws Exception
	{
		Run( () -> { try { Sequences().Start( Number ); } catch( Exception ex ) { throw new RuntimeException( ex ); } } );
	}

	void Frames( int Count ) throws Exception
	{
		for( int i = 0 ; i < Count ; i++ )
		{
			Run( () -> m_Loop.Render( 50 ) );
			Thread.sleep( 2 );
		}
	}

	/** Runs frames until the condition holds; false when it does not within Count frames. */
	boolean Until( BooleanSupplier Condition, int Count ) throws Exception
	{
		for( int i = 0 ; i < Count ; i++ )
		{
			boolean[] done = new boolean[ 1 ];
			Run( () -> done[ 0 ] = Condition.getAsBoolean() );
			if( done[ 0 ] )
				return true;
			Frames( 1 );
		}
		return false;
	}

	boolean UntilSequence( int Number, int Count ) throws Exception
	{
		return Until( () -> { try { return Sequence() == Number; } catch( Exception ex ) { return false; } }, Count );
	}

	void Key( int Code ) throws Exception
	{
		Hold( Code, 0 );
	}

	/** Presses the key, runs Count frames and lets it go. */
	void Hold( int Code, int Count ) throws Exception
	{
		Run( () -> m_Main.keyPressed( new KeyEvent( m_Main, KeyEvent.KEY_PRESSED, 0, 0, Code, KeyEvent.CHAR_UNDEFINED ) ) );
		Frames( Count );
		Run( () -> m_Main.keyReleased( new KeyEvent( m_Main, KeyEvent.KEY_RELEASED, 0, 0, Code, KeyEvent.CHAR_UNDEFINED ) ) );
	}

	void Click( int X, int Y ) throws Exception
	{
		Run( () -> {
			m_Main.mouseMoved( new MouseEvent( m_Main, MouseEvent.MOUSE_MOVED, 0, 0, X, Y, 0, false ) );
			m_Main.mousePressed( new MouseEvent( m_Main, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, X, Y, 1, false, MouseEvent.BUTTON1 ) );
			m_Main.mouseReleased( new MouseEvent( m_Main, MouseEvent.MOUSE_RELEASED, 0, 0, X, Y, 1, false, MouseEvent.BUTTON1 ) );
		} );
		Frames( 1 );
	}

	/** Lets the current screen's button slide in, then clicks its middle. */
	void Press( String ButtonName ) throws Exception
	{
		Button button = (Button)Field( Current(), ButtonName );
		Until( () -> button.IsReady(), 1000 );
		Frames( 40 );
		Object box = Field( button, "m_Box" );
		Click( ( (int)Field( box, "m_TopLeftX" ) + (int)Field( box, "m_BottomRightX" ) ) / 2,
			( (int)Field( box, "m_TopLeftY" ) + (int)Field( box, "m_BottomRightY" ) ) / 2 );
	}

	int Stage() throws Exception
	{
		return (int)Field( Current(), "m_CurrentStage" );
	}

	/** Starts an event and waits for its start key. */
	void StartEvent( int Event ) throws Exception
	{
		GameData.m_CurrentEvent = Event;
		Start( Event );
		if( !Until( () -> { try { return Stage() == 150; } catch( Exception ex ) { return false; } }, 600 ) )
			throw new AssertionError( "event " + Event + " did not wait for the start key" );
		Key( KeyEvent.VK_S );
	}

	/** Presses the speed keys in turn, one a frame. */
	void Sprint( int Count ) throws Exception
	{
		for( int i = 0 ; i < Count ; i++ )
		{
			Key( i % 2 == 0 ? KeyEvent.VK_X : KeyEvent.VK_C );
			Frames( 1 );
		}
	}

	float Score( int Event, int Trial ) throws Exception
	{
		return ( (float[][])Field( GameObject.m_GameData, "m_PlayerScore" ) )[ Event - 1 ][ Trial - 1 ];
	}

	void Close() throws Exception
	{
		Run( () -> { m_Main.stop(); m_Main.destroy(); } );
	}

	public boolean isActive()						{ return true; }
	public URL getDocumentBase()					{ return null; }
	public URL getCodeBase()						{ return null; }
	public String getParameter( String Name )		{ return m_Params.get( Name ); }
	public AppletContext getAppletContext()			{ return null; }
	public void appletResize( int W, int H )		{ }
}
