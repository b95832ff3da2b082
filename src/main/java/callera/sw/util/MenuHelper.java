package callera.sw.util;

import javax.swing.JMenuItem;

import callera.sw.actions.SAction;

/**
 * Builds menu items for the editor's actions.
 */
public final class MenuHelper
{
	private MenuHelper()
	{
	}

	/**
	 * An item that shows the action's label and enabled state and runs it when chosen.
	 */
	public static JMenuItem createMenuItem(SAction action)
	{
		return new JMenuItem(action);
	}
}
