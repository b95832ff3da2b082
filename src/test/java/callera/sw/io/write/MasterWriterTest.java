/*
 * Runs File > Save and File > New Game against a real editor started in a fresh temporary home for
 * each test. startEditor() sets HOME_PROPERTY and launches the editor, and restoreHome() disposes
 * it and clears the property after every test. The save test edits a scene, an actor and an actor
 * type's behavior value through the live editor, saves, and reloads from disk with GameReader to
 * check both the edits and untouched data. Other tests check a new game's folders and default
 * shapes, a save that returns false when a file is replaced by a directory, a save after a
 * behavior tab has closed, and a new game whose save fails.
 */
package callera.sw.io.write;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import callera.core.engine.base.BaseActorType;
import callera.core.lib.G;
import callera.core.lib.Game;
import callera.core.lib.actor.ActorInstance;
import callera.core.lib.io.IO;
import callera.core.lib.io.read.GameReader;
import callera.core.lib.scene.SceneModel;
import callera.core.lib.scene.TerrainRegion;
import callera.core.physics.dynamics.joints.DistanceJointDef;
import callera.core.physics.util.PolygonDef;
import callera.sw.SW;
import callera.sw.app.doc.CalleraDoc;
import callera.sw.app.doc.Workspace;
import callera.sw.data.EditableSprite;
import callera.sw.data.EditableTileset;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.SceneTab;
import callera.sw.util.FileUtil;
import callera.sw.util.Locations;
import callera.sw.util.dg.MessageDialog;

/**
 * File > Save and File > New Game, run as their menu items run them, on a copy of the sample
 * game in a temporary home.
 */
public class MasterWriterTest
{
	/**
	 * The field is an instance field, so each test gets its own empty home.
	 */
	@TempDir
	Path home;

	@AfterEach
	public void restoreHome() throws Exception
	{
		// The editor is disposed on the event thread before the property is cleared, so the next
		// test starts a new editor.
		SwingUtilities.invokeAndWait(() -> SW.get().dispose());
		System.clearProperty(Locations.HOME_PROPERTY);
	}

	@Test
	public void saveKeepsTheEditsAndTheRestOfTheGame() throws Exception
	{
		File folder = home.resolve("games/Sample Game").toFile();
		// The source path is relative to the working directory, not to a Locations folder.
		FileUtil.copyDirectory(new File("games/Sample Game"), folder);
		startEditor();

		// A one-element array lets the event-thread lambda hand the document back to the test
		// thread.
		CalleraDoc[] doc = new CalleraDoc[1];

		SwingUtilities.invokeAndWait(() ->
		{
			SW.get().getApp().openGame("Sample Game");
			Game game = G.getGame();
			SceneModel scene = game.getScene(1);
			SW.get().getWorkspace().openResource(scene, false);
			doc[0] = SW.get().getWorkspace().getDocumentForResource(scene);

			SceneTab tab = (SceneTab) doc[0].getResourceEditor().getEditorComponent();
			EditorSceneModel m = tab.getCanvas().getModel();
			// The tile at x 5, y 14 on layer 1 becomes tile 3 of tileset resource 5, which the
			// reload checks as tile ID 3 with parent ID 5.
			m.setTileAt(1, 5, 14, ((EditableTileset) game.getResource(5)).getTile(3));
			m.getActor(2).getActor().setX(120);
			((BaseActorType) game.getResource(3)).getSnippets().get(1).setValue(1, "9");
			// A colour left unpicked is kept as no value.
			((BaseActorType) game.getResource(3)).getSnippets().get(1).setValue(5, null);
			// Marking the canvas dirty makes the scene a document to save, and its isDirty flag is
			// what the wait below polls.
			tab.getCanvas().markAsDirty();

			SW.get().getApp().saveGame();
		});

		// Up to 300 × 100 ms, 30 seconds, for the asynchronous save to clear the dirty flag.
		for(int i = 0; i < 300 && doc[0].isDirty(); i++)
		{
			Thread.sleep(100);
		}

		assertFalse(doc[0].isDirty());
		// The save leaves .bak copies of the resource data and the behavior list.
		assertTrue(new File(folder, "resources/data.xml.bak").exists());
		assertTrue(new File(folder, "snippets/list.xml.bak").exists());

		// The game is reloaded from the folder, so these checks read what was written rather than
		// the editor's memory.
		Game game = GameReader.load(folder);
		SceneModel scene = game.getScene(1);

		// The edits
		assertEquals(3, scene.getTerrain().getLayer(1).getTileAt(5, 14).getID());
		assertEquals(5, scene.getTerrain().getLayer(1).getTileAt(5, 14).getParent().getID());
		assertEquals(120, actor(scene.getActors(), 2).getX());
		assertEquals("9", ((BaseActorType) game.getResource(3)).getSnippets().get(1).getValue(1));
		// A null value is stored as an absent key, not as an empty entry.
		assertFalse(((BaseActorType) game.getResource(3)).getSnippets().get(1).getValues().containsKey(5));

		// What was not edited
		assertEquals("Level 1", scene.getName());
		assertEquals(2, scene.getLayers().size());
		assertEquals(8, countTiles(scene));
		assertEquals(1.5f, actor(scene.getActors(), 3).getScaleY());
		assertEquals("2", actor(scene.getActors(), 1).getSnippets().get(1).getValue(8));
		assertEquals(0.5f, ((DistanceJointDef) scene.getJoints().get(0)).dampingRatio);
		assertEquals("Goal", scene.getRegions().get(0).getName());
		TerrainRegion ramp = scene.getTerrainRegions().get(1);
		assertEquals(3, ((PolygonDef) ramp.getShape()).getVertexCount());
		assertEquals(2, ramp.getGroupID());
		assertFalse(scene.getSnippets().get(2).isEnabled());

		// These counts check that data the test never opened survived the rewrite.
		assertEquals(8, game.getResources().getResources().size());
		assertEquals(2, ((EditableSprite) game.getResource(1)).getAnimations().size());
		assertEquals(2, ((List<?>) ((BaseActorType) game.getResource(3)).getSnippets().get(1).getValue(6)).size());
		assertEquals(2, game.getSnippetList().size());
		assertEquals(2, ((List<?>) game.getSnippetList().get(1).getVariables().get(6).getRealValue()).size());
		assertEquals(0.5f, ((PolygonDef) game.getShapeList().shapes.get(6).getShape()).getVertexArray()[2].y);
		assertEquals("Players", game.getActorGroups().get(1).getName());
	}

