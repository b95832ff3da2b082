package callera.sw.util;

/**
 * Bits of HTML for label text.
 */
public final class HTML
{
	/**
	 * Width in pixels at which wrapped text breaks into lines.
	 */
	private static final int WRAP_WIDTH = 300;

	private HTML()
	{
	}

	/**
	 * The text a size bigger and bold, to put inside an html label.
	 */
	public static String biggerFont(String text)
	{
		return "<font size=\"+1\"><b>" + text + "</b></font>";
	}

	/**
	 * A whole html label text that breaks into lines instead of growing wide.
	 */
	public static String wrap(String text)
	{
		return "<html><body style=\"width: " + WRAP_WIDTH + "px\">" + text + "</body></html>";
	}
}
