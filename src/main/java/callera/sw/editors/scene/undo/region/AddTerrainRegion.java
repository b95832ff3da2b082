/*
 * Builds one terrain region, with ID -1, green colour and group 0, from a dragged rectangle or
 * from polygon points, using AddRegion's bounds and shape helpers. Redo adds that same object to
 * the scene model and undo removes it by its ID, so the object's ID must stay unchanged between
 * the two calls.
 */
package callera.sw.editors.scene.undo.region;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.undo.AbstractUndoableEdit;

import callera.core.lib.scene.TerrainRegion;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.loc.LanguagePack;

/**
 * Adds a terrain region drawn as a box, a circle (by the tool in use) or a polygon. The first
 * redo gives it its ID.
 */
@SuppressWarnings("serial")
public class AddTerrainRegion extends AbstractUndoableEdit
{
	private TerrainRegion region;
	private EditorSceneModel model;
	private Designer canvas;
	private boolean hasID;
	
	public AddTerrainRegion(Rectangle r, EditorSceneModel model, Designer canvas)
	{
		// The tool in use at construction fixes the shape. For a circle the radius is half the
		// width: a 40x30 rectangle gives radius 20, centred at (20, 15) from the corner.
		this(model, canvas, canvas.usingAddCircleTerrainRegion() ? "circle" : "box", r, null);
	}
	
	public AddTerrainRegion(ArrayList<Point> points, EditorSceneModel model, Designer canvas)
	{
		// The polygon's vertices stay in scene coordinates; only the region's box is taken from
		// their bounds.
		this(model, canvas, "poly", AddRegion.bounds(points), points);
	}
	
	private AddTerrainRegion(EditorSceneModel model, Designer canvas, String type, Rectangle r, ArrayList<Point> points)
	{
		this.model = model;
		this.canvas = canvas;
		region = new TerrainRegion(-1, LanguagePack.get().get("terrain.region.name"), type, r.x, r.y, r.width, r.height, AddRegion.shape(type, r, points), Color.GREEN, 0);
	}
	
	public int getTerrainRegionID()
	{
		return region.getID();
	}
	
	@Override
	public void undo()
	{
		model.removeTerrainRegion(region.getID());
		canvas.repaint();
	}
	
	@Override
	public void redo()
	{
		// The model gets hasID before it is set, so the first redo passes false and every later
		// redo passes true.
		model.addTerrainRegion(region, hasID);
		hasID = true;
		canvas.repaint();
	}
}
