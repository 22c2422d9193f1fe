/*
 * Stand-in for the WildTangent WebDriver 3D engine, which this machine lacks (no 3D rendering).
 * A bitmap is a real 2D image: drawing, copying and the colour key work on its pixels. Pixels of
 * the colour key are left out when it is copied or painted as a drop.
 */
package wildtangent.webdriver;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class WTBitmap extends BufferedImage
{
	private Color		m_TextColor		= Color.WHITE;
	private Color		m_TextBkColor	= null;
	private Color		m_DrawColor		= Color.WHITE;
	private int			m_TextHeight	= 12;
	private Color		m_ColorKey		= null;
	private boolean		m_Translucent	= false;
	private WTBitmap	m_OpacityMask	= null;

	WTBitmap( int Width, int Height )
	{
		super( Math.max( Width, 1 ), Math.max( Height, 1 ), TYPE_INT_RGB );
	}

	public void setTextColor( int R, int G, int B )		{ m_TextColor = new Color( R, G, B ); }
	public void setTextBkColor( int R, int G, int B )	{ m_TextBkColor = new Color( R, G, B ); }
	public void setDrawColor( int R, int G, int B )		{ m_DrawColor = new Color( R, G, B ); }
	public void setTextHeight( int Height )				{ m_TextHeight = Height; }
	public void setColorKey( int R, int G, int B )		{ m_ColorKey = new Color( R, G, B ); }
	public void enableTextureTranslucency( boolean On )	{ m_Translucent = On; }
	public void setTextureOpacityMask( WTBitmap Mask )	{ m_OpacityMask = Mask; }
	public void destroy()								{ }

	public void setColor( int R, int G, int B )
	{
		m_DrawColor = new Color( R, G, B );
		drawFillRect( 0, 0, getWidth(), getHeight() );
	}

	public void drawFillRect( int X, int Y, int W, int H )
	{
		Graphics2D g = createGraphics();
		g.setColor( m_DrawColor );
		g.fillRect( X, Y, W, H );
		g.dispose();
	}

	public void drawLine( int X1, int Y1, int X2, int Y2 )
	{
		Graphics2D g = createGraphics();
		g.setColor( m_DrawColor );
		g.drawLine( X1, Y1, X2, Y2 );
		g.dispose();
	}

	/** Text with its top left corner at X, Y. */
	public void drawText( int X, int Y, String Text )
	{
		Graphics2D g = createGraphics();
		g.setFont( new Font( Font.SANS_SERIF, Font.PLAIN, Math.round( m_TextHeight * 1.5f ) ) );
		if( m_TextBkColor != null )
		{
			g.setColor( m_TextBkColor );
			g.fillRect( X, Y, g.getFontMetrics().stringWidth( Text ), g.getFontMetrics().getHeight() );
		}
		g.setColor( m_TextColor );
		g.drawString( Text, X, Y + g.getFontMetrics().getAscent() );
		g.dispose();
	}

	/** Copies Source whole to the top left corner. */
	public void copyRect( WTBitmap Source )
	{
		copyRect( Source, 0, 0, 0, Source.getWidth(), Source.getHeight(), 0, 0, Source.getWidth(), Source.getHeight() );
	}

	/** Copies the source rectangle SX, SY, SW, SH into the rectangle DX, DY, DW, DH, scaled. */
	public void copyRect( WTBitmap Source, int Flags, int SX, int SY, int SW, int SH, int DX, int DY, int DW, int DH )
	{
		Graphics2D g = createGraphics();
		g.drawImage( Source.Keyed(), DX, DY, DX + DW, DY + DH, SX, SY, SX + SW, SY + SH, null );
		g.dispose();
	}

	public void copyRectFromIntArray( int Pixels[] )
	{
		setRGB( 0, 0, getWidth(), getHeight(), Pixels, 0, getWidth() );
	}

	/** The image as drawn: without the pixels of the colour key. */
	Image Keyed()
	{
		if( m_ColorKey == null )
			return this;
		BufferedImage keyed = new BufferedImage( getWidth(), getHeight(), TYPE_INT_ARGB );
		int key = m_ColorKey.getRGB() & 0xffffff;
		for( int y = 0 ; y < getHeight() ; y++ )
			for( int x = 0 ; x < getWidth() ; x++ )
			{
				int rgb = getRGB( x, y ) & 0xffffff;
				keyed.setRGB( x, y, rgb == key ? 0 : 0xff000000 | rgb );
			}
		return keyed;
	}
}
