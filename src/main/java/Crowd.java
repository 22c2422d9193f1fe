/*
 * The stadium crowd's reaction. A qualifying score makes it cheer and a failing one groan. Its
 * mood runs from excited (above 0) through calm (0) to down (below 0); an excited crowd keeps
 * cheering, and Render brings the mood one step back toward calm each second.
 */
public class Crowd
{
	private int		m_Mood			= 0;
	private int		m_MoodTimer		= 0;
	private int		m_SoundCheer	= -1;
	private int		m_SoundSad		= -1;


	public void Render( int Delta )
	{
		if( m_Mood > 0 )
		{
			Resource.m_SoundManager.Play( m_SoundCheer, false );
		}

		m_MoodTimer += Delta;
		if( m_MoodTimer >= 1000 )
		{
			m_MoodTimer = 0;
			m_Mood -= Integer.signum( m_Mood );
		}
	}

	public void SetCrowdMood( int Mood )
	{
		m_Mood = Mood;
		m_MoodTimer = 0;
	}

	public void CrowdHappyEmotion()
	{
		SetCrowdMood( 3 );
	}

	public void CrowdSadEmotion()
	{
		SetCrowdMood( -3 );
		Resource.m_SoundManager.Play( m_SoundSad, false );
	}


	public Crowd()
	{
		m_SoundCheer = Resource.m_SoundManager.Cache( Resource.m_ResourceDir + "Audio/Crowd/cheer.wwv", 7000 );
		m_SoundSad = Resource.m_SoundManager.Cache( Resource.m_ResourceDir + "Audio/Crowd/afterdissapoint2.wwv", 7000 );
	}

	public void Destructor()
	{
		Resource.m_SoundManager.Remove( m_SoundCheer );
		Resource.m_SoundManager.Remove( m_SoundSad );
	}
}
