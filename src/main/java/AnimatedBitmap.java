/*
 * Plays a sequence of cached bitmaps as an animation by copying the current frame into one output
 * bitmap. The constructor asks Resource.m_Pool to cache each path and keeps the returned ids. The
 * pool calls ResourceReady, which collects frames until every one is present and then creates the
 * output bitmap at the first frame's size. Until then Render only pings the ids; after that it
 * advances the frame by the mode set through SetCycle every m_ArtChangeMS milliseconds and copies
 * it to the output.
 */
import wildtangent.webdriver.WTBitmap;

//**************************************************************************
//****

public class AnimatedBitmap implements AnimatedBitmapConstants, PoolInterface
		{
		private boolean			m_Ready = false;
		private WTBitmap[]		m_BitmapList = null;
		private int[]			m_BitmapListID = null;
		private WTBitmap		m_OutputBitmap = null;
		private int				m_CurrentFrame = 0;
		private int				m_ArtChangeMS = 0;
		private int				m_ArtChangeMSCurrent = 0;
		private int				m_ArtCycle = 0;
		private int				m_ArtCycleForward = 0;
		private int				m_TotalFrames = 0;
		private int				m_StartID = 0;
		private int				m_EndID = 0;
		private int				m_Width = 0;
		private int				m_Height = 0;
		private int				m_RedColorKey = -1;
		private int				m_GreenColorKey = -1;
		private int				m_BlueColorKey = -1;
		private boolean			m_OutputChanged = false;
		
//**************************************************************************
//****

public void Render( int ElapsedMilliseconds )
		{
		int Index;
		
		if( m_Ready == false )
			{
			for( Index=0; Index<m_BitmapListID.length; Index++ )
				Resource.m_Pool.Ping(m_BitmapListID[Index]);
			return;
			}
		
		if( m_OutputChanged == true )
			{
			m_OutputChanged = false;
			m_OutputBitmap.copyRect( m_BitmapList[m_CurrentFrame] );
			}
		
		if( m_ArtCycle == ANIMATEDBITMAP_CYCLE_NONE )
			return;

		m_ArtChangeMSCurrent += ElapsedMilliseconds;
		if( m_ArtChangeMSCurrent < m_ArtChangeMS )
			return;

		// Several intervals may pass in one call: an interval of 100 with 250 ms accumulated steps
		// twice and keeps 50.
		while( m_ArtChangeMSCurrent >= m_ArtChangeMS )
			{
			m_ArtChangeMSCurrent -= m_ArtChangeMS;

			switch( m_ArtCycle )
				{
				case ANIMATEDBITMAP_CYCLE_FORWARD:
					m_CurrentFrame++;
					if( m_CurrentFrame > m_EndID )
						m_CurrentFrame = m_StartID;
					break;

				case ANIMATEDBITMAP_CYCLE_BACKWARD:
					m_CurrentFrame--;
					if( m_CurrentFrame < m_StartID )
						m_CurrentFrame = m_EndID;
					break;

				// On overshoot the step is undone and reversed: in range 2..4, frame 4 going up
				// tries 5, returns to 4, then moves to 3.
				case ANIMATEDBITMAP_CYCLE_BACKFORTH:
					m_CurrentFrame += m_ArtCycleForward;
					if( m_CurrentFrame < m_StartID || m_CurrentFrame > m_EndID )
						{
						m_CurrentFrame -= m_ArtCycleForward;
						m_ArtCycleForward = -m_ArtCycleForward;
						m_CurrentFrame += m_ArtCycleForward;
						}
					break;
					
				case ANIMATEDBITMAP_CYCLE_RANDOM:
					// Rounds a value in 0..End-Start, so each end comes up half as often as an
					// inner frame; Start 2 and End 5 give 2 only when the random value is below
					// 1/6.
					m_CurrentFrame = m_StartID + (int)(Math.random()*(float)(m_EndID-m_StartID)+0.5);
					break;
				}
			}

		m_OutputBitmap.copyRect( m_BitmapList[m_CurrentFrame] );
		}

//**************************************************************************
//**** 

public AnimatedBitmap( String[] BitmapList, int Priority, int RedColorKey, int GreenColorKey, int BlueColorKey )
		{
		int IndexA;

		m_TotalFrames = BitmapList.length;
		m_BitmapList = new WTBitmap [m_TotalFrames];
		m_BitmapListID = new int [m_TotalFrames];
		for( IndexA=0; IndexA<m_TotalFrames; IndexA++ )
			{
			m_BitmapList[IndexA] = null;
			m_BitmapListID[IndexA] = Resource.m_Pool.Cache( BitmapList[IndexA], Priority, this );
			}

		m_RedColorKey = RedColorKey;
		m_GreenColorKey = GreenColorKey;
		m_BlueColorKey = BlueColorKey;
		}
		
//**************************************************************************
//**** 

protected void Destructor()
		{
		int Index;

		for( Index=0; Index<m_BitmapList.length; Index++ )
			{
			// Ids equal to -1 were not cached and are not removed.
			if( m_BitmapListID[Index] != -1 )
				{
				Resource.m_Pool.Remove( m_BitmapListID[Index], this );
				m_BitmapList[Index] = null;
				}
			}
			
		m_BitmapList = null;
		m_BitmapListID = null;

		if( m_OutputBitmap != null )
			{
			m_OutputBitmap.destroy();
			m_OutputBitmap = null;
			}
		}

//**************************************************************************
//**** 

public int GetHeight()
		{
		return m_Height;
		}

//**************************************************************************
//**** 

public int GetWidth()
		{
		return m_Width;
		}

//**************************************************************************
//**** 

public WTBitmap GetCurrentBitmap()
		{
		return m_OutputBitmap;
		}

//**************************************************************************
//**** 

public boolean IsReady()
		{
		return m_Ready;
		}

//**************************************************************************
//**** Our bitmap is ready

public void ResourceReady( int ResourceID )
		{
		boolean Success = true;
		int Index;
		
		for( Index=0; Index<m_BitmapList.length; Index++ )
			{
			// Each call fills any still-empty slot, so frames may arrive in any order; readiness
			// waits until no slot is null.
			if( m_BitmapList[Index] == null )
				{
				m_BitmapList[Index] = (WTBitmap)Resource.m_Pool.Get( m_BitmapListID[Index] );
				if( m_BitmapList[Index] == null )
					Success = false;
				}
			}
		
		if( Success == false )
			return;
		m_Width = m_BitmapList[0].getWidth();
		m_Height = m_BitmapList[0].getHeight();
		m_OutputBitmap = Resource.m_Wt.createBlankBitmap( m_Width, m_Height );
		// The constructor's arguments default to no colour key; it is applied only when all three
		// are given.
		if( m_RedColorKey != -1 && m_GreenColorKey != -1 && m_BlueColorKey != -1 )
			m_OutputBitmap.setColorKey( m_RedColorKey, m_GreenColorKey, m_BlueColorKey );
		m_OutputChanged = true;
		
		m_Ready = true;
		}

//**************************************************************************
//****

public void SetCycle( int ArtCycle, int ArtChangeMS, int StartID, int EndID )
		{
		m_ArtCycleForward = 1;
		m_ArtCycle = ArtCycle;
		m_ArtChangeMS = ArtChangeMS;
		m_ArtChangeMSCurrent = 0;
		m_StartID = StartID;
		m_EndID = EndID;
		// Start is reset to 0 when negative or above the given end, and end is clamped to the last
		// frame; with 5 frames, start 3 and end 9 become 3 and 4.
		if( m_StartID < 0 || m_StartID > m_EndID )
			m_StartID = 0;
		if( m_EndID < 0 || m_EndID >= m_BitmapList.length )
			m_EndID = m_BitmapList.length - 1;
		
		m_CurrentFrame = m_StartID;
		// Makes the next ready Render show the start frame at once.
		m_OutputChanged = true;
		}

//**************************************************************************
//**** End of class
		}
