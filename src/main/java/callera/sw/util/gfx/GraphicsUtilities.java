package callera.sw.util.gfx;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Good-looking scaling of images.
 */
public final class GraphicsUtilities
{
	private GraphicsUtilities()
	{
	}

	/**
	 * The image scaled, keeping its proportions, so that its longer side is newSize.
	 */
	public static BufferedImage createThumbnail(BufferedImage img, int newSize)
	{
		int w = img.getWidth();
		int h = img.getHeight();

		if(w >= h)
		{
			return createThumbnail(img, newSize, Math.max(1, Math.round(h * newSize / (float) w)));
		}

		return createThumbnail(img, Math.max(1, Math.round(w * newSize / (float) h)), newSize);
	}

	/**
	 * The image scaled to exactly width x height. A side that shrinks is halved step by step, so
	 * that large reductions stay smooth.
	 */
	public static BufferedImage createThumbnail(BufferedImage img, int width, int height)
	{
		BufferedImage result = img;
		int w = img.getWidth();
		int h = img.getHeight();

		do
		{
			w = w / 2 > width ? w / 2 : width;
			h = h / 2 > height ? h / 2 : height;

			BufferedImage step = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = step.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.drawImage(result, 0, 0, w, h, null);
			g.dispose();
			result = step;
		}
		while(w != width || h != height);

		return result;
	}
}
