/*
 * Moves an actor between two layers by removing it from the model by ID, setting its layer, adding
 * it again and repainting. Undo and redo differ only in which stored layer they pass.
 */
package callera.sw.editors.scene.undo;

import javax.swing.undo.AbstractUndoableEdit;

import callera.core.lib.actor.BaseActorInstance;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;

/**
 * Moves one actor from one layer to another.
 */
@SuppressWarnings("serial")
public class SwitchActorLayer extends AbstractUndoableEdit
{
	private int oldLayer;
	private int newLayer;
	private BaseActorInstance actor;
	private EditorSceneModel model;
	private Designer canvas;
	
	public SwitchActorLayer(int oldLayer, int newLayer, BaseActorInstance actor, EditorSceneModel model, Designer canvas)
	{
		this.oldLayer = oldLayer;
		this.newLayer = newLayer;
		this.actor = actor;
		this.model = model;
		this.canvas = canvas;
	}
	
	private void moveTo(int layer)
	{
		// The actor is taken out while it still has its old layer and added back after setLayer,
		// so the model takes it in under the new one.
		model.removeActor(actor.getID());
		actor.setLayer(layer);
		model.addActor(actor);
		canvas.repaint();
	}
	
	@Override
	public void undo()
	{
		moveTo(oldLayer);
	}
	
	@Override
	public void redo()
	{
		moveTo(newLayer);
	}
}
