/*
 * Runs the title menu as a Sequence. The constructor loads the title art, optional warnings and
 * menu buttons. Render draws them every frame and drives a stage machine that sets up the camera,
 * slides each item in from off screen, and later slides everything off. Mouse picks the next
 * sequence and sends the stage to the exit. The background bitmap comes from the resource pool,
 * which calls ResourceReady. When the exit stages finish, Render sets m_CurrentSequenceComplete,
 * and Destructor releases the pooled background and the widgets.
 */
import wildtangent.webdriver.WTBitmap;

public class TitleScreen extends Sequence implements CameraConstants, PoolInterface
{
	private boolean m_Ready = false;
	/**
	 * Countdown set to 500 on exit; Render subtracts each frame's nTime and skips the stage logic
	 * while the countdown stays above zero.
	 */
	private int m_Timer = 0;
	/**
	 * Stage machine: 0 sets up the camera, 100 brings items in, 200 starts the exit, 300 ends the
	 * sequence, and -1 matches no case, so nothing more happens.
	 */
	private int m_CurrentStage = 0;
	private WTBitmap m_BackgroundBitmap = null; 
	/**
	 * Stays -1 when the monitor already has a background, so Destructor and ResourceReady leave
	 * the pool alone.
	 */
	private int m_BackgroundBitmapID = -1;
	private MovingBitmap m_Title = null;
	private MovingBitmap m_WarningSound = null;
	private MovingBitmap m_WarningColor = null;
	private Button m_NewGame = null;
	private Button m_Options = null;
	private Button m_HelpButton = null;
	private Button m_Quit = null;
	private Button m_BestScores = null;
	public Button m_ButtonResume = null;	
	private Button m_FullScreen = null;
	/**
	 * Each Done flag becomes true once its item's entry slide has been started, so stage 100 does
	 * not restart it on later frames.
	 */
	private boolean m_WarningSoundDone = false;
	private boolean m_WarningColorDone = false;
	private boolean m_TitleDone = false;
	private boolean m_NewGameDone = false;
	private boolean m_BestScoresDone = false;
	private boolean m_OptionsDone = false;
	private boolean m_QuitDone = false;
	private boolean m_ResumeDone = false;
	private boolean m_FullScreenDone = false;
	private boolean m_HelpButtonDone = false;
		
	public void Keyboard(int nVirtKey, boolean bDown)
	{
	}
	
	public void Mouse(boolean bButton1, boolean bButton2, int x, int y)
	{
		// A button acts only when its Mouse call returns true and it reports itself depressed;
		// setting stage 200 lets the next Render start the exit animation.
		if( m_NewGame.Mouse(bButton1, bButton2, x, y) && m_NewGame.GetDepressed() )
		{
			GameObject.m_GameData.ResetToNewGame();
			m_NextSuggestedSequence = SEQUENCE_NEXTEVENT; 
			m_CurrentStage = 200;
		}
		if( m_BestScores.Mouse(bButton1, bButton2, x, y) && m_BestScores.GetDepressed() )
		{
			m_NextSuggestedSequence = SEQUENCE_BESTSCORES; 
			m_CurrentStage = 200;
		}
		if( m_Options.Mouse(bButton1, bButton2, x, y) && m_Options.GetDepressed() )
		{
			m_NextSuggestedSequence = SEQUENCE_OPTIONSSCREEN; 
			m_CurrentStage = 200;
		}
		if( m_Quit.Mouse(bButton1, bButton2, x, y) && m_Quit.GetDepressed() )
		{
			Resource.m_HostPage.call("Quit", null);					
		}
		// The resume button exists only when a current event was set at construction.
		if( m_ButtonResume != null)
		{
			if( m_ButtonResume.Mouse(bButton1, bButton2, x, y) )
			{
				if( m_ButtonResume.GetDepressed() )
				{
					m_ButtonResume.SetVisible(false);
					m_NextSuggestedSequence = GameData.m_CurrentEvent;				
					m_CurrentStage = 200;
				}
			}
		}		
		// Toggles full screen whenever the button's Mouse call returns true, with no depressed
		// check.
		if( m_FullScreen.Mouse(bButton1, bButton2, x, y) )
		{
			GameObject.m_GameData.ToggleFullScreen();
		}
		if( m_HelpButton.Mouse(bButton1, bButton2, x, y) && m_HelpButton.GetDepressed())
		{
			// Clears the pressed state, then restores the display resolution before script on the
			// host page opens the help window.
			m_HelpButton.SetDepressed(false);
			
			Resource.m_Wt.restoreResolution();			
			JSEval.eval(Resource.m_HostPage, "window.open( '"+Resource.m_HelpLaunch+"' )");
		}
	}
	
