package callera.sw.editors.scene.zoom;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.SwingUtilities;

import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;

/**
 * The zoom tool: a click zooms in or out by two, keeping the scene point under the pointer in
 * place. The wheel zooms while the zoom tool is in use or the menu shortcut key is held, and
 * scrolls otherwise. While zooming in, the cursor marks the part of the scene that will fill
 * the view.
 */
public final class ZoomController implements MouseListener, MouseMotionListener, MouseWheelListener
{
	private Designer parent;
	private Rectangle cursor;
	
	/** The pointer, in scene units */
	private Point pos = new Point();
	
	public ZoomController(Designer parent, EditorSceneModel model, Rectangle cursor)
	{
		this.parent = parent;
		this.cursor = cursor;
	}
	
	public void setCursorPos(int x, int y)
	{
		parent.repaintCursor();
		pos.setLocation(x, y);
		updateBrush();
		parent.repaintCursor();
	}
	
	/**
	 * Recomputes the marquee from the stored position, e.g. after the zoom changed; another
	 * tool's brush is left as it is.
	 */
	public void updateBrush()
	{
		if(parent.usingZoomIn())
		{
			int w = (int) (parent.getViewWidth() / parent.getZoomScale() / 2);
			int h = (int) (parent.getViewHeight() / parent.getZoomScale() / 2);
			cursor.setBounds(pos.x - w / 2, pos.y - h / 2, w, h);
		}
		
		else if(parent.usingZoomOut())
		{
			cursor.setBounds(pos.x, pos.y, 0, 0);
		}
	}
	
	/**
	 * Zooms to a scale, keeping the scene point at (x, y) in pixels of the designer where it is
	 * in the view.
	 */
	private void zoomAt(int x, int y, float scale)
	{
		float old = parent.getZoomScale();
		final int sx = (int) (x / old);
		final int sy = (int) (y / old);
		final int offX = x + parent.getX() - parent.getViewX();
		final int offY = y + parent.getY() - parent.getViewY();
		
		parent.setZoomScale(scale);
		
		// The new size is laid out first, then the view is moved.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				float z = parent.getZoomScale();
				parent.scrollRectToVisible(new Rectangle((int) (sx - offX / z), (int) (sy - offY / z), (int) (parent.getViewWidth() / z), (int) (parent.getViewHeight() / z)));
				updateBrush();
				parent.repaint();
			}
		});
	}
	
	public void mousePressed(MouseEvent e)
	{
		if(SwingUtilities.isLeftMouseButton(e) && (parent.usingZoomIn() || parent.usingZoomOut()))
		{
			zoomAt(e.getX(), e.getY(), parent.getZoomScale() * (parent.usingZoomIn() ? 2 : 0.5f));
		}
	}
	
	public void mouseWheelMoved(MouseWheelEvent e)
	{
		if(parent.usingZoom() || (e.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0)
		{
			zoomAt(e.getX(), e.getY(), parent.getZoomScale() * (e.getWheelRotation() < 0 ? 2 : 0.5f));
		}
		
		// The designer listens to the wheel, so the scroll pane only scrolls if it is passed on.
		else
		{
			parent.getParent().dispatchEvent(SwingUtilities.convertMouseEvent(parent, e, parent.getParent()));
		}
	}
	
	public void mouseMoved(MouseEvent e) {}
	
	public void mouseDragged(MouseEvent e) {}
	
	public void mouseReleased(MouseEvent e) {}
	
	public void mouseClicked(MouseEvent e) {}
	
	public void mouseEntered(MouseEvent e) {}
	
	public void mouseExited(MouseEvent e) {}
}
