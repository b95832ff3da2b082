/*
 * Wraps one actor instance as a selection, passing position, size, angle and scale reads straight
 * to the actor and routing edits through the scene model. Layer moves work out a target layer ID
 * from the model and all go through switchLayer, which builds an undo edit and then removes and
 * re-adds the actor. getBounds fills a reused rectangle with the scaled bounds, and getArea
 * rotates that same rectangle, so getBounds must run before getArea for the area to match the
 * actor's current state. Position changes take the actor out of the model's buckets before its
 * coordinates change and put it back afterwards.
 */
package callera.sw.editors.scene.select;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.undo.AbstractUndoableEdit;

import callera.core.lib.actor.BaseActorInstance;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.undo.UndoFactory;
import callera.sw.util.debug.Debug;

public final class ActorSelection extends Selection
{
	private BaseActorInstance actor;
	private Rectangle readOnlyBounds = new Rectangle(0, 0, 1, 1);
	/**
	 * Reused by every getBounds call and read by getArea; callers get this same object back, so
	 * its values change on the next getBounds call.
	 */
	private Rectangle readOnlyScaledBounds = new Rectangle(0, 0, 1, 1);
	
	/**
	 * Creates an instance of a selection that represents a single actor
	 * 
	 * @param actor the actor instance being selected
	 */
	public ActorSelection(BaseActorInstance actor)
	{
		this.actor = actor;
	}
	
	@Override
	public void dispose()
	{
		actor = null;
		readOnlyScaledBounds = null;
	}
	
	/* (non-Javadoc)
	 * @see callera.sw.editors.scene.select.Selection#copy()
	 */
	@Override
	public Selection copy()
	{
		// Returns this instance rather than a new one, so the "copy" shares the same actor and
		// scaled-bounds rectangle.
		return this;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o)
	{
		if(o == null || !(o instanceof ActorSelection))
		{
			return false;
		}
		
		// Two actor selections are equal when their wrapped actors are equal by the actor's own
		// equals.
		return ((ActorSelection) o).getActor().equals(actor);
	}
	
	/* (non-Javadoc)
	 * @see callera.sw.editors.scene.select.Selection#containsTiles()
	 */
	@Override
	public boolean containsTiles()
	{
		return false;
	}
	/* (non-Javadoc)
	 * @see callera.sw.editors.scene.select.Selection#getObjects()
	 */
	@Override
	public Collection<Selection> getObjects()
	{
		// Capacity 1 because a single-actor selection holds only itself.
		ArrayList<Selection> l = new ArrayList<Selection>(1);
		l.add(this);
		return l;
	}
	
	/* (non-Javadoc)
	 * @see callera.sw.editors.scene.select.Selection#getSingleActor()
	 */
	@Override
	public ActorSelection getSingleActor()
	{
		return this;
	}

	/**
	 * Changes the layer of the selection by removing it and re-adding it.
	 */
	private AbstractUndoableEdit switchLayer(int newLayer, UndoFactory factory, EditorSceneModel model)
	{
		// The old layer is read before setLayer so the undo edit can hold both the old and the new
		// layer numbers.
		int oldLayer = actor.getLayer();
		Debug.log("Switch layer: " + oldLayer + " to " + newLayer);
		// The edit is created before the model or actor is changed, from the layer number captured
		// above.
		AbstractUndoableEdit toReturn = factory.createSwitchActorLayerAction(oldLayer, newLayer, actor);
		// Removal happens while the actor still reports its old layer; it is re-added only after
		// setLayer gives it the new one.
		model.removeActor(actor.getID());
		actor.setLayer(newLayer);
		model.addActor(actor);
		return toReturn;
	}

	/* (non-Javadoc)
	 * @see callera.sw.editors.scene.select.Selection#moveBack()
	 */
	@Override
	public AbstractUndoableEdit moveBack(UndoFactory factory, EditorSceneModel model)
	{
		// The target is the ID of the layer the model reports below the actor's current layer; the
		// move itself goes through switchLayer.
		int newLayer = model.getLayerBelow(actor.getLayer()).getID();
		return switchLayer(newLayer, factory, model);
	}

	/* (non-Javadoc)
	 * @see callera.sw.editors.scene.select.Selection#moveForward()
	 */
	@Override
	public AbstractUndoableEdit moveForward(UndoFactory factory, EditorSceneModel model)
	{
		int newLayer = model.getLayerAbove(actor.getLayer()).getID();
		return switchLayer(newLayer, factory, model);
	}

