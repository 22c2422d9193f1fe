/*
 * Moves the engine camera (Resource.m_Camera) for the sequences. SetType picks a view: an overview
 * or start view at a fixed place, or a view that follows the base position the players report
 * through SetBasePos. Render glides the camera towards the place of the current view, turns it
 * towards what it looks at, and InPlace tells when it has arrived. SnapToPlace skips the glide.
 */
public class Camera implements CameraConstants
{
	/**
	 * One row per type: follow flag (1 follows the base position), camera offset x, y, z, then
	 * the look-at offset x, y, z. Rows of fixed views hold world positions.
	 */
	private static final float	m_Views[][] =
	{
		{ 0,	0, 2, -10,		0, 0, 0 },		// 0 none
		{ 1,	0, 2, -8,		0, 1, 0 },		// 1 spare
		{ 1,	4, 1.5f, -6,	0, 1, 0 },		// 2 run: past the finish
		{ 0,	0, 15, -40,		0, 0, 0 },		// 3 stadium overview
		{ 1,	-3, 1.5f, -5,	0, 1, 0 },		// 4 run: behind
		{ 1,	0, 2, -8,		0, 1, 0 },		// 5 spare
		{ 1,	2, 1.2f, -4,	0, 1, 0 },		// 6 run: at the start
		{ 0,	-36, 3, -8,		-31, 1, -2 },	// 7 run: start overview
		{ 1,	0, 2, -8,		0, 1, 0 },		// 8 spare
		{ 1,	0, 2, -7,		0, 1, 0 },		// 9 run: side
		{ 1,	6, 1.5f, -3,	0, 1, 0 },		// 10 run: in front
		{ 1,	0, 2, -8,		0, 1, 0 },		// 11 spare
		{ 1,	0, 2, -8,		0, 1, 0 },		// 12 spare
		{ 1,	-4, 2, -4,		0, 1, 0 },		// 13 javelin: run-up
		{ 1,	0, 2, -8,		0, 1, 0 },		// 14 javelin: throw
		{ 1,	5, 4, -12,		0, 1, 0 },		// 15 javelin: flight
		{ 1,	0, 3, -8,		0, 1, 0 },		// 16 hammer: spin
		{ 1,	-3, 2, -6,		0, 1, 0 },		// 17 hammer: release
		{ 1,	6, 5, -14,		0, 1, 0 },		// 18 hammer: flight
		{ 1,	-4, 2, -6,		0, 1, 0 },		// 19 high jump: run-up
		{ 1,	0, 2, -6,		0, 1, 0 },		// 20 high jump: jump
		{ 1,	3, 3, -8,		0, 1, 0 },		// 21 high jump: landing
		{ 1,	0, 2, -6,		0, 1, 0 }		// 22 end game
	};

	private int		m_Type		= CAMERA_OVERVIEW;
	private float	m_BaseX		= 0;
	private float	m_BaseY		= 0;
	private float	m_BaseZ		= 0;
	private float	m_Pos[]		= { 0, 15, -40 };
	private boolean	m_InPlace	= false;


	/*
	============================================================
		Render
	============================================================
	*/
	public void Render( int Delta )
	{
		float	myView[] = m_Views[ m_Type ];
		float	myRate = Math.min( 1.0f, Delta * 0.004f );
		float	myDistance = 0;

		for( int i = 0 ; i < 3 ; i++ )
		{
			float	myTarget = Target( i + 1 );

			m_Pos[ i ] += ( myTarget - m_Pos[ i ] ) * myRate;
			myDistance = Math.max( myDistance, Math.abs( myTarget - m_Pos[ i ] ) );
		}

		// Close enough counts as arrived, and the camera then sits exactly on its place.
		if( myDistance < 0.1f )
		{
			SnapToPlace();
		}
		Place();
	}


	/*
	============================================================
		Target: coordinate 1..3 is the camera, 4..6 what it looks at
	============================================================
	*/
	private float Target( int Index )
	{
		float	myBase = 0;

		if( m_Views[ m_Type ][ 0 ] == 1 )
		{
			myBase = ( Index - 1 ) % 3 == 0 ? m_BaseX : ( ( Index - 1 ) % 3 == 1 ? m_BaseY : m_BaseZ );
		}
		return( myBase + m_Views[ m_Type ][ Index ] );
	}


	/*
	============================================================
		Place: hands the position and heading to the engine camera
	============================================================
	*/
	private void Place()
	{
		float	myHeading = (float)Math.toDegrees( Math.atan2( Target( 4 ) - m_Pos[ 0 ], Target( 6 ) - m_Pos[ 2 ] ) );

		Resource.m_Camera.setAbsolutePosition( m_Pos[ 0 ], m_Pos[ 1 ], m_Pos[ 2 ] );
		Resource.m_Camera.setAbsoluteOrientation( 0.0f, 1.0f, 0.0f, myHeading );
	}


	public void SetType( int Type )
	{
		m_Type = Type;
		m_InPlace = false;
	}


	public int GetType()
	{
		return( m_Type );
	}


	public boolean InPlace()
	{
		return( m_InPlace );
	}


	public void SnapToPlace()
	{
		for( int i = 0 ; i < 3 ; i++ )
		{
			m_Pos[ i ] = Target( i + 1 );
		}
		m_InPlace = true;
		Place();
	}


	public void SetBasePos( float X, float Y, float Z )
	{
		m_BaseX = X;
		m_BaseY = Y;
		m_BaseZ = Z;
	}


	public void Destructor()
	{
		m_Type = CAMERA_NONE;
	}
}
