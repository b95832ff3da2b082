package callera.sw.util;

import java.io.File;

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
}
