/*
 * Draws a set of small flash sprites that pop up at random spots inside a fixed box each frame,
 * once two bitmaps have loaded. The constructor asks the shared pool to cache the image and its
 * alpha mask, passing itself as the listener. Each ResourceReady call checks both through
 * EverythingIsLoaded, and when both are present Initialize builds one container per light and sets
 * m_Ready. Render does nothing until then, and afterwards repositions or hides every light each
 * frame. SetOn and SetRate change what Render does, and Destructor takes the containers off the
 * stage and returns both pool entries.
 */
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTContainer;

public class Flicker implements PoolInterface
{
  /**
   * Set only by Initialize; guards Render so no container is touched before the array has been
   * filled.
   */
  private boolean      m_Ready        = false;

  private WTBitmap     m_BitmapLight  = null;
  private WTBitmap     m_BitmapLightA = null;

  /**
   * Pool ids returned by Cache; -1 means no request was made, which Destructor checks before
   * calling Remove.
   */
  private int          m_BitmapLightID  = -1;
  private int          m_BitmapLightAID = -1;

  /**
   * One container per light, sized by the constructor count; entries stay null until Initialize
   * runs.
   */
  private WTContainer[]  m_ContainerLight  = null;

  private int

    m_Count      = 0;

  /**
   * Box the lights are placed in; the derived ranges are RangeX 43.8, RangeY 1.6 and RangeZ 1.2.
   */
  private float

    m_BottomX    = -38.0f,
    m_TopX       =   5.8f,
    m_BottomY    =   0.7f,
    m_TopY       =   2.3f,
    m_BottomZ    =   3.8f,
    m_TopZ       =   5.0f,
    m_RangeX     = m_TopX - m_BottomX,
    m_RangeY     = m_TopY - m_BottomY,
    m_RangeZ     = m_TopZ - m_BottomZ;

  private int m_LoadCount = 0;
  /**
   * Chance a light is hidden on a given frame; SetRate stores 1 - rate here, so a rate of 0.7
   * gives 0.3 and roughly 70% of lights show each frame.
   */
  private float m_OffChance   = .2f;

  private boolean m_QueueOnOffChange = false;
  private boolean m_On               = true;

  //-----------------------------------------------------------
  // Locals

  private void ApplyOnOff()
    {
    // Hides every light when switched off, because Render returns before its loop and would
    // otherwise leave them in their last state.
    if (!m_On) for(int x = 0; x < m_Count; x++) m_ContainerLight[x].setVisible(false);

    m_QueueOnOffChange = true;
    }

  //-----------------------------------------------------------
  // Render

  public void Render(int delta_time)
    {
    if (!m_Ready) return;

    if (m_QueueOnOffChange) ApplyOnOff();

    if (!m_On) return;

    for(int x = 0; x < m_Count; x++)
      {
      if (Math.random() > m_OffChance)
        {
        float xpos = m_BottomX + m_RangeX * (float)Math.random();
        float ypos = m_BottomY + m_RangeY * (float)Math.random();
        // Depth follows height instead of being random: ypos 2.3 gives 3.8 + 1.2 = 5.0, and ypos
        // 0.7 gives about 4.17.
        float zpos = m_BottomZ + (ypos / m_TopY * m_RangeZ);

        m_ContainerLight[x].setAbsolutePosition(xpos, ypos, zpos);

        m_ContainerLight[x].setVisible(true);
        }
      else
        {
        m_ContainerLight[x].setVisible(false);
        }
      }
    }

  //-----------------------------------------------------------
  // Initialize once all resources are loaded

  private void Initialize()
    {
    //------------------------------------------
    // Setup the lights

    m_BitmapLight.enableTextureTranslucency(true);
    // The alpha bitmap acts as the opacity mask for the light image, so both must be loaded before
    // this runs.
    m_BitmapLight.setTextureOpacityMask(m_BitmapLightA);

    for(int x = 0; x < m_Count; x++)
      {
      m_ContainerLight[x] = Resource.m_Wt.createContainer();

      m_ContainerLight[x].setVisible(false);
      m_ContainerLight[x].attach(m_BitmapLight);
      m_ContainerLight[x].setAbsoluteScale(.007f);

      Resource.m_Stage.addObject(m_ContainerLight[x]);
      }

    m_Ready = true;
    }

  //-----------------------------------------------------------
  // Constructor

  public Flicker(int count)
    {
    m_Count          = count;
    m_ContainerLight = new WTContainer[m_Count];

    //------------------------------------------
    // Load the light bitmap

    m_BitmapLightID  = Resource.m_Pool.Cache(Resource.m_ResourceDir + "Art/cameraflash.wjp",       3000, this);
    m_BitmapLightAID = Resource.m_Pool.Cache(Resource.m_ResourceDir + "Art/cameraflash_alpha.wjp", 3000, this);
    }

  //-----------------------------------------------------------
  // Setup settings

  public void SetRate(float rate)
    {
    m_OffChance = 1.0f - rate;
    }

  //-----------------------------------------------------------
  // Release resources

  public void Destructor()
    {
    // Entries may still be null if loading never completed, so each is checked before removal.
    for(int x = 0; x < m_ContainerLight.length; x++)
      {
      if (m_ContainerLight[x] != null)
        {
        Resource.m_Stage.removeObject(m_ContainerLight[x]);
        m_ContainerLight[x].detach();
        m_ContainerLight[x] = null;
        }
      }
    m_ContainerLight = null;

    if (m_BitmapLightID != -1)
      {
      Resource.m_Pool.Remove(m_BitmapLightID, this);
      m_BitmapLight = null;
      }

    if (m_BitmapLightAID != -1)
      {
      Resource.m_Pool.Remove(m_BitmapLightAID, this);
      m_BitmapLightA = null;
      }
    }

  //-----------------------------------------------------------
  // All resources ready handler.

  private boolean EverythingIsLoaded()
    {
    boolean done = true;

    //----------------------------
    // Done Loading Light yet?
    if (m_BitmapLight == null)
      {
      // Each bitmap is fetched from the pool only while still missing, so repeated ResourceReady
      // calls skip what is already held.
      m_BitmapLight = (WTBitmap)Resource.m_Pool.Get(m_BitmapLightID);
      if (m_BitmapLight == null) done = false;
      }

    //----------------------------
    // Done Loading Mask yet?
    if (m_BitmapLightA == null)
      {
      m_BitmapLightA = (WTBitmap)Resource.m_Pool.Get(m_BitmapLightAID);
      if (m_BitmapLightA == null) done = false;
      }

    return done;
    }

  //-----------------------------------------------------------
  // Turn it on and off

  public void SetOn(boolean set_on)
    {
    // Setting the same state again does not queue work for Render.
    if (m_On == set_on) return;

    m_On = set_on;

    m_QueueOnOffChange = true;
    }

  //-----------------------------------------------------------
  // Called for each individual resource as it becomes ready.

  public void ResourceReady(int id)
    {
    //---------------------------------------------------------
    // Make sure ALL of my resources are here, if not
    // wait for the next ResourceReady.

    if (!EverythingIsLoaded()) return;

    //---------------------------------------------------------
    // All of my resources are loaded, so set up the lights.

    Initialize();
    }

  //-----------------------------------------------------------

}
