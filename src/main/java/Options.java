/**
 * Runs the options screen: it loads a title, three animated icons and five buttons, slides them
 * onto the screen, and lets the player switch sound, sky and crowd on or off. Render is called
 * every frame. It draws every element and then steps a stage machine: 0 sets the camera, 100
 * slides items in, 300 slides them out, 400 finishes, and -1 stays idle. Mouse handles the toggles
 * and moves the stage to 300 when back or controls is pressed. The toggles change shared state in
 * GameData, GameObject and Resource and report each change to the host page.
 */
public class Options extends Sequence implements CameraConstants, AnimatedBitmapConstants, PoolInterface
{

	private boolean			m_Ready				= false;
	/**
	 * Milliseconds left before Render processes stages again; while it is positive, only drawing
	 * happens.
	 */
	private int				m_Timer				= 0;
	/**
	 * Stage value read by the switch in Render: 0, 100, 300, 400, or -1 once finished.
	 */
	private int				m_CurrentStage		= 0;

	private MovingBitmap	m_Title				= null;
	private MovingBitmap	m_Sound				= null;
	private MovingBitmap	m_Sky				= null;
	private MovingBitmap	m_Crowd				= null;
	private Button			m_Back				= null;
	private Button			m_SoundButton		= null;
	private Button			m_SkyButton			= null;
	private Button			m_CrowdButton		= null;
	private Button			m_KeyboardButton 	= null;
	/**
	 * Each Done flag turns true once both StartMovement calls for its element have succeeded, so
	 * stage 100 stops issuing them.
	 */
	private boolean			m_TitleDone			= false;
	private boolean			m_SoundDone			= false;
	private boolean			m_SkyDone			= false;
	private boolean			m_CrowdDone			= false;
	private boolean			m_BackDone			= false;
	private boolean			m_SoundButtonDone	= false;
	private boolean			m_SkyButtonDone		= false;
	private boolean			m_CrowdButtonDone	= false;
	private boolean 		m_KeyboardButtonDone = false;

