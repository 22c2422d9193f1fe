/*
 * Holds the score state for a multi-event athletics game and the player's persistent settings, and
 * exchanges both with the host page. Raw results go into m_PlayerScore through SetScore, which
 * also converts each into a points value in m_BestScores. The per-event arrays are indexed by
 * m_CurrentEvent - 1 and by trial, so an event must be selected before any score call.
 * GetTotalScore sums those points with bonuses, and AddTopScore inserts the total into a
 * three-slot table saved as cookies and may post it with a hash. Key bindings and top scores are
 * read from cookies at construction through the host page's GetCookieWrapper call.
 */
import java.awt.event.KeyEvent;
import java.util.Date;

import wildtangent.webdriver.WTBitmap;

public class GameData implements SequenceConstants, KeyboardConstants
{
  /**
   * Static so other classes can read the sky and crowd options without an instance; GameObject
   * overrides them from cookies and detail level.
   */
  public static boolean m_Setting_Sky   = true;
  public static boolean m_Setting_Crowd = true;

  /**
   * Event selector shared by all score methods; every array lookup subtracts one from it.
   */
  public static int m_CurrentEvent = SEQUENCE_NONE;

  //-----------------------------------------------------------
  // Current Session Information

  private int           m_MaxTrial           = 3;
  private int           m_Trial              = 1;
  private int           m_MaxScores          = 3;

  /**
   * Raw result per event and trial, -1 when the trial has not been played.
   */
  private float [][]    m_PlayerScore;                // In event order
  /**
   * Per-event thresholds in the order of m_CurrentEvent - 1; for timed events a lower value is
   * better, and for distance events a higher one is.
   */
  private float []      m_QualifyingScore    = new float[] { 10000.0f, 25.00f, 1.00f, 30.00f,  8.00f, 10000.0f };
  private float []      m_BestPossibleScore  = new float[] {  8220.0f, 30.00f, 1.00f, 39.54f, 10.67f,  8220.0f };
  /**
   * Points per event and trial, 0 until a trial scores between 1000 and 10000.
   */
  private int   [][]    m_BestScores;

  //-----------------------------------------------------------
  // Cookies

  private String        m_PlayerName         = "";
  private int           m_TopSize            = 3;
  /**
   * Highest first, kept in step with m_TopName slot by slot.
   */
  public  int []        m_TopScore;
  public  String []     m_TopName;

  //-----------------------------------------------------------
  // Sqaure Monitor Interface Stuff

  public boolean        m_MonitorSet      = false;

  /**
   * Key codes; for letters the Java virtual key code equals the uppercase character, which
   * FillInHelpBox relies on when it casts them to char.
   */
  public int            m_Key_Start       = KeyEvent.VK_S;
  public int            m_Key_Speed1      = KeyEvent.VK_X;
  public int            m_Key_Speed2      = KeyEvent.VK_C;
  public int            m_Key_Action      = KeyEvent.VK_M;

  //-----------------------------------------------------------
  // Fake Encrypter!

  void GenerateHash(int score)
    {
    //------------------------------------------
    // Format date and time

    Date date = new Date();

    String dayHalf = "AM";

    // Converts to a 12-hour clock: 12 becomes 12 PM, 15 becomes 3 PM, and 0 stays 0 with AM.
    int hours = date.getHours();
    if      (hours == 12) dayHalf = "PM";
    else if (hours >  12) { hours -= 12; dayHalf = "PM"; }

    // Date months are zero based, so one is added.
    int month = date.getMonth() + 1;
    int day   = date.getDate();

    String year = "" + (date.getYear() + 1900);

    // Keeps the last two digits of the four-digit year.
    String year2char = year.substring(year.length() - 2, year.length());

    // A random value is placed in both strings, so two posts of the same score at the same second
    // still differ.
    int secret = (int)(Math.random() * 1000);

    //------------------------------------------
    // Build garbage code

    String nohash = "?game=TRNF&score=" + score +
                    "&time="          + hours + ":" + date.getMinutes() + ":" + date.getSeconds() + " " + dayHalf +
                    "&date="          + month         + "/" + day + "/" + year2char +
                    "&rnd="           + secret        + "SCORE_HASH_SALT";

    // The posted query repeats the hashed fields but encodes the space before AM or PM as %20 and
    // leaves out the string appended after rnd; minutes and seconds are not zero-padded in either
    // string.
    String post   = "?game=TRNF&score=" + score + "&" +
                    "time="             + hours  + ":" + date.getMinutes() + ":" + date.getSeconds() + "%20" + dayHalf + "&" +
                    "date="             + month  + "/" + day + "/" + year2char + "&" +
                    "rnd="              + secret + "&" +
                    "ds=";

    // The hex MD5 digest of the unposted string becomes the value of the ds parameter.
    MD5 hasher = new MD5(nohash);
    String hash = hasher.asHex();

    post += "" + hash;

    Object args[] = {""};
    args[0] = post;

    // HACK: Put back on screen
    Resource.m_Wt.restoreResolution();

    // Hands the finished query string to the host page's PostScore function.
    Resource.m_HostPage.call("PostScore", args);
    }

