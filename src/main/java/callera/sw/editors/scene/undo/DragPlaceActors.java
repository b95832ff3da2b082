package callera.sw.editors.scene.undo;

import javax.swing.undo.CompoundEdit;

/**
 * One pencil stroke, from press to release, as one step.
 */
@SuppressWarnings("serial")
public class DragPlaceActors extends CompoundEdit
{
	/**
	 * The number of placements in the stroke.
	 */
	public int getSize()
	{
		return edits.size();
	}
}
