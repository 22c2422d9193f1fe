/*
 * Runs the hammer throw event. The constructor asks the shared pool for five model-and-texture
 * pairs and puts an empty container on the stage for each. Each pool callback to ResourceReady
 * tries to fetch every item, and once all are present, Initialize textures the models and attaches
 * them. Render is the per-frame state machine: intro camera, then the help box, then the Start key
 * release begins the run-up. Pressing the action key raises the throw angle until release or 80
 * degrees; reaching the hammer line without pressing throws at 10 degrees. The code then waits for
 * the hammer to land, scores the throw and suggests the event results. The menu button instead jumps to
 * the exit stages, suggesting the title screen.
 */
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTModel;

public class HammerThrow extends Sequence implements CameraConstants, KeyboardConstants, PlayerConstants, 
													HudConstants, PoolInterface
{
	private boolean				m_Ready = false;
	private int					m_CurrentStage = 0;
	private int					m_Timer = 0;
	private HammerThrowPlayer 	m_Player1 = null;
	private AngleMeter			m_AngleMeter = null;
	
	private WTBitmap 			m_BitmapEventItem[] = null;
	private int 				m_BitmapEventItemID[] = null;
	private WTModel 			m_ModelEventItem[] = null;
	private int 				m_ModelEventItemID[] = null;
	private WTContainer			m_ContainerEventItem[] = null;
	private int 				m_ItemCount = 0;
	
	private Button				m_ButtonMenu = null;
	private boolean				m_ButtonMenuInPlace = false;
	
	private MovingBitmap	m_Help = null;
	private boolean			m_DoneHelp = false;
	
	
	/***************************************************************************
	 * Rendering
	 **************************************************************************/
	public void Render(int ticks) {
		// Nothing is rendered or advanced until the player reports ready.
		int i = 0;
		
		// Do nothing - currently loading
		if(!m_Player1.IsReady())
			return;
		
		// Ping active items
		if(!m_Ready) {
			// Until Initialize sets m_Ready, every cached bitmap and model ID is pinged on each
			// frame.
			for(i = 0; i < m_BitmapEventItemID.length; i++)
				Resource.m_Pool.Ping(m_BitmapEventItemID[i]);

			for(i = 0; i < m_ModelEventItemID.length; i++)
				Resource.m_Pool.Ping(m_ModelEventItemID[i]);
		}
		
		m_ButtonMenu.Render(ticks);
		m_Help.Render(ticks);
		
		// Retries each frame until StartMovement accepts it. The offsets of half the button's
		// width and height set it against the right and top edges.
		if(!m_ButtonMenuInPlace) {
			m_ButtonMenuInPlace = m_ButtonMenu.StartMovement(Resource.m_RenderWindowWidth -
					(m_ButtonMenu.GetWidth() / 2), m_ButtonMenu.GetHeight() / 2, 0);
		}
			

		
		m_Player1.Render(ticks);
		
		// Rendering above still runs during a delay; only the HUD update and the stage switch wait
		// for the timer.
		if(m_Timer > 0) {
			m_Timer -= ticks;
			if(m_Timer > 0)
				return;
			m_Timer = 0;
		}
		
		// HUD distance, speed and angle
		GameObject.m_Hud.SetDistance(m_Player1.m_CurHammerLaunchDistance);
		// The HUD shows the player's live distance, spin percent and angle every frame once no
		// delay is pending.
		GameObject.m_Hud.SetSpeed(m_Player1.m_CurHammerSpinPercent);
		GameObject.m_Hud.SetAngle(m_Player1.m_ThrowAngle);
		
		// State machine
		switch(m_CurrentStage) {
		
			/***************************************************************
 			*	SET UP PLAYER AND INTRO CAMERA
 			***************************************************************/		
			case 0:
				// Stage 0 places the player at the start of the pad with a 10 degree angle, which
				// is the angle used if no action key is pressed. It then shows the intro camera
				// for 4000 ms before switching to camera 17.
				m_Player1.SetAction(3);
				m_Player1.SetXYZ(-15.2f, 0.f, 1.33f);
				m_Player1.m_ThrowAngle = 10.0f;
				
				// camera angle
				GameObject.m_Camera.SetType(16);
				m_Timer = 4000;
				m_CurrentStage = 100;
				break;
			case 100:
				GameObject.m_Camera.SetType(17);
				m_CurrentStage = 120;
				break;
			case 120:
				if(GameObject.m_Camera.InPlace()) {
					GameObject.m_Hud.SetLayout(HUD_LAYOUT_HAMMERTHROW);
					m_CurrentStage = 150;
				}
				break;
			case 150:
				// Stage 150 only slides the help box in from its off-screen start and then idles;
				// leaving it needs the Start key release in Keyboard.
				if(!m_DoneHelp) {
					if(m_Help.StartMovement(-m_Help.GetWidth() / 2, 160, 0)) {
						GameObject.m_GameData.FillInHelpBox(m_Help);
						m_Help.SetVisible(true);
						m_DoneHelp = m_Help.StartMovement(m_Help.GetWidth() / 2, 160, 1000);
					}
				}
				break;
			case 200:
				// In stage 200 the player runs until the hammer line, which forces the throw. The
				// action key moves to stage 220 first.
				if(m_Player1.GetX() >= m_Player1.m_HammerLine) {
					m_CurrentStage = 230;
				}
				break;
			case 220:
				// The angle rises at 90 degrees per second of ticks: 16 ticks adds 1.44 degrees.
				// From 10, it hits the 80 cap after about 778 ms, and at the cap the throw starts
				// without waiting for key release.
				m_Player1.m_ThrowAngle += (90.0f * (ticks * 0.001f));
				if(m_Player1.m_ThrowAngle > 80.0f) {
					m_Player1.m_ThrowAngle = 80.0f;
					m_CurrentStage = 230;
				}
				
				// Angle Meter
				m_AngleMeter.SetAngle(m_Player1.m_ThrowAngle);
				
				break;
			case 230:
				// Start Throw
				m_AngleMeter.SetVisible(false);
				// Resumes the player suspended by the action key press and starts throw action 7
				// with the follow camera.
				m_Player1.SuspendPlayer(false);
				m_Player1.SetAction(7);
				GameObject.m_Camera.SetType(18);
				m_CurrentStage = 250;
				break;
			case 250:		// Wait for end of throw
				// Waits until the hammer's current travel time equals its total travel time.
				if(m_Player1.m_HammerCurTravelTime == m_Player1.m_HammerTotalTravelTime) {

					// End Event, move to next sequence
					if(GameObject.m_Crowd !=  null) {
						// The crowd reacts to the uncapped distance compared with the qualify
						// score. Only after that is the distance capped and stored as the event
						// score.
						if(m_Player1.m_CurHammerLaunchDistance < GameObject.m_GameData.GetQualifyScore())
							GameObject.m_Crowd.CrowdSadEmotion();
						else
							GameObject.m_Crowd.CrowdHappyEmotion();
						
					}
					
					// The capped value also replaces the player's distance, so the HUD shows the
					// stored score during the 3000 ms pause.
					m_Player1.m_CurHammerLaunchDistance = GameObject.m_GameData.GetCappedScore(m_Player1.m_CurHammerLaunchDistance);
					GameObject.m_GameData.SetScore(m_Player1.m_CurHammerLaunchDistance);
										
					m_NextSuggestedSequence = SEQUENCE_EVENTRESULTS;
					m_Timer = 3000;
					m_CurrentStage = 300;
				}
				break;
			case 300:
				// Stage 300 is shared by the normal finish and the menu button. It restores HUD
				// layout 1 and camera 3, and stage 400 completes the sequence once that camera is
				// in place.
				GameObject.m_Hud.SetLayout(HUD_LAYOUT_HIDDEN);
				GameObject.m_Camera.SetType(CAMERA_OVERVIEW);
				m_CurrentStage = 400;
				break;
			case 400:
				if(GameObject.m_Camera.InPlace()) {
					m_CurrentStage = -1;
					m_CurrentSequenceComplete = true;
				}
				break;
		}
	}
	
	private void Initialize() {
		int i;
		
		// Called only after EverythingIsLoaded has found every bitmap and model. Each model gets
		// its own texture and material and is attached to the container already added to the
		// stage.
		for(i = 0; i < m_ItemCount; i++) {
			m_ModelEventItem[i].setTexture(m_BitmapEventItem[i]);
			m_ModelEventItem[i].setMaterial(200, 200, 200, 0.f, 0, 0, 0);
			m_ContainerEventItem[i].attach(m_ModelEventItem[i]);
		}
		
		m_Ready = true;
	}
	
	public HammerThrow() {
		int i;
		
		// Files for the event
		String[][] event = {
			{	Resource.m_ResourceDir + "Models/Event/hammer_whitering.wt", 
				Resource.m_ResourceDir + "Art/Stadium/olympictexture01.wjp"},
			{	Resource.m_ResourceDir + "Models/Event/hammer_grass.wt",
				Resource.m_ResourceDir + "Art/Stadium/grass2.wjp"},
			{	Resource.m_ResourceDir + "Models/Event/hammer_grass_white.wt",
				Resource.m_ResourceDir + "Art/Stadium/grass2_white.wjp"},
			{	Resource.m_ResourceDir + "Models/Event/hammer_pad.wt",
				Resource.m_ResourceDir + "Art/Stadium/ASPHALT.wjp"},
			{	Resource.m_ResourceDir + "Models/Event/hammer_bermgrass.wt",
				Resource.m_ResourceDir + "Art/Stadium/grass2_white.wjp"}
		};
		
		// Event Items
		m_ItemCount = event.length;
		m_BitmapEventItem = new WTBitmap[m_ItemCount];
		m_BitmapEventItemID = new int[m_ItemCount];
		m_ModelEventItem = new WTModel[m_ItemCount];
		m_ModelEventItemID = new int[m_ItemCount];
		m_ContainerEventItem = new WTContainer[m_ItemCount];
	
		// Create event items
		for(i = 0; i < m_ItemCount; i++) {
			// Both pool requests register this object, so the pool can call ResourceReady; the
			// item count comes from the five file pairs.
			m_BitmapEventItemID[i] = Resource.m_Pool.Cache(event[i][1], 2000, this);
			m_ModelEventItemID[i] = Resource.m_Pool.Cache(event[i][0], 2000, this);
			
			m_ContainerEventItem[i]	 = Resource.m_Wt.createContainer();
			Resource.m_Stage.addObject(m_ContainerEventItem[i]);
		}
		
		// Create player
		m_Player1 = new HammerThrowPlayer();
		
		// Create angle meter
		m_AngleMeter = new AngleMeter();
		
		// Menu button
		String[] file = {	
				Resource.m_ResourceDir + "Art/Buttons/menu_Not_NoM.wpg",
				Resource.m_ResourceDir + "Art/Buttons/menu_NoT_Mover.wpg",
				Resource.m_ResourceDir + "Art/Buttons/menu_Not_NoM.wpg",
				Resource.m_ResourceDir + "Art/Buttons/menu_NoT_Mover.wpg",
				Resource.m_ResourceDir + "Art/Buttons/menu_Mdown.wpg"
			};
		m_ButtonMenu = new Button(file, 1900, 0, 1, 2, 3, 4);
		
		// Help
		file = new String[1];
		file[0] = Resource.m_ResourceDir + "Art/help/helphammer.wpg";
		m_Help = new MovingBitmap(file, 830, 255, 0, 255);
		// The help box starts hidden at x = -width/2 and is only shown and slid in at stage 150.
		m_Help.StartMovement(-m_Help.GetWidth() / 2, 160, 0);
		m_Help.SetVisible(false);
	}
	
	/**
	 * Called on every ResourceReady. It fetches only the slots still null, so items obtained
	 * earlier are kept. It returns true only when all five bitmaps and all five models are
	 * present.
	 */
	private boolean EverythingIsLoaded() {
		boolean loaded = true;
		
		for(int i = 0; i < m_ItemCount; i++) {
			if(m_BitmapEventItem[i] == null) {
				m_BitmapEventItem[i] = (WTBitmap)Resource.m_Pool.Get(m_BitmapEventItemID[i]);
				if(m_BitmapEventItem[i] == null)
					loaded = false;
			}
			if(m_ModelEventItem[i] == null) {
				m_ModelEventItem[i] = (WTModel)Resource.m_Pool.Get(m_ModelEventItemID[i]);
				if(m_ModelEventItem[i] == null)
					loaded = false;
			}
		}
		
		return loaded;
	}
	
	public void Destructor() {
		
		if(m_ButtonMenu != null) {
			m_ButtonMenu.Destructor();
			m_ButtonMenu = null;
		}
		
		if(m_AngleMeter != null) {
			m_AngleMeter.Destructor();
			m_AngleMeter = null;
		}
		
		if(m_Player1 != null) {
			m_Player1.Destructor();
			m_Player1 = null;
		}
		
		// Each container is taken off the stage and detached. Pool entries are released by ID,
		// skipping IDs of -1.
		for(int i = 0; i < m_ItemCount; i++) {
			if((m_ContainerEventItem != null) && (m_ContainerEventItem[i]) != null) {
				Resource.m_Stage.removeObject(m_ContainerEventItem[i]);
				m_ContainerEventItem[i].detach();
				m_ContainerEventItem[i] = null;
			}
			if(m_ModelEventItemID[i] != -1) {
				Resource.m_Pool.Remove(m_ModelEventItemID[i], this);
				m_ModelEventItem[i] = null;
			}
			if(m_BitmapEventItemID[i] != -1) {
				Resource.m_Pool.Remove(m_BitmapEventItemID[i], this);
				m_BitmapEventItem[i] = null;
			}
		}
		if(m_Help != null) {
			m_Help.Destructor();
			m_Help = null;
		}
		
		// Nuke the references
		m_BitmapEventItem = null;
		// The arrays are nulled only after the loop, which still indexes them.
		m_BitmapEventItemID = null;
		m_ModelEventItem = null;
		m_ModelEventItemID = null;
		m_ContainerEventItem = null;
		
	}
	
	/***************************************************************************
	 * Keyboard Interface
	 **************************************************************************/
	public void Keyboard(int keyCode, boolean keyDown) {
		// key down
		if(keyDown) {
			if(keyCode == GameObject.m_GameData.m_Key_Action) {
				// An action key press counts only during the run-up. It freezes the player and
				// shows the angle meter just ahead of and above the player.
				if(m_CurrentStage == 200) {
					// suspend animation
					m_Player1.SuspendPlayer(true);
					
					// Start angle meter
					m_AngleMeter.SetPosition(m_Player1.GetX() + 1.f, m_Player1.GetY() + 0.6f, m_Player1.GetZ());
					m_AngleMeter.SetVisible(true);
					m_CurrentStage = 220;
				}
			}
		}
		// key up
		else {
			// Release of the Start key leaves the help stage. It slides the help box out, hides
			// the menu button and starts the run-up with action 11.
			if(keyCode == GameObject.m_GameData.m_Key_Start) {
				if(m_CurrentStage == 150) {
					m_Help.StartMovement(-m_Help.GetWidth() / 2, 160, 1000);
					m_Player1.PlayStartSound();
					m_ButtonMenu.SetVisible(false);
					m_Player1.SetAction(11);
					m_CurrentStage = 200;
				}
			}
			if(keyCode == GameObject.m_GameData.m_Key_Action) {
				// Releasing the action key while the angle rises fixes the current angle and
				// throws.
				if(m_CurrentStage == 220) {
					m_Player1.SetAction(7);
					m_CurrentStage = 230;
				}
			}
		}
	}
	
	/***************************************************************************
	 * Mouse Interface
	 **************************************************************************/
	public void Mouse(boolean left, boolean right, int x, int y) {
		// A press of the menu button hides the help box and the button. It clears any pending
		// delay and jumps to stage 300 with the title screen suggested, skipping the scoring in stage
		// 250.
		if(m_ButtonMenu.Mouse(left, right, x, y)) {
			if(m_ButtonMenu.GetDepressed()) {
				m_Help.SetVisible(false);
				m_ButtonMenu.SetVisible(false);
							
				m_NextSuggestedSequence = SEQUENCE_TITLESCREEN;
				m_Timer = 0;
				m_CurrentStage = 300;
			}
		}
	}
	
	/***************************************************************************
	 * Resources are loaded - do anything event specific here
	 **************************************************************************/
	public void ResourceReady(int id) {
		
		// Have all the assets loaded?
		if(!EverythingIsLoaded())
			return;
		
		// Finish initialization
		Initialize();
	}
	
}
