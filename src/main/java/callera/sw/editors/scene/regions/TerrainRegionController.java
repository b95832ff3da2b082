/*
 * Turns mouse and key events into new terrain regions in the scene designer, using two gestures. A
 * left-button drag builds a rubberband rectangle, made square when Shift is held or the circle
 * tool is active, and on release it is committed as a box, circle or four-point region. In polygon
 * mode each left release adds a vertex, and a release near the first vertex or a double click
 * closes the polygon. Both paths build an AddTerrainRegion edit, apply it with redo, commit it to
 * the designer's undo manager, switch to the select tool and select the new region. Event
 * coordinates are divided by the designer's zoom scale before use, and the protected getters let
 * other code in the package read the in-progress rubberband and polygon.
 */
package callera.sw.editors.scene.regions;

import java.awt.Point;
import java.awt.Polygon;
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
import callera.sw.editors.scene.undo.region.AddTerrainRegion;
import callera.sw.util.debug.Debug;

/**
 * The button controller for the mouse and keyboard of the "Add Terrain Region" main window buttons.
 */
public final class TerrainRegionController implements KeyListener, MouseListener, MouseMotionListener
{
    private EditorSceneModel model;
    private Designer parent;

    private Rectangle cursor;

    private UndoFactory undoFactory;

    /**
     * True while Shift is held, set from the press event or from key events; it makes
     * refreshRubberBand produce a square.
     */
    private boolean snap = false;

    //Interaction / Rubberband Stuff
    ///////////////////////////////////////////////////////////

    private Rectangle rubberBand = new Rectangle(0, 0, 1, 1);
    /**
     * The press point and the latest drag point; refreshRubberBand derives rubberBand from them so
     * the rectangle always has non-negative width and height.
     */
    private Point rubberBandStart = new Point(0,0);
    private Point rubberBandEnd = new Point(0,0);

    /**
     * True from a left press outside polygon mode until release or Escape; drag and release
     * handling only act on the rubberband while it is set.
     */
    private boolean usingRubberband = false;

    /**
     * Temporary for tracking and providing information about the repaint dimension.
     */
    private Rectangle dirtyOld = new Rectangle(0, 0, 1, 1);
    
    //The following are used to keep track of poly selection
    private Rectangle pRect = new Rectangle(0, 0, 1, 1);
    private Polygon pgon = new Polygon();
    /**
     * Vertices of the polygon being drawn, in scaled scene coordinates, in click order; a new list
     * is made for each polygon and the list is cleared on cancel.
     */
    private ArrayList<Point> pgonTemp;
    private int numV = 0;
	
	/**
	 * True between the first polygon click and the polygon's completion or cancellation.
	 */
	private boolean addingPoly = false;
	/**
	 * Last pointer position recorded by updateActivePoly, in scaled coordinates.
	 */
	private Point mousePoint = new Point(0,0);
	/**
	 * First vertex of the active polygon; a release inside a 5x5 square around it closes the
	 * polygon. Set to null once the polygon ends.
	 */
	private Point polyStart = new Point(0,0);
	private Point polyEnd = new Point(0,0);
    
    public TerrainRegionController(UndoFactory undoFactory, Designer parent, EditorSceneModel model, Rectangle cursor)
    {
        this.undoFactory = undoFactory;
        this.parent = parent;
        this.model = model;
        this.cursor = cursor;
    }
    
    /// MouseMotionListener implementation.
    ///////////////////////////////////////////////////////////
    
