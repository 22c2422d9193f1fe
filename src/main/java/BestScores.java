/*
 * Shows the top three scores as a screen sequence: a title, a score panel and a back button slide
 * in, and a click on the back button slides them out and hands over to the next sequence. Render
 * runs a stage machine (0 slide in, 200 start slide out, 300 finish) with a millisecond timer that
 * delays the next stage, and Mouse only moves the stage to 200. The score text is drawn once into
 * the panel's bitmap just before it slides in.
 */
import wildtangent.webdriver.WTBitmap;

public class BestScores extends Sequence implements AnimatedBitmapConstants, PoolInterface
{
   //The resource has finished being downloaded.
   public void ResourceReady (int resIndex)
   {
      m_Ready = true;
   }

   //Keyboard event fired.
   public void Keyboard (int keyCode, boolean isDown)
   { }

   //Mouse event fired.
   public void Mouse (boolean isLButtonDown, boolean isRButtonDown, int mouseX, int mouseY)
   {
      // Button.Mouse returns true only on the call where a click is released inside it, and the
      // depressed check passes when that click toggles the button on.
      if(m_ButtonBack.Mouse(isLButtonDown, isRButtonDown, mouseX, mouseY) && m_ButtonBack.GetDepressed())
         m_CurrentStage = 200;            //Start moving out
   }

   //Render the sequence
   public void Render (int timeElapsedMS)
   {
      // Widgets are drawn every frame before the timer check, so they keep animating while the
      // stage machine waits.
      m_LabelTitle.Render(timeElapsedMS);
      m_LabelScores.Render(timeElapsedMS);

      m_ButtonBack.Render(timeElapsedMS);

      // While a delay is pending, each frame subtracts the elapsed time and skips the stage logic;
      // once it runs out it is clamped to zero and the stage runs in that same frame.
      if(m_Timer > 0)
      {
         m_Timer -= timeElapsedMS;
         if(m_Timer > 0) return;
         m_Timer = 0;
      }

      int y, scoreY;
      switch(m_CurrentStage)
      {
         case 0:
            y = 100;
            scoreY = y + 120;

            // Each widget is first placed just above the top edge with a zero-length move; only if
            // that call returns true does the 500 ms slide to its resting y start, and the Done
            // flag stops stage 0 from repeating this on later frames.
            if(!m_DoneBack)
               if(m_ButtonBack.StartMovement(Resource.m_RenderWindowWidth / 2, -m_ButtonBack.GetHeight(), 0))
                  m_DoneBack = m_ButtonBack.StartMovement(Resource.m_RenderWindowWidth / 2, 370, 500);

            if(!m_DoneTitle)
               if(m_LabelTitle.StartMovement(Resource.m_RenderWindowWidth / 2, -m_LabelTitle.GetHeight(), 0))
                  m_DoneTitle = m_LabelTitle.StartMovement(Resource.m_RenderWindowWidth / 2, y, 500);

            if(!m_DoneScores)
               if(m_LabelScores.StartMovement(Resource.m_RenderWindowWidth / 2, -m_LabelScores.GetHeight(), 0))
               {
                  String str = "";
                  WTBitmap bmp = m_LabelScores.GetCurrentBitmap();
                  bmp.setTextBkColor(0, 0, 0);
                  bmp.setTextColor(255, 255, 255);
                  bmp.setTextHeight(8);
                  str = GameObject.m_GameData.m_TopName[0] + GameObject.m_GameData.m_TopScore[0] + " pts";
                  // Centres each line on x = 117, taking about 5 pixels per character: a
                  // 20-character line starts at 117 - 50 = 67; rows sit 32 pixels apart.
                  bmp.drawText(117 - (str.length() * 5) / 2, 11, str);
                  str = GameObject.m_GameData.m_TopName[1] + GameObject.m_GameData.m_TopScore[1] + " pts";
                  bmp.drawText(117 - (str.length() * 5) / 2, 43, str);
                  str = GameObject.m_GameData.m_TopName[2] + GameObject.m_GameData.m_TopScore[2] + " pts";
                  bmp.drawText(117 - (str.length() * 5) / 2, 75, str);

                  m_DoneScores = m_LabelScores.StartMovement(Resource.m_RenderWindowWidth / 2, scoreY, 500);
               }
            break;

         case 200:
            y = -100;
            m_ButtonBack.StartMovement(Resource.m_RenderWindowWidth / 2, y, 500);
            m_LabelTitle.StartMovement(Resource.m_RenderWindowWidth / 2, y, 500);
            m_LabelScores.StartMovement(Resource.m_RenderWindowWidth / 2, y, 500);
            // The 500 ms wait matches the slide-out, so stage 300 runs only after the widgets have
            // moved off.
            m_Timer = 500;
            m_CurrentStage = 300;
            break;

         case 300:
            m_NextSuggestedSequence = SEQUENCE_TITLESCREEN;
            // Stage -1 matches no case, so Render does no more stage work once the sequence is
            // marked complete.
            m_CurrentStage = -1;
            m_CurrentSequenceComplete = true;
            break;
      }
   }

   public void Destructor ()
   {
      // Each reference is nulled after release, so a second call skips it.
      if(m_LabelScores != null)
      {
         m_LabelScores.Destructor();
         m_LabelScores = null;
      }

      if(m_LabelTitle != null)
      {
         m_LabelTitle.Destructor();
         m_LabelTitle = null;
      }

      if(m_ButtonBack != null)
      {
         m_ButtonBack.Destructor();
         m_ButtonBack = null;
      }
   }

   public BestScores ()
   {
      String []names;

      //Back Button
      names = new String[5];
      names[0] = Resource.m_ResourceDir + "Art/Buttons/back_NoT_NoM.wpg";      //Off
      names[1] = Resource.m_ResourceDir + "Art/Buttons/back_NoT_Mover.wpg";    //Off Mouse Over
      names[2] = Resource.m_ResourceDir + "Art/Buttons/back_NoT_NoM.wpg";      //On
      names[3] = Resource.m_ResourceDir + "Art/Buttons/back_NoT_Mover.wpg";    //On Mouse Over
      names[4] = Resource.m_ResourceDir + "Art/Buttons/back_Mdown.wpg";        //Clicked
      m_ButtonBack = new Button(names, 800, 0, 1, 2, 3, 4);

      //Best Scores Label
      names = new String[1];
      names[0] = Resource.m_ResourceDir + "Art/Event/bestscores.wpg";
      m_LabelTitle = new MovingBitmap(names, 900, 255, 0, 255);

      //Scores Menu
      names = new String[1];
      names[0] = Resource.m_ResourceDir + "Art/UI/score.wjp";
      m_LabelScores = new MovingBitmap(names, 850, -1, -1, -1);
   }

   //Sequence specific data.
   private boolean m_Ready = false;
   private int m_Timer = 0;
   private int m_CurrentStage = 0;

   //Sequence bitmaps.
   private MovingBitmap m_LabelTitle = null;
   private boolean m_DoneTitle = false;

   private Button m_ButtonBack = null;
   private boolean m_DoneBack = false;

   private MovingBitmap m_LabelScores = null;
   private boolean m_DoneScores = false;
}
