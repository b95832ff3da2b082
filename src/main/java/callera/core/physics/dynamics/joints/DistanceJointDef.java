package callera.core.physics.dynamics.joints;

import callera.core.api.Vec2;
import callera.core.lib.joints.CalleraJointDef;

/**
 * A stick joint. A null anchor means the actor's centre.
 */
public class DistanceJointDef extends CalleraJointDef
{
	public Vec2 localAnchor1;
	public Vec2 localAnchor2;
	public float dampingRatio;
	public float frequencyHz;
}
