/*
 * Runs the long jump as a Sequence, on the pattern of Javelin: start pose, camera, help box, start
 * key, run-up with the speed keys, and the action key held to raise the take-off angle, released
 * to jump (or the take-off board reached first). A HurdlePlayer runs up and jumps (action 8); the
 * event carries it through the air on a sine arc for one second, 2 m a unit as Javelin measures,
 * and stops it on landing. The jump is measured from the take-off point:
 * distance (m) = 8.6 x frame modifier x cos(angle) x sin(angle),
 * so at 45 degrees full speed (modifier 2.5) gives 10.75 and a modifier of 1.9 gives 8.17.
 */
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTModel;

public class LongJump extends Sequence implements CameraConstants, KeyboardConstants, PlayerConstants, HudConstants, PoolInterface
{
	//Flags
	private boolean m_Ready = false;			//True if we are ready to go

	//Current event progress
	private int m_CurrentStage = 0;					//Current event stage
	/**
	 * Countdown in milliseconds. While it is above zero, Render skips all stage handling.
	 */
	private int m_Timer = 0;							//Timer for stage

	//Player
	private Player m_Player1 = null;			//Player 1

	//Jump
	private float m_JumpAngle = 0;
	private float m_TakeOffLine = -13.55f;			//X position of the take-off board
	private float m_JumpStartX = 0;
	private float m_JumpDistance = 0;				//Metres, from the speed and angle at take-off
	private float m_JumpMaxY = 0;					//Height of the arc
	private float m_JumpTime = 0;
	private float m_JumpTotalTime = 1000;
	private float m_CurDistance = 0;

	//3D items
	private WTBitmap []m_BitmapEventItem = null;			//Textures
	/**
	 * Pool IDs, kept at the same index as the bitmaps they load.
	 */
	private int [] m_BitmapEventItemID = null;			//ID of resource

	private WTModel [] m_ModelEventItem = null;	//Models
	private int [] m_ModelEventItemID = null;		//ID of model (in the resource pool)

	private WTContainer []m_ContainerEventItem = null;	//Containers for the event items

	private AngleMeter m_AngleMeter = null;				//Angle indicator
	private int m_ItemCount = 0;
	//User buttons and status
	private Button m_ButtonMenu = null;					 //Menu button
	private boolean m_ButtonMenuInPlace = false;
	//Messages
	private MovingBitmap m_Help = null;					 //Help message

	/**
	 * Set once the help box's slide onto the screen has started, so stage 150 does not start it
	 * again.
	 */
	private boolean m_DoneHelp = false;							//Done with init help
	