	/* (non-Javadoc)
	 * @see callera.sw.editors.scene.select.Selection#moveToBack()
	 */
	@Override
	public AbstractUndoableEdit moveToBack(UndoFactory factory, EditorSceneModel model)
	{
		int newLayer = model.getBottomLayer().getID();
		return switchLayer(newLayer, factory, model);
	}

	/* (non-Javadoc)
	 * @see callera.sw.editors.scene.select.Selection#moveToFront()
	 */
	@Override
	public AbstractUndoableEdit moveToFront(UndoFactory factory, EditorSceneModel model)
	{
		int newLayer = model.getTopLayer().getID();
		return switchLayer(newLayer, factory, model);
	}
	
	public BaseActorInstance getActor()
	{
		return actor;
	}
	
	/* (non-Javadoc)
	 * @see callera.sw.editors.scene.select.Selection#getLayer()
	 */
	@Override
	public int getLayer()
	{
		return actor.getLayer();
	}

	/* (non-Javadoc)
	 * @see callera.sw.editors.scene.select.Selection#getNumObjects()
	 */
	@Override
	public int getNumObjects()
	{
		return 1;
	}

	/* (non-Javadoc)
	 * @see callera.sw.editors.scene.select.Selection#delete(callera.sw.editors.scene.EditorSceneModel)
	 */
	@Override
	public void delete(EditorSceneModel model)
	{
		model.removeActor(actor.getID());
	}
	
	@Override
	public void undelete(EditorSceneModel model)
	{
		model.addActor(actor);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return
		"[" + "X,Y: " + getX() + ", " + getY() + " " + getAngle() + " " + getLayer() + " " + "]";
	}
	
	@Override
	public Rectangle getBounds()
	{
		// Scales the size and shifts the corner by half the growth so the scaled box stays centred
		// on the unscaled one, e.g. width 40 and scale 1.5 give sw 60 and sx = x - 10, while scale
		// 0.5 gives sw 20 and sx = x + 10.
		int sw = (int) (getWidth() * getScaleX());
		int sh = (int) (getHeight() * getScaleY());
		int sx = getX() - ((sw - getWidth()) / 2);
		int sy = getY() - ((sh - getHeight()) / 2);
		
		readOnlyScaledBounds.setBounds(sx, sy, sw, sh);
		return readOnlyScaledBounds;
	}

	/* (non-Javadoc)
	 * @see callera.sw.editors.scene.select.Selection#getArea()
	 */
	@Override
	public Area getArea()
	{
		// Rotates by the actor's angle in degrees about the centre of the rectangle last filled by
		// getBounds.
		AffineTransform transform = AffineTransform.getRotateInstance(Math.toRadians(getAngle()), readOnlyScaledBounds.x + (readOnlyScaledBounds.width / 2), readOnlyScaledBounds.y + (readOnlyScaledBounds.height / 2));
		return new Area(readOnlyScaledBounds).createTransformedArea(transform);	
	}
	
	@Override
	public boolean overlapsTile(EditorSceneModel model, int newX, int newY)
	{
		return false;
	}
	
	@Override
	public int getX()
	{
		return actor.getX();
	}
	
	public int getOldX()
	{
		return actor.getOldX();
	}

	@Override
	public int getY()
	{
		return actor.getY();
	}
	
	public int getOldY()
	{
		return actor.getOldY();
	}
	
	@Override
	public int getWidth()
	{
		return actor.getWidth();
	}

	@Override
	public int getHeight()
	{
		return actor.getHeight();
	}
	
	@Override
	public float getAngle()
	{
		return actor.getAngle();
	}
	
	public float getOldAngle()
	{
		return actor.getOldAngle();
	}
	
	@Override
	public float getScaleX()
	{
		return actor.getScaleX();
	}
	
	@Override
	public float getScaleY()
	{
		return actor.getScaleY();
	}
	
	public float getOldScaleX()
	{
		return actor.getOldScaleX();
	}
	
	public float getOldScaleY()
	{
		return actor.getOldScaleY();
	}
	
	@Override
	public void setLocation(EditorSceneModel model, int x, int y)
	{
		// The actor leaves the model's buckets before its coordinates change and rejoins them
		// after, so the bucket update follows the new position.
		model.removeActorFromBuckets(actor.getID());
		actor.setX(x);
		actor.setY(y);
		model.addActorToBuckets(actor.getID());
	}
	
	@Override
	public void translate(EditorSceneModel model, int dx, int dy)
	{
		// Same bucket remove and re-add as setLocation, but dx and dy are offsets added to the
		// current position.
		model.removeActorFromBuckets(actor.getID());
		actor.setX(actor.getX() + dx);
		actor.setY(actor.getY() + dy);
		model.addActorToBuckets(actor.getID());
	}
}
