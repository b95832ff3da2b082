package callera.sw.editors.scene.select;

import java.awt.Rectangle;
import java.awt.geom.Area;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.undo.AbstractUndoableEdit;

import callera.core.lib.joints.CalleraJointDef;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.undo.UndoFactory;

/**
 * A selection of one joint. A joint has no place of its own: it is drawn and hit where its actors
 * are, so it does not move, and it belongs to no layer (-1). Selections of the same joint are
 * equal.
 */
public abstract class JointSelection extends Selection
{
	/**
	 * Side of the square marking a joint's end or anchor.
	 */
	public static final int SIZE = 12;
	
	public CalleraJointDef joint;
	protected EditorSceneModel model;
	private Rectangle readOnlyBounds = new Rectangle(0, 0, 1, 1);
	
	public JointSelection(CalleraJointDef joint, EditorSceneModel model)
	{
		this.joint = joint;
		this.model = model;
	}
	
	public CalleraJointDef getJoint()
	{
		return joint;
	}
	
	/**
	 * The square of side SIZE centred on the anchor of the given actor: its centre. An actor that
	 * is not in the scene gives an empty square at the origin.
	 */
	protected Rectangle getAnchorBounds(int actorID, Rectangle r)
	{
		ActorSelection a = model.getActor(actorID);
		
		if(a == null)
		{
			r.setBounds(0, 0, 0, 0);
		}
		else
		{
			r.setBounds(a.getX() + a.getWidth() / 2 - SIZE / 2, a.getY() + a.getHeight() / 2 - SIZE / 2, SIZE, SIZE);
		}
		
		return r;
	}
	
	/**
	 * Hinge and sliding joints are marked at their first actor.
	 */
	@Override
	public Rectangle getBounds()
	{
		return getAnchorBounds(joint.actor1, readOnlyBounds);
	}
	
	@Override
	public void dispose()
	{
		joint = null;
		model = null;
	}
	
	@Override
	public Selection copy()
	{
		return this;
	}
	
	@Override
	public boolean equals(Object o)
	{
		return o instanceof JointSelection && ((JointSelection) o).joint == joint;
	}
	
	@Override
	public int hashCode()
	{
		return System.identityHashCode(joint);
	}
	
	@Override
	public Collection<Selection> getObjects()
	{
		ArrayList<Selection> l = new ArrayList<Selection>(1);
		l.add(this);
		return l;
	}
	
	@Override
	public AbstractUndoableEdit moveBack(UndoFactory undoFactory, EditorSceneModel model)
	{
		return null;
	}
	
	@Override
	public AbstractUndoableEdit moveForward(UndoFactory undoFactory, EditorSceneModel model)
	{
		return null;
	}
	
	@Override
	public AbstractUndoableEdit moveToBack(UndoFactory undoFactory, EditorSceneModel model)
	{
		return null;
	}
	
	@Override
	public AbstractUndoableEdit moveToFront(UndoFactory undoFactory, EditorSceneModel model)
	{
		return null;
	}
	
	@Override
	public void delete(EditorSceneModel model)
	{
		model.removeJoint(joint.ID);
	}
	
	/**
	 * Re-adds the same joint under its own ID, so behaviors that name it still find it.
	 */
	@Override
	public void undelete(EditorSceneModel model)
	{
		model.addJoint(joint, true);
	}
	
	@Override
	public Area getArea()
	{
		return new Area(getBounds());
	}
	
	@Override
	public boolean overlapsTile(EditorSceneModel model, int x, int y)
	{
		return false;
	}
	
	@Override
	public int getX()
	{
		return getBounds().x;
	}
	
	@Override
	public int getY()
	{
		return getBounds().y;
	}
	
	@Override
	public int getWidth()
	{
		return getBounds().width;
	}
	
	@Override
	public int getHeight()
	{
		return getBounds().height;
	}
	
	@Override
	public int getLayer()
	{
		return -1;
	}
	
	@Override
	public boolean containsTiles()
	{
		return false;
	}
	
	/**
	 * Joints follow their actors and are not moved themselves.
	 */
	@Override
	public void setLocation(EditorSceneModel model, int x, int y)
	{
	}
	
	@Override
	public void translate(EditorSceneModel model, int dx, int dy)
	{
	}
	
	@Override
	public String toString()
	{
		return "[Joint " + joint.ID + " " + joint.name + "]";
	}
}
