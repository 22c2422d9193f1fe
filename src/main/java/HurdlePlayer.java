/**
 * Hurdles-event player that moves along X while animating and steers which actions run. The
 * constructor maps actions 1, 2, 5 and 8 to model frame ranges and caches the jump sound.
 * SetAction checks each request against the current action and writes an action sequence into
 * m_NextActionList. Render advances the animation, moves the player forward during running and
 * jumping, and keeps the camera on the player.
 */
public class HurdlePlayer extends Player
{
/**************************************** PRIVATE VARS ****************************************/
	private int m_SoundHurdleJump = -1;

/**************************************** PUBLIC METHODS ****************************************/
	/**************************************** Render ****************************************/
	public void Render(int msSinceLastUpdate)
{
	// Adjust the frame modifier based on the current action
	AdjustFrameModifier(	msSinceLastUpdate);

	// Adjust the position based on the current animation
	float MoveAmount = AdjustPlayerFrame(	msSinceLastUpdate);

	// Only the running (5) and hurdle jump (8) actions move the player; any other action only
	// animates in place.
	switch(m_CurAction)
	{
		case 5: // Running
		case 8: // Hurdle jump
		{
			// Forward speed is a tenth of the animation's move amount: an amount of 20 moves the
			// player 2 units along X.
			SetXYZ(m_XPos + (MoveAmount * 0.10f),m_YPos,m_ZPos);
			break;
		}
		default:
			break;
	}

	// Adjust the camera position
	GameObject.m_Camera.SetBasePos(m_XPos,m_YPos,m_ZPos);
}

	/**************************************** SetAction ****************************************/
	public void SetAction(int PlayerAction)
{
	// Is this just the start of the level?
	if(m_CurAction == 0)
	{
		// While the current action is 0, any requested action is queued as is and the rules below
		// are skipped.
		ClearActionList();
		m_NextActionList[0] = PlayerAction;
		return;
	}

	switch(PlayerAction)
	{
		case 0:
		case 1:
		{
			// Actions 0 and 1 replace whatever is queued, whatever the current action is.
			ClearActionList();
			m_NextActionList[0] = PlayerAction;
			return;
		}
		case 2:
		{
			// A request for 2 only works from action 1, where it queues 2 followed by 5; requests
			// from any other action are ignored.
			switch(m_CurAction)
			{
				case 1: // Start up, then keep running
				{
					ClearActionList();
					m_NextActionList[0] = 2;
					m_NextActionList[1] = 5;
					return;
				}
				default:
					return;
			}
		}
		case 5:
		{
			// Asking for 5 follows the same rule as 2, so from action 1 both lead through the
			// startup animation into running.
			switch(m_CurAction)
			{
				case 1: // Start up, then keep running
				{
					ClearActionList();
					m_NextActionList[0] = 2;
					m_NextActionList[1] = 5;
					return;
				}
				default:
					return;
			}
		}
		case 8: // This action represents a player hurdle jump
		{
			switch(m_CurAction)
			{
				case 5: // Can only jump a hurdle while running
				{
					// The sound plays only when the jump is accepted, once per queued jump.
					ClearActionList();
					m_NextActionList[0] = 8;
					m_NextActionList[1] = 5; // Resume running afterwards
					Resource.m_SoundManager.Play(m_SoundHurdleJump,false);
					return;
				}
				default:
					return;
			}
		}
		default:
			break;
	}
}

	/**************************************** Constructor ****************************************/
	public HurdlePlayer()
{
	// Load the skin and model
	super(Resource.m_ResourceDir + "Art/Player/Male/skin1.wjp", // Texture filename
				Resource.m_ResourceDir + "Models/Player/Male/hurdle1.wt"); // Model filename

	// Setup the hurdling animation
	m_AnimStartFrame[1] = 0.0f;
	// Action 1 holds frame 0, a still pose before the startup run.
	m_AnimEndFrame[1] = 0.0f;
	m_AnimLoop[1] = false;

	m_AnimStartFrame[2] = 0.0f;
	m_AnimEndFrame[2] = 5.0f;
	m_AnimLoop[2] = false;

	m_AnimStartFrame[5] = 5.0f;
	m_AnimEndFrame[5] = 23.0f;
	m_AnimLoop[5] = true;

	// Frames 23 to 49 play once, after which the queued action 5 resumes running.
	m_AnimStartFrame[8] = 23.0f;
	m_AnimEndFrame[8] = 49.0f;
	m_AnimLoop[8] = false;
	m_AnimImmediate[8] = true;

	// Load the audio
	m_SoundHurdleJump = Resource.m_SoundManager.Cache(Resource.m_ResourceDir + "Audio/Player/hurdle_jump.wwv",7000);
}

	/**************************************** Destructor ****************************************/
	public void Destructor()
{
	// Free the audio
	if(m_SoundHurdleJump != -1)
		Resource.m_SoundManager.Remove(m_SoundHurdleJump);

	// Free the object
	super.Destructor();
}
}
