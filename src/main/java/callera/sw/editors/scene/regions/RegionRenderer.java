package callera.sw.editors.scene.regions;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.util.List;

import callera.core.api.Vec2;
import callera.core.lib.scene.Region;
import callera.core.physics.util.PolygonDef;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;

/**
 * Draws regions, filled in their colour and outlined, and the region tools' rubber band. The
 * Graphics it gets is not zoomed; shapes are scaled here.
 */
public final class RegionRenderer
{
	private static final AlphaComposite alpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
	private static final Color DEFAULT_COLOR = new Color(0, 128, 255);
	
	private Designer view;
	private EditorSceneModel model;
	private RegionController controller;
	
	public RegionRenderer(Designer view, EditorSceneModel model, RegionController controller)
	{
		this.view = view;
		this.model = model;
		this.controller = controller;
	}
	
	public void paintRegion(Graphics g, Region r)
	{
		paintShape((Graphics2D) g, r, view.getZoomScale());
	}
	
	public void paintRubberband(Graphics g)
	{
		paintBand((Graphics2D) g, view.getZoomScale(), controller.isRubberbandActive(), controller.getRubberBand(), view.usingAddCircleRegion(), controller.isAddingPoly(), controller.getActivePoly(), controller.getMousePoint());
	}
	
	/**
	 * A poly's vertices are in scene coordinates; a box or a circle fills x, y, width, height.
	 */
	public static void paintShape(Graphics2D g2, Region r, float zoom)
	{
		Shape shape;
		
		if(r.getType().equals("poly"))
		{
			Polygon p = new Polygon();
			
			for(Vec2 v : ((PolygonDef) r.getShape()).getVertexArray())
			{
				p.addPoint((int) v.x, (int) v.y);
			}
			
			shape = p;
		}
		else if(r.getType().equals("circle"))
		{
			shape = new Ellipse2D.Float(r.getX(), r.getY(), r.getWidth(), r.getHeight());
		}
		else
		{
			shape = new Rectangle(r.getX(), r.getY(), r.getWidth(), r.getHeight());
		}
		
		Color c = r.getColor() != null ? r.getColor() : DEFAULT_COLOR;
		AffineTransform old = g2.getTransform();
		Composite composite = g2.getComposite();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.scale(zoom, zoom);
		
		// An opaque colour is filled at half strength so the scene shows through.
		if(c.getAlpha() == 255)
		{
			g2.setComposite(alpha);
		}
		
		g2.setColor(c);
		g2.fill(shape);
		g2.setComposite(composite);
		g2.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue()));
		g2.draw(shape);
		g2.drawString(r.getName(), r.getX() + 3, r.getY() + 12);
		g2.setTransform(old);
	}
	
	/**
	 * The band of a box or circle being dragged, or the open poly with its edge to the pointer
	 * and a mark on the first vertex, where a click closes it.
	 */
	static void paintBand(Graphics2D g2, float zoom, boolean banding, Rectangle band, boolean circle, boolean addingPoly, List<Point> poly, Point mouse)
	{
		AffineTransform old = g2.getTransform();
		g2.scale(zoom, zoom);
		g2.setColor(Color.DARK_GRAY);
		
		if(banding)
		{
			if(circle)
			{
				g2.drawOval(band.x, band.y, band.width, band.height);
			}
			else
			{
				g2.drawRect(band.x, band.y, band.width, band.height);
			}
		}
		
		else if(addingPoly && poly != null && !poly.isEmpty())
		{
			Point last = null;
			
			for(Point p : poly)
			{
				if(last != null)
				{
					g2.drawLine(last.x, last.y, p.x, p.y);
				}
				
				last = p;
			}
			
			g2.drawLine(last.x, last.y, mouse.x, mouse.y);
			g2.drawRect(poly.get(0).x - 2, poly.get(0).y - 2, 5, 5);
		}
		
		g2.setTransform(old);
	}
}
