package callera.sw.util.debug;

/**
 * Logging for the whole editor: messages go to standard out, errors to standard error.
 */
public final class Debug
{
	private Debug()
	{
	}

	public static void log(String message)
	{
		System.out.println(message);
	}

	public static void error(String message)
	{
		System.err.println("ERROR: " + message);
	}

	public static void error(Throwable e)
	{
		e.printStackTrace();
	}

	public static void error(String message, Throwable e)
	{
		error(message);
		error(e);
	}
}
