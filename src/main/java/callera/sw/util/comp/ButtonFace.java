package callera.sw.util.comp;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;

import callera.sw.lnf.Theme;

/**
 * Paints the editor's gradient buttons; the button's UI then paints the text and icon on top.
 */
final class ButtonFace
{
	private static final Color ETCH = new Color(255, 255, 255, 40);

	private ButtonFace()
	{
	}

	/**
	 * Readies a button to be painted here instead of by the look and feel.
	 */
	static void setUp(AbstractButton b)
	{
		b.setContentAreaFilled(false);
		b.setBorderPainted(false);
		b.setFocusPainted(false);
		b.setForeground(Theme.TEXT_COLOR);
		b.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
	}

	/**
	 * Fills the button with a top-to-bottom gradient, reversed while it is pressed, then draws a
	 * light line under the top edge when etched and the outline (without its right side when
	 * rightBorder is false).
	 */
	static void paint(Graphics g, AbstractButton b, Color start, Color end, int arc, boolean etched, boolean rightBorder)
	{
		int w = b.getWidth();
		int h = b.getHeight();

		if(b.getModel().isArmed() && b.getModel().isPressed())
		{
			Color c = start;
			start = end;
			end = c;
		}

		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setPaint(new GradientPaint(0, 0, start, 0, h, end));
		g2.fillRoundRect(0, 0, w, h, arc, arc);

		if(etched)
		{
			g2.setColor(ETCH);
			g2.drawLine(arc / 2 + 1, 1, w - arc / 2 - 2, 1);
		}

		// Without a right side the outline runs on past the right edge, where it is clipped off.
		int outlineWidth = rightBorder ? w - 1 : w + arc + 1;
		g2.setColor(Theme.BORDER_COLOR);
		g2.drawRoundRect(0, 0, outlineWidth, h - 1, arc, arc);
		g2.dispose();
	}
}
