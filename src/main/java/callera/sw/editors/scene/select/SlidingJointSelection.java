package callera.sw.editors.scene.select;

import callera.core.lib.joints.CalleraJointDef;
import callera.sw.editors.scene.EditorSceneModel;

/**
 * A sliding joint, marked at the centre of its first actor, which slides along the joint's axis.
 */
public final class SlidingJointSelection extends JointSelection
{
	public SlidingJointSelection(CalleraJointDef joint, EditorSceneModel model)
	{
		super(joint, model);
	}
}
