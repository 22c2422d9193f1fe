/*
 * Extends the base Player with a javelin that is carried during the run-up and flies after
 * release. The constructor caches one texture and two models in the pool, creates a container for
 * each model, fills the per-action animation frame tables and caches the throw and land sounds.
 * Pool callbacks reach ResourceReady, which calls Initialize once EverythingIsLoaded finds all
 * three resources. Render then drives the current action on each frame and, during flight, updates
 * m_CurJavelinLaunchDistance and the travel times, which the event reads. SetAction queues actions
 * in the base class's m_NextActionList.
 */
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTModel;

//Player class
public class JavelinPlayer extends Player
{
	//Flags
	private boolean m_Ready = false;										//True if we are ready to go

	//Models
	private WTModel m_ModelCarryJavelin = null;							//Holding javelin to throw
	private WTModel m_ModelThrowJavelin = null;		//Flying javelin
	private WTContainer m_ContainerCarryJavelin = null;
	private WTContainer m_ContainerThrowJavelin = null;

	//Textures
	private WTBitmap   m_JavelinTexture = null;

	//Javelin throw
	private float m_JavelinStartX = 0;					//Start X coord
	private float m_JavelinEndX = 0;						//End X coord
	private float m_JavelinMaxY = 0;						//Max height of the flight
	public float m_JavelinCurTravelTime = 0;			//Elapsed time of throw
	/**
	 * Reset to 3000 by each StartJavelinThrow. Render clamps the elapsed time to this value so
	 * that the two become exactly equal on landing.
	 */
	public float m_JavelinTotalTravelTime = 3000;	//Total time to complete throw
	public float m_ThrowAngle = 0;						//Throw angle
	private boolean m_JavelinLaunched = false;			//Javelin launched

	public float m_CurJavelinLaunchDistance = 0;		//Current launch distance
	/**
	 * The distance in Render is measured from this X position.
	 */
	public float m_ThrowLine = -13.55f;					//X position of the throw line

	//Id's of resources
	private int m_IdJavelinBitmap = -1;
	private int m_IdJavelinCarryModel = -1;
	private int m_IdJavelinThrowModel = -1;
	private int m_SoundThrow = -1;
	private int m_SoundLand = -1;
	/**
	 * Guards the land sound so it plays once.
	 */
	private boolean m_LandSoundNotPlayed = true;

