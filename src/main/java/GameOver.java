/*
 * Plays the end-of-game screen. It records the top score and places the camera, then drops a title
 * panel and a score panel onto the screen and plays a crowd sound. It holds them for five seconds,
 * slides them back off, and marks the sequence complete with the title screen as the suggested next one.
 * Render is called once per frame and drives everything through m_CurrentStage, with m_Timer
 * pausing the switch while both panels keep rendering.
 */
import wildtangent.webdriver.WTBitmap;

/******************************************************************************
 * This is the game over sequence
 *
 *******************************************************************************/
	
public class GameOver extends Sequence implements CameraConstants, PoolInterface {

	private boolean m_Ready = false;
	private int m_Timer = 0;
	private int m_CurrentStage = 0;
	
	private MovingBitmap m_Title = null;
	private MovingBitmap m_Score = null;
	
	private boolean m_TitleDone = false;
	private boolean m_ScoreDone = false;
	
	private int m_SoundGameOver = -1;
	
	/***************************************************************************
	 * Keyboard Interface - not used
	 **************************************************************************/
	public void Keyboard(int keyCode, boolean keyDown) {
	}

	/***************************************************************************
	 * Mouse Interface - not used
	 **************************************************************************/
	public void Mouse(boolean left, boolean right, int x, int y) {
	}
	
	/***************************************************************************
	 * Rendering
	 **************************************************************************/
	public void Render(int ticks) {

		m_Title.Render(ticks);
		m_Score.Render(ticks);
		
		// Timed delay at this sequence
		if(m_Timer > 0) {
			// While a delay is pending, each frame subtracts its ticks and returns before the
			// switch, so the stage does not advance. For example, 5000 ms at 16 ticks per frame
			// holds for about 313 frames. Any overshoot below zero is reset to 0 rather than
			// carried into the next delay.
			m_Timer -= ticks;
			if(m_Timer > 0)
				return;
			m_Timer = 0;
		}
		
		// Main state processing for this sequence
		switch(m_CurrentStage) {
			case 0:
				// Stage 0 runs once: it resets the current event, adds the top score and snaps the
				// type-3 camera into place before the panels move.
				GameData.m_CurrentEvent = SEQUENCE_NONE;
				
				// add score 
				GameObject.m_GameData.AddTopScore();
				
				// Setup Camera
				GameObject.m_Camera.SetType(CAMERA_OVERVIEW);
				GameObject.m_Camera.SnapToPlace();

 				m_CurrentStage = 100;
				break;
			case 100:	
				
				// Each panel is first placed above the top edge with a zero-time move, and that is
				// retried every frame until StartMovement returns true. Only then is the 500 ms
				// slide started, and the done flag stores that call's result, so a failed start is
				// retried next frame.
				if(!m_TitleDone) {
					if(m_Title.StartMovement(Resource.m_RenderWindowWidth / 2, -m_Title.GetHeight(), 0)) {
						m_TitleDone = m_Title.StartMovement(Resource.m_RenderWindowWidth / 2, 140, 500);
						Resource.m_SoundManager.Play(m_SoundGameOver, false);
					}
				}
				
				if(!m_ScoreDone) {
					if(m_Score.StartMovement(Resource.m_RenderWindowWidth / 2, -m_Score.GetHeight(), 0)) {
						// Render text score
				        WTBitmap bmp = null;
				        String s = "";

				        // The score is drawn into the panel's current bitmap before it slides in,
				        // as white 8-high text on black.
				        bmp = m_Score.GetCurrentBitmap();
				        bmp.setTextBkColor(0, 0, 0);
				        bmp.setTextColor(255, 255, 255);
				        bmp.setTextHeight(8);
				        
						// draw text 
				        int score = GameObject.m_GameData.GetTotalScore();
				        s = ""+score;
				        
				        // Centres the digits on x 70 at about 5 pixels per character. A score of
				        // 1234 has 4 characters, so x = 70 - 20/2 = 60.
				        int x = 70 - ((s.length() * 5) / 2);
				        int y = 28;
				        
				        bmp.drawText(x, y, s);
				        
				        m_ScoreDone = m_Score.StartMovement(Resource.m_RenderWindowWidth / 2, 360, 500);
					}
				}
				
				// Both panels must be started before the 5000 ms hold begins; the return skips the
				// break so the timer takes effect from the next frame.
				if(m_TitleDone && m_ScoreDone) {
					m_Timer = 5000;
					m_CurrentStage = 200;
					return;
				}
				
				break;
			// move everything back off screen
			case 200:
				
				// Both panels slide back above the screen over 500 ms, and the 500 ms timer waits
				// for that before stage 300.
				m_Title.StartMovement(Resource.m_RenderWindowWidth / 2, -m_Title.GetHeight(), 500);
				m_Score.StartMovement(Resource.m_RenderWindowWidth / 2, -m_Score.GetHeight(), 500);
				
				m_Timer = 500;
				m_CurrentStage = 300;
				break;
				
			case 300:
				// Stage -1 matches no case, so later frames only render the panels.
				m_CurrentStage = -1;
				m_CurrentSequenceComplete = true;
				m_NextSuggestedSequence = SEQUENCE_TITLESCREEN;
				break;
		}
	}

	public GameOver() {
		String [] file;
		
		file = new String[1];
		file[0] = Resource.m_ResourceDir + "Art/UI/GAMEOVER.wpg"; 
		
		m_Title = new MovingBitmap(file, 900, 255, 0, 255);
		
		
		// Score panel
		file = new String[1];
		file[0] = Resource.m_ResourceDir + "Art/Event/score.wpg";
		m_Score = new MovingBitmap(file, 900, 255, 0, 255);
		
		m_SoundGameOver = Resource.m_SoundManager.Cache(Resource.m_ResourceDir + "Audio/Crowd/afterdissapoint2.wwv", 7000);
	}
	
	public void Destructor() {
		
		// The cached sound is removed only if Cache returned an ID other than -1. Each panel is
		// destroyed and nulled once.
		if(m_SoundGameOver != -1)
			Resource.m_SoundManager.Remove(m_SoundGameOver);
		
		if(m_Title!= null) {
			m_Title.Destructor();
			m_Title = null;
		}
		
		if(m_Score != null) {
			m_Score.Destructor();
			m_Score = null;
		}
	}
	
	public void ResourceReady(int id) {
		m_Ready = true;
	}
}
