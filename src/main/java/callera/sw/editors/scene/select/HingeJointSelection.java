package callera.sw.editors.scene.select;

import callera.core.lib.joints.CalleraJointDef;
import callera.sw.editors.scene.EditorSceneModel;

/**
 * A hinge joint, marked at the centre of its first actor, about which it turns.
 */
public final class HingeJointSelection extends JointSelection
{
	public HingeJointSelection(CalleraJointDef joint, EditorSceneModel model)
	{
		super(joint, model);
	}
}
