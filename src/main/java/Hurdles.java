/*
 * Runs the hurdles as a Sequence on the pattern of Run: the same stages, marks, camera chain and
 * scoring, with a HurdlePlayer and a row of hurdles: extra rows of the model table, placed in the
 * 110 m race's proportions (13.72 m to the first, then every 9.14 m) from x = -31 to the 9.62 mark.
 * Releasing the action key while running jumps (action 8); a runner who doesn't jump runs on.
 */
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTModel;

public class Hurdles extends Sequence implements CameraConstants,
										KeyboardConstants,
										PlayerConstants,
										HudConstants,
										PoolInterface
{
	//////////
	private boolean			m_Ready						= false;
	/**
	 * State machine step used by Render: 0, 40, 100, 150, 200, 300, 350 and 400, then -1 once
	 * complete, a value that matches no case.
	 */
	private int				m_CurrentStage				= 0;
	private int				m_Timer						= 0;
	private Player			m_Player1					= null;
	private WTBitmap		m_BitmapEventItem[]			= null;
	private int				m_BitmapEventItemID[]		= null;
	private WTModel			m_ModelEventItem[]			= null;
	private int				m_ModelEventItemID[]		= null;
	private WTContainer		m_ContainerEventItem[]		= null;
	/**
	 * Elapsed run time, counted only in stages 200 and 300, and replaced by the capped score at
	 * the finish.
	 */
	private int				m_TotalTime					= 0;
	private	int				m_ItemCount					= 0;
	private	boolean			m_CrowdEmotionPlayed		= false;
	private	Button			m_ButtonMenu				= null;
	private	boolean			m_ButtonMenuInPlace			= false;
	private	MovingBitmap 	m_Help						= null;	
	private	boolean 		m_DoneHelp					= false;
	private static final int	HURDLE_COUNT			= 10;
	private static final float	HURDLE_FIRST_X			= -25.93f;
	private static final float	HURDLE_GAP				= 3.375f;
	//////////


	/*
	============================================================
		Render
	============================================================
	*/
	public void Render( int Delta )
	{
		// Until the player reports ready, nothing is updated, not even the menu button or the help
		// box.
		if( !m_Player1.IsReady() )
		{
			return;
		}

		if( !m_Ready )
		{
			// Until Initialize has run, every cached bitmap and model ID is pinged on each frame.
			for( int i = 0 ; i < m_BitmapEventItemID.length ; i++ )
			{
				Resource.m_Pool.Ping( m_BitmapEventItemID[ i ] );
			}
			for( int i = 0 ; i < m_ModelEventItemID.length ; i++ )
			{
				Resource.m_Pool.Ping( m_ModelEventItemID[ i ] );
			}
		}

		//
		// Update menu button and help box
		//
		m_ButtonMenu.Render( Delta );
		m_Help.Render( Delta );

		if( !m_ButtonMenuInPlace )
		{
			m_ButtonMenuInPlace = m_ButtonMenu.StartMovement( Resource.m_RenderWindowWidth - m_ButtonMenu.GetWidth() / 2, m_ButtonMenu.GetHeight() / 2, 0 );
		}
		
		//
		// Move Player
		//
		m_Player1.Render( Delta );

		//
		// See if we're waiting for something
		//
		if( m_Timer > 0 )
		{
			m_Timer -= Delta;
			if( m_Timer > 0 )
			{
				return;
			}
			else
			{
				m_Timer = 0;
			}
		}

		GameObject.m_Hud.SetTime( m_TotalTime );
		GameObject.m_Hud.SetSpeed( m_Player1.GetSpeedPercentage() );

		//
		// Check stage and update Timer
		//
		switch( m_CurrentStage )
		{
			case 0:		//starting
				{
					m_Player1.SetAction( 1 );
					m_Player1.SetXYZ( -31, 0.025f, -2 );
					
					GameObject.m_Camera.SetType( 7 );
					m_TotalTime		= 0;
					m_Timer			= 4000;
					m_CurrentStage	= 40;
				}
				break;

			case 40:		// move camera to the start
				GameObject.m_Camera.SetType( 6 );
				m_CurrentStage = 100;
				break;

			case 100:		//wait for camera
				if( GameObject.m_Camera.InPlace() )
				{
					GameObject.m_Hud.SetLayout( HUD_LAYOUT_HURDLES );
					m_CurrentStage = 150;
				}
				break;

			case 150:		//show help, wait for start button
				if ( !m_DoneHelp )
				{
					// The first move snaps the box off to the left with duration 0. Only once that
					// is accepted is the box filled, shown and slid in over 1000 units. The stage
					// is left only by the start key in Keyboard.
					if ( m_Help.StartMovement( -m_Help.GetWidth()/2, 160, 0 ) )
					{
						GameObject.m_GameData.FillInHelpBox( m_Help );
						m_Help.SetVisible( true );
						m_DoneHelp = m_Help.StartMovement( m_Help.GetWidth()/2, 160, 1000 );
					}
				}
				break;

			case 200:		//running
				{
					m_TotalTime += Delta;
					float		myX = m_Player1.GetX();

					// Camera types advance in a chain as the player's X grows: 6 to 9 at -26, 9 to
					// 10 at -16, 10 to 4 at 0, and 4 to 2 at 7, which also moves on to stage 300.
					switch( GameObject.m_Camera.GetType() )
					{
						case 4:

							if( myX >= 7 )
							{
								GameObject.m_Camera.SetType( 2 );
								m_CurrentStage = 300;
							}

							break;

						case 6:
							if( myX >= -26 )
							{
								GameObject.m_Camera.SetType( 9 );
							}
							break;

						case 9:
							if( myX >= -16 )
							{
								GameObject.m_Camera.SetType( 10 );
							}
							break;

						case 10:
							if( myX >= 0 )
							{
								GameObject.m_Camera.SetType( 4 );
							}
							break;

					}
				}

				break;

			case 300:	//finishing
				{	
					float	myX = m_Player1.GetX();
					// The clock stops at x = 9.62, although the player keeps moving until x
					// reaches 11.
					if( myX < 9.62f )
					{
						m_TotalTime += Delta;
					}
					else if( !m_CrowdEmotionPlayed )
					{
						m_CrowdEmotionPlayed = true;
						if( GameObject.m_Crowd != null )
						{
							// A time equal to the qualify score counts as qualifying and plays the
							// happy reaction.
							if( m_TotalTime > GameObject.m_GameData.GetQualifyScore() )
							{
								GameObject.m_Crowd.CrowdSadEmotion();
							}
							else
							{
								GameObject.m_Crowd.CrowdHappyEmotion();
							}
						}
					}

					if( myX >= 11 )
					{
						// The score is capped before it is stored; the 2000 timer holds the finish
						// on screen before stage 350 runs.
						m_TotalTime = (int)GameObject.m_GameData.GetCappedScore( m_TotalTime );
						GameObject.m_GameData.SetScore( m_TotalTime );

						m_NextSuggestedSequence = SEQUENCE_EVENTRESULTS;
						m_Timer = 2000;
						m_CurrentStage = 350;
					}
				}

				break;
			case 350:		// show the score
				GameObject.m_Hud.SetLayout( HUD_LAYOUT_HIDDEN );
				GameObject.m_Camera.SetType( CAMERA_OVERVIEW );

				m_CurrentStage = 400;
				break;

			case 400:		//waiting for camera to set
				if( GameObject.m_Camera.InPlace() )
				{
					m_CurrentStage = -1;
					m_CurrentSequenceComplete = true;
				}
				break;
		}
	}


	/*
	============================================================
		Initialize
	============================================================
	*/
	private void Initialize()
	{
		// Index i pairs the bitmap from row i of the file table with the model from the same row,
		// attaching into container i, which the constructor already added to the stage.
		for( int i = 0 ; i < m_ItemCount ; i++ )
		{
			m_ModelEventItem[ i ].setTexture( m_BitmapEventItem[ i ] );
			m_ModelEventItem[ i ].setMaterial( 200, 200, 200, 0, 0, 0, 0 );

			m_ContainerEventItem[ i ].attach( m_ModelEventItem[ i ] );
		}

		m_Ready = true;
	}


	/*
	============================================================
		ctor
	============================================================
	*/
	public Hurdles()
	{
		// Each row holds a model path and then its texture path, and Initialize relies on that
		// pairing.
		String	Model_Files[][] =
		{
			{	Resource.m_ResourceDir + "Models/Event/racetrack_grass.wt",
				Resource.m_ResourceDir + "Art/Stadium/grass2.wjp"	},				
			{	Resource.m_ResourceDir + "Models/Event/racetrack.wt",
				Resource.m_ResourceDir + "Art/Event/racetrack.wpg"	}
		};	
		String	Hurdle_Files[] =
		{
			Resource.m_ResourceDir + "Models/Event/hurdle.wt",
			Resource.m_ResourceDir + "Art/Event/hurdle.wjp"
		};

		m_Player1			= new HurdlePlayer();

		// The hurdle rows follow the track rows and share one cached model and texture.
		m_ItemCount			= Model_Files.length + HURDLE_COUNT;

		m_BitmapEventItem	= new WTBitmap[ m_ItemCount ];		
		m_BitmapEventItemID	= new int[ m_ItemCount ];
		m_ModelEventItem	= new WTModel[ m_ItemCount];
		m_ModelEventItemID	= new int[ m_ItemCount];
		m_ContainerEventItem= new WTContainer[ m_ItemCount ];

		for( int i=0 ; i < m_ItemCount ; i++ )
		{
			String	myFiles[] = ( i < Model_Files.length ) ? Model_Files[ i ] : Hurdle_Files;
			// The bitmap is requested before the model. Each returned ID is kept so
			// EverythingIsLoaded can fetch the item and Destructor can release it.
			m_BitmapEventItemID[ i ] = Resource.m_Pool.Cache( myFiles[1], 2000, this );
			m_ModelEventItemID[ i ] = Resource.m_Pool.Cache( myFiles[0], 2000, this );

			// The containers go on the stage at once but stay empty until Initialize attaches the
			// models.
			m_ContainerEventItem[ i ] = Resource.m_Wt.createContainer();
			if( i >= Model_Files.length )
			{
				m_ContainerEventItem[ i ].setAbsolutePosition( HURDLE_FIRST_X + ( i - Model_Files.length ) * HURDLE_GAP, 0, -2 );
			}
			Resource.m_Stage.addObject( m_ContainerEventItem[ i ] );
		}

		{
			String	files[] =
			{
				Resource.m_ResourceDir + "Art/Buttons/menu_Not_NoM.wpg",
				Resource.m_ResourceDir + "Art/Buttons/menu_NoT_Mover.wpg",
				Resource.m_ResourceDir + "Art/Buttons/menu_Not_NoM.wpg",
				Resource.m_ResourceDir + "Art/Buttons/menu_NoT_Mover.wpg",
				Resource.m_ResourceDir + "Art/Buttons/menu_Mdown.wpg"
			};
			m_ButtonMenu = new Button( files, 1900, 0, 1, 2, 3, 4 );
		}

		{
			String	pictureFile[] =
			{
				Resource.m_ResourceDir + "Art/help/helphurdles.wpg"
			};
			m_Help = new MovingBitmap( pictureFile, 830, 255, 0, 255 );
			// The help box starts off-screen to the left and hidden, which is where stage 150
			// slides it in from.
			m_Help.StartMovement( -m_Help.GetWidth()/2, 160, 0 );
			m_Help.SetVisible( false );
		}
	}


	/*
	============================================================
		EverythingIsLoaded
	============================================================
	*/
	private boolean EverythingIsLoaded()
	{
		boolean returnCode = true;

		for( int i = 0 ; i < m_ItemCount ; i++ )
		{
			// Only empty slots are queried again, so repeated calls fetch just the missing items.
			// Each slot is still tried even after a failure, so one call can fill several.
			if( m_BitmapEventItem[ i ] == null )
			{
				m_BitmapEventItem[ i ] = (WTBitmap)Resource.m_Pool.Get( m_BitmapEventItemID[ i ] );
				if( m_BitmapEventItem[ i ] == null )
				{
					returnCode = false;
				}
			}

			if( m_ModelEventItem[ i ] == null )
			{
				m_ModelEventItem[ i ] = (WTModel)Resource.m_Pool.Get( m_ModelEventItemID[ i ] );
				if( m_ModelEventItem[ i ] == null )
				{
					returnCode = false;
				}
			}
		}

		return( returnCode );
	}


	/*
	============================================================
		Destructor
	============================================================
	*/
	public void Destructor()
	{
		if( m_ButtonMenu != null )
		{
			m_ButtonMenu.Destructor();
			m_ButtonMenu = null;
		}

		if( m_Player1 != null )
		{
			m_Player1.Destructor();
			m_Player1 = null;
		}

		for( int i = 0 ; i < m_ItemCount ; i++ )
		{
			// Each container is removed from the stage before it is detached.
			if( m_ContainerEventItem != null )
			{
				if( m_ContainerEventItem[ i ] != null )
				{
					Resource.m_Stage.removeObject( m_ContainerEventItem[ i ] );
					m_ContainerEventItem[ i ].detach();
					m_ContainerEventItem[ i ] = null;
				}
			}

			// An ID of -1 is skipped; any other ID is handed back to the pool under this owner.
			if( m_ModelEventItemID[ i ] != -1 )
			{
				Resource.m_Pool.Remove( m_ModelEventItemID[ i ], this );
				m_ModelEventItem[ i ] = null;
			}
			
			if( m_BitmapEventItemID[ i ] != -1 )
			{
				Resource.m_Pool.Remove( m_BitmapEventItemID[ i ], this );
				m_BitmapEventItem[ i ] = null;
			}
		}

		if( m_Help != null )
		{
			m_Help.Destructor();
			m_Help = null;
		}

		m_BitmapEventItem	= null;
		m_BitmapEventItemID	= null;
		m_ModelEventItem	= null;
		m_ModelEventItemID	= null;
		m_ContainerEventItem= null;
	}


	/*
	============================================================
		Keyboard
	============================================================
	*/
	public void Keyboard( int KeyCode, boolean Down )
	{
		// Input acts only on key release.
		if( !Down )
		{
			//
			// Player presses start to run
			//
			if( KeyCode == GameObject.m_GameData.m_Key_Start &&	m_CurrentStage == 150 )
			{
				// The help box slides back off to the left over 1000 units as the run starts.
				m_Help.StartMovement( -m_Help.GetWidth()/2, 160, 1000 );

				m_Player1.PlayStartSound();
				m_ButtonMenu.SetVisible( false );
				m_Player1.SetAction( 5 );
				m_CurrentStage = 200;
			}

			//
			// Jump a hurdle; the player accepts it only while running
			//
			if( KeyCode == GameObject.m_GameData.m_Key_Action && m_CurrentStage >= 200 )
			{
				m_Player1.SetAction( 8 );
			}

			//
			// Running
			//
			if( KeyCode == GameObject.m_GameData.m_Key_Speed1 ||
				KeyCode == GameObject.m_GameData.m_Key_Speed2 )
			{
				if( m_CurrentStage >= 200 )
				{
					m_Player1.IncreaseSpeed();
				}
			}
		}
	}


	/*
	============================================================
		Mouse
	============================================================
	*/
	public void Mouse( boolean Down, boolean RightDown, int X, int Y )
	{
		//
		// Get button pushed
		//
		if( m_ButtonMenu.Mouse( Down, RightDown, X, Y ) )
		{
			// This is the exit path: no score is stored, and resetting the timer makes stage 350
			// run on the next frame even if a wait is pending.
			if( m_ButtonMenu.GetDepressed() )
			{
				//
				// Exit
				//
				m_Help.SetVisible( false );
				m_ButtonMenu.SetVisible( false );
				m_NextSuggestedSequence = SEQUENCE_TITLESCREEN;
				m_Timer = 0;
				m_CurrentStage = 350;
			}
		}
	}


	/*
	============================================================
		ResourceReady
	============================================================
	*/
	public void ResourceReady( int ResourceID )
	{
		// The id argument is ignored; each callback rechecks every item, and Initialize runs
		// once, when all of them are first present (the hurdles share one model).
		if( m_Ready || !EverythingIsLoaded() )
		{
			return;
		}

		Initialize();
	}
}
