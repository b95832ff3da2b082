/*
 * Lets the user add a sliding joint by releasing the left mouse button over actors in the scene.
 * Mouse moves, scaled from view to scene units by the zoom, record the pointer and look up to two
 * actors under it, repainting the areas that change. A left release inside the scene looks the
 * actors up again and, if at least one is found, builds an AddSlidingJoint edit, runs it with redo
 * and commits it to the designer's undo manager. Handlers with a body first check that the
 * designer reports the sliding tool in use.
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
import callera.sw.editors.scene.select.GroupSelection;
import callera.sw.editors.scene.select.Selection;
import callera.sw.editors.scene.undo.UndoFactory;
import callera.sw.editors.scene.undo.joint.AddSlidingJoint;
import callera.sw.util.debug.Debug;

public final class AddSlidingJointController implements KeyListener, MouseListener, MouseMotionListener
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
	 * Holds the first and second actors found under the point, in the order the model returns
	 * them; slots from rolloverSize upward are null.
	 */
	private Selection[] rollover = new Selection[2];
	private int rolloverSize = 0;
	
	//dirty regions around the mouse position
	private Rectangle dirtyOld = new Rectangle(0, 0, 32, 32);
	/**
	 * dirtyOld keeps the previous pointer area until mouseMoved has repainted both it and
	 * dirtyNew, so the old spot is redrawn along with the new one.
	 */
	private Rectangle dirtyNew = new Rectangle(0, 0, 32, 32);

	private int mouseX;
	private int mouseY;
	
	//==========================================================
	// Init
	//==========================================================
	
	public AddSlidingJointController(UndoFactory undoFactory, Designer parent, EditorSceneModel model, Rectangle cursor)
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
	public void mouseReleased(MouseEvent e)
	{
		// The right button opens the edit menu, and the second click of a double-click adds no
		// second joint.
		if (!parent.usingAddSlidingJoint() || !SwingUtilities.isLeftMouseButton(e) || e.getClickCount() > 1)
		{
			return;
		}
		
		// Converts view pixels to scene units; with a zoom of 2, an event x of 301 gives scene x
		// 150, the fraction being dropped by the int cast.
		int x = (int) (e.getX() / parent.getZoomScale());
		int y = (int) (e.getY() / parent.getZoomScale());

		//if they are inside the scene
		if (!model.getSceneBounds().contains(new Point(x, y)))
		{
			return;
		}
		
		// The actors under the release point, which a drag does not look up.
		detectRollover(x, y);
		
		//If they let go over an actor
		if (rolloverSize > 0)
		{
			Debug.log("Created Sliding Joint");
			
			ActorSelection a1 = (ActorSelection) rollover[0];
			// rollover[1] is null when only one actor lay under the point, so the edit then
			// receives null as its second actor.
			ActorSelection a2 = (ActorSelection) rollover[1];

			AddSlidingJoint edit = new AddSlidingJoint(a1, a2, model, parent);
			// redo runs the edit once before it is handed to the undo manager through commitEdit.
			edit.redo();
			parent.getUndoManager().commitEdit(edit);
		}
		
		else
			Debug.log("Failed to create Sliding Joint.");
		
		Debug.log("End Sliding Joint Creation.");
	}

	@Override public void mouseDragged(MouseEvent e)
	{
		
	}

	@Override
	public void mousePressed(MouseEvent e) {}
	
	@Override
	public void keyPressed(KeyEvent e)
	{
		if (!parent.usingAddSlidingJoint())
		{
			return;
		}
		
		// Any key other than Shift clears snap, so pressing another key while Shift is held turns
		// it off.
		snap = (e.getKeyCode() == KeyEvent.VK_SHIFT);
	}

	@Override
	public void keyReleased(KeyEvent e)
	{
		if (!parent.usingAddSlidingJoint())
		{
			return;
		}
		
		if(e.getKeyCode() == KeyEvent.VK_SHIFT)
		{
			snap = false;
		}
	}
	
	@Override
	public void mouseMoved(MouseEvent e)
	{
		if (!parent.usingAddSlidingJoint())
		{
			return;
		}
		
		mouseX = (int) (e.getX() / parent.getZoomScale());
		mouseY = (int) (e.getY() / parent.getZoomScale());
				
		// dirtyNew moves before detectRollover repaints while dirtyOld still marks the last point;
		// a move from scene (100,50) to (110,60) repaints the 32 by 32 areas at (96,46) and
		// (106,56), then dirtyOld takes (106,56).
		dirtyNew.x = mouseX - 4;
		dirtyNew.y = mouseY - 4;
		
		detectRollover(mouseX, mouseY);
		
		dirtyOld.x = mouseX - 4;
		dirtyOld.y = mouseY - 4;
	}
	
	//==========================================================
	// View Info
	//==========================================================

	public int getMouseX()
	{
		return mouseX;
	}
	
	public int getMouseY()
	{
		return mouseY;
	}
	
	//==========================================================
	// Rollover
	//==========================================================
	
	public void detectRollover(int x, int y)
	{
		GroupSelection s = model.getActorsAtPoint(x, y);
		
		Rectangle oldBounds = null;
		
		// The previous first actor's bounds are read before the slots are cleared, so its area is
		// repainted even when no actor lies under the point now.
		if(rolloverSize > 0)
		{
			oldBounds = rollover[0].getArea().getBounds();
		}

		rolloverSize = 0;			
		rollover[0] = null;
		rollover[1] = null;
		
		//keep at most the first two actors under the point
		for(Selection sel : s.getObjects())
		{
			rollover[rolloverSize] = sel;
			rolloverSize++;
			
			if(rolloverSize == 2)
			{
				break;
			}
		}
		
		if(oldBounds != null)
		{
			parent.repaintWithTolerance(oldBounds);
		}
		
		if(rolloverSize > 0)
		{
			parent.repaintWithTolerance(rollover[0].getArea().getBounds());
		}
		
		parent.repaintWithTolerance(dirtyOld);	
		parent.repaintWithTolerance(dirtyNew);	
	}
	
	public Selection[] getRollover()
	{
		// Returns the live array, not a copy, so it changes on the next detectRollover and only
		// the first getRolloverSize entries are set.
		return rollover;
	}
	
	public int getRolloverSize()
	{
		return rolloverSize;
	}
	
	//==========================================================
	// Unused Events
	//==========================================================
	
	@Override public void keyTyped(KeyEvent e) {}
	@Override public void mouseEntered(MouseEvent e) {}
	@Override public void mouseExited(MouseEvent e) {}
	@Override public void mouseClicked(MouseEvent e) {}
}
