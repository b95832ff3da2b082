/*
 * Wraps one terrain region as a single-object selection for the scene editor, reading its position
 * and size from the region on every call. Moving the selection writes new coordinates back to the
 * region, and for regions of type "poly" it also rebuilds the vertex shape so the vertices move
 * with it. Delete and undelete remove the region from the model by ID and add the same region
 * object back. The ordering moves return no edit, the layer is -1, and the selection never reports
 * tiles.
 */
package callera.sw.editors.scene.regions;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.undo.AbstractUndoableEdit;

import callera.core.api.Vec2;
import callera.core.lib.scene.TerrainRegion;
import callera.core.physics.util.PolygonDef;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.select.Selection;
import callera.sw.editors.scene.undo.UndoFactory;
import callera.sw.util.debug.Debug;

/**
 * Selection object for a single terrain region.
 */
public final class TerrainRegionSelection extends Selection
{
    private TerrainRegion terrainRegion;
    
    /**
     * Temporary for getBounds in order to prevent object creation and extra garbage collection.
     */
    private Rectangle readOnlyBounds = new Rectangle(0, 0, 1, 1);
    
    public TerrainRegionSelection(TerrainRegion r)
    {
    	terrainRegion = r;
    }
    
    @Override
	public void dispose()
    {
    	// The selection must not be used after dispose, since its getters read both fields.
    	terrainRegion = null;
        readOnlyBounds =  null;
    }
    
    @Override
	public Selection copy()
    {
        // Returns the same instance, so a copy shares the region and the bounds rectangle.
        return this;
    }

    @Override
	public boolean equals(Object a)
    {
        // Two selections are equal when their regions are equal by the region's own equals, even
        // when they are different selection objects.
        if (a == null || !(a instanceof TerrainRegionSelection))
            return false;
        
        return ((TerrainRegionSelection)a).getTerrainRegion().equals(terrainRegion);
    }
    
    @Override
    public Collection<Selection> getObjects()
    {
        // A one-element list holding this selection, matching getNumObjects.
        ArrayList<Selection> l = new ArrayList<Selection>(1);
        l.add(this);
        return l;
    }
    
    @Override
    public AbstractUndoableEdit moveBack(UndoFactory factory, EditorSceneModel model)
    {
        // Ordering moves produce no edit for a terrain region; each of the four returns null.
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
        
    public TerrainRegion getTerrainRegion()
    {
    	return terrainRegion;
    }
    
    @Override
    public int getLayer()
    {
        return -1;
    }
    
    @Override
    public int getNumObjects()
    {
        return 1;
    }
    
    @Override
    public void delete(EditorSceneModel model)
    {
        // Removes the region from the model by its ID; undelete adds the same region object back.
        model.removeTerrainRegion(terrainRegion.getID());
    }
    
    @Override
    public void undelete(EditorSceneModel model)
    {
    	model.addTerrainRegion(terrainRegion, true);
    }
    
    @Override
	public String toString()
    {
        return "[X,Y: " + getX() + ", " + getY() + 
        " " + getLayer() + " " + "]";
    }

    /// Selection methods.
    //////////////////////////////////////////////////////////
        
    @Override
	public Rectangle getBounds()
    {
    	// Refills and returns one shared rectangle on each call, so a caller that keeps it will
    	// see it change on the next call.
    	readOnlyBounds.setBounds(getX(), getY(), getWidth(), getHeight());
        return readOnlyBounds;
    }
    @Override
	public Area getArea()
    {
        // Fills the bounds from the region first, so the area follows its current position. The
        // rotation is in degrees about the centre. Example: bounds (0,0) 100x50 rotate around
        // (50,25).
        getBounds();
        AffineTransform transform = AffineTransform.getRotateInstance(Math.toRadians(getAngle()), readOnlyBounds.x + readOnlyBounds.width / 2, readOnlyBounds.y + readOnlyBounds.height / 2);
        return new Area(readOnlyBounds).createTransformedArea(transform);
    }

    @Override
	public boolean overlapsTile(EditorSceneModel model, int newX, int newY)
    {
    	return false;
    }

    @Override
	public int getX()
    {
    	// Position and size come from the region on each call, so they follow every move.
    	return terrainRegion.getX();
    }
    
    @Override
	public int getY()
    {
        return terrainRegion.getY();
    }
    
    @Override
	public int getWidth()
    {
        return terrainRegion.getWidth();
    }
    
    @Override
	public int getHeight()
    {
    	return terrainRegion.getHeight();
    }

    @Override
	public boolean containsTiles()
    {
    	return false;
    }
    
    @Override
	public void setLocation(EditorSceneModel model, int x, int y)
    {
    	//We also need to move the poly itself to match the region location exactly
       	if((terrainRegion.getType().equals("poly")))
    	{
    		// Each vertex keeps its offset from the region's current origin and is placed at the
    		// same offset from the new origin; the int casts truncate fractional coordinates.
    		// Example: origin (10,10) moved to (50,30), vertex (25,40) has offset (15,30) and
    		// becomes (65,60). The shape must be rebuilt before setX and setY below, since the
    		// offsets are taken from the old origin.
    		PolygonDef newP = new PolygonDef();
			PolygonDef s = (PolygonDef) terrainRegion.getShape();
			
			int cnt = 0;
		    
			for (Vec2 v : s.getVertexArray())
		    {
				int diffX = (int) v.x - terrainRegion.getX();
				int diffY = (int) v.y - terrainRegion.getY();
				
				cnt++;
				Debug.log("Moving vertex " + cnt + " from: " + v.x + "," + v.y + " to: " + (v.x + diffX) + "," + (v.y + diffY));
				newP.addVertex(new Vec2(x + diffX, y + diffY));
		    }
			
			terrainRegion.setShape(newP);
    	}
    		
    	terrainRegion.setX(x);
        terrainRegion.setY(y);
    }

    @Override
	public void translate(EditorSceneModel model, int dx, int dy)
    {
       	if((terrainRegion.getType().equals("poly")))
    	{
    		
    		// Shifts each vertex by the same delta, truncating each result to a whole number, and
    		// builds a new PolygonDef instead of editing the old one.
    		PolygonDef newP = new PolygonDef();
			PolygonDef s = (PolygonDef) terrainRegion.getShape();
    		
			int cnt = 0;
		    
			for (Vec2 v : s.getVertexArray())
		    {
				cnt++;
				Debug.log("Moving vertex " + cnt + " from: " + v.x + "," + v.y + " to: " + (v.x + dx) + "," + (v.y + dy));
				newP.addVertex(new Vec2((int)(v.x + dx), (int)(v.y + dy)));
		    }
			
			terrainRegion.setShape(newP);
    	}
    	
    	// The origin moves by the same delta; unlike setLocation, this order against the shape
    	// update does not matter.
    	terrainRegion.setX(terrainRegion.getX() + dx);
        terrainRegion.setY(terrainRegion.getY() + dy);
    }
}
