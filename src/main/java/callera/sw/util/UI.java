package callera.sw.util;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

import callera.sw.lnf.Theme;

/**
 * Builds the editor's themed components.
 */
public final class UI
{
	private UI()
	{
	}

	public static JScrollPane createScrollPane(Component c)
	{
		JScrollPane pane = new JScrollPane(c);
		pane.setBorder(BorderFactory.createEmptyBorder());
		pane.getViewport().setBackground(Theme.BG_COLOR);

		return pane;
	}
}