	//Update the 3D world information and render image
	public void Render( int TimeDifference )
	{
		//Check for ready
		if( !m_Ready )
		{
			Resource.m_Pool.Ping( m_IdJavelinBitmap );
			Resource.m_Pool.Ping( m_IdJavelinCarryModel );
			Resource.m_Pool.Ping( m_IdJavelinThrowModel );
			// Until Initialize runs, the player does nothing on screen and the pool items are
			// pinged on each frame.
			return;
		}

		//Check for player suspended
		if( m_SuspendPlayer ) return;

		//Adjust the speed modifier for this player when the frame should be updated (not while throwing)
		if( m_CurAction != 7 && m_CurAction != 9 ) AdjustFrameModifier( TimeDifference );

		//Adjust the frame of the current player action based on how much time passed
		float Scale = AdjustPlayerFrame( TimeDifference );

		//Check for current action
		switch( m_CurAction )
		{
		case 3: //Carry idle
			 // Resetting these in idle lets a later flight start its throw afresh.
			 m_JavelinLaunched = false;
			 m_LandSoundNotPlayed = true;
			 m_CurJavelinLaunchDistance = 0;
			 m_ContainerCarryJavelin.setVisible( true );
			 m_ContainerThrowJavelin.setVisible( false );
			if( m_ModelCarryJavelin != null ) m_ModelCarryJavelin.setDxAnimationTime( m_CurFrame );
			m_ContainerCarryJavelin.setAbsolutePosition( m_XPos, m_YPos, m_ZPos );
			break;
		case 4: //Run up
		case 5:
			// X grows by a tenth of the scale that AdjustPlayerFrame returned, and the camera
			// follows the carried javelin.
			SetXYZ( m_XPos + (Scale*0.1f), m_YPos, m_ZPos );
			m_ContainerCarryJavelin.setAbsolutePosition( m_XPos, m_YPos, m_ZPos );
			if( m_ModelCarryJavelin != null ) m_ModelCarryJavelin.setDxAnimationTime( m_CurFrame );
			m_ContainerCarryJavelin.setVisible( true );
			m_ContainerThrowJavelin.setVisible( false );
			GameObject.m_Camera.SetBasePos( m_XPos, m_YPos, m_ZPos );
			break;

		case 7: //Throw motion
			if( m_ModelCarryJavelin != null ) m_ModelCarryJavelin.setDxAnimationTime( m_CurFrame );
			break;

		case 9: //Javelin flying
			// m_JavelinLaunched makes the throw setup and the throw sound happen only on the first
			// frame of action 9.
			if( !m_JavelinLaunched )
			{
				m_JavelinLaunched = true;
				StartJavelinThrow();
				Resource.m_SoundManager.Play( m_SoundThrow, false );
			}
			//Increment the javelin fly time
			m_JavelinCurTravelTime += TimeDifference;
			// For example, with a total of 3000, an elapsed 2990 plus a 20 ms frame gives 3010,
			// which is clamped to 3000. That equality is what the event waits for.
			if( m_JavelinCurTravelTime > m_JavelinTotalTravelTime )
			{
				m_JavelinCurTravelTime = m_JavelinTotalTravelTime;
				if( m_LandSoundNotPlayed )
				{
					m_LandSoundNotPlayed = false;
					Resource.m_SoundManager.Play( m_SoundLand, false );
				}
			}

			{
				//Calculate the trajectory distance throw
				float TravelRatio;
				float NewX;
				float NewY;
				float NewZ;
				TravelRatio = (m_JavelinCurTravelTime/m_JavelinTotalTravelTime);

				// X moves linearly from start to end, shifted by -0.35.
				NewX = -0.35f + m_JavelinStartX + ((m_JavelinEndX - m_JavelinStartX)*TravelRatio);
				// Height follows sin(3.4*ratio), which peaks near ratio 0.46 and ends at about
				// -0.26. With m_JavelinMaxY = 2.83, it rises to 4.48 and lands at about 0.93.
				NewY = 1.65f + ((float)Math.sin(3.4f*TravelRatio)*m_JavelinMaxY);
				NewZ = m_ZPos - 0.9f;

				// The javelin's tilt goes linearly from 25 at release to -25 at landing.
				m_ContainerThrowJavelin.setOrientation( 0.0f, 0.0f, 1.0f, 25.0f+(-50.0f * TravelRatio) );
				m_ContainerThrowJavelin.setAbsolutePosition( NewX, NewY, NewZ );
				GameObject.m_Camera.SetBasePos( NewX, NewY, NewZ );

				//Convert launch distance to meters
				m_CurJavelinLaunchDistance = (NewX - m_ThrowLine) * 2.0f;
				if( m_CurJavelinLaunchDistance < 0 )
				{
					m_CurJavelinLaunchDistance = 0;
				}
			}
			break;
	   }
	}

	//Set the current action/behavioral goal
	public void SetAction( int NewAction )
	{
		//Check if we have no current action..just set it
		if( m_CurAction == 0 )
		{
			// With no current action, the requested action is queued as is.
			ClearActionList();
			m_NextActionList[0] = NewAction;
			return;
		}

		//Select behavior based on desired action
		switch( NewAction )
		{
		case 0:
			//Just set it by clearing action list and setting
			ClearActionList();
			m_NextActionList[0] = NewAction;
			break;

		case 3:
			ClearActionList();
			m_NextActionList[0] = 3;
			break;
		case 5:				//Make sure we go from carry idle
			switch( m_CurAction )
			{
				// A run can only start from carry idle. It queues the run-up, action 4, and then
				// action 5, which loops. From any other action the request is ignored.
				case 3:
					//Start the run up, then keep running
					ClearActionList();
					m_NextActionList[0] = 4;
					m_NextActionList[1] = 5;
					break;

				default: //Do nothing..unknown action sequence
					break;
			}
			break;

		// Action 9 is always queued after 7, so the flight begins when the throw animation ends.
		// Actions that are not listed are ignored while another one is current.
		case 7:							//Make sure we perform full throw sequence
			ClearActionList();
			m_NextActionList[0] = 7;
			m_NextActionList[1] = 9;
			break;
		}
	}

