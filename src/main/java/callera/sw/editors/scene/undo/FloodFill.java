package callera.sw.editors.scene.undo;

import javax.swing.undo.CompoundEdit;

import callera.sw.editors.scene.Designer;

/**
 * A flood fill, one PlaceTiles per cell, as one step.
 */
@SuppressWarnings("serial")
public class FloodFill extends CompoundEdit
{
	private Designer canvas;
	
	public FloodFill(Designer canvas)
	{
		this.canvas = canvas;
	}
	
	@Override
	public void undo()
	{
		super.undo();
		canvas.repaint();
	}
	
	@Override
	public void redo()
	{
		super.redo();
		canvas.repaint();
	}
}
