/*
 * Stand-in for the WildTangent WebDriver 3D engine, which this machine lacks (no 3D rendering).
 * A point or direction handed back by a container.
 */
package wildtangent.webdriver;

public class WTVector3D
{
	private float	m_X, m_Y, m_Z;

	WTVector3D( float X, float Y, float Z )	{ m_X = X; m_Y = Y; m_Z = Z; }
	public float getX()	{ return m_X; }
	public float getY()	{ return m_Y; }
	public float getZ()	{ return m_Z; }
}
