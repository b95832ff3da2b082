package callera.core.physics.util;

import callera.core.api.Vec2;

/**
 * A circle of a radius around a local centre.
 */
public class CircleDef extends ShapeDef
{
	public float radius;
	public Vec2 localPosition = new Vec2(0, 0);
}
