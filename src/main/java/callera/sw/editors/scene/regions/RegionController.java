/*
 * Turns mouse and key events into new regions while a region tool is chosen in the Designer. Event
 * positions are divided by the zoom scale into scene coordinates. Box and circle drags grow
 * rubberBand from rubberBandStart. A poly builds a list of vertices across separate clicks, with
 * mousePoint trailing the pointer. The finished shape becomes an AddRegion edit: it is applied,
 * committed to the undo manager, and the new region is selected. The protected getters expose the
 * band and open poly to RegionRenderer for drawing.
 */
package callera.sw.editors.scene.regions;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.undo.UndoFactory;
import callera.sw.editors.scene.undo.region.AddRegion;
import callera.sw.util.debug.Debug;

/**
 * The controller of the "Add Region" tools. A box or a circle is dragged out as a rubber band
 * (square for a circle, or while Shift is held); a poly is clicked out vertex by vertex and closed
 * by a click on its first vertex or a double-click. The new region is then selected.
 */
public final class RegionController implements KeyListener, MouseListener, MouseMotionListener
{
	private EditorSceneModel model;
	private Designer parent;
	private Rectangle cursor;
	private UndoFactory undoFactory;
	
	/**
	 * True while Shift is held, set at press and updated by keyPressed and keyReleased; it squares
	 * the box.
	 */
	private boolean snap = false;
	
	/**
	 * Scene coordinates of the band being dragged; it is only meaningful while usingRubberband is
	 * true.
	 */
	private Rectangle rubberBand = new Rectangle(0, 0, 0, 0);
	private Point rubberBandStart = new Point(0, 0);
	private boolean usingRubberband = false;
	/**
	 * The band's bounds before the latest drag step, so the area it left is repainted too.
	 */
	private Rectangle dirtyOld = new Rectangle(0, 0, 0, 0);
	
	/**
	 * Vertices of the open poly in scene coordinates; kept across clicks while addingPoly is true.
	 */
	private ArrayList<Point> poly = new ArrayList<Point>();
	private boolean addingPoly = false;
	private Point mousePoint = new Point(0, 0);
	
	public RegionController(UndoFactory undoFactory, Designer parent, EditorSceneModel model, Rectangle cursor)
	{
		this.undoFactory = undoFactory;
		this.parent = parent;
		this.model = model;
		this.cursor = cursor;
	}
	
	public void mousePressed(MouseEvent e)
	{
		// Another tool was picked while a poly was open: it is dropped.
		if(addingPoly && !parent.usingAddPolyRegion())
		{
			addingPoly = false;
			poly.clear();
			parent.repaint();
		}
		
		if(!parent.usingAddRegion())
		{
			return;
		}
		
		// Pixel to scene, truncated: at zoom 2 a press at pixel 101 is scene x 50.
		int x = (int) (e.getX() / parent.getZoomScale());
		int y = (int) (e.getY() / parent.getZoomScale());
		
		// The right button opens the edit menu and draws nothing.
		if(SwingUtilities.isLeftMouseButton(e) && !parent.usingAddPolyRegion() && model.getSceneBounds().contains(x, y))
		{
			usingRubberband = true;
			snap = e.isShiftDown();
			rubberBandStart.setLocation(x, y);
			// The band starts at zero size; a click without a drag leaves it so, and mouseReleased
			// then creates nothing.
			rubberBand.setBounds(x, y, 0, 0);
		}
	}
	
	public void mouseDragged(MouseEvent e)
	{
		int x = (int) (e.getX() / parent.getZoomScale());
		int y = (int) (e.getY() / parent.getZoomScale());
		
		// Drag points outside the scene bounds are ignored, so the band stays at its last point
		// inside.
		if(parent.usingAddRegion() && usingRubberband && model.getSceneBounds().contains(x, y))
		{
			dirtyOld.setBounds(rubberBand);
			refreshRubberBand(x, y);
			parent.repaintWithTolerance(dirtyOld);
			parent.repaintWithTolerance(rubberBand);
			parent.scrollRectToVisible(new Rectangle(x, y, 1, 1));
			parent.displayRegionInfo(rubberBand.x, rubberBand.y, rubberBand.width, rubberBand.height);
		}
	}
	
	public void mouseMoved(MouseEvent e)
	{
		if(parent.usingAddRegion() && addingPoly)
		{
			// Repaints the old extent, moves the pointer, then repaints the new one, so the
			// previous trailing edge is erased.
			repaintPoly();
			mousePoint.setLocation((int) (e.getX() / parent.getZoomScale()), (int) (e.getY() / parent.getZoomScale()));
			repaintPoly();
		}
	}
	