	public void Render(int nTime)
	{
		if( m_WarningColor != null )
		{
			m_WarningColor.Render(nTime);			
		}
		if( m_WarningSound != null )
		{
			m_WarningSound.Render(nTime);			
		}
		// Every widget is drawn each frame before the timer check, so items keep moving during the
		// exit delay.
		m_Title.Render(nTime);
		m_NewGame.Render(nTime);
		m_BestScores.Render(nTime);
		m_Options.Render(nTime);
		m_HelpButton.Render(nTime);
		m_FullScreen.Render(nTime);	
		m_Quit.Render(nTime);		
		if(m_ButtonResume != null)
		{
			m_ButtonResume.Render(nTime);		
		}		
		// Example: after stage 200 sets 500, frames with nTime 16 bring it to 484, 468 and so on;
		// on the frame it reaches zero or below, it is clamped to 0 and stage 300 runs in that
		// same call.
		if( m_Timer > 0 )
		{
			m_Timer -= nTime;
			if( m_Timer > 0 )
			{
				return;
			}
			else
			{
				m_Timer = 0;
			}
		}

		switch( m_CurrentStage )
		{
		case 0:
			// Runs once, on the first frame, before any item is moved.
			GameObject.m_Camera.SetType( CAMERA_OVERVIEW );
			GameObject.m_Camera.SnapToPlace(); 			
			m_CurrentStage = 100;
			break;
		case 100:
			//bring out title
		    if( !m_TitleDone )
		    {
				// Two-step pattern used for every item: a zero-duration StartMovement places it
				// off screen, and only if that succeeds is the 500-duration slide started. The
				// Done flag keeps the second call's result, so a failed start is retried next
				// frame. The title starts one height above the top and settles at y = 30 plus half
				// its height.
				if( m_Title.StartMovement( Resource.m_RenderWindowWidth/2, -m_Title.GetHeight(), 0 ) )
				{
					m_TitleDone = m_Title.StartMovement( Resource.m_RenderWindowWidth/2, 30 + m_Title.GetHeight()/2, 500 );					
				}
		    }
			if( m_WarningSound != null )
			{
				if( !m_WarningSoundDone )
				{
					// The sound warning enters from the left at y 350 and stops at x equal to half
					// its width; the colour warning mirrors it from the right edge.
					if( m_WarningSound.StartMovement( -m_WarningSound.GetWidth(), 350, 0 ) )
					{
						m_WarningSoundDone = m_WarningSound.StartMovement( m_WarningSound.GetWidth()/2, 350, 500 );
					}				
				}
			}
			if( m_WarningColor != null )
			{
				if( !m_WarningColorDone )
				{
					if( m_WarningColor.StartMovement( Resource.m_RenderWindowWidth + m_WarningColor.GetWidth(), 350, 0 ) )
					{
						m_WarningColorDone = m_WarningColor.StartMovement( Resource.m_RenderWindowWidth-m_WarningColor.GetWidth()/2, 350, 500 );
					}
				}
			}
			// Buttons form rows at y 170, 230, 290 and 350: new game, full screen and quit
			// centred, and at 290 options 150 left and help 150 right of centred best scores.
			if( !m_NewGameDone )
			{
				if( m_NewGame.StartMovement( -m_NewGame.GetWidth(), 170, 0 ) )
				{
					m_NewGameDone = m_NewGame.StartMovement( Resource.m_RenderWindowWidth/2, 170, 500 );
				}
			}
			if( !m_BestScoresDone )
			{
				if( m_BestScores.StartMovement( -m_BestScores.GetWidth(), 290, 0 ) )
				{
					m_BestScoresDone = m_BestScores.StartMovement( Resource.m_RenderWindowWidth/2, 290, 500 );
				}
			}
			if( !m_FullScreenDone )
			{
				if( m_FullScreen.StartMovement( Resource.m_RenderWindowWidth, 230, 0 ) )
				{
					m_FullScreenDone = m_FullScreen.StartMovement( Resource.m_RenderWindowWidth/2, 230, 500 );
				}
			}
			if( !m_HelpButtonDone )
			{
				if( m_HelpButton.StartMovement( Resource.m_RenderWindowWidth, 290, 0 ) )
				{
					m_HelpButtonDone = m_HelpButton.StartMovement( Resource.m_RenderWindowWidth/2+150, 290, 500 );
				}
			}
			if( !m_OptionsDone )
			{
				if( m_Options.StartMovement( -m_Options.GetWidth(), 290, 0 ) )
				{
					m_OptionsDone = m_Options.StartMovement( Resource.m_RenderWindowWidth/2-150, 290, 500 );
				}
			}
			if( !m_QuitDone )
			{
				if( m_Quit.StartMovement( Resource.m_RenderWindowWidth+m_Quit.GetWidth(), 350, 0 ) )
				{
					m_QuitDone = m_Quit.StartMovement( Resource.m_RenderWindowWidth/2, 350, 500 );
				}
			}
			// m_ResumeDone is preset true when no resume button exists, which keeps this block
			// from touching a null button.
			if( !m_ResumeDone )
			{
				// Division binds first, so x is the window width minus half the button width; a
				// 640 wide window and 100 wide button give 590. Both moves have duration 0, so the
				// button jumps above the screen and then straight to the top.
				int x = Resource.m_RenderWindowWidth-m_ButtonResume.GetWidth() / 2;
				int y = -m_ButtonResume.GetHeight();
				if( m_ButtonResume.StartMovement( x, y, 0))
				{
					m_ResumeDone = m_ButtonResume.StartMovement( x, m_ButtonResume.GetHeight() / 2, 0 );
				}
			}			
			break;
		case 200:
			// Every item heads for one point 100 above the top centre over 500, matching the 500
			// timer set below.
			int x = Resource.m_RenderWindowWidth / 2;
			int y = -100;
			if( m_WarningColor != null )
			{
				m_WarningColor.StartMovement( x, y, 500 );
			}
			if( m_WarningSound != null )
			{
				m_WarningSound.StartMovement( x, y, 500 );
			}
			m_Title.StartMovement( x, y, 500 );						
			m_NewGame.StartMovement( x, y, 500 );
			m_BestScores.StartMovement( x, y, 500 );
			m_Options.StartMovement( x, y, 500 );
			m_HelpButton.StartMovement( x, y, 500 );
			m_Quit.StartMovement( x, y, 500 );	
			m_FullScreen.StartMovement( x, y, 500 );
			if( m_ButtonResume != null)
			{
				// Resume is moved with duration 0, so it leaves at once instead of sliding.
				m_ResumeDone = m_ButtonResume.StartMovement( x, y, 0 );
			}
			m_Timer = 500;
			m_CurrentStage = 300;						
			break;
		case 300:
			m_CurrentStage = -1;
			m_CurrentSequenceComplete = true;						
			break;
		}
	}

