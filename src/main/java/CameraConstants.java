/**
 * Camera types that Camera.SetType takes; the sequences pass the plain numbers.
 */
public interface CameraConstants
{
	public final static int CAMERA_NONE			= 0;
	public final static int CAMERA_OVERVIEW		= 3;
	public final static int CAMERA_TYPES		= 23;
}
