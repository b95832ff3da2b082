package callera.sw.app.lists.game;

/**
 * The kits in the games folder.
 */
@SuppressWarnings("serial")
public class KitListModel extends GameListModel
{
	/**
	 * @param includeKits whether kits are listed
	 * @param kitsOnly whether the plain games are left out
	 */
	public KitListModel(boolean includeKits, boolean kitsOnly)
	{
		super(includeKits);

		if(kitsOnly)
		{
			games.removeIf(name -> !isKit(name));
		}
	}
}
