/*
 * Stand-in for the WildTangent WebDriver 3D engine, which this machine lacks (no 3D rendering).
 * The stage holds the containers of the scene, its cameras and background colour.
 */
package wildtangent.webdriver;

import java.awt.Color;
import java.util.ArrayList;

public class WTStage
{
	ArrayList<WTCamera>				m_Cameras	= new ArrayList<WTCamera>();
	Color							m_Color		= Color.BLACK;
	private ArrayList<WTContainer>	m_Objects	= new ArrayList<WTContainer>();

	public WTCamera createCamera()
	{
		WTCamera camera = new WTCamera();
		m_Cameras.add( camera );
		return camera;
	}

	public void addObject( WTContainer Object )		{ m_Objects.add( Object ); }

	public void removeObject( WTContainer Object )
	{
		m_Objects.remove( Object );
		m_Cameras.remove( Object );
	}

	public void setBGColor( int R, int G, int B )	{ m_Color = new Color( R, G, B ); }
}