	//Render current stage and all objects inside of it
	public void Render(int TimeDifference)
	{
		int loop;

		//Check for completion of loading and initialization
		if( !m_Player1.IsReady() ) return;
		// Until Initialize sets m_Ready, every cached item is pinged on each frame. Rendering can
		// only reach this point after the player itself reports ready.
		if( !m_Ready )
		{
			for( loop = 0 ; loop < m_BitmapEventItemID.length ; loop++ )
				Resource.m_Pool.Ping( m_BitmapEventItemID[loop] );
			for( loop = 0 ; loop < m_ModelEventItemID.length ; loop++ )
				Resource.m_Pool.Ping( m_ModelEventItemID[loop] );
		}

		//Render UI elements
		m_ButtonMenu.Render( TimeDifference );
		m_Help.Render( TimeDifference );
		if( !m_ButtonMenuInPlace )
		{
			// The result of StartMovement is stored, so the move to the top-right corner is
			// retried on each frame until it is accepted. The position is offset by half the
			// button's size.
			m_ButtonMenuInPlace = m_ButtonMenu.StartMovement( Resource.m_RenderWindowWidth - (m_ButtonMenu.GetWidth() / 2), m_ButtonMenu.GetHeight() / 2, 0 );
		}

		//Render players
		// HurdlePlayer has no suspend of its own, so the run-up holds here while the angle is set.
		if( !m_Player1.m_SuspendPlayer ) m_Player1.Render( TimeDifference );

		//If timer is set then do timing functions
		if( m_Timer > 0 )
		{
			// Stage handling resumes in the same frame that the timer runs out. For example, 3000
			// ms with 20 ms frames returns early 149 times, and the 150th frame clamps the timer
			// to 0 and continues.
			m_Timer -= TimeDifference;
			if( m_Timer > 0 )
				return;
			else m_Timer = 0;
		}

		//Handle the current stage
		GameObject.m_Hud.SetDistance( m_CurDistance );
		// The HUD is refreshed on every frame that passes the timer, whatever the stage.
		GameObject.m_Hud.SetSpeed( m_Player1.GetSpeedPercentage() );
		GameObject.m_Hud.SetAngle( m_JumpAngle );
		switch( m_CurrentStage )
		{
		case 0: //Setup and initialization
			//Player 1 initialization
			m_Player1.SetAction( 1 );
			m_Player1.SetXYZ( -27.1f, 0.025f, -2 );
			m_JumpAngle = 10.0f;

			//Set camera
			GameObject.m_Camera.SetType( 13 );

			//Start timer
			m_Timer = 4000;
			// With the 4000 ms timer, stage 100 runs only after about four seconds.
			m_CurrentStage = 100;
			break;

		case 100: //Pan camera
			GameObject.m_Camera.SetType( 14 );

			m_CurrentStage = 120;
			break;

		case 120: //Wait for camera to settle
			if( GameObject.m_Camera.InPlace() == true )
			{
				GameObject.m_Hud.SetLayout( HUD_LAYOUT_LONGJUMP );

				//Go to next stage
				m_CurrentStage = 150;
			}
			break;

		case 150: //Start help screen and wait for start key
			// A zero-duration move first snaps the box off-screen to the left. If that is
			// accepted, the text is filled in and a 1000 ms slide to x = width/2 begins. This
			// stage is left only when the Start key is released in Keyboard.
			if( m_DoneHelp == false && m_Help.StartMovement( -m_Help.GetWidth() / 2, 160, 0 ) != false) //Put help on screen
			{
				//Write help text
				GameObject.m_GameData.FillInHelpBox( m_Help );

				m_Help.SetVisible( true );
				m_DoneHelp = m_Help.StartMovement( m_Help.GetWidth() / 2, 160, 1000 );
			}
			break;

		case 200: //Run
			// If the runner reaches the take-off board without pressing Action, the jump starts
			// at the current angle, which is 10 from stage 0.
			if( m_Player1.GetX() >= m_TakeOffLine ) m_CurrentStage = 230;
			break;

		case 220: //Raise the take-off angle
			// The angle rises at 90 per second. A 20 ms frame adds 1.8, so going from 10 to the
			// cap of 80 takes about 778 ms. Reaching the cap forces the launch.
			m_JumpAngle += 90.0f*(TimeDifference * 0.001f);
			if( m_JumpAngle > 80.0f )
			{
				m_JumpAngle = 80.0f;
				m_CurrentStage = 230;
			}
			m_AngleMeter.SetAngle( m_JumpAngle );
			break;

		// This stage is reached from stage 200, stage 220 or the Action key release. Every path
		// unsuspends the player and starts the jump.
		case 230: //Take off
			{
				float Angle = m_JumpAngle / 57.32484f;
				m_AngleMeter.SetVisible( false );
				m_Player1.SuspendPlayer( false );
				m_Player1.SetAction( 8 );
				m_JumpStartX = m_Player1.GetX();
				m_JumpDistance = 8.6f * m_Player1.m_FrameModifier * (float)Math.cos( Angle ) * (float)Math.sin( Angle );
				m_JumpMaxY = 0.3f * m_Player1.m_FrameModifier * (float)Math.sin( Angle );
				m_JumpTime = 0;

				//Set camera
				GameObject.m_Camera.SetType( 15 );

				m_CurrentStage = 250;
			}
			break;

		case 250: //In the air...wait until the player lands
			{
				m_JumpTime += TimeDifference;
				if( m_JumpTime > m_JumpTotalTime ) m_JumpTime = m_JumpTotalTime;
				float TravelRatio = m_JumpTime / m_JumpTotalTime;
				m_CurDistance = m_JumpDistance * TravelRatio;
				m_Player1.SetXYZ( m_JumpStartX + m_CurDistance / 2.0f, 0.025f + (float)Math.sin( Math.PI * TravelRatio ) * m_JumpMaxY, m_Player1.GetZ() );
				GameObject.m_Camera.SetBasePos( m_Player1.GetX(), m_Player1.GetY(), m_Player1.GetZ() );

				if( m_JumpTime == m_JumpTotalTime )
				{
					m_Player1.SuspendPlayer( true );
					if( GameObject.m_Crowd != null )
					{
						if( m_CurDistance < GameObject.m_GameData.GetQualifyScore() ) GameObject.m_Crowd.CrowdSadEmotion();
						else GameObject.m_Crowd.CrowdHappyEmotion();
					}

					m_CurDistance = GameObject.m_GameData.GetCappedScore( m_CurDistance );
					GameObject.m_GameData.SetScore( m_CurDistance );

					m_NextSuggestedSequence = SEQUENCE_EVENTRESULTS;
					m_Timer = 3000;
					m_CurrentStage = 300;
				}
			}
			break;

		case 300: //Wait a bit then transit to next screen
			GameObject.m_Hud.SetLayout( HUD_LAYOUT_HIDDEN );
			GameObject.m_Camera.SetType( CAMERA_OVERVIEW );

			//Finish sequence
			m_CurrentStage = 400;
			break;

		case 400: //Wait for camera to be in place
			if( GameObject.m_Camera.InPlace() )
			{
				// -1 matches no case, so later frames only render.
				m_CurrentStage = -1;

				//Set done flag for determination of next sequence
				m_CurrentSequenceComplete = true;
			}
			break;
		}
	}

