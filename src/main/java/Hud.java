/*
 * Shows a four-panel head-up display (speed bar, time, distance, angle) on the camera, loading
 * each panel's bitmap through the shared resource pool. The constructor asks the pool to cache the
 * four bitmaps, and the pool calls ResourceReady back on this object as each one arrives. Once
 * EverythingIsLoaded has fetched all four, Initialize styles them, adds one hidden camera drop per
 * bitmap and sets m_Ready. Until then Render only pings the pool; afterwards it applies any layout
 * queued by SetLayout. The Set* value methods draw straight into the bitmaps and Destructor
 * removes the drops before releasing the pool entries, so all of these need the bitmaps to be
 * loaded.
 */
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTDrop;

public class Hud implements HudConstants, PoolInterface
{
/**************************************** PRIVATE VARS ****************************************/
	private boolean m_Ready = false;
	private WTBitmap m_BitmapSpeed = null;
	private WTBitmap m_BitmapTime = null;
	private WTBitmap m_BitmapDistance = null;
	private WTBitmap m_BitmapAngle = null;
	/**
	 * Ids returned by the pool's Cache call; -1 means nothing was cached, and Destructor uses that
	 * to skip the release.
	 */
	private int m_BitmapSpeedID = -1; // Resource Pool Ids
	private int m_BitmapTimeID = -1; // "
	private int m_BitmapDistanceID = -1; // "
	private int m_BitmapAngleID = -1; // "
	private WTDrop m_DropSpeed = null;
	private WTDrop m_DropTime = null;
	private WTDrop m_DropDistance = null;
	private WTDrop m_DropAngle = null;
	/**
	 * Pending layout for Render to apply; HUD_LAYOUT_NONE means nothing is pending.
	 */
	private int m_QueueLayoutChange = HUD_LAYOUT_NONE;
	private int m_TextHeight = 8;
	private float m_ValueSpeed = 0.0f;
	private int m_ValueTime = 0;
	private float m_ValueDistance = 0;
	private int m_Angle = 0;

	/**
	 * Every panel is drawn inside one box, in each bitmap's own pixel coordinates, so the value
	 * setters erase and redraw the same rectangle on whichever bitmap they update.
	 */
	private int m_TopLeftX = 23;
	private int m_TopLeftY = 29;
	private int m_BottomRightX = 115;
	private int m_BottomRightY = 42;
	/**
	 * With the defaults the center is 23 + 92 / 2 = 69, the width is 115 - 23 + 1 = 93 and the
	 * height is 42 - 29 + 1 = 14, counting both edge pixels.
	 */
	private int m_BoxCenterX = m_TopLeftX + ((m_BottomRightX - m_TopLeftX) / 2);
	private int m_BoxWidth = m_BottomRightX - m_TopLeftX + 1;
	private int m_BoxHeight = m_BottomRightY - m_TopLeftY + 1;

/**************************************** PUBLIC METHODS ****************************************/

	/**************************************** Render ****************************************/
	public void Render(int msSinceLastUpdate)
{
	// Are everything loaded already?
	if(m_Ready == false)
	{
		// Load and wait
		Resource.m_Pool.Ping(m_BitmapSpeedID);
		Resource.m_Pool.Ping(m_BitmapTimeID);
		Resource.m_Pool.Ping(m_BitmapDistanceID);
		Resource.m_Pool.Ping(m_BitmapAngleID);
		// Returning here leaves m_QueueLayoutChange untouched, so a layout requested before
		// loading finishes is applied on the first Render after Initialize.
		return;
	}

	// Queue layout changes
	if(m_QueueLayoutChange != HUD_LAYOUT_NONE)
	{
		// ApplyLayout reads bitmap widths and uses the drops, which is why it runs only past the
		// m_Ready check; resetting to NONE makes each request apply once.
		ApplyLayout(m_QueueLayoutChange);
		m_QueueLayoutChange = HUD_LAYOUT_NONE;
	}
}

