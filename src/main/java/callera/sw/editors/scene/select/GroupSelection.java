package callera.sw.editors.scene.select;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;

import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.undo.SwitchLayer;
import callera.sw.editors.scene.undo.UndoFactory;

/**
 * A selection of several objects. Members are kept flat: adding a group adds its members. The
 * bounds are the union of the members' bounds as of the last calculateBounds(), so they stay put
 * while the members turn during a rotation. Selected and ghost state is handed to every member,
 * because the renderer draws a group through its members.
 */
public final class GroupSelection extends Selection
{
	private List<Selection> objects = new ArrayList<Selection>();
	private Rectangle bounds = new Rectangle(0, 0, 0, 0);
	private float angle = 0.0f;
	
	public GroupSelection()
	{
	}
	
	public GroupSelection(Selection first)
	{
		addObject(first);
	}
	
	@Override
	public void dispose()
	{
		objects.clear();
	}
	
	@Override
	public Selection copy()
	{
		// A new group with the same members; the members are shared, not copied.
		GroupSelection g = new GroupSelection();
		g.objects.addAll(objects);
		g.angle = angle;
		g.calculateBounds();
		return g;
	}
	
	@Override
	public List<Selection> getObjects()
	{
		return objects;
	}
	
	/**
	 * Bottom layer first, so members on upper layers are drawn over those below.
	 */
	public Iterable<Selection> getObjectsInBottomTopOrder()
	{
		List<Selection> l = new ArrayList<Selection>(objects);
		Collections.sort(l, new LayerComparator());
		return l;
	}
	
	@Override
	public void addObject(Selection s)
	{
		if(s instanceof GroupSelection)
		{
			for(Selection member : ((GroupSelection) s).getObjects())
			{
				addObject(member);
			}
			
			return;
		}
		
		if(s == null || objects.contains(s))
		{
			return;
		}
		
		// Grows the cached bounds instead of recomputing them, so filling a large group stays
		// linear.
		if(objects.isEmpty())
		{
			bounds.setBounds(s.getBounds());
		}
		else
		{
			bounds.add(s.getBounds());
		}
		
		objects.add(s);
	}
	
	@Override
	public void removeObject(Selection s)
	{
		objects.remove(s);
		calculateBounds();
	}
	
	/**
	 * Adds the objects of both groups to this one, skipping those it already holds.
	 */
	public GroupSelection combine(GroupSelection a, GroupSelection b)
	{
		if(a != this)
		{
			addObject(a);
		}
		
		addObject(b);
		return this;
	}
	
	public void removeOffLayers(int layerID)
	{
		for(Selection s : new ArrayList<Selection>(objects))
		{
			if(s.getLayer() != layerID)
			{
				objects.remove(s);
			}
		}
		
		calculateBounds();
	}
	
	public void removeAllActors()
	{
		for(Selection s : new ArrayList<Selection>(objects))
		{
			if(s instanceof ActorSelection)
			{
				objects.remove(s);
			}
		}
		
		calculateBounds();
	}
	
	public void removeAllTiles()
	{
		for(Selection s : new ArrayList<Selection>(objects))
		{
			if(s instanceof TileSelection)
			{
				objects.remove(s);
			}
		}
		
		calculateBounds();
	}
	
	@Override
	public int getNumObjects()
	{
		return objects.size();
	}
	
	@Override
	public boolean contains(Selection s)
	{
		return objects.contains(s);
	}
	
