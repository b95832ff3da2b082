package callera.core.physics.util;

/**
 * A collision shape and its physical properties.
 */
public class ShapeDef
{
	public float friction;
	public float restitution;
	public float density;
	public boolean isSensor;
	public int groupID;
}
