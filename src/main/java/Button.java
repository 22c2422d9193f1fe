/**
 * A clickable toggle built on MovingBitmap: the frames in names fall into five consecutive groups
 * (off, off with mouse over, on, on with mouse over, clicked), and Mouse picks the group to cycle
 * from the pointer position and the button history. Render keeps calling Initialize until the
 * underlying bitmap is ready, and Mouse ignores input until then. Each release inside the box
 * flips the depressed state, plays the click sound and is reported to the caller.
 */
public class Button extends MovingBitmap
{
   //Render the button
   public void Render (int timeElapsedMS)
   {
      super.Render(timeElapsedMS);
      if(!m_Ready)
      {
         Initialize();
         return;
      }
   }

   //Initialize the button.
   private void Initialize ()
   {
      //Is the bitmap ready?
      if(!super.IsReady()) return;

      //Start the GUI movers
      StartMovement(0, 0, 0);

      // super.IsReady is used above because this class's own IsReady returns this flag; once it is
      // set, Render stops calling Initialize.
      m_Ready = true;
   }

   //Constructor
   public Button (	String []names,
                  int priority,
                  int offFirst,
                  int offMouseOverFirst,
                  int onFirst,
                  int onMouseOverFirst,
                  int clickedFirst)
   {
      super(names, priority, 255, 0, 255);

      m_OffFirst = offFirst;
      m_OffMouseOverFirst = offMouseOverFirst;
      m_OnFirst = onFirst;
      m_OnMouseOverFirst = onMouseOverFirst;
      m_ClickFirst = clickedFirst;

      // Each group ends one frame before the next begins and the clicked frames run to the end of
      // names, so the first-frame indices must ascend; with 0,1,2,3,4 over five names, each group
      // is exactly one frame.
      m_OffLast = m_OffMouseOverFirst - 1;
      m_OffMouseOverLast = m_OnFirst - 1;
      m_OnLast = m_OnMouseOverFirst - 1;
      m_OnMouseOverLast = m_ClickFirst - 1;
      m_ClickLast = names.length - 1;

      // Field initialisers have already run here, so SetCycle gets the set cycle type and speed;
      // this picks the resting off frames.
      SetDepressed(false);

      m_SoundClick = Resource.m_SoundManager.Cache(Resource.m_ResourceDir + "Audio/UI/click.wwv", 7000);
      m_SoundOver = Resource.m_SoundManager.Cache(Resource.m_ResourceDir + "Audio/UI/over.wwv", 7000);
   }

   //Destructor
   public void Destructor ()
   {
      // Handles start at -1, and removal is skipped for that value.
      if(m_SoundClick != -1)
         Resource.m_SoundManager.Remove(m_SoundClick);

      if(m_SoundOver != -1)
         Resource.m_SoundManager.Remove(m_SoundOver);

      super.Destructor();
   }

   //MOUSE INPUT
   public boolean Mouse (boolean isLButtonDown, boolean isRButtonDown, int mouseX, int mouseY)
   {
      m_ButtonStateChanged = false;

      // These early returns also skip the button-history update at the end, so a press made while
      // not ready or hidden is not remembered.
      if(!m_Ready) return false;

      if(!GetVisible()) return false;

      // Leaving the box shows the resting on or off frames and re-arms the mouse-over sound for
      // the next entry.
      if(!m_Box.PointIsInside(mouseX, mouseY))
      {
         if(m_Depressed)
            SetCycle(	m_CycleType,
                     m_CycleSpeed,
                     m_OnFirst,
                     m_OnLast);
         else
            SetCycle(	m_CycleType,
                     m_CycleSpeed,
                     m_OffFirst,
                     m_OffLast);
         m_PlayedMouseOverSound = false;
      }
      else
      {
         // A release is up now after down on the previous call, so a press that starts outside and
         // ends inside also counts.
         if(!isLButtonDown && m_LastLButtonDown)
         {
            //Flip the button's depressed status
            m_Depressed = !m_Depressed;
            if(m_Depressed)
               SetCycle(	m_CycleType,
                        m_CycleSpeed,
                        m_OnMouseOverFirst,
                        m_OnMouseOverLast);
            else
               SetCycle(	m_CycleType,
                        m_CycleSpeed,
                        m_OffMouseOverFirst,
                        m_OffMouseOverLast);
            m_ButtonStateChanged = true;
            Resource.m_SoundManager.Play(m_SoundClick, false);
         }
         else
         {
            // The clicked frames appear from the call after the press, since this tests the
            // previous left-button state.
            if(m_LastLButtonDown)
               SetCycle(	m_CycleType,
                        m_CycleSpeed,
                        m_ClickFirst,
                        m_ClickLast);
            else
            {
               if(m_Depressed)
                  SetCycle(	m_CycleType,
                           m_CycleSpeed,
                           m_OnMouseOverFirst,
                           m_OnMouseOverLast);
               else
                  SetCycle(	m_CycleType,
                           m_CycleSpeed,
                           m_OffMouseOverFirst,
                           m_OffMouseOverLast);
               if(!m_PlayedMouseOverSound)
               {
                  m_PlayedMouseOverSound = true;
                  //Play the sound
                  Resource.m_SoundManager.Play(m_SoundOver, false);
               }	
            }
         }
      }

      m_LastLButtonDown = isLButtonDown;
      m_LastRButtonDown = isRButtonDown;
      return m_ButtonStateChanged;
   }

   //Set the depressed status of the button
   public void SetDepressed (boolean depressed)
   {
      m_Depressed = depressed;
      if(m_Depressed)
         SetCycle(	m_CycleType,
                  m_CycleSpeed,
                  m_OnFirst,
                  m_OnLast);
      else
         SetCycle(	m_CycleType,
                  m_CycleSpeed,
                  m_OffFirst,
                  m_OffLast);
   }

   //Get is the button ready to use?
   public boolean IsReady ()
   {
      return m_Ready;
   }

   //Get if the button is pressed down
   public boolean GetDepressed ()
   {
      return m_Depressed;
   }


   //Private instance data.
   private boolean m_Ready = false;
   private boolean m_Depressed = false;
   private boolean m_LastLButtonDown = false;
   private boolean m_LastRButtonDown = false;
   private int m_OffFirst = 0;
   private int m_OffLast = 0;
   private int m_OffMouseOverFirst = 0;
   private int m_OffMouseOverLast = 0;
   private int m_OnFirst = 0;
   private int m_OnLast = 0;
   private int m_OnMouseOverFirst = 0;
   private int m_OnMouseOverLast = 0;
   private int m_ClickFirst = 0;
   private int m_ClickLast = 0;
   private int m_CycleSpeed = 40;
   private int m_CycleType = ANIMATEDBITMAP_CYCLE_FORWARD;
   private boolean m_ButtonStateChanged = false;
   private boolean m_PlayedMouseOverSound = false;

   private int m_SoundClick = -1;
   private int m_SoundOver = -1;
}
