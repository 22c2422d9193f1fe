/*
 * Runs one high-jump event as a stage-driven state machine that Render advances once per frame,
 * while the keyboard and mouse callbacks move it between stages. Scenery models and textures are
 * requested from the shared pool in the constructor. Each ResourceReady call retries
 * EverythingIsLoaded, and once every pair has been fetched, Initialize textures the models and
 * attaches them to their containers. The HighjumpPlayer performs the run, the jump and the bar
 * test; this class picks its actions, feeds the angle meter and HUD, scores the result and sets
 * m_NextSuggestedSequence and m_CurrentSequenceComplete to hand control onward.
 */
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTModel;

/********************************************
*
*  High Jump sequence
*
* ********************************************/
public class HighJump extends Sequence implements CameraConstants, KeyboardConstants, PlayerConstants, HudConstants, PoolInterface
{

    /////////// Members Privee ///////////////////

    private boolean m_Ready = false;

    /**
     * Stage of the Render state machine: 0 is setup, 100 and 120 are camera moves, 150 waits for
     * Start, 200 is the run-up, 220 is angle adjustment, 230 and 250 are the jump, 300 and 400 are
     * the outro, and -1 is finished.
     */
    private int m_CurrentStage = 0;
    /**
     * Milliseconds left before the state machine may run again. While it is positive, Render
     * counts it down and returns before both the HUD update and the stage switch.
     */
    private int m_Timer = 0;

    private HighjumpPlayer m_Player1 = null;

    /**
     * The five arrays are parallel and indexed by scenery item. The ID arrays hold pool handles,
     * and the object arrays stay null until their entries are fetched from the pool.
     */
    private WTBitmap m_BitmapEventItem[] = null;
    private int m_BitmapEventItemID[] = null;
    private WTModel m_ModelEventItem[] = null;
    private int m_ModelEventItemID[] = null;
    private WTContainer m_ContainerEventItem[] = null;

    private AngleMeter m_AngleMeter = null;

    private int m_ItemCount = 0;

    private Button m_ButtonMenu = null;
    /**
     * Set from the return of StartMovement. While it is false, Render requests the corner move
     * again on every frame.
     */
    private boolean m_ButtonMenuInPlace = false;

	private MovingBitmap m_Help = null;
	/**
	 * Set from the return of the slide-in request in stage 150, which is retried every frame until
	 * that call returns true.
	 */
	private boolean m_DoneHelp = false;

	///////////////////////////////////////////////////////////////////////////
	//
    // Interface Haute
    //
	///////////////////////////////////////////////////////////////////////////