	public Options()
	{
		String[] titlePathname = { Resource.m_ResourceDir + "Art/UI/options.wpg" };

		String[] soundPathname = {
			Resource.m_ResourceDir + "Art/UI/notes1.wjp",
			Resource.m_ResourceDir + "Art/UI/notes2.wjp",
			Resource.m_ResourceDir + "Art/UI/notes3.wjp",
			Resource.m_ResourceDir + "Art/UI/notes4.wjp",
			Resource.m_ResourceDir + "Art/UI/notes5.wjp",
			Resource.m_ResourceDir + "Art/UI/notes6.wjp" };

		String[] skyPathname = {
			Resource.m_ResourceDir + "Art/UI/sky1.wjp",
			Resource.m_ResourceDir + "Art/UI/sky2.wjp",
			Resource.m_ResourceDir + "Art/UI/sky3.wjp",
			Resource.m_ResourceDir + "Art/UI/sky4.wjp",
			Resource.m_ResourceDir + "Art/UI/sky5.wjp" };

		String[] crowdPathname = {
			Resource.m_ResourceDir + "Art/UI/crowdflag1.wjp",
			Resource.m_ResourceDir + "Art/UI/crowdflag2.wjp",
			Resource.m_ResourceDir + "Art/UI/crowdflag3.wjp",
			Resource.m_ResourceDir + "Art/UI/crowdflag4.wjp",
			Resource.m_ResourceDir + "Art/UI/crowdflag5.wjp" };

		// Back and controls repeat entries 0 and 1 in slots 2 and 3, where the toggle buttons have
		// their "Tog" images, so these two look the same whether or not they are toggled.
		String[] backPathname = {
			Resource.m_ResourceDir + "Art/Buttons/back_NoT_NoM.wpg", Resource.m_ResourceDir + "Art/Buttons/back_NoT_Mover.wpg", Resource.m_ResourceDir + "Art/Buttons/back_NoT_NoM.wpg", Resource.m_ResourceDir + "Art/Buttons/back_NoT_Mover.wpg", Resource.m_ResourceDir + "Art/Buttons/back_Mdown.wpg" };

		String[] soundButtonPathname = {
			Resource.m_ResourceDir + "Art/Buttons/sounds_NoT_NoM.wpg", Resource.m_ResourceDir + "Art/Buttons/sounds_NoT_Mover.wpg", Resource.m_ResourceDir + "Art/Buttons/sounds_Tog_NoM.wpg", Resource.m_ResourceDir + "Art/Buttons/sounds_Tog_Mover.wpg", Resource.m_ResourceDir
				+ "Art/Buttons/sounds_Mdown.wpg" };

		String[] skyButtonPathname = {
			Resource.m_ResourceDir + "Art/Buttons/sky_NoT_NoM.wpg", Resource.m_ResourceDir + "Art/Buttons/sky_NoT_Mover.wpg", Resource.m_ResourceDir + "Art/Buttons/sky_Tog_NoM.wpg", Resource.m_ResourceDir + "Art/Buttons/sky_Tog_Mover.wpg", Resource.m_ResourceDir + "Art/Buttons/sky_Mdown.wpg" };

		String[] crowdButtonPathname = {
			Resource.m_ResourceDir + "Art/Buttons/crowd_NoT_Nom.wpg", Resource.m_ResourceDir + "Art/Buttons/crowd_NoT_Mover.wpg", Resource.m_ResourceDir + "Art/Buttons/crowd_Tog_NoM.wpg", Resource.m_ResourceDir + "Art/Buttons/crowd_Tog_Mover.wpg", Resource.m_ResourceDir + "Art/Buttons/crowd_Mdown.wpg" };

		m_Title = new MovingBitmap( titlePathname, 970, 255, 0, 255 );

		m_Back = new Button( backPathname, 900, 0, 1, 2, 3, 4 );

		// With the ADPCM warning set, the sound button and notes bitmap are never created and stay
		// null. Their Done flags start true, so stage 100 never touches them, and every other use
		// checks for null.
		if ( !Resource.m_ADPCMWarning )
		{
			m_SoundButton = new Button( soundButtonPathname, 915, 0, 1, 2, 3, 4 );
			// The button starts in the state that matches whether sound is currently enabled.
			m_SoundButton.SetDepressed( Resource.m_SoundManager.GetEnable() );
	
			m_Sound = new MovingBitmap( soundPathname, 940, 255, 0, 255 );
			// The last two arguments cover every frame index, 0 through 5 for the six note images.
			m_Sound.SetCycle( ANIMATEDBITMAP_CYCLE_BACKFORTH, 250, 0, soundPathname.length - 1 );
		}
		else
		{
			m_SoundButtonDone	= true;
			m_SoundDone			= true;
		}

		m_SkyButton = new Button( skyButtonPathname, 920, 0, 1, 2, 3, 4 );
		// The sky and crowd buttons start from the saved GameData settings.
		m_SkyButton.SetDepressed( GameData.m_Setting_Sky );

		m_Sky = new MovingBitmap( skyPathname, 950, 255, 0, 255 );
		m_Sky.SetCycle( ANIMATEDBITMAP_CYCLE_FORWARD, 250, 0, skyPathname.length - 1 );

		m_CrowdButton = new Button( crowdButtonPathname, 930, 0, 1, 2, 3, 4 );
		m_CrowdButton.SetDepressed( GameData.m_Setting_Crowd );

		m_Crowd = new MovingBitmap( crowdPathname, 960, 255, 0, 255 );
		m_Crowd.SetCycle( ANIMATEDBITMAP_CYCLE_FORWARD, 250, 0, crowdPathname.length - 1 );

		String[] keyboardButtonPathname = {
				Resource.m_ResourceDir + "Art/Buttons/controls_NoT_NoM.wpg", Resource.m_ResourceDir + "Art/Buttons/controls_NoT_Mover.wpg",
				Resource.m_ResourceDir + "Art/Buttons/controls_NoT_NoM.wpg", Resource.m_ResourceDir + "Art/Buttons/controls_NoT_Mover.wpg",
				Resource.m_ResourceDir + "Art/Buttons/controls_Mdown.wpg" };

		// Back and controls are always created, so Mouse and Render use them without null checks.
		m_KeyboardButton = new Button( keyboardButtonPathname, 910, 0, 1, 2, 3, 4 );
	}