	//Initialize the many 3D items on the stage
	private void Initialize()
	{
		//Attach shape to container
		//(Event items)
		for( int loop = 0 ; loop < m_ItemCount ; loop++ )
		{
			// Relies on EverythingIsLoaded having filled every slot, which ResourceReady checks
			// before calling this.
			m_ModelEventItem[loop].setTexture( m_BitmapEventItem[loop] );
			m_ModelEventItem[loop].setMaterial( 200, 200, 200, 0.0f, 0, 0, 0 );
			m_ContainerEventItem[loop].attach( m_ModelEventItem[loop] );
		}

		m_Ready = true;
	}

	//Constructor
	public LongJump()
	{
		// Each row holds a model path followed by its texture path, and the row order fixes each
		// item's index in all five arrays.
		String [][]EventItemPaths =
		{
			{ Resource.m_ResourceDir + "Models/Event/racetrack_grass.wt",		Resource.m_ResourceDir + "Art/Stadium/grass2.wjp" },
			{ Resource.m_ResourceDir + "Models/Event/racetrack.wt",				Resource.m_ResourceDir + "Art/Event/racetrack.wpg" },
		};
		int loop;
		//Items of stage
		m_ItemCount = EventItemPaths.length;
		m_BitmapEventItem = new WTBitmap[m_ItemCount];
		m_BitmapEventItemID = new int[m_ItemCount];
		m_ModelEventItem = new WTModel[m_ItemCount];
		m_ModelEventItemID = new int[m_ItemCount];
		m_ContainerEventItem = new WTContainer[m_ItemCount];
		for( loop = 0 ; loop < m_ItemCount ; loop++ )
		{
			//Load texture for model
			m_BitmapEventItemID[loop] = Resource.m_Pool.Cache( EventItemPaths[loop][1], 2000, this );

			//Load model for stadium
			m_ModelEventItemID[loop] = Resource.m_Pool.Cache( EventItemPaths[loop][0], 2000, this );

			//Create container for stadium
			m_ContainerEventItem[loop] = Resource.m_Wt.createContainer();
			// The container is placed on the stage empty. Its model is attached later, in
			// Initialize.
			Resource.m_Stage.addObject( m_ContainerEventItem[loop] );
		}
		m_Player1 = new HurdlePlayer();

		m_AngleMeter = new AngleMeter();

		//Menu button
		String [] ButtonName1 =
      {
			Resource.m_ResourceDir + "Art/Buttons/menu_Not_NoM.wpg",
			Resource.m_ResourceDir + "Art/Buttons/menu_NoT_Mover.wpg",
			Resource.m_ResourceDir + "Art/Buttons/menu_Not_NoM.wpg",
			Resource.m_ResourceDir + "Art/Buttons/menu_NoT_Mover.wpg",
			Resource.m_ResourceDir + "Art/Buttons/menu_Mdown.wpg"
      };
		m_ButtonMenu = new Button( ButtonName1, 1900, 0, 1, 2, 3, 4 );

		//Help message
		String [] HelpBoxBitmapFile =
		{
			Resource.m_ResourceDir + "Art/help/helplongjump.wpg",
		};
		m_Help = new MovingBitmap( HelpBoxBitmapFile, 830, 255, 0, 255 );
		// The help box starts off-screen to the left and hidden, which matches where stage 150
		// snaps it.
		m_Help.StartMovement( -m_Help.GetWidth() / 2, 160, 0 );
		m_Help.SetVisible( false );
	}

	//See if we have everything we need to proceed
	private boolean EverythingIsLoaded()
	{
		int loop;
		boolean CompletelyLoaded = true;

		// The loop keeps going after a missing item, so each call fetches everything that is
		// currently available. Slots already filled are not fetched again.
		for( loop = 0 ; loop < m_ItemCount ; loop++ )
		{
			//3D items
			if( m_BitmapEventItem[loop] == null )
			{
				m_BitmapEventItem[loop] = (WTBitmap)Resource.m_Pool.Get( m_BitmapEventItemID[loop] );
				if( m_BitmapEventItem[loop] == null ) CompletelyLoaded = false;
			}
			if( m_ModelEventItem[loop] == null )
			{
				m_ModelEventItem[loop] = (WTModel)Resource.m_Pool.Get( m_ModelEventItemID[loop] );
				if( m_ModelEventItem[loop] == null ) CompletelyLoaded = false;
			}
		}
		return CompletelyLoaded;
	}

