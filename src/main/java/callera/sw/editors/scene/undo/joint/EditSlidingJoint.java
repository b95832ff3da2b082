/*
 * Switches a sliding joint's settings between two sets of values. The constructor fills two
 * private PrismaticJointDef objects through keep, and undo or redo copies one of them onto the
 * live joint with the same keep before repainting. Only the name, the collide flag, the
 * translation limits, the motor settings and the axis are handled; the joint's other fields stay
 * as they are.
 */
package callera.sw.editors.scene.undo.joint;

import javax.swing.undo.AbstractUndoableEdit;

import callera.core.api.Vec2;
import callera.core.physics.dynamics.joints.PrismaticJointDef;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.select.SelectionController;

/**
 * Changes the settings of a sliding joint.
 */
@SuppressWarnings("serial")
public class EditSlidingJoint extends AbstractUndoableEdit
{
	private PrismaticJointDef joint;
	private Designer canvas;
	private PrismaticJointDef oldValues = new PrismaticJointDef();
	private PrismaticJointDef newValues = new PrismaticJointDef();
	
	public EditSlidingJoint(PrismaticJointDef joint, SelectionController controller, EditorSceneModel model, Designer canvas,
		String oldName, String newName, boolean oldCollide, boolean newCollide,
		boolean oldEnableLimit, boolean newEnableLimit, float oldLower, float newLower, float oldUpper, float newUpper,
		boolean oldEnableMotor, boolean newEnableMotor, float oldForce, float newForce, float oldSpeed, float newSpeed,
		float oldAxisX, float newAxisX, float oldAxisY, float newAxisY)
	{
		this.joint = joint;
		this.canvas = canvas;
		keep(oldValues, oldName, oldCollide, oldEnableLimit, oldLower, oldUpper, oldEnableMotor, oldForce, oldSpeed, oldAxisX, oldAxisY);
		keep(newValues, newName, newCollide, newEnableLimit, newLower, newUpper, newEnableMotor, newForce, newSpeed, newAxisX, newAxisY);
	}
	
	/**
	 * Writes the ten values onto j. It serves both for filling the stored sets and for applying
	 * one of them, so a newly handled field must be added here, in both constructor calls and in
	 * set.
	 */
	private static void keep(PrismaticJointDef j, String name, boolean collide, boolean enableLimit, float lower, float upper, boolean enableMotor, float force, float speed, float axisX, float axisY)
	{
		j.name = name;
		j.collideConnected = collide;
		j.enableLimit = enableLimit;
		j.lowerTranslation = lower;
		j.upperTranslation = upper;
		j.enableMotor = enableMotor;
		j.maxMotorForce = force;
		j.motorSpeed = speed;
		// A new Vec2 is made on every call, so the joint never shares its axis object with a
		// stored set. set reads x and y back from the set, so an axis of 1, 0 becomes a new
		// Vec2(1, 0) on the joint.
		j.localAxis1 = new Vec2(axisX, axisY);
	}
	
	private void set(PrismaticJointDef v)
	{
		keep(joint, v.name, v.collideConnected, v.enableLimit, v.lowerTranslation, v.upperTranslation, v.enableMotor, v.maxMotorForce, v.motorSpeed, v.localAxis1.x, v.localAxis1.y);
		canvas.repaint();
	}
	
	@Override
	public void undo()
	{
		set(oldValues);
	}
	
	@Override
	public void redo()
	{
		set(newValues);
	}
}
