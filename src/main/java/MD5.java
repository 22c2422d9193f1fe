/*
 * MD5 digest of a text, given as 32 lowercase hex characters by asHex.
 */
import java.security.MessageDigest;

public class MD5
{
	private byte	m_Digest[];

	public MD5( String Text )
	{
		try
		{
			m_Digest = MessageDigest.getInstance( "MD5" ).digest( Text.getBytes( "UTF-8" ) );
		}
		catch( Exception ex )
		{
			throw new RuntimeException( ex );
		}
	}

	public String asHex()
	{
		StringBuilder hex = new StringBuilder();
		for( int i = 0 ; i < m_Digest.length ; i++ )
		{
			hex.append( String.format( "%02x", m_Digest[ i ] & 0xff ) );
		}
		return( hex.toString() );
	}
}
