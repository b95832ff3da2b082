/*
 * Holds a placed actor's position, layer, angle and scale, with a second copy of position, angle
 * and scale kept from a drag's start; subclasses give the size, as ActorInstance takes its type's
 * sprite size.
 */
package callera.core.lib.actor;

/**
 * An actor placed in a scene: where it is (x, y the unscaled top-left), its layer, angle in
 * degrees and scale. The old values are the ones at the start of a drag, for undo.
 */
public abstract class BaseActorInstance
{
	private int ID;
	private int layer;
	private int x;
	private int y;
	/**
	 * Zero until set, because the constructor does not copy x and y here, so read them only after
	 * a drag has stored them.
	 */
	private int oldX;
	private int oldY;
	private float angle;
	private float oldAngle;
	/**
	 * Scales start at 1, the unscaled size, and the old scales start at 1 too, so both pairs
	 * match.
	 */
	private float scaleX = 1;
	private float scaleY = 1;
	private float oldScaleX = 1;
	private float oldScaleY = 1;

	public BaseActorInstance(int ID, int layer, int x, int y)
	{
		this.ID = ID;
		this.layer = layer;
		this.x = x;
		this.y = y;
	}

	/**
	 * Unscaled width; ActorInstance gives 0 when its type has no sprite.
	 */
	public abstract int getWidth();

	public abstract int getHeight();

	public int getID()
	{
		return ID;
	}

	public int getLayer()
	{
		return layer;
	}

	public void setLayer(int layer)
	{
		this.layer = layer;
	}

	public int getX()
	{
		return x;
	}

	public void setX(int x)
	{
		this.x = x;
	}

	public int getY()
	{
		return y;
	}

	public void setY(int y)
	{
		this.y = y;
	}

	public int getOldX()
	{
		return oldX;
	}

	public void setOldX(int oldX)
	{
		this.oldX = oldX;
	}

	public int getOldY()
	{
		return oldY;
	}

	public void setOldY(int oldY)
	{
		this.oldY = oldY;
	}

	public float getAngle()
	{
		return angle;
	}

	public void setAngle(float angle)
	{
		this.angle = angle;
	}

	public float getOldAngle()
	{
		return oldAngle;
	}

	public void setOldAngle(float oldAngle)
	{
		this.oldAngle = oldAngle;
	}

	public float getScaleX()
	{
		return scaleX;
	}

	public void setScaleX(float scaleX)
	{
		this.scaleX = scaleX;
	}

	public float getScaleY()
	{
		return scaleY;
	}

	public void setScaleY(float scaleY)
	{
		this.scaleY = scaleY;
	}

	public float getOldScaleX()
	{
		return oldScaleX;
	}

	public void setOldScaleX(float oldScaleX)
	{
		this.oldScaleX = oldScaleX;
	}

	public float getOldScaleY()
	{
		return oldScaleY;
	}

	public void setOldScaleY(float oldScaleY)
	{
		this.oldScaleY = oldScaleY;
	}
}
