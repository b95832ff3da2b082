/*
 * Removes a selection's objects from the scene model on redo and restores them through the same
 * selection on undo, repainting the designer after each.
 */
package callera.sw.editors.scene.undo;

import javax.swing.undo.AbstractUndoableEdit;

import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.select.Selection;

/**
 * Deletes the objects of a selection from the scene.
 */
@SuppressWarnings("serial")
public class DeleteSelection extends AbstractUndoableEdit
{
	private Selection selection;
	private EditorSceneModel model;
	private Designer canvas;
	
	public DeleteSelection(Selection selection, EditorSceneModel model, Designer canvas)
	{
		// Holds what copy() returned at construction rather than the caller's selection object.
		this.selection = selection.copy();
		this.model = model;
		this.canvas = canvas;
	}
	
	@Override
	public void undo()
	{
		selection.undelete(model);
		canvas.repaint();
	}
	
	@Override
	public void redo()
	{
		selection.delete(model);
		canvas.repaint();
	}
}
