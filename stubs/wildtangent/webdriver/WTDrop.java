/*
 * Stand-in for the WildTangent WebDriver 3D engine, which this machine lacks (no 3D rendering).
 * A drop: a bitmap drawn over the 3D view at a window position.
 */
package wildtangent.webdriver;

public class WTDrop
{
	WTBitmap		m_Bitmap;
	int				m_X			= 0;
	int				m_Y			= 0;
	boolean			m_Visible	= true;
	private WTCamera	m_Camera;

	WTDrop( WTCamera Camera, WTBitmap Bitmap )	{ m_Camera = Camera; m_Bitmap = Bitmap; }
	public void attach( WTBitmap Bitmap )		{ m_Bitmap = Bitmap; }
	public void detach()						{ m_Bitmap = null; }
	public void bringToFront()					{ m_Camera.m_Drops.remove( this ); m_Camera.m_Drops.add( this ); }
	public int getBitmapWidth()					{ return m_Bitmap != null ? m_Bitmap.getWidth() : 0; }
	public int getBitmapHeight()				{ return m_Bitmap != null ? m_Bitmap.getHeight() : 0; }
	public void setPosition( int X, int Y )		{ m_X = X; m_Y = Y; }
	public void setVisible( boolean Visible )	{ m_Visible = Visible; }
}
