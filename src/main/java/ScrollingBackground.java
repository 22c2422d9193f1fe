/*
 * Shows a textured 5.2 by 3 plane, turned 180 degrees about Y, inside a group at a fixed stage
 * position. Its texture is a blank 256 by 256 bitmap that SetBitmap fills by tiling a source
 * image. Render scrolls the texture coordinates on each call to animate the sky.
 */
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTModel;

public class ScrollingBackground
{
	//////////
    private WTBitmap		m_Bitmap		= null;
    private WTModel			m_Model			= null;
    private WTContainer		m_Container		= null;
    private WTGroup			m_Group			= null;
	private float			m_SkyU			= 0;
	private float			m_SkyV			= 0;
	private int				m_DefaultWidth	= 256;
	private int				m_DefaultHeight	= 256;
	//////////


	/*
	============================================================
		Render
	============================================================
	*/
	public void Render( int Delta )
	{

		//Animate sky background
		m_SkyU -= Delta * 0.00008f;
		// U falls 0.00008 per Delta unit and wraps from below 0 back to 1; with Delta 50 that is
		// 0.004 per frame, or 12500 units per cycle. V's rate gives 16667 units per cycle.
		if( m_SkyU < 0 )
		{
			m_SkyU = 1;
		}

		m_SkyV -= Delta * 0.00006f;
		if( m_SkyV < 0 )
		{
			m_SkyV = 1;
		}

		// The rectangle always spans one full texture unit, shifted by the current offsets.
		m_Model.setTextureRect( "", m_SkyU, m_SkyV, m_SkyU + 1, m_SkyV + 1);


	}


	/*
	============================================================
		ctor
	============================================================
	*/
    public ScrollingBackground()
    {
		float	planeWidth	= 5.2f;
		float	planeHeight	= 3f;

        m_Bitmap = Resource.m_Wt.createBlankBitmap( m_DefaultWidth , m_DefaultHeight );
        m_Bitmap.setColor( 0, 0, 0 );

        m_Model = Resource.m_Wt.createPlane( planeWidth, planeHeight, false );
        m_Model.setTexture( m_Bitmap );
        m_Model.setMaterial( 255, 255, 255, 0, 0, 0, 0 );

        m_Container = Resource.m_Wt.createContainer();
        m_Container.attach( m_Model );
		m_Container.setOrientation( 0, 1, 0, 180 );

        m_Group = Resource.m_Wt.createGroup();
		m_Group.setAbsolutePosition( 9.32f, 4.06f, 5.8f );
        m_Group.addObject( m_Container );

        Resource.m_Stage.addObject( m_Group );
    }


	/*
	============================================================
		Destructor
	============================================================
	*/
	public void Destructor()
	{
		// The group leaves the stage before the container is removed from it; the model reference
		// is only dropped, while the bitmap is destroyed.
		if( m_Group != null )
		{
			Resource.m_Stage.removeObject( m_Group );

			if( m_Container != null )
			{
				m_Group.removeObject( m_Container );
			}

			m_Group = null;
		}

		if( m_Container != null )
		{
			m_Container.detach();
			m_Container = null;
		}

		m_Model		= null;

		if( m_Bitmap != null )
		{
			m_Bitmap.destroy();
			m_Bitmap = null;
		}
	}


	/*
	============================================================
		SetBitmap
	============================================================
	*/
	public void SetBitmap( WTBitmap Bitmap )
	{
		int		width = Bitmap.getWidth();
		int		height = Bitmap.getHeight();

		// Stretch each tile so the tiles fill the default size evenly
		int		stepWidth  = width + (int)( ((float)( m_DefaultWidth % width )) / ( m_DefaultWidth / width ) );
		int		stepHeight = height + (int)( ((float)( m_DefaultHeight % height )) / ( m_DefaultHeight / height ) );
      
		for( int x = 0; x < m_DefaultWidth; x += stepWidth )
		{
			for( int y = 0; y < m_DefaultHeight; y += stepHeight )
			{
				// Each copy scales the whole source into one stepWidth by stepHeight cell.
				m_Bitmap.copyRect( Bitmap, 0, 0, 0, width, height, x, y, stepWidth, stepHeight );
			}
		}
	}
}
