package callera.sw.editors.scene.undo;

import javax.swing.undo.AbstractUndoableEdit;

import callera.sw.data.EditableTile;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.palette.TileBrush;
import callera.sw.editors.scene.select.TileSelection;
import callera.sw.loc.LanguagePack;

/**
 * Places a brush of tiles with its top-left in a cell of a layer. The tiles it covers are kept
 * when it is made, so undo puts them back, and the tiles it placed are kept at undo, so redo puts
 * back the same ones that later steps move or delete. Cells outside the scene are left alone.
 */
@SuppressWarnings("serial")
public class PlaceTiles extends AbstractUndoableEdit
{
	private EditorSceneModel model;
	private Designer canvas;
	private int layerID;
	private int tx, ty;
	private TileBrush brush;
	private TileSelection[][] old;
	private TileSelection[][] placed;
	private boolean repaint;
	private boolean fill;
	private String name = "scene.action.tile";
	
	public PlaceTiles(EditorSceneModel model, Designer canvas, int layerID, int x, int y, TileBrush brush, boolean repaint)
	{
		this.model = model;
		this.canvas = canvas;
		this.layerID = layerID;
		this.tx = x / model.getTileWidth();
		this.ty = y / model.getTileHeight();
		this.brush = brush;
		this.repaint = repaint;
		
		old = cells();
	}
	
	/**
	 * The tiles now in the cells the brush covers.
	 */
	private TileSelection[][] cells()
	{
		TileSelection[][] tiles = new TileSelection[brush.getWidth()][brush.getHeight()];
		
		for(int col = 0; col < brush.getWidth(); col++)
		{
			for(int row = 0; row < brush.getHeight(); row++)
			{
				if(inScene(tx + col, ty + row))
				{
					tiles[col][row] = model.getTileAt(layerID, tx + col, ty + row);
				}
			}
		}
		
		return tiles;
	}
	
	private boolean inScene(int x, int y)
	{
		return x >= 0 && y >= 0 && x < model.getModel().getWidthInTiles() && y < model.getModel().getHeightInTiles();
	}
	
	/**
	 * Puts the tiles in the cells. An empty cell of the brush is skipped, or empties the cell in
	 * a fill.
	 */
	private void put(Object[][] tiles, boolean emptyCells)
	{
		for(int col = 0; col < tiles.length; col++)
		{
			for(int row = 0; row < tiles[col].length; row++)
			{
				if(!inScene(tx + col, ty + row))
				{
					continue;
				}
				
				if(tiles[col][row] instanceof TileSelection)
				{
					model.setTileAt(layerID, tx + col, ty + row, (TileSelection) tiles[col][row]);
				}
				
				else if(tiles[col][row] != null)
				{
					model.setTileAt(layerID, tx + col, ty + row, (EditableTile) tiles[col][row]);
				}
				
				else if(emptyCells)
				{
					model.removeTileAt(layerID, tx + col, ty + row);
				}
			}
		}
		
		if(repaint)
		{
			canvas.repaint(tx * model.getTileWidth(), ty * model.getTileHeight(), tiles.length * model.getTileWidth(), brush.getHeight() * model.getTileHeight());
		}
	}
	
	private EditableTile[][] brushTiles()
	{
		EditableTile[][] tiles = new EditableTile[brush.getWidth()][brush.getHeight()];
		
		for(int col = 0; col < brush.getWidth(); col++)
		{
			for(int row = 0; row < brush.getHeight(); row++)
			{
				tiles[col][row] = brush.getTile(col, row);
			}
		}
		
		return tiles;
	}
	
	/**
	 * Places the given brush (the pencil's).
	 */
	public void placeTiles(TileBrush b)
	{
		brush = b;
		act();
	}
	
	/**
	 * Places the brush.
	 */
	public void act()
	{
		put(brushTiles(), fill);
	}
	
	public void makePlural()
	{
		name = "scene.action.tiles";
	}
	
	public void makeFill()
	{
		fill = true;
		name = "scene.action.fill";
	}
	
	@Override
	public String getPresentationName()
	{
		return LanguagePack.get().get(name);
	}
	
	@Override
	public void undo()
	{
		placed = cells();
		put(old, true);
		canvas.repaint();
	}
	
	@Override
	public void redo()
	{
		put(placed, true);
		canvas.repaint();
	}
}
