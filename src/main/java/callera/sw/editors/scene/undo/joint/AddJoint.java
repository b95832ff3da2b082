package callera.sw.editors.scene.undo.joint;

import javax.swing.undo.AbstractUndoableEdit;

import callera.core.lib.joints.CalleraJointDef;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.select.ActorSelection;

/**
 * Adds a joint between two actors, or one actor and the scene when the second is null. The
 * first redo gives the joint its ID.
 */
@SuppressWarnings("serial")
abstract class AddJoint extends AbstractUndoableEdit
{
	private CalleraJointDef joint;
	private EditorSceneModel model;
	private Designer canvas;
	private boolean hasID;
	
	AddJoint(CalleraJointDef joint, ActorSelection a1, ActorSelection a2, EditorSceneModel model, Designer canvas)
	{
		joint.actor1 = a1.getActor().getID();
		joint.actor2 = a2 == null ? -1 : a2.getActor().getID();
		this.joint = joint;
		this.model = model;
		this.canvas = canvas;
	}
	
	@Override
	public void undo()
	{
		model.removeJoint(joint.ID);
		canvas.repaint();
	}
	
	@Override
	public void redo()
	{
		model.addJoint(joint, hasID);
		hasID = true;
		canvas.repaint();
	}
}