	public void Render(int TimePassed)
	{

     	// Dans les premiers instants de la sequence les graphiques ne sont pas pretes.
        if (!m_Player1.IsReady())
            return;

        // Until Initialize has run, each frame pings every cached scenery ID in the pool.
        if (!m_Ready)
        {
            for (int i=0; i<m_BitmapEventItemID.length; i++)
            {
                Resource.m_Pool.Ping(m_BitmapEventItemID[i]);
            }
            for (int i=0; i<m_ModelEventItemID.length; i++)
            {
                Resource.m_Pool.Ping(m_ModelEventItemID[i]);
            }
        }

		// Menu
        m_ButtonMenu.Render(TimePassed);

		m_Help.Render(TimePassed);
 		if(!m_ButtonMenuInPlace)
		{
			// The target is the top-right corner, with the button centre half a width in from the
			// right edge and half a height down from the top.
			m_ButtonMenuInPlace = m_ButtonMenu.StartMovement(Resource.m_RenderWindowWidth - m_ButtonMenu.GetWidth()/2, m_ButtonMenu.GetHeight()/2, 0);
		}

        m_Player1.Render(TimePassed);

		// Machines a etats principale
        if(m_Timer > 0)
		{
			// Example: stage 0 sets 4000, so with 40 ms frames the switch is skipped for 100
			// frames before stage 100 runs.
			m_Timer-= TimePassed;

			if(m_Timer > 0)
				return;

			// Timer expired
			m_Timer = 0;
		}

        // The HUD speed and angle are refreshed only on frames when no timer is pending.
        GameObject.m_Hud.SetSpeed(m_Player1.m_SpeedPercent);
        GameObject.m_Hud.SetAngle(m_Player1.m_JumpAngle);

		switch(m_CurrentStage)
		{

			// Queues the standing pose and sets the starting angle of 10 degrees, then holds this
			// setup for 4 seconds through m_Timer before the camera moves.
			case 0: // Initializing
				m_Player1.SetAction(3);
				m_Player1.SetXYZ(5.2f, 0f, -7.9f);
                m_Player1.m_JumpAngle = 10;
				GameObject.m_Camera.SetType(19);
                m_Timer = 4000;

                m_CurrentStage = 100;
				break;

            case 100:
                GameObject.m_Camera.SetType(20);
                m_CurrentStage = 120;
                break;

            case 120:
                // Waits for the camera to settle before switching the HUD layout and accepting
                // Start.
                if(GameObject.m_Camera.InPlace())
                {
					GameObject.m_Hud.SetLayout(HUD_LAYOUT_HIGHJUMP);
 					m_CurrentStage = 150;
                }

                break;

            case 150: // Wait for player to hit start
				// The first call places the box off the left edge at once. Only if that call is
				// accepted is the box filled, shown and slid in over 1000 ms.
				if (!m_DoneHelp && m_Help.StartMovement(-m_Help.GetWidth()/2, 160,0))
				{
					GameObject.m_GameData.FillInHelpBox(m_Help);
					m_Help.SetVisible(true);
					m_DoneHelp = m_Help.StartMovement(m_Help.GetWidth()/2, 160,1000);
				}
				break;

			case 200: // Running to mark

				// The player clamps m_CurArc to m_EndArc, so this equality is reached at the end
				// of the run. If the player gets there without pressing Action, the jump uses the
				// current angle, which is 10 unless changed.
				if (m_Player1.m_CurArc == m_Player1.m_EndArc)
					m_CurrentStage = 230;
				break;

			case 220: // Angle adjustment
				// The angle rises 90 degrees per second while the player is suspended. Starting
				// from 10, it reaches the 80 cap after about 0.78 s, and the cap also forces the
				// jump.
				m_Player1.m_JumpAngle+= 90*(TimePassed * 0.001f);

				if (m_Player1.m_JumpAngle > 80)
				{
					m_Player1.m_JumpAngle = 80;
					m_CurrentStage = 230;
				}

				m_AngleMeter.SetAngle(m_Player1.m_JumpAngle);

				break;

			case 230: // Turn off angle meter and play jump animation
                m_AngleMeter.SetVisible(false);
				// SetAction(6) makes the player queue the transition frames and then the jump.
				// Clearing the suspension lets the player's Render play them.
				m_Player1.SetAction(6);
				m_Player1.SuspendPlayer(false);
                m_CurrentStage = 250;
				break;

			case 250: // Waiting for jump to finish

				// Reaching the jump end frame marks the landing. The player's m_BarHit was already
				// decided during the jump.
				if (m_Player1.m_CurFrame == m_Player1.m_JumpEndFrame)
				{
					if (GameObject.m_Crowd != null && ! m_Player1.m_BarHit)
						GameObject.m_Crowd.CrowdHappyEmotion();

					// Check for bar hit

					if (m_Player1.m_BarHit)
						GameObject.m_GameData.SetScore(0.0f);
					else
						GameObject.m_GameData.SetScore(1.0f);

					// The event results follow a completed jump. The 3000 ms timer holds the landing
					// view before the outro starts.
					m_NextSuggestedSequence = SEQUENCE_EVENTRESULTS;

					m_Timer = 3000;
	                m_CurrentStage = 300;
				}

				break;

			case 300: // Goto outtro

				GameObject.m_Hud.SetLayout(HUD_LAYOUT_HIDDEN);
				GameObject.m_Camera.SetType(CAMERA_OVERVIEW);

                m_CurrentStage = 400;
		    	break;

		    case 400: // Waiting for outtro to finish

			    if(GameObject.m_Camera.InPlace())
			    {
                    // The value -1 matches no case, so after the sequence is marked complete the
                    // switch does nothing.
                    m_CurrentStage = -1;
                    m_CurrentSequenceComplete = true;
                }

			    break;

		}
	}

    ///////////////////////////////////////////////////////////////////////////
    //
    //  Init routines
    //
    ///////////////////////////////////////////////////////////////////////////

    private void Initialize()
    {
        // Runs only after every model and bitmap has been fetched. Each model gets its paired
        // texture and a fixed material, then goes into the container that the constructor already
        // added to the stage.
        for (int i=0; i<m_ItemCount; i++)
        {
            m_ModelEventItem[i].setTexture(m_BitmapEventItem[i]);
            m_ModelEventItem[i].setMaterial(200, 200, 200, 0f, 0, 0, 0);

            m_ContainerEventItem[i].attach(m_ModelEventItem[i]);
        }

        // Stops Render from pinging the pool.
        m_Ready = true;
    }

