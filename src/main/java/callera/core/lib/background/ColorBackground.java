/*
 * Wraps one Color for a scene's background; the getters read its channels, each 0 to 255, and
 * toColor gives the Color itself.
 */
package callera.core.lib.background;

import java.awt.Color;

/**
 * A solid colour behind a scene.
 */
public class ColorBackground implements Background
{
	private Color color;

	public ColorBackground(Color color)
	{
		this.color = color;
	}

	public int getRed()
	{
		return color.getRed();
	}

	public int getGreen()
	{
		return color.getGreen();
	}

	public int getBlue()
	{
		return color.getBlue();
	}

	public Color toColor()
	{
		return color;
	}
}
