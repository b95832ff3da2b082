package callera.core.lib.io.read;

import java.io.File;

import org.w3c.dom.Element;

import callera.core.engine.actor.IGroup;
import callera.core.engine.input.IControl;
import callera.core.engine.shapes.ShapeEntry;
import callera.core.engine.shapes.ShapeFactory;
import callera.core.engine.snippet.GameAttribute;
import callera.core.lib.G;
import callera.core.lib.Game;
import callera.core.lib.io.IO;
import callera.core.lib.scene.SceneModel;
import callera.sw.util.FileUtil;
import callera.sw.util.Locations;
import callera.sw.util.debug.Debug;

/**
 * Opens a game folder. game.xml holds the settings:
 * <game kit mobile screenw screenh scale apptype orientation> with <attribute id name type
 * value/>, <group id name/>, <control name key/> and <shapes> of the collision shapes
 * (<poly|circle id name data/>, as in a sprite). kit.xml holds a kit's <p name value/>s.
 */
public class GameReader
{
	/**
	 * Reads the whole folder into a game and makes it the current game; its name is the
	 * folder's name. The current game stays as it was when the folder can't be read.
	 */
	public static Game load(File gameFolder) throws Exception
	{
		Game previous = G.getGame();
		Game game = new Game(gameFolder.getName());
		G.setGame(game);

		try
		{
			// The test copy and its scripts belong to the game opened before.
			FileUtil.delete(new File(Locations.getTempGameLocation()));
			FileUtil.delete(new File(Locations.getFlashGameLocation() + "scripts"));

			read(game, IO.readXML("game.xml"));

			if(new File(gameFolder, "kit.xml").exists())
			{
				for(Element p : ReadUtil.children(IO.readXML("kit.xml"), "p"))
				{
					game.getKitProperties().put(p.getAttribute("name"), p.getAttribute("value"));
				}
			}

			SnippetReader.read(game, readWithBackup("snippets/list.xml"));
			ResourceReader.read(game, readWithBackup("resources/data.xml"));
			SceneReader.readIndex(game, IO.readXML("scenes/scenes.xml"));

			for(SceneModel s : game.getScenes())
			{
				s.load(false);
			}

			Debug.log("Opened game " + game.getName());
			return game;
		}

		catch(Exception e)
		{
			G.setGame(previous);
			throw e;
		}
	}

	/**
	 * The file, or its .bak copy when the file does not parse.
	 */
	private static Element readWithBackup(String path) throws Exception
	{
		if(IO.isValidXML(Locations.getGameLocation(G.getGame()) + "/" + path))
		{
			return IO.readXML(path);
		}

		Debug.error("Reading the backup of " + path);
		return IO.readXML(path + ".bak");
	}

	static void read(Game game, Element root)
	{
		game.setProjectType(ReadUtil.getBoolean(root, "kit"), ReadUtil.getBoolean(root, "mobile"));
		game.setScreen(ReadUtil.getInt(root, "screenw", 640), ReadUtil.getInt(root, "screenh", 480), ReadUtil.getFloat(root, "scale", 1));
		game.appType = ReadUtil.getInt(root, "apptype", 0);
		game.orientation = ReadUtil.getInt(root, "orientation", 0);

		for(Element e : ReadUtil.children(root, "attribute"))
		{
			game.getAttributes().add(new GameAttribute(ReadUtil.getInt(e, "id", 0), e.getAttribute("name"), e.getAttribute("type"), e.getAttribute("value")));
		}

		for(Element e : ReadUtil.children(root, "group"))
		{
			game.getActorGroups().put(ReadUtil.getInt(e, "id", 0), new IGroup(ReadUtil.getInt(e, "id", 0), e.getAttribute("name")));
		}

		for(Element e : ReadUtil.children(root, "control"))
		{
			game.getControls().put(e.getAttribute("name"), new IControl(e.getAttribute("name"), e.getAttribute("key")));
		}

		for(Element shapes : ReadUtil.children(root, "shapes"))
		{
			for(Element e : ReadUtil.children(shapes, null))
			{
				ShapeEntry s = new ShapeEntry(ReadUtil.getInt(e, "id", 0), e.getAttribute("name"), ShapeFactory.createShape(e.getNodeName(), e.getAttribute("data")));
				game.getShapeList().shapes.put(s.getID(), s);
			}
		}
	}
}
