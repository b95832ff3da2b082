package callera.sw.util;

import java.io.File;

import callera.core.lib.Game;
import callera.core.lib.Resource;

/**
 * The editor's folders. All lie under one home folder, set by the system property
 * "callera.home" and by default the working folder: games/, prefs/ and sandbox/.
 */
public final class Locations
{
	public static final String HOME_PROPERTY = "callera.home";

	private Locations()
	{
	}

	public static String getHome()
	{
		return new File(System.getProperty(HOME_PROPERTY, ".")).getAbsolutePath();
	}

	/**
	 * The folder that holds every game, one folder each.
	 */
	public static String getGamesFolder()
	{
		return getHome() + "/games";
	}

	public static String getGameDirectory(String gameName)
	{
		return getGamesFolder() + "/" + gameName;
	}

	public static String getPrefsDirectory()
	{
		return getHome() + "/prefs/";
	}

	public static String getSandboxLocation()
	{
		return getHome() + "/sandbox";
	}

	/**
	 * Where a game is copied to be tested; ends with a separator.
	 */
	public static String getTempGameLocation()
	{
		return getSandboxLocation() + "/test/temp/";
	}

	/**
	 * The root of the game's sources that the engine builds; ends with a separator.
	 */
	public static String getFlashGameLocation()
	{
		return getSandboxLocation() + "/game/";
	}

	/**
	 * The game's folder, without a trailing separator.
	 */
	public static String getGameLocation(Game game)
	{
		return getGameDirectory(game.getName());
	}

	public static String getGameDirectory(Game game)
	{
		return getGameDirectory(game.getName());
	}

	/**
	 * The file of a resource: its ID and the suffix, in the resources folder of the test copy
	 * (toMemory, toTemp), of the shared copy (toShare) or of the game.
	 */
	public static String getResourceLocation(Game game, Resource r, String suffix, boolean toMemory, boolean toTemp, boolean toShare)
	{
		String folder;

		if(toMemory || toTemp)
		{
			folder = getTempGameLocation() + "resources/";
		}

		else if(toShare)
		{
			folder = getSandboxLocation() + "/share/resources/";
		}

		else
		{
			folder = getGameLocation(game) + "/resources/";
		}

		return folder + r.getID() + suffix;
	}
}
