/*
 * Shows the results after an event's trials as a staged state machine that Render advances each
 * frame. Stage 0 slides in three bitmaps: an event title, a trials sheet carrying each trial's
 * score and the qualify text, and the total score. It then holds them on screen for six seconds.
 * Stage 200 slides them out, and stage 300 picks the next suggested sequence from GameData's
 * trial, qualifying and event state. The constructor reads GameData.m_CurrentEvent to choose the
 * title bitmap, so that value must be set before construction.
 */
import wildtangent.webdriver.WTBitmap;

public class EventResults extends Sequence implements AnimatedBitmapConstants, PoolInterface
	{
	private boolean m_Ready = false;

	//*********************************
	// Data
	//*********************************
	private int m_Timer; 
	/**
	 * m_Timer holds the milliseconds left before stage logic runs again, and rendering continues
	 * meanwhile. The stage moves through 0, 200 and 300, then becomes -1 once finished.
	 */
	private int m_CurrentStage;

	//*********************************
	// Resources
	//*********************************
	private MovingBitmap m_EventType = null;
	private MovingBitmap m_EventResults = null;
	private MovingBitmap m_Score = null;

	//*********************************
	// Animation
	//*********************************
	private boolean m_EventTypeDone = false; 
	/**
	 * Each flag holds the result of starting that bitmap's slide into view, and stage 0 moves on
	 * only when all three are true.
	 */
	private boolean m_EventResultsDone = false;
	private boolean m_ScoreDone = false;

	public void Render( int Telapsed )
		{
		//***********************************
		// Always render secondary displays
		//***********************************
		m_EventType.Render( Telapsed );
		m_EventResults.Render( Telapsed );
		m_Score.Render( Telapsed );

		//***********************************
		// Timed throttle
		//***********************************
		if( m_Timer > 0 )
			{
			// A negative remainder is clamped to 0, so the stage runs in the same frame the wait
			// ends.
			m_Timer -= Telapsed;
			if( m_Timer > 0 )
				{
				return;
				}
			// Reached 0 exactley, apply immediatley
			m_Timer = 0;
			}

		//***********************************
		// Method for setting up machine state
		//***********************************
		switch( m_CurrentStage )
			{
			//***********************************
			// Animate the three displays into position
			//***********************************
			case 0:
				// Duration 0 first places the title at y minus its height. The 500 ms slide to y
				// 60 starts only when that call returns true; otherwise both calls repeat next
				// frame.
				if( !m_EventTypeDone && m_EventType.StartMovement( Resource.m_RenderWindowWidth / 2, -m_EventType.GetHeight(), 0 ) )
					{
					m_EventTypeDone = m_EventType.StartMovement( Resource.m_RenderWindowWidth / 2, 60, 500 );
					}

				// Animate the disply into position
				if( !m_EventResultsDone && m_EventResults.StartMovement( Resource.m_RenderWindowWidth / 2, -m_EventResults.GetHeight(), 0 ) )
					{
					String Text = null;
					int X = 0;
					// Center column for the text is 118 + 154 / 2 = 195. Each line starts at 195
					// minus half its width at 5 pixels per character, so a 6-character string
					// starts at 195 - 15 = 180.
					int CenterX = 118 + (272 - 118) / 2;

					// Handle bitmap writing
					WTBitmap me = m_EventResults.GetCurrentBitmap();
						{
						// Format each score
						me.setTextBkColor(0,0,0);
						me.setTextHeight( 8 );
						int Trial;
						// GetScoreString takes the trial number from 1, while IsQualifyingScore
						// takes Trial - 1. Rows are 42 pixels apart from y 25, so trials 1, 2 and
						// 3 sit at 25, 67 and 109. Qualifying scores are green and others red.
						for( Trial = 1; Trial <= GameObject.m_GameData.GetTrialCount(); Trial++ )
							{
							Text = GameObject.m_GameData.GetScoreString( Trial );
							X = CenterX - Text.length() * 5 / 2;
							if( GameObject.m_GameData.IsQualifyingScore( Trial - 1 ) )
								{
								me.setTextColor( 0, 255, 0 );
								}
							else
								{
								me.setTextColor( 255, 0, 0 );
								}
							me.drawText( X, 25 + ( Trial - 1 ) * 42, Text );
							}

						// The loop leaves Trial one past the trial count, so the qualify text
						// lands one row below the last score; with 3 trials it sits at 26 + 3 * 42
						// = 152.
						Text = GameObject.m_GameData.GetQualifyString( );
						X = CenterX - Text.length() * 5 / 2;
						me.setTextColor( 255, 255, 255 );
						me.drawText( X, 26 + ( Trial - 1 ) * 42, "" + Text );
						} 

					// The slide to y 220 starts only after the text is drawn, so the sheet moves
					// with its scores already on it.
					m_EventResultsDone = m_EventResults.StartMovement( Resource.m_RenderWindowWidth / 2, 220, 500 );
					}

				// Animate the disply into position
				if( !m_ScoreDone && m_Score.StartMovement( Resource.m_RenderWindowWidth / 2, -m_Score.GetHeight(), 0 ) )
					{
					// Get formatted string to render
					WTBitmap me = m_Score.GetCurrentBitmap();
						{
						me.setTextBkColor(0,0,0);
						me.setTextColor( 255, 255, 255 );
						me.setTextHeight( 8 );

						int Score = GameObject.m_GameData.GetTotalScore();
						// Centers the total near x 70 at 5 pixels per digit with int division: a
						// 5-digit total starts at 70 - 25/2 = 58.
						me.drawText( 70 - (Score + "").length() * 5 / 2, 28, "" + 
								Score );
						}

					m_ScoreDone = m_Score.StartMovement( Resource.m_RenderWindowWidth / 2, 360, 500 );
					}

				// Is curtrent event done
				if( m_EventTypeDone && m_EventResultsDone && m_ScoreDone )
					{
					// All three bitmaps are placed, so they stay on screen for 6000 ms before
					// stage 200 runs.
					m_Timer = 6000;

					m_CurrentStage = 200;
					}
			   break;

			//***********************************
			// Start to hide score sheet
			//***********************************
			case 200:
				// Animate the disply out of view
				m_EventType.StartMovement( Resource.m_RenderWindowWidth / 2, -m_EventType.GetHeight(), 500 );
				m_EventResults.StartMovement( Resource.m_RenderWindowWidth / 2, -m_EventResults.GetHeight(), 500 );
				m_Score.StartMovement( Resource.m_RenderWindowWidth / 2, -m_Score.GetHeight(), 500 );

				// The three slides out each take 500 ms, so this timer holds stage 300 until that
				// time has passed.
				m_Timer = 500;
				m_CurrentStage = 300;
				break;

			//***********************************
			// Determine next suggested action
			//***********************************
			case 300:
				// NextTrial is called only here, and only once, since the stage then becomes -1. A
				// true result suggests the current event number again. A false result with a
				// qualifying score suggests 13 after event 3, resetting the event counter and
				// moving the ad displays, or 9 otherwise. A false result without one suggests 12.
				if( !GameObject.m_GameData.NextTrial() )
					{
					// Qualified
					if( GameObject.m_GameData.QualifyingScorePresent() )
						{
						// Next Event
						if( GameData.m_CurrentEvent == SEQUENCE_HIGHJUMP )
							{
							GameData.m_CurrentEvent = SEQUENCE_NONE;
							GameObject.m_AdManager.MoveDisplays( SEQUENCE_ENDGAME );
							m_NextSuggestedSequence = SEQUENCE_ENDGAME;
							}
						else
							{
							m_NextSuggestedSequence = SEQUENCE_NEXTEVENT;
							}
						}
				
					// Failed
					else
						{
						m_NextSuggestedSequence = SEQUENCE_GAMEOVER; 
						}
					}

				// Go back to the same event
				else
					{																	  
					m_NextSuggestedSequence = GameData.m_CurrentEvent;
					}

				// Stage -1 falls to the default case, so later frames only draw the bitmaps.
				m_CurrentStage = -1;
				m_CurrentSequenceComplete = true;
				break;

			//***********************************
			// Done
			//***********************************
			default:
				{
				}
				break;
			}
		}

	public EventResults( )
		{
		//***********************************
		// Initialize state variables
		//***********************************
		m_Timer = 0;
		m_CurrentStage = 0;

		//***********************************
		// Resource to draw
		//***********************************
		String T[] = new String[]
			{
			Resource.m_ResourceDir + "Art/Event/trials.wjp"
			};

		String E[] = new String[]
			{
			Resource.m_ResourceDir + "Art/Event/HURDLES.wpg",
			Resource.m_ResourceDir + "Art/Event/HAMMERTHROW.wpg",
			Resource.m_ResourceDir + "Art/Event/HIGHJUMP.wpg",
			Resource.m_ResourceDir + "Art/Event/JAVELIN.wpg",
			Resource.m_ResourceDir + "Art/Event/LONGJUMP.wpg",
			Resource.m_ResourceDir + "Art/Event/100MDASH.wpg"
			};
		// Picks one title by GameData.m_CurrentEvent - 1, so event 1 takes the first entry; the
		// value must lie from 1 to 6, or the index throws.
		String N[] = new String[]
			{
			E[ GameData.m_CurrentEvent - 1 ],
			};
		String S[] = new String[]
			{
			Resource.m_ResourceDir + "Art/Event/score.wpg"
			};
		m_EventResults = new MovingBitmap( T, 900, -1, -1, -1 );
		m_EventType = new MovingBitmap( N, 910, 255, 0, 255 );
		m_Score = new MovingBitmap( S, 900, 255, 0, 255 );
		}

	public void Destructor( )
		{
		// Each bitmap is destroyed and its field nulled, so Render must not be called afterwards.
		if( m_EventType != null )
			{
			m_EventType.Destructor( );
			m_EventType = null;
			}

		if( m_EventResults != null )
			{
			m_EventResults.Destructor( );
			m_EventResults = null;
			}

		if( m_Score != null )
			{
			m_Score.Destructor( );
			m_Score = null;
			}
		}

	public void Keyboard( int Key, boolean Down )
		{
		}

	public void Mouse( boolean Left, boolean Right, int X, int Y )
		{
		}

	public void ResourceReady( int ResourceID )
		{
		m_Ready = true;
		}
	}
