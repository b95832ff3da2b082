/*
 * Holds an actor type's animations keyed by their own ID in insertion order, plus the ID of a
 * default animation and a width and height.
 */
package callera.core.lib.sprite;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import callera.core.lib.Resource;

/**
 * The look of an actor type: its animations by ID, the default one and the size.
 */
public class Sprite extends Resource
{
	private Map<Integer, Animation> animations = new LinkedHashMap<Integer, Animation>();
	/**
	 * Only an ID; it is not checked against the map, so getAnimation gives null when no animation
	 * has it.
	 */
	private int defaultAnimation;
	private int width;
	private int height;

	public Sprite(int ID, String name)
	{
		super(ID, name);
	}

	public void addAnimation(Animation a)
	{
		// An animation with an ID already present replaces the earlier one.
		animations.put(a.getID(), a);
	}

	public Animation getAnimation(int ID)
	{
		return animations.get(ID);
	}

	public Collection<Animation> getAnimations()
	{
		return animations.values();
	}

	public int getDefaultAnimation()
	{
		return defaultAnimation;
	}

	public void setDefaultAnimation(int defaultAnimation)
	{
		this.defaultAnimation = defaultAnimation;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	/**
	 * Both dimensions are set together; until then each is 0.
	 */
	public void setSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