	@Override
	public boolean containsTiles()
	{
		for(Selection s : objects)
		{
			if(s.containsTiles())
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * The actor when it is the group's only member, otherwise null.
	 */
	@Override
	public ActorSelection getSingleActor()
	{
		if(objects.size() == 1)
		{
			return objects.get(0).getSingleActor();
		}
		
		return null;
	}
	
	@Override
	public float getAngle()
	{
		ActorSelection a = getSingleActor();
		return a != null ? a.getAngle() : angle;
	}
	
	public void setAngle(float angle)
	{
		this.angle = angle;
	}
	
	@Override
	public void calculateBounds()
	{
		bounds.setBounds(0, 0, 0, 0);
		
		for(int i = 0; i < objects.size(); i++)
		{
			if(i == 0)
			{
				bounds.setBounds(objects.get(i).getBounds());
			}
			else
			{
				bounds.add(objects.get(i).getBounds());
			}
		}
	}
	
	@Override
	public void setSelected(boolean isSelected)
	{
		super.setSelected(isSelected);
		
		for(Selection s : objects)
		{
			s.setSelected(isSelected);
		}
	}
	
	@Override
	public void drawingGhost(boolean drawGhost)
	{
		super.drawingGhost(drawGhost);
		
		for(Selection s : objects)
		{
			s.drawingGhost(drawGhost);
		}
	}
	
	/**
	 * Each member's ghost keeps its offset from the group's top-left corner.
	 */
	@Override
	public void setGhostLocation(int x, int y)
	{
		super.setGhostLocation(x, y);
		
		for(Selection s : objects)
		{
			Rectangle r = s.getBounds();
			s.setGhostLocation(r.x + x - bounds.x, r.y + y - bounds.y);
		}
	}
	
	@Override
	public void resetGhostSize()
	{
		super.resetGhostSize();
		
		for(Selection s : objects)
		{
			s.resetGhostSize();
		}
	}
	
	@Override
	public GroupSelection canMoveBack(EditorSceneModel model, GroupSelection ineligibleObjects)
	{
		GroupSelection eligible = new GroupSelection();
		
		for(Selection s : objects)
		{
			eligible.addObject(s.canMoveBack(model, ineligibleObjects));
		}
		
		return eligible;
	}
	
	@Override
	public GroupSelection canMoveForward(EditorSceneModel model, GroupSelection ineligibleObjects)
	{
		GroupSelection eligible = new GroupSelection();
		
		for(Selection s : objects)
		{
			eligible.addObject(s.canMoveForward(model, ineligibleObjects));
		}
		
		return eligible;
	}
	
	@Override
	public GroupSelection canMoveToBack(EditorSceneModel model, GroupSelection ineligibleObjects)
	{
		GroupSelection eligible = new GroupSelection();
		
		for(Selection s : objects)
		{
			eligible.addObject(s.canMoveToBack(model, ineligibleObjects));
		}
		
		return eligible;
	}
	
	@Override
	public GroupSelection canMoveToFront(EditorSceneModel model, GroupSelection ineligibleObjects)
	{
		GroupSelection eligible = new GroupSelection();
		
		for(Selection s : objects)
		{
			eligible.addObject(s.canMoveToFront(model, ineligibleObjects));
		}
		
		return eligible;
	}
	
	/**
	 * The members' layer switches, gathered in one edit that is not yet ended. Members that do not
	 * change layers (tiles, joints, regions) give no edit.
	 */
	@Override
	public AbstractUndoableEdit moveBack(UndoFactory factory, EditorSceneModel model)
	{
		SwitchLayer edit = new SwitchLayer();
		
		for(Selection s : objects)
		{
			addEdit(edit, s.moveBack(factory, model));
		}
		
		return edit;
	}
	
	@Override
	public AbstractUndoableEdit moveForward(UndoFactory factory, EditorSceneModel model)
	{
		SwitchLayer edit = new SwitchLayer();
		
		for(Selection s : objects)
		{
			addEdit(edit, s.moveForward(factory, model));
		}
		
		return edit;
	}
	
	@Override
	public AbstractUndoableEdit moveToBack(UndoFactory factory, EditorSceneModel model)
	{
		SwitchLayer edit = new SwitchLayer();
		
		for(Selection s : objects)
		{
			addEdit(edit, s.moveToBack(factory, model));
		}
		
		return edit;
	}
	
	@Override
	public AbstractUndoableEdit moveToFront(UndoFactory factory, EditorSceneModel model)
	{
		SwitchLayer edit = new SwitchLayer();
		
		for(Selection s : objects)
		{
			addEdit(edit, s.moveToFront(factory, model));
		}
		
		return edit;
	}
	
	private void addEdit(SwitchLayer edit, AbstractUndoableEdit member)
	{
		if(member != null)
		{
			edit.addEdit(member);
		}
	}
	
	@Override
	public void delete(EditorSceneModel model)
	{
		for(Selection s : objects)
		{
			s.delete(model);
		}
	}
	
	@Override
	public void undelete(EditorSceneModel model)
	{
		for(Selection s : objects)
		{
			s.undelete(model);
		}
	}
	
	@Override
	public Rectangle getBounds()
	{
		return bounds;
	}
	
	@Override
	public Area getArea()
	{
		AffineTransform transform = AffineTransform.getRotateInstance(Math.toRadians(getAngle()), bounds.x + (bounds.width / 2), bounds.y + (bounds.height / 2));
		return new Area(bounds).createTransformedArea(transform);
	}
	
	@Override
	public boolean overlapsTile(EditorSceneModel model, int x, int y)
	{
		for(Selection s : objects)
		{
			if(s.overlapsTile(model, x, y))
			{
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public int getX()
	{
		return bounds.x;
	}
	
	@Override
	public int getY()
	{
		return bounds.y;
	}
	
	@Override
	public int getWidth()
	{
		return bounds.width;
	}
	
	@Override
	public int getHeight()
	{
		return bounds.height;
	}
	
	/**
	 * The members' common layer, or -1 when they lie on different layers or there are none.
	 */
	@Override
	public int getLayer()
	{
		int layer = -1;
		
		for(int i = 0; i < objects.size(); i++)
		{
			if(i == 0)
			{
				layer = objects.get(i).getLayer();
			}
			else if(objects.get(i).getLayer() != layer)
			{
				return -1;
			}
		}
		
		return layer;
	}
	
	@Override
	public void setLocation(EditorSceneModel model, int x, int y)
	{
		translate(model, x - bounds.x, y - bounds.y);
	}
	
	@Override
	public void translate(EditorSceneModel model, int dx, int dy)
	{
		for(Selection s : objects)
		{
			s.translate(model, dx, dy);
		}
		
		bounds.translate(dx, dy);
	}
	
	@Override
	public String toString()
	{
		return "[Group: " + objects.size() + " " + bounds + "]";
	}
}
