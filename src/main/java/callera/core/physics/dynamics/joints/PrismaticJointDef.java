/*
 * Settings of a sliding joint: a translation range and a motor, each with an on/off flag, along an
 * axis that defaults to (1, 0).
 */
package callera.core.physics.dynamics.joints;

import callera.core.api.Vec2;
import callera.core.lib.joints.CalleraJointDef;

/**
 * A sliding joint along an axis.
 */
public class PrismaticJointDef extends CalleraJointDef
{
	public boolean enableLimit;
	public float lowerTranslation;
	public float upperTranslation;
	public boolean enableMotor;
	public float maxMotorForce;
	public float motorSpeed;
	public Vec2 localAxis1 = new Vec2(1, 0);
}
