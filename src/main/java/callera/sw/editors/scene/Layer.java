package callera.sw.editors.scene;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Comparator;
import java.util.List;

import callera.sw.editors.scene.select.ActorSelection;
import callera.sw.editors.scene.select.GroupSelection;
import callera.sw.editors.scene.select.TileSelection;

/**
 * @internal
 *
 * Model class used to store and access a layer, row and column of tiles.
 * In the current implementation, a layer is the dominant class that keeps
 * track of tiles and actors.
 * 
 */
public final class Layer
{
    /**
     * Compared with the canvas working layer in notifyCanvas.
     */
    private int ID;
    private String name;
    private int zOrder;
    private Color handleColor;
    private boolean isVisible;
    
    private Designer canvas;
    private TileLayer tiles;
    private ActorLayer actors;
    
    /**
     * Initializes the given layer for the given scene.
     * 
     * @param canvas Scene designer that handles this layer.
     * @param scene Scene model shell to initialize.
     * @param ID Layer ID.
     * @param name Layer name.
     * @param order Layer order.
     * @param handleColor Colour of this layer's handle when selected.
     * @param isVisible If layer is visible or not.
     */
    public Layer(Designer canvas, EditorSceneModel scene, int ID, String name, int order, Color handleColor, boolean isVisible)
    {
        this.canvas = canvas;
        this.ID = ID;
        this.name = name;
        this.zOrder = order;
        this.handleColor = handleColor;
        this.isVisible = isVisible;
        
        // Tile grid and actor buckets are sized from the scene at construction; after a resize
        // refreshBuckets must be called and actors added again.
        tiles = new TileLayer(scene.getModel(), scene.getWidth(), scene.getHeight());
        actors = new ActorLayer(scene);
    }
    
    /**
     * Clears the canvas selection unless this is the working layer
     * and visibility did not change, then repaints the canvas.
     */
    public void notifyCanvas(boolean visibility)
    {
        // A visibility change clears the selection even on the working layer; on other layers it
        // is always cleared.
        if(canvas.getWorkingLayer() != ID || visibility)
        {
            canvas.getSelectionController().deselect();
        }

        canvas.repaint();
    }
    
    public List<ActorSelection> getActors()
    {
        return actors.getActors();
    }
    
    public void refreshActor(ActorSelection a)
    {
        actors.refreshActor(a);
    }
    
    /**
     * This drops every actor reference in the layer; callers must re-add actors afterwards.
     */
    public void refreshBuckets(int width, int height)
    {
        actors.refreshBuckets(width, height);
    }
    
    public void addActorToBuckets(ActorSelection a)
    {
        actors.addActorToBuckets(a);
    }
    
    public void removeActorFromBuckets(ActorSelection a)
    {
        actors.removeFromBuckets(a);
    }
    
    public GroupSelection getActorsInRegion(GroupSelection toReturn, Rectangle region, boolean strict)
    {
        return actors.getActorsInRegion(toReturn, region, strict);
    }
    
    public GroupSelection getActorsInRegion(Rectangle region, boolean strict)
    {
        return actors.getActorsInRegion(region, strict);
    }
    
    public ActorSelection getActorAtPoint(int x, int y)
    {
        // No leeway: the point must fall inside an actor's area.
        return getActorAtPoint(x, y, 0, 0);
    }
    
    public ActorSelection getActorAtPoint(int x, int y, int xLeeway, int yLeeway)
    {
        return actors.getActorAtPoint(x, y, xLeeway, yLeeway);
    }
    
    public GroupSelection getActorsAtPoint(int x, int y)
    {
        return actors.getActorsAtPoint(x, y);
    }
    
    public TileSelection getTileAt(int x, int y)
    {
        return tiles.getTileAt(x, y);
    }
    
    public void setTileAt(TileSelection tile, int x, int y)
    {
        tiles.setTileAt(tile, x, y);
    }
    
    public void deleteTileAt(int x, int y)
    {
        tiles.deleteTileAt(x, y);
    }
    
    public GroupSelection getTilesInRegion(GroupSelection toReturn, Rectangle region)
    {
        return tiles.getTilesInRegion(toReturn, region);
    }
    
    public GroupSelection getTilesInRegion(Rectangle region)
    {
        return tiles.getTilesInRegion(region);
    }
    
    /**
     * Returns unique identifier for this layer.
     */
    public int getID()
    {
        return ID;
    }
    
    /**
     * Retrieves name of this layer.
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * Renames this layer.
     */
    public void setName(String name)
    {
        this.name = name;
    }
    
    /**
     * Returns order index used when rendering this layer.
     */
    public int getZOrder()
    {
        return zOrder;
    }
    
    /**
     * Defines z order, or order index used in rendering hierarchy.
     */
    public void setZOrder(int order)
    {
        // Only stores the value; lists already sorted with OrderComparator are not reordered.
        zOrder = order;
    }
    
    /**
     * Returns handle colour assigned to this layer.
     */
    public Color getHandleColor()
    {
        return handleColor;
    }

    /**
     * Changes handle colour assigned to this layer.
     */
    public void setHandleColor(Color handleColor)
    {
        this.handleColor = handleColor;
    }

    /**
     * Retrieves if this layer is visible or not.
     */
    public boolean isVisible()
    {
        return isVisible;
    }

    /**
     * Dictates if this layer should be visible or not.
     */
    public void setVisible(boolean isVisible)
    {
        // Only stores the flag; deselection and repaint happen in notifyCanvas.
        this.isVisible = isVisible;
    }

    /**
     * Shifts all tiles from the given index onwards to the right of the grid.
     */
    public void insertColumn(int col, int amount)
    {
        tiles.insertColumn(col, amount);
    }

    /**
     * Shifts all tiles from the given index downwards of the grid.
     */
    public void insertRow(int row, int amount)
    {
        tiles.insertRow(row, amount);
    }

    /**
     * Removes all columns contained between the given index
     * and amount to the right of the grid.
     */
    public void deleteColumn(int col, int amount)
    {
        tiles.deleteColumn(col, amount);
    }

    /**
     * Removes all rows contained between the given index
     * and amount downwards of the grid.
     */
    public void deleteRow(int row, int amount)
    {
        tiles.deleteRow(row, amount);
    }
    
    /**
     * Used to compare layer order index.
     * 
     * @see #getZOrder()
     */
    public static class OrderComparator implements Comparator<Layer>
    {	
		public int compare(Layer s1, Layer s2)
		{
			// Returns -1, 0 or 1 instead of subtracting, so extreme z orders cannot overflow;
			// equal orders give 0.
			int result = 0;
			
			if(s1.getZOrder() < s2.getZOrder())
			{
				result = -1;
			}

			else if(s1.getZOrder() > s2.getZOrder())
			{
				result = 1;
			}
			
			return result;
		}
    }
}
