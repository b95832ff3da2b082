package callera.sw.editors.scene.regions;

import java.awt.Rectangle;
import java.awt.geom.Area;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.undo.AbstractUndoableEdit;

import callera.core.api.Vec2;
import callera.core.lib.scene.Region;
import callera.core.physics.util.PolygonDef;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.select.Selection;
import callera.sw.editors.scene.undo.UndoFactory;

/**
 * Selection object for a single region. Position and size are read from the region itself.
 */
public final class RegionSelection extends Selection
{
	private Region region;
	private Rectangle readOnlyBounds = new Rectangle(0, 0, 1, 1);
	
	public RegionSelection(Region r)
	{
		region = r;
	}
	
	@Override
	public void dispose()
	{
		region = null;
		readOnlyBounds = null;
	}
	
	@Override
	public Selection copy()
	{
		return this;
	}
	
	@Override
	public boolean equals(Object a)
	{
		return a instanceof RegionSelection && ((RegionSelection) a).getRegion().equals(region);
	}
	
	@Override
	public int hashCode()
	{
		return region.hashCode();
	}
	
	@Override
	public Collection<Selection> getObjects()
	{
		ArrayList<Selection> l = new ArrayList<Selection>(1);
		l.add(this);
		return l;
	}
	
	/**
	 * Regions have no draw order, so the four reorder methods give no edit.
	 */
	@Override
	public AbstractUndoableEdit moveBack(UndoFactory factory, EditorSceneModel model)
	{
		return null;
	}
	
	@Override
	public AbstractUndoableEdit moveForward(UndoFactory factory, EditorSceneModel model)
	{
		return null;
	}
	
	@Override
	public AbstractUndoableEdit moveToBack(UndoFactory factory, EditorSceneModel model)
	{
		return null;
	}
	
	@Override
	public AbstractUndoableEdit moveToFront(UndoFactory factory, EditorSceneModel model)
	{
		return null;
	}
	
	public Region getRegion()
	{
		return region;
	}
	
	@Override
	public int getLayer()
	{
		// Regions belong to no layer.
		return -1;
	}
	
	@Override
	public void delete(EditorSceneModel model)
	{
		model.removeRegion(region.getID());
	}
	
	@Override
	public void undelete(EditorSceneModel model)
	{
		// The same region comes back with its ID, so behaviors that name it still find it.
		model.addRegion(region, true);
	}
	
	@Override
	public String toString()
	{
		return "[Region X,Y: " + getX() + ", " + getY() + "]";
	}
	
	@Override
	public Rectangle getBounds()
	{
		readOnlyBounds.setBounds(getX(), getY(), getWidth(), getHeight());
		return readOnlyBounds;
	}
	
	@Override
	public Area getArea()
	{
		return new Area(getBounds());
	}
	
	@Override
	public boolean overlapsTile(EditorSceneModel model, int newX, int newY)
	{
		return false;
	}
	
	@Override
	public int getX()
	{
		return region.getX();
	}
	
	@Override
	public int getY()
	{
		return region.getY();
	}
	
	@Override
	public int getWidth()
	{
		return region.getWidth();
	}
	
	@Override
	public int getHeight()
	{
		return region.getHeight();
	}
	
	@Override
	public boolean containsTiles()
	{
		return false;
	}
	
	@Override
	public void setLocation(EditorSceneModel model, int x, int y)
	{
		translate(model, x - region.getX(), y - region.getY());
	}
	
	/**
	 * A poly's vertices are in scene coordinates, so they move with it; a box's or a circle's
	 * shape is relative to x, y and stays as it is.
	 */
	@Override
	public void translate(EditorSceneModel model, int dx, int dy)
	{
		if(region.getType().equals("poly"))
		{
			PolygonDef newP = new PolygonDef();
			
			for(Vec2 v : ((PolygonDef) region.getShape()).getVertexArray())
			{
				newP.addVertex(new Vec2(v.x + dx, v.y + dy));
			}
			
			region.setShape(newP);
		}
		
		region.setX(region.getX() + dx);
		region.setY(region.getY() + dy);
	}
}
