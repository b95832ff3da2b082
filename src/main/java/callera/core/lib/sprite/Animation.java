package callera.core.lib.sprite;

import java.awt.Image;

/**
 * A named animation of a sprite: a row of frames.
 */
public abstract class Animation
{
	private int ID;
	private String name;

	public Animation(int ID, String name)
	{
		this.ID = ID;
		this.name = name;
	}

	public int getID()
	{
		return ID;
	}

	public String getName()
	{
		return name;
	}

	public abstract Image getImage(int frame);

	@Override
	public String toString()
	{
		return name;
	}
}
