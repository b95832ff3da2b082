package callera.sw.util.debug;

/**
 * Logging for the whole editor: messages go to standard out, errors to standard error.
 */
public final class Debug
{
	private Debug()
	{
	}

	public static void log(Object message)
	{
		if(message instanceof Throwable)
		{
			((Throwable) message).printStackTrace(System.out);
			return;
		}

		System.out.println(message);
	}

	/**
	 * Reports an error: a message, or an exception with its stack trace.
	 */
	public static void error(Object message)
	{
		if(message instanceof Throwable)
		{
			((Throwable) message).printStackTrace();
			return;
		}

		System.err.println("ERROR: " + message);
	}
}
