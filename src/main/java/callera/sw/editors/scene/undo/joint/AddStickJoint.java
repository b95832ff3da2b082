/*
 * Gives AddJoint a new DistanceJointDef. AddJoint stores the two actors' IDs on it and adds it to
 * or removes it from the model; a null second selection joins the actor to the scene.
 */
package callera.sw.editors.scene.undo.joint;

import callera.core.physics.dynamics.joints.DistanceJointDef;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.select.ActorSelection;

/**
 * Adds a stick joint.
 */
@SuppressWarnings("serial")
public class AddStickJoint extends AddJoint
{
	public AddStickJoint(ActorSelection a1, ActorSelection a2, EditorSceneModel model, Designer canvas)
	{
		super(new DistanceJointDef(), a1, a2, model, canvas);
	}
}
