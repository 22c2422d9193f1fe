/*
 * Drives the high-jump athlete on top of Player: a curved run-up along a circle, then a jump curve
 * fixed at takeoff and a bar-hit test along that curve. Render advances frames and then positions
 * the player according to the current action, keeping the camera base on it. SetAction turns
 * requests from HighJump into queued action sequences. The bar model and texture come from the
 * shared pool and are attached in Initialize once ResourceReady finds both, while the base class
 * loads the player itself; IsReady combines the two states. While the player is suspended, Render
 * moves nothing, and HighJump uses this to freeze the run during angle adjustment.
 */
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTModel;

/********************************************
*
*  Object Player
*
* ********************************************/
public class HighjumpPlayer extends Player
{

    private boolean m_Ready = false;

    // Bar model

    private WTModel m_ModelBar = null;
    private WTContainer m_ContainerBar = null;
    private WTBitmap m_BarTexture = null;

    // Jump params

    private float m_JumpStartX = 0;
    /**
     * Set by StartJump at takeoff: the landing x and z and the peak height of the jump curve.
     */
    private float m_JumpEndX = 0;
    private float m_JumpMaxY = 0;

    private float m_JumpStartZ = 0;
    private float m_JumpEndZ = 0;

    // User params

    public float m_JumpAngle = 0;

    // Player params

    private float m_BaseX = -4.0f;
    private float m_BaseY = 0f;
    private float m_BaseZ = -3.8f;
    private float m_CurX = 0;
    private float m_CurY = 0;
	private float m_CurZ = 0;

    /**
     * Run-up angles in degrees on a circle of radius 4.8 around (m_BaseX, m_BaseZ). The run covers
     * the quarter from 270 to 360.
     */
    public float m_StartArc = 270;
    public float m_EndArc = 360;
	/**
	 * Initialized from m_StartArc, which is declared above and so already holds 270.
	 */
	public float m_CurArc = m_StartArc;

    public float m_JumpStartFrame = 35;
    public float m_JumpEndFrame = 53;
    /**
     * Evaluates to 18, since both frame fields above are initialized first. The jump fraction
     * divides by this value.
     */
    private float m_JumpTotalFrames = m_JumpEndFrame - m_JumpStartFrame;

    /**
     * Set at most once per attempt during the jump and cleared by action 3. HighJump reads it to
     * score the attempt.
     */
    public boolean m_BarHit = false;

    /**
     * Makes StartJump and the jump sound run only on the first frame of action 6. Action 3 resets
     * it.
     */
    private boolean m_JumpLaunched = false;

    // Speed

    public int m_SpeedPercent = 0;


    // Bar resources and player sounds

    private int m_IDBarModel = -1;
    private int m_IDBarBitmap = -1;

    private int m_SoundJump = -1;
    private int m_SoundBar = -1;


    ///////////////////////////////////////////////////////////////////////////
    //
    // Interface Pri
    //
    ///////////////////////////////////////////////////////////////////////////


