/*
 * Hands out one shared plain 11-point sans-serif font for the toolbar.
 */
package callera.sw.util;

import java.awt.Font;

/**
 * The editor's fonts.
 */
public final class Fonts
{
	private static final Font TOOLBAR_FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 11);

	private Fonts()
	{
	}

	public static Font getToolbarFont()
	{
		return TOOLBAR_FONT;
	}
}