	public TitleScreen()
	{
		// The background is requested only while m_MonitorSet is false; ResourceReady sets it
		// after handing the bitmap to the monitor, so later title screens skip the load.
		if( GameObject.m_GameData.m_MonitorSet == false )
		{
			m_BackgroundBitmapID = Resource.m_Pool.Cache( Resource.m_ResourceDir + "Art/UI/WTbackground2.wjp", 1000, this );
		}
		String titles[] = new String[1];
		titles[0] = Resource.m_ResourceDir + "Art/UI/trackmeet.wpg";				
		m_Title = new MovingBitmap( titles, 910, 255, 0, 255 );
		
		// Each warning is built at most once per run, since its Displayed flag is set as soon as
		// it is created.
		if( Resource.m_PerformanceWarning && !Resource.m_PerformanceWarningDisplayed )
		{
			String warning[] = new String[1];
			warning[0] = Resource.m_ResourceDir + "Art/UI/warning_color.wpg";		
			m_WarningColor = new MovingBitmap( warning, 800, 255, 0, 255 );		
			Resource.m_PerformanceWarningDisplayed = true;
		}
		if( Resource.m_ADPCMWarning && !Resource.m_ADPCMWarningDisplayed )
		{
			String warning[] = new String[1];
			warning[0] = Resource.m_ResourceDir + "Art/UI/warning_adpcm.wpg";		
			m_WarningSound = new MovingBitmap( warning, 800, 255, 0, 255 );		
			Resource.m_ADPCMWarningDisplayed = true;
		}
		// Each button takes five image paths; entries 0 and 2 and entries 1 and 3 repeat the same
		// art, with a separate image last.
		String newgame[] = new String[5];
		newgame[0] = Resource.m_ResourceDir + "Art/Buttons/newgame_Not_NoM.wpg";		
		newgame[1] = Resource.m_ResourceDir + "Art/Buttons/newgame_NoT_Mover.wpg";		
		newgame[2] = Resource.m_ResourceDir + "Art/Buttons/newgame_Not_NoM.wpg";		
		newgame[3] = Resource.m_ResourceDir + "Art/Buttons/newgame_NoT_Mover.wpg";		
		newgame[4] = Resource.m_ResourceDir + "Art/Buttons/newgame_Mdown.wpg";		
		m_NewGame = new Button( newgame, 900, 0, 1, 2, 3, 4 );

		String bestscores[] = new String[5];
		bestscores[0] = Resource.m_ResourceDir + "Art/Buttons/bestscores1.wpg";		
		bestscores[1] = Resource.m_ResourceDir + "Art/Buttons/bestscores2.wpg";		
		bestscores[2] = Resource.m_ResourceDir + "Art/Buttons/bestscores1.wpg";		
		bestscores[3] = Resource.m_ResourceDir + "Art/Buttons/bestscores2.wpg";		
		bestscores[4] = Resource.m_ResourceDir + "Art/Buttons/bestscores3.wpg";		
		m_BestScores = new Button( bestscores, 920, 0, 1, 2, 3, 4 );

		String options[] = new String[5];
		options[0] = Resource.m_ResourceDir + "Art/Buttons/options_NoT_NoM.wpg";		
		options[1] = Resource.m_ResourceDir + "Art/Buttons/options_NoT_Mover.wpg";		
		options[2] = Resource.m_ResourceDir + "Art/Buttons/options_NoT_NoM.wpg";		
		options[3] = Resource.m_ResourceDir + "Art/Buttons/options_NoT_Mover.wpg";		
		options[4] = Resource.m_ResourceDir + "Art/Buttons/options_Mdown.wpg";		
		m_Options = new Button( options, 930, 0, 1, 2, 3, 4 );

		String help[] = new String[5];
		help[0] = Resource.m_ResourceDir + "Art/Buttons/help_NoT_NoM.wpg";		
		help[1] = Resource.m_ResourceDir + "Art/Buttons/help_NoT_Mover.wpg";		
		help[2] = Resource.m_ResourceDir + "Art/Buttons/help_NoT_NoM.wpg";		
		help[3] = Resource.m_ResourceDir + "Art/Buttons/help_NoT_Mover.wpg";		
		help[4] = Resource.m_ResourceDir + "Art/Buttons/help_Mdown.wpg";		
		m_HelpButton = new Button( help, 925, 0, 1, 2, 3, 4 );

		String fullscreen[] = new String[5];
		fullscreen[0] = Resource.m_ResourceDir + "Art/Buttons/toggle_NoM.wpg";		
		fullscreen[1] = Resource.m_ResourceDir + "Art/Buttons/toggle_Mover.wpg";		
		fullscreen[2] = Resource.m_ResourceDir + "Art/Buttons/toggle_NoM.wpg";		
		fullscreen[3] = Resource.m_ResourceDir + "Art/Buttons/toggle_Mover.wpg";		
		fullscreen[4] = Resource.m_ResourceDir + "Art/Buttons/toggle_Mdown.wpg";		
		m_FullScreen = new Button( fullscreen, 920, 0, 1, 2, 3, 4 );

		String quit[] = new String[5];
		quit[0] = Resource.m_ResourceDir + "Art/Buttons/quit_NoT_NoM.wpg";		
		quit[1] = Resource.m_ResourceDir + "Art/Buttons/quit_NoT_Mover.wpg";		
		quit[2] = Resource.m_ResourceDir + "Art/Buttons/quit_NoT_NoM.wpg";		
		quit[3] = Resource.m_ResourceDir + "Art/Buttons/quit_NoT_Mover.wpg";		
		quit[4] = Resource.m_ResourceDir + "Art/Buttons/quit_Mdown.wpg";		
		m_Quit = new Button( quit, 940, 0, 1, 2, 3, 4 );

		// A nonzero current event enables resume; otherwise m_ResumeDone is marked true so stage
		// 100 skips the resume block.
		if( GameData.m_CurrentEvent != SEQUENCE_NONE )
		{
			String resume[] = new String[5];
			resume[0] = Resource.m_ResourceDir + "Art/Buttons/resume_Not_NoM.wpg";		
			resume[1] = Resource.m_ResourceDir + "Art/Buttons/resume_NoT_Mover.wpg";		
			resume[2] = Resource.m_ResourceDir + "Art/Buttons/resume_Not_NoM.wpg";		
			resume[3] = Resource.m_ResourceDir + "Art/Buttons/resume_NoT_Mover.wpg";		
			resume[4] = Resource.m_ResourceDir + "Art/Buttons/resume_Mdown.wpg";		
			m_ButtonResume = new Button( resume, 800, 0, 1, 2, 3, 4 );	
		}
		else
		{
			m_ResumeDone = true;
		}
	}
	
