package callera.sw.util.comp;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JToggleButton;

import callera.sw.lnf.Theme;

/**
 * A gradient toggle button with corners rounded by the given arc; it shows darker while
 * selected.
 */
@SuppressWarnings("serial")
public class GroupToggleButton extends JToggleButton
{
	private final int arc;
	private Color start = Theme.LIGHT_BUTTON_BAR_START;
	private Color end = Theme.LIGHT_BUTTON_BAR_END;
	private boolean rightBorder = true;

	public GroupToggleButton(int arc)
	{
		this.arc = arc;
		ButtonFace.setUp(this);
	}

	/**
	 * Uses the darker colours of the editor's bars.
	 */
	public void makeDarker()
	{
		start = Theme.BUTTON_BAR_START;
		end = Theme.BUTTON_BAR_END;
		repaint();
	}

	/**
	 * Leaves out the right side of the outline, for a button that meets its neighbour there.
	 */
	public void removeRightBorder()
	{
		rightBorder = false;
		repaint();
	}

	protected void paintComponent(Graphics g)
	{
		if(isSelected())
		{
			ButtonFace.paint(g, this, end.darker(), start.darker(), arc, false, rightBorder);
		}

		else
		{
			ButtonFace.paint(g, this, start, end, arc, true, rightBorder);
		}

		super.paintComponent(g);
	}
}
