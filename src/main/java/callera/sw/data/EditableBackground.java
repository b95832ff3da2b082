package callera.sw.data;

import callera.core.lib.Resource;
import callera.core.lib.background.Background;

/**
 * An image background, maybe animated, that a scene draws once or repeated.
 */
public class EditableBackground extends Resource implements Background
{
	private boolean repeats;
	private EditableAnimation animation;

	public EditableBackground(int ID, String name, boolean repeats, EditableAnimation animation)
	{
		super(ID, name);
		this.repeats = repeats;
		this.animation = animation;
	}

	public boolean isRepeats()
	{
		return repeats;
	}

	public EditableAnimation getAnimation()
	{
		return animation;
	}

	/**
	 * The size of a frame, at least 1.
	 */
	public int getWidth()
	{
		return animation.getImage(0) == null ? 1 : Math.max(animation.getImage(0).getWidth(null), 1);
	}

	public int getHeight()
	{
		return animation.getImage(0) == null ? 1 : Math.max(animation.getImage(0).getHeight(null), 1);
	}
}
