/*
 * Builds an EditableSprite from a sprite element of the resource pack. It reads the shared
 * resource attributes, then goes through each anim child in turn: its settings, its frames cut
 * from that animation's own sheet, and its collision shapes taken from the anim's child elements.
 * The sprite is marked clean once every animation has been added.
 */
package callera.core.lib.io.read;

import java.awt.image.BufferedImage;

import org.w3c.dom.Element;

import callera.core.engine.shapes.ShapeEntry;
import callera.core.engine.shapes.ShapeFactory;
import callera.core.lib.Game;
import callera.core.physics.util.ShapeDef;
import callera.sw.data.EditableAnimation;
import callera.sw.data.EditableSprite;
import callera.sw.util.Locations;

/**
 * Reads a <sprite> of the resource pack, as SpriteWriter writes it. Each animation's frames
 * are cut from its sheet, resources/<sprite id>-<anim id>.png: numframes cells of
 * width/across by height/down pixels, row by row, with their durations.
 */
public class SpriteReader
{
	public static EditableSprite read(Game game, Element e)
	{
		EditableSprite s = ReadUtil.readCommon(new EditableSprite(ReadUtil.getInt(e, "id", 0), e.getAttribute("name")), e);
		s.setDefaultAnimation(ReadUtil.getInt(e, "default", 0));
		s.setSize(ReadUtil.getInt(e, "width", 0), ReadUtil.getInt(e, "height", 0));

		for(Element a : ReadUtil.children(e, "anim"))
		{
			EditableAnimation anim = new EditableAnimation(ReadUtil.getInt(a, "id", 0), a.getAttribute("name"));
			anim.setAtlasID(ReadUtil.getInt(a, "atlasID", 0));
			anim.setLooping(ReadUtil.getBoolean(a, "loop"));
			// The origin is -1 when the attribute is absent.
			anim.setOriginX(ReadUtil.getInt(a, "originx", -1));
			anim.setOriginY(ReadUtil.getInt(a, "originy", -1));

			// When the sheet is missing, cell returns null, so the animation still gets one frame
			// and one duration per numframes, just without images.
			BufferedImage sheet = ReadUtil.readImage(Locations.getResourceLocation(game, s, "-" + anim.getID() + ".png", false, false, false));
			// Clamping across and down to at least 1 avoids a division by zero; width 96 with
			// across 3 gives cells 32 pixels wide.
			int across = Math.max(ReadUtil.getInt(a, "across", 1), 1);
			int w = ReadUtil.getInt(a, "width", 0) / across;
			int h = ReadUtil.getInt(a, "height", 0) / Math.max(ReadUtil.getInt(a, "down", 1), 1);
			String[] durations = a.getAttribute("durations").split(",");

			// Frame i is cut at column i % across and row i / across: with across 3, frame 4 is at
			// x = 32 and y = h for 32-pixel cells.
			for(int i = 0; i < ReadUtil.getInt(a, "numframes", 1); i++)
			{
				anim.addFrame(new EditableAnimation.Frame(ReadUtil.cell(sheet, i, across, w, h), Integer.parseInt(durations[i].trim())));
			}

			// Every child element of the anim is taken as a shape, and its tag is passed to
			// ShapeFactory as the shape kind.
			for(Element shape : ReadUtil.children(a, null))
			{
				ShapeDef def = ShapeFactory.createShape(shape.getNodeName(), shape.getAttribute("data"));
				def.friction = ReadUtil.getFloat(shape, "fric");
				def.restitution = ReadUtil.getFloat(shape, "rest");
				def.density = ReadUtil.getFloat(shape, "density");
				def.isSensor = ReadUtil.getBoolean(shape, "sensor");
				def.groupID = ReadUtil.getInt(shape, "gid", 0);

				ShapeEntry entry = new ShapeEntry(ReadUtil.getInt(shape, "id", 0), shape.getAttribute("name"), def);
				anim.getShapes().put(entry.getID(), entry);
			}

			s.addAnimation(anim);
		}

		s.markCacheAsClean();
		s.markDiskAsClean();
		return s;
	}
}
