package callera.sw.util.gfx;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Image conversions.
 */
public final class ImageUtil
{
	private ImageUtil()
	{
	}

	/**
	 * The image itself when it is a BufferedImage, otherwise an ARGB copy of it (waiting for a
	 * toolkit image to load first).
	 */
	public static BufferedImage getBufferedImage(Image img)
	{
		if(img instanceof BufferedImage)
		{
			return (BufferedImage) img;
		}

		img = new ImageIcon(img).getImage();

		BufferedImage copy = new BufferedImage(Math.max(1, img.getWidth(null)), Math.max(1, img.getHeight(null)), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = copy.createGraphics();
		g.drawImage(img, 0, 0, null);
		g.dispose();

		return copy;
	}
}