    public void mouseDragged(MouseEvent e)
    { 
    	
    	// Acts only while an add-terrain-region tool is active, and only for drag points inside
    	// the scene bounds after dividing by the zoom. Example: at zoom 2.0 a drag at pixel (300,
    	// 120) becomes scene point (150, 60).
    	if(parent.usingAddTerrainRegion())
        {
                //Adjust mouse coordinates to match the current map offset and zoom scale.
                int x = (int)(e.getX() / parent.getZoomScale());
                int y = (int)(e.getY() / parent.getZoomScale());
               	// Points outside the scene bounds are ignored, so the rubberband end stays at the
               	// last in-bounds point.
               	if(model.getSceneBounds().contains(new Point(x,y)))
               	{
                    //CreateRect Rubberband Motion
                    //////////////////////////////////////////////////
                    //Note: The rubberband motion happens on mousedrag.

                    if(usingRubberband)
                    {		
                        updateRubberBand(x, y);

                            // Make sure the the rubberband is visible.
                            parent.scrollRectToVisible(new Rectangle(rubberBandEnd));
                            // Shows the current rectangle's position and size in the designer
                            // while dragging.
                            parent.displayTerrainRegionInfo(rubberBand.x,rubberBand.y,rubberBand.width,rubberBand.height);
                    }    
                }
         }
    }

    /**
     * Process the mouse motion event.
     */
    public void mouseMoved(MouseEvent e)
    {
    	// Edge-scroll offsets; they stay zero unless the pointer is within 20 pixels of a viewport
    	// edge.
    	int scrollX = 0, scrollY = 0;
    	
        if(parent.usingAddTerrainRegion())
        {
            //Calculated adjusted coordinates based on zoom scale.
            int x = (int)(e.getX() / parent.getZoomScale());
            int y = (int)(e.getY() / parent.getZoomScale());
            
            // Unlike x and y, these are the pointer's position in the viewport, unscaled, so they
            // can be compared against the viewport bounds.
            Point inViewport = SwingUtilities.convertPoint(parent, e.getPoint(), model.getCanvas().getViewport());
            int mx = inViewport.x;
            int my = inViewport.y;
            

            	//poly mode is on
        		if(addingPoly)
        		{
        			// Records the new pointer position and repaints the area covering the vertices
        			// and the previous pointer position.
        			updateActivePoly(x, y);
        			
        			Rectangle bounds = model.getCanvas().getViewport().getBounds();
        			
        			// Within 20 pixels of an edge, the target shifts 25 units toward that edge;
        			// each axis is checked on its own, so corners scroll diagonally. Example:
        			// viewport at x 0 with width 800 and the pointer at mx 790, which is past 780,
        			// gives scrollX 25.
        			if(mx > (bounds.getX() + bounds.getWidth() - 20))
        				scrollX = 25;
        			
        			if(mx < (bounds.getX() + 20))
        				scrollX = -25;
        			
        			if(my > (bounds.getY() + bounds.getHeight() - 20))
        				scrollY = 25;
        			
        			if(my < (bounds.getY() + 20))
        				scrollY = -25;
        			
        			// Asks the designer to scroll a zero-size rectangle at the pointer, shifted by
        			// the scroll offsets, into view.
        			parent.scrollRectToVisible(new Rectangle(new Point(x + scrollX, y + scrollY)));
        		}
            
        }
    }
    
    /// MouseListener implementation.
    ///////////////////////////////////////////////////////////
    
    public void mousePressed(MouseEvent e)   
    {
    	// The right button opens the edit menu and draws nothing.
    	if(parent.usingAddTerrainRegion() && SwingUtilities.isLeftMouseButton(e))
       	{
            // Scaled the same way as in the drag handler.
            int x = (int)(e.getX() / parent.getZoomScale());
            int y = (int)(e.getY() / parent.getZoomScale());
            
           	// In polygon mode a press does nothing; vertices are added on release instead. Another
           	// shape drops an open polygon, and snaps while Shift is down now.
           	if(!parent.usingAddPolyTerrainRegion())
           	{
           		// Starting a box or circle drag first drops any unfinished polygon.
           		if(addingPoly)
           		{
           			cancelPolyAdd();
           		}
           		
           		// Snapping starts from the Shift state at the moment of the press; key events can
           		// change it during the drag.
           		snap = e.isShiftDown();
           		startUsingRubberBand(x, y);
           	}
           	
       	}
    	else
    	{
    		//When in poly mode, clicking outside of the canvas cancels any active polygon additions
    		if(addingPoly)
    		{
    			Debug.log("Mouse clicked outside bounds, cancelling polygon creation");
    			cancelPolyAdd();
    			return;
    		}
    	}
    }
    
