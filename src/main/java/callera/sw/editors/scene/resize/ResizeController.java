package callera.sw.editors.scene.resize;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;

import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.undo.UndoFactory;

/**
 * Handles the mouse events when the user is resizing by rows or columns
 */
public final class ResizeController implements MouseListener, MouseMotionListener
{	
	/** Reference to the level model */
	private EditorSceneModel model;
	
	/** Reference to the level view */
	private Designer parent;
	
	/** Reference to the cursor bounds */
	private Rectangle cursor;
	
	/** Creates and manages undoable edits */
	private UndoFactory undoFactory;
	
	/**
	 * @param undoFactory creates and manages undoable edits
	 * @param parent reference to the level view
	 * @param model reference to the level model
	 * @param cursor reference to the cursor bounds
	 */
	public ResizeController(UndoFactory undoFactory, Designer parent, EditorSceneModel model, Rectangle cursor)
	{
		this.undoFactory = undoFactory;
		this.parent = parent;
		this.model = model;
		this.cursor = cursor;
	}
	
	/**
	 * Updates the cursor position. Does not repaint if the grid is being used
	 * and the newly calculated position is equal to the old one. Calculates
	 * the position in level coordinates, not screen coordinates
	 */
	public void setCursorPos(int x, int y)
	{
		int tw = model.getTileWidth();
		int th = model.getTileHeight();
		
		if(parent.paintingTiles())
		{
			// Only tile indices are compared, so moves within the same tile are ignored while
			// painting tiles. Both axes must match to skip the repaint.
			boolean sameX = x/tw == cursor.x/tw;
			boolean sameY = y/th == cursor.y/th;
			
			if(sameX && sameY)
			{
				return;
			}
		}
		
		// The paint that calls this through updateBrush asks for no further paint when nothing
		// moved.
		if(x == cursor.x && y == cursor.y)
		{
			return;
		}
		
		// The old bounds are repainted before the move and the new bounds after it. Without the
		// first call the previous cursor image would stay on screen.
		parent.repaintCursor();
		cursor.x = x;
		cursor.y = y;
		parent.repaintCursor();
	}
	
