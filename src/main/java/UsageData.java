/**
 * Numbers usage events from 0 to 14, one constant per kind: full-screen changes, game outcomes,
 * ads, program start and end, and similar measurements.
 */
public interface UsageData
{
	final int ENTERFULLSCREEN			= 0;
	final int EXITFULLSCREEN			= 1;
	final int GAMEWON					= 2;
	final int GAMELOST					= 3;
	final int ADSERVED					= 4;
	final int ADCLICKED					= 5;
	final int BEGINPROGRAM_HARDWARE		= 6;
	final int BEGINPROGRAM_SOFTWARE		= 7;
	final int ENDPROGRAM				= 8; 
	final int IPADDRESS					= 9;
	final int TIMESPENT					= 10;
	final int BROWSERUSED				= 11;
	final int FPS						= 12;
	final int NEWGAME					= 13;
	final int NEWGAME_FULLSCREEN		= 14;
}