    public HighJump()
    {
		// Each row pairs a model path with its texture path. Row order fixes the item index used
		// by all five arrays.
		String EventResources[][] =
		{
			{ Resource.m_ResourceDir + "Models/Event/highjumpgrass.wt", Resource.m_ResourceDir + "Art/Stadium/grass2.wjp" },
			{ Resource.m_ResourceDir + "Models/Event/highjumppad.wt", Resource.m_ResourceDir + "Art/Stadium/ASPHALT.wjp" },
			{ Resource.m_ResourceDir + "Models/Event/highjumpmat.wt", Resource.m_ResourceDir + "Art/Stadium/olympictexture01.wjp" },
			{ Resource.m_ResourceDir + "Models/Event/cones.wt", Resource.m_ResourceDir + "Art/Stadium/olympictexture01.wjp" },
			{ Resource.m_ResourceDir + "Models/Event/highjumpsupport.wt", Resource.m_ResourceDir + "Art/Stadium/olympictexture01.wjp" }
        };

        m_ItemCount = EventResources.length;

        m_BitmapEventItem = new WTBitmap[m_ItemCount];
        m_BitmapEventItemID = new int[m_ItemCount];
        m_ModelEventItem = new WTModel[m_ItemCount];
        m_ModelEventItemID = new int[m_ItemCount];
        m_ContainerEventItem = new WTContainer[m_ItemCount];

        for (int i=0; i<m_ItemCount; i++)
        {
            // Passing this registers the sequence for ResourceReady callbacks. Only the returned
            // ID is kept here; the object itself is fetched later in EverythingIsLoaded.
            m_BitmapEventItemID[i] = Resource.m_Pool.Cache(EventResources[i][1], 2000, this);
            m_ModelEventItemID[i] = Resource.m_Pool.Cache(EventResources[i][0], 2000, this);

            // Create the W-T object and attach it to the scene graph
            m_ContainerEventItem[i] = Resource.m_Wt.createContainer();
            // Containers join the stage now and stay empty until Initialize attaches the models.
            Resource.m_Stage.addObject(m_ContainerEventItem[i]);
        }

        m_Player1 = new HighjumpPlayer();

        m_AngleMeter = new AngleMeter();

        String MenuResources[] =
		{
            Resource.m_ResourceDir + "Art/Buttons/menu_Not_NoM.wpg", 	// normal
            Resource.m_ResourceDir + "Art/Buttons/menu_NoT_Mover.wpg", 	// hover
            Resource.m_ResourceDir + "Art/Buttons/menu_Not_NoM.wpg", 	// fade
            Resource.m_ResourceDir + "Art/Buttons/menu_NoT_Mover.wpg", 	// unfade
            Resource.m_ResourceDir + "Art/Buttons/menu_Mdown.wpg", 		// depressed
        };

        m_ButtonMenu = new Button(MenuResources, 1900, 0, 1, 2, 3, 4);


		String Helpfile[] =
		{
			Resource.m_ResourceDir + "Art/help/helplongjump.wpg",
		};

		m_Help = new MovingBitmap(Helpfile, 830, 255, 0, 255);
		// The help box starts hidden and off the left edge; stage 150 fills it and slides it in.
		m_Help.StartMovement(-m_Help.GetWidth()/2, 160,0);
		m_Help.SetVisible(false);
    }