    public void Render(int TimePassed)
    {
        // Ready?

        if (!m_Ready)
        {
            // Until the bar is attached, Render pings both pool entries and skips all movement and
            // animation.
            Resource.m_Pool.Ping(m_IDBarModel);
            Resource.m_Pool.Ping(m_IDBarBitmap);
            return;
        }

     	// Backdoor

		if (m_SuspendPlayer)
			return;

        // Calc. variable frame modifier based on user input.

        if( (m_CurAction == 4)	|| (m_CurAction == 5))
        {
            // During start and run, the frame modifier follows player input and the HUD speed
            // percentage is refreshed. Action 12 keeps the last modifier, and every other action
            // uses a fixed 0.3.
            AdjustFrameModifier(TimePassed);
            m_SpeedPercent = GetSpeedPercentage();
        }
        else
        if (m_CurAction != 12)
        {
            m_FrameModifier = 0.3f;
        }

        // NewFrame is the frame advance for this tick, and it also drives the run-up arc below.
        float NewFrame = AdjustPlayerFrame(TimePassed);

        // Animation state machine

        switch(m_CurAction)
        {
            case 3:
                float Radius = 4.8f;

                m_JumpLaunched = false;
                m_SpeedPercent = 0;
                m_CurArc = m_StartArc;

				// Degrees to radians
				float Angle =  m_CurArc/57.32484f;

				// Resets the player to the start of the arc. 270 degrees converts to about 4.71
				// radians, where cos is near 0 and sin near -1, so the player stands near x -4.0,
				// z -8.6.
				SetXYZ(m_BaseX + (float)Math.cos(Angle)*Radius, 0f, m_BaseZ + (float)Math.sin(Angle)*Radius);

                m_BarHit = false;
                if (m_ModelBar != null)
                    m_ModelBar.setDxAnimationTime(0f);
                break;

            case 4:
            case 5:
            case 12:

                Radius = 4.8f;

				// The arc advances 0.6 degrees per frame unit and is clamped at 360, where
				// HighJump tests for equality. At 360 the player is near x 0.8, z -3.8.
				m_CurArc += NewFrame*0.6f;

				if (m_CurArc > m_EndArc)
				    m_CurArc = m_EndArc;

    			Angle =  m_CurArc/57.32484f;

                float NewX, NewY, NewZ;
                NewX = m_BaseX + (float)Math.cos(Angle)*Radius;
                NewY = 0f;
                NewZ = m_BaseZ + (float)Math.sin(Angle)*Radius;

                SetXYZ(NewX, NewY, NewZ);

                // Rotates the model about the vertical axis by the negative of the arc covered,
                // which is 0 at the start and -90 at the end.
                m_Container.setOrientation(0.0f, 1.0f, 0.0f, -(m_CurArc - m_StartArc));

                // Move the camera right behind the player

                GameObject.m_Camera.SetBasePos(NewX, NewY, NewZ);
                break;

            case 6:

                // Start jump if needed
                if (!m_JumpLaunched)
                {
                    m_JumpLaunched = true;
                    StartJump();
                    Resource.m_SoundManager.Play(m_SoundJump, false);
                }

                //
                // Jump value fraction based on play increment
                //

                float JumpFraction;
                // On the landing frame the fraction is forced to 1, so the position ends exactly
                // on the computed landing point.
                if (m_CurFrame == m_JumpEndFrame)
                {
                    JumpFraction = 1.0f;
                    SetAction(9);
                }

                else
                    JumpFraction = (m_CurFrame - m_JumpStartFrame)/m_JumpTotalFrames;

                //
                // Map the jump curve
                //

                NewX = m_JumpStartX + (m_JumpEndX - m_JumpStartX)*JumpFraction;
    			// Height follows half a sine wave: it is 0 at fractions 0 and 1 and peaks near
    			// m_JumpMaxY at 0.5. Frame 44, for example, gives (44 - 35) / 18 = 0.5. Meanwhile
    			// x and z move linearly.
    			NewY = ((float)Math.sin(3.14f * JumpFraction))*m_JumpMaxY;
                NewZ = m_JumpStartZ + (m_JumpEndZ - m_JumpStartZ)*JumpFraction;

                SetXYZ(NewX, NewY, NewZ);

                // Check for bar hit
                if (! m_BarHit)
                {
                    float BarX = 1.37f, BarY = 1f;                              // Bar position
                    float DeltaX = 0.2f, DeltaY = 0.7f;

                    // A hit occurs when x is strictly between 1.17 and 1.57 while y is below 0.7,
                    // the lower of the two height limits. The test runs only until the first hit.
                    boolean Hit = NewX > BarX - DeltaX  && NewX < BarX + DeltaX && NewY < BarY && NewY < DeltaY;
                    if (Hit)
                    {
                        m_BarHit = true;
                        Resource.m_SoundManager.Play(m_SoundBar, false);

                        if (GameObject.m_Crowd != null)
                            GameObject.m_Crowd.CrowdSadEmotion();

                        // The bar animation time was reset to 0 in action 3, so each attempt
                        // replays it from the start.
                        if (m_ModelBar != null)
                            m_ModelBar.playDxAnimation(-1.0f, -1.0f, false);
                    }
                }

                // Move the camera right behind the player

                GameObject.m_Camera.SetBasePos(NewX, NewY, NewZ);
                break;
        }
    }

