/*
 * Switches a hinge joint's settings between two sets of values. The constructor stores the old and
 * new values in two private RevoluteJointDef objects through keep. Undo and redo then copy one
 * set's fields onto the live joint with the same keep and repaint. Only the name, the collide
 * flag, the limit settings and the motor settings are handled, so the joint's other fields stay as
 * they are.
 */
package callera.sw.editors.scene.undo.joint;

import javax.swing.undo.AbstractUndoableEdit;

import callera.core.physics.dynamics.joints.RevoluteJointDef;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.select.SelectionController;

/**
 * Changes the settings of a hinge joint.
 */
@SuppressWarnings("serial")
public class EditHingeJoint extends AbstractUndoableEdit
{
	private RevoluteJointDef joint;
	private Designer canvas;
	private RevoluteJointDef oldValues = new RevoluteJointDef();
	private RevoluteJointDef newValues = new RevoluteJointDef();
	
	public EditHingeJoint(RevoluteJointDef joint, SelectionController controller, EditorSceneModel model, Designer canvas,
		String oldName, String newName, boolean oldCollide, boolean newCollide,
		boolean oldEnableLimit, boolean newEnableLimit, float oldLower, float newLower, float oldUpper, float newUpper,
		boolean oldEnableMotor, boolean newEnableMotor, float oldTorque, float newTorque, float oldSpeed, float newSpeed)
	{
		this.joint = joint;
		this.canvas = canvas;
		keep(oldValues, oldName, oldCollide, oldEnableLimit, oldLower, oldUpper, oldEnableMotor, oldTorque, oldSpeed);
		keep(newValues, newName, newCollide, newEnableLimit, newLower, newUpper, newEnableMotor, newTorque, newSpeed);
	}
	
	/**
	 * Writes the eight values onto j. It both fills the stored sets and applies one of them to the
	 * joint, so a newly handled field must be added here, in both constructor calls and in set.
	 */
	private static void keep(RevoluteJointDef j, String name, boolean collide, boolean enableLimit, float lower, float upper, boolean enableMotor, float torque, float speed)
	{
		j.name = name;
		j.collideConnected = collide;
		j.enableLimit = enableLimit;
		j.lowerAngle = lower;
		j.upperAngle = upper;
		j.enableMotor = enableMotor;
		j.maxMotorTorque = torque;
		j.motorSpeed = speed;
	}
	
	private void set(RevoluteJointDef v)
	{
		keep(joint, v.name, v.collideConnected, v.enableLimit, v.lowerAngle, v.upperAngle, v.enableMotor, v.maxMotorTorque, v.motorSpeed);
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
