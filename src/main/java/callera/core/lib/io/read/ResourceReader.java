package callera.core.lib.io.read;

import java.awt.Font;
import java.awt.image.BufferedImage;

import org.w3c.dom.Element;

import callera.core.api.SoundClip;
import callera.core.lib.Game;
import callera.sw.data.EditableAnimation;
import callera.sw.data.EditableBackground;
import callera.sw.data.EditableFont;
import callera.sw.data.EditableTile;
import callera.sw.data.EditableTileset;
import callera.sw.util.Locations;
import callera.sw.util.debug.Debug;

/**
 * Reads the resource pack, resources/data.xml: a <pack> of one element per resource, each
 * with id, name, desc and shared. Sprites and actor types have their own readers; the rest:
 * <tileset tilew tileh across down/> cut from resources/<id>.png, tile IDs row by row;
 * <background repeats numframes durations/> a row of frames in resources/<id>.png;
 * <font family style size/>; <sound format/> in resources/<id>.<format>.
 * Actor types are read last, so their sprites are there.
 */
public class ResourceReader
{
	public static void read(Game game, Element pack)
	{
		for(Element e : ReadUtil.children(pack, null))
		{
			switch(e.getNodeName())
			{
				case "sprite":
					game.getResources().addResource(SpriteReader.read(game, e));
					break;
				case "tileset":
					game.getResources().addResource(readTileset(game, e));
					break;
				case "background":
					game.getResources().addResource(readBackground(game, e));
					break;
				case "font":
					Font f = new Font(e.getAttribute("family"), ReadUtil.getInt(e, "style", Font.PLAIN), ReadUtil.getInt(e, "size", 12));
					game.getResources().addResource(ReadUtil.readCommon(new EditableFont(ReadUtil.getInt(e, "id", 0), e.getAttribute("name"), f), e));
					break;
				case "sound":
					game.getResources().addResource(ReadUtil.readCommon(new SoundClip(ReadUtil.getInt(e, "id", 0), e.getAttribute("name"), e.getAttribute("format")), e));
					break;
				case "actor":
					break;
				default:
					Debug.error("Unknown resource " + e.getNodeName());
			}
		}

		for(Element e : ReadUtil.children(pack, "actor"))
		{
			game.getResources().addResource(ActorTypeReader.read(game, e));
		}
	}

	private static EditableTileset readTileset(Game game, Element e)
	{
		int across = ReadUtil.getInt(e, "across", 1);
		int tw = ReadUtil.getInt(e, "tilew", 32);
		int th = ReadUtil.getInt(e, "tileh", 32);

		EditableTileset t = ReadUtil.readCommon(new EditableTileset(ReadUtil.getInt(e, "id", 0), e.getAttribute("name"), tw, th, across), e);
		BufferedImage img = ReadUtil.readImage(Locations.getResourceLocation(game, t, ".png", false, false, false));

		for(int i = 0; i < across * ReadUtil.getInt(e, "down", 1); i++)
		{
			EditableAnimation a = new EditableAnimation(0, "");
			a.addFrame(new EditableAnimation.Frame(ReadUtil.cell(img, i, across, tw, th), 0));
			t.addTile(new EditableTile(t, i, a));
		}

		return t;
	}

	private static EditableBackground readBackground(Game game, Element e)
	{
		int n = ReadUtil.getInt(e, "numframes", 1);
		EditableBackground b = ReadUtil.readCommon(new EditableBackground(ReadUtil.getInt(e, "id", 0), e.getAttribute("name"),
				ReadUtil.getBoolean(e, "repeats"), new EditableAnimation(0, e.getAttribute("name"))), e);
		BufferedImage img = ReadUtil.readImage(Locations.getResourceLocation(game, b, ".png", false, false, false));
		String[] durations = e.getAttribute("durations").split(",");

		for(int i = 0; i < n; i++)
		{
			BufferedImage frame = img == null ? null : ReadUtil.cell(img, i, n, img.getWidth() / n, img.getHeight());
			b.getAnimation().addFrame(new EditableAnimation.Frame(frame, Integer.parseInt(durations[i].trim())));
		}

		return b;
	}
}
