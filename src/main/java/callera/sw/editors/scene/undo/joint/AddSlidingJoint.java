/*
 * Gives AddJoint a new PrismaticJointDef. AddJoint stores the two actors' IDs on it and adds it to
 * or removes it from the model; a null second selection joins the actor to the scene.
 */
package callera.sw.editors.scene.undo.joint;

import callera.core.physics.dynamics.joints.PrismaticJointDef;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.select.ActorSelection;

/**
 * Adds a sliding joint.
 */
@SuppressWarnings("serial")
public class AddSlidingJoint extends AddJoint
{
	public AddSlidingJoint(ActorSelection a1, ActorSelection a2, EditorSceneModel model, Designer canvas)
	{
		super(new PrismaticJointDef(), a1, a2, model, canvas);
	}
}
