package callera.sw.data;

import java.util.ArrayList;
import java.util.List;

import callera.core.lib.Resource;

/**
 * A tileset: tiles of one size cut from one image, by ID (their index, row by row).
 */
public class EditableTileset extends Resource
{
	private int tileWidth;
	private int tileHeight;
	private int across;
	private List<EditableTile> tiles = new ArrayList<EditableTile>();

	public EditableTileset(int ID, String name, int tileWidth, int tileHeight, int across)
	{
		super(ID, name);
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		this.across = across;
	}

	public void addTile(EditableTile t)
	{
		tiles.add(t);
	}

	/**
	 * Null when there is no such tile.
	 */
	public EditableTile getTile(int ID)
	{
		return ID >= 0 && ID < tiles.size() ? tiles.get(ID) : null;
	}

	public List<EditableTile> getTiles()
	{
		return tiles;
	}

	public int getTileWidth()
	{
		return tileWidth;
	}

	public int getTileHeight()
	{
		return tileHeight;
	}

	/**
	 * Tiles in a row of the image.
	 */
	public int getAcross()
	{
		return across;
	}
}
