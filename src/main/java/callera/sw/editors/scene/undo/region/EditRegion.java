/*
 * Undoable edit that swaps a region's name and colour between values the caller captured. It
 * changes the passed Region object in place rather than looking it up in the model.
 */
package callera.sw.editors.scene.undo.region;

import java.awt.Color;

import javax.swing.undo.AbstractUndoableEdit;

import callera.core.lib.scene.Region;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.select.SelectionController;

/**
 * Changes the name and colour of a region.
 */
@SuppressWarnings("serial")
public class EditRegion extends AbstractUndoableEdit
{
	private Region region;
	private Designer canvas;
	private String oldName, newName;
	private Color oldColor, newColor;
	
	public EditRegion(Region region, SelectionController controller, EditorSceneModel model, Designer canvas, String oldName, String newName, Color oldColor, Color newColor)
	{
		this.region = region;
		this.canvas = canvas;
		this.oldName = oldName;
		this.newName = newName;
		this.oldColor = oldColor;
		this.newColor = newColor;
	}
	
	@Override
	public void undo()
	{
		// Name and colour are always set together, so undo restores both even if only one of them
		// was edited.
		region.setName(oldName);
		region.setColor(oldColor);
		// The repaint makes the canvas show the restored name and colour.
		canvas.repaint();
	}
	
	@Override
	public void redo()
	{
		region.setName(newName);
		region.setColor(newColor);
		canvas.repaint();
	}
}
