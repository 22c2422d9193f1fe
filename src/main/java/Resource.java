/*
 * Holds the applet's global state in static fields: configuration taken from applet parameters,
 * plus the 3D engine handles, stage, camera, pool and sound manager that classes such as Run read
 * as Resource.m_Stage or Resource.m_Pool. The constructor fills these in order: host page,
 * parameters, then the engine. When 3D is reported unavailable it stops before creating the stage,
 * camera, pool or sound manager. Destructor releases them and shuts the engine down last. The
 * instance flag m_Initialized becomes true only when every handle, including the host page, was
 * obtained.
 */
import java.applet.Applet;

import netscape.javascript.JSObject;

import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTCamera;
import wildtangent.webdriver.WTStage;
import wildtangent.webdriver.wt3dLib;

public class Resource
{
	private boolean				m_Initialized = false;

	/**
	 * Default, replaced by the productcode applet parameter when present.
	 */
	static public String		m_ProductCode		= "trck-10-091300-wildt";
	static public String		m_ProductVersion	= "1.0";
	//
	// Performance warning if performance is below normal and ADPCM warning is set
	// if ADPCM wavejet is required (normal audio and streaming)
	//
	static public String		m_BrowserName				= "unknown";
	static public String		m_BrowserVersion			= "unknown";
	/**
	 * Both warning flags come from engine init statuses in the constructor and stay false when 3D
	 * is unavailable.
	 */
	static public boolean		m_PerformanceWarning		= false;  
	static public boolean		m_ADPCMWarning				= false;
	static public boolean		m_PerformanceWarningDisplayed	= false;           
	static public boolean		m_ADPCMWarningDisplayed			= false;
	//
	// Handle browsers that don't support java 3d
	//
	public static boolean		m_3dAvailable				= true;

	//
	// Kill ads?
	//
	public static boolean		m_AdUse						= true;
	public static boolean		m_ZoneVersion				= false;

	/**
	 * Defaults, each replaced by the adsource, adlaunch, brandlaunch or helplaunch parameter when
	 * that parameter is present.
	 */
	public static String		m_AdSource					= "http://ads.example/server/ad/site/runofsite/123456";
	public static String		m_AdLaunch					= "http://ads.example/server/click/site/runofsite/123456";
	public static String		m_BrandLaunch				= "http://www.brand.example";
	public static String		m_HelpLaunch				= "Web/trackmeetdl.htm";

	public static JSObject		m_HostPage					=	null;

	public static int			m_RenderWindowWidth  		= 640;
	public static int			m_RenderWindowHeight 		= 480;

	/**
	 * About 1.333 from the 640 by 480 defaults; the constructor computes it again once it has
	 * read the horzres and vertres parameters.
	 */
	public static float			m_RenderWindowAspectRation	= (float)m_RenderWindowWidth / (float)m_RenderWindowHeight;

	public static WT			m_Wt						= null;
	public static WTStage		m_Stage						= null;
	public static WTCamera		m_Camera					= null;
	public static Pool			m_Pool						= null;
	public static SoundManager	m_SoundManager				= null;

	/**
	 * Both paths are chosen by detail level and may be prefixed by the path parameter in the
	 * constructor.
	 */
	public static String		m_ResourceDir				= "Resource/";
	public static String		m_AuditFile					= "audit.txt";

	//
	// Quick and dirty tracer adsClicked
	//
	public static int			m_AdsClicked				= 0;

	//
	// 1..4 (minimum)
	//
	public static int			m_DetailLevel				= 1;