	/**
	 * Handles mouse presses to insert or delete a row or column on all
	 * the layers. Positions are rounded to the nearest tile boundary, or
	 * use plain integer division for the delete row or column operations
	 */
	public void mousePressed(MouseEvent e)
	{				
		// The right button opens the edit menu and changes nothing.
		if(!SwingUtilities.isLeftMouseButton(e))
		{
			return;
		}
		
		// Screen pixels are divided by the zoom to give level pixels, e.g. x 100 at zoom 2.0 gives
		// 50.
		int x = (int) (e.getX() / parent.getZoomScale());
		int y = (int) (e.getY() / parent.getZoomScale());
		int tw = model.getTileWidth();
		int th = model.getTileHeight();
		
		int tileX;
		int tileY;
		
		if(parent.usingDeleteColumn() || parent.usingDeleteRow())
		{
			// Delete targets the tile under the pointer, e.g. x 47 with tile width 32 gives column
			// 1.
			tileX = x / tw;
			tileY = y / th;
		}
		else
		{
			// Insert rounds to the nearest tile boundary, e.g. (47 + 16) / 32 = 1 and (15 + 16) /
			// 32 = 0. The result is a gap index, so it may equal the column or row count, which
			// appends at the end.
			tileX = (x + tw/2) / tw;
			tileY = (y + th/2) / th;
		}
		
		// Selecting what a row or column moves picks its layer, so the working layer is kept here.
		int layer = parent.getWorkingLayer();
		
		//keep the insert between 0 and x/y count
		boolean validRow = tileY >= 0 && tileY <= model.getModel().getHeightInTiles();
		boolean validColumn = tileX >= 0 && tileX <= model.getModel().getWidthInTiles();
		
		if(parent.usingInsertColumn()) 
		{
			if(validColumn)
			{
				model.insertColumn(tileX, 1, null);
				parent.repaint();
			} 
		}
		else if(parent.usingInsertRow())
		{
			if(validRow)
			{
				model.insertRow(tileY, 1, null);
				parent.repaint();
			}
		}
		else if(parent.usingDeleteColumn())
		{
			// A column is never deleted when only one remains, so the width stays at least 1.
			boolean canDownsize = model.getModel().getWidthInTiles() > 1;
			// Unlike insert, a delete index must be strictly below the count, because it names an
			// existing column.
			validColumn = validColumn && tileX < model.getModel().getWidthInTiles();
			
			if(canDownsize && validColumn)
			{
				model.deleteColumn(tileX, 1, null);
				parent.repaint();
			}
		}
		else if(parent.usingDeleteRow())
		{
			boolean canDownsize = model.getModel().getHeightInTiles() > 1;
			validRow = validRow && tileY < model.getModel().getHeightInTiles();
			
			if(canDownsize && validRow)
			{
				model.deleteRow(tileY, 1, null);
				parent.repaint();
			}
		}
		
		if(parent.getWorkingLayer() != layer)
		{
			model.switchLayer(layer);
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent e) {}
       
    /* (non-Javadoc)
     * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
     */
    public void mouseDragged(MouseEvent e) {}
    	
	/**
	 * Updates the painting of the cursor. Converts the mouse position,
	 * which is in screen coordinates, into level coordinates and
	 * updates the brush from there
	 */
	public void mouseMoved(MouseEvent e)
	{
		updateBrush((int) (e.getX() / parent.getZoomScale()), (int) (e.getY() / parent.getZoomScale()));
	}
	
	/**
	 * Forcibly updates the location of the brush. This could be
	 * useful if the mouse hasn't been moved but the zoom has been
	 */
	public void updateBrush()
	{
		// The stored cursor position is already in level coordinates, so no zoom conversion is
		// applied here.
		updateBrush(cursor.x, cursor.y);
	}
	
	/**
	 * Calculates the brush size and position based on the level
	 * position given in pixel coordinates
	 * 
	 * @param x the x position (in pixel coordinates) of the insertion
	 * @param y the y position (in pixel coordinates) of the insertion
	 */
	public void updateBrush(int x, int y)
	{
		int tw = model.getTileWidth();
		int th = model.getTileHeight();
		
		int tileX;
		int tileY;
		
		if(parent.usingDeleteColumn() || parent.usingDeleteRow())
		{
			tileX = x / tw;
			tileY = y / th;
		}
		else
		{
			tileX = (x + tw/2) / tw;
			tileY = (y + th/2) / th;
		}
		
		// The view origin is converted to level coordinates so the cursor spans the visible area
		// at any zoom.
		int viewX = (int) (parent.getViewX() / parent.getZoomScale());
		int viewY = (int) (parent.getViewY() / parent.getZoomScale());
		
		if(parent.usingInsertColumn()) 
		{
			// The size is set before setCursorPos, which may return without repainting when the
			// tile is unchanged.
			cursor.width = tw;
			cursor.height = (int) (parent.getViewHeight() / parent.getZoomScale());
			setCursorPos(tileX * tw, viewY);
		} 
		else if(parent.usingInsertRow())
		{
			cursor.width = (int) (parent.getViewWidth() / parent.getZoomScale());
			cursor.height = th;
			setCursorPos(viewX, tileY * th);
		}
		else if(parent.usingDeleteColumn())
		{
			cursor.width = tw;
			cursor.height = (int) (parent.getViewHeight() / parent.getZoomScale());
			setCursorPos(tileX * tw, viewY);
		}
		else if(parent.usingDeleteRow())
		{
			cursor.width = (int) (parent.getViewWidth() / parent.getZoomScale());
			cursor.height = th;
			setCursorPos(viewX, tileY * th);
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent e) {}
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e) {}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e) {}
}