	@Test
	public void newGameHasItsFoldersPacksAndShapes() throws Exception
	{
		startEditor();

		SwingUtilities.invokeAndWait(() -> SW.get().getApp().createGame("Fresh"));

		File folder = home.resolve("games/Fresh").toFile();

		// A new game gets four subfolders.
		for(String sub : new String[] {"resources", "linked", "scenes", "snippets"})
		{
			assertTrue(new File(folder, sub).isDirectory(), sub);
		}

		// The resource data's root is a pack element, and the linked data file holds no child
		// nodes.
		assertEquals("pack", IO.readXMLFile(new File(folder, "resources/data.xml")).getTagName());
		assertFalse(IO.readXMLFile(new File(folder, "linked/data.xml")).hasChildNodes());
		assertNotNull(G.getGame());
		assertEquals("Fresh", G.getGame().getName());

		Element shapes = (Element) IO.readXMLFile(new File(folder, "game.xml")).getElementsByTagName("shapes").item(0);
		String[] names = {"Square", "Tri 45R", "Tri 45L", "Tri 45R Inv", "Tri 45L Inv", "Tri 30R", "Tri 30L", "Tri 30-2R", "Tri 30-2L",
				"Tri 30R Inv", "Tri 30L Inv", "Tri 30-2R Inv", "Tri 30-2L Inv", "Tri 60R", "Tri 60L", "Tri 60-2R", "Tri 60-2L",
				"Tri 60R Inv", "Tri 60L Inv", "Tri 60-2R Inv", "Tri 60-2L Inv"};
		// The default shapes are 21 polys with IDs 1 to 21, in the order of names.
		assertEquals(21, shapes.getElementsByTagName("poly").getLength());

		for(int i = 0; i < 21; i++)
		{
			Element poly = (Element) shapes.getElementsByTagName("poly").item(i);
			assertEquals("" + (i + 1), poly.getAttribute("id"));
			assertEquals(names[i], poly.getAttribute("name"));
		}

		// The sixth poly, Tri 30R, must keep exactly this data string.
		assertEquals("3,0,1,1,1,1,0.5", ((Element) shapes.getElementsByTagName("poly").item(5)).getAttribute("data"));
		assertEquals(21, G.getGame().getShapeList().shapes.size());
	}

