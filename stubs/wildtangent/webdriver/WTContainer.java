/*
 * Stand-in for the WildTangent WebDriver 3D engine, which this machine lacks (no 3D rendering).
 * A container keeps its place, turn, scale, visibility and the objects attached to it.
 */
package wildtangent.webdriver;

import java.util.ArrayList;

public class WTContainer extends WTObject
{
	private float				m_X, m_Y, m_Z;
	private float				m_Axis[]		= { 0, 1, 0, 0 };
	private float				m_Scale[]		= { 1, 1, 1 };
	private boolean				m_Visible		= true;
	private int					m_PickPriority	= 0;
	private WTContainer			m_LookAt		= null;
	private ArrayList<Object>	m_Attached		= new ArrayList<Object>();

	public void setAbsolutePosition( float X, float Y, float Z )	{ m_X = X; m_Y = Y; m_Z = Z; }
	public void setPosition( float X, float Y, float Z )			{ setAbsolutePosition( X, Y, Z ); }
	public WTVector3D getPosition()									{ return new WTVector3D( m_X, m_Y, m_Z ); }

	public void setAbsoluteOrientation( float X, float Y, float Z, float Angle )	{ m_Axis = new float[] { X, Y, Z, Angle }; }
	public void setOrientation( float X, float Y, float Z, float Angle )			{ setAbsoluteOrientation( X, Y, Z, Angle ); }
	public void setRotation( float X, float Y, float Z, float Angle )				{ setAbsoluteOrientation( X, Y, Z, Angle ); }

	/** The direction the container faces: its forward axis (0, 0, 1) turned about its axis. */
	public WTVector3D getOrientationVector()
	{
		double a = Math.toRadians( m_Axis[ 3 ] );
		// Only the sign of the axis's Y part is used: (0, 1, 0, 90) gives (1, 0, about 0), and
		// turns about X or Z leave (0, 0, 1), though such turns would move the forward axis.
		if( m_Axis[ 1 ] != 0 )
			return new WTVector3D( (float)Math.sin( a ) * Math.signum( m_Axis[ 1 ] ), 0, (float)Math.cos( a ) );
		return new WTVector3D( 0, 0, 1 );
	}

	public void setAbsoluteScale( float Scale )					{ m_Scale = new float[] { Scale, Scale, Scale }; }
	public void setScale( float X, float Y, float Z )			{ m_Scale = new float[] { X, Y, Z }; }
	public void setVisible( boolean Visible )					{ m_Visible = Visible; }
	public boolean getVisible()									{ return m_Visible; }
	public void setPickPriority( int Priority )					{ m_PickPriority = Priority; }
	public void setLookAt( WTContainer Target )					{ m_LookAt = Target; }
	public void unsetLookAt()									{ m_LookAt = null; }

	public void attach( Object Item )							{ m_Attached.add( Item ); }
	public void detach()										{ m_Attached.clear(); }
}
