/*
 * Loads the sample game from the games folder with GameReader.load and checks values across the
 * model it builds. It covers resources, an actor type, one scene's contents and two behaviors. The
 * expected counts, IDs and values are those of the sample game's files on disk.
 */
package callera.core.lib.io.read;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;

import org.junit.jupiter.api.Test;

import callera.core.api.SoundClip;
import callera.core.engine.base.BaseActorType;
import callera.core.engine.base.BaseVariable;
import callera.core.engine.snippet.ISnippet;
import callera.core.lib.G;
import callera.core.lib.Game;
import callera.core.lib.actor.ActorInstance;
import callera.core.lib.background.ColorBackground;
import callera.core.lib.scene.SceneModel;
import callera.core.lib.scene.TerrainRegion;
import callera.core.physics.dynamics.joints.DistanceJointDef;
import callera.core.physics.util.PolygonDef;
import callera.sw.data.EditableFont;
import callera.sw.data.EditableSprite;
import callera.sw.util.Locations;

/**
 * Opening the sample game as the library does gives the model of what it holds.
 */
public class GameReaderTest
{
	@Test
	public void loadsTheSampleGame() throws Exception
	{
		Game game = GameReader.load(new File(Locations.getGamesFolder(), "Sample Game"));

		// Loading also makes this game the one G returns.
		assertSame(game, G.getGame());
		assertEquals("Sample Game", game.getName());
		assertEquals(21, game.getShapeList().shapes.size());
		assertEquals("Crates", game.getActorGroups().get(2).getName());
		assertEquals("SPACE", game.getControls().get("jump").getKey());
		assertEquals("Title Font", game.getResourcesOfType(EditableFont.class).get(0).getName());
		// getResource looks a resource up by ID; ID 8 is a sound clip.
		assertEquals("wav", ((SoundClip) game.getResource(8)).getFormat());

		// Actor types, one animated, with an attached behavior and its values
		BaseActorType hero = (BaseActorType) game.getResource(3);
		assertEquals("Hero", hero.getName());
		// The sprite's parent is 3, the same ID the hero was fetched by.
		assertEquals(3, ((EditableSprite) hero.getSprite()).getParent());
		assertEquals(2, ((EditableSprite) hero.getSprite()).getAnimations().size());
		// Attached behavior values are read back as text, here "6".
		assertEquals("6", hero.getSnippets().get(1).getValue(1));

		// The scene: layers, tiles, actors, joint, region, terrain regions, behaviors
		SceneModel scene = game.getScene(1);
		assertEquals(2, scene.getLayers().size());
		assertEquals(20, scene.getWidthInTiles());
		// The tile at column 4, row 14 of layer 1 has ID 2, and its parent has ID 5.
		assertEquals(2, scene.getTerrain().getLayer(1).getTileAt(4, 14).getID());
		assertEquals(5, scene.getTerrain().getLayer(1).getTileAt(4, 14).getParent().getID());
		// The colour background resolves to the RGB colour 200, 230, 255.
		assertEquals(new Color(200, 230, 255), ((ColorBackground) scene.getColorBackground()).toColor());
		assertEquals(3, scene.getActors().size());
		ActorInstance a = (ActorInstance) scene.getActors().get(2);
		assertEquals("Crate", a.getActorType().getName());
		// The angle is read as the float 45.
		assertEquals(45f, a.getAngle());
		assertEquals(16, a.getWidth());
		assertEquals("2", ((ActorInstance) scene.getActors().get(0)).getSnippets().get(1).getValue(8));
		DistanceJointDef j = (DistanceJointDef) scene.getJoints().get(0);
		// The joint names its two actors by the numbers 1 and 2.
		assertEquals(1, j.actor1);
		assertEquals(2, j.actor2);
		assertEquals("Goal", scene.getRegions().get(0).getName());
		TerrainRegion ramp = scene.getTerrainRegions().get(1);
		assertEquals(2, ramp.getGroupID());
		// The third vertex of the ramp's polygon has x = 140.
		assertEquals(140f, ((PolygonDef) ramp.getShape()).getVertexArray()[2].x);
		// A behavior switched off on the scene stays disabled after loading.
		assertFalse(scene.getSnippets().get(2).isEnabled());

		// Behaviors with their attributes, the design-mode one and the code-mode one
		ISnippet sample = (ISnippet) game.getSnippetList().get(1);
		assertTrue(sample.isDesignMode());
		assertEquals(14, sample.getVariables().size());
		assertEquals("When Created", sample.getEvents().get(0).getDisplayName());
		BaseVariable dropdown = sample.getVariables().get(4);
		// Dropdown data keeps its name=value pairs separated by a newline.
		assertEquals("Easy=1\nHard=2", dropdown.getDropdownData());
		// A colour attribute resolves to an opaque red Color.
		assertEquals(new Color(255, 0, 0, 255), sample.getVariables().get(5).getRealValue());
		// A resource attribute resolves to the same object the game holds.
		assertSame(game.getResource(4), sample.getVariables().get(7).getRealValue());
		// With 14 variables, get(14) still succeeds, so these calls take keys rather than list
		// positions; a scene attribute resolves to the scene itself.
		assertSame(scene, sample.getVariables().get(14).getRealValue());
		ISnippet spin = (ISnippet) game.getSnippetList().get(2);
		assertFalse(spin.isDesignMode());
		// A code-mode behavior keeps its source text as user data.
		assertTrue(spin.getUserData().contains("class Spin"));
	}
}
