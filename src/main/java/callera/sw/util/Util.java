package callera.sw.util;

/**
 * Small helpers shared across the editor.
 */
public final class Util
{
	private static final String OS = System.getProperty("os.name", "").toLowerCase();

	private Util()
	{
	}

	public static boolean isMacOSX()
	{
		return OS.startsWith("mac");
	}

	public static boolean isWindows()
	{
		return OS.startsWith("windows");
	}

	public static boolean isLinux()
	{
		return OS.startsWith("linux");
	}
}
