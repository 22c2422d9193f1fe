/*
 * Stand-in for the WildTangent WebDriver 3D engine, which this machine lacks (no 3D rendering).
 * A group holds containers as its children.
 */
package wildtangent.webdriver;

import java.util.ArrayList;

public class WTGroup extends WTContainer
{
	private ArrayList<WTContainer>	m_Children	= new ArrayList<WTContainer>();

	public void addObject( WTContainer Child )		{ m_Children.add( Child ); }
	public void removeObject( WTContainer Child )	{ m_Children.remove( Child ); }
}