    public void mouseExited(MouseEvent e) { }

    /**
     * The mouse button has been released.
     */    
    public void mouseReleased(MouseEvent e) 
    {
        // Only the left button counts. In polygon mode a release adds or closes vertices;
        // otherwise it finishes a drag.
        if(parent.usingAddTerrainRegion() && SwingUtilities.isLeftMouseButton(e))
        {
        	if(parent.usingAddPolyTerrainRegion())
        	{
                //Calculated adjusted coordinates based on zoom scale.
                int x = (int)(e.getX() / parent.getZoomScale());
                int y = (int)(e.getY() / parent.getZoomScale());
                
                //We start a new polygon
            	if(!addingPoly)
            	{
            		Debug.log("Mouse released - starting new polygon");
            		// The first release starts a polygon with a single vertex at the release
            		// point.
            		startAddingPoly(x, y);
            	}
            	
            	//We add a polygon point
            	else
            	{
            		
            		//If user clicks on start, then add needs to be done, commit edit to end it
            		if(new Rectangle(polyStart.x - 2, polyStart.y - 2, 5, 5).contains(new Point(x, y)))
            		{
            			// Example: first vertex at (100,100); the close square covers 98 to 102 on
            			// each axis, so a release at (101,99) closes the polygon rather than
            			// adding a vertex.
            			endAddingPoly();
            			return;
            		}
            		
            		// A single click adds a vertex. The second release of a double click, with
            		// count 2 or more, closes the polygon without adding its point; the first
            		// release of that double click has already added one.
            		if(e.getClickCount() < 2)
            		{
    	            	Debug.log("Mouse released - adding point to polygon");
    					addPointToPoly(x, y);
            		}
            		
            		//If the user clicks twice in a row, we end the add process
            		else
            		{
            			endAddingPoly();
            			return;
            		}
            	}
        	}
	        
	        //Releasing the mouse ends the rubberband gesture.
	        else
	        {
	        	if(usingRubberband)
		        {
		            parent.clearStatus();
		            // The release point is scaled by the zoom but, unlike drag points, not checked
		            // against the scene bounds.
		            endRubberBandGesture((int)(e.getX() / parent.getZoomScale()), (int)(e.getY() / parent.getZoomScale()));
		        }
	        }
        }
    }
    
    public void mouseEntered(MouseEvent e) { }
    public void mouseClicked(MouseEvent e) { }
    
    public void keyTyped(KeyEvent e) {}
    
    public void keyPressed(KeyEvent e) 
    {
    	// Shift turns snapping on only while a terrain tool is active; refreshRubberBand reads it
    	// on the next drag.
    	if(parent.usingAddTerrainRegion() && e.getKeyCode() == KeyEvent.VK_SHIFT)
    	{
    		snap = true;
    	}
    	
    	// Escape leaves the tool and gives up the terrain region being drawn.
    	if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
    	{
    		// Escape is handled whatever tool is active, dropping an unfinished polygon and a drag
    		// in progress.
    		if(addingPoly)
    		{
    			cancelPolyAdd();
    		}
    		
    		if(usingRubberband)
    		{
    			// Drops the drag without creating a region and repaints where the rubberband was.
    			usingRubberband = false;
    			parent.repaintWithTolerance(rubberBand);
    		}
    	}
    }

    public void keyReleased(KeyEvent e) 
    {
    	// Releasing Shift turns snapping off again, but only while a terrain tool is active.
    	if(parent.usingAddTerrainRegion())
    		if(e.getKeyCode() == KeyEvent.VK_SHIFT)
    			snap = false;
    }
    
    private void startUsingRubberBand(int x, int y)
    {
        // The rubberband starts as a zero-size rectangle at the press point, so a release with no
        // drag keeps zero size and creates nothing.
        usingRubberband = true;

        rubberBandStart.setLocation(x, y);
        rubberBandEnd.setLocation(rubberBandStart);
        rubberBand.setLocation(rubberBandStart);
        rubberBand.setSize(0, 0);
        Debug.log("Start Create Terrain Region.");
    }
    
