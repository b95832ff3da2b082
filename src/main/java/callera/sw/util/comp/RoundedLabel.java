/*
 * Paints a label of one fixed size: a rounded fill in its background colour, with JLabel then
 * drawing the centred text on top.
 */
package callera.sw.util.comp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * A fixed-size label with its text centred on a rounded rectangle of the given colour.
 */
@SuppressWarnings("serial")
public class RoundedLabel extends JLabel
{
	private final int arc;

	public RoundedLabel(Color background, int width, int height, int arc)
	{
		this.arc = arc;
		setBackground(background);
		// Not opaque, so JLabel's own paint doesn't fill the square corners over the rounding.
		setOpaque(false);
		setHorizontalAlignment(SwingConstants.CENTER);

		// One Dimension for preferred, minimum and maximum keeps layouts from resizing it.
		Dimension size = new Dimension(width, height);
		setPreferredSize(size);
		setMinimumSize(size);
		setMaximumSize(size);
	}

	protected void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(getBackground());
		g2.fillRoundRect(0, 0, getWidth(), getHeight(), arc, arc);
		g2.dispose();

		// Runs after the fill so the text lands on top of it.
		super.paintComponent(g);
	}
}
