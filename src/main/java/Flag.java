/*
 * Places 60 swaying flags at random spots in the scene, each a container holding one of seven
 * textured copies of the same flag model. The constructor asks the shared pool to cache seven
 * bitmaps and seven models, passing this object as the PoolInterface. Each ResourceReady call
 * retries fetching whatever is still missing, and once everything is present Initialize builds the
 * containers and sets m_Ready. Until then Render does nothing. Afterwards it applies on/off
 * changes queued by SetOn, moves one random flag about every second and updates each flag's sway
 * on alternate frames.
 */
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTModel;

public class  Flag  implements PoolInterface 

 {
	private boolean m_Ready = false;

	//! Flag resources
	private WTBitmap m_BitmapFlag[] = null;
	/**
	 * Indexed by flag type from 0 to 6; the ID arrays hold pool handles, and Destructor skips
	 * those equal to -1.
	 */
	private int m_BitmapFlagID[] = null;
	private WTModel m_ModelFlag[] = null;
	private WTContainer m_ContainerFlag[] = null;
	private int m_ModelFlagID[] = null;

	/**
	 * Per-flag arrays of length m_Count hold the alternate-frame toggle, the two sway phases in
	 * radians and the last random position.
	 */
	private boolean m_Skip[] = null;
	private float m_Sin[] = null;
	private float m_Cos[] = null;
	private float m_X[] = null;
	private float m_Y[] = null;
	private float m_Z[] = null;

	/**
	 * Number of flag containers; the constructor sizes every per-flag array from it.
	 */
	private int m_Count = 60;

	private float m_BottomX = -38.0f;
	private float m_TopX = 5.8f;
	private float m_BottomY = 1.2f;
	private float m_TopY = 2.3f;
	private float m_BottomZ = 4.16f;
	private float m_TopZ = 5.0f;

	/**
	 * These ranges read the bounds declared above them, and field initializers run in textual
	 * order, so they must stay below those bounds.
	 */
	private float m_RangeX = m_TopX - m_BottomX;
	private float m_RangeY = m_TopY - m_BottomY;
	private float m_RangeZ = m_TopZ - m_BottomZ;

	private int m_FlagTypeCount = 0;

	/**
	 * Milliseconds until another random flag is moved; starting at 0, a flag moves on the first
	 * ready frame with elapsed time.
	 */
	private int m_MoveFlagCounter = 0;

	//! Toggle the display
	private boolean m_QueueOnOffChange = false;

	private boolean m_On = true;

	/**
	 * 2π as a float, the wrap point for both sway phases.
	 */
	private float m_TwoPi = 6.2831855f;

	/**
	 * Sets every container's visibility to m_On. The containers exist only after Initialize, and
	 * Render reaches this call only once m_Ready is set.
	 */
	private void ApplyOnOff()
		{
		int Ditr;

		for( Ditr = 0; Ditr < m_Count; Ditr++ )
			{
			m_ContainerFlag[ Ditr ].setVisible( m_On );
			}

		m_QueueOnOffChange = true;
		}

	/**
	 * Returns until Initialize has run, since the containers it touches are created there.
	 */
	public void Render( int Telapsed )
		{
		//! Object not ready
		if( !m_Ready )
			{
			return;
			}

		//! Check for need for update
		if( m_QueueOnOffChange )
			{
			// Checked before the m_On test, so switching off still hides the flags before Render
			// stops updating them.
			ApplyOnOff();
			}

		//! Don't run if off
		if( !m_On )
			{
			return;
			}

		//! Periodically move a random flag
		m_MoveFlagCounter -= Telapsed;
		if( m_MoveFlagCounter < 0 )
			{
			// Casting to int truncates, so the index runs from 0 to m_Count - 2.
			MoveFlag( (int) ( Math.random() * (float) (m_Count - 1) ) );
			m_MoveFlagCounter = 1000;
			}

		//! Sway flags
		int Ditr;

		for( Ditr = 0; Ditr < m_Count; Ditr++ )
			{
			// Increment sin
			m_Sin[ Ditr ] += Telapsed * 0.0005f * (float) Math.PI;
			// Both phases advance 0.0005π radians per ms, which is a full 2π cycle every 4000 ms.
			// The modulo keeps them small without changing their sine or cosine.
			if( m_Sin[ Ditr ] > m_TwoPi )
				{
				m_Sin[ Ditr ] = m_Sin[ Ditr ] % m_TwoPi;
				}

			// Increment cos
			m_Cos[ Ditr ] += Telapsed * 0.0005f * (float) Math.PI;
			if( m_Cos[ Ditr ] > m_TwoPi )
				{
				m_Cos[ Ditr ] = m_Cos[ Ditr ] % m_TwoPi;
				}

			// Update orientation only every other frame
			m_Skip[ Ditr ] = !m_Skip[ Ditr ];
			// Even flags start true and odd ones false, so after this toggle the two halves update
			// their orientation on alternate frames.
			if( m_Skip[ Ditr ] )
				{
				continue;
				}

			// Get angle of rotations
			float Angle = -90.0f + 20.0f * (float) Math.sin( m_Sin[ Ditr ] ) + 20.0f * (float) Math.cos( m_Cos[ Ditr ] );
			// Each term adds at most ±20, so the tilt stays within -90 ± 40 degrees, and the turn
			// stays within 25 to 155 degrees.
			float Turn = 90.0f + 65.0f * (float) Math.sin( m_Sin[ Ditr ] );

			// Set flag orientation
			m_ContainerFlag[ Ditr ].setAbsoluteOrientation( 1.0f, 0.0f, 0.0f, Angle );
			m_ContainerFlag[ Ditr ].setRotation( 0.0f, 0.0f, 1.0f, Turn );
			}
		}

	private void Initialize()
		{
		int I = 0;
		int Ditr;

		//! Set up models
		for( Ditr = 0; Ditr < m_ModelFlag.length; Ditr++ )
			{
			// Each model copy gets a different flag texture, so containers sharing a copy show the
			// same flag.
			m_ModelFlag[ Ditr ].setTexture( m_BitmapFlag[ Ditr ] );
			m_ModelFlag[ Ditr ].setMaterial( 180, 180, 180, 0.0f, 0, 0, 0 );
			}


		// Containers
		for( Ditr = 0; Ditr < m_Count; Ditr++ )
			{
			//! Increment and choose which model
			I++;
			if( I >= m_FlagTypeCount )
				{
				I = 0;
				}

			// Add model to container
			m_ContainerFlag[ Ditr ] = Resource.m_Wt.createContainer();
			// Hidden while being attached, scaled and positioned, then shown once placed.
			m_ContainerFlag[ Ditr ].setVisible( false );
			m_ContainerFlag[ Ditr ].attach( m_ModelFlag[ I ] );
			m_ContainerFlag[ Ditr ].setAbsoluteScale( 0.1f );

			// Move flag to random location
			MoveFlag( Ditr );

			// Turn on
			m_ContainerFlag[ Ditr ].setVisible( true );

			// Random
			m_Sin[ Ditr ] = (float) (Math.random() * Math.PI);
			// Random starting phases in [0, π) keep the flags from swaying in step.
			m_Cos[ Ditr ] = (float) (Math.random() * Math.PI);
			if( Ditr % 2 == 0 )
				{
				m_Skip[ Ditr ] = true;
				}
			else
				{
				m_Skip[ Ditr ] = false;
				}

			// Add to stage
			Resource.m_Stage.addObject( m_ContainerFlag[ Ditr ] );
			}

		//! Inforn system that items are ready
		m_Ready = true;
		}

	public Flag()
		{
		//! Filesnames to cache each flag type
		String FlagFiles[] = new String[]
			{
			Resource.m_ResourceDir + "Art/flags/ca.wjp",
			Resource.m_ResourceDir + "Art/flags/de.wjp",
			Resource.m_ResourceDir + "Art/flags/gb.wjp",
			Resource.m_ResourceDir + "Art/flags/gr.wjp",
			Resource.m_ResourceDir + "Art/flags/it.wjp",
			Resource.m_ResourceDir + "Art/flags/us.wjp",
			Resource.m_ResourceDir + "Art/flags/jp.wjp"
			};

		//! System data
		m_ContainerFlag = new WTContainer[ m_Count ];
		m_Sin = new float[ m_Count ];
		m_Cos = new float[ m_Count ];
		m_X = new float[ m_Count ];
		m_Y = new float[ m_Count ];
		m_Z = new float[ m_Count ];
		m_Skip = new boolean[ m_Count ];

		//! Models used every flag instantaition
		m_FlagTypeCount = FlagFiles.length;

		int Ditr;

		//! Cache in all bitmaps
		m_BitmapFlag = new WTBitmap[ m_FlagTypeCount ];
		m_BitmapFlagID = new int[ m_FlagTypeCount ];
		for( Ditr = 0; Ditr < m_BitmapFlag.length; Ditr++ )
			{
			// The handle is kept for the later Get and Remove calls.
			m_BitmapFlagID[ Ditr ] = Resource.m_Pool.Cache( FlagFiles[ Ditr ], 3000, this );
			}

		//! Models to use in system
		m_ModelFlag = new WTModel[ m_FlagTypeCount ];
		m_ModelFlagID = new int[ m_FlagTypeCount ];
		for( Ditr = 0; Ditr < m_ModelFlag.length; Ditr++ )
			{
			// The same model file is requested once per flag type, giving one model per texture.
			m_ModelFlagID[ Ditr ] = Resource.m_Pool.Cache( Resource.m_ResourceDir + "Models/Stadium/flag03.wt", 3000, this );
			}
		}

	private boolean EverythingIsLoaded()
		{
		//! Rememer results
		boolean Loaded = true;

		//! Get bitmaps
		int Ditr;

		// Only entries still null are fetched, so repeated calls retry just those. One missing
		// item makes the result false, but the loops still fetch the rest.
		for( Ditr = 0; Ditr < m_BitmapFlag.length; Ditr++ )
			{
			if( m_BitmapFlag[ Ditr ] == null )
				{
				m_BitmapFlag[ Ditr ] = (WTBitmap) Resource.m_Pool.Get( m_BitmapFlagID[ Ditr ] );
				if( m_BitmapFlag[ Ditr ] == null )
					{
					Loaded = false;
					}
				}
			}

		//! Get models
		for( Ditr = 0; Ditr < m_ModelFlag.length; Ditr++ )
			{
			if( m_ModelFlag[ Ditr ] == null )
				{
				m_ModelFlag[ Ditr ] = (WTModel) Resource.m_Pool.Get( m_ModelFlagID[ Ditr ] );
				if( m_ModelFlag[ Ditr ] == null )
					{
					Loaded = false;
					}
				}
			}

		return( Loaded );
		}

	public void Destructor()
		{
		int Ditr;

		//! Clear containers
		for( Ditr = 0; Ditr < m_ContainerFlag.length; Ditr++ )
			{
			// Null slots, as before Initialize, are skipped; the others are taken off the stage
			// and detached before the reference is dropped.
			if( m_ContainerFlag[ Ditr ] != null )
				{
				Resource.m_Stage.removeObject( m_ContainerFlag[ Ditr ] );
				m_ContainerFlag[ Ditr ].detach();
				m_ContainerFlag[ Ditr ] = null;
				}
			}
		m_ContainerFlag = null;

		//! Clear models
		for( Ditr = 0; Ditr < m_ModelFlag.length; Ditr++ )
			{
			// A handle of -1 is not released; the slot is cleared either way.
			if( m_ModelFlagID[ Ditr ] != -1 )
				{
				Resource.m_Pool.Remove( m_ModelFlagID[ Ditr ], this );
				}
			m_ModelFlag[ Ditr ] = null;
			}
		m_ModelFlag = null;

		//! Clear bitmaps
		for( Ditr = 0; Ditr < m_BitmapFlag.length; Ditr++ )
			{
			if( m_BitmapFlagID[ Ditr ] != -1 )
				{
				Resource.m_Pool.Remove( m_BitmapFlagID[ Ditr ], this );
				}
			m_BitmapFlag[ Ditr ] = null;
			}
		m_BitmapFlag = null;
		}

	private void MoveFlag( int Ditr )
		{
		//! Set flag position at random px, py, pz
		m_X[ Ditr ] = m_BottomX + m_RangeX * (float) Math.random();
		// After the 0.25 offset, Y falls in [0.95, 2.05). Z then grows with Y: for example, Y 1.15
		// gives 4.16 + 0.5 × 0.84 = 4.58.
		m_Y[ Ditr ] = m_BottomY + m_RangeY * (float) Math.random() - 0.25f;

		//! Caculate Z bsed on y value
		m_Z[ Ditr ] = m_BottomZ + ( m_Y[ Ditr ] / m_TopY ) * m_RangeZ;

		//! Apply updates
		m_ContainerFlag[ Ditr ].setAbsolutePosition( m_X[ Ditr ], m_Y[ Ditr ], m_Z[ Ditr ] );
		}

	//! Turn the flags on or off
	public void SetOn( boolean Active )
		{
		// Only a real change is queued, and Render applies it on its next call once ready.
		if( m_On != Active )
			{
			m_On = Active;
			m_QueueOnOffChange = true;
			}
		}

	//! Inform object that it's okay to use the resource
	public void ResourceReady( int ResourceID )
		{
		//! Fetch loaded resources
		if( !EverythingIsLoaded() )
			{
			// Returns while any bitmap or model is still missing; a later ResourceReady call
			// retries the fetch.
			return;
			}

		//! Set up flags
		Initialize();
		}
	}