    private void endRubberBandGesture(int x, int y)
    {
        // The decision uses the size from the last drag, taken before the release point is applied
        // below, so the release point can change the rectangle's shape but not whether a region is
        // made.
        boolean createdTerrainRegion = rubberBand.width != 0 && rubberBand.height != 0;
        
        // The release point becomes the final corner of the rectangle.
        rubberBandEnd.setLocation(x, y);
        refreshRubberBand();
        
        //A rubberband with zero width or height creates no region.
        if(createdTerrainRegion)
        {
        	//Top-Left
        	ArrayList<Point> points = new ArrayList<Point>();
        	points.add(new Point(rubberBand.x, rubberBand.y));
        	
        	//Bot-Left
        	points.add(new Point(rubberBand.x, rubberBand.y + rubberBand.height));

        	//Bot-Right
        	points.add(new Point(rubberBand.x + rubberBand.width, rubberBand.y + rubberBand.height));
        	
        	//Top-Right
        	points.add(new Point(rubberBand.x + rubberBand.width, rubberBand.y));
        	 
        	// The circle and box tools pass the rectangle itself to AddTerrainRegion, and any
        	// other tool passes the four corner points. In each case the edit is applied with redo
        	// before it is committed, then the select tool is chosen and the new region selected
        	// by ID.
        	if(parent.usingAddCircleTerrainRegion())
            {
               	AddTerrainRegion edit = new AddTerrainRegion(rubberBand, model, parent);
               	edit.redo();
               	parent.getUndoManager().commitEdit(edit);
               	parent.useSelect();
               	parent.getSelectionController().selectTerrainRegion(edit.getTerrainRegionID());
            }
        	else if(parent.usingAddBoxTerrainRegion())
            {
               	AddTerrainRegion edit = new AddTerrainRegion(rubberBand, model, parent);
               	edit.redo();
               	parent.getUndoManager().commitEdit(edit);
               	parent.useSelect();
               	parent.getSelectionController().selectTerrainRegion(edit.getTerrainRegionID());
            }
            else
            {
               	AddTerrainRegion edit = new AddTerrainRegion(points, model, parent);
               	edit.redo();
               	parent.getUndoManager().commitEdit(edit);
               	parent.useSelect();
               	parent.getSelectionController().selectTerrainRegion(edit.getTerrainRegionID());
            }
        }
        else
        {
            Debug.log("Did not create Terrain Region: 0 dimensions");
        
        }

        // The gesture ends whether or not a region was made, and the final rectangle is repainted.
        usingRubberband = false;

        parent.repaintWithTolerance(rubberBand);
        Debug.log("End Terrain Region Creation.");
    }
    
    /**
     * Updates the position of one of the corners of the rubberband.
     */
    private void updateRubberBand(int x, int y)
    {
        //Track changes in the rubberband bounds for dirty regions.
        dirtyOld.setBounds(rubberBand);
        rubberBandEnd.setLocation(x, y);
        refreshRubberBand();

        // Repaints both the old and the new rectangle, so a shrinking rubberband leaves nothing
        // behind.
        parent.repaintWithTolerance(dirtyOld);
        parent.repaintWithTolerance(rubberBand);
        Debug.log("Terrain Region Dragging.");
    }
    
