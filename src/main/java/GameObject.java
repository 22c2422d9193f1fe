/**
 * Builds and owns the game's shared scene objects, exposing them as static fields so other classes
 * can reach them through the class name. The constructor always creates the camera, score data, ad
 * manager, monitor, stadium and HUD. It creates the sky and crowd only when the detail level is 2
 * or lower and the matching cookie has not disabled them. Render steps each object in a fixed
 * order and skips the optional two when they are absent, and Destructor releases them and clears
 * the fields.
 */
public class GameObject
{
  /**
   * These fields are static, so constructing a new GameObject replaces the instances seen by every
   * caller, and Destructor sets them back to null.
   */
  public static  Camera             m_Camera          = null;
  public static  Stadium            m_Stadium         = null;
  public static  Hud                m_Hud             = null;
  public static  ScrollingBackground m_Monitor        = null;
  public static  AdManager          m_AdManager       = null;
  public static  GameData           m_GameData        = null;
  public static  Crowd              m_Crowd           = null;
  public static  Sky                m_Sky             = null;

  //-----------------------------------------------------------
  // Render all game objects

  public void Render(int delta_time)
    {
    m_Stadium  .Render(delta_time);
    m_Hud      .Render(delta_time);
    m_Camera   .Render(delta_time);
    m_Monitor  .Render(delta_time);
    m_AdManager.Render(delta_time);
    if (m_Sky  != null) m_Sky.Render(delta_time);
    if (m_Crowd!= null) m_Crowd.Render(delta_time);
    }

  //-----------------------------------------------------------
  // Constructor

  public GameObject()
    {
    String cookie;

    m_Camera    = new Camera();
    m_GameData  = new GameData();
    m_AdManager = new AdManager();
    m_Monitor   = new ScrollingBackground();
    m_Stadium   = new Stadium();
    m_Hud       = new Hud();

    //------------------------------------------
    // Try to get the setting-sky cookie
    // This will hide the sky if it's set to "false"

    cookie = (String)Resource.m_HostPage.call("GetCookie_Sky", null);
    // Only the exact text false disables the sky; a null or any other value keeps the current
    // setting.
    if (cookie != null && cookie.compareTo("false") == 0) GameData.m_Setting_Sky = false;

    //------------------------------------------
    // Construct!

    if (Resource.m_DetailLevel <= 2)
      {
      // Above detail level 2 the setting is forced off, so m_Sky stays null and Render skips it.
      if (GameData.m_Setting_Sky) m_Sky = new Sky();
      }
    else GameData.m_Setting_Sky = false;

    //------------------------------------------
    // Try to get the setting-crowd cookie
    // This will hide the crowd if it's set to "false"

    cookie = (String)Resource.m_HostPage.call("GetCookie_Crowd", null);
    if (cookie != null && cookie.compareTo("false") == 0) GameData.m_Setting_Crowd = false;

    //------------------------------------------
    // Construct!

    if (Resource.m_DetailLevel <= 2)
      {
      // Same rule as the sky: the crowd exists only at detail level 2 or lower and only with its
      // setting on.
      if (GameData.m_Setting_Crowd) m_Crowd = new Crowd();
      }
    else GameData.m_Setting_Crowd = false;
    }

  //-----------------------------------------------------------
  // Release all game objects

  public void Destructor()
    {
    // Each field is null-checked because the sky and crowd may never have been created.
    if (m_AdManager != null) { m_AdManager.Destructor(); m_AdManager = null; }
    if (m_Hud       != null) { m_Hud      .Destructor(); m_Hud       = null; }
    if (m_Sky       != null) { m_Sky      .Destructor(); m_Sky       = null; }
    if (m_Crowd     != null) { m_Crowd    .Destructor(); m_Crowd     = null; }
    if (m_Stadium   != null) { m_Stadium  .Destructor(); m_Stadium   = null; }
    if (m_Camera    != null) { m_Camera   .Destructor(); m_Camera    = null; }
    if (m_Monitor   != null) { m_Monitor  .Destructor(); m_Monitor   = null; }
    if (m_GameData  != null) { m_GameData .Destructor(); m_GameData  = null; }
    }

  //-----------------------------------------------------------
  // Send out important events

  public void Mouse(String type, boolean ldown, boolean rdown, int x, int y)
    {
    // Only the ad manager receives mouse events.
    m_AdManager.Mouse(type, ldown, rdown, x, y);
    }

  //-----------------------------------------------------------
}
