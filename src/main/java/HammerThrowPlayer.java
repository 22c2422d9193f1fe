/*
 * Runs a hammer-throw athlete on top of Player: it loads two hammer models (one held while winding
 * up and spinning, one used in flight), steps body and hammer through the ready, wind-up, spin and
 * release actions, and flies the released hammer along a computed arc. Pool callbacks into
 * ResourceReady fetch the models, and Initialize marks the player ready once both exist. Until
 * then Render only keeps the pool entries alive. SetAction queues actions that Render reads
 * through m_CurAction. StartHammerThrow turns spin time and m_ThrowAngle into a landing point and
 * peak height.
 */
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTModel;

public class HammerThrowPlayer extends Player
{

   // finished loading all resources?
   private boolean m_Ready = false;

   // the hammer model while the player is carrying and spinning it...
   private WTModel m_ModelCarryHammer = null;
   // and the model during 'flight'
   private WTModel m_ModelThrowHammer = null;

   /**
    * Each container is added to the stage in the constructor and gets its model attached in
    * Initialize; the two are shown in turn, never both after case 3 sets them.
    */
   private WTContainer m_ContainerCarryHammer;
   private WTContainer m_ContainerThrowHammer;

   /**
    * Flight parameters are filled by StartHammerThrow at release and read every frame of action 7.
    */
   private float m_HammerStartX = 0;
   private float m_HammerStartZ = 0;
   private float m_HammerEndX = 0;
   private float m_HammerEndZ = 0;
   private float m_HammerMaxY = 0;
   public float m_HammerCurTravelTime = 0;
   /**
    * Flight lasts this many msecs; StartHammerThrow sets it back to 3000 on each throw.
    */
   public float m_HammerTotalTravelTime = 3000;

   // angle of the throw of the hammer, in degrees
   public float m_ThrowAngle = 0;

   // current angle that the player is turned
   private float m_PlayerAngle = 0;

   // current amount of time we've been spinning
   private float m_CurSpinTime = 0;
   // the total amount of time to spin before throw, in msecs
   private float m_TotalSpinTime = 5000;

   /**
    * Spinning moves the player in a straight line from these start coordinates to the end ones, in
    * step with spin time.
    */
   private float m_StartX = -15.4f;
   private float m_StartY = 0f;
   private float m_StartZ = 1.2f;
   private float m_EndX = -14.5f;
   private float m_EndY = 0f;
   private float m_EndZ = 0.7f;

   // has the hammer been launched?
   private boolean m_HammerLaunched = false;

   // distance of the hammer past the hammer line; 0 while it is behind the line
   public float m_CurHammerLaunchDistance = 0;

   /**
    * Spin progress as a whole percent, 0 to 100, truncated from the spin-time ratio.
    */
   public int m_CurHammerSpinPercent = 0;

   /**
    * Equals m_EndX, so a thrower who spins the full time begins the flight right on the line.
    */
   public float m_HammerLine = -14.5f;

   // resource id's for the two hammer models...
   private int m_IdHammerCarryModel = -1;
   private int m_IdHammerThrowModel = -1;

   // sound effect for throwing hammer
   private int m_SoundThrow = -1;
   // sound for hammer head hitting turf...
   private int m_SoundLand = -1;
   // wait to play land sound until after it's actually hit the ground
   private boolean m_LandSoundNotPlayed = true;
   // swoosh sound played once for each full spin
   private int m_SoundHammerSwoosh = -1;
   // and use this to know if we need to play the sound once for each spin...
   private int m_SpinSoundCount = 0;

   /**
    * Sum of the per-frame rotation amounts in degrees, compared against whole turns to time the
    * swoosh sound.
    */
   private float m_PlayerSpin = 0f;

