package callera.sw.editors.scene.palette;

import java.util.ArrayList;

import callera.sw.data.EditableTile;

/**
 * A block of tiles, width by height, given row by row. A null tile is an empty cell.
 */
public class TileBrush implements Brush
{
	private int width;
	private int height;
	private ArrayList<EditableTile> tiles;
	
	public TileBrush(int width, int height, ArrayList<EditableTile> tiles)
	{
		this.width = width;
		this.height = height;
		this.tiles = tiles;
	}
	
	public int getWidth()
	{
		return width;
	}
	
	public int getHeight()
	{
		return height;
	}
	
	public EditableTile getTile(int col, int row)
	{
		return tiles.get(row * width + col);
	}
}
