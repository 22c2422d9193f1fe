/*
 * Stand-in for the WildTangent WebDriver 3D engine, which this machine lacks (no 3D rendering).
 * A file read from the local disk: status 0 once read, -1 when it cannot be.
 */
package wildtangent.webdriver;

import java.nio.file.Files;
import java.nio.file.Paths;

public class WTFile
{
	private byte	m_Data[]	= null;

	WTFile( String Path )
	{
		try
		{
			m_Data = Files.readAllBytes( Paths.get( Path ) );
		}
		catch( Exception ex )
		{
		}
	}

	public int status()			{ return m_Data != null ? 0 : -1; }
	public byte[] readAll()		{ return m_Data; }
	public void close()			{ m_Data = null; }
}
