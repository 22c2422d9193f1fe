/**
 * Gives the key codes for the letters A to Z as the character codes of the uppercase letters, so
 * the values run from 65 to 90 with no gaps. KeyboardConfig tests a pressed key against
 * KEYBOARD_KEY_A and KEYBOARD_KEY_Z as a range, which relies on that order. The fields are
 * implicitly static, as in any interface.
 */
public interface KeyboardConstants 
{
	public final int KEYBOARD_KEY_A = 'A'; 
	public final int KEYBOARD_KEY_B = 'B'; 
	public final int KEYBOARD_KEY_C = 'C'; 
	public final int KEYBOARD_KEY_D = 'D'; 
	public final int KEYBOARD_KEY_E = 'E'; 
	public final int KEYBOARD_KEY_F = 'F'; 
	public final int KEYBOARD_KEY_G = 'G'; 
	public final int KEYBOARD_KEY_H = 'H'; 
	public final int KEYBOARD_KEY_I = 'I'; 
	public final int KEYBOARD_KEY_J = 'J'; 
	public final int KEYBOARD_KEY_K = 'K'; 
	public final int KEYBOARD_KEY_L = 'L'; 
	public final int KEYBOARD_KEY_M = 'M'; 
	public final int KEYBOARD_KEY_N = 'N'; 
	public final int KEYBOARD_KEY_O = 'O'; 
	public final int KEYBOARD_KEY_P = 'P'; 
	public final int KEYBOARD_KEY_Q = 'Q'; 
	public final int KEYBOARD_KEY_R = 'R'; 
	public final int KEYBOARD_KEY_S = 'S'; 
	public final int KEYBOARD_KEY_T = 'T'; 
	public final int KEYBOARD_KEY_U = 'U'; 
	public final int KEYBOARD_KEY_V = 'V'; 
	public final int KEYBOARD_KEY_W = 'W'; 
	public final int KEYBOARD_KEY_X = 'X'; 
	public final int KEYBOARD_KEY_Y = 'Y'; 
	public final int KEYBOARD_KEY_Z = 'Z'; 
}
