package callera.sw.app.lists.game;

import java.util.Iterator;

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
			Iterator<String> iter = games.iterator();

			while(iter.hasNext())
			{
				String name = iter.next();

				if(!isKit(name))
				{
					iter.remove();
				}
			}
		}
	}
}
