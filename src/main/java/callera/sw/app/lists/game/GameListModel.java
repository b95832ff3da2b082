package callera.sw.app.lists.game;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractListModel;

import callera.sw.util.Locations;

/**
 * The games in the games folder, by name: a game is a folder there that holds game.xml, and a kit
 * is one that also holds kit.xml.
 */
@SuppressWarnings("serial")
public class GameListModel extends AbstractListModel<String>
{
	protected final List<String> games = new ArrayList<String>();

	/**
	 * @param includeKits whether kits are listed along with the plain games
	 */
	public GameListModel(boolean includeKits)
	{
		File[] folders = new File(Locations.getGamesFolder()).listFiles(new FileFilter()
		{
			public boolean accept(File file)
			{
				return file.isDirectory();
			}
		});

		if(folders == null)
		{
			return;
		}

		Arrays.sort(folders);

		for(File f : folders)
		{
			if(new File(f, "game.xml").exists() && (includeKits || !isKit(f.getName())))
			{
				games.add(f.getName());
			}
		}
	}

	public static boolean isKit(String gameName)
	{
		return new File(Locations.getGameDirectory(gameName), "kit.xml").exists();
	}

	@Override
	public int getSize()
	{
		return games.size();
	}

	@Override
	public String getElementAt(int index)
	{
		return games.get(index);
	}
}
