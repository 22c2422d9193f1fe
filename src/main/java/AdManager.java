/*
 * Builds and runs an advertising bar along the bottom of the render window. Unless the detail
 * level is 4 or ads are turned off, it also builds five 3D trackside ad displays in the stage. The
 * constructor shrinks the camera viewport, draws a bordered background bitmap as a camera drop,
 * and creates hidden groups and containers. It also asks the resource pool to cache the brand
 * bitmaps, the frame texture and the two models, with this object as listener. Each ResourceReady
 * callback polls the pool again through EverythingIsLoaded; once everything needed is there,
 * Initialize finishes the build and sets m_Ready so Render starts forwarding frames. MoveDisplays
 * places the displays for each title sequence, Mouse turns left-button releases into browser
 * launches, and Destructor tears all of it down and releases the pool entries.
 */
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTDrop;
import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTModel;

/**
 * Passing this to Resource.m_Pool.Cache makes the pool call ResourceReady back as each requested
 * resource arrives. The condition "detail level not 4 and m_AdUse" is repeated in the constructor,
 * EverythingIsLoaded, Initialize and MoveDisplays, and the four checks must stay identical. The
 * group and container arrays only exist when that condition holds.
 */
public class AdManager implements SequenceConstants, PoolInterface
{
    // Status
    private boolean m_Ready = false;

    // Ad banner watcher
    private AdWatcher m_AdWatcher;

    // 3D objects
    private WTModel             m_AdFrame;
    /**
     * A single model instance is attached to every screen container. It is also handed to the
     * AdWatcher, so a material change here affects all five screens.
     */
    private WTModel             m_AdScreen;
    private WTBitmap            m_AdFrameBitmap;
    private WTBitmap            m_Brand1;
    private WTBitmap            m_Brand2;
    /**
     * These three arrays stay null when the 3D displays are not in use. When they are in use, each
     * holds m_AdCount entries created in the constructor.
     */
    private WTGroup[]           m_AdGroup;
    private WTContainer[]       m_AdFrameContainer;
    private WTContainer[]       m_AdScreenContainer;
    /**
     * The bitmap is window-wide and m_AdHeight tall. It carries the border, the two brand images
     * and the two dividers, and is shown through m_BackgroundDrop.
     */
    private WTBitmap            m_BackgroundBitmap;
    private WTDrop              m_BackgroundDrop;

    // Sizes and positions
    private int     m_BorderSize = 6;
    /**
     * MoveDisplays indexes groups 0 through 4 directly, so this count cannot drop below 5 without
     * changing that switch.
     */
    private int     m_AdCount = 5;
    private int     m_AdBannerWidth = 468;
    private int     m_AdBannerHeight = 60;
    /**
     * These initializers read m_AdBannerHeight and m_BorderSize, so they must stay below those
     * fields; Java runs instance initializers in textual order, and moving them up would read
     * zeros. The bar height scales the 72-pixel banner-plus-border band of a 480-line screen to
     * the real window height. Example at 480 lines: 480 - (int)(480 * 408 / 480.0) = 480 - 408 =
     * 72.
     */
    private int     m_AdHeight = Resource.m_RenderWindowHeight - (int) (Resource.m_RenderWindowHeight *
                     ((480 - (m_AdBannerHeight + m_BorderSize * 2)) / 480.0f));
    /**
     * The width keeps the banner's aspect ratio at the scaled height. Example: with m_AdHeight 72,
     * the factor is 72 / 72 = 1, so the width is 468.
     */
    private int     m_AdWidth = (int) (m_AdBannerWidth * ((float) m_AdHeight / (float) (m_AdBannerHeight + m_BorderSize * 2)));
    /**
     * Whatever width is left after the ad block and four border thicknesses is split between the
     * two brands. Example at 640 wide: (640 - 468 - 24) / 2 = 74, and the brand height is 72 - 12
     * = 60.
     */
    private int     m_BrandWidth = (Resource.m_RenderWindowWidth - m_AdWidth - m_BorderSize * 4) / 2;
    private int     m_BrandHeight = m_AdHeight - m_BorderSize * 2;

