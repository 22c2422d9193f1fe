/**
 * Layout numbers 0 to 7 that Hud uses as row indexes into its visibility and position tables, so
 * they must match that row order.
 */
public interface HudConstants
{
	public static final int HUD_LAYOUT_NONE = 0;
	public static final int HUD_LAYOUT_HIDDEN = 1;
	public static final int HUD_LAYOUT_RUN = 2;
	public static final int HUD_LAYOUT_LONGJUMP = 3;
	public static final int HUD_LAYOUT_HURDLES = 4;
	public static final int HUD_LAYOUT_HIGHJUMP = 5;
	public static final int HUD_LAYOUT_JAVELIN = 6;
	public static final int HUD_LAYOUT_HAMMERTHROW = 7;
}
