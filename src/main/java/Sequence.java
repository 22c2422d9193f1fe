///////////////////////////////////////////////////////////////////
//
//	Class:	Abstract Sequence
//
//	The player plays a game as a series of contigous sequences,
//	This class provides the basics needed to transition from one
//	sequence to exactly one other sequence. 
//
///////////////////////////////////////////////////////////////////
public abstract class Sequence implements SequenceConstants
{
	/*
	============================================================
		Access Variables
	============================================================
	*/
	public int				m_NextSuggestedSequence		= 0;
	/**
	 * The constructor sets this to false, which overrides this initializer, so every instance
	 * starts incomplete until the subclass sets it, as Run does at stage 400.
	 */
	public boolean			m_CurrentSequenceComplete	= true;


	//Pure Virtual Methods
	public abstract void	Render( int Delta );
	/**
	 * Subclasses release their engine objects and pool entries here.
	 */
	public abstract void	Destructor();
	public abstract void	Keyboard( int KeyCode, boolean Down );
	public abstract void	Mouse( boolean Down, boolean RightDown, int X, int Y ); 


	/*
	============================================================
		ctor
	============================================================
	*/
	public Sequence()
	{
		m_CurrentSequenceComplete = false;
	}


	/*
	============================================================
		GetNextSuggestedSequence
	============================================================
	*/
	public int GetNextSuggestedSequence()
	{
		// Returns 0, SEQUENCE_NONE, until the subclass assigns a value.
		return( m_NextSuggestedSequence );
	}


	/*
	============================================================
		IsComplete
	============================================================
	*/
	public boolean IsComplete()
	{
		return( m_CurrentSequenceComplete );
	}
}
