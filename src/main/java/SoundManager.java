/*
 * Plays audio clips loaded through the shared Resource.m_Pool and applies one on/off switch to all
 * playback. The constructor reads the switch from the host page's sound cookie and forces it off
 * at detail level 3 or higher. Cache returns a pool id, or -1, which Play and Remove ignore.
 */
import wildtangent.webdriver.WTAudioClip;

public class SoundManager implements PoolInterface
{
	private boolean m_SoundEnabled							= true;

   	public SoundManager()
   	{
   		// Only the exact string "false" turns sound off; any other value leaves it on.
   		String result = (String)Resource.m_HostPage.call("GetCookie_Sound",null);
		if (result != null)   //result is null if the cookie can't be found
			if (result.compareTo("false") == 0)
				m_SoundEnabled = false;

   		if (Resource.m_DetailLevel >= 3) m_SoundEnabled = false;  //sound is turned off if it is very low detail
 	}



	public void Remove(int soundID)
	{
		if(soundID < 0) return;
		Resource.m_Pool.Remove(soundID, this);
	}

	public int Cache(String filename,  int loadPriority)
	{
		//don't do this if the ADPCM warning is up
		if (Resource.m_ADPCMWarning) return -1;  //a soundID of -1 makes all sounds be ignored

		return Resource.m_Pool.Cache(filename,loadPriority, this);
	}


	public boolean Play(int soundID, boolean loop, int vol )
	{
		if(!m_SoundEnabled) return false;
		if(soundID < 0) return false;
		// Play returns false while the clip is still playing, so the same clip never overlaps
		// itself.
		WTAudioClip sound = (WTAudioClip) Resource.m_Pool.GetTemporaryReference(soundID);
		if(sound == null || sound.isPlaying()) return false;
		// An exception from start or setVolume is swallowed, and Play still returns true.
		try{
			sound.start(loop);
			sound.setVolume(vol);
		}catch(Exception e){ sound = null;}
		sound = null;
		return true;
	}


	public void ResourceReady(int soundID)
	{
		// Calls Get on the pool for each loaded id.
		Resource.m_Pool.Get(soundID);
	}

	public boolean Play(int soundID, boolean loop  )
	{
		return Play( soundID,  loop, 127  );
	}

	public void SetEnable(boolean enabled) {m_SoundEnabled = enabled;}
	public boolean GetEnable()	{return m_SoundEnabled;}


}