	/**************************************** Initialize ****************************************/
	private void Initialize()
{
	// Initialize the bitmaps
	m_BitmapSpeed.setColorKey(255,0,255);
	m_BitmapTime.setColorKey(255,0,255);
	m_BitmapDistance.setColorKey(255,0,255);
	m_BitmapAngle.setColorKey(255,0,255);

	// Set up the text colors and height of the labels
	m_BitmapSpeed.setTextBkColor(0,0,0);
	m_BitmapSpeed.setTextColor(255,255,255);
	m_BitmapSpeed.setTextHeight(m_TextHeight);
	m_BitmapTime.setTextBkColor(0,0,0);
	m_BitmapTime.setTextColor(255,255,255);
	m_BitmapTime.setTextHeight(m_TextHeight);
	m_BitmapDistance.setTextBkColor(0,0,0);
	m_BitmapDistance.setTextColor(255,255,255);
	m_BitmapDistance.setTextHeight(m_TextHeight);
	m_BitmapAngle.setTextBkColor(0,0,0);
	m_BitmapAngle.setTextColor(255,255,255);
	m_BitmapAngle.setTextHeight(m_TextHeight);

	// Add a drop to the camera for display
	m_DropSpeed = Resource.m_Camera.addDrop(m_BitmapSpeed,true);
	// Each bitmap gets its own drop on the camera, and Destructor removes and detaches these same
	// four.
	m_DropTime = Resource.m_Camera.addDrop(m_BitmapTime,true);
	m_DropDistance = Resource.m_Camera.addDrop(m_BitmapDistance,true);
	m_DropAngle = Resource.m_Camera.addDrop(m_BitmapAngle,true);

	// Show nothing on the drops
	SetVisible(false);

	// We are now ready
	m_Ready = true;
}

	/**************************************** SetLayout ****************************************/
	public void SetLayout	(int LayoutConstant)
{
	// Only records the request; a second call before the next ready Render replaces the first.
	m_QueueLayoutChange = LayoutConstant;
}

	/**************************************** SetSpeed ****************************************/
	public void SetSpeed(int Percent)
{
	// Converts the percentage to a fraction, e.g. 50 becomes 0.5, which scales both the bar length
	// and its color.
	float NormalizedPercent = Percent * 0.01f;

	// Erase the speed bar
	m_BitmapSpeed.setDrawColor(0,0,0);
	// The whole box is cleared first so a shorter bar leaves none of the previous, longer bar
	// behind.
	m_BitmapSpeed.drawFillRect(m_TopLeftX,m_TopLeftY,m_BoxWidth,m_BoxHeight);

	// Draw the speed bar
	int Width = (int)(m_BoxWidth * NormalizedPercent);
	// Check for zero length
	if(Width > 0)
	{
		// Red falls and green rises with the fraction: at 0.5 the color is (255 - 127, 127, 0) =
		// (128, 127, 0); at 1.0 it is pure green. A width of 0, e.g. 1% giving (int)0.93, skips
		// the draw and leaves an empty box.
		m_BitmapSpeed.setDrawColor(255 - (int)(255.0f * NormalizedPercent),(int)(255.0f * NormalizedPercent),0)																							;
		m_BitmapSpeed.drawFillRect(m_TopLeftX,m_TopLeftY,Width,m_BoxHeight);
	}
}

	/**************************************** Constructor ****************************************/
	public Hud()
{
	// Load and cache
	m_BitmapSpeedID = Resource.m_Pool.Cache(Resource.m_ResourceDir + "Art/Hud/speed.wpg",2000,this);
	// Passing this registers the Hud as the listener, so the pool calls ResourceReady as these
	// loads complete.
	m_BitmapTimeID = Resource.m_Pool.Cache(Resource.m_ResourceDir + "Art/Hud/time.wpg",2000,this);
	m_BitmapDistanceID = Resource.m_Pool.Cache(Resource.m_ResourceDir + "Art/Hud/distance.wpg",2000,this);
	m_BitmapAngleID = Resource.m_Pool.Cache(Resource.m_ResourceDir + "Art/Hud/angle.wpg",2000,this);
}