	/*
	============================================================
		ctor
	============================================================
	*/
	public Resource( Main appletPtr, Object wt )
	{
		m_Initialized = false;


		//
		// Grab the host page
		//
		try
		{
			// A failure here is swallowed and leaves m_HostPage null, which later makes browser
			// detection fail and keeps m_Initialized false.
			m_HostPage = JSObject.getWindow( appletPtr );
		}
		catch (Exception ex)
		{
		}

		String myValue = appletPtr.getParameter( "productcode" );
		if( myValue != null )
		{
			m_ProductCode = myValue;
		}

		//
		// Grab the detail level 1 (high)-4 (low)
		//
		myValue = appletPtr.getParameter( "detaillevel" );
		if( myValue != null )
		{
			// A non-numeric value throws NumberFormatException out of the constructor, and nothing
			// after this line runs.
			m_DetailLevel = Integer.parseInt( myValue );
		}

		// Check to see if they want min models
		switch ( m_DetailLevel )
		{
		// Levels 2, 3 and 4 all pick the minimum set; any other level keeps the field defaults,
		// which match level 1.
		case 1:
			m_ResourceDir = "Resource/";
			m_AuditFile = "audit.txt";
			break;

		case 2:
		case 3:
		case 4:
			m_ResourceDir = "ResourceMin/";
			m_AuditFile = "auditmin.txt";
			break;
		}

		myValue = appletPtr.getParameter( "path" );
		if( myValue != null )
		{
			// This runs after the detail switch, so the prefix applies to whichever directory was
			// chosen; for example, path "game/" with level 2 gives "game/ResourceMin/".
			m_ResourceDir = myValue + m_ResourceDir;	// Fully Qualified path for minimum size download
			m_AuditFile = myValue + m_AuditFile;
		}

		myValue = appletPtr.getParameter( "horzres" );
		if( myValue != null )
		{
			m_RenderWindowWidth = Integer.parseInt( myValue );
		}

		myValue = appletPtr.getParameter( "vertres" );
		if( myValue != null )
		{
			m_RenderWindowHeight = Integer.parseInt( myValue );
		}
		m_RenderWindowAspectRation = (float)m_RenderWindowWidth / (float)m_RenderWindowHeight;

		myValue = appletPtr.getParameter( "useads" );
		// Only the exact string "no" turns ads off; any other value, or no parameter, leaves them
		// on.
		if( myValue != null && myValue.compareTo( "no" ) == 0)
		{
			m_AdUse = false;
		}

		myValue = appletPtr.getParameter( "adsource" );
		if( myValue != null )
		{
			m_AdSource = myValue;
		}

		myValue = appletPtr.getParameter( "adlaunch" );
		if( myValue != null )
		{
			m_AdLaunch = myValue;
		}

		myValue = appletPtr.getParameter( "brandlaunch" );
		if( myValue != null )
		{
			m_BrandLaunch = myValue;
		}

		myValue = appletPtr.getParameter( "helplaunch" );
		if( myValue != null )
		{
			m_HelpLaunch = myValue;
		}

		myValue = appletPtr.getParameter( "zoneversion" );
		if( myValue != null && myValue.compareTo( "yes" ) == 0)
		{
			m_ZoneVersion = true;
		}

		m_Wt = wt3dLib.getWT( wt );
		// 3D counts as available when init status 2 is false. Otherwise the constructor returns
		// here, so m_Stage, m_Camera, m_Pool and m_SoundManager stay null and the browser fields
		// keep "unknown".
		m_3dAvailable = !m_Wt.getInitStatus( 2 );
		if( !m_3dAvailable )
		{
			return;
		}

		//
		// Performance warning if performance is below normal and ADPCM warning is set
		// if ADPCM wavejet is required (normal audio and streaming)
		//
		m_PerformanceWarning	= m_Wt.getInitStatus( 7 ) || m_Wt.getInitStatus( 8 );
		m_ADPCMWarning			= m_Wt.getInitStatus( 3 );

		//
		// Optionally switch to the render window resolution
		//
		myValue = appletPtr.getParameter( "defaulttofullscreen" );
		if( myValue != null && myValue.compareTo( "yes" ) == 0)
		{
			// The width and height were read from horzres and vertres above, so those parameters
			// must be parsed before this point.
			m_Wt.setResolution( m_RenderWindowWidth, m_RenderWindowHeight );
		}

		m_Stage = m_Wt.createStage();
		m_Stage.setBGColor( 22, 30, 136 );

		m_Camera = m_Stage.createCamera();

		m_Pool = new Pool( 400, 4 );
		m_Pool.Streaming( false );

		m_SoundManager = new SoundManager();

		//
		// See if they are Netscape or MS
		//
		try
		{
			String userAgent = (String)( ( JSObject )m_HostPage.getMember( "navigator" ) ).getMember( "appVersion" );
			m_BrowserName = userAgent.indexOf( "MSIE" ) == -1 ? "Netscape" : "MSIE";
			// If appVersion has no space, indexOf returns -1 and substring throws; the exception
			// is caught, so the name is set while the version stays "unknown".
			m_BrowserVersion = userAgent.substring( 0, userAgent.indexOf( " " ) );
		}
		catch (Exception ex)
		{
		}


		//
		// If we got all of our handles then it's safe to init
		//
		if( m_Wt != null && m_Stage != null && m_Camera != null && m_Pool != null && m_SoundManager != null && m_HostPage != null )
		{
			m_Initialized = true;
		}
	}


	/*
	============================================================
		Destructor
	============================================================
	*/
	public void Destructor()
	{
		if( m_SoundManager != null )
		{
			m_SoundManager = null;
		}
		
		// The pool is destroyed first, and the camera is removed from the stage before the stage
		// reference is dropped. The engine is shut down only after everything built on it has been
		// released.
		if( m_Pool != null )
		{
			m_Pool.Destructor();
			m_Pool = null;
		}
		
		if( m_Stage != null )
		{
			if( m_Camera != null )
			{
				m_Stage.removeObject( m_Camera );
				m_Camera = null;
			}

			m_Stage = null;
		}
		
		if( m_Wt != null )
		{
			m_Wt.shutdown();
			m_Wt = null;
		}

		// Every handle is now null, so code that reads these statics afterwards sees null.
		m_HostPage = null;
	}
}