   // this is the override for Render() in the base class "Player".
   // when we're finished loading everything else, then start rendering...
   public void Render( int elapsed )
   {

      // Both models are still loading; pinging their ids each frame keeps the pool from dropping
      // them before Initialize attaches them.
      if ( !m_Ready )
      {

         // don't let the resources be deleted...

         Resource.m_Pool.Ping( m_IdHammerCarryModel );
         Resource.m_Pool.Ping( m_IdHammerThrowModel );

         return;

      }

      if ( m_SuspendPlayer )
      {
         return;
      }

      // once the hammer has been thrown (and is flying through the air),
      // freeze the body frame, so we don't just animate the final frame
      // for as long as the hammer is airborne!

      if ( m_CurAction != 7 )
      {

         AdjustFrameModifier( elapsed );

      }

      // The frame still advances during release, so the body finishes the throw animation while
      // the hammer flies.
      AdjustPlayerFrame( elapsed );

      switch ( m_CurAction )
      {

         // ready to throw
         case 3:

            // Ready pose clears the launch state so a new throw starts from zero distance, spin
            // time and sounds.
            m_HammerLaunched = false;
            m_LandSoundNotPlayed = true;

            m_CurHammerLaunchDistance = 0;
            m_CurHammerSpinPercent = 0;
            m_CurSpinTime = 0;

            m_PlayerSpin = 0f;
            m_SpinSoundCount = 0;

            m_ContainerCarryHammer.setVisible( true );
            m_ContainerThrowHammer.setVisible( false );

            if ( m_ModelCarryHammer != null )
            {

               m_ModelCarryHammer.setDxAnimationTime( m_CurFrame );

            }

            m_ContainerCarryHammer.setAbsolutePosition( m_XPos,
                                                        m_YPos,
                                                        m_ZPos );

            break;

         // spinning
         case 10:
         case 11:

            m_CurSpinTime = m_CurSpinTime + elapsed;

            if ( m_CurSpinTime > m_TotalSpinTime )
            {

               m_CurSpinTime = m_TotalSpinTime;

            }

            {   // scope the range for these local variables...


               // Spin fraction runs 0 to 1; at 2500 of 5000 msecs it is 0.5, giving an angle of 30
               // and a rotation of 30 × 0.5 = 15 degrees, and X = -15.4 + 0.9 × 0.5 = -14.95, Z =
               // 1.2 − 0.5 × 0.5 = 0.95.
               float curSpinPercent = ( m_CurSpinTime / m_TotalSpinTime );

               m_PlayerAngle = 60 * curSpinPercent;

               SetXYZ( m_StartX + ( ( m_EndX - m_StartX ) * curSpinPercent ),
                       m_StartY + ( ( m_EndY - m_StartY ) * curSpinPercent ),
                       m_StartZ + ( ( m_EndZ - m_StartZ ) * curSpinPercent ) );

               // The carry hammer container follows the player's new position so it stays in the
               // hands.
               m_ContainerCarryHammer.setAbsolutePosition( m_XPos, m_YPos, m_ZPos );


               // only rotate once the animation has moved past its first frame

               float curSpin = ( m_PlayerAngle * curSpinPercent );

               if ( m_CurFrame >= 1 )
               {

                  m_ContainerCarryHammer.setRotation( 0, 1, 0, curSpin );
                  m_Container.setRotation( 0, 1, 0, curSpin );

               }

               if ( m_ModelCarryHammer != null )
               {

                  m_ModelCarryHammer.setDxAnimationTime( m_CurFrame );

               }

               // Rotation grows with the square of the spin fraction, so turns come faster as the
               // spin goes on.
               m_PlayerSpin += curSpin;

               // A swoosh plays each time the accumulated degrees pass another whole 360; at most
               // one plays per frame.
               if ( ( m_PlayerSpin / 360.0f ) > m_SpinSoundCount )
               {

                  m_SpinSoundCount += 1;

                  Resource.m_SoundManager.Play( m_SoundHammerSwoosh, false );

               }

            }

            m_CurHammerSpinPercent = ( int )( 100.0f * ( m_CurSpinTime / m_TotalSpinTime ) );

            break;

         // release
         case 7:

            // has the hammer been launched?

            if ( !m_HammerLaunched )
            {

               // nope, start its flight!

               m_HammerLaunched = true;

               // StartHammerThrow reads m_CurSpinTime, so how long the player spun sets how far
               // the hammer goes.
               StartHammerThrow();

               Resource.m_SoundManager.Play( m_SoundThrow, false);

            }

            // update hammer position
            m_HammerCurTravelTime = m_HammerCurTravelTime + elapsed;

            // Time is clamped at the flight length so the hammer rests at its end point; the land
            // sound plays only on the first frame past it.
            if ( m_HammerCurTravelTime > m_HammerTotalTravelTime )
            {

               m_HammerCurTravelTime = m_HammerTotalTravelTime;

               if ( m_LandSoundNotPlayed )
               {

                  m_LandSoundNotPlayed = false;

                  Resource.m_SoundManager.Play( m_SoundLand, false);

               }

            }

            // At curPercent 1 the hammer is at its computed end X and Z.
            float curPercent = ( m_HammerCurTravelTime / m_HammerTotalTravelTime );

            float curX = m_HammerStartX + ( ( m_HammerEndX - m_HammerStartX ) * curPercent );
            float curZ = m_HammerStartZ + ( ( m_HammerEndZ - m_HammerStartZ ) * curPercent );

            // height follows a sine curve, starting from a small offset above the ground

            float curY = 0.5f + ( float ) Math.sin( curPercent * 3.3f ) * m_HammerMaxY;

            // The hammer tilts linearly about the z axis from 25 degrees at launch to -25 at
            // landing.
            m_ContainerThrowHammer.setOrientation( 0, 0, 1, 25 + ( -50 * curPercent ) );
            m_ContainerThrowHammer.setAbsolutePosition( curX, curY, curZ );

            // camera follows the hammer...
            GameObject.m_Camera.SetBasePos( curX, curY, curZ );


            // check if we've gone past the hammer line...

            m_CurHammerLaunchDistance = 2 * ( curX - m_HammerLine );

            // Distance is twice the X past the line, so curX = -10.5 gives 2 × 4 = 8; anything
            // behind the line reads 0.
            if ( m_CurHammerLaunchDistance < 0.0f )
            {

               // hammer is still behind the line...

               m_CurHammerLaunchDistance = 0.0f;

            }

            break;

         default:
            break;

      }

   }

