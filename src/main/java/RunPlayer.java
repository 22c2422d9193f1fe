/**
 * Player for the running event. The constructor sets the frame ranges for actions 1, 2 and 5.
 * Render advances the animation, moves the player along X during actions 5 and 8, and keeps the
 * camera on the player. SetAction queues allowed transitions into m_NextActionList.
 */
public class RunPlayer extends Player
{
	/*
	============================================================
		Render
	============================================================
	*/
	public void Render( int Delta )
	{
		AdjustFrameModifier( Delta );
		float	frameStep = AdjustPlayerFrame( Delta );

		//
		// Custom code for race
		//
		switch( m_CurAction )
		{
			case 5:
			case 8:
				// The forward step is 0.1 times the value AdjustPlayerFrame returned for this
				// Delta; for example, 2.0 moves the player 0.2 units.
				SetXYZ( m_XPos + frameStep * 0.1f, m_YPos, m_ZPos );
			break;
		}

		//
		// Camera follows Player
		//
		GameObject.m_Camera.SetBasePos( m_XPos, m_YPos, m_ZPos );
	}


	/*
	============================================================
		SetAction
	============================================================
	*/
	public void SetAction( int NewAction )
	{
		// With current action 0, any request is queued as it stands, with no transition rules
		// applied.
		if( m_CurAction == 0 )
		{
			ClearActionList();
			m_NextActionList[ 0 ] = NewAction;
			return;
		}


		switch( NewAction )
		{
			case 0:
			case 1:
				{
					ClearActionList();
					m_NextActionList[ 0 ] = NewAction;
				}
				break;

			// From action 1, a request for 2 or for 5 queues 2 then 5; from any other action the
			// request is ignored.
			case 2:
				{
					switch( m_CurAction )
					{
						case 1:
							ClearActionList();
							m_NextActionList[ 0 ] = NewAction;
							m_NextActionList[ 1 ] = 5;
							break;
					}
				}
				break;

			case 5:
				{
					switch( m_CurAction )
					{
						case 1:
							ClearActionList();
							m_NextActionList[ 0 ] = 2;
							m_NextActionList[ 1 ] = 5;
							break;
					}
				}
				break;

			case 8:
				{
					switch( m_CurAction )
					{
						// Action 8 is accepted only during 5 and is followed by a return to 5.
						case 5:
							ClearActionList();
							m_NextActionList[ 0 ] = 8;
							m_NextActionList[ 1 ] = 5;
							break;
					}
				}
				break;
		}
	}


	/*
	============================================================
		ctor
	============================================================
	*/
	public RunPlayer()
	{
		super( 
				Resource.m_ResourceDir + "Art/Player/Male/skin1.wjp",
				Resource.m_ResourceDir + "Models/Player/Male/hurdle1.wt" );

		// Action 1 holds frame 0, action 2 plays frames 0 to 5 once, and action 5 loops frames 5
		// to 23.
		m_AnimStartFrame[ 1 ] = 0.0f;
		m_AnimEndFrame[ 1 ] = 0.0f;
		m_AnimLoop[ 1 ] = false;

		m_AnimStartFrame[ 2 ] = 0.0f;
		m_AnimEndFrame[ 2 ] = 5.0f;
		m_AnimLoop[ 2 ] = false;

		m_AnimStartFrame[ 5 ] = 5.0f;
		m_AnimEndFrame[ 5 ] = 23.0f;
		m_AnimLoop[ 5 ] = true;
	}


	/*
	============================================================
		Destructor
	============================================================
	*/
	public void Destructor()
	{
		super.Destructor();
	}
}
