/*
 * Lets the user draw a stick joint by pressing the left button over one actor, dragging, and
 * releasing over another. A press inside the scene starts a rubber-band gesture only when
 * model.getActorAtPoint finds an actor there, which becomes start; drags stretch the band from the
 * press point and keep rollover set to the actor under the pointer. On release, okToStop checks
 * that the actor under the pointer differs from start, and if so an AddStickJoint edit is run with
 * redo and committed to the designer's undo manager. Plain moves only update and repaint the
 * rollover. Handlers do nothing unless the designer reports the stick tool in use, except that a
 * release then drops a gesture in progress.
 */
package callera.sw.editors.scene.joints;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;

import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.select.ActorSelection;
import callera.sw.editors.scene.select.Selection;
import callera.sw.editors.scene.undo.UndoFactory;
import callera.sw.editors.scene.undo.joint.AddStickJoint;
import callera.sw.util.debug.Debug;

public final class AddStickJointController implements KeyListener, MouseListener, MouseMotionListener
{
	private EditorSceneModel model;
	private Designer parent;
	private Rectangle cursor;
	private UndoFactory undoFactory;
	
	//==========================================================
	// State Variables
	//==========================================================
	
	private boolean snap = false;
	
	/**
	 * start is set when a gesture begins; end is set only when a joint is made and otherwise keeps
	 * its last value.
	 */
	private Selection start = null;
	private Selection end = null;
	private Selection rollover = null;
	
	/**
	 * Scene-unit rectangle spanning rubberBandStart and rubberBandEnd, rebuilt by
	 * refreshRubberBand after each change of the end.
	 */
	private Rectangle rubberBand = new Rectangle(0, 0, 1, 1);
	private Point rubberBandStart = new Point(0, 0);
	private Point rubberBandEnd = new Point(0, 0);
	private boolean usingRubberband = false;
	
	//previous rubber band area, repainted while dragging
	private Rectangle dirtyOld = new Rectangle(0, 0, 1, 1);
			
	//==========================================================
	// Init
	//==========================================================
	
	public AddStickJointController(UndoFactory undoFactory, Designer parent, EditorSceneModel model, Rectangle cursor)
	{
		this.undoFactory = undoFactory;
		this.parent = parent;
		this.model = model;
		this.cursor = cursor;
	}
		
	//==========================================================
	// Events
	//==========================================================
	
	@Override
	public void mousePressed(MouseEvent e)
	{
		// The right button opens the edit menu and starts no joint.
		if (!parent.usingAddStickJoint() || !SwingUtilities.isLeftMouseButton(e))
		{
			return;
		}
		
		int x = (int) (e.getX() / parent.getZoomScale());
		int y = (int) (e.getY() / parent.getZoomScale());

		//if they are inside the scene
		if (!model.getSceneBounds().contains(new Point(x, y)))
		{
			return;
		}
		
		//starts only if an actor is under the mouse
		startUsingRubberBand(x, y);
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		// A joint being drawn when Escape changed the tool is given up.
		if (!parent.usingAddStickJoint())
		{
			if (usingRubberband)
			{
				usingRubberband = false;
				parent.repaint();
			}
			
			return;
		}
		
		// Releases without a started gesture, such as ones whose press found no actor, do nothing.
		if(usingRubberband)
		{
			endRubberBandGesture((int) (e.getX() / parent.getZoomScale()), (int) (e.getY() / parent.getZoomScale()));
		}
	}

	@Override
	public void mouseDragged(MouseEvent e)
	{
		if (!parent.usingAddStickJoint())
		{
			return;
		}
		
		int x = (int) (e.getX() / parent.getZoomScale());
		int y = (int) (e.getY() / parent.getZoomScale());
		
		// Drags outside the scene are ignored, so the band's end stays at the last point inside
		// it.
		if (!model.getSceneBounds().contains(new Point(x, y)))
		{
			return;
		}
		
		if(usingRubberband)
		{
			updateRubberBand(x, y);
			// Scrolls the designer so the band's end point, wrapped in an empty rectangle, stays
			// in view.
			parent.scrollRectToVisible(new Rectangle(rubberBandEnd));
			
			// Keeping rollover current during the drag is what tells the release which actor is
			// under the pointer.
			detectRollover(x, y);
		}
	}
	
	@Override
	public void keyPressed(KeyEvent e)
	{
		if (!parent.usingAddStickJoint())
		{
			return;
		}
		
		snap = (e.getKeyCode() == KeyEvent.VK_SHIFT);
	}

	@Override
	public void keyReleased(KeyEvent e)
	{
		if (!parent.usingAddStickJoint())
		{
			return;
		}
		
		if(e.getKeyCode() == KeyEvent.VK_SHIFT)
		{
			snap = false;
		}
	}
	
	@Override public void keyTyped(KeyEvent e) {}
	