   // change the action for the player, depending on the current state
   public void SetAction( int action )
   {

      // From idle any requested action replaces the queue without checks.
      if ( m_CurAction == 0 )
      {

         // clear any current animations and start this one
         ClearActionList();

         m_NextActionList[ 0 ] = action;

         return;
      }

      switch ( action )
      {

         // Idle falls through to the ready case, so both clear the queue and start at once.
         case 0:

            // idle from any other action is immediately okay for now

         case 3:

            // start animation any time okay for now

            ClearActionList();

            m_NextActionList[ 0 ] = action;

            return;

         case 7:

            // Release always replaces the queue, cutting a looping spin short.
            ClearActionList();

            m_NextActionList[ 0 ] = 7;

            return;

         case 11:

            switch ( m_CurAction )
            {

               // A spin request is honoured only from the ready pose; from any other action it is
               // ignored.
               case 3:

                  // wind up first, then go into the looping spin

                  ClearActionList();

                  m_NextActionList[ 0 ] = 10;
                  m_NextActionList[ 1 ] = 11;

                  return;

               default:
                  break;

            }

            break;

         default:
            break;

      }

   }

   /**
    * Needs both models to be non-null, which ResourceReady checks through EverythingIsLoaded
    * before calling this.
    */
   private void Initialize()
   {

      // set all materials...
      m_ModelCarryHammer.setMaterial( 200, 200, 200, 5, 255, 155, 155 );
      m_ModelCarryHammer.setColor( 255, 200, 100 );
      m_ContainerCarryHammer.setVisible( false );
      m_ContainerCarryHammer.attach( m_ModelCarryHammer );

      m_ModelThrowHammer.setMaterial( 200, 200, 200, 5, 255, 155, 155 );
      m_ModelThrowHammer.setColor( 255, 200, 100 );
      m_ContainerThrowHammer.setVisible( false );
      m_ContainerThrowHammer.attach( m_ModelThrowHammer );

      // Setting this lets Render do more than keep the pool entries alive.
      m_Ready = true;

   }

   // create the hammer thrower...
   public HammerThrowPlayer()
   {

      // make sure other init. stuff happens (actor, player, etc.)
      super( Resource.m_ResourceDir + "Art/Player/Male/skin1.wjp",
             Resource.m_ResourceDir + "Models/Player/Male/hammerthrow1.wt" );

      // load the hammer models

      m_IdHammerCarryModel = Resource.m_Pool.Cache( Resource.m_ResourceDir + "Models/Event/hammeruptorelease.wt",
                                                    200,
                                                    this );

      // Passing this as the third argument lets the pool report finished loads through
      // ResourceReady.
      m_IdHammerThrowModel = Resource.m_Pool.Cache( Resource.m_ResourceDir + "Models/Event/hammerafterrelease.wt",
                                                    200,
                                                    this );

      // create a container for the throwing hammer and "carry" hammer

      m_ContainerCarryHammer = Resource.m_Wt.createContainer();
      Resource.m_Stage.addObject( m_ContainerCarryHammer );

      m_ContainerThrowHammer = Resource.m_Wt.createContainer();
      Resource.m_Stage.addObject( m_ContainerThrowHammer );

      // ready pose
      m_AnimStartFrame[ 3 ] = 0;
      // Ready pose is a single still frame, 0 to 0.
      m_AnimEndFrame[ 3 ] = 0;
      m_AnimLoop[ 3 ] = false;

      // wind up
      m_AnimStartFrame[ 10 ] = 0;
      m_AnimEndFrame[ 10 ] = 8;
      m_AnimLoop[ 10 ] = false;

      // Spin loops frames 8 to 21 until a release request replaces it.
      m_AnimStartFrame[ 11 ] = 8;
      m_AnimEndFrame[ 11 ] = 21;
      // this animation will auto-repeat... when we release the mouse, we need to
      // stop the spin and go right into the throw
      m_AnimLoop[ 11 ] = true;

      // release
      m_AnimStartFrame[ 7 ] = 21;
      m_AnimEndFrame[ 7 ] = 47;
      m_AnimLoop[ 7 ] = false;
      // Release is marked immediate, and its frames 21 to 47 follow on from the end of the spin
      // loop.
      m_AnimImmediate[ 7 ] = true;

      // load sounds here
      m_SoundThrow = Resource.m_SoundManager.Cache( Resource.m_ResourceDir + "Audio/Player/hammer_throw.wwv",
                                                    7000);

      m_SoundLand = Resource.m_SoundManager.Cache( Resource.m_ResourceDir + "Audio/Player/hammer_land.wwv",
                                                   7000 );

      m_SoundHammerSwoosh = Resource.m_SoundManager.Cache( Resource.m_ResourceDir + "Audio/Player/hammer_swoosh.wwv",
                                                           7000 );


   }

