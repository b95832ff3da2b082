package callera.sw.app.forge;

/**
 * What the forge center lists: the store's games, kits or extensions.
 */
public final class HomePageListModel
{
	public enum Type
	{
		GAME, KIT, ADDON
	}

	private HomePageListModel()
	{
	}
}