    public void SetAction(int NewAction)
    {
    	// When there is no current action, any request replaces the queue as given.
    	if (m_CurAction == 0)
    	{
            ClearActionList();
            m_NextActionList[0] = NewAction;
    	    return;
    	}

        // Requests other than 0, 3, 5 and 6 leave the queue untouched.
        switch (NewAction)
        {
            case 0:
            case 3:
                ClearActionList();
                m_NextActionList[0] = NewAction;
                break;

            // Running can only start from the standing pose, where action 3 becomes 4 followed by
            // 5. From any other action the request is dropped.
            case 5:
                switch (m_CurAction)
                {
                    case 3:
                        ClearActionList();
                        m_NextActionList[0] = 4;
                        m_NextActionList[1] = 5;
                        break;
                }
                break;

            case 6:
                ClearActionList();
                // The jump queues the 24 to 35 transition (action 12, marked immediate) before the
                // 35 to 53 jump frames.
                m_NextActionList[0] = 12;
                m_NextActionList[1] = 6;
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //  Init routines
    //
    ///////////////////////////////////////////////////////////////////////////

    private void Initialize()
    {
        // Called only after both bar resources have been fetched. The textured bar goes into the
        // container that is already on the stage.
        m_ModelBar.setTexture(m_BarTexture);
        m_ContainerBar.attach(m_ModelBar);

        m_Ready = true;
    }

    public HighjumpPlayer()
    {
        super(	  Resource.m_ResourceDir + "Art/Player/Male/skin1.wjp",
                  Resource.m_ResourceDir + "Models/Player/Male/highjump1.wt");

        // The bar texture and model are cached with this as the listener, so ResourceReady fires
        // as they arrive.
        m_IDBarBitmap = Resource.m_Pool.Cache(Resource.m_ResourceDir + "Art/Stadium/olympictexture01.wjp", 200, this);
        m_IDBarModel = Resource.m_Pool.Cache(Resource.m_ResourceDir + "Models/Event/highjumpbar.wt", 200, this);

        // Create the W-T object and attach it to the scene graph
        m_ContainerBar = Resource.m_Wt.createContainer();
        Resource.m_Stage.addObject(m_ContainerBar);

        //
        // Animation table fill for Highjump.
        //

        m_AnimStartFrame[3] = 0;
        // Frame ranges per action: 3 holds frame 0, 4 plays 0 to 5, 5 loops 5 to 24, 12 plays 24
        // to 35, 6 plays the jump from 35 to 53, and 9 plays 53 to 103 after landing.
        m_AnimEndFrame[3] = 0;
        m_AnimLoop[3] = false;

        m_AnimStartFrame[4] = 0;
        m_AnimEndFrame[4] = 5;
        m_AnimLoop[4] = false;

        m_AnimStartFrame[5] = 5;
        m_AnimEndFrame[5] = 24;
        m_AnimLoop[5] = true;

        m_AnimStartFrame[12] = 24;
        m_AnimEndFrame[12] = m_JumpStartFrame;
        m_AnimLoop[12] = false;

        m_AnimStartFrame[6] = m_JumpStartFrame;
        m_AnimEndFrame[6] = m_JumpEndFrame;
        m_AnimLoop[6] = false;

        m_AnimStartFrame[9] = m_JumpEndFrame;
        m_AnimEndFrame[9] = 103;
        m_AnimLoop[9] = false;

        m_AnimImmediate[12] = true;

        // Sounds
        m_SoundJump = Resource.m_SoundManager.Cache(Resource.m_ResourceDir + "Audio/Player/highjump_jump.wwv", 7000);
        m_SoundBar = Resource.m_SoundManager.Cache(Resource.m_ResourceDir + "Audio/Player/highjump_bardrop.wwv", 7000);
    }

    /**
     * Fetches each bar resource that is still missing and keeps it. Returns false while either one
     * is unavailable.
     */
    private boolean EverythingIsLoaded()
    {
        boolean Ret = true;

        if (m_ModelBar == null)
        {
            m_ModelBar = (WTModel)Resource.m_Pool.Get(m_IDBarModel);
            if (m_ModelBar == null)
            {
                Ret = false;
            }
        }

        if (m_BarTexture == null)
        {
            m_BarTexture = (WTBitmap)Resource.m_Pool.Get(m_IDBarBitmap);
            if (m_BarTexture == null)
            {
                Ret = false;
            }
        }

        return Ret;
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //  Destructor
    //
    ///////////////////////////////////////////////////////////////////////////

    public void Destructor()
    {

        // Sounds are removed first, then the bar container leaves the stage, then the pool entries
        // are returned. The base class cleans up last.
        if (m_SoundBar != -1)
            Resource.m_SoundManager.Remove(m_SoundBar);
        if (m_SoundJump != -1)
            Resource.m_SoundManager.Remove(m_SoundJump);

        if (m_ContainerBar != null)
        {
            Resource.m_Stage.removeObject(m_ContainerBar);
            m_ContainerBar.detach();
            m_ContainerBar = null;
        }

        if (m_IDBarModel != -1)
        {
            Resource.m_Pool.Remove(m_IDBarModel, this);
            m_ModelBar = null;
        }

        if (m_IDBarBitmap != -1)
        {
            Resource.m_Pool.Remove(m_IDBarBitmap, this);
            m_BarTexture = null;
        }

        super.Destructor();
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //  Callbacks
    //
    ///////////////////////////////////////////////////////////////////////////

    public void ResourceReady(int ID)
    {
        // The base class is called first so the player's own resources keep loading. The bar is
        // built on the first callback that finds both its resources.
        super.ResourceReady(ID);

        if (m_Ready || !EverythingIsLoaded())
            return;

        Initialize();
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //  Privee
    //
    ///////////////////////////////////////////////////////////////////////////

    private void StartJump()
    {
        final float V0MaxY = 0.7f;
        final float GX = 0.3f;

        float Angle =  m_JumpAngle/57.32484f;

        m_JumpStartX = m_XPos;
        m_JumpStartZ = m_ZPos;

        // Example with an angle of 45 and a frame modifier of 0.3: cos times sin is 0.5, so the
        // landing lands 0.845 further in x and 0.045 in z, and the peak height is 0.3 × 0.7 ×
        // 0.707 ≈ 0.148. The cos times sin term peaks at 45 degrees, while the height keeps
        // growing with the angle.
        m_JumpEndX = m_JumpStartX + 0.8f + GX*m_FrameModifier*(float)Math.cos(Angle)*(float)Math.sin(Angle);
        m_JumpEndZ = m_JumpStartZ + GX*m_FrameModifier*(float)Math.cos(Angle)*(float)Math.sin(Angle);

        m_JumpMaxY = m_FrameModifier*V0MaxY*(float)Math.sin(Angle);

        // Also refreshes the HUD speed value at takeoff.
        m_SpeedPercent = GetSpeedPercentage();
    }

    //
    // Are we ready
    //
    public boolean IsReady()
    {
        // Uses the non-short-circuit &, so both parts are evaluated. The result is true only when
        // the base resources and the bar are both ready.
        return super.IsReady() & (m_Ready);
    }
}
