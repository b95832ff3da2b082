package callera.sw.editors.scene.undo;

import javax.swing.undo.AbstractUndoableEdit;

import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.select.Selection;

/**
 * Moves one actor, region or terrain region to a new place. It is made before the move, so the
 * place it has then is the old one.
 */
@SuppressWarnings("serial")
public class MoveActor extends AbstractUndoableEdit
{
	private Selection selection;
	private int oldX, oldY, newX, newY;
	private EditorSceneModel model;
	private Designer canvas;
	
	public MoveActor(int newX, int newY, Selection selection, EditorSceneModel model, Designer canvas)
	{
		this.selection = selection;
		this.oldX = selection.getX();
		this.oldY = selection.getY();
		this.newX = newX;
		this.newY = newY;
		this.model = model;
		this.canvas = canvas;
	}
	
	@Override
	public void undo()
	{
		selection.setLocation(model, oldX, oldY);
		canvas.repaint();
	}
	
	@Override
	public void redo()
	{
		selection.setLocation(model, newX, newY);
		canvas.repaint();
	}
}
