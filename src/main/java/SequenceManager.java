/**
 * Keeps one active Sequence, passes each frame's render call and the keyboard and mouse input to
 * it, and replaces it with a new one chosen by number. Render chains sequences: when the current
 * one reports it is complete and suggests a nonzero successor, Start destroys it and builds that
 * successor. An unknown number leaves no active sequence, so every forwarded call then does
 * nothing until Start is called again.
 */
public class SequenceManager  implements SequenceConstants
{

	private int m_CurrentSequence			= SEQUENCE_NONE;
	private Sequence m_Sequence			= null;
	private boolean m_SequenceChanged		= false;

	//Constructor
	public SequenceManager()
	{

	}

	//Destructor
	public void Destructor()
	{
		// Destroy current sequence
		if(m_Sequence != null)
		{
			m_Sequence.Destructor();
			m_Sequence = null;
		}
	}

	public void Render(int ticks)
	{
		if(m_Sequence != null)
			m_Sequence.Render(ticks);

		// 0 means no next sequence was suggested
		if ( (m_Sequence != null) && (m_Sequence.IsComplete()) && (m_Sequence.GetNextSuggestedSequence() != SEQUENCE_NONE) )
			Start(m_Sequence.GetNextSuggestedSequence());

		// Start sets this flag and the end of the next Render call clears it, so it stays true for
		// at most one frame.
		if(m_SequenceChanged == true)
			m_SequenceChanged = false;
	}

	public void Keyboard(int key,boolean press)
	{
		if(m_Sequence != null)
			m_Sequence.Keyboard(key,press);
	}

	public void Mouse(boolean lmb,boolean rmb,int x, int y)
	{
		if(m_Sequence != null)
			m_Sequence.Mouse(lmb,rmb,x,y);
	}

	public int Get()						{return m_CurrentSequence;}

	public void Start(int sequenceNumber)
	{
		// Destroy current sequence
		if(m_Sequence != null)
		{
			// The old sequence is destroyed before the new one is constructed, so its resources
			// are released before the new sequence requests its own.
			m_Sequence.Destructor();
			m_Sequence = null;
			System.gc();
		}

		//Start new sequence
		m_CurrentSequence = sequenceNumber;

		// Each sequence id builds one sequence; for example Start(SEQUENCE_TITLESCREEN) builds a TitleScreen.
		switch(m_CurrentSequence)
		{
			case SEQUENCE_HURDLES:	m_Sequence = new Hurdles();				break;
			case SEQUENCE_HAMMERTHROW:	m_Sequence = new HammerThrow();			break;
			case SEQUENCE_HIGHJUMP:	m_Sequence = new HighJump();			break;
			case SEQUENCE_JAVELIN:	m_Sequence = new Javelin();				break;
			case SEQUENCE_LONGJUMP:	m_Sequence = new LongJump();			break;
			case SEQUENCE_RUN:		m_Sequence = new Run();					break;
			case SEQUENCE_TITLESCREEN:	m_Sequence = new TitleScreen();			break;
			case SEQUENCE_OPTIONSSCREEN:	m_Sequence = new Options();				break;
			case SEQUENCE_NEXTEVENT:	m_Sequence = new NextEvent();			break;
			case SEQUENCE_EVENTRESULTS:	m_Sequence = new EventResults();		break;
			case SEQUENCE_BESTSCORES:	m_Sequence = new BestScores();			break;
			case SEQUENCE_GAMEOVER:	m_Sequence = new GameOver();			break;
			case SEQUENCE_ENDGAME:	m_Sequence = new EndGame();				break;
			case SEQUENCE_KEYBOARDCONFIG:	m_Sequence = new KeyboardConfig();		break;

			// m_Sequence stays null here, but m_CurrentSequence keeps the unknown number, so Get
			// still returns it.
			default:
			break;
		}

		m_SequenceChanged = true;
	}





}
