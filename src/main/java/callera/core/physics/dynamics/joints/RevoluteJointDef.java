/*
 * Settings of a hinge joint: an angle range and a motor with its maximum torque and speed, each
 * with an on/off flag.
 */
package callera.core.physics.dynamics.joints;

import callera.core.lib.joints.CalleraJointDef;

/**
 * A hinge joint.
 */
public class RevoluteJointDef extends CalleraJointDef
{
	public boolean enableLimit;
	public float lowerAngle;
	public float upperAngle;
	public boolean enableMotor;
	public float maxMotorTorque;
	public float motorSpeed;
}
