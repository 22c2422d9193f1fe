/*
 * Hands a script to the host page's eval; a page that fails to run it does not stop the game.
 */
import netscape.javascript.JSObject;

public class JSEval
{
	public static void eval( JSObject Page, String Script )
	{
		try
		{
			Page.eval( Script );
		}
		catch( Exception ex )
		{
		}
	}
}
