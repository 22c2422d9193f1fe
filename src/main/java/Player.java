/*
 * Base athlete for the events. The constructor caches the skin and the model through the shared
 * pool with itself as the listener, and ResourceReady textures the model and attaches it to
 * m_Container, which is on the stage from the start. Each action has a frame range; the
 * subclasses fill in the ranges and queue actions in m_NextActionList, and AdjustPlayerFrame
 * plays them in order. The player's speed rises with each IncreaseSpeed and decays over time; it
 * sets m_FrameModifier, how fast the animation and so the player moves.
 */
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTModel;

public class Player implements PlayerConstants, PoolInterface
{
	private static final int	ACTION_COUNT			= 16;

	public int					m_NextActionList[]		= new int[ ACTION_COUNT ];
	public int					m_CurAction				= 0;
	public float				m_AnimStartFrame[]		= new float[ ACTION_COUNT ];
	public float				m_AnimEndFrame[]		= new float[ ACTION_COUNT ];
	public boolean				m_AnimLoop[]			= new boolean[ ACTION_COUNT ];
	/**
	 * An immediate action starts as soon as it is queued instead of waiting for the current one.
	 */
	public boolean				m_AnimImmediate[]		= new boolean[ ACTION_COUNT ];
	public float				m_CurFrame				= 0;
	public float				m_FrameModifier			= 0.5f;
	public float				m_XPos					= 0;
	public float				m_YPos					= 0;
	public float				m_ZPos					= 0;
	public boolean				m_SuspendPlayer			= false;
	public WTContainer			m_Container				= null;

	/**
	 * 0 to 1; each speed key release adds a tenth and it falls off by a share each millisecond.
	 */
	private float				m_Speed					= 0;
	private boolean				m_Ready					= false;
	private boolean				m_AnimDone				= false;
	private int					m_SkinID				= -1;
	private int					m_ModelID				= -1;
	private int					m_SoundStart			= -1;
	private WTBitmap			m_Skin					= null;
	private WTModel				m_Model					= null;


	/*
	============================================================
		Render
	============================================================
	*/
	public void Render( int Delta )
	{
		if( m_SuspendPlayer )
		{
			return;
		}
		AdjustFrameModifier( Delta );
		AdjustPlayerFrame( Delta );
	}


	/*
	============================================================
		AdjustFrameModifier
	============================================================
	*/
	public void AdjustFrameModifier( int Delta )
	{
		m_Speed -= m_Speed * Delta * 0.0005f;
		if( m_Speed < 0 )
		{
			m_Speed = 0;
		}
		// 0.5 standing still, 2.5 at full speed.
		m_FrameModifier = 0.5f + 2.0f * m_Speed;
	}


	/*
	============================================================
		AdjustPlayerFrame
	============================================================
	*/
	public float AdjustPlayerFrame( int Delta )
	{
		// The next queued action starts when it is immediate or the current one has played out.
		int next = m_NextActionList[ 0 ];
		if( next != -1 && ( m_AnimImmediate[ next ] || m_AnimDone || m_CurAction == 0 ) )
		{
			for( int i = 1 ; i < ACTION_COUNT ; i++ )
			{
				m_NextActionList[ i - 1 ] = m_NextActionList[ i ];
			}
			m_NextActionList[ ACTION_COUNT - 1 ] = -1;
			m_CurAction = next;
			m_CurFrame = m_AnimStartFrame[ next ];
			m_AnimDone = false;
		}

		float start = m_AnimStartFrame[ m_CurAction ];
		float end = m_AnimEndFrame[ m_CurAction ];
		float move = Delta * 0.022f * m_FrameModifier;

		m_CurFrame += move;
		if( m_CurFrame >= end )
		{
			if( m_AnimLoop[ m_CurAction ] && end > start )
			{
				m_CurFrame = start + ( m_CurFrame - start ) % ( end - start );
			}
			else
			{
				m_CurFrame = end;
			}
			m_AnimDone = true;
		}

		if( m_Model != null )
		{
			m_Model.setDxAnimationTime( m_CurFrame );
		}
		return( move );
	}


	/*
	============================================================
		SetAction
	============================================================
	*/
	public void SetAction( int NewAction )
	{
		ClearActionList();
		m_NextActionList[ 0 ] = NewAction;
	}


	public void ClearActionList()
	{
		for( int i = 0 ; i < ACTION_COUNT ; i++ )
		{
			m_NextActionList[ i ] = -1;
		}
	}


	public void SetXYZ( float X, float Y, float Z )
	{
		m_XPos = X;
		m_YPos = Y;
		m_ZPos = Z;
		m_Container.setAbsolutePosition( X, Y, Z );
	}

	public float GetX()	{ return( m_XPos ); }
	public float GetY()	{ return( m_YPos ); }
	public float GetZ()	{ return( m_ZPos ); }

	public void SuspendPlayer( boolean Suspend )
	{
		m_SuspendPlayer = Suspend;
	}

	public int GetSpeedPercentage()
	{
		return( (int)( m_Speed * 100 ) );
	}

	public void IncreaseSpeed()
	{
		m_Speed += 0.1f;
		if( m_Speed > 1 )
		{
			m_Speed = 1;
		}
	}

	public void PlayStartSound()
	{
		Resource.m_SoundManager.Play( m_SoundStart, false );
	}

	public boolean IsReady()
	{
		return( m_Ready );
	}


	/*
	============================================================
		ResourceReady
	============================================================
	*/
	public void ResourceReady( int ID )
	{
		if( m_Ready )
		{
			return;
		}
		if( m_Skin == null )
		{
			m_Skin = (WTBitmap)Resource.m_Pool.Get( m_SkinID );
		}
		if( m_Model == null )
		{
			m_Model = (WTModel)Resource.m_Pool.Get( m_ModelID );
		}
		if( m_Skin == null || m_Model == null )
		{
			return;
		}

		m_Model.setTexture( m_Skin );
		m_Container.attach( m_Model );
		m_Ready = true;
	}


	/*
	============================================================
		ctor
	============================================================
	*/
	public Player( String SkinPath, String ModelPath )
	{
		ClearActionList();

		m_Container = Resource.m_Wt.createContainer();
		Resource.m_Stage.addObject( m_Container );

		m_SkinID = Resource.m_Pool.Cache( SkinPath, 200, this );
		m_ModelID = Resource.m_Pool.Cache( ModelPath, 200, this );
		m_SoundStart = Resource.m_SoundManager.Cache( Resource.m_ResourceDir + "Audio/Player/start_gun.wwv", 7000 );
	}


	/*
	============================================================
		Destructor
	============================================================
	*/
	public void Destructor()
	{
		if( m_Container != null )
		{
			Resource.m_Stage.removeObject( m_Container );
			m_Container.detach();
			m_Container = null;
		}
		Resource.m_Pool.Remove( m_ModelID, this );
		Resource.m_Pool.Remove( m_SkinID, this );
		Resource.m_SoundManager.Remove( m_SoundStart );
		m_Model = null;
		m_Skin = null;
	}
}