  //-----------------------------------------------------------
  // Cookie Accessor.

  public String GetCookie(String name)
    {
    Object args[] = {""};
    args[0] = name;

    // Cookie values come back as strings; GetKeyboardConfig treats the text null as a missing
    // cookie.
    return (String)Resource.m_HostPage.call("GetCookieWrapper", args);
    }

  //-----------------------------------------------------------
  // Draw the current key bindings into the help box

  public void FillInHelpBox(MovingBitmap mb)
    {
    WTBitmap wtb = mb.GetCurrentBitmap();

    wtb.setTextBkColor(0, 0, 0);
    wtb.setTextColor(255, 255, 255);
    wtb.setTextHeight(7);
    wtb.setDrawColor(0, 0, 0);

    // Each binding gets a 14 by 14 black square, with its key character drawn 3 pixels in from the
    // left edge.
    wtb.drawFillRect(26, 11, 14, 14);
    wtb.drawText(29,  11, "" + (char)GameObject.m_GameData.m_Key_Start);

    wtb.drawFillRect(11, 32, 14, 14);
    wtb.drawText(14,  32, "" + (char)GameObject.m_GameData.m_Key_Speed1);

    wtb.drawFillRect(40, 32, 14, 14);
    wtb.drawText(43,  32, "" + (char)GameObject.m_GameData.m_Key_Speed2);

    wtb.drawFillRect(25, 54, 14, 14);
    wtb.drawText(28,  54, "" + (char)GameObject.m_GameData.m_Key_Action);
    }

  //-----------------------------------------------------------
  // Constructor

  public GameData()
    {
    m_Setting_Sky       = true;
    m_Setting_Crowd     = true;
    m_CurrentEvent      = 0;
    // Both score tables have one row per qualifying entry, six in all; the trials per row come
    // from m_MaxTrial and m_MaxScores, both 3.
    m_PlayerScore       = new float[m_QualifyingScore.length][m_MaxTrial];
    m_BestScores        = new int[m_QualifyingScore.length][m_MaxScores];
    m_TopScore          = new int[m_TopSize];
    m_TopName           = new String[m_TopSize];

    // Cookies are read before ResetToNewGame, which clears only the score tables and leaves top
    // scores and keys alone.
    GetTopScores();
    GetKeyboardConfig();
    ResetToNewGame();
    }

  //-----------------------------------------------------------
  // Back off the world record scores
  // Run and hurdles are timed, hammer throw, javelin and long jump measure distance, high jump
  // is pass/fail

  public float GetCappedScore(float score)
    {
    switch(m_CurrentEvent)
      {
      case SEQUENCE_HURDLES:
      case SEQUENCE_RUN:
        // Timed results are truncated to a multiple of 10 ms and then raised to the best possible
        // time: 8217.9 becomes 8210, then 8220 if that is the best entry.
        score  = (int)score / 10 * 10;
        if (score < m_BestPossibleScore[m_CurrentEvent - 1]) score = m_BestPossibleScore[m_CurrentEvent - 1];
        break;

      case SEQUENCE_HAMMERTHROW:
      case SEQUENCE_JAVELIN:
      case SEQUENCE_LONGJUMP:
        // Distance results are lowered to the best possible value; high jump and any other event
        // pass through unchanged.
        if (score > m_BestPossibleScore[m_CurrentEvent - 1]) score = m_BestPossibleScore[m_CurrentEvent - 1];
        break;
      }

    return score;
    }

  //-----------------------------------------------------------
  // Delete my garbages from memory

  public void Destructor()
    {
    m_PlayerScore               = null;
    m_QualifyingScore           = null;
    }

  //-----------------------------------------------------------
  // Return the score for everything in the system
  // 100K if qualified in all events and got all three best shots
  // 10K  if qualified in that event and got all three best shots
  // 1K+  for making any attempt in that event and score higher then 0

