package callera.core.lib.io;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import callera.core.api.Reference;
import callera.core.lib.G;
import callera.core.lib.Game;
import callera.core.lib.Resource;
import callera.sw.io.write.resource.ActorTypeWriter;
import callera.sw.io.write.resource.BackgroundWriter;
import callera.sw.io.write.resource.FontWriter;
import callera.sw.io.write.resource.SoundWriter;
import callera.sw.io.write.resource.SpriteWriter;
import callera.sw.io.write.resource.TilesetWriter;
import callera.sw.util.Locations;

/**
 * Reading the game's XML files, and writing a resource as an element of the resource pack.
 */
public class IO
{
	/**
	 * Where a save goes: the game folder, the test copy, or the shared copy.
	 */
	public enum WriteType
	{
		TO_DISK, TO_SANDBOX, TO_SHARE
	}

	/**
	 * The root element of a file of the current game, by its path in the game folder.
	 */
	public static Element readXML(String path) throws Exception
	{
		return readXMLFile(new File(Locations.getGameLocation(G.getGame()), path));
	}

	public static Element readXMLFile(File file) throws Exception
	{
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
	}

	/**
	 * True if the file exists and parses.
	 */
	public static boolean isValidXML(String path)
	{
		try
		{
			readXMLFile(new File(path));
			return true;
		}

		catch(Exception e)
		{
			return false;
		}
	}

	/**
	 * One writer for each kind of resource the pack holds.
	 */
	private static final AbstractWriter[] writers =
	{
		new SpriteWriter(), new ActorTypeWriter(), new TilesetWriter(), new BackgroundWriter(), new FontWriter(), new SoundWriter()
	};

	/**
	 * The resource's element of the pack, made by the writer of its kind; null for a kind no
	 * writer takes, or when its writer fails.
	 */
	public static Element write(Document document, Game game, Resource r, Reference ref, WriteType type, int originalID)
	{
		for(AbstractWriter w : writers)
		{
			if(w.accepts(r))
			{
				return w.write(document, game, r, ref, type, originalID);
			}
		}

		return null;
	}
}
