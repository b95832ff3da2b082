package callera.sw.util.comp;

import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingConstants;

import com.jidesoft.swing.PaintPanel;

import callera.sw.lnf.Theme;

/**
 * Builds the button bars at the foot of dialogs.
 */
public final class ButtonBarFactory
{
	private ButtonBarFactory()
	{
	}

	/**
	 * A gradient bar holding the buttons in a row, aligned by a SwingConstants value (LEFT,
	 * CENTER or RIGHT). The first button becomes the window's default button, pressed by Enter.
	 */
	public static JPanel createCurvedButtonBar(Window owner, JButton[] buttons, int alignment)
	{
		int flow = alignment == SwingConstants.LEFT ? FlowLayout.LEFT : alignment == SwingConstants.RIGHT ? FlowLayout.RIGHT : FlowLayout.CENTER;

		PaintPanel bar = new PaintPanel();
		bar.setVertical(true);
		bar.setStartColor(Theme.BUTTON_BAR_START);
		bar.setEndColor(Theme.BUTTON_BAR_END);
		bar.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Theme.BORDER_COLOR));
		bar.setLayout(new FlowLayout(flow, 6, 8));

		for(JButton b : buttons)
		{
			bar.add(b);
		}

		if(owner instanceof RootPaneContainer && buttons.length > 0)
		{
			((RootPaneContainer) owner).getRootPane().setDefaultButton(buttons[0]);
		}

		return bar;
	}
}
