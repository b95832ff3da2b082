package callera.sw.editors.scene.undo.region;

import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.undo.AbstractUndoableEdit;

import callera.core.api.Vec2;
import callera.core.lib.scene.Region;
import callera.core.physics.util.CircleDef;
import callera.core.physics.util.PolygonDef;
import callera.core.physics.util.ShapeDef;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.loc.LanguagePack;

/**
 * Adds a region drawn as a box, a circle (by the tool in use) or a polygon. The first redo
 * gives it its ID.
 */
@SuppressWarnings("serial")
public class AddRegion extends AbstractUndoableEdit
{
	private Region region;
	private EditorSceneModel model;
	private Designer canvas;
	private boolean hasID;
	
	public AddRegion(Rectangle r, EditorSceneModel model, Designer canvas)
	{
		this(model, canvas, canvas.usingAddCircleRegion() ? "circle" : "box", r, null);
	}
	
	public AddRegion(ArrayList<Point> points, EditorSceneModel model, Designer canvas)
	{
		this(model, canvas, "poly", bounds(points), points);
	}
	
	private AddRegion(EditorSceneModel model, Designer canvas, String type, Rectangle r, ArrayList<Point> points)
	{
		this.model = model;
		this.canvas = canvas;
		region = new Region(-1, LanguagePack.get().get("region.name"), type, r.x, r.y, r.width, r.height, shape(type, r, points), Color.BLUE);
	}
	
	/**
	 * The bounds of a polygon's points.
	 */
	static Rectangle bounds(ArrayList<Point> points)
	{
		Polygon p = new Polygon();
		
		for(Point pt : points)
		{
			p.addPoint(pt.x, pt.y);
		}
		
		return p.getBounds();
	}
	
	/**
	 * A box's or a circle's shape is relative to the region's corner; a polygon's points are in
	 * scene coordinates.
	 */
	static ShapeDef shape(String type, Rectangle r, ArrayList<Point> points)
	{
		PolygonDef p = new PolygonDef();
		
		if(type.equals("circle"))
		{
			CircleDef c = new CircleDef();
			c.radius = r.width / 2f;
			c.localPosition = new Vec2(r.width / 2f, r.height / 2f);
			return c;
		}
		
		else if(type.equals("poly"))
		{
			for(Point pt : points)
			{
				p.addVertex(new Vec2(pt.x, pt.y));
			}
		}
		
		else
		{
			p.addVertex(new Vec2(0, 0));
			p.addVertex(new Vec2(r.width, 0));
			p.addVertex(new Vec2(r.width, r.height));
			p.addVertex(new Vec2(0, r.height));
		}
		
		return p;
	}
	
	public int getRegionID()
	{
		return region.getID();
	}
	
	@Override
	public void undo()
	{
		model.removeRegion(region.getID());
		canvas.repaint();
	}
	
	@Override
	public void redo()
	{
		model.addRegion(region, hasID);
		hasID = true;
		canvas.repaint();
	}
}
