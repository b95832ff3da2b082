package callera.sw.util.comp;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JButton;

import callera.sw.lnf.Theme;

/**
 * A pill-shaped gradient button whose colours can be set.
 */
@SuppressWarnings("serial")
public class CapsuleButton extends JButton
{
	private Color start = Theme.LIGHT_BUTTON_BAR_START;
	private Color end = Theme.LIGHT_BUTTON_BAR_END;

	public CapsuleButton()
	{
		ButtonFace.setUp(this);
	}

	/**
	 * The gradient's top and bottom colours.
	 */
	public void setTheme(Color start, Color end)
	{
		this.start = start;
		this.end = end;
		repaint();
	}

	protected void paintComponent(Graphics g)
	{
		ButtonFace.paint(g, this, start, end, getHeight(), true, true);
		super.paintComponent(g);
	}
}
