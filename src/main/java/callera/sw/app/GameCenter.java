package callera.sw.app;

/**
 * A view that edits the open game's settings. A save first puts what it shows into the game.
 */
public interface GameCenter
{
	public void save();
}
