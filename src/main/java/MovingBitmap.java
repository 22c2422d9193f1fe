/*
 * Wraps an animated bitmap in a screen drop that glides in a straight line from its current point
 * to a target over a given number of milliseconds. The drop is created lazily from Render once the
 * parent bitmap reports ready. Until then, StartMovement returns false and SetPosition does
 * nothing. Each Render advances the elapsed time, interpolates the centre point and calls
 * SetPosition. SetPosition centres the drop on that point and keeps m_Box matching its pixel
 * bounds.
 */
import wildtangent.webdriver.WTDrop;

public class MovingBitmap extends AnimatedBitmap
{
	
	private boolean m_Ready = false;
	private int m_StartX = 0;
	private int m_StartY = 0;
	private int m_DestX = 0;
	private int m_DestY = 0;
	private int m_CurX = 0;
	private int m_CurY = 0;
	private int m_CurMS = 0;
	private int m_TotalMS = 0;
	/**
	 * Starts true so Render moves nothing until StartMovement gives a nonzero duration.
	 */
	private boolean m_DestinationReached = true;
	private WTDrop m_Drop = null;
	private boolean m_Visible = true;

    public Box m_Box = null;

	public void Render(int ElapsedMS)
	{
		super.Render(ElapsedMS);

		if (!m_Ready)
		{
			//This can still occur if the parent class is busy loading
			Initialize();
			return;
		}

		if (m_DestinationReached)
			return;

		m_CurMS += ElapsedMS;

		// Snapping to the destination at or past the end keeps integer truncation from leaving the
		// bitmap short of its target.
		if (m_CurMS >= m_TotalMS)
		{
			m_CurX = m_DestX;
			m_CurY = m_DestY;
			m_DestinationReached = true;
		}
		else
		{
			// The position moves by the fraction of time elapsed. For example, start 0,
			// destination 100 and 250 of 500 ms give f 0.5 and x 50.
			float f = (float)m_CurMS / m_TotalMS;
			m_CurX = m_StartX + (int)((m_DestX - m_StartX) * f);
			m_CurY = m_StartY + (int)((m_DestY - m_StartY) * f);
		}

		SetPosition(m_CurX, m_CurY);
	}

	private void Initialize()
	{
		if (!super.IsReady())
			return;

		m_Drop = Resource.m_Camera.addDrop(GetCurrentBitmap(), true);

        m_Box = new Box();

		m_Ready = true;
		StartMovement(m_CurX, m_CurY, 0);
		// Applies any visibility that SetVisible stored before the drop existed.
		m_Drop.setVisible(m_Visible);
	}
	
	public MovingBitmap(String[] BitmapList, int Priority, int RedColorKey, int GreenColorKey, int BlueColorKey)
	{
		super(BitmapList, Priority, RedColorKey, GreenColorKey, BlueColorKey);
	}
	
	public void Destructor()
	{
        m_Box = null;

		if (m_Drop != null)
		{
			Resource.m_Camera.removeDrop(m_Drop);
			m_Drop.detach();
			m_Drop = null;
		}

		super.Destructor();
	}

	public boolean StartMovement(int DestX, int DestY, int TotalMS)
	{
		if (!m_Ready)
			return(false);

		m_StartX = m_CurX;
		m_StartY = m_CurY;
		m_DestX = DestX;
		m_DestY = DestY;
		m_CurMS = 0;
		m_TotalMS = TotalMS;

		// A zero duration places the bitmap at the destination at once, which NextEvent uses to
		// put it off screen before a timed move.
		if (m_TotalMS == 0)
		{
			m_StartX = m_CurX = m_DestX;
			m_StartY = m_CurY = m_DestY;
			SetPosition(m_CurX, m_CurY);
			m_DestinationReached = true;
		}
		else
		{
			m_DestinationReached = false;
		}

		return(true);
	}

	public void SetVisible(boolean Visible)
	{
		m_Visible = Visible;

		if (m_Drop != null)
			m_Drop.setVisible(m_Visible);
	}

	public boolean IsReady()
	{
		return(m_Ready);
	}

	public boolean DestinationReached()
	{
		return(m_DestinationReached);
	}

	public boolean GetVisible()
	{
		return(m_Visible);
	}

	public void SetPosition(int X, int Y)
	{
		if (!m_Ready)
			return;

		m_CurX = X;
		m_CurY = Y;
		// Subtracts half the bitmap size so (X, Y) is the centre; a 40-pixel-wide bitmap at X 100
		// starts at 80.
		int DropPosX = m_CurX - (m_Drop.getBitmapWidth() / 2);
        int DropPosY = m_CurY - (m_Drop.getBitmapHeight() / 2);
		m_Drop.setPosition(DropPosX, DropPosY);

        // The end coordinates are inclusive, hence the minus one.
        m_Box.SetDimensions(DropPosX, DropPosY, DropPosX + m_Drop.getBitmapWidth() - 1, DropPosY + m_Drop.getBitmapHeight() - 1);// startx, starty, endx, endy
	}

}