    // Resource id's
    private int     m_IdAdFrameBitmap = -1;
    /**
     * An id stays -1 when its resource was never cached. Destructor uses that to skip Pool.Remove
     * for the 3D resources when the displays are not in use.
     */
    private int     m_IdBrand1Bitmap = -1;
    private int     m_IdBrand2Bitmap = -1;
    private int     m_IdAdScreenModel = -1;
    private int     m_IdAdFrameModel = -1;

    // Buttons down stats
    private boolean m_AdLastLButtonDown = false;

    // Pick name of the ad screens
    private String m_AdBannerName = "adbanner";


    /*

        Call this routine to render the ad displays

    */
    public void Render( int frameTime )
    {
        // Are we ready?
        if ( !m_Ready )
            return;

        // The null check covers the case where m_AdUse is off, because Initialize then never
        // creates a watcher.
        if ( m_AdWatcher != null )
            m_AdWatcher.Render( frameTime );
    }


    /*

        Initialize
        Called when everything is loaded and needs to be built

    */
    private void Initialize()
    {
        // Are the 3D ad displays in use?
        if ( Resource.m_DetailLevel != 4 && Resource.m_AdUse )
        {
            // Give the display surfaces material
            m_AdScreen.setMaterial( 255, 255, 255, 0, 0, 0, 0 );
            // The material and texture are set once on the shared models, before they are
            // attached, so every container shows the same frame texture and white screen.
            m_AdFrame.setTexture( m_AdFrameBitmap );
            m_AdFrame.setMaterial( 90, 90, 90, 0, 0, 0, 0 );

            // Attach the prepared models to the display containers
            for ( int i = 0; i < m_AdCount; i++ )
            {
                // The same two model objects are attached to all m_AdCount container pairs instead
                // of per-display copies.
                m_AdFrameContainer[i].attach( m_AdFrame );
                m_AdScreenContainer[i].attach( m_AdScreen );
            }
        }

        // Copy the brand bitmaps into the background
        m_BackgroundBitmap.copyRect( m_Brand1, 0, 0, 0, m_Brand1.getWidth(), m_Brand1.getHeight(),
            m_BorderSize, m_BorderSize, m_BrandWidth, m_BrandHeight );
        // The first brand is scaled from its full size into the box at (border, border). The
        // second starts just past the second divider. Example: 18 + 74 + 468 = 560, right after
        // the divider at x 554..559.
        m_BackgroundBitmap.copyRect( m_Brand2, 0, 0, 0, m_Brand2.getWidth(), m_Brand2.getHeight(),
            m_BorderSize * 3 + m_BrandWidth + m_AdWidth, m_BorderSize, m_BrandWidth, m_BrandHeight );

		// The flat banner is centred horizontally and sits one vertical border inside the bar.
		// Example at 640x480: x = (640 - 468) / 2 = 86, and y = 480 - 60 - (72 - 60) / 2 = 414,
		// which is 6 below the drop's top at 408. At detail level 4 no screen model exists, so
		// null is passed instead. The value 30000 is passed through unchanged.
		if ( Resource.m_AdUse )
		{
			if ( Resource.m_DetailLevel != 4 )
				m_AdWatcher = new AdWatcher( m_AdScreen, ( Resource.m_RenderWindowWidth - m_AdBannerWidth ) / 2,
					Resource.m_RenderWindowHeight - m_AdBannerHeight - ( m_AdHeight - m_AdBannerHeight ) / 2,
					Resource.m_AdSource, 30000 );
			else
				m_AdWatcher = new AdWatcher( null , ( Resource.m_RenderWindowWidth - m_AdBannerWidth ) / 2,
					Resource.m_RenderWindowHeight - m_AdBannerHeight - ( m_AdHeight - m_AdBannerHeight ) / 2,
					Resource.m_AdSource, 30000 );
		}

        
        
        // Were now ready to show
        m_Ready = true;
    }


