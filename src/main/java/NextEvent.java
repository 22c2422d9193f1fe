/**
 * Plays a title card between events. The constructor advances the shared event number and picks
 * the matching title image. Render then slides a fixed heading and the event title in from
 * opposite sides, holds them, slides them out and hands control to the new event. The steps form a
 * small stage machine gated by m_Timer, a countdown in milliseconds. Both bitmaps are rendered
 * every frame because they load and initialise themselves inside their own Render.
 */
public class NextEvent extends Sequence implements AnimatedBitmapConstants
, PoolInterface
{
	//When this is true, all assets have been loaded
	private boolean m_Ready = false;

	private int m_Timer = 0;
	private int m_CurrentStage = 0;

	private MovingBitmap m_EventStart = null;
	private MovingBitmap m_EventType = null;

	//Flags for initial animating in of the bitmaps
	private boolean m_EventStartDone = false;
	private boolean m_EventTypeDone = false;

	public void Render(int ElapsedMS)
	{
		m_EventStart.Render(ElapsedMS);
		m_EventType.Render(ElapsedMS);

		if (m_Timer > 0)
		{
			m_Timer -= ElapsedMS;
			//Not ready to continue processing until m_Timer hits zero
			if (m_Timer > 0)
				return;
			// Any overshoot past zero is dropped rather than carried into the next wait.
			m_Timer = 0;
		}

		switch(m_CurrentStage)
		{
			case 0:
				// StartMovement fails until a bitmap has loaded, so each bitmap is first placed
				// off screen, left or right by twice its width, and only then given a 500 ms glide
				// to the centre. The done flags stop this from restarting on later frames.
				if (!m_EventStartDone && m_EventStart.StartMovement((-m_EventStart.GetWidth() * 2), 140, 0))
					m_EventStartDone = m_EventStart.StartMovement((Resource.m_RenderWindowWidth / 2), 140, 500);
				if (!m_EventTypeDone && m_EventType.StartMovement(Resource.m_RenderWindowWidth + (m_EventType.GetWidth() * 2), 270, 0))
					m_EventTypeDone = m_EventType.StartMovement((Resource.m_RenderWindowWidth / 2), 270, 500);
				if (m_EventStartDone && m_EventTypeDone)
				{
					// Holds the centred titles for three seconds before the exit stage.
					m_Timer = 3000;
					m_CurrentStage = 200;
				}
				break;
			case 200:
				m_EventStart.StartMovement(Resource.m_RenderWindowWidth + (m_EventStart.GetWidth() * 2), 140, 500);
				m_EventType.StartMovement((-m_EventType.GetWidth() * 2), 270, 500);
				// Waits for the 500 ms exit slides to finish before completing.
				m_Timer = 500;
				m_CurrentStage = 300;
				break;
			case 300:
				m_CurrentStage = -1;
				m_CurrentSequenceComplete = true;
				// Suggests the event number chosen in the constructor as the sequence to run next.
				m_NextSuggestedSequence = GameData.m_CurrentEvent;
				break;
		}
	}

	public void Keyboard(int Keycode, boolean KeyDown)
	{
	}

	public void Mouse(boolean LeftButton, boolean RightButton, int X, int Y)
	{
	}

	public void ResourceReady(int AnimatedBitmapID)
	{
		m_Ready = true;
	}

	public NextEvent()
	{
		//Initialization that can occur immediately goes here.  Any resource loads use a ResourceReady callback
		String[] EventStart = {Resource.m_ResourceDir + "Art/Event/NEXTEVENT.wpg"};
		String[] EventType = {Resource.m_ResourceDir + "Art/Event/HURDLES.wpg", Resource.m_ResourceDir + "Art/Event/HAMMERTHROW.wpg", Resource.m_ResourceDir + "Art/Event/HIGHJUMP.wpg", Resource.m_ResourceDir + "Art/Event/JAVELIN.wpg", Resource.m_ResourceDir + "Art/Event/LONGJUMP.wpg", Resource.m_ResourceDir + "Art/Event/100MDASH.wpg"};	

		String[] EventTypeDisplay = {""};

		//Advance to the next event in the rotation
		switch(GameData.m_CurrentEvent)
		{
			case SEQUENCE_NONE:
				GameData.m_CurrentEvent = SEQUENCE_RUN;
				break;
			case SEQUENCE_HURDLES:
				GameData.m_CurrentEvent = SEQUENCE_JAVELIN;
				break;
			case SEQUENCE_HAMMERTHROW:
				GameData.m_CurrentEvent = SEQUENCE_HIGHJUMP;
				break;
			case SEQUENCE_JAVELIN:
				GameData.m_CurrentEvent = SEQUENCE_HAMMERTHROW;
				break;
			case SEQUENCE_LONGJUMP:
				GameData.m_CurrentEvent = SEQUENCE_HURDLES;
				break;
			case SEQUENCE_RUN:
				GameData.m_CurrentEvent = SEQUENCE_LONGJUMP;
				break;
		}

		//Reset tracking data.
		GameObject.m_GameData.ResetTrialData();

		GameObject.m_AdManager.MoveDisplays(GameData.m_CurrentEvent);

		// Event numbers start at 1, so the title is EventType[m_CurrentEvent - 1]; event 6 selects
		// the last entry.
		EventTypeDisplay[0] = EventType[GameData.m_CurrentEvent - 1];

		m_EventStart = new MovingBitmap(EventStart, 900, 255, 0, 255);
		m_EventType = new MovingBitmap(EventTypeDisplay, 910, 255, 0, 255);
	}

	public void Destructor()
	{
		if (m_EventStart != null)
		{
			m_EventStart.Destructor();
			m_EventStart = null;
		}

		if (m_EventType != null)
		{
			m_EventType.Destructor();
			m_EventType = null;
		}
	}
}
