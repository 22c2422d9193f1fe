/*
 * Stand-in for the WildTangent WebDriver 3D engine, which this machine lacks (no 3D rendering).
 * Hands out the engine for the window the applet passes in.
 */
package wildtangent.webdriver;

import java.awt.Component;

public class wt3dLib
{
	public static WT getWT( Object Window )
	{
		return new WT( (Component)Window );
	}
}
