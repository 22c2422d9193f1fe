/**
 * Marker shared by the events and the game loop with Player; it holds no constants yet.
 */
public interface PlayerConstants
{
}
