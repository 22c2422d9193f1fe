/**
 * Integer IDs for the game's sequences, numbered 0 to 14 with no gaps. A Sequence stores one in
 * m_NextSuggestedSequence to name the sequence that follows; Run uses the event results and title
 * screen values.
 */
public interface SequenceConstants
{
	/**
	 * Zero is also Sequence's field default.
	 */
	public static final int	SEQUENCE_NONE			= 0;
	public static final int	SEQUENCE_HURDLES		= 1;
	public static final int	SEQUENCE_HAMMERTHROW	= 2;
	public static final int	SEQUENCE_HIGHJUMP		= 3;
	public static final int	SEQUENCE_JAVELIN		= 4;
	public static final int	SEQUENCE_LONGJUMP		= 5;
	public static final int	SEQUENCE_RUN			= 6;
	public static final int	SEQUENCE_TITLESCREEN	= 7;
	public static final int	SEQUENCE_OPTIONSSCREEN	= 8;
	public static final int	SEQUENCE_NEXTEVENT		= 9;
	public static final int	SEQUENCE_EVENTRESULTS	= 10;
	public static final int	SEQUENCE_BESTSCORES		= 11;
	public static final int	SEQUENCE_GAMEOVER		= 12;
	public static final int	SEQUENCE_ENDGAME		= 13;
	public static final int	SEQUENCE_KEYBOARDCONFIG	= 14;

}