    /**
     * Fetches only items that are still null, so repeated calls keep earlier results. It returns
     * false if any bitmap or model is still unavailable, but it keeps scanning so that every item
     * already available is stored.
     */
    private boolean EverythingIsLoaded()
    {
        boolean Ret = true;

        for (int i=0; i<m_ItemCount; i++)
        {
            if (m_BitmapEventItem[i] == null)
            {
                m_BitmapEventItem[i] = (WTBitmap)Resource.m_Pool.Get(m_BitmapEventItemID[i]);
                if (m_BitmapEventItem[i] == null)
                {
                    Ret = false;
                }
            }

            if (m_ModelEventItem[i] == null)
            {
                m_ModelEventItem[i] = (WTModel)Resource.m_Pool.Get(m_ModelEventItemID[i]);
                if (m_ModelEventItem[i] == null)
                {
                    Ret = false;
                }
            }
        }

        return Ret;
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //  Destructor
    //
    ///////////////////////////////////////////////////////////////////////////

    public void Destructor()
    {
        // Child objects are released first. Each container is then removed from the stage before
        // being detached, and the pool entries are returned under this owner. Fields are nulled so
        // that a second call skips those objects.
        if (m_ButtonMenu != null)
        {
            m_ButtonMenu.Destructor();
            m_ButtonMenu = null;
        }

        if (m_AngleMeter != null)
        {
            m_AngleMeter.Destructor();
            m_AngleMeter = null;
        }

        if (m_Player1 != null)
        {
            m_Player1.Destructor();
            m_Player1 = null;
        }

        for (int i=0; i<m_ItemCount; i++)
        {
            if (m_ContainerEventItem != null)
            {
                if (m_ContainerEventItem[i] != null)
                {
                    // Remove the event item resources
                    Resource.m_Stage.removeObject(m_ContainerEventItem[i]);
                    m_ContainerEventItem[i].detach();
                    m_ContainerEventItem[i] = null;
                }
            }
            if (m_ModelEventItemID[i] != -1)
            {
                Resource.m_Pool.Remove(m_ModelEventItemID[i], this);
                m_ModelEventItem[i] = null;
            }
            if (m_BitmapEventItemID[i] != -1)
            {
                Resource.m_Pool.Remove(m_BitmapEventItemID[i], this);
                m_BitmapEventItem[i] = null;
            }
        }

		if (m_Help != null)
		{
			m_Help.Destructor();
			m_Help = null;
		}

        // Free resources

        m_BitmapEventItem = null;
        m_BitmapEventItemID = null;
        m_ModelEventItem = null;
        m_ModelEventItemID = null;
        m_ContainerEventItem = null;
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //  Game Callbacks
    //
    ///////////////////////////////////////////////////////////////////////////

    public void Keyboard(int NumericKey, boolean Down)
    {
        // Pressing Action during the run, once the player is past x 0.4, freezes the player and
        // shows the angle meter ahead of and above it, then switches to angle adjustment.
        if (Down && NumericKey == GameObject.m_GameData.m_Key_Action && m_CurrentStage == 200 && m_Player1.GetX() > 0.4f )
        {
            m_Player1.SuspendPlayer(true);

            m_AngleMeter.SetPosition(m_Player1.GetX() + 1.0f, m_Player1.GetY() + 0.6f, m_Player1.GetZ());

            m_AngleMeter.SetVisible(true);

            m_CurrentStage = 220;
        }

    	// The remaining checks act on key release.
    	if (!Down)
    	{
            // Releasing Start in stage 150 slides the help box away, hides the menu, moves the
            // camera and requests action 5, which the player turns into start frames followed by
            // run frames.
            if (NumericKey == GameObject.m_GameData.m_Key_Start && m_CurrentStage == 150)
            {
				// Slide the help box out.
				m_Help.StartMovement(-m_Help.GetWidth()/2, 160,1000);
                m_Player1.PlayStartSound();
		        m_ButtonMenu.SetVisible(false);

                GameObject.m_Camera.SetType(21);

			    m_Player1.SetAction(5);

                m_CurrentStage = 200;
            }

            // Releasing Action ends angle adjustment at whatever angle has been reached.
            if (NumericKey == GameObject.m_GameData.m_Key_Action && m_CurrentStage == 220)
            {
                m_CurrentStage = 230;
            }

    		// Each release of either speed key during the run calls IncreaseSpeed once.
    		if ((NumericKey == GameObject.m_GameData.m_Key_Speed1 || NumericKey == GameObject.m_GameData.m_Key_Speed2) && m_CurrentStage == 200)
    		{
    		    m_Player1.IncreaseSpeed();
    		}
    	}
     }

	public void Mouse(boolean LeftButton, boolean RightButton, int X, int Y)
	{

		// Purpose:		button callback for mouse clicks while in this sequence.

		if( (m_ButtonMenu.Mouse(LeftButton, RightButton, X, Y))	&& (m_ButtonMenu.GetDepressed()))
		{
			m_Help.SetVisible(false);
			m_ButtonMenu.SetVisible(false);

			// A menu click skips straight to the outro with the title screen next. Clearing the timer
			// makes stage 300 run on the next frame.
			m_NextSuggestedSequence = SEQUENCE_TITLESCREEN;

			m_Timer = 0;
			m_CurrentStage = 300;
		}
	}

    public void ResourceReady(int ID)
    {
        // Called by the pool for any of the cached IDs. Initialize runs only when the check finds
        // all items present.
        if (!EverythingIsLoaded())
            return;

        Initialize();
    }

}