	public void mouseReleased(MouseEvent e)
	{
		// Right-button releases are ignored, matching the press handling that leaves the right
		// button to the edit menu.
		if(!parent.usingAddRegion() || !SwingUtilities.isLeftMouseButton(e))
		{
			return;
		}
		
		int x = (int) (e.getX() / parent.getZoomScale());
		int y = (int) (e.getY() / parent.getZoomScale());
		
		if(parent.usingAddPolyRegion())
		{
			if(!model.getSceneBounds().contains(x, y))
			{
				return;
			}
			
			// The first click opens the poly with one vertex, and the trailing edge starts at zero
			// length.
			if(!addingPoly)
			{
				addingPoly = true;
				poly.clear();
				poly.add(new Point(x, y));
				mousePoint.setLocation(x, y);
			}
			
			// A click within 2 units of the first vertex, or a double-click, closes the poly.
			else if(new Rectangle(poly.get(0).x - 2, poly.get(0).y - 2, 5, 5).contains(x, y) || e.getClickCount() > 1)
			{
				endAddingPoly();
			}
			
			else
			{
				poly.add(new Point(x, y));
			}
			
			repaintPoly();
		}
		
		else if(usingRubberband)
		{
			usingRubberband = false;
			parent.clearStatus();
			parent.repaintWithTolerance(rubberBand);
			
			// A band with zero width or height, such as a click without a drag, creates no region.
			if(rubberBand.width > 0 && rubberBand.height > 0)
			{
				// A copy is passed because rubberBand is reused by the next drag. The edit is
				// applied by calling redo directly, then committed to the undo manager; the tool
				// changes to Select before the new region is selected.
				AddRegion edit = new AddRegion(new Rectangle(rubberBand), model, parent);
				edit.redo();
				parent.getUndoManager().commitEdit(edit);
				parent.useSelect();
				parent.getSelectionController().selectRegion(edit.getRegionID());
			}
			else
			{
				Debug.log("Did not create Region: 0 dimensions");
			}
		}
	}
	
	private void endAddingPoly()
	{
		addingPoly = false;
		
		// A poly needs three or more vertices. The list is copied because it is cleared right
		// after, whether or not a region was made.
		if(poly.size() > 2)
		{
			AddRegion edit = new AddRegion(new ArrayList<Point>(poly), model, parent);
			edit.redo();
			parent.getUndoManager().commitEdit(edit);
			parent.useSelect();
			parent.getSelectionController().selectRegion(edit.getRegionID());
		}
		else
		{
			Debug.log("Did not create Region: fewer than 3 vertices");
		}
		
		poly.clear();
		parent.repaint();
	}
	
	/**
	 * Normalises the band from its start to (x, y); square in circle mode or while snapping.
	 */
	private void refreshRubberBand(int x, int y)
	{
		// Start (10,10) and pointer (4,16) give width 6 and height 6, and the box is placed at
		// (4,10). In circle mode with the pointer at (4,20), both sides become 10 and the box is
		// (0,10,10,10).
		int width = Math.abs(x - rubberBandStart.x);
		int height = Math.abs(y - rubberBandStart.y);
		
		if(parent.usingAddCircleRegion() || snap)
		{
			width = height = Math.max(width, height);
		}
		
		rubberBand.setBounds(x < rubberBandStart.x ? rubberBandStart.x - width : rubberBandStart.x, y < rubberBandStart.y ? rubberBandStart.y - height : rubberBandStart.y, width, height);
	}
	
	private void repaintPoly()
	{
		// The repaint area is the bounding box of every vertex and the pointer.
		Rectangle r = new Rectangle(mousePoint);
		
		for(Point p : poly)
		{
			r.add(p);
		}
		
		parent.repaintWithTolerance(r);
	}
	
	public void keyPressed(KeyEvent e)
	{
		// Shift during a drag takes effect on the next mouseDragged, which reshapes the band.
		if(parent.usingAddRegion() && e.getKeyCode() == KeyEvent.VK_SHIFT)
		{
			snap = true;
		}
		
		// Escape leaves the tool and gives up the region being drawn.
		if(e.getKeyCode() == KeyEvent.VK_ESCAPE && (addingPoly || usingRubberband))
		{
			addingPoly = false;
			usingRubberband = false;
			poly.clear();
			parent.repaint();
		}
	}
	
	public void keyReleased(KeyEvent e)
	{
		if(parent.usingAddRegion() && e.getKeyCode() == KeyEvent.VK_SHIFT)
		{
			snap = false;
		}
	}
	
	/**
	 * RegionRenderer reads these while painting; the band, list and point are returned as live
	 * objects, not copies.
	 */
	protected boolean isRubberbandActive()
	{
		return usingRubberband;
	}
	
	protected Rectangle getRubberBand()
	{
		return rubberBand;
	}
	
	protected boolean isAddingPoly()
	{
		return addingPoly;
	}
	
	protected ArrayList<Point> getActivePoly()
	{
		return poly;
	}
	
	protected Point getMousePoint()
	{
		return mousePoint;
	}
	
	public void keyTyped(KeyEvent e) {}
	public void mouseClicked(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
}
