package callera.sw.util.comp;

import java.awt.Graphics;

import javax.swing.JButton;

import callera.sw.lnf.Theme;

/**
 * A gradient button with corners rounded by the given arc, as used in the button bars.
 */
@SuppressWarnings("serial")
public class GroupButton extends JButton
{
	private final int arc;
	private boolean etched = true;

	public GroupButton(int arc)
	{
		this.arc = arc;
		ButtonFace.setUp(this);
	}

	/**
	 * Leaves out the light line under the top edge.
	 */
	public void disableEtching()
	{
		etched = false;
		repaint();
	}

	protected void paintComponent(Graphics g)
	{
		ButtonFace.paint(g, this, Theme.LIGHT_BUTTON_BAR_START, Theme.LIGHT_BUTTON_BAR_END, arc, etched, true);
		super.paintComponent(g);
	}
}
