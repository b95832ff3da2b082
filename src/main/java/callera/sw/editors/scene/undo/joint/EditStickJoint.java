/*
 * Undoable edit that moves a distance joint definition between two sets of values the caller
 * captured: name, collide-connected flag, damping ratio and frequency. The constructor only stores
 * these values, so the joint keeps what it holds until undo or redo runs. Undo writes the old set
 * and redo writes the new set, both through set.
 */
package callera.sw.editors.scene.undo.joint;

import javax.swing.undo.AbstractUndoableEdit;

import callera.core.physics.dynamics.joints.DistanceJointDef;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.select.SelectionController;

/**
 * Changes the settings of a stick joint.
 */
@SuppressWarnings("serial")
public class EditStickJoint extends AbstractUndoableEdit
{
	private DistanceJointDef joint;
	private Designer canvas;
	private String oldName, newName;
	private boolean oldCollide, newCollide;
	private float oldDamping, newDamping;
	private float oldFrequency, newFrequency;
	
	public EditStickJoint(DistanceJointDef joint, SelectionController controller, EditorSceneModel model, Designer canvas,
		String oldName, String newName, boolean oldCollide, boolean newCollide,
		float oldDamping, float newDamping, float oldFrequency, float newFrequency)
	{
		this.joint = joint;
		this.canvas = canvas;
		this.oldName = oldName;
		this.newName = newName;
		this.oldCollide = oldCollide;
		this.newCollide = newCollide;
		this.oldDamping = oldDamping;
		this.newDamping = newDamping;
		this.oldFrequency = oldFrequency;
		this.newFrequency = newFrequency;
	}
	
	/**
	 * Writes straight into the shared DistanceJointDef, so every holder of that object sees the
	 * values at once. The repaint comes last so the canvas draws the finished state.
	 */
	private void set(String name, boolean collide, float damping, float frequency)
	{
		joint.name = name;
		joint.collideConnected = collide;
		joint.dampingRatio = damping;
		joint.frequencyHz = frequency;
		canvas.repaint();
	}
	
	@Override
	public void undo()
	{
		set(oldName, oldCollide, oldDamping, oldFrequency);
	}
	
	@Override
	public void redo()
	{
		set(newName, newCollide, newDamping, newFrequency);
	}
}
