/*
 * Stand-in for the WildTangent WebDriver 3D engine, which this machine lacks (no 3D rendering).
 * There is no sound device: a clip keeps its state, and one that does not loop counts as
 * playing for half a second after start, one that loops until stop.
 */
package wildtangent.webdriver;

public class WTAudioClip extends WTObject
{
	private long		m_Started	= 0;
	private boolean		m_Loop		= false;
	private boolean		m_Playing	= false;
	private int			m_Volume	= 127;

	public void start( boolean Loop )	{ m_Loop = Loop; m_Playing = true; m_Started = System.currentTimeMillis(); }
	public void stop()					{ m_Playing = false; }
	public void setVolume( int Volume )	{ m_Volume = Volume; }

	public boolean isPlaying()
	{
		if( m_Playing && !m_Loop && System.currentTimeMillis() - m_Started > 500 )
			m_Playing = false;
		return m_Playing;
	}
}
