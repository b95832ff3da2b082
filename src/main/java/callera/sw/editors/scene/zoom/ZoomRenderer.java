/*
 * Draws the designer's marquee, which is kept in scene units, scaled into pixels by the current
 * zoom scale.
 */
package callera.sw.editors.scene.zoom;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

import callera.sw.editors.scene.Designer;

/**
 * Draws the zoom tool's marquee.
 */
public final class ZoomRenderer
{
	/**
	 * A 1-pixel line with 4-pixel dashes and 4-pixel gaps.
	 */
	private static final Stroke DASH = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] {4, 4}, 0);
	
	private Designer parent;
	
	public ZoomRenderer(Designer parent)
	{
		this.parent = parent;
	}
	
	public void drawCursor(Graphics g)
	{
		Rectangle c = parent.getCursorBounds();
		
		// The zoom-out tool sets 0x0 bounds, so no marquee is drawn for it.
		if(c.width <= 0 || c.height <= 0)
		{
			return;
		}
		
		float z = parent.getZoomScale();
		Graphics2D g2 = (Graphics2D) g;
		// The caller's stroke is saved here and restored at the end, so later painting is not
		// dashed.
		Stroke old = g2.getStroke();
		// With scale 2, bounds (10, 20, 50, 30) become (20, 40, 100, 60).
		int x = (int) (c.x * z);
		int y = (int) (c.y * z);
		int w = (int) (c.width * z);
		int h = (int) (c.height * z);
		
		// White under a dashed black line shows on light and dark scenes alike.
		g2.setColor(Color.WHITE);
		g2.drawRect(x, y, w, h);
		g2.setColor(Color.BLACK);
		g2.setStroke(DASH);
		g2.drawRect(x, y, w, h);
		g2.setStroke(old);
	}
}
