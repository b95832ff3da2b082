package callera.sw.app;

import java.awt.event.InputEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import callera.sw.util.Util;

/**
 * The editor's menus.
 */
public final class Menu
{
	private Menu()
	{
	}

	/**
	 * Gives the item the shortcut menu key (Command on a Mac, Ctrl elsewhere) plus the key, and
	 * Shift when asked.
	 */
	public static void setAccelerator(JMenuItem item, int keyCode, boolean shift)
	{
		int mask = Util.isMacOSX() ? InputEvent.META_DOWN_MASK : InputEvent.CTRL_DOWN_MASK;

		if(shift)
		{
			mask |= InputEvent.SHIFT_DOWN_MASK;
		}

		item.setAccelerator(KeyStroke.getKeyStroke(keyCode, mask));
	}
}