  public int GetTotalScore()
    {
    int score = 0;
    boolean qualifiedinallevents = true;

    // Example: one event scoring 5500, 0 and 7000 adds 12500 with no event bonus, and that zero
    // also removes the 100000 bonus.
    for(int event = 0; event < m_BestScores.length; event++)
      {
      boolean qualifiedfullevent = true;

      for(int trial = 0; trial < m_BestScores[event].length; trial++)
        {
        // Any non-positive entry, including a 0 for an unplayed trial, cancels both the event
        // bonus and the all-events bonus.
        if (m_BestScores[event][trial] > 0) score += m_BestScores[event][trial];
        else { qualifiedfullevent = false; qualifiedinallevents = false; }
        }

      if (qualifiedfullevent) score += 10000;
      }

    if (qualifiedinallevents) score += 100000;

    return score;
    }

  //-----------------------------------------------------------
  // Return a display player score and the best score for event

  public String GetScoreString(int trial)
    {
    String ret  = "";
    // trial is 1-based here, unlike IsQualifyingScore, which takes a 0-based index.
    float score = m_PlayerScore[m_CurrentEvent - 1][trial - 1];

    // -1 marks an unplayed trial, which is shown as an empty string.
    if ((int)score == -1) return ret;

    switch(m_CurrentEvent)
      {
      case SEQUENCE_HURDLES:
      case SEQUENCE_RUN:
        ret = GetTime((int)score) + ", " + m_BestScores[m_CurrentEvent - 1][trial - 1] + " pts";
        break;

      case SEQUENCE_HAMMERTHROW:
      case SEQUENCE_JAVELIN:
      case SEQUENCE_LONGJUMP:
        ret = GetDistance(score) + ", " + m_BestScores[m_CurrentEvent - 1][trial - 1] + " pts";
        break;

      case SEQUENCE_HIGHJUMP:
        ret = "" + m_BestScores[m_CurrentEvent - 1][trial - 1] + " pts";
        break;
      }

    return ret;
    }

  //-----------------------------------------------------------
  // Return true if qualified in the current event

  public boolean QualifyingScorePresent()
    {
    int event = m_CurrentEvent - 1;

    for(int trial = 0; trial < m_PlayerScore[event].length; trial++)
      {
      if (IsQualifyingScore(trial)) return true;
      }
    return false;
    }

  //-----------------------------------------------------------
  // Set raw system score

  public void SetScore(float score)
    {
    float range, percent, percentle;
    int   bonus = 0;

    // Stores at the current 1-based m_Trial, so NextTrial must advance it between attempts.
    m_PlayerScore[m_CurrentEvent - 1][m_Trial - 1] = score;

    //------------------------------------------
    // Assign score, somewhere between 1000-10000

    switch(m_CurrentEvent)
      {
      case SEQUENCE_HURDLES:
      case SEQUENCE_RUN:

        range  = m_QualifyingScore[m_CurrentEvent - 1] - m_BestPossibleScore[m_CurrentEvent - 1];
        // Timed events score by how far the result sits between the qualifying time and the best
        // time. With qualifying 10000 and best 8220 the range is 1780, so a result of 9110 gives
        // 890 / 1780 = 0.5 and a bonus of 1000 + 4500 = 5500. Anything slower than 10000 gives 0.
        percent= (m_QualifyingScore[m_CurrentEvent - 1] - m_PlayerScore[m_CurrentEvent - 1][m_Trial - 1]) / range;

        if (percent >= 0.0f) bonus = (int)(1000.0f + 9000.0f * percent);
        else                 bonus = 0;
        break;

      case SEQUENCE_HAMMERTHROW:
      case SEQUENCE_JAVELIN:
      case SEQUENCE_LONGJUMP:

        range  = m_BestPossibleScore[m_CurrentEvent - 1] - m_QualifyingScore[m_CurrentEvent - 1];
        // Distance is first rounded to two decimals; with qualifying 25 and best 30, a throw of
        // 27.5 gives (27.5 - 25) / 5 = 0.5 and a bonus of 5500.
        percent= Math.round(score * 100) / 100.0f;

        percentle=(percent - m_QualifyingScore[m_CurrentEvent - 1]) / range;

        if (percentle >= 0.0f) bonus = (int)(1000.0f + 9000.0f * percentle);
        else                   bonus = 0;
        break;

      case SEQUENCE_HIGHJUMP:
        // High jump is all or nothing: any nonzero result is worth the full 10000.
        if (score != 0.0f) bonus = 10000;
        else bonus = 0;
        break;
      }

    m_BestScores[m_CurrentEvent - 1][m_Trial - 1] = bonus;
    }

