package callera.core.lib.io;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import callera.core.lib.G;
import callera.sw.util.Locations;

/**
 * Reading the game's XML files.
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
}
