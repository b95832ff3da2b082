package callera.sw.editors.scene.select;

import java.awt.Rectangle;
import java.awt.geom.Area;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.undo.AbstractUndoableEdit;

import callera.sw.data.EditableTile;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.undo.UndoFactory;

/**
 * A selection of one tile cell of a layer. Position and size are in pixels; the cell is the
 * position divided by the tile size. Two selections of the same cell are equal.
 */
public final class TileSelection extends Selection
{
	private int layerID;
	private int x;
	private int y;
	private int width;
	private int height;
	private EditableTile tile;
	private Rectangle readOnlyBounds = new Rectangle(0, 0, 1, 1);
	
	public TileSelection(int layerID, int x, int y, int width, int height, EditableTile tile)
	{
		this.layerID = layerID;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.tile = tile;
	}
	
	@Override
	public void dispose()
	{
		tile = null;
	}
	
	@Override
	public Selection copy()
	{
		return this;
	}
	
	public EditableTile getTile()
	{
		return tile;
	}
	
	@Override
	public boolean equals(Object o)
	{
		if(!(o instanceof TileSelection))
		{
			return false;
		}
		
		TileSelection t = (TileSelection) o;
		return t.layerID == layerID && t.x == x && t.y == y;
	}
	
	@Override
	public int hashCode()
	{
		return (layerID * 31 + x) * 31 + y;
	}
	
	@Override
	public Collection<Selection> getObjects()
	{
		ArrayList<Selection> l = new ArrayList<Selection>(1);
		l.add(this);
		return l;
	}
	
	/**
	 * Tiles stay on their layer, so the four reorder methods give no edit.
	 */
	@Override
	public AbstractUndoableEdit moveBack(UndoFactory undoFactory, EditorSceneModel model)
	{
		return null;
	}
	
	@Override
	public AbstractUndoableEdit moveForward(UndoFactory undoFactory, EditorSceneModel model)
	{
		return null;
	}
	
	@Override
	public AbstractUndoableEdit moveToBack(UndoFactory undoFactory, EditorSceneModel model)
	{
		return null;
	}
	
	@Override
	public AbstractUndoableEdit moveToFront(UndoFactory undoFactory, EditorSceneModel model)
	{
		return null;
	}
	
	@Override
	public void delete(EditorSceneModel model)
	{
		model.removeTileAt(layerID, x / model.getTileWidth(), y / model.getTileHeight());
	}
	
	@Override
	public void undelete(EditorSceneModel model)
	{
		model.setTileAt(layerID, x / model.getTileWidth(), y / model.getTileHeight(), this);
	}
	
	@Override
	public Rectangle getBounds()
	{
		readOnlyBounds.setBounds(x, y, width, height);
		return readOnlyBounds;
	}
	
	@Override
	public Area getArea()
	{
		return new Area(getBounds());
	}
	
	@Override
	public boolean overlapsTile(EditorSceneModel model, int x, int y)
	{
		return model.getTileAtPoint(layerID, x, y) != null;
	}
	
	@Override
	public int getX()
	{
		return x;
	}
	
	@Override
	public int getY()
	{
		return y;
	}
	
	@Override
	public int getWidth()
	{
		return width;
	}
	
	@Override
	public int getHeight()
	{
		return height;
	}
	
	@Override
	public int getLayer()
	{
		return layerID;
	}
	
	@Override
	public boolean containsTiles()
	{
		return true;
	}
	
	/**
	 * Changes the position only. The layer's cells are not touched: when rows or columns are
	 * inserted or deleted the layer shifts its cells itself and places each tile at its cell.
	 */
	@Override
	public void setLocation(EditorSceneModel model, int x, int y)
	{
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Only rows and columns inserted or deleted move tiles this way, and the layer places them
	 * then, so the position stays.
	 */
	@Override
	public void translate(EditorSceneModel model, int dx, int dy)
	{
	}
	
	@Override
	public String toString()
	{
		return "[Tile X,Y: " + x + ", " + y + " " + layerID + "]";
	}
}
