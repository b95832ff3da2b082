package callera.sw.editors.scene.undo;

import javax.swing.Action;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

import callera.sw.actions.SAction;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.Tools;

/**
 * The scene designer's undo history. It keeps the Undo and Redo actions enabled as the history
 * allows and marks the scene as changed on every edit.
 */
@SuppressWarnings("serial")
public class Undo extends UndoManager
{
	private Designer canvas;
	private SAction undoAction;
	private SAction redoAction;
	
	public Undo(Tools toolbar, Designer canvas, SAction undoAction, SAction redoAction)
	{
		this.canvas = canvas;
		this.undoAction = undoAction;
		this.redoAction = redoAction;
	}
	
	/**
	 * Adds an edit that has already been performed.
	 */
	public void commitEdit(UndoableEdit edit)
	{
		addEdit(edit);
		refreshUndoRedo();
		canvas.markAsDirty();
	}
	
	/**
	 * Edits perform themselves on redo() when they are made, so their own done state is not
	 * kept; the place in the history decides.
	 */
	@Override
	public synchronized boolean canUndo()
	{
		return editToBeUndone() != null;
	}
	
	@Override
	public synchronized boolean canRedo()
	{
		return editToBeRedone() != null;
	}
	
	@Override
	public synchronized void undo()
	{
		super.undo();
		canvas.markAsDirty();
	}
	
	@Override
	public synchronized void redo()
	{
		super.redo();
		canvas.markAsDirty();
	}
	
	@Override
	public synchronized void discardAllEdits()
	{
		super.discardAllEdits();
		refreshUndoRedo();
	}
	
	public void refreshUndoRedo()
	{
		undoAction.setEnabled(canUndo());
		redoAction.setEnabled(canRedo());
		undoAction.putValue(Action.SHORT_DESCRIPTION, getUndoPresentationName());
		redoAction.putValue(Action.SHORT_DESCRIPTION, getRedoPresentationName());
	}
	
	/**
	 * The number of edits in the history.
	 */
	public int getSize()
	{
		return edits.size();
	}
	
	public void dispose()
	{
		super.discardAllEdits();
		canvas = null;
		undoAction = null;
		redoAction = null;
	}
}