  //-----------------------------------------------------------
  // Return Qualifing score for current event

  public float GetQualifyScore()
    {
    return m_QualifyingScore[m_CurrentEvent - 1];
    }

  //-----------------------------------------------------------
  // Verify score an event / trial

  public boolean IsQualifyingScore(int trial)
    {
    int event = m_CurrentEvent - 1;

    float player_score = m_PlayerScore[event][trial];
    // Rejects unplayed trials (-1) and zero results before comparing.
    if (player_score <= 0.0f) return false;

    float qualify_score = m_QualifyingScore[event];

    switch(m_CurrentEvent)
      {
      case SEQUENCE_HURDLES:
      case SEQUENCE_RUN:   if (player_score <= qualify_score) return true; break;
      case SEQUENCE_HAMMERTHROW:
      case SEQUENCE_JAVELIN:
      case SEQUENCE_LONGJUMP:   if (player_score >= qualify_score) return true; break;
      // Any positive high jump result counts as qualifying.
      case SEQUENCE_HIGHJUMP:   return true;
      }

    return false;
    }

  //-----------------------------------------------------------
  // Do you have the high score?

  public boolean AddTopScore()
    {
    boolean ret = false;
    int total = GetTotalScore();

    //---------------------------------------------
    // Check for new HS

    for(int x = m_TopSize - 1; x >= 0; x--)
      {
      // Walks from the lowest slot up and moves each beaten entry down one place, which inserts
      // the total in order. With [500, 300, 100] and a total of 400, slot 2 first becomes 400;
      // then slots 1 and 2 become 400 and 300, giving [500, 400, 300].
      if (m_TopScore[x] < total)
        {
        ret = true;

        // The last slot has nowhere to shift to, so its old entry is dropped.
        if (x != m_TopSize - 1)
          {
          m_TopScore[x + 1] = m_TopScore[x];
          m_TopName[x + 1] = m_TopName[x];
          }

        m_TopScore[x] = total;
        m_TopName[x] = m_PlayerName;
        }
      }

    //---------------------------------------------
    // Update cookies

    SaveTopScores();

    //---------------------------------------------
    // Fake Encrypt

    if (Resource.m_ZoneVersion) GenerateHash(total);

    // True when the total beat at least one slot; the cookies are rewritten and the optional post
    // is made either way.
    return ret;
    }

  //-----------------------------------------------------------
  // Reset trial data and top game data

  public void ResetToNewGame()
    {
    ResetTrialData();

    for(int event = 0; event < m_BestScores.length; event++)
      for(int trial = 0; trial < m_BestScores[event].length;  trial++)
        m_BestScores[event][trial] = 0;

    // Leaves no event selected, and score methods index with m_CurrentEvent - 1, so an event must
    // be set before they run.
    m_CurrentEvent = SEQUENCE_NONE;
    }

  //-----------------------------------------------------------
  // Clear current trial list back to null

  public void ResetTrialData()
    {
    for(int event = 0; event < m_PlayerScore.length; event++)
      for(int trial = 0; trial < m_PlayerScore[event].length;  trial++)
        m_PlayerScore[event][trial] = -1;

    // The trial counter is 1-based.
    m_Trial = 1;
    }

  //-----------------------------------------------------------
  // Switch to fullscreen if windowed, otherwise back to windowed

  public void ToggleFullScreen()
    {
    // Init status 5 is the fullscreen flag
    boolean wincur = !Resource.m_Wt.getInitStatus(5);
    // When windowed, sets the resolution to the render window's width and height; otherwise
    // restores the previous resolution.
    if (wincur) Resource.m_Wt.setResolution(Resource.m_RenderWindowWidth, Resource.m_RenderWindowHeight);
    else        Resource.m_Wt.restoreResolution();

    Resource.m_Wt.focus(); // Restore window focus
    }

  //-----------------------------------------------------------
  // Try to increase the trial state by one

  public boolean NextTrial()
    {
    m_Trial++;

    // Past the last trial, the counter is held at m_MaxTrial and false is returned: at 3 it goes
    // to 4, is set back to 3, and the call returns false.
    if (m_Trial <= m_MaxTrial) return true;

    m_Trial = m_MaxTrial;
    return false;
    }