	@Test
	public void saveFailsWhenTheBehaviorListOrASourceCannotBeWritten() throws Exception
	{
		File folder = home.resolve("games/Sample Game").toFile();
		FileUtil.copyDirectory(new File("games/Sample Game"), folder);
		startEditor();

		SwingUtilities.invokeAndWait(() -> SW.get().getApp().openGame("Sample Game"));

		File list = new File(folder, "snippets/list.xml");
		// Replacing list.xml with a directory makes the write of the behavior list fail, so
		// saveGame returns false.
		list.delete();
		list.mkdir();
		Workspace w = SW.get().getWorkspace();

		assertFalse(MasterWriter.saveGame(w.getDocumentsToSave(), false, false, G.getGame(), w));

		// The list can be written again, but an open behavior's source cannot.
		list.delete();
		// Opening Spin, at index 2, puts its source among the documents to save. Its .as file is
		// then replaced by a directory.
		SwingUtilities.invokeAndWait(() -> w.openResource(G.getGame().getSnippetList().get(2), false));
		File spin = new File(folder, "snippets/Spin.as");
		spin.delete();
		spin.mkdir();

		assertFalse(MasterWriter.saveGame(w.getDocumentsToSave(), false, false, G.getGame(), w));
	}

	@Test
	public void aBehaviorTabClosedBeforeTheSaveRunsKeepsItsSource() throws Exception
	{
		File folder = home.resolve("games/Sample Game").toFile();
		FileUtil.copyDirectory(new File("games/Sample Game"), folder);
		startEditor();
		Path spin = folder.toPath().resolve("snippets/Spin.as");
		String before = Files.readString(spin);

		SwingUtilities.invokeAndWait(() ->
		{
			SW.get().getApp().openGame("Sample Game");
			SW.get().getWorkspace().openResource(G.getGame().getSnippetList().get(2), false);
		});

		// The documents are taken when Save is chosen; the tab is closed before the save runs.
		Workspace w = SW.get().getWorkspace();
		// The document set is taken before the tab closes, so it still holds Spin's document.
		java.util.Set<CalleraDoc> docs = w.getDocumentsToSave();
		SwingUtilities.invokeAndWait(() -> w.removeFromOpenedDocuments(w.getDocumentForResource(G.getGame().getSnippetList().get(2))));

		assertTrue(MasterWriter.saveGame(docs, false, false, G.getGame(), w));
		// The save succeeds and leaves Spin.as exactly as it was before the game opened.
		assertEquals(before, Files.readString(spin));
	}

	@Test
	public void newGameFailsWhenItsSaveFails() throws Exception
	{
		startEditor();
		Files.createDirectories(home.resolve("prefs"));
		// The unclosed root element makes the favourites file malformed.
		Files.writeString(home.resolve("prefs/favorites.xml"), "<favorites>");

		// As File > New Game makes a game, with a damaged favourites file and then with a name
		// too long for a folder: the failure is shown and no game is opened
		for(String name : new String[] {"Fresh", "x".repeat(300)})
		{
			// invokeLater lets the test thread keep running while createGame shows its dialog, so
			// the test can find that dialog and close it.
			SwingUtilities.invokeLater(() -> SW.get().getApp().createGame(name));
			MessageDialog shown = null;

			// The test polls for up to 10 seconds (200 × 50 ms) for any showing MessageDialog.
			for(int i = 0; i < 200 && shown == null; i++)
			{
				Thread.sleep(50);

				for(Window w : Window.getWindows())
				{
					shown = w instanceof MessageDialog && w.isShowing() ? (MessageDialog) w : shown;
				}
			}

			assertNotNull(shown, name);
			MessageDialog dialog = shown;
			SwingUtilities.invokeAndWait(() -> dialog.dispose());
			// The empty task waits until events queued by the dispose have run before the test
			// checks that no game is open.
			SwingUtilities.invokeAndWait(() -> {});
			assertNull(G.getGame(), name);
		}

		// The failed first attempt still left game.xml in the Fresh folder, but that game was not
		// opened.
		assertTrue(new File(home.toFile(), "games/Fresh/game.xml").exists());
	}

	private void startEditor() throws Exception
	{
		System.setProperty(Locations.HOME_PROPERTY, home.toString());
		SW.main(new String[0]);
		// The empty task waits for the event queue to run what SW.main queued.
		SwingUtilities.invokeAndWait(() -> {});
	}

	/**
	 * Finds the actor instance with the given ID, or returns null if there is none.
	 */
	private static ActorInstance actor(List<?> actors, int ID)
	{
		for(Object a : actors)
		{
			if(((ActorInstance) a).getID() == ID)
			{
				return (ActorInstance) a;
			}
		}

		return null;
	}

	/**
	 * Counts the cells that hold a tile on layers 0 and 1, over the scene's full width and height
	 * in tiles.
	 */
	private static int countTiles(SceneModel scene)
	{
		int n = 0;

		for(int x = 0; x < scene.getWidthInTiles(); x++)
		{
			for(int y = 0; y < scene.getHeightInTiles(); y++)
			{
				n += scene.getTerrain().getLayer(0).getTileAt(x, y) == null ? 0 : 1;
				n += scene.getTerrain().getLayer(1).getTileAt(x, y) == null ? 0 : 1;
			}
		}

		return n;
	}
}