	/**************************************** EverythingIsLoaded ****************************************/
	private boolean EverythingIsLoaded()
{
	// Fetches any bitmap still null from the pool and keeps those already obtained, so repeated
	// calls ask only for the missing ones. Returns true only when all four are present.
	boolean Ready = true;

	// Is the resource loaded?
	if(m_BitmapSpeed == null)
	{
		m_BitmapSpeed = (WTBitmap)Resource.m_Pool.Get(m_BitmapSpeedID);
		if(m_BitmapSpeed == null)
			Ready = false;
	}

	// Is the resource loaded?
	if(m_BitmapTime == null)
	{
		m_BitmapTime = (WTBitmap)Resource.m_Pool.Get(m_BitmapTimeID);
		if(m_BitmapTime == null)
			Ready = false;
	}

	// Is the resource loaded?
	if(m_BitmapDistance == null)
	{
		m_BitmapDistance = (WTBitmap)Resource.m_Pool.Get(m_BitmapDistanceID);
		if(m_BitmapDistance == null)
			Ready = false;
	}

	// Is the resource loaded?
	if(m_BitmapAngle == null)
	{
		m_BitmapAngle = (WTBitmap)Resource.m_Pool.Get(m_BitmapAngleID);
		if(m_BitmapAngle == null)
			Ready = false;
	}

	return Ready;
}

	/**************************************** Destructor ****************************************/
	public void Destructor()
{
	// Drops are taken off the camera and detached before their bitmaps are released to the pool; a
	// drop still null because loading never finished is skipped.
	if(m_DropSpeed != null)
	{
		Resource.m_Camera.removeDrop(m_DropSpeed); // Remove the drop from the camera
		m_DropSpeed.detach(); // Detach the drop from the pipeline
		m_DropSpeed = null;
	}

	if(m_DropTime != null)
	{
		Resource.m_Camera.removeDrop(m_DropTime); // Remove the drop from the camera
		m_DropTime.detach(); // Detach the drop from the pipeline
		m_DropTime = null;
	}

	if(m_DropDistance != null)
	{
		Resource.m_Camera.removeDrop(m_DropDistance); // Remove the drop from the camera
		m_DropDistance.detach(); // Detach the drop from the pipeline
		m_DropDistance = null;
	}

	if(m_DropAngle != null)
	{
		Resource.m_Camera.removeDrop(m_DropAngle); // Remove the drop from the camera
		m_DropAngle.detach(); // Detach the drop from the pipeline
		m_DropAngle = null;
	}

	// Free the resources
	if(m_BitmapSpeedID != -1)
	{
		// Releases the pool entry held for this listener and clears the bitmap reference.
		Resource.m_Pool.Remove(m_BitmapSpeedID,this);
		m_BitmapSpeed = null;
	}
	if(m_BitmapTimeID != -1)
	{
		Resource.m_Pool.Remove(m_BitmapTimeID,this);
		m_BitmapTime = null;
	}
	if(m_BitmapDistanceID != -1)
	{
		Resource.m_Pool.Remove(m_BitmapDistanceID,this);
		m_BitmapDistance = null;
	}
	if(m_BitmapAngleID != -1)
	{
		Resource.m_Pool.Remove(m_BitmapAngleID,this);
		m_BitmapAngle = null;
	}
}

	/**************************************** SetTime ****************************************/
	public void SetTime(int Milliseconds)
{
	// Formatting of the milliseconds is left to the shared game data.
	String TimeString = GameObject.m_GameData.GetTime(Milliseconds);

	// Erase the old time text
	m_BitmapTime.setDrawColor(0,0,0);
	m_BitmapTime.drawFillRect(m_TopLeftX,m_TopLeftY,m_BoxWidth,m_BoxHeight);

	// Write the new time text
	int StartX = m_BoxCenterX - ((TimeString.length() * 5) / 2); // 5 is an approximation of the width of the default font
	// The text is centered on m_BoxCenterX assuming 5 pixels per character: an 8-character string
	// starts at 69 - 40 / 2 = 49.
	int StartY = m_TopLeftY;
	m_BitmapTime.drawText(StartX,StartY,TimeString);
}

