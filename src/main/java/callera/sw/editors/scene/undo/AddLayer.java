/*
 * Undoes adding a layer by removing it and noting its slot in the layer table, and redoes it by
 * putting the same layer back at that slot.
 */
package callera.sw.editors.scene.undo;

import javax.swing.undo.AbstractUndoableEdit;

import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.Layer;

/**
 * Adds a layer to the scene.
 */
@SuppressWarnings("serial")
public class AddLayer extends AbstractUndoableEdit
{
	private Layer layer;
	private EditorSceneModel model;
	private Designer canvas;
	private int pos;
	
	public AddLayer(Layer layer, EditorSceneModel model, Designer canvas)
	{
		this.layer = layer;
		this.model = model;
		this.canvas = canvas;
	}
	
	@Override
	public void undo()
	{
		// Read before the layer is removed, because redo needs this slot.
		pos = model.getTable().getPosition(layer.getID());
		model.removeLayer(layer.getID());
		canvas.repaint();
	}
	
	@Override
	public void redo()
	{
		model.restoreLayer(pos, layer);
		canvas.repaint();
	}
}
