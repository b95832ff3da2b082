/*
 * Holds the fixed colours of the editor's dark look as shared constants, and the class cannot be
 * instantiated.
 */
package callera.sw.lnf;

import java.awt.Color;

/**
 * The colours of the editor's dark look.
 */
public final class Theme
{
	public static final Color APP_COLOR = new Color(0x2b2d31);
	public static final Color BG_COLOR = new Color(0x3a3d42);
	public static final Color LIGHT_BG_COLOR = new Color(0x4a4e55);
	public static final Color EDITOR_BG_COLOR = new Color(0x55595f);
	public static final Color BORDER_COLOR = new Color(0x1e1f22);
	public static final Color TEXT_COLOR = new Color(0xe6e6e6);
	/**
	 * Each START and END pair holds a bar's two end colours, with the start lighter, and the LIGHT
	 * pair is lighter throughout.
	 */
	public static final Color BUTTON_BAR_START = new Color(0x4d5157);
	public static final Color BUTTON_BAR_END = new Color(0x35383c);
	public static final Color LIGHT_BUTTON_BAR_START = new Color(0x5e6268);
	public static final Color LIGHT_BUTTON_BAR_END = new Color(0x474a50);

	private Theme()
	{
	}
}