    /*

        Constructor

    */
    public AdManager()
    {
        // Shrink the camera view to leave room for the ad bar
        Resource.m_Camera.setViewRect( 0, 0, Resource.m_RenderWindowWidth,
            Resource.m_RenderWindowHeight - m_AdHeight );
        
        // Cache up the  brands bitmaps
        m_IdBrand1Bitmap = Resource.m_Pool.Cache( Resource.m_ResourceDir + "Art/UI/brand1.wjp",
            5000, this );
        m_IdBrand2Bitmap = Resource.m_Pool.Cache( Resource.m_ResourceDir + "Art/UI/brand2.wjp",
            5000, this );
        

        // Are the 3D ad displays in use?
        if ( Resource.m_DetailLevel != 4 && Resource.m_AdUse )
        {
            // Cache up the bitmaps
            m_IdAdFrameBitmap = Resource.m_Pool.Cache( Resource.m_ResourceDir +
                "Art/Stadium/olympictexture01.wjp", 5000, this );

            // Load the ad frame models
            m_IdAdScreenModel = Resource.m_Pool.Cache( Resource.m_ResourceDir +
                "Models/Stadium/tracksidescreen.wt", 5000, this );
            m_IdAdFrameModel = Resource.m_Pool.Cache( Resource.m_ResourceDir +
                "Models/Stadium/tracksideframe.wt", 5000, this );

            // Allocate the groups
            m_AdGroup = new WTGroup[ m_AdCount ];
            m_AdFrameContainer = new WTContainer[ m_AdCount ];
            m_AdScreenContainer = new WTContainer[ m_AdCount ];

            // For each ad
            for ( int i = 0; i < m_AdCount; i++ )
            {
                // Allocate it's group
                m_AdGroup[i] = Resource.m_Wt.createGroup();

                // Make it invisible for the moment
                m_AdGroup[i].setVisible( false );

                // Prepare the two containers
                m_AdFrameContainer[i] = Resource.m_Wt.createContainer();
                // The name is what a 3D pick reports back to Mouse, where it is compared with
                // m_AdBannerName. Pick priority 255 is set only on the screen, not the frame.
                m_AdScreenContainer[i] = Resource.m_Wt.createContainer();
				m_AdScreenContainer[i].setName( m_AdBannerName );
				m_AdScreenContainer[i].setPickPriority( 255 );
                
                // Add them to the group
                m_AdGroup[i].addObject( m_AdFrameContainer[i] );
                m_AdGroup[i].addObject( m_AdScreenContainer[i] );

                // Place it into the stage
                Resource.m_Stage.addObject( m_AdGroup[i] );
            }
        }

        // Allocate the background into which we will draw the two brands
        // and the ad space
        m_BackgroundBitmap = Resource.m_Wt.createBlankBitmap( Resource.m_RenderWindowWidth,
                                                              m_AdHeight );
        
        // w and h are the drop's own pixel size, so the border lines below use local bitmap
        // coordinates, not window coordinates.
        int w = Resource.m_RenderWindowWidth;
        int h = m_AdHeight;

        // Each pass draws one pixel ring further inside and darker. Example with a border of 6: i
        // = 0 gives 225, and i = 5 gives 225 - (int)(83.3) = 142.
        for ( int i = 0; i < m_BorderSize; i++ )
        {
            // Darken the shade as we go in through the border thickness
            int rgb = 225 - (int) (100.0f * ((float) i / (float) m_BorderSize ));

            // Draw a border around the background
            m_BackgroundBitmap.setDrawColor( rgb, rgb, rgb );
            // The four edges of ring i are inset by i on every side; the "- 1" keeps the far edges
            // inside the bitmap's last column and row.
            m_BackgroundBitmap.drawLine( i, i, w - i - 1, i );
            m_BackgroundBitmap.drawLine( i, h - i - 1, w - i - 1, h - i - 1 );
            m_BackgroundBitmap.drawLine( i, i, i, h - i - 1 );
            m_BackgroundBitmap.drawLine( w - i - 1, i, w - i - 1, h - i - 1 );
            
            // Draw the two vertical dividers
            m_BackgroundBitmap.drawLine( m_BorderSize + m_BrandWidth + i, i,
                m_BorderSize + m_BrandWidth + i, h - i - 1 );
            // The dividers run from the same inset rows as the ring. Example at 640 wide: the
            // first fills x 80..85, and the second fills 6*2 + 74 + 468 = 554..559, leaving x
            // 86..553 (468 pixels) for the banner.
            m_BackgroundBitmap.drawLine( m_BorderSize * 2 + m_BrandWidth + m_AdWidth + i, i,
                m_BorderSize * 2 + m_BrandWidth + m_AdWidth + i, h - i - 1 );
        }

        // Place it in the viewport
        m_BackgroundDrop = Resource.m_Camera.addDrop( m_BackgroundBitmap, false );
        // The drop is anchored to the rows that the constructor's setViewRect left outside the 3D
        // view.
        m_BackgroundDrop.setPosition( 0, Resource.m_RenderWindowHeight - m_AdHeight );
        
    }