    /**
     * Update the rubberband.
     */
    private void refreshRubberBand()
    {
        // Sizes are absolute distances, so dragging in any direction gives non-negative width and
        // height.
        int width = Math.abs(rubberBandStart.x - rubberBandEnd.x);
        int height = Math.abs(rubberBandStart.y - rubberBandEnd.y);
        
        //Update the rubberband location to the top-left corner rather than the start location.
        if (parent.usingAddCircleTerrainRegion() || snap)
        {
        	// Square mode: both sides take the larger distance, and the square is anchored at the
        	// start point and grows toward the drag. Example: start (100,100), end (70,140) gives
        	// width 30 and height 40, so max is 40; only toLeft holds, so the location is (60,100)
        	// and the size 40x40.
        	int max = Math.max(width, height);         
        	width = max;
        	height = max;
        
        	boolean toLeft = rubberBandStart.x > rubberBandEnd.x;
        	boolean toTop = rubberBandStart.y > rubberBandEnd.y;
        
        	if (toLeft && toTop)
        	{
        		rubberBand.setLocation(rubberBandStart.x - max, rubberBandStart.y - max);
        	}
        	else if (toLeft)
        	{
        		rubberBand.setLocation(rubberBandStart.x - max, rubberBandStart.y);
        	}
        	else if (toTop)
        	{
        		rubberBand.setLocation(rubberBandStart.x, rubberBandStart.y - max);
        	}
        	else
        	{
        		rubberBand.setLocation(rubberBandStart);
        	}
        
        	rubberBand.setSize(width, height);
        }
        else
        {
        	// Free mode: the top-left corner takes the smaller coordinate of start and end on each
        	// axis. Example: start (100,100), end (70,140) gives location (70,100) and size 30x40.
        	boolean toLeft = rubberBandStart.x > rubberBandEnd.x;
        	boolean toTop = rubberBandStart.y > rubberBandEnd.y;
        
        	if (toLeft && toTop)
        	{
        		rubberBand.setLocation(rubberBandEnd.x, rubberBandEnd.y);
        	}
        	else if (toLeft)
        	{
        		rubberBand.setLocation(rubberBandEnd.x, rubberBandStart.y);
        	}
        	else if (toTop)
        	{
        		rubberBand.setLocation(rubberBandStart.x, rubberBandEnd.y);
        	}
        	else
        	{
        		rubberBand.setLocation(rubberBandStart);
        	}

        	rubberBand.setSize(width, height);
        }
    }
    
    protected boolean isRubberbandActive()
    {
        return usingRubberband;
    }
    
