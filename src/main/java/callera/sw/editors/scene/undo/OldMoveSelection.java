package callera.sw.editors.scene.undo;

import javax.swing.undo.AbstractUndoableEdit;

import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.select.Selection;

/**
 * Moves a selection by an offset in scene pixels (the older move, used when rows and columns
 * are inserted or deleted).
 */
@SuppressWarnings("serial")
public class OldMoveSelection extends AbstractUndoableEdit
{
	private int dx, dy;
	private Selection selection;
	private boolean scroll;
	private EditorSceneModel model;
	private Designer canvas;
	
	public OldMoveSelection(int dx, int dy, Selection selection, boolean scroll, EditorSceneModel model, Designer canvas)
	{
		this.dx = dx;
		this.dy = dy;
		this.selection = selection.copy();
		this.scroll = scroll;
		this.model = model;
		this.canvas = canvas;
	}
	
	private void move(int x, int y)
	{
		selection.translate(model, x, y);
		
		if(scroll)
		{
			canvas.scrollRectToVisible(selection.getBounds());
		}
		
		canvas.repaint();
	}
	
	@Override
	public void undo()
	{
		move(-dx, -dy);
	}
	
	@Override
	public void redo()
	{
		move(dx, dy);
	}
}