    /*

        EverythingIsLoaded

        Returns true when all the necessary resources have been allocated
        and we're ready to set our viewport

    */
    private boolean EverythingIsLoaded()
    {
        // Assume we've received them all
        boolean ret = true;

        // Do we need the first brand bitmap?
        if ( m_Brand1 == null )
        {
            // Do we have it yet?
            m_Brand1 = (WTBitmap) Resource.m_Pool.Get( m_IdBrand1Bitmap );

            // If fail, we're obviously not done
            if ( m_Brand1 == null )
                ret = false;
        }

        // Do we need the second brand bitmap?
        if ( m_Brand2 == null )
        {
            // Do we have it yet?
            m_Brand2 = (WTBitmap) Resource.m_Pool.Get( m_IdBrand2Bitmap );

            // If fail, we're obviously not done
            if ( m_Brand2 == null )
                ret = false;
        }

        // Are the 3D ad displays in use?
        if ( Resource.m_DetailLevel != 4 && Resource.m_AdUse )
        {
            // Do we need the ad frame texture bitmap?
            if ( m_AdFrameBitmap == null )
            {
                // Do we have it yet?
                m_AdFrameBitmap = (WTBitmap) Resource.m_Pool.Get( m_IdAdFrameBitmap );

                // If fail, we're obviously not done
                if ( m_AdFrameBitmap == null )
                    ret = false;
            }

            // Do we need the ad screen model?
            if ( m_AdScreen == null )
            {
                // Do we have it yet?
                m_AdScreen = (WTModel) Resource.m_Pool.Get( m_IdAdScreenModel );

                // If fail, we're obviously not done
                if ( m_AdScreen == null )
                    ret = false;
            }

            // Do we need the ad frame model?
            if ( m_AdFrame == null )
            {
                // Do we have it yet?
                m_AdFrame = (WTModel) Resource.m_Pool.Get( m_IdAdFrameModel );

                // If fail, we're obviously not done
                if ( m_AdFrame == null )
                    ret = false;
            }
        }

        // Return our status
        return ret;
    }


