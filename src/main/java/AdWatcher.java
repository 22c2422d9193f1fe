/*
 * Shows a banner image, read from a path, on a texture bitmap that is drawn as a camera drop and,
 * when a model is given, also applied to that model. Render runs once per frame: it counts down
 * the cycle time, starts a new file read when the count runs out, polls the read, and hands the
 * bytes to the AWT toolkit for decoding. The decoder calls back into this class as an
 * ImageConsumer, so setDimensions, setPixels and imageComplete fill m_Pixels and then m_AdNew, and
 * a later Render copies m_AdNew onto m_Texture. Destructor must be the last call; m_Shutdown makes
 * later callbacks return at once.
 */
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.util.Hashtable;

import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTDrop;
import wildtangent.webdriver.WTFile;
import wildtangent.webdriver.WTModel;

//**************************************************************************
//****

public class AdWatcher implements ImageConsumer
		{
		private WTModel				m_Model = null; 
		private String				m_Path = null; // Path for downloading ads (source)
		private WTFile				m_File = null;
		private WTBitmap			m_AdOld = null; // For fading between images (source)
		private WTBitmap			m_AdNew = null; // For fading between images (source)
		private WTBitmap			m_Texture = null; // For the model (destination)
		private Image				m_JavaImage = null;
		private int[]				m_Pixels = null; // For downloading ads (destination)
		private Dimension			m_Size = null; // For downloading ads
		private boolean				m_WaitingForFileOpen = false; // For downloading ads
		private boolean				m_FirstImage = false; // For downloading ads
		private boolean				m_NewImage = false; // For downloading ads
		private int					m_CycleTime = 0; // For downloading ads
		/**
		 * Counts down in Render; because it starts at zero, the first Render with a positive
		 * elapsed time starts a download.
		 */
		private int					m_CurCycleTime = 0; // For downloading ads
		private int					m_AdsServed = 0; // For information on ads
		private int					m_FadeTime = 1000; // For fading between images
		private int					m_CurFadeTime = 0; // For fading between images
		private WTDrop				m_Drop = null; // Our WT info
		private int					m_DropX = 0; // For our drop position
		private int					m_DropY = 0; // For our drop position
		private boolean				m_Shutdown = false;
		/**
		 * Set when setDimensions rejects an image size, so the pixel and completion callbacks for
		 * that image are ignored; GetNewAd clears it.
		 */
		private boolean				m_SkipThisOne = false;
		/**
		 * Upper bounds checked by setDimensions and setPixels; the constructor starts the ad at
		 * exactly this size.
		 */
		private int					m_MaxWidth = 468; // Max width of ad
		private int					m_MaxHeight = 60; // Max height of ad
		
//**************************************************************************
//****

public synchronized void Render( int ElapsedMilliseconds )
		{
		// A positive m_CurFadeTime is set by imageComplete for the first completed image of each
		// download.
		if( m_CurFadeTime > 0 )
			{
			m_CurFadeTime -= ElapsedMilliseconds;
			if( m_CurFadeTime < 0 )
				m_CurFadeTime = 0;
			
			int NewHeight = (int)(((float)m_CurFadeTime/(float)m_FadeTime)*m_Size.height);
			m_Texture.copyRect( m_AdOld, 0, 0, 0, m_Size.width, NewHeight, 0, m_Size.height-NewHeight, m_Size.width, NewHeight );
			m_Texture.copyRect( m_AdNew, 0, 0, NewHeight, m_Size.width, m_Size.height-NewHeight, 0, 0, m_Size.width, m_Size.height-NewHeight );
			}
		if( m_CurFadeTime != 0 )
			return;

		// m_NewImage is raised by imageComplete; the whole new ad replaces the texture once and
		// the flag drops.
		if( m_NewImage == true )
			{
			m_NewImage = false;
			m_Texture.copyRect( m_AdNew, 0, 0, 0, m_Size.width, m_Size.height, 0, 0, m_Size.width, m_Size.height );
			}
		
		// Example: with m_CycleTime 30000 and 20 ms frames, the value goes below zero on the
		// 1501st frame after a reset, so a new ad is requested then.
		m_CurCycleTime -= ElapsedMilliseconds;
		if( m_CurCycleTime < 0 )
			{
			m_CurCycleTime = m_CycleTime;
			GetNewAd();
			}
		if( m_WaitingForFileOpen == true )
			{
			// The read is polled each frame, and a status of 0 is taken as the file being ready.
			if( m_File.status() == 0 )
				{
				m_JavaImage = Toolkit.getDefaultToolkit().createImage( m_File.readAll() );
				// Starting production with this consumer drives the setDimensions, setPixels and
				// imageComplete callbacks below.
				m_JavaImage.getSource().startProduction( this );
				m_WaitingForFileOpen = false;
				// Counts downloads handed to the decoder, whether or not decoding later succeeds.
				m_AdsServed++;
				}
			}
		}

//**************************************************************************
//****

public void setHints( int Hint )
		{
		}

//**************************************************************************
//****

public int GetAdCount()
		{
		return m_AdsServed;
		}

//**************************************************************************
//**** 

public AdWatcher( WTModel TheModel, int X, int Y, String Path, int CycleTime )
		{
		m_Model = TheModel;
		m_DropX = X;
		m_DropY = Y;
		m_CycleTime = CycleTime;
		m_Path = Path;

		// Must run before the bitmaps are created, because it allocates m_Size and m_Pixels, and
		// the sizes below read m_Size.
		setDimensions( 468, 60 );
		
		m_AdOld = Resource.m_Wt.createBlankBitmap( m_Size.width, m_Size.height );
		m_AdOld.setColor( 0, 0, 0 );
		
		m_AdNew = Resource.m_Wt.createBlankBitmap( m_Size.width, m_Size.height );
		m_AdNew.setColor( 0, 0, 0 );
		
		m_Texture = Resource.m_Wt.createBlankBitmap( m_Size.width, m_Size.height );
		m_Texture.setColor( 0, 0, 0 );
		
		if( m_Model != null )
			{
			m_Model.setTexture( m_Texture );
			m_Model.setMaterial( 255, 255, 255, 0.f, 0, 0, 0 );
			}

		// The texture is also shown as a drop on the camera, brought to the front at X, Y.
		m_Drop = Resource.m_Camera.addDrop( m_Texture, true );
		m_Drop.bringToFront();
		m_Drop.setPosition( m_DropX, m_DropY );
		}

//**************************************************************************
//**** 

private void GetNewAd()
		{
		// The previous decode and file are released before a new read starts, so the old image
		// stops feeding this consumer.
		if( m_JavaImage != null )
			{
			m_JavaImage.getSource().removeConsumer( this );
			m_JavaImage.flush();
			m_JavaImage = null;
			}
		if( m_File != null )
			{
			m_File.close();
			m_File = null;
			}
		
		m_File = Resource.m_Wt.readFile( m_Path, 1 );
		
		// Per-download reset: the skip flag is cleared, Render is told to poll, and the next
		// completed image is marked as first so imageComplete starts a fade.
		m_SkipThisOne = false;
		m_WaitingForFileOpen = true;
		m_FirstImage = true;
		
		System.gc();
		}

//**************************************************************************
//**** 

public void Destructor()
		{
		// Set first so decode callbacks that arrive during or after teardown return at once.
		m_Shutdown = true;
		
		if( m_JavaImage != null )
			{
			m_JavaImage.getSource().removeConsumer( this );
			m_JavaImage.flush();
			m_JavaImage = null;
			}

		// The drop and the model let go of m_Texture before the bitmaps are destroyed below.
		if( m_Drop != null )
			{
			Resource.m_Camera.removeDrop( m_Drop );
			m_Drop.detach();
			m_Drop = null;
			}
		
		if( m_Model != null )
			{
			m_Model.removeTexture();
			m_Model = null;
			}

		if( m_File != null )
			{
			m_File.close();
			m_File = null;
			}

		if( m_AdOld != null )
			{
			m_AdOld.destroy();
			m_AdOld = null;
			}
			
		if( m_AdNew != null )
			{
			m_AdNew.destroy();
			m_AdNew = null;
			}
			
		if( m_Texture != null )
			{
			m_Texture.destroy();
			m_Texture = null;
			}
		
		m_Path = null;
		m_Size = null;
		m_Pixels = null;
		}

//**************************************************************************
//**** Set pixels on 8 bit

public void setPixels( int X, int Y, int Width, int Height, ColorModel DestModel, byte[] InputPixels, int Offset, int ScanSize )
		{
		if( m_Shutdown == true )
			return;
		if( m_SkipThisOne == true )
			return;
		// Bounds are checked against the maximum ad size, not m_Size; a rectangle with X=400 and
		// Width=100 ends at 500, past 468, and is dropped whole.
		if( (X < 0 || X >= m_MaxWidth) ||
			(X+Width > m_MaxWidth) ||
			(Y < 0 || Y >= m_MaxHeight) ||
			(Y+Height > m_MaxHeight) )
			{
			System.out.println( "ERROR: Ad 8bit image data is out of range==> X=" + X + " Y=" + Y + " W=" + Width + " H=" + Height );
			return;
			}
			
		int Index1;
		int Index2;
		int Index3;
		int Index4;
		
		for( Index1=0; Index1<Width; Index1++ )
			{
			for( Index2=0; Index2<Height; Index2++ )
				{
				// Row-major destination offset with m_Size.width as stride: X=10, Y=2, Index1=3
				// and Index2=1 on a 468-wide ad give 13 + 3*468 = 1417.
				Index3 = (X+Index1) + (Y+Index2)*m_Size.width;
				// Walks the source with ScanSize as row stride, wraps that by the
				// source array length, then shifts it by Offset.
				Index4 = ((Index1 + (Index2*ScanSize)%InputPixels.length) + Offset);
				// Java bytes are signed, so a negative value gets 256 added to form a 0-255 index
				// for getRGB; indices outside m_Pixels are reported and skipped.
				if( Index4 >= 0 && Index4 < m_Pixels.length && Index3 >= 0 && Index3 < m_Pixels.length )
					m_Pixels[Index3] = DestModel.getRGB( InputPixels[Index4]<0?InputPixels[Index4]+256:InputPixels[Index4] );
				else
					System.out.println( "ERROR: Ad 8bit image data is bad==> Range="+m_Pixels.length+" Source=" + Index4 + " Dest=" + Index3 );
				}
			}
		}

//**************************************************************************
//**** Set pixels on 16 bit

public void setPixels( int X, int Y, int Width, int Height, ColorModel DestModel, int[] InputPixels, int Offset, int ScanSize )
		{
		if( m_Shutdown == true )
			return;
		if( m_SkipThisOne == true )
			return;
		// Same bounds rule as the byte version.
		if( (X < 0 || X >= m_MaxWidth) ||
			(X+Width > m_MaxWidth) ||
			(Y < 0 || Y >= m_MaxHeight) ||
			(Y+Height > m_MaxHeight) )
			{
			System.out.println( "ERROR: Ad 16bit image data is out of range==> X=" + X + " Y=" + Y + " W=" + Width + " H=" + Height );
			return;
			}
			
		int Index1;
		int Index2;
		int Index3;
		int Index4;
		
		for( Index1=0; Index1<Width; Index1++ )
			{
			for( Index2=0; Index2<Height; Index2++ )
				{
				Index3 = (X+Index1) + (Y+Index2)*m_Size.width;
				// Same stride and wrap as the byte version; int samples go to getRGB unchanged.
				Index4 = ((Index1 + (Index2*ScanSize)%InputPixels.length) + Offset);
				
				if( Index4 >= 0 && Index4 < m_Pixels.length && Index3 >= 0 && Index3 < m_Pixels.length )
					m_Pixels[Index3] = DestModel.getRGB( InputPixels[Index4] );
				else
					System.out.println( "ERROR: Ad 16bit image data is bad==> Range="+m_Pixels.length+" Source=" + Index4 + " Dest=" + Index3 );
				}
			}
		}

//**************************************************************************
//****

public void setDimensions( int Width, int Height )
		{
		if( m_Shutdown == true )
			return;
		
		// A zero, negative or oversize dimension marks the whole image as skipped and leaves
		// m_Size and m_Pixels as they were.
		if( (Width <= 0 || Width > m_MaxWidth) ||
			(Height <= 0 || Height > m_MaxHeight) )
			{
			System.out.println( "ERROR: Ad image size out of range==> Width=" + Width + " Height=" + Height );
			m_SkipThisOne = true;
			return;
			}

		m_Size = null;
		m_Pixels = null;
		
		m_Size = new Dimension( Width, Height );
		// Holds Width*Height ARGB ints in row-major order, for example 468*60 = 28080.
		m_Pixels = new int[Width*Height];
		}

//**************************************************************************
//***

public void setProperties( Hashtable Table )
		{
		// Image properties are not used.
		return;
		}

//**************************************************************************
//****

public synchronized void imageComplete( int Status )
		{
		if( m_Shutdown == true )
			return;
		if( m_SkipThisOne == true )
			return;
		
		// Errors and aborts leave m_AdNew and the texture unchanged; any other status, including a
		// per-frame one, falls through.
		if( Status == ImageConsumer.IMAGEERROR || Status == ImageConsumer.IMAGEABORTED )
			return;
		
		// When the decoded size differs from the texture, all three bitmaps are rebuilt at the new
		// size and attached again to the model and the drop.
		if( m_Texture.getWidth() != m_Size.width || m_Texture.getHeight() != m_Size.height )
			{
			if( m_Model != null )
				m_Model.removeTexture();
			m_Drop.detach();

			m_AdOld.destroy();
			m_AdOld = null;
			
			m_AdNew.destroy();
			m_AdNew = null;
			
			m_Texture.destroy();
			m_Texture = null;
			
			m_AdOld = Resource.m_Wt.createBlankBitmap( m_Size.width, m_Size.height );
			m_AdNew = Resource.m_Wt.createBlankBitmap( m_Size.width, m_Size.height );
			m_Texture = Resource.m_Wt.createBlankBitmap( m_Size.width, m_Size.height );
			
			if( m_Model != null )
				{
				m_Model.setTexture( m_Texture );
				m_Model.setMaterial( 255, 255, 255, 0.f, 0, 0, 0 );
				}
			
			m_Drop.attach( m_Texture );
			m_Drop.bringToFront();
			}
		m_NewImage = true;
		
		// A decoder may complete several frames of one download; only the first moves the current
		// ad into m_AdOld and sets the 1000 ms fade.
		if( m_FirstImage == true )
			{
			m_FirstImage = false;
			m_CurFadeTime = 1000;
			
			m_AdOld.copyRect( m_AdNew, 0, 0, 0, m_Size.width, m_Size.height, 0, 0, m_Size.width, m_Size.height );
			}
		
		// Pixels go into m_AdNew after the copy above, so m_AdOld keeps the previous ad.
		m_AdNew.copyRectFromIntArray( m_Pixels );

		System.gc();
		}

//**************************************************************************
//****

public void setColorModel( ColorModel DestModel )
		{
		// The colour model is taken from each setPixels call instead.
		return;
		}

//**************************************************************************
//**** End of class
		}