	/**************************************** SetDistance ****************************************/
	public void SetDistance(float DistanceMeters)
{
	String DistanceString = GameObject.m_GameData.GetDistance(DistanceMeters);

	// Erase the old distance text
	m_BitmapDistance.setDrawColor(0,0,0);
	m_BitmapDistance.drawFillRect(m_TopLeftX,m_TopLeftY,m_BoxWidth,m_BoxHeight);

	// Write the new distance text
	int StartX = m_BoxCenterX - ((DistanceString.length() * 5) / 2); // 5 is an approximation of the width of the default font
	// Same centering; with an odd length the integer division rounds down, so 5 characters start
	// at 69 - 25 / 2 = 69 - 12 = 57.
	int StartY = m_TopLeftY;
	m_BitmapDistance.drawText(StartX,StartY,DistanceString);
}

	/**************************************** ApplyLayout ****************************************/
	private void ApplyLayout	(int LayoutConstant)
{
	// Apply the layout on the hud
	int HalfScreenWidth = Resource.m_RenderWindowWidth / 2;

	// boolean for each visibility call
	boolean[][] Visible = {{false,false,false,false}, // HUD_LAYOUT_NONE
																								{false,false,false,false}, // HUD_LAYOUT_HIDDEN
																								{true,true,false,false}, // HUD_LAYOUT_RUN
																								{true,false,true,true}, // HUD_LAYOUT_LONGJUMP
																								{true,true,false,false}, // HUD_LAYOUT_HURDLES
																								{true,false,false,true},	// HUD_LAYOUT_HIGHJUMP
																								{true,false,true,true},	// HUD_LAYOUT_JAVELIN
																								{true,false,true,true}};// HUD_LAYOUT_HAMMERTHROW

	// Speed, Time, Distance, Angle
	int[][] PositionsX = {{0,0,0,0}, // HUD_LAYOUT_NONE
																								{0,0,0,0}, // HUD_LAYOUT_HIDDEN
																								{(HalfScreenWidth - m_BitmapSpeed.getWidth()) - 50,HalfScreenWidth + 50,0,0}, // HUD_LAYOUT_RUN
																								{(HalfScreenWidth - m_BitmapSpeed.getWidth()) - 80,0,HalfScreenWidth + 80,HalfScreenWidth - (m_BitmapAngle.getWidth() / 2)}, // HUD_LAYOUT_LONGJUMP
																								{(HalfScreenWidth - m_BitmapSpeed.getWidth()) - 50,HalfScreenWidth + 50,0,0}, // HUD_LAYOUT_HURDLES
																								{(HalfScreenWidth - m_BitmapSpeed.getWidth()) - 50,0,0,HalfScreenWidth + 50},	// HUD_LAYOUT_HIGHJUMP
																								{(HalfScreenWidth - m_BitmapSpeed.getWidth()) - 80,0,HalfScreenWidth + 80,HalfScreenWidth - (m_BitmapAngle.getWidth() / 2)},	// HUD_LAYOUT_JAVELIN
																								{(HalfScreenWidth - m_BitmapSpeed.getWidth()) - 80,0,HalfScreenWidth + 80,HalfScreenWidth - (m_BitmapAngle.getWidth() / 2)}};// HUD_LAYOUT_HAMMERTHROW
	// In all three tables the rows follow the HudConstants numbering 0 to 7 and the columns are
	// speed, time, distance, angle, so LayoutConstant indexes them directly and a value outside 0
	// to 7 throws ArrayIndexOutOfBoundsException. Every layout that shows a panel puts it 10
	// pixels from the top.
	int[][] PositionsY = {{0,0,0,0}, // HUD_LAYOUT_NONE
																								{0,0,0,0}, // HUD_LAYOUT_HIDDEN
																								{10,10,10,10}, // HUD_LAYOUT_RUN
																								{10,10,10,10}, // HUD_LAYOUT_LONGJUMP
																								{10,10,10,10}, // HUD_LAYOUT_HURDLES
																								{10,10,10,10},	// HUD_LAYOUT_HIGHJUMP
																								{10,10,10,10},	// HUD_LAYOUT_JAVELIN
																								{10,10,10,10}};// HUD_LAYOUT_HAMMERTHROW

	// For HUD_LAYOUT_LONGJUMP (row 3) speed, distance and angle are shown and time is hidden;
	// hidden drops still receive a position, 0 in the X table.
	m_DropSpeed.setVisible(Visible[LayoutConstant][0]); // Speed
	m_DropTime.setVisible(Visible[LayoutConstant][1]); // Time
	m_DropDistance.setVisible(Visible[LayoutConstant][2]); // Distance
	m_DropAngle.setVisible(Visible[LayoutConstant][3]); // Angle

	// On a 640-pixel window HalfScreenWidth is 320, so in HUD_LAYOUT_RUN a 100-pixel-wide speed
	// bitmap sits at 320 - 100 - 50 = 170 and time at 370, leaving a 100-pixel gap around the
	// center. The angle column in the jump and throw rows centers that bitmap on the screen.
	m_DropSpeed.setPosition(PositionsX[LayoutConstant][0],PositionsY[LayoutConstant][0]); // Speed
	m_DropTime.setPosition(PositionsX[LayoutConstant][1],PositionsY[LayoutConstant][1]); // Time
	m_DropDistance.setPosition(PositionsX[LayoutConstant][2],PositionsY[LayoutConstant][2]); // Distance
	m_DropAngle.setPosition(PositionsX[LayoutConstant][3],PositionsY[LayoutConstant][3]); // Angle
}

