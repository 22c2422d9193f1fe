/*
 * Stand-in for the WildTangent WebDriver 3D engine, which this machine lacks (no 3D rendering).
 * A light keeps its type and colour.
 */
package wildtangent.webdriver;

public class WTLight extends WTContainer
{
	private int		m_Type;
	private int		m_Color[]	= { 255, 255, 255 };

	WTLight( int Type )								{ m_Type = Type; }
	public void setColor( int R, int G, int B )		{ m_Color = new int[] { R, G, B }; }
}