  //-----------------------------------------------------------
  // Return the qualifying score of the current event as a string

  public String GetQualifyString()
    {
    String ret = "";
    float qualify_score = m_QualifyingScore[m_CurrentEvent - 1];

    switch(m_CurrentEvent)
      {
      case SEQUENCE_HURDLES:
      case SEQUENCE_RUN:   ret = GetTime((int)qualify_score); break;
      case SEQUENCE_HAMMERTHROW:
      case SEQUENCE_JAVELIN:
      case SEQUENCE_LONGJUMP:   ret = GetDistance(qualify_score); break;
      case SEQUENCE_HIGHJUMP:   ret = "10000 pts"; break;
      }

    return ret;
    }

  //-----------------------------------------------------------
  // Try to save the off top scores to cookies

  public void SaveTopScores()
    {
    for(int x = 0; x < m_TopSize; x++)
      {
      // Scores are stored as decimal text under numbered names that match those GetTopScores
      // reads.
      SaveCookie("BestScore"     + x, Integer.toString(m_TopScore[x]));
      SaveCookie("BestScoreName" + x, m_TopName[x]);
      }
    }

  //-----------------------------------------------------------
  // Return a time string from an MS value m:ss.hhs

  public String GetTime(int ms)
    {
    // Example: 83456 ms gives hundredths 45, seconds 23 and minutes 1, shown as 1:23.45s; minutes
    // are never wrapped into hours.
    int hundreths    = (ms / 10) % 100;
    int seconds      = (ms / 1000) % 60;
    int minutes      = ((ms / 1000) / 60);

    String ret;

    if (seconds < 10) ret = minutes + ":0" + seconds + ".";
    else              ret = minutes + ":"  + seconds + ".";

    if (hundreths < 10) ret += "0";

    ret += hundreths;
    ret += "s";

    return ret;
    }

  //-----------------------------------------------------------
  // Return a distance string from a float, truncated to
  // two decimals: xxx.xxm

  public String GetDistance(float distance)
    {
    int whole    = (int)distance;
    // Truncates rather than rounds: 30.25 gives whole 30 and hundredths 25, shown as 30.25m.
    int hundredths = (int)(distance * 100) % 100;
    String ret;

    ret = "" + whole + ".";

    if (hundredths < 10) ret += "0";
    ret += "" + hundredths;

    ret += "m";

    return ret;
    }

  //-----------------------------------------------------------
  // Get All Top Scores

  public void GetTopScores()
    {
    Object returnvalue;
    Object args[] = {""};

    for(int x = 0; x < m_TopSize; x++)
      {
      args[0] = "BestScore" + x;

      returnvalue = Resource.m_HostPage.call("GetCookieWrapper", args);

      // The host returns the text null for a missing cookie, which maps to a score of 0 and an
      // empty name.
      if (((String)returnvalue).compareTo("null") == 0) m_TopScore[x] = 0;
      else                                              m_TopScore[x] = Integer.parseInt((String)returnvalue);

      args[0] = "BestScoreName" + x;

      returnvalue = Resource.m_HostPage.call("GetCookieWrapper", args);

      if (((String)returnvalue).compareTo("null") == 0) m_TopName[x] = "";
      else                                              m_TopName[x] = (String)returnvalue;
      }
    }

  //-----------------------------------------------------------
  // Return Trial Count

  public int GetTrialCount()
    {
    return m_MaxTrial;
    }

  //-----------------------------------------------------------
  // Save a cookie

  public void SaveCookie(String name, String value)
    {
    Object returnvalue;
    Object args[] = {"",""};

    args[0] = name;
    args[1] = value;

    returnvalue = Resource.m_HostPage.call("SetCookieWrapper", args);
    }

  //-----------------------------------------------------------
  // Read the keyboard setting cookies

  private void GetKeyboardConfig()
    {
    String key;

    key = GetCookie("Key_Start");
    // Cookies hold the integer key code; a missing cookie keeps the default binding.
    if (key.compareTo("null") != 0) m_Key_Start = Integer.parseInt(key);

    key = GetCookie("Key_Speed1");
    if (key.compareTo("null") != 0) m_Key_Speed1 = Integer.parseInt(key);

    key = GetCookie("Key_Speed2");
    if (key.compareTo("null") != 0) m_Key_Speed2 = Integer.parseInt(key);

    key = GetCookie("Key_Action");
    if (key.compareTo("null") != 0) m_Key_Action = Integer.parseInt(key);
    }

  //-----------------------------------------------------------

}