	//Called when all resources are ready for this object
	private void Initialize()
	{
		//Attach shape to container(s)

		//(Carry idle position model)
		m_ModelCarryJavelin.setTexture( m_JavelinTexture );
		m_ContainerCarryJavelin.setVisible( false );
		m_ContainerCarryJavelin.attach( m_ModelCarryJavelin );

		//(Throw position model)
		m_ModelThrowJavelin.setTexture( m_JavelinTexture );
		m_ContainerThrowJavelin.setVisible( false );
		m_ContainerThrowJavelin.attach( m_ModelThrowJavelin );

		// Render only does real work after this flag is set.
		m_Ready = true;
	}

	//Constructor
	public JavelinPlayer()
	{
		// The base class gets the body skin and the javelin-stance body model. The javelin items
		// follow in separate pool entries.
		super( Resource.m_ResourceDir + "Art/Player/Male/skin1.wjp", Resource.m_ResourceDir + "Models/Player/Male/javelin1.wt" );
		m_IdJavelinBitmap = Resource.m_Pool.Cache( Resource.m_ResourceDir + "Art/Stadium/olympictexture01.wjp", 200, this );
		m_IdJavelinCarryModel = Resource.m_Pool.Cache( Resource.m_ResourceDir + "Models/Event/javelinuptorelease.wt", 200, this );
		m_IdJavelinThrowModel = Resource.m_Pool.Cache( Resource.m_ResourceDir + "Models/Event/javelinafterrelease.wt", 200, this );

		//Create container for model
		m_ContainerCarryJavelin = Resource.m_Wt.createContainer();
		Resource.m_Stage.addObject( m_ContainerCarryJavelin );
		m_ContainerThrowJavelin = Resource.m_Wt.createContainer();
		Resource.m_Stage.addObject( m_ContainerThrowJavelin );

		//Setup animation timing
		m_AnimStartFrame[3] = 0; m_AnimEndFrame[3] = 0; m_AnimLoop[3] = false;
		m_AnimStartFrame[4] = 0; m_AnimEndFrame[4] = 5; m_AnimLoop[4] = false;
		m_AnimStartFrame[5] = 5; m_AnimEndFrame[5] = 23; m_AnimLoop[5] = true;
		// Action 7 plays frames 38 to 66, and the flight continues from 66 to 93. Neither loops.
		m_AnimStartFrame[7] = 38; m_AnimEndFrame[7] = 66; m_AnimLoop[7] = false;
		m_AnimStartFrame[9] = 66; m_AnimEndFrame[9] = 93; m_AnimLoop[9] = false;
		m_AnimImmediate[7] = true;

		//Sounds
		m_SoundThrow = Resource.m_SoundManager.Cache( Resource.m_ResourceDir + "Audio/Player/javelin_throw.wwv", 7000 );
		m_SoundLand = Resource.m_SoundManager.Cache( Resource.m_ResourceDir + "Audio/Player/javelin_land.wwv", 7000 );
	}