	/**************************************** SetVisible ****************************************/
	private void SetVisible	(boolean Visible)
{
	// Set the visible state
	m_DropSpeed.setVisible(Visible);
	// Initialize calls this with false so nothing shows until a layout makes panels visible.
	m_DropTime.setVisible(Visible);
	m_DropDistance.setVisible(Visible);
	m_DropAngle.setVisible(Visible);
}

	/**************************************** ResourceReady ****************************************/
	public void ResourceReady(int ResourceId)
{
	// Are everything ready?
	if(EverythingIsLoaded() == false)
		return;

	// Initialize after being loaded
	Initialize();
}

	/**************************************** SetAngle ****************************************/
	public void SetAngle(float AngleDegrees)
{
	// Split the angle into whole degrees and hundredths
	int WholeDegrees = (int)AngleDegrees;
	// The angle is split by truncation: 12.34 gives 12 whole degrees and (1234 % 100) = 34
	// hundredths.
	int HundredthsDegrees = (int)((AngleDegrees * 100.0f) % 100);
	String AngleString = "" + WholeDegrees + ".";
	// Pad the hundredths to two digits
	if(HundredthsDegrees < 10)
		AngleString += "0";
	// With the padding, 2.0 becomes "2." + "0" + "0" = "2.00", so values under 10 hundredths
	// always get two digits.
	AngleString += HundredthsDegrees;

	// Erase the old angle text
	m_BitmapAngle.setDrawColor(0,0,0);
	m_BitmapAngle.drawFillRect(m_TopLeftX,m_TopLeftY,m_BoxWidth,m_BoxHeight);

	// Write the new angle text
	int StartX = m_BoxCenterX - ((AngleString.length() * 5) / 2); // 5 is an approximation of the width of the default font
	// Uses the same centering as time and distance: "12.34" has 5 characters and starts at 57.
	int StartY = m_TopLeftY;
	m_BitmapAngle.drawText(StartX,StartY,AngleString);
}
}
