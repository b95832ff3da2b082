package callera.sw.editors.scene.undo;

import javax.swing.undo.CompoundEdit;

import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.select.Selection;

/**
 * Moves a selection as one step: the moves of its actors and regions, and the delete and place
 * edits of its tiles. Undone, the objects at their old places are selected; redone, at their
 * new places.
 */
@SuppressWarnings("serial")
public class MoveSelection extends CompoundEdit
{
	private Designer canvas;
	private Selection undoGroup;
	private Selection redoGroup;
	
	public MoveSelection(Designer canvas)
	{
		this.canvas = canvas;
	}
	
	public void setUndoGroup(Selection undoGroup)
	{
		this.undoGroup = undoGroup;
	}
	
	public void setRedoGroup(Selection redoGroup)
	{
		this.redoGroup = redoGroup;
	}
	
	private void reselect(Selection s)
	{
		canvas.getSelectionController().deselect();
		canvas.getSelectionController().select(s);
		canvas.repaint();
	}
	
	@Override
	public void undo()
	{
		super.undo();
		reselect(undoGroup);
	}
	
	@Override
	public void redo()
	{
		super.redo();
		reselect(redoGroup);
	}
}
