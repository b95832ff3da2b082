package callera.sw.editors.scene.resize;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import callera.core.lib.scene.SceneModel;
import callera.sw.editors.scene.Designer;

/**
 * Handles the level rendering when the user is resizing by rows or columns
 */
public final class ResizeRenderer 
{	
	/** Alpha for highlights */
	private static AlphaComposite alpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
	
	/** Reference to the level view */
	private Designer parent;
	
	/** Reference to the level model */
	private SceneModel model;
	
	/**
	 * Default half-width of the triangle markers in screen pixels. Each triangle is twice this
	 * tall.
	 */
	private final int TRI_SIZE = 7;
	
	/**
	 * @param parent reference to the level view
	 * @param model reference to the level model
	 */
	public ResizeRenderer(Designer parent, SceneModel model)
	{
		this.model = model;
		this.parent = parent;
	}
	
	/**
	 * Paints the cursor when the user is doing the resize or expand
	 * operations. Paints either a translucent red square over deleted
	 * rows/cols or an insertion line with triangle markers depending on
	 * whether or not the user is on the delete operations
	 * 
	 * @param g screen rendering tool
	 */
	public void drawCursor(Graphics g)
	{
		Rectangle cursor = parent.getCursorBounds();
		int tw = model.getTileWidth();
		int th = model.getTileHeight();
		
		// Snaps the cursor down to a tile boundary, e.g. x 70 with tile width 32 gives 64.
		int x = (cursor.x / tw) * tw;
		int y = (cursor.y / th) * th;
		
		Color innerColor;
				
		if(parent.usingInsertColumn() || parent.usingInsertRow())
		{
			innerColor = Color.green;
		}
		else
		{
			innerColor = Color.red;
		}
		
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		
		// Only the delete modes get a translucent fill.
		if(!(parent.usingInsertColumn() || parent.usingInsertRow()))
		{			
			Composite composite = g2.getComposite();
			g2.setComposite(alpha);
			g2.setColor(innerColor);
			g2.fillRect((int) (x * parent.getZoomScale()), (int) (y * parent.getZoomScale()), (int) (cursor.width * parent.getZoomScale()), (int) (cursor.height * parent.getZoomScale()));
			// The previous composite is restored so later painting is not drawn at half opacity.
			g2.setComposite(composite);
		}
		
		if(parent.usingInsertColumn() || parent.usingInsertRow())
		{
			g2.setColor(Color.DARK_GRAY);
			
			// A cursor taller than it is wide comes from a column mode, which draws a vertical
			// line. Otherwise a horizontal row line is drawn.
			if(cursor.height > cursor.width)
			{
				// The view origin and height are used unscaled, while x is scaled by the zoom, so
				// this line is drawn in screen pixels.
				y = parent.getViewY();
				int height = parent.getViewHeight();
				x = (int) (x * parent.getZoomScale());
				
				g2.drawLine(x - 1, y, x - 1, y + height);
				
				// The line is two pixels wide, at x - 1 and x. The second pixel is dropped at zoom
				// 0.25 or below.
				if(parent.getZoomScale() > 0.25)
				{
					g2.drawLine(x, y, x, y + height);
				}
				
				int triSize = TRI_SIZE;
				
				// These are exact float comparisons, so only zooms of exactly 0.5 and 0.25 get the
				// smaller markers.
				if(parent.getZoomScale() == 0.50)
				{
					triSize = 5;
				} 
				else if(parent.getZoomScale() == 0.25)
				{
					triSize = 3;
				}
				
				g2.setColor(Color.BLACK);
				// Black triangles at both ends point inward.
				g2.fillPolygon(new int[] {x - triSize, x + triSize, x}, new int[] {y, y, y + (2*triSize)}, 3);
				g2.fillPolygon(new int[] {x - triSize, x + triSize, x}, new int[] {y + height, y + height, y + height - (2*triSize)}, 3);
				
				// The orange triangles are one pixel smaller and drawn on top, which leaves a
				// black outline.
				g2.setColor(Color.ORANGE);
				g2.fillPolygon(new int[] {x - (triSize-1), x + (triSize-1), x}, new int[] {y, y, y + (2*(triSize-1))}, 3);
				g2.fillPolygon(new int[] {x - (triSize-1), x + (triSize-1), x}, new int[] {y + height, y + height, y + height - (2*(triSize-1))}, 3);
			}
			else
			{
				x = parent.getViewX();
				int width = parent.getViewWidth();
				y = (int) (y * parent.getZoomScale());
				
				g2.drawLine(x, y - 1, x + width, y - 1);
				
				if(parent.getZoomScale() > 0.25)
				{
					g2.drawLine(x, y, x + width, y);
				}
				
				int triSize = TRI_SIZE;
				
				if(parent.getZoomScale() == 0.50)
				{
					triSize = 5;
				} 
				else if(parent.getZoomScale() == 0.25)
				{
					triSize = 3;
				}
				
				g2.setColor(Color.BLACK);
				g2.fillPolygon(new int[] {x, x, x + (2*triSize)}, new int[] {y - triSize, y + triSize, y}, 3);
				g2.fillPolygon(new int[] {x + width, x + width, x + width - (2*triSize)}, new int[] {y - triSize, y + triSize, y}, 3);
				
				g2.setColor(Color.ORANGE);
				g2.fillPolygon(new int[] {x, x, x + (2*(triSize-1))}, new int[] {y - (triSize-1), y + (triSize-1), y}, 3);
				g2.fillPolygon(new int[] {x + width, x + width, x + width - (2*(triSize-1))}, new int[] {y - (triSize-1), y + (triSize-1), y}, 3);
			}
		}
	}
}
