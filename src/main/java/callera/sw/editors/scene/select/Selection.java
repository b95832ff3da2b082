/*
 * Defines the shared state and default behaviour of an item that can be picked in the scene
 * editor, whether one object or a group. Subclasses supply geometry, layer, deletion and z-order
 * edits, while this base keeps the drag ghost, the selected flags and the checks that decide which
 * items can change layer. Each canMove method puts this item either into the group it returns or
 * into the caller-supplied ineligible group. A caller can run one over many items and then act on
 * both sets. Nested comparators order items by position or by layer.
 */
package callera.sw.editors.scene.select;

import java.awt.Rectangle;
import java.awt.geom.Area;
import java.util.Collection;
import java.util.Comparator;

import javax.swing.undo.AbstractUndoableEdit;

import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.Layer;
import callera.sw.editors.scene.undo.UndoFactory;

public abstract class Selection
{
	/**
	 * Returned by getGhost as a copy of ghost, so callers cannot move the real ghost through it;
	 * the same instance is reused, so each call overwrites what an earlier caller holds.
	 */
	private Rectangle ghostGetter = new Rectangle(0, 0, 1, 1);
	/**
	 * Drag preview rectangle; it starts as 1x1 at the origin until resetGhostSize and
	 * setGhostLocation set it.
	 */
	private Rectangle ghost = new Rectangle(0, 0, 1, 1);
	private boolean drawGhost = false;
	private boolean isSelected = false;
	private boolean onlyOneSelected = false;

	public abstract void dispose();
	
	public float getAngle()
	{
		return 0.0f;
	}
	
	public float getScaleX()
	{
		return 1.0f;
	}
	
	public float getScaleY()
	{
		return 1.0f;
	}
	
	/**
	 * Null by default; the renderer takes the rotation angle from this actor whenever it is
	 * non-null.
	 */
	public ActorSelection getSingleActor()
	{
		return null;
	}
	
	/**
	 * Does nothing here; setSelected(true) calls it so subclasses can refresh their bounds.
	 */
	public void calculateBounds()
	{
	}
	
	public abstract Selection copy();
	
	public abstract Collection<Selection> getObjects();
	
	/**
	 * Does nothing here; a selection can only hold children if a subclass overrides this.
	 */
	public void addObject(Selection s)
	{
	}
	
	public void removeObject(Selection s)
	{
	}
	
	public abstract AbstractUndoableEdit moveBack(UndoFactory undoFactory, EditorSceneModel selectModel);

	public abstract AbstractUndoableEdit moveForward(UndoFactory undoFactory, EditorSceneModel selectModel);
	
	public abstract AbstractUndoableEdit moveToBack(UndoFactory undoFactory, EditorSceneModel selectModel);
	
	public abstract AbstractUndoableEdit moveToFront(UndoFactory undoFactory, EditorSceneModel selectModel);
	
	/**
	 * Adds this item to the returned group when the model has a layer below its layer, otherwise
	 * to ineligibleObjects, never to both.
	 */
	public GroupSelection canMoveBack(EditorSceneModel selectModel, GroupSelection ineligibleObjects)
	{
		GroupSelection obj = new GroupSelection();
		
		Layer layer = selectModel.getLayerBelow(getLayer());
		
		if(layer != null)
		{
			obj.addObject(this);
		}
		else
		{
			ineligibleObjects.addObject(this);
		}
		
		return obj;
	}
	
	/**
	 * Same split as canMoveBack, but tested against the layer above.
	 */
	public GroupSelection canMoveForward(EditorSceneModel selectModel, GroupSelection ineligibleObjects)
	{
		GroupSelection obj = new GroupSelection();
		
		Layer layer = selectModel.getLayerAbove(getLayer());
		
		if(layer != null)
		{
			obj.addObject(this);
		}
		else
		{
			ineligibleObjects.addObject(this);
		}
		
		return obj;
	}
	
	/**
	 * Eligible unless the item already sits on the bottom layer, compared by layer ID.
	 */
	public GroupSelection canMoveToBack(EditorSceneModel selectModel, GroupSelection ineligibleObjects)
	{
		GroupSelection obj = new GroupSelection();
		
		Layer layer = selectModel.getBottomLayer();
		
		if(layer.getID() != getLayer())
		{
			obj.addObject(this);
		}
		else
		{
			ineligibleObjects.addObject(this);
		}
		
		return obj;
	}
	
	public GroupSelection canMoveToFront(EditorSceneModel selectModel, GroupSelection ineligibleObjects)
	{
		GroupSelection obj = new GroupSelection();
		
		Layer layer = selectModel.getTopLayer();
		
		if(layer.getID() != getLayer())
		{
			obj.addObject(this);
		}
		else
		{
			ineligibleObjects.addObject(this);
		}
		
		return obj;
	}
	
	/**
	 * A single item counts as 1; the renderer treats any selection with more than 1 as a
	 * multi-selection.
	 */
	public int getNumObjects()
	{
		return 1;
	}
		
	/**
	 * A single item contains only something equal to itself.
	 */
	public boolean contains(Selection s)
	{
		return s.equals(this);
	}
	
	public abstract void delete(EditorSceneModel model);
	
	public abstract void undelete(EditorSceneModel model);
	
	public abstract Rectangle getBounds();
	
	public abstract Area getArea();
	
	public abstract boolean overlapsTile(EditorSceneModel model, int x, int y);

	public abstract int getX();
	
	public abstract int getY();
	
	public abstract int getWidth();
	
