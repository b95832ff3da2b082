package callera.sw.util.comp;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import callera.sw.lnf.Theme;

/**
 * A framed box: its background on a rounded rectangle with a thin border, the content set in.
 */
@SuppressWarnings("serial")
public class DecoratedPanel extends JPanel
{
	private static final int ARC = 10;

	public DecoratedPanel()
	{
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
	}

	protected void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(getBackground());
		g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, ARC, ARC);
		g2.setColor(Theme.BORDER_COLOR);
		g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, ARC, ARC);
		g2.dispose();
	}
}
