/*
 * Stand-in for the WildTangent WebDriver 3D engine, which this machine lacks (no 3D rendering).
 * A model keeps its file, texture, colour, material and animation frame.
 */
package wildtangent.webdriver;

public class WTModel extends WTObject
{
	private String		m_Path;
	private WTBitmap	m_Texture		= null;
	private int			m_Color[]		= { 255, 255, 255 };
	private float		m_Frame			= 0;
	private boolean		m_Playing		= false;

	WTModel( String Path )								{ m_Path = Path; }
	public void setTexture( WTBitmap Texture )			{ m_Texture = Texture; }
	public void removeTexture()							{ m_Texture = null; }
	public void setTextureRect( String Name, float U1, float V1, float U2, float V2 )	{ }
	public void setColor( int R, int G, int B )			{ m_Color = new int[] { R, G, B }; }
	public void setMaterial( int R, int G, int B, float Power, int SR, int SG, int SB )	{ m_Color = new int[] { R, G, B }; }
	public void setDxAnimationTime( float Frame )		{ m_Frame = Frame; }
	public void playDxAnimation( float From, float To, boolean Loop )	{ m_Playing = true; }
}
