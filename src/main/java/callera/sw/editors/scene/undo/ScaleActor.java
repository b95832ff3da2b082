/*
 * Sets an actor's horizontal and vertical scale to the stored old values on undo or to the new
 * ones on redo, then repaints.
 */
package callera.sw.editors.scene.undo;

import javax.swing.undo.AbstractUndoableEdit;

import callera.core.lib.actor.ActorInstance;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;

/**
 * Scales an actor from one size to another.
 */
@SuppressWarnings("serial")
public class ScaleActor extends AbstractUndoableEdit
{
	private float oldScaleX, oldScaleY, newScaleX, newScaleY;
	private ActorInstance actor;
	private EditorSceneModel model;
	private Designer canvas;
	
	public ScaleActor(float oldScaleX, float oldScaleY, float newScaleX, float newScaleY, int layer, ActorInstance actor, EditorSceneModel model, Designer canvas)
	{
		this.oldScaleX = oldScaleX;
		this.oldScaleY = oldScaleY;
		this.newScaleX = newScaleX;
		this.newScaleY = newScaleY;
		this.actor = actor;
		this.model = model;
		this.canvas = canvas;
	}
	
	private void set(float scaleX, float scaleY)
	{
		// The actor leaves the buckets before its scale changes and re-enters after, so the model
		// files it by its new size rather than the old one.
		model.removeActorFromBuckets(actor.getID());
		actor.setScaleX(scaleX);
		actor.setScaleY(scaleY);
		model.addActorToBuckets(actor.getID());
		canvas.repaint();
	}
	
	@Override
	public void undo()
	{
		set(oldScaleX, oldScaleY);
	}
	
	@Override
	public void redo()
	{
		set(newScaleX, newScaleY);
	}
}