	/**
	 * Releases every element and nulls each field, so a second call does nothing.
	 */
	public void Destructor()
	{
		if ( m_Title != null )
		{
			m_Title.Destructor();
			m_Title = null;
		}

		if ( m_Sound != null )
		{
			m_Sound.Destructor();
			m_Sound = null;
		}

		if ( m_Sky != null )
		{
			m_Sky.Destructor();
			m_Sky = null;
		}

		if ( m_Crowd != null )
		{
			m_Crowd.Destructor();
			m_Crowd = null;
		}

		if ( m_Back != null )
		{
			m_Back.Destructor();
			m_Back = null;
		}

		if ( m_SoundButton != null )
		{
			m_SoundButton.Destructor();
			m_SoundButton = null;
		}

		if ( m_SkyButton != null )
		{
			m_SkyButton.Destructor();
			m_SkyButton = null;
		}

		if ( m_CrowdButton != null )
		{
			m_CrowdButton.Destructor();
			m_CrowdButton = null;
		}

		if ( m_KeyboardButton != null )
		{
			m_KeyboardButton.Destructor();
			m_KeyboardButton = null;
		}
	}
	/**
	 * Keys are ignored; this screen responds only to the mouse.
	 */
	public void Keyboard( int key, boolean pressed )
	{
	}

	/**
	 * Every button gets each mouse event in turn. When a button's Mouse call returns true, its
	 * GetDepressed state decides what happens next.
	 */
	public void Mouse( boolean down, boolean rightDown, int x, int y )
	{
		if ( m_Back.Mouse( down, rightDown, x, y ) )
		{
			if ( m_Back.GetDepressed() )
			{
				// Suggests the title screen as the next screen. Stage 300 starts the exit slide on the
				// next Render.
				m_NextSuggestedSequence = SEQUENCE_TITLESCREEN;

				m_CurrentStage = 300;
			}
		}

		if ( m_SoundButton != null && m_SoundButton.Mouse( down, rightDown, x, y ) )
		{

			// Acts only when the manager's state differs from the button's, so an unchanged state
			// causes no host page call.
			if ( Resource.m_SoundManager.GetEnable() != m_SoundButton.GetDepressed() )
			{
				boolean enable = m_SoundButton.GetDepressed();

				Resource.m_SoundManager.SetEnable( enable );

				if ( enable )
				{
					// Tells the host page the new preference, through the call name, each time it
					// changes.
					Resource.m_HostPage.call( "SetCookie_SoundOn", null );
				}
				else
				{
					Resource.m_HostPage.call( "SetCookie_SoundOff", null );
				}
			}
		}

		if ( m_SkyButton != null && m_SkyButton.Mouse( down, rightDown, x, y ) )
		{

			GameData.m_Setting_Sky = m_SkyButton.GetDepressed();

			// The shared Sky is created only when none exists and destroyed only when one does, so
			// at most one exists at a time.
			if ( GameData.m_Setting_Sky && GameObject.m_Sky == null )
			{
				GameObject.m_Sky = new Sky();

				Resource.m_HostPage.call( "SetCookie_SkyOn", null );
			}
			else if ( ! GameData.m_Setting_Sky && GameObject.m_Sky != null )
			{

				GameObject.m_Sky.Destructor();
				GameObject.m_Sky = null;

				Resource.m_HostPage.call( "SetCookie_SkyOff", null );
			}
		}

		if ( m_CrowdButton != null && m_CrowdButton.Mouse( down, rightDown, x, y ) )
		{
			GameData.m_Setting_Crowd = m_CrowdButton.GetDepressed();

			// Handled like sky: one shared Crowd, created or destroyed to match the setting, with
			// the host page told of each change.
			if ( GameData.m_Setting_Crowd && GameObject.m_Crowd == null )
			{
				GameObject.m_Crowd = new Crowd();

				Resource.m_HostPage.call( "SetCookie_CrowdOn", null );
			}
			else if ( ! GameData.m_Setting_Crowd && GameObject.m_Crowd != null )
			{
				GameObject.m_Crowd.Destructor();
				GameObject.m_Crowd = null;
	
				Resource.m_HostPage.call( "SetCookie_CrowdOff", null );
			}
		}

		// Controls acts only while depressed; it suggests the key setup and starts the same exit
		// slide as back.
		if ( m_KeyboardButton.Mouse( down, rightDown, x, y ) && m_KeyboardButton.GetDepressed() )
		{
			m_NextSuggestedSequence = SEQUENCE_KEYBOARDCONFIG;
			m_CurrentStage = 300;
		}
	}

