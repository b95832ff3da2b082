package callera.sw.util;

import java.awt.Image;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import callera.sw.util.debug.Debug;

/**
 * Loads the editor's own images and files from res/ on the class path.
 */
public final class Loader
{
	private Loader()
	{
	}

	public static InputStream getResourceAsStream(String path)
	{
		return Loader.class.getClassLoader().getResourceAsStream(path);
	}

	public static Image loadImage(String path)
	{
		URL url = Loader.class.getClassLoader().getResource(path);

		if(url == null)
		{
			Debug.error("Missing image " + path);
			return null;
		}

		try
		{
			return ImageIO.read(url);
		}

		catch(Exception e)
		{
			Debug.error(e);
			return null;
		}
	}

	/**
	 * The icon for an image in res/; an empty icon where the image is missing.
	 */
	public static ImageIcon loadIcon(String path)
	{
		Image img = loadImage(path);

		return img == null ? new ImageIcon() : new ImageIcon(img);
	}

	public static ImageIcon getWarningIcon()
	{
		return loadIcon("res/common/warning.png");
	}
}
