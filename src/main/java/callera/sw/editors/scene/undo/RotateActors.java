/*
 * Applies a list of RotateActor edits as one step, calling undo or redo on each in list order.
 */
package callera.sw.editors.scene.undo;

import java.util.ArrayList;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Turns the actors of a group as one step.
 */
@SuppressWarnings("serial")
public class RotateActors extends AbstractUndoableEdit
{
	/**
	 * The caller's list itself, not a copy, so later changes to it change this step.
	 */
	private ArrayList<RotateActor> edits;
	
	public RotateActors(ArrayList<RotateActor> edits)
	{
		this.edits = edits;
	}
	
	@Override
	public void undo()
	{
		for(RotateActor e : edits)
		{
			e.undo();
		}
	}
	
	@Override
	public void redo()
	{
		for(RotateActor e : edits)
		{
			e.redo();
		}
	}
}
