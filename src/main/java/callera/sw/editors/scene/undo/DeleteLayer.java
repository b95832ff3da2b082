package callera.sw.editors.scene.undo;

import javax.swing.undo.AbstractUndoableEdit;

import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.Layer;

/**
 * Removes a layer from the scene; undone, it goes back to its place in the layer list.
 */
@SuppressWarnings("serial")
public class DeleteLayer extends AbstractUndoableEdit
{
	private int pos;
	private Layer layer;
	private EditorSceneModel model;
	private Designer canvas;
	
	public DeleteLayer(int pos, Layer layer, EditorSceneModel model, Designer canvas)
	{
		this.pos = pos;
		this.layer = layer;
		this.model = model;
		this.canvas = canvas;
	}
	
	@Override
	public void undo()
	{
		model.restoreLayer(pos, layer);
		canvas.repaint();
	}
	
	@Override
	public void redo()
	{
		model.removeLayer(layer.getID());
		canvas.repaint();
	}
}
