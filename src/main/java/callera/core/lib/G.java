package callera.core.lib;

/**
 * Holds the current game, the one the workspace shows.
 */
public class G
{
	private static Game game;

	public static Game getGame()
	{
		return game;
	}

	public static void setGame(Game g)
	{
		game = g;
	}
}