	public abstract int getHeight();
	
	public abstract int getLayer();
	
	public abstract void setLocation(EditorSceneModel selectModel, int x, int y);
	
	public abstract void translate(EditorSceneModel selectModel, int dx, int dy);
	
	public Rectangle getGhost()
	{	
		ghostGetter.setBounds(ghost);
		return ghostGetter;
	}
	
	public int getGhostX()
	{
		return ghost.x;
	}
	
	public int getGhostY()
	{
		return ghost.y;
	}
	
	public void setGhostLocation(int x, int y)
	{
		ghost.setLocation(x, y);
	}
	
	/**
	 * Width and height times scale, truncated toward zero by the int cast: width 33 with scale 1.5
	 * gives 49.5, stored as 49.
	 */
	public void resetGhostSize()
	{
		ghost.setSize((int)(getWidth() * getScaleX()), (int)(getHeight() * getScaleY()));
	}
	
	public void drawingGhost(boolean drawGhost)
	{
		this.drawGhost = drawGhost;
	}
	
	public boolean isDrawingGhost()
	{
		return drawGhost;
	}
	
	public abstract boolean containsTiles();
	
	public boolean isSelected()
	{
		return isSelected;
	}
	
	/**
	 * Bounds are recomputed each time the item is selected; deselecting leaves them as they are.
	 */
	public void setSelected(boolean isSelected)
	{			
		this.isSelected = isSelected;
		
		if(isSelected)
		{
			calculateBounds();
		}
	}
	
	public boolean isOnlyOneSelected()
	{
		return onlyOneSelected;
	}
	
	public void setOnlyOneSelected(boolean onlyOneSelected)
	{
		this.onlyOneSelected = onlyOneSelected;
	}
	
	/**
	 * Adds one for each axis where s1 is smaller and subtracts one where it is larger, so the
	 * result runs from -2 to 2 and items with the largest x and y sort first. s1 (10,20) against
	 * s2 (5,5) gives -2, so s1 comes first; larger on one axis and smaller on the other cancels to
	 * 0.
	 */
	public static class SEComparator implements Comparator<Selection>
	{
		public int compare(Selection s1, Selection s2)
        {
			int result = 0;
			
			if(s1.getX() < s2.getX())
			{
				result++;
			}
			else if(s1.getX() > s2.getX())
			{
				result--;
			}
			
			if(s1.getY() < s2.getY())
			{
				result++;
			}
			else if(s1.getY() > s2.getY())
			{
				result--;
			}
			
            return result;
        }
	}
	
	/**
	 * Same sum of signs as SEComparator with the y sign flipped: largest x and smallest y sort
	 * first, so s1 (10,5) against s2 (5,20) gives -2.
	 */
	public static class NEComparator implements Comparator<Selection>
	{
		public int compare(Selection s1, Selection s2)
        {
			int result = 0;
			
			if(s1.getX() < s2.getX())
			{
				result++;
			}
			else if(s1.getX() > s2.getX())
			{
				result--;
			}
			
			if(s1.getY() < s2.getY())
			{
				result--;
			}
			else if(s1.getY() > s2.getY())
			{
				result++;
			}
			
            return result;
        }
	}
	
	/**
	 * Same sum of signs with the x sign flipped: smallest x and largest y sort first.
	 */
	public static class SWComparator implements Comparator<Selection>
	{
		public int compare(Selection s1, Selection s2)
        {
			int result = 0;
			
			if(s1.getX() < s2.getX())
			{
				result--;
			}
			else if(s1.getX() > s2.getX())
			{
				result++;
			}
			
			if(s1.getY() < s2.getY())
			{
				result++;
			}
			else if(s1.getY() > s2.getY())
			{
				result--;
			}
			
            return result;
        }
	}
	
	/**
	 * Both signs flipped: smallest x and y sort first, so s1 (5,5) against s2 (10,20) gives -2.
	 */
	public static class NWComparator implements Comparator<Selection>
	{
		public int compare(Selection s1, Selection s2)
        {
			int result = 0;
			
			if(s1.getX() < s2.getX())
			{
				result--;
			}
			else if(s1.getX() > s2.getX())
			{
				result++;
			}
			
			if(s1.getY() < s2.getY())
			{
				result--;
			}
			else if(s1.getY() > s2.getY())
			{
				result++;
			}
			
            return result;
        }
	}
	
	/**
	 * Plain ascending order by x; equal x compares as 0.
	 */
	public static class XComparator implements Comparator<Selection>
	{
		public int compare(Selection s1, Selection s2)
        {
			if(s1.getX() < s2.getX())
			{
				return -1;
			}
			else if(s1.getX() > s2.getX())
			{
				return 1;
			}
			else
			{
				return 0;
			}
        }
	}
	
	public static class YComparator implements Comparator<Selection>
	{
		public int compare(Selection s1, Selection s2)
        {
			if(s1.getY() < s2.getY())
			{
				return -1;
			}
			else if(s1.getY() > s2.getY())
			{
				return 1;
			}
			else
			{
				return 0;
			}
        }
	}
	
	/**
	 * Higher layer numbers sort first: layer 3 against layer 1 gives -1.
	 */
	public static class LayerComparator implements Comparator<Selection>
	{
		public int compare(Selection s1, Selection s2)
        {
			if(s1.getLayer() < s2.getLayer())
			{
				return 1;
			}
			else if(s1.getLayer() > s2.getLayer())
			{
				return -1;
			}
			else
			{
				return 0;
			}
        }
	}
}
