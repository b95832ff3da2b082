package callera.sw.editors.snippet.designer;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import callera.core.lib.G;
import callera.core.lib.io.IO;
import callera.sw.io.write.XMLBuilder;
import callera.sw.util.Locations;

/**
 * The favourite blocks, by tag: the open game's, kept in its folder, and the user's own, kept
 * in the prefs folder. Each is favorites.xml: <favorites> of <block tag/>.
 */
public final class FavoriteManager
{
	public static final String FILE = "favorites.xml";

	/**
	 * A set of favourite blocks and the file that keeps it.
	 */
	public static class Favorites
	{
		private final File file;
		private final Set<String> tags = new LinkedHashSet<String>();

		/**
		 * Reads the file, if there is one.
		 */
		public Favorites(File file) throws Exception
		{
			this.file = file;

			for(Node n = file.exists() ? IO.readXMLFile(file).getFirstChild() : null; n != null; n = n.getNextSibling())
			{
				if(n instanceof Element)
				{
					tags.add(((Element) n).getAttribute("tag"));
				}
			}
		}

		public void save() throws Exception
		{
			Document document = XMLBuilder.createDocument();
			Element root = document.createElement("favorites");

			for(String tag : tags)
			{
				Element block = document.createElement("block");
				block.setAttribute("tag", tag);
				root.appendChild(block);
			}

			document.appendChild(root);
			file.getAbsoluteFile().getParentFile().mkdirs();
			XMLBuilder.finishDocument(document, file.getPath());
		}
	}

	public static Favorites getGameFavorites() throws Exception
	{
		return new Favorites(new File(Locations.getGameLocation(G.getGame()), FILE));
	}

	public static Favorites getGlobalFavorites() throws Exception
	{
		return new Favorites(new File(Locations.getPrefsDirectory(), FILE));
	}
}
