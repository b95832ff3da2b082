package callera.core.lib.io.read;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import callera.core.lib.Game;
import callera.core.lib.io.IO;
import callera.core.physics.util.CircleDef;
import callera.core.physics.util.PolygonDef;
import callera.sw.data.EditableAnimation;
import callera.sw.data.EditableSprite;
import callera.sw.util.Locations;

/**
 * A sprite's frames are cut from its animation sheets, with their durations, and its shapes
 * are read from their data.
 */
public class SpriteReaderTest
{
	@Test
	public void readsFramesAndShapes() throws Exception
	{
		Game game = new Game("Sample Game");
		Element pack = IO.readXMLFile(new File(Locations.getGameDirectory(game), "resources/data.xml"));

		EditableSprite s = SpriteReader.read(game, ReadUtil.children(pack, "sprite").get(0));

		EditableAnimation walk = (EditableAnimation) s.getAnimation(0);
		assertEquals(2, walk.getNumFrames());
		assertEquals(250, walk.getFrame(1).getDuration());
		BufferedImage second = (BufferedImage) walk.getImage(1);
		assertEquals(16, second.getWidth());
		// The second frame is the light one, from the right half of the sheet.
		assertEquals(0xFF78A0FF, second.getRGB(5, 5));
		assertEquals(4, ((PolygonDef) walk.getShapes().get(0).getShape()).getVertexCount());

		CircleDef ball = (CircleDef) ((EditableAnimation) s.getAnimation(1)).getShapes().get(1).getShape();
		assertEquals(8f, ball.radius);
		assertTrue(ball.isSensor);
	}
}