    /*

        Destructor
        Destroys everything allocated in the contruction or use of this object

    */
    public void Destructor()
    {
        // Release the background
        if ( m_BackgroundDrop != null )
        {
            // The drop is taken off the camera before it is detached and the bitmap it shows is
            // destroyed.
            Resource.m_Camera.removeDrop( m_BackgroundDrop );
            m_BackgroundDrop.detach();
            m_BackgroundDrop = null;
        }

        // Destroy the background bitmap
        if ( m_BackgroundBitmap != null )
        {
            // The bitmap is destroyed only after the drop that displays it has been removed.
            m_BackgroundBitmap.destroy();
            m_BackgroundBitmap = null;
        }

        // Are we done with the banner-watcher?
        if ( m_AdWatcher != null )
        {
            // Kill it
            m_AdWatcher.Destructor();
            // The watcher is torn down through its own Destructor before the screen model it may
            // hold is released from the pool.
            m_AdWatcher = null;
        }

        // Did we build these?
        if ( m_AdGroup != null )
        {
            // Destroy them
            for ( int i = 0; i < m_AdCount; i++ )
            {
                // Did we build it?
                if ( m_AdGroup[i] != null )
                {
                    // Remove it from the stage
                    Resource.m_Stage.removeObject( m_AdGroup[i] );

                    // Did we fill this container?
                    if ( m_AdFrameContainer != null && m_AdFrameContainer[i] != null )
                    {
                        // Remove it from the group
                        m_AdGroup[i].removeObject( m_AdFrameContainer[i] );
                    }

                    // Did we fill this container?
                    if ( m_AdScreenContainer != null && m_AdScreenContainer[i] != null )
                    {
                        // Remove it from the group
                        m_AdGroup[i].removeObject( m_AdScreenContainer[i] );
                    }

                    // Kill it in the array
                    m_AdGroup[i] = null;
                }
            }

            // Destroy the array
            m_AdGroup = null;
        }

        // Did we fill these?
        for ( int i = 0; i < m_AdCount; i++ )
        {
            // Did we build it?
            if ( m_AdFrameContainer != null && m_AdFrameContainer[i] != null )
            {
                // Detach it
                m_AdFrameContainer[i].detach();

                // Destroy it
                m_AdFrameContainer[i] = null;
            }

            // Did we build it?
            if ( m_AdScreenContainer != null && m_AdScreenContainer[i] != null )
            {
                // Detach it
                m_AdScreenContainer[i].detach();

                // Destroy it
                m_AdScreenContainer[i] = null;
            }
        }

        // Kill the arrays
        m_AdFrameContainer = null;
        // The groups are emptied and taken off the stage in the loop above first, and only then
        // are the containers detached and the arrays dropped.
        m_AdScreenContainer = null;


        // Do we have a frame to kill?
        if ( m_IdAdFrameModel != -1 )
        {
            // Kill it
            Resource.m_Pool.Remove( m_IdAdFrameModel, this );
            // Each pool entry is released with this as owner, matching the listener given to
            // Cache. The cached reference is cleared so it cannot be used after release.
            m_AdFrame = null;
        }

        // Do we have a screen to kill?
        if ( m_IdAdScreenModel != -1 )
        {
            // Kill it
            Resource.m_Pool.Remove( m_IdAdScreenModel, this );
            m_AdScreen = null;
        }

        // Do we have a frame texture to kill?
        if ( m_IdAdFrameBitmap != -1 )
        {
            // Kill it
            Resource.m_Pool.Remove( m_IdAdFrameBitmap, this );
            m_AdFrameBitmap = null;
        }

        // See if it is the first brand
        if ( m_IdBrand1Bitmap != -1 )
        {
            // Kill it
            Resource.m_Pool.Remove( m_IdBrand1Bitmap, this );
            m_Brand1 = null;
        }

        // See if it is the second brand
        if ( m_IdBrand2Bitmap != -1 )
        {
            // Kill it
            Resource.m_Pool.Remove( m_IdBrand2Bitmap, this );
            m_Brand2 = null;
        }
        
    }


