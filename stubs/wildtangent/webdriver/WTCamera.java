/*
 * Stand-in for the WildTangent WebDriver 3D engine, which this machine lacks (no 3D rendering).
 * A camera keeps its drops in drawing order, which WT paints into the window.
 */
package wildtangent.webdriver;

import java.util.ArrayList;

public class WTCamera extends WTContainer
{
	ArrayList<WTDrop>	m_Drops			= new ArrayList<WTDrop>();
	boolean				m_Suspended		= false;
	private int			m_View[]		= null;

	public WTDrop addDrop( WTBitmap Bitmap, boolean Front )
	{
		WTDrop drop = new WTDrop( this, Bitmap );
		if( Front )
			m_Drops.add( drop );
		else
			m_Drops.add( 0, drop );
		return drop;
	}

	public void removeDrop( WTDrop Drop )				{ m_Drops.remove( Drop ); }
	public void suspend()								{ m_Suspended = true; }
	public void resume()								{ m_Suspended = false; }
	public void setViewRect( int X, int Y, int W, int H )	{ m_View = new int[] { X, Y, W, H }; }
}
