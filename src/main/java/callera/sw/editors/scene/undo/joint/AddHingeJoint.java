/*
 * Gives AddJoint a new RevoluteJointDef. AddJoint stores the two actors' IDs on it and adds it to
 * or removes it from the model; a null second selection joins the actor to the scene.
 */
package callera.sw.editors.scene.undo.joint;

import callera.core.physics.dynamics.joints.RevoluteJointDef;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.select.ActorSelection;

/**
 * Adds a hinge joint.
 */
@SuppressWarnings("serial")
public class AddHingeJoint extends AddJoint
{
	public AddHingeJoint(ActorSelection a1, ActorSelection a2, EditorSceneModel model, Designer canvas)
	{
		super(new RevoluteJointDef(), a1, a2, model, canvas);
	}
}
