package callera.sw.editors.scene.undo;

import javax.swing.undo.CompoundEdit;

/**
 * Moves the actors of a selection to other layers as one step. It holds one edit per actor.
 */
@SuppressWarnings("serial")
public class SwitchLayer extends CompoundEdit
{
	public int getSize()
	{
		return edits.size();
	}
}