	@Override
	public void mouseMoved(MouseEvent e)
	{
		if (!parent.usingAddStickJoint())
		{
			return;
		}
		
		int x = (int) (e.getX() / parent.getZoomScale());
		int y = (int) (e.getY() / parent.getZoomScale());
		
		detectRollover(x, y);
	}
	
	//==========================================================
		// Rollover
		//==========================================================
	
		public void detectRollover(int x, int y)
		{
			Selection s = model.getActorAtPoint(x, y);
			
			Rectangle oldBounds = null;
			
			if(rollover != null)
			{
				// The previous actor's bounds are read before rollover is replaced, so its old
				// highlight area is repainted too.
				oldBounds = rollover.getArea().getBounds();
			}
	
			rollover = s;
			
			if(oldBounds != null)
			{
				parent.repaintWithTolerance(oldBounds);
			}
			
			if (s != null)
			{
				parent.repaintWithTolerance(s.getArea().getBounds());
			}
		}
		
		public Selection getRollover()
		{
			return rollover;
		}
		
		public Selection getStart()
		{
			return start;
		}
		
		public Selection getEnd()
		{
			return end;
		}
		
		//==========================================================
		// Stick - Rectangle operations
		//==========================================================
		
		private void startUsingRubberBand(int x, int y)
		{
			// The press starts from the actor under it; a scroll or undo since the last move may
			// have put another there. With no actor under the pointer, no gesture starts.
			detectRollover(x, y);
			
			if(rollover != null)
			{
				start = rollover;
				usingRubberband = true;
				rubberBandStart.setLocation(x, y);
				rubberBandEnd.setLocation(rubberBandStart);
				rubberBand.setLocation(rubberBandStart);
				rubberBand.setSize(0, 0);
				
				Debug.log("Start Create Stick Joint.");
			}
		}
		
		public boolean okToStop()
		{
			// True only when an actor is under the pointer and it is not the one the gesture
			// started on; it is reached from a release while a gesture is active, when start has
			// been set.
			return rollover != null && !start.equals(rollover);
		}
		
		private void endRubberBandGesture(int x, int y)
		{
			if(okToStop())
			{
				Debug.log("Created Stick Joint");
				
				end = rollover;
	
 				ActorSelection a1 = (ActorSelection) start;
				ActorSelection a2 = (ActorSelection) end;

				AddStickJoint edit = new AddStickJoint(a1, a2, model, parent);
				edit.redo();
				parent.getUndoManager().commitEdit(edit);
			}
			else
				Debug.log("Failed to create Stick Joint.");
			
			// The band is set to the release point and the flag cleared before its area is
			// repainted, so the last drawn band area is redrawn after the gesture ends.
			rubberBandEnd.setLocation(x,y);			
			refreshRubberBand();
	
			usingRubberband = false;
			
			parent.repaintWithTolerance(rubberBand);
			Debug.log("End Stick Joint Creation.");
		}
		
		private void updateRubberBand(int x, int y)
		{
			// Copying the band before moving its end lets both the old and new areas be repainted,
			// so the previous outline is redrawn.
			dirtyOld.setBounds(rubberBand);
			
			rubberBandEnd.setLocation(x,y);
			refreshRubberBand();
			
			parent.repaintWithTolerance(dirtyOld);
			parent.repaintWithTolerance(rubberBand);
			Debug.log("Stick Joint Dragging.");
		}
		
		//recomputes the rubber band rectangle from its start and end points
		private void refreshRubberBand()
		{
			int width = Math.abs(rubberBandStart.x - rubberBandEnd.x);
			int height = Math.abs(rubberBandStart.y - rubberBandEnd.y);
			
			// Picks the top-left corner by drag direction; start (50,40) and end (20,70) give
			// toLeft only, so the band sits at (20,40) with size 30 by 30.
			boolean toLeft = rubberBandStart.x > rubberBandEnd.x;
			boolean toTop = rubberBandStart.y > rubberBandEnd.y;
			
			if(toLeft && toTop)
			{
				rubberBand.setLocation(rubberBandEnd.x, rubberBandEnd.y);
			}
			else if(toLeft)
			{
				rubberBand.setLocation(rubberBandEnd.x, rubberBandStart.y);
			}
			else if(toTop)
			{
				rubberBand.setLocation(rubberBandStart.x, rubberBandEnd.y);
			}
			else
			{
				rubberBand.setLocation(rubberBandStart);
				
			}
	
			rubberBand.setSize(width, height);
		}
	
		protected boolean isRubberbandActive()
		{
			return usingRubberband;
		}
		
		protected Rectangle getRubberBand()
		{
			// Returns the live rectangle, not a copy, so it changes on each drag.
			return rubberBand;
		}
		
		protected Point getRubberBandStart()
		{
			return rubberBandStart;
		}
		
		protected Point getRubberBandEnd()
		{
			return rubberBandEnd;
		}
		
		//==========================================================
		// Unused Events
		//==========================================================
		
		@Override public void mouseEntered(MouseEvent e) {}
		@Override public void mouseExited(MouseEvent e) {}
		@Override public void mouseClicked(MouseEvent e) {}
}
