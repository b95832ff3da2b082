/*
 * Sets an actor's angle and position to either the stored old values or the new ones. The short
 * constructor passes the actor's current x and y as both old and new, so only the angle changes.
 * The long constructor lets a group turn move the actor as well. Each set takes the actor out of
 * the model's buckets, changes it, puts it back and repaints.
 */
package callera.sw.editors.scene.undo;

import javax.swing.undo.AbstractUndoableEdit;

import callera.core.lib.actor.ActorInstance;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;

/**
 * Turns an actor from one angle to another. Turned with a group, the actor also moves about the
 * group's centre, so its old and new places are kept too.
 */
@SuppressWarnings("serial")
public class RotateActor extends AbstractUndoableEdit
{
	private float oldAngle, newAngle;
	private int oldX, newX, oldY, newY;
	private ActorInstance actor;
	private EditorSceneModel model;
	private Designer canvas;
	
	public RotateActor(float oldAngle, float newAngle, int layer, ActorInstance actor, EditorSceneModel model, Designer canvas)
	{
		this(oldAngle, newAngle, actor.getX(), actor.getX(), actor.getY(), actor.getY(), layer, actor, model, canvas);
	}
	
	public RotateActor(float oldAngle, float newAngle, int oldX, int newX, int oldY, int newY, int layer, ActorInstance actor, EditorSceneModel model, Designer canvas)
	{
		this.oldAngle = oldAngle;
		this.newAngle = newAngle;
		this.oldX = oldX;
		this.newX = newX;
		this.oldY = oldY;
		this.newY = newY;
		this.actor = actor;
		this.model = model;
		this.canvas = canvas;
	}
	
	private void set(float angle, int x, int y)
	{
		// The actor is taken out while it still has its current angle and place, then added back
		// after the change, so the model files it by its new state.
		model.removeActorFromBuckets(actor.getID());
		actor.setAngle(angle);
		actor.setX(x);
		actor.setY(y);
		model.addActorToBuckets(actor.getID());
		canvas.repaint();
	}
	
	@Override
	public void undo()
	{
		set(oldAngle, oldX, oldY);
	}
	
	@Override
	public void redo()
	{
		set(newAngle, newX, newY);
	}
}
