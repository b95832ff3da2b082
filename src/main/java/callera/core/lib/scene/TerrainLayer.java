package callera.core.lib.scene;

import callera.sw.data.EditableTile;

/**
 * The tiles of one layer of a scene, by column and row.
 */
public class TerrainLayer
{
	private int layerID;
	private EditableTile[][] tiles;

	public TerrainLayer(int layerID, int widthInTiles, int heightInTiles)
	{
		this.layerID = layerID;
		tiles = new EditableTile[widthInTiles][heightInTiles];
	}

	public int getLayerID()
	{
		return layerID;
	}

	/**
	 * Null for an empty cell or one outside the layer.
	 */
	public EditableTile getTileAt(int x, int y)
	{
		if(x < 0 || y < 0 || x >= tiles.length || y >= tiles[x].length)
		{
			return null;
		}

		return tiles[x][y];
	}

	public void setTileAt(int x, int y, EditableTile tile)
	{
		tiles[x][y] = tile;
	}
}
