/*
 * Adds a tileset's tile size and its grid of tiles to its pack element.
 */
package callera.sw.io.write.resource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import callera.core.lib.Resource;
import callera.sw.data.EditableTileset;

/**
 * <tileset tilew tileh across down/>: its tiles are cut from resources/<id>.png, row by row.
 */
public class TilesetWriter extends PackWriter
{
	public TilesetWriter()
	{
		super(EditableTileset.class, "tileset");
	}

	protected void writeFields(Document document, Element e, Resource r)
	{
		EditableTileset t = (EditableTileset) r;
		int across = Math.max(t.getAcross(), 1);

		e.setAttribute("tilew", "" + t.getTileWidth());
		e.setAttribute("tileh", "" + t.getTileHeight());
		e.setAttribute("across", "" + across);
		// This rounds up, so 7 tiles at 3 across give 3 rows, and across is at least 1, so it
		// never divides by zero.
		e.setAttribute("down", "" + (t.getTiles().size() + across - 1) / across);
	}
}
