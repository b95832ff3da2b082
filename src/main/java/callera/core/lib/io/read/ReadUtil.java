package callera.core.lib.io.read;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import callera.core.lib.Resource;
import callera.sw.util.debug.Debug;

/**
 * Attribute and child helpers shared by the readers.
 */
class ReadUtil
{
	static int getInt(Element e, String name, int def)
	{
		String s = e.getAttribute(name);
		return s.isEmpty() ? def : Integer.parseInt(s.trim());
	}

	static float getFloat(Element e, String name)
	{
		return getFloat(e, name, 0);
	}

	static float getFloat(Element e, String name, float def)
	{
		String s = e.getAttribute(name);
		return s.isEmpty() ? def : Float.parseFloat(s.trim());
	}

	static boolean getBoolean(Element e, String name)
	{
		return Boolean.parseBoolean(e.getAttribute(name).trim());
	}

	/**
	 * "r,g,b" or "r,g,b,a".
	 */
	static Color getColor(Element e, String name)
	{
		String[] c = e.getAttribute(name).split(",");
		int a = c.length > 3 ? Integer.parseInt(c[3].trim()) : 255;
		return new Color(Integer.parseInt(c[0].trim()), Integer.parseInt(c[1].trim()), Integer.parseInt(c[2].trim()), a);
	}

	/**
	 * The child elements, all (tag null) or of one tag, in order.
	 */
	static List<Element> children(Element e, String tag)
	{
		List<Element> list = new ArrayList<Element>();

		for(Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if(n instanceof Element && (tag == null || n.getNodeName().equals(tag)))
			{
				list.add((Element) n);
			}
		}

		return list;
	}

	/**
	 * The attributes every resource element has: id, name, desc, shared.
	 */
	static <T extends Resource> T readCommon(T r, Element e)
	{
		r.setDescription(e.getAttribute("desc"));
		r.setShared(getBoolean(e, "shared"));
		return r;
	}

	/**
	 * The image of a file, or null when it is missing.
	 */
	static BufferedImage readImage(String path)
	{
		try
		{
			return ImageIO.read(new File(path));
		}

		catch(Exception e)
		{
			Debug.error("Could not read " + path);
			return null;
		}
	}

	/**
	 * Cell i of an image cut in w x h cells, row by row; null from a null image.
	 */
	static BufferedImage cell(BufferedImage img, int i, int across, int w, int h)
	{
		return img == null ? null : img.getSubimage((i % across) * w, (i / across) * h, w, h);
	}
}