	/**
	 * Any id counts; the flag is set whatever is passed.
	 */
	public void ResourceReady( int id )
	{
		m_Ready = true;
	}

	/**
	 * Draws before stage processing, so elements stay visible while m_Timer holds the stages.
	 */
	public void Render( int ms )
	{
		// Render background
		m_Title.Render( ms );

		m_Back.Render( ms );

		m_KeyboardButton.Render( ms );

		if ( m_SoundButton != null )
		{
			m_SoundButton.Render( ms );
		}

		if ( m_Sound != null )
		{
			m_Sound.Render( ms );
		}

		if ( m_SkyButton != null )
		{
			m_SkyButton.Render( ms );
		}

		if ( m_Sky != null )
		{
			m_Sky.Render( ms );
		}

		if ( m_CrowdButton != null )
		{
			m_CrowdButton.Render( ms );
		}

		if ( m_Crowd != null )
		{
			m_Crowd.Render( ms );
		}

		// Process stages
		if ( m_Timer > 0 )
		{
			// For example, after stage 300 sets the timer to 500 and frames are 33 ms: it counts
			// down 467, 434 and so on, returning each time. The frame where it reaches -28 clamps
			// it to 0 and runs stage 400 in that same call.
			m_Timer -= ms;

			if ( m_Timer > 0 ) return;

			m_Timer = 0;
		}

		switch ( m_CurrentStage )
		{
			// One-time camera setup, then straight on to the slide-in stage.
			case 0:
			{
				GameObject.m_Camera.SetType( CAMERA_OVERVIEW );

				GameObject.m_Camera.SnapToPlace();

				m_CurrentStage = 100;
			}
			break;

			case 100:
			{
				// Worked layout for a width of 640: ctrx is 290. The toggle buttons go to x 230,
				// the icons to 290-70-90=130, and controls to 410. The rows are at y 190, 250 and
				// 310, and back goes to x 320, y 370.
				int ctrx = Resource.m_RenderWindowWidth / 2 - 30;
				int rowY = 190;
				int boff = 90;

				if ( ! m_BackDone )
				{
					// Two steps. A zero-duration move places the element off screen, and only if
					// that succeeds is the 500 ms move to its target issued. If either call
					// returns false, the flag stays false and both are retried next frame. Stage
					// 100 never leaves by itself; only Mouse moves it on.
					if ( m_Back.StartMovement( Resource.m_RenderWindowWidth / 2, -m_Back.GetHeight(), 0 ) )
					{
						m_BackDone = m_Back.StartMovement( Resource.m_RenderWindowWidth / 2, 370, 500 );
					}
				}

				if ( ! m_SoundButtonDone )
				{
					if ( m_SoundButton.StartMovement( -m_SoundButton.GetWidth(), rowY, 0 ) )
					{
						m_SoundButtonDone = m_SoundButton.StartMovement( Resource.m_RenderWindowWidth / 2 - boff, rowY, 500 );
					}
				}

				if ( ! m_SkyButtonDone )
				{
					if ( m_SkyButton.StartMovement( -m_SkyButton.GetWidth(), rowY + 60, 0 ) )
					{
						m_SkyButtonDone = m_SkyButton.StartMovement( Resource.m_RenderWindowWidth / 2 - boff, rowY + 60, 500 );
					}
				}

				if ( ! m_CrowdButtonDone )
				{
					if ( m_CrowdButton.StartMovement( -m_CrowdButton.GetWidth(), rowY + 120, 0 ) )
					{
						m_CrowdButtonDone = m_CrowdButton.StartMovement( Resource.m_RenderWindowWidth / 2 - boff, rowY + 120, 500 );
					}
				}

				if ( !m_KeyboardButtonDone )
				{
					// Controls enters from the right edge, on the sky row, and lands to the right
					// of centre.
					if ( m_KeyboardButton.StartMovement(Resource.m_RenderWindowWidth, rowY + 60, 0 )  )
					{
						m_KeyboardButtonDone = m_KeyboardButton.StartMovement( Resource.m_RenderWindowWidth / 2 + boff, rowY + 60, 500);
					}
				}

				// The Done flags set in the constructor keep this block, and the sound button
				// block above, from using the null members.
				if ( ! m_SoundDone )
				{
					if ( m_Sound.StartMovement( -m_Sound.GetWidth(), rowY, 0 ) )
					{
						m_SoundDone = m_Sound.StartMovement( ctrx - 70 - boff, rowY, 500 );
					}
				}

				if ( ! m_SkyDone )
				{
					if ( m_Sky.StartMovement( -m_Sky.GetWidth(), rowY + 60, 0 ) )
					{
						m_SkyDone = m_Sky.StartMovement( ctrx - 70 - boff, rowY + 60, 500 );
					}
				}

				if ( ! m_CrowdDone )
				{
					if ( m_Crowd.StartMovement( -m_Crowd.GetWidth(), rowY + 120, 0 ) )
					{
						m_CrowdDone = m_Crowd.StartMovement( ctrx - 70 - boff, rowY + 120, 500 );
					}
				}

				if ( ! m_TitleDone )
				{
					if ( m_Title.StartMovement( Resource.m_RenderWindowWidth / 2, -m_Title.GetHeight(), 0 ) )
					{
						m_TitleDone = m_Title.StartMovement( Resource.m_RenderWindowWidth / 2, 80, 500 );
					}
				}
			}
			break;

			case 300:
			{
				// Every element heads off the top of the screen at the horizontal centre over 500
				// ms. Return values are ignored because there is no retry.
				m_Title.StartMovement( Resource.m_RenderWindowWidth / 2, -m_Title.GetHeight(), 500 );

				if ( m_Sound != null )
				{
					m_Sound.StartMovement( Resource.m_RenderWindowWidth / 2, -m_Sound.GetHeight(), 500 );
				}

				if ( m_Sky != null )
				{
					m_Sky.StartMovement( Resource.m_RenderWindowWidth / 2, -m_Sky.GetHeight(), 500 );
				}

				if ( m_Crowd != null )
				{
					m_Crowd.StartMovement( Resource.m_RenderWindowWidth / 2, -m_Crowd.GetHeight(), 500 );
				}

				if ( m_SoundButton != null )
				{
					m_SoundButton.StartMovement( Resource.m_RenderWindowWidth / 2, -m_SoundButton.GetHeight(), 500 );
				}

				if ( m_SkyButton != null )
				{
					m_SkyButton.StartMovement( Resource.m_RenderWindowWidth / 2, -m_SkyButton.GetHeight(), 500 );
				}

				if ( m_CrowdButton != null )
				{
					m_CrowdButton.StartMovement( Resource.m_RenderWindowWidth / 2, -m_CrowdButton.GetHeight(), 500 );
				}

				m_KeyboardButton.StartMovement( Resource.m_RenderWindowWidth / 2, -m_KeyboardButton.GetHeight(), 500 );

				m_Back.StartMovement( Resource.m_RenderWindowWidth / 2, -m_Back.GetHeight(), 500 );

				// Matches the 500 ms slide, so stage 400 runs only after the elements are off
				// screen.
				m_Timer = 500;

				m_CurrentStage = 400;
			}
			break;

			case 400:
			{
				// After this, -1 falls to default and no further stage work happens. Completion is
				// signalled through the inherited flag, with the next sequence already set by
				// Mouse.
				m_CurrentStage = -1;

				m_CurrentSequenceComplete = true;
			}
			break;

			default:
			break;
		}

	}

}