	public void Destructor()
	{
		// The background is returned to the pool only if it was requested; each widget is
		// destroyed and its field nulled.
		if( m_BackgroundBitmapID != -1 )
		{
			Resource.m_Pool.Remove( m_BackgroundBitmapID, this );
			m_BackgroundBitmap = null;
		}
		if( m_FullScreen != null )
		{
			m_FullScreen.Destructor();
			m_FullScreen = null;
		}
		if( m_WarningSound != null )
		{
			m_WarningSound.Destructor();
			m_WarningSound = null;
		}
		if( m_WarningColor != null )
		{
			m_WarningColor.Destructor();
			m_WarningColor = null;
		}
		if( m_Title != null )
		{
			m_Title.Destructor();
			m_Title = null;
		}
		if( m_NewGame != null )
		{
			m_NewGame.Destructor();
			m_NewGame = null;
		}
		if( m_BestScores != null )
		{
			m_BestScores.Destructor();
			m_BestScores = null;
		}
		if( m_Options != null )
		{
			m_Options.Destructor();
			m_Options = null;
		}
		if( m_HelpButton != null )
		{
			m_HelpButton.Destructor();
			m_HelpButton = null;
		}
		if( m_Quit != null )
		{
			m_Quit.Destructor();
			m_Quit = null;
		}
		if( m_ButtonResume != null)
		{
			m_ButtonResume.Destructor();
			m_ButtonResume = null;
		}
	}

	public void ResourceReady( int id )
	{
		// Stays true when no background was requested; if Get still returns null, the screen is
		// marked not ready and a later callback fetches again.
		boolean ready = true;
		if( m_BackgroundBitmapID != -1 )
		{
			if( m_BackgroundBitmap == null )
			{
				m_BackgroundBitmap = (WTBitmap)Resource.m_Pool.Get( m_BackgroundBitmapID );
				if( m_BackgroundBitmap == null )
				{
					ready = false;
				}
				else
				{
					// Handing the bitmap to the monitor and setting m_MonitorSet lets later
					// constructors skip the load.
					GameObject.m_Monitor.SetBitmap( m_BackgroundBitmap );
					GameObject.m_GameData.m_MonitorSet = true;
				}
			}					 	 	
		}
		m_Ready = ready;
	}
	
}