    /**
     * These getters return the live objects, not copies, so callers see later updates.
     */
    protected Rectangle getRubberBand()
    {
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
    
    /**
     * Terrain Region Adder 
     */
    	private void startAddingPoly(int x, int y)
        {
    		// A fresh vertex list holds the start point, and pgon is cleared until the polygon is
    		// finished.
    		Point p = new Point(x, y);
    		addingPoly = true;
    		pgonTemp = new ArrayList<Point>();
    		pgon = null;
    		pgonTemp.add(p);
    		numV = 1;
    		// Repaints around the previous pointer position and the new vertex before polyStart is
    		// set.
    		updateActivePoly(x, y);
    		polyStart = p;
    		
        }
    	
    	private void addPointToPoly(int x, int y)
    	{
    		// Appends the vertex in click order; repeated points are kept.
    		pgonTemp.add(new Point(x, y));
    		numV++;
    		updateActivePoly(x, y);
    	}
        
    	private void endAddingPoly()
        {
    		//Make new permanent polygon in TerrainRegion controller's space
    	   	int lowX = 9999999;
        	// Bounds start at a large value and at zero so that the loop narrows them to the
        	// vertices' extent.
        	int lowY = 9999999;
        	int highX = 0;
        	int highY = 0;
        	
        	
        	pgon = new Polygon();
        	
        	for(Point p: pgonTemp)
            {
            	int x = p.x;
            	int y = p.y;

            	
        		if(x < lowX)
            		lowX = x;
            	
            	if(y < lowY)
            		lowY = y;
            	
            	if(x > highX)
            		highX = x;
            	
            	if(y > highY)
            		highY = y;
            	
            	pgon.addPoint(x,y);
            }
        	
        	// Example: vertices (10,20), (50,5), (30,40) give pRect at (10,5) with size 40x35.
        	pRect.x = lowX;
        	pRect.y = lowY;
        	pRect.width = highX - lowX;
        	pRect.height = highY - lowY;

        	// Fewer than three vertices enclose no area, so no region is made and the lists are
        	// dropped. When a region is made, pgonTemp itself is handed to the edit and stays
        	// referenced here until the next polygon starts.
        	if(pgonTemp.size() > 2)
            {
            	Debug.log("Created Region");
               	AddTerrainRegion edit = new AddTerrainRegion(pgonTemp, model, parent);
               	edit.redo();
               	parent.getUndoManager().commitEdit(edit);
               	parent.useSelect();
               	parent.getSelectionController().selectTerrainRegion(edit.getTerrainRegionID());

            }
        	
        	else
        	{
        		pgon = null;
        		pgonTemp = null;
        		Debug.log("Did not create Region: 0 dimensions");
        	}
        	
    		// Polygon mode ends in both cases, and the polygon's bounds are repainted.
    		addingPoly = false;
    		polyStart = null;
    		Debug.log("lowx: " + pRect.x + " width: " + pRect.width);
    		
    		parent.repaintWithTolerance(pRect);
        }
        
        private void updatePoly()
        {
        	// An empty list returns early. Otherwise every vertex is appended to whatever pgon
        	// already holds; pgon is not rebuilt.
        	if(pgonTemp.size() < 1)
        		return;
        	
        	else
        	{
        		if(pgonTemp.size() == 1)
        		{
              	
        		}
        	}
        	
        	for(Point p: pgonTemp)
            {
            	pgon.addPoint(p.x, p.y);
            }
        }
        
        protected ArrayList<Point> getActivePoly()
        {
        	// The live vertex list: null before the first polygon and after a polygon with fewer
        	// than three vertices, and empty after a cancel.
        	return pgonTemp;
        }
        
        //Cancels any active poly additions    
        private void cancelPolyAdd()
        {
    		//Compute the bounds of the cancelled polygon for repainting
    	   	int lowX = 9999999;
        	int lowY = 9999999;
        	int highX = 0;
        	int highY = 0;

        	
        	pgon = new Polygon();
        	
        	for(Point p: pgonTemp)
            {
            	int x = p.x;
            	int y = p.y;

            	
        		if(x < lowX)
            		lowX = x;
            	
            	if(y < lowY)
            		lowY = y;
            	
            	if(x > highX)
            		highX = x;
            	
            	if(y > highY)
            		highY = y;
            }
        	
        	// The same bounds calculation as in endAddingPoly, used here only to repaint the
        	// abandoned outline.
        	pRect.x = lowX;
        	pRect.y = lowY;
        	pRect.width = highX - lowX;
        	pRect.height = highY - lowY;

        	
    		pgon = null;
    		// Clears the list in place rather than replacing it, so getActivePoly returns an empty
    		// list afterwards.
    		pgonTemp.clear();
        	
    		addingPoly = false;
    		polyStart = null;
    		
    		parent.repaintWithTolerance(pRect);
        }
        
        /**
         * Continuous updating the active poly as the mouse is moved around.
         */
        private void updateActivePoly(int x, int y)
        {
        	// The box starts at the previous pointer position, not the new one, and then grows to
        	// cover every vertex, so the repaint covers where the pointer was. The new point is
        	// stored only afterwards, so the next call covers it. Example: vertices (10,10) and
        	// (40,20) with the previous pointer at (60,5) give pRect (10,5) with size 50x15.
        	int lowX = mousePoint.x;
        	int highX = mousePoint.x;
        	int lowY = mousePoint.y;
        	int highY = mousePoint.y;
        	
        	for(Point p: pgonTemp)
            {
            	if(p.x < lowX)
            		lowX = p.x;
            	if(p.y < lowY)
            		lowY = p.y;
            	if(p.x > highX)
            		highX = p.x;
            	if(p.y > highY)
            		highY = p.y;
            }
        	
        	pRect.x = lowX;
        	pRect.y = lowY;
        	pRect.width = highX - lowX;
        	pRect.height = highY - lowY;

        	mousePoint.x = x;
            mousePoint.y = y;
            
            parent.repaintWithTolerance(pRect);
        }
        
        protected boolean isAddingPoly()
        {
            return addingPoly;
        }
        
        protected Point getMousePoint()
        {
            return mousePoint;
        }
}
