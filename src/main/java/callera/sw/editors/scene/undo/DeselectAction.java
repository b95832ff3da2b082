/*
 * Records a deselection. Redo clears the controller's selection; undo clears it, selects the kept
 * selection again and repaints.
 */
package callera.sw.editors.scene.undo;

import javax.swing.undo.AbstractUndoableEdit;

import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.select.Selection;
import callera.sw.editors.scene.select.SelectionController;

/**
 * Drops the selection; undone, the selection comes back.
 */
@SuppressWarnings("serial")
public class DeselectAction extends AbstractUndoableEdit
{
	private Designer canvas;
	private Selection selection;
	private SelectionController controller;
	
	public DeselectAction(Designer canvas, Selection selection, SelectionController controller)
	{
		this.canvas = canvas;
		this.selection = selection;
		this.controller = controller;
	}
	
	@Override
	public void undo()
	{
		// Clearing first means undo starts from no selection, whatever the controller held at that
		// moment.
		controller.deselect();
		controller.select(selection);
		canvas.repaint();
	}
	
	@Override
	public void redo()
	{
		controller.deselect();
	}
}