    /*

        Mouse
        Receives mouse button stats

    */
    public void Mouse( String name, boolean lButton, boolean mButton, int x, int y )
    {
        // Pick out the left edge of the ad block
        int bx = ( Resource.m_RenderWindowWidth - m_AdWidth ) / 2;

        // A click counts only on the release edge: the button was down on the previous call and is
        // up now, with m_AdLastLButtonDown updated at the end of every call. Example at 640x480:
        // bx = 86, so a release at y >= 408 with x between 86 and 554 launches the ad, while x <
        // 86 or x > 554 launches the brand even when ads are off. Above the bar, only a pick name
        // equal to "adbanner" launches the ad.
        if ( Resource.m_AdUse )
        {
            // Was the left button released?
            if ( !lButton && m_AdLastLButtonDown )
            {
                // Are we over the background?
                if ( y >= Resource.m_RenderWindowHeight - m_AdHeight )
                {
                    // Are we in the ad block?
                    if ( x >= bx && x <= Resource.m_RenderWindowWidth - bx )
                        LaunchAd();
                }
                else
                {
                    // If we are mouse selecting and hit one of the ads
					if ( name != null && name.compareTo( m_AdBannerName ) == 0 )
                        LaunchAd();
                }
            }
        }

        // Was the left button released?
        if ( !lButton && m_AdLastLButtonDown )
        {
            // Are we over the background?
            if ( y >= Resource.m_RenderWindowHeight - m_AdHeight )
            {
                // Are we in one of the brand blocks?
                if ( x < bx || x > Resource.m_RenderWindowWidth - bx )
                    LaunchBrand();
            }
        }

        // Save the new button status
        m_AdLastLButtonDown = lButton;
    }


