/**
 * Drives one frame of the game: the sequence manager runs first, then all game objects, then a
 * periodic garbage collection. The constructor builds the game objects before the sequence manager
 * and starts the title screen, with the camera suspended for the whole setup. Keyboard input goes
 * only to the sequence manager, while mouse input goes to both.
 */
public class GameLoop implements PlayerConstants, CameraConstants, SequenceConstants, KeyboardConstants
{
  private SequenceManager m_Sequence           = null;
  /**
   * Milliseconds left until the next collection; because it starts at 0, the first frame with a
   * positive delta collects.
   */
  private int             m_GarbageCollectDelay = 0;
  private GameObject      m_GameObjects        = null;

  //-----------------------------------------------------------
  // Pump the world, controls the game order of stuff

  public void Render(int delta_time)
    {
    //--------------------------------------------------------
    // Process sequence

    m_Sequence.Render(delta_time);

    //--------------------------------------------------------
    // Game Objects

    m_GameObjects.Render(delta_time);

    //--------------------------------------------------------
    // Periodic garbage collection

    switch(m_Sequence.Get())
      {
      // There is only a default branch, so collection runs in every sequence.
      default:
        m_GarbageCollectDelay -= delta_time;
        if (m_GarbageCollectDelay < 0)
          {
          // After the first collection, one runs roughly every 3000 ms of accumulated frame time.
          m_GarbageCollectDelay = 3000;
          System.gc();
          }
        break;
      }
    }

  //-----------------------------------------------------------
  // Start the game

  public GameLoop()
    {
    // Paired with the resume call at the end of the constructor.
    Resource.m_Camera.suspend();

    m_GameObjects = new GameObject();
    m_Sequence    = new SequenceManager();

    m_Sequence.Start(SEQUENCE_TITLESCREEN);

    //-------------------------------------------------------
    // Startup stream settings

    Resource.m_Pool.Streaming(true);

    //-------------------------------------------------------
    // Resume rendering once all objects have been constructed.

    Resource.m_Camera.resume();
    }

  //-----------------------------------------------------------

  public void Destructor()
    {
    if (m_Sequence   != null) { m_Sequence.Destructor();   m_Sequence   = null; }
    if (m_GameObjects!= null) { m_GameObjects.Destructor(); m_GameObjects= null; }
    }

  //-----------------------------------------------------------
  // Shove the keys in

  public void Keyboard(int key_code, boolean pressed)
    {
    m_Sequence.Keyboard(key_code, pressed);
    }

  //-----------------------------------------------------------
  // Forward mouse events

  public void Mouse(String type, boolean ldown, boolean rdown, int x, int y)
    {
    m_Sequence  .Mouse(     ldown, rdown, x, y);
    // Only the game objects receive the event type string.
    m_GameObjects.Mouse(type,ldown, rdown, x, y);
    }

  //-----------------------------------------------------------
}
