/*
 * Applies a list of ScaleActor edits as one step, calling undo or redo on each in list order.
 */
package callera.sw.editors.scene.undo;

import java.util.ArrayList;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Scales the actors of a group as one step.
 */
@SuppressWarnings("serial")
public class ScaleActors extends AbstractUndoableEdit
{
	/**
	 * The caller's list itself, not a copy, so later changes to it change this step.
	 */
	private ArrayList<ScaleActor> edits;
	
	public ScaleActors(ArrayList<ScaleActor> edits)
	{
		this.edits = edits;
	}
	
	@Override
	public void undo()
	{
		for(ScaleActor e : edits)
		{
			e.undo();
		}
	}
	
	@Override
	public void redo()
	{
		for(ScaleActor e : edits)
		{
			e.redo();
		}
	}
}
