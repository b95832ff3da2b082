/*
 * Undoable edit that swaps a terrain region's name, colour and group ID between values the caller
 * captured, acting on the passed object in place.
 */
package callera.sw.editors.scene.undo.region;

import java.awt.Color;

import javax.swing.undo.AbstractUndoableEdit;

import callera.core.lib.scene.TerrainRegion;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.select.SelectionController;

/**
 * Changes the name, colour and collision group of a terrain region.
 */
@SuppressWarnings("serial")
public class EditTerrainRegion extends AbstractUndoableEdit
{
	private TerrainRegion region;
	private Designer canvas;
	private String oldName, newName;
	private Color oldColor, newColor;
	private int oldGroup, newGroup;
	
	public EditTerrainRegion(TerrainRegion region, SelectionController controller, EditorSceneModel model, Designer canvas, String oldName, String newName, Color oldColor, Color newColor, int oldGroup, int newGroup)
	{
		this.region = region;
		this.canvas = canvas;
		this.oldName = oldName;
		this.newName = newName;
		this.oldColor = oldColor;
		this.newColor = newColor;
		this.oldGroup = oldGroup;
		this.newGroup = newGroup;
	}
	
	/**
	 * Undo and redo both go through this method, so every field is always written as a set.
	 */
	private void set(String name, Color color, int group)
	{
		region.setName(name);
		region.setColor(color);
		// The group ID is written like the name and colour, so a change here is also undone by
		// undo.
		region.setGroupID(group);
		// The repaint follows all three writes so the canvas never shows a half-applied state.
		canvas.repaint();
	}
	
	@Override
	public void undo()
	{
		set(oldName, oldColor, oldGroup);
	}
	
	@Override
	public void redo()
	{
		set(newName, newColor, newGroup);
	}
}
