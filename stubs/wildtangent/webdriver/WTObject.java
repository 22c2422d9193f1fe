/*
 * Stand-in for the WildTangent WebDriver 3D engine, which this machine lacks (no 3D rendering).
 * An engine object; it keeps the name set on it.
 */
package wildtangent.webdriver;

public class WTObject
{
	private String	m_Name	= null;

	public void setName( String Name )	{ m_Name = Name; }
	public String getName()				{ return m_Name; }
}
