package callera.sw.editors.scene;

import java.awt.Rectangle;

import callera.core.lib.scene.SceneModel;
import callera.sw.editors.scene.select.GroupSelection;
import callera.sw.editors.scene.select.TileSelection;

/**
 * The tiles of one layer, by column and row.
 */
final class TileLayer
{
	private TileSelection[][] tiles;
	private int tileWidth;
	private int tileHeight;
	
	public TileLayer(SceneModel scene, int width, int height)
	{
		tileWidth = scene.getTileWidth();
		tileHeight = scene.getTileHeight();
		tiles = new TileSelection[width / tileWidth][height / tileHeight];
	}
	
	private boolean inGrid(int x, int y)
	{
		return x >= 0 && y >= 0 && x < tiles.length && y < tiles[x].length;
	}
	
	/**
	 * Null for an empty cell or one outside the grid.
	 */
	public TileSelection getTileAt(int x, int y)
	{
		return inGrid(x, y) ? tiles[x][y] : null;
	}
	
	public void setTileAt(TileSelection tile, int x, int y)
	{
		if(inGrid(x, y))
		{
			tiles[x][y] = tile;
		}
	}
	
	public void deleteTileAt(int x, int y)
	{
		setTileAt(null, x, y);
	}
	
	/**
	 * Adds the tiles of the cells the region (in pixels) touches to the group.
	 */
	public GroupSelection getTilesInRegion(GroupSelection toReturn, Rectangle region)
	{
		int x1 = Math.max(0, region.x / tileWidth);
		int y1 = Math.max(0, region.y / tileHeight);
		int x2 = Math.min(tiles.length - 1, Math.floorDiv(region.x + region.width - 1, tileWidth));
		int y2 = Math.min(tiles.length == 0 ? -1 : tiles[0].length - 1, Math.floorDiv(region.y + region.height - 1, tileHeight));
		
		for(int x = x1; x <= x2; x++)
		{
			for(int y = y1; y <= y2; y++)
			{
				if(tiles[x][y] != null)
				{
					toReturn.addObject(tiles[x][y]);
				}
			}
		}
		
		return toReturn;
	}
	
	public GroupSelection getTilesInRegion(Rectangle region)
	{
		return getTilesInRegion(new GroupSelection(), region);
	}
	
	/**
	 * Makes a grid of a new size and copies the cells over, the ones from (fromX, fromY) on
	 * shifted by (dx, dy), each tile placed at its cell. Cells that fall outside are dropped.
	 */
	private void resize(int columns, int rows, int fromX, int fromY, int dx, int dy)
	{
		TileSelection[][] grid = new TileSelection[columns][rows];
		
		for(int x = 0; x < tiles.length; x++)
		{
			for(int y = 0; y < tiles[x].length; y++)
			{
				int nx = x >= fromX ? x + dx : x;
				int ny = y >= fromY ? y + dy : y;
				
				if(nx >= 0 && ny >= 0 && nx < columns && ny < rows)
				{
					grid[nx][ny] = tiles[x][y];
					
					// The cell places the tile, whichever object an undo has put in it since.
					if(grid[nx][ny] != null)
					{
						grid[nx][ny].setLocation(null, nx * tileWidth, ny * tileHeight);
					}
				}
			}
		}
		
		tiles = grid;
	}
	
	private int rows()
	{
		return tiles.length == 0 ? 0 : tiles[0].length;
	}
	
	public void insertColumn(int col, int amount)
	{
		resize(tiles.length + amount, rows(), col, Integer.MAX_VALUE, amount, 0);
	}
	
	public void insertRow(int row, int amount)
	{
		resize(tiles.length, rows() + amount, Integer.MAX_VALUE, row, 0, amount);
	}
	
	public void deleteColumn(int col, int amount)
	{
		resize(tiles.length - amount, rows(), col + amount, Integer.MAX_VALUE, -amount, 0);
	}
	
	public void deleteRow(int row, int amount)
	{
		resize(tiles.length, rows() - amount, Integer.MAX_VALUE, row + amount, 0, -amount);
	}
}