    /*

        MoveDisplays
        Moves the displays according to what menu system is being shown

    */
    public void MoveDisplays( int titleSequence )
    {
        // Are the 3D ad displays in use?
        if ( Resource.m_DetailLevel != 4 && Resource.m_AdUse )
        {
            // Pick out the activity
            switch ( titleSequence )
            {
                // Hurdles and the run show all five displays in a row along x, spaced 9.5 units
                // apart: -30, -20.5, -11, -1.5, 8.
                case SEQUENCE_HURDLES:
                case SEQUENCE_RUN:
                {
                    // Show all five displays
                    m_AdGroup[ 0 ].setAbsolutePosition( -30.0f, 0.0f, 0.0f );
                    m_AdGroup[ 0 ].setVisible( true );
                    m_AdGroup[ 1 ].setAbsolutePosition( -20.5f, 0.0f, 0.0f );
                    m_AdGroup[ 1 ].setVisible( true );
                    m_AdGroup[ 2 ].setAbsolutePosition( -11.0f, 0.0f, 0.0f );
                    m_AdGroup[ 2 ].setVisible( true );
                    m_AdGroup[ 3 ].setAbsolutePosition( -1.5f, 0.0f, 0.0f );
                    m_AdGroup[ 3 ].setVisible( true );
                    m_AdGroup[ 4 ].setAbsolutePosition( 8.0f, 0.0f, 0.0f );
                    m_AdGroup[ 4 ].setVisible( true );

                    // Finished
                    break;
                }

                // Three displays sit 7 units apart at z 1.9, and groups 3 and 4 are hidden.
                case SEQUENCE_HAMMERTHROW:
                {
                    // Only show three displays
                    m_AdGroup[ 0 ].setAbsolutePosition( -12.3f, 0.0f, 1.9f );
                    m_AdGroup[ 0 ].setVisible( true );
                    m_AdGroup[ 1 ].setAbsolutePosition( -5.3f, 0.0f, 1.9f );
                    m_AdGroup[ 1 ].setVisible( true );
                    m_AdGroup[ 2 ].setAbsolutePosition( 1.7f, 0.0f, 1.9f );
                    m_AdGroup[ 2 ].setVisible( true );
                    m_AdGroup[ 3 ].setVisible( false );
                    m_AdGroup[ 4 ].setVisible( false );

                    // Finished
                    break;
                }

                // Only group 0 is shown, at (-3.5, 0, -1); the other four are hidden.
                case SEQUENCE_HIGHJUMP:
                {
                    // Only show one display
                    m_AdGroup[ 0 ].setAbsolutePosition( -3.5f, 0.0f, -1.0f );
                    m_AdGroup[ 0 ].setVisible( true );
                    m_AdGroup[ 1 ].setVisible( false );
                    m_AdGroup[ 2 ].setVisible( false );
                    m_AdGroup[ 3 ].setVisible( false );
                    m_AdGroup[ 4 ].setVisible( false );

                    // Finished
                    break;
                }

                // Three displays sit at z 1.1 with uneven gaps of 8.6 and 9.7, and groups 3 and 4
                // are hidden.
                case SEQUENCE_LONGJUMP:
                {
                    // Only show three displays
                    m_AdGroup[ 0 ].setAbsolutePosition( -20.0f, 0.0f, 1.1f );
                    m_AdGroup[ 0 ].setVisible( true );
                    m_AdGroup[ 1 ].setAbsolutePosition( -11.4f, 0.0f, 1.1f );
                    m_AdGroup[ 1 ].setVisible( true );
                    m_AdGroup[ 2 ].setAbsolutePosition( -1.7f, 0.0f, 1.1f );
                    m_AdGroup[ 2 ].setVisible( true );
                    m_AdGroup[ 3 ].setVisible( false );
                    m_AdGroup[ 4 ].setVisible( false );

                    // Finished
                    break;
                }

                // Four displays follow a staggered line with z values from -1.6 to 2.0, and group
                // 4 is hidden.
                case SEQUENCE_JAVELIN:
                {
                    // Show four
                    m_AdGroup[ 0 ].setAbsolutePosition( -25.5f, 0.0f, -0.7f );
                    m_AdGroup[ 0 ].setVisible( true );
                    m_AdGroup[ 1 ].setAbsolutePosition( -16.8f, 0.0f, -1.6f );
                    m_AdGroup[ 1 ].setVisible( true );
                    m_AdGroup[ 2 ].setAbsolutePosition( -8.1f, 0.0f, 0.5f );
                    m_AdGroup[ 2 ].setVisible( true );
                    m_AdGroup[ 3 ].setAbsolutePosition( 0.1f, 0.0f, 2.0f );
                    m_AdGroup[ 3 ].setVisible( true );
                    m_AdGroup[ 4 ].setVisible( false );

                    // Finished
                    break;
                }
                
                // Every display is hidden. Sequences not listed fall through to default and leave
                // positions and visibility as they were.
                case SEQUENCE_ENDGAME:
                {
                    // Hide five
                    m_AdGroup[ 0 ].setVisible( false );
                    m_AdGroup[ 1 ].setVisible( false );
                    m_AdGroup[ 2 ].setVisible( false );
                    m_AdGroup[ 3 ].setVisible( false );
                    m_AdGroup[ 4 ].setVisible( false );

                    // Finished
                    break;
                }

                // Default?
                default:
                {
                    // Finished
                    break;
                }
            }
        }
    }


    /*

        LaunchBrand
        Opens the browser to the Brand page

    */
    private void LaunchBrand()
    {
        // Restore the screen
        Resource.m_Wt.restoreResolution();

        // Construct the string
        String cmd = "window.open( '" + Resource.m_BrandLaunch + "' )";

        // Launch it
        JSEval.eval( Resource.m_HostPage, cmd );
    }


    /*

        ResourceReady
        New resource has loaded

    */
    public void ResourceReady( int resourceId )
    {
        // Are we done yet?
        if ( !EverythingIsLoaded() )
            return;

        // Initialize the ad displays
        Initialize();
    }


    /*

        LaunchAd
        Opens a browser window to the Ad launch page

    */
    private void LaunchAd()
    {
        // Restore the screen
        Resource.m_Wt.restoreResolution();

        // Construct the string
        String cmd = "window.open( '" + Resource.m_AdLaunch + "' )";

        // Launch it
        JSEval.eval( Resource.m_HostPage, cmd );

        // Add it to our clicked count
        Resource.m_AdsClicked++;
    }
        
}