   /**
    * Fetches each model from the pool only while its field is still null, so repeated calls keep
    * models already held; true only when both are present.
    */
   private boolean EverythingIsLoaded()
   {

      boolean loaded = true;

      if ( m_ModelCarryHammer == null )
      {

         m_ModelCarryHammer = ( WTModel )Resource.m_Pool.Get( m_IdHammerCarryModel );

         if ( m_ModelCarryHammer == null )
         {

            loaded = false;

         }

      }

      if ( m_ModelThrowHammer == null )
      {

         m_ModelThrowHammer = ( WTModel ) Resource.m_Pool.Get( m_IdHammerThrowModel );

         if ( m_ModelThrowHammer == null )
         {

            loaded = false;

         }

      }

      return loaded;

   }

   /**
    * Frees the sounds, containers and pool models this class created, then lets Player free its
    * own.
    */
   public void Destructor()
   {

      if ( m_SoundThrow != -1 )
      {

         Resource.m_SoundManager.Remove( m_SoundThrow );

      }

      if ( m_SoundLand != -1 )
      {

         Resource.m_SoundManager.Remove( m_SoundLand );

      }

      if ( m_SoundHammerSwoosh != -1 )
      {

         Resource.m_SoundManager.Remove( m_SoundHammerSwoosh );

      }

      if ( m_ContainerCarryHammer != null )
      {

         // The container is taken off the stage before detaching so it is no longer shown.
         Resource.m_Stage.removeObject( m_ContainerCarryHammer );
         m_ContainerCarryHammer.detach();

         m_ContainerCarryHammer = null;

      }

      if ( m_IdHammerCarryModel != -1 )
      {

         Resource.m_Pool.Remove( m_IdHammerCarryModel, this);

         m_ModelCarryHammer = null;

      }

      if ( m_ContainerThrowHammer != null )
      {

         Resource.m_Stage.removeObject( m_ContainerThrowHammer );
         m_ContainerThrowHammer.detach();

         m_ContainerThrowHammer = null;

      }

      if ( m_IdHammerThrowModel != -1 )
      {

         Resource.m_Pool.Remove( m_IdHammerThrowModel, this);

         m_ModelThrowHammer = null;

      }

      super.Destructor();

   }

   private void StartHammerThrow()
   {

      final float kMaxHammerHeight = 4f;

      // Divides the degree angle by 57.32484 to give a radian value for Math.cos and Math.sin.
      float rotAngle = m_ThrowAngle / 57.32484f;

      float speed = m_CurSpinTime / m_TotalSpinTime;

      // calculate the hammer trajectory

      m_HammerStartX = m_XPos;
      m_HammerStartZ = m_ZPos;

      // The end offset scales with cos × sin, which is largest at 45 degrees (0.5), so a full spin
      // at 45 degrees lands 15 units along +X and 15 along −Z.
      m_HammerEndX = m_HammerStartX + ( 30.0f * ( float ) Math.cos( rotAngle ) * ( float ) Math.sin( rotAngle ) * speed );
      m_HammerEndZ = m_HammerStartZ + ( -30.0f * ( float ) Math.cos( rotAngle ) * ( float ) Math.sin( rotAngle ) * speed );

      // A 90 degree throw gives the highest arc (4), and 0 degrees a flat one.
      m_HammerMaxY = ( kMaxHammerHeight * ( float ) Math.sin( rotAngle ) );

      // Resetting travel time restarts the flight interpolation in Render from the player's
      // position.
      m_HammerCurTravelTime = 0;
      m_HammerTotalTravelTime = 3000;

      m_ContainerCarryHammer.setVisible( false );
      m_ContainerThrowHammer.setVisible( true );
      m_Container.setOrientation( 0, 1, 0, 45 );

   }

   public boolean IsReady()
   {

      // Ready only when both the base player and the hammer models are loaded.
      return super.IsReady() & m_Ready;

   }

   public void ResourceReady( int id )
   {

      // The base class gets the callback first so its own loads are tracked as well.
      super.ResourceReady( id );

      if ( m_Ready || !EverythingIsLoaded() )
      {

         return;

      }

      Initialize();

   }

}
