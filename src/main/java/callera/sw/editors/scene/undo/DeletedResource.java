package callera.sw.editors.scene.undo;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Marks where the history was cut because a resource the scene used was deleted or changed.
 * It changes nothing and is never undone on its own.
 */
@SuppressWarnings("serial")
public class DeletedResource extends AbstractUndoableEdit
{
	@Override
	public boolean isSignificant()
	{
		return false;
	}
}