	//See if resources have been fetched yet
	private boolean EverythingIsLoaded()
	{
		boolean CompletelyLoaded = true;

		//Javelin: Carry
		if( m_ModelCarryJavelin == null )
		{
			m_ModelCarryJavelin = (WTModel)Resource.m_Pool.Get( m_IdJavelinCarryModel );
			if( m_ModelCarryJavelin == null ) CompletelyLoaded = false;
		}

		//Javelin: Throw
		if( m_ModelThrowJavelin == null )
		{
			m_ModelThrowJavelin = (WTModel)Resource.m_Pool.Get( m_IdJavelinThrowModel );
			if( m_ModelThrowJavelin == null ) CompletelyLoaded = false;
		}

		// Like the event's loader, each missing resource is fetched on each call, and resources
		// already held are skipped.
		if( m_JavelinTexture == null )
		{
			m_JavelinTexture = (WTBitmap)Resource.m_Pool.Get( m_IdJavelinBitmap );
			if( m_JavelinTexture == null ) CompletelyLoaded = false;
		}

		return CompletelyLoaded;
	}

	//Clean destructor
	public void Destructor()
	{
		//Sounds
		if( m_SoundThrow != -1 ) Resource.m_SoundManager.Remove( m_SoundThrow );
		if( m_SoundLand != -1 ) Resource.m_SoundManager.Remove( m_SoundLand );

		//Javelin: Carry
		if( m_ContainerCarryJavelin != null )
		{
			// Each container is taken off the stage before its model's pool entry is released, and
			// then the base class cleans up last.
			Resource.m_Stage.removeObject( m_ContainerCarryJavelin );
			m_ContainerCarryJavelin.detach();
			m_ContainerCarryJavelin = null;
		}
		if( m_IdJavelinCarryModel != -1 )
		{
			Resource.m_Pool.Remove( m_IdJavelinCarryModel, this );
			m_ModelCarryJavelin = null;
		}

		//Javelin: Throw
		if( m_ContainerThrowJavelin != null )
		{
			Resource.m_Stage.removeObject( m_ContainerThrowJavelin );
			m_ContainerThrowJavelin.detach();
			m_ContainerThrowJavelin = null;
		}
		if( m_IdJavelinThrowModel != -1 )
		{
			Resource.m_Pool.Remove( m_IdJavelinThrowModel, this );
			m_ModelThrowJavelin = null;
		}

		//Texture
		if( m_IdJavelinBitmap != -1 )
		{
			Resource.m_Pool.Remove( m_IdJavelinBitmap, this );
			m_JavelinTexture = null;
		}

		super.Destructor();
	}

	//Start the initial javelin throw function
	private void StartJavelinThrow()
	{
		//Setup calculation needs
		float l = 18.0f;
		float h = 4.0f;
		// Dividing by 57.32484 turns degrees into radians.
		float theta = (m_ThrowAngle/57.32484f);	//convert to RAD
		// cos*sin equals half of sin(2*theta), so the range peaks at 45. With a modifier of 1, 45
		// gives dx = 9 and 10 gives about 3.08.
		float dx = (l*m_FrameModifier)*((float)Math.cos(theta)) * ((float)Math.sin(theta));

		m_JavelinStartX = m_XPos;					//Set value
		m_JavelinEndX = m_JavelinStartX + dx;	//Set where javelin stops
		// This is 4*sin(theta). At 45 it comes to about 2.83, at 10 about 0.69.
		m_JavelinMaxY = h * ((float)Math.sin(theta));				//Set max height
		m_JavelinCurTravelTime = 0;		//Initialize curtime..set to 0
		m_JavelinTotalTravelTime = 3000;			//Takes 3 secs to fly
		m_ContainerCarryJavelin.setVisible( false );
		m_ContainerThrowJavelin.setVisible( true );
	}

	//Tells the caller if this player is ready to go
	public boolean IsReady()
	{
		// The non-short-circuit & evaluates both sides. The player is ready only when the base
		// class and the javelin items both are.
		return super.IsReady() & m_Ready;
	}

	//Resource is available for use (from base class)
	public void ResourceReady( int ResourceID )
	{
		// The base class handles its own resources first, and this callback then checks the
		// javelin items.
		super.ResourceReady( ResourceID );

		//Check current resources
		if( m_Ready || EverythingIsLoaded() == false ) return;

		//Now that everything is loaded we can call initialization function
		Initialize();
	}
}
