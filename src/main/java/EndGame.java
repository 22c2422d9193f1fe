/*
 * Runs the end-of-game screen as a staged state machine that Render advances each frame. Stage 0
 * records the top score, resets the current event and places the camera. Later stages slide a
 * title bitmap and a score bitmap into view, pan the camera, slide both bitmaps back out, switch
 * the camera type and wait for the camera to settle. The last stage marks the sequence complete
 * with 7 as the suggested next sequence. While m_Timer counts down, the stage work waits but the
 * bitmaps keep drawing; Destructor clears both bitmaps, so Render must not run after it.
 */
import wildtangent.webdriver.WTBitmap;

public class EndGame extends Sequence implements CameraConstants, PoolInterface
	{
	private boolean m_Ready = false;

	//*********************************
	// Data
	//*********************************
	private int m_Timer; 
	/**
	 * m_Timer holds the milliseconds left before stage logic runs again, with zero meaning no
	 * wait. The stage moves through 0, 100, 150, 200, 250 and 300, then becomes -1 once finished.
	 */
	private int m_CurrentStage;

	//*********************************
	// Resources
	//*********************************
	private MovingBitmap m_Title = null;
	private MovingBitmap m_Score = null;

	//*********************************
	// Animation
	//*********************************
	private boolean m_TitleDone = false;
	/**
	 * Each flag takes the result of starting that bitmap's slide into view, and stage 100 retries
	 * the slide on later frames while the flag is false.
	 */
	private boolean m_ScoreDone = false;

	//*********************************
	// Sound
	//*********************************
	private  int m_SoundGameOver = -1;

	//*********************************
	// Camera
	//*********************************
	private float m_CameraX;
	/**
	 * Camera base position; stage 150 lowers X every frame to pan.
	 */
	private float m_CameraY;
	private float m_CameraZ;

	public void Render( int Telapsed )
		{
		//***********************************
		// Always render secondary displays
		//***********************************
		m_Title.Render( Telapsed );
		m_Score.Render( Telapsed );

		//***********************************
		// Timed throttle
		//***********************************
		if( m_Timer > 0 )
			{
			// While the count stays positive the frame returns early. For example, with 500 ms
			// left and 16 ms frames, 31 frames return, and the 32nd leaves -12, which is clamped
			// to 0 so the stage runs in that same frame.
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
			// Runs once: raises the crowd mood when a crowd exists, resets the event counter,
			// records the top score and gives the camera the start position set in the
			// constructor.
			case 0:
				{
				// Up the crowd mood
				if( GameObject.m_Crowd != null )
					{
					GameObject.m_Crowd.SetCrowdMood( 10 );
					}

				// Reset 
				GameData.m_CurrentEvent = SEQUENCE_NONE;

				// Add to topscore
				GameObject.m_GameData.AddTopScore();

				// Camera controlled on this screen;
				GameObject.m_Camera.SetBasePos( m_CameraX, m_CameraY, m_CameraZ );
				GameObject.m_Camera.SetType( 22 );

				m_CurrentStage = 100;
				}
				break;
			
			// A zero-duration call first puts each bitmap at y equal to minus its height. Only
			// when that call returns true is its text drawn, its sound played and its 500 ms slide
			// to y 140 or 360 started. Otherwise the pair is repeated on the next frame.
			case 100:
				{
				// Animate the disply into position
				if( !m_TitleDone && m_Title.StartMovement( Resource.m_RenderWindowWidth / 2, -m_Title.GetHeight(), 0 ) )
					{
					m_TitleDone = m_Title.StartMovement( Resource.m_RenderWindowWidth / 2, 140, 500 );

					// Play sound
					Resource.m_SoundManager.Play( m_SoundGameOver, false  );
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
						// Centers the score near x 70 at 5 pixels per digit with int division: 4
						// digits start at 70 - 20/2 = 60, and 3 digits start at 70 - 15/2 = 63.
						me.drawText( 70 - (Score + "").length() * 5 / 2, 28, "" + 
								Score );
						}

					m_ScoreDone = m_Score.StartMovement( Resource.m_RenderWindowWidth / 2, 360, 500 );
					}

				// Is curtrent event done
				if(  m_TitleDone && m_ScoreDone )
					{
					m_CurrentStage = 150;
					}
				}
				break;

			// At 0.001 units per ms, X falls from 5.0 to below -14 in just over 19 seconds of
			// frames.
			case 150:
				// Pan the camera
				m_CameraX -= Telapsed * 0.001f;
				GameObject.m_Camera.SetBasePos( m_CameraX, m_CameraY, m_CameraZ );
				if( m_CameraX  < -14 )
					{
					m_CurrentStage = 200;
					}
				break;

			// Both bitmaps slide back out over 500 ms, and the 500 ms timer keeps stage 250 from
			// running until the slide has had that time.
			case 200:
				// Kick off animations
				m_Title.StartMovement( Resource.m_RenderWindowWidth / 2, -m_Title.GetHeight(), 500 );
				m_Score.StartMovement( Resource.m_RenderWindowWidth / 2, -m_Score.GetHeight(), 500 );

				m_Timer = 500;
				m_CurrentStage = 250;
				break;

			case 250:
				// Return camera to default view
				GameObject.m_Camera.SetType( CAMERA_OVERVIEW );
				m_CurrentStage = 300;
				break;

			//***********************************
			// Wait for the camera
			//***********************************
			case 300:
				// Confirm that the camera is done
				if( GameObject.m_Camera.InPlace() )
					{
					// Down the crowd mood
					if( GameObject.m_Crowd != null )
						{
						GameObject.m_Crowd.SetCrowdMood( -1 );
						}

					// Reached only after the camera reports it is in place, which this stage polls
					// every frame.
					m_CurrentStage = -1;
					m_CurrentSequenceComplete = true;
					m_NextSuggestedSequence = SEQUENCE_TITLESCREEN;
					}
				break;

			//***********************************
			// Done
			//***********************************
			default:
				{
				}
				// Stage -1 lands here, so after completion Render only draws the bitmaps.
				break;
			}
		}

	public EndGame( )
		{
		// Start position used by stage 0; the pan in stage 150 begins from X 5.0.
		m_CameraX = 5.0f;
		m_CameraY = 1.8f;
		m_CameraZ = -2.0f;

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
			Resource.m_ResourceDir + "Art/Event/CONGRATULATIONS.wpg"
			};
		m_Title = new MovingBitmap( T, 900, 255, 0, 255 );

		String S[] = new String[]
			{
			Resource.m_ResourceDir + "Art/Event/score.wpg"
			};
		m_Score = new MovingBitmap( S, 900, 255, 0, 255 );

		m_TitleDone = false;
		m_ScoreDone = false;

		//***********************************
		// Sound
		//***********************************
		m_SoundGameOver = Resource.m_SoundManager.Cache( Resource.m_ResourceDir + "Audio/Crowd/afterdissapoint2.wwv", 7000 );
		}

	public void Destructor( )
		{
		// A -1 handle is not removed; both bitmaps are destroyed and cleared after the sound.
		if( m_SoundGameOver != -1 )
			{
			Resource.m_SoundManager.Remove( m_SoundGameOver );
			}

		if( m_Title != null )
			{
			m_Title.Destructor( );
			m_Title = null;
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
