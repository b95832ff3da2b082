package callera.sw.util.comp;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * A panel that fills a rectangle with rounded corners in its background colour.
 */
@SuppressWarnings("serial")
public class RoundedPanel extends JPanel
{
	private final int arc;

	public RoundedPanel(int arc)
	{
		this.arc = arc;
		setOpaque(false);
	}

	protected void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(getBackground());
		g2.fillRoundRect(0, 0, getWidth(), getHeight(), arc, arc);
		g2.dispose();
	}
}