	//Clean destructor
	public void Destructor()
	{
		//Button menu
		if( m_ButtonMenu != null )
		{
			m_ButtonMenu.Destructor();
			m_ButtonMenu = null;
		}

		//Angle meter
		if( m_AngleMeter != null )
		{
			m_AngleMeter.Destructor();
			m_AngleMeter = null;
		}

		//Players
		if( m_Player1 != null )
		{
			m_Player1.Destructor();
			m_Player1 = null;
		}

		//stadium
		for( int loop = 0 ; loop < m_ItemCount ; loop++ )
		{
			//model
			if( m_ContainerEventItem != null && m_ContainerEventItem[loop] != null )
			{
				// The container leaves the stage and is detached before the pool entries it showed
				// are released.
				Resource.m_Stage.removeObject( m_ContainerEventItem[loop] );
				m_ContainerEventItem[loop].detach();
				m_ContainerEventItem[loop] = null;
			}
			// An ID of -1 marks an item that was never cached, so no pool removal is made for it.
			if( m_ModelEventItemID[loop] != -1 )
			{
				Resource.m_Pool.Remove( m_ModelEventItemID[loop], this );
				m_ModelEventItem[loop] = null;
			}
			if( m_BitmapEventItemID[loop] != -1 )
			{
				Resource.m_Pool.Remove( m_BitmapEventItemID[loop], this );
				m_BitmapEventItem[loop] = null;
			}
		}

		//Help message
		if( m_Help != null )
		{
			m_Help.Destructor();
			m_Help = null;
		}

		m_BitmapEventItem = null;
		m_BitmapEventItemID = null;
		m_ModelEventItem = null;
		m_ModelEventItemID = null;
		m_ContainerEventItem = null;
	}
	
	//Keyboard handler
	public void Keyboard( int VK, boolean Down )
	{
		if( Down == true )
		{
			// The Action press puts the run into stage 220, and the release of the same key
			// starts the jump. The angle therefore rises only while the key is held.
			if( VK == GameObject.m_GameData.m_Key_Action && m_CurrentStage==200 )
			{
				//Disable player and show angle meter cursor
				m_Player1.SuspendPlayer( true );
				m_AngleMeter.SetPosition( m_Player1.GetX() + 1, m_Player1.GetY() + 0.6f, m_Player1.GetZ() );
				m_AngleMeter.SetVisible( true );
				m_CurrentStage = 220;
			}
		}
		else
		{
			// Keys other than Action act on release. Start leaves the help stage, and each Speed1
			// or Speed2 release during the run calls IncreaseSpeed once.
			if( VK == GameObject.m_GameData.m_Key_Start && m_CurrentStage==150 )
			{
				//Move help off screen
				m_Help.StartMovement( -m_Help.GetWidth() / 2, 160, 1000 );

				//Play start sound
				m_Player1.PlayStartSound();

				//Remove menu button
				m_ButtonMenu.SetVisible( false );

				//Set camera
				GameObject.m_Camera.SetType( 4 );

				//Continue
				m_Player1.SetAction( 5 );
				m_CurrentStage = 200;
			}

			if( VK == GameObject.m_GameData.m_Key_Action && m_CurrentStage==220 )
			{
				m_CurrentStage = 230;
			}

			// Each release counts as one increase, so the speed keys must be tapped.
			if( (VK == GameObject.m_GameData.m_Key_Speed1 || VK == GameObject.m_GameData.m_Key_Speed2) &&
				 m_CurrentStage==200 )
			{
				m_Player1.IncreaseSpeed();
			}
		}
	}

	//Mouse handler
	public void Mouse( boolean Pressed, boolean RightDown, int x, int y )
	{
		//See if mouse hit the menu button
		if( m_ButtonMenu.Mouse( Pressed, RightDown, x, y ) )
		{
			//Check for release
			if( m_ButtonMenu.GetDepressed() )
			{
				//Hide help message and menu button
				m_Help.SetVisible( false );
				// No stage check is made, so the menu button can end the event at any stage
				// through stages 300 and 400. The timer is cleared so that stage 300 runs on the
				// next frame.
				m_ButtonMenu.SetVisible( false );

				//Go back to menu
				m_NextSuggestedSequence = SEQUENCE_TITLESCREEN;
				m_Timer = 0;
				m_CurrentStage = 300;
			}
		}
	}
	
	//Resource ready notification
	public void ResourceReady( int ResourceID )
	{
		//Check current resources
		if( EverythingIsLoaded() == false ) return;

		//Now that everything is loaded we can call initialization function
		Initialize();
	}
}
