/*
 * Keeps the single current selection and the hover target for the micro designer canvas, driven by
 * mouse events the view forwards here. Hit tests go to the model's point lookup for whichever
 * editing mode the view reports: joints, regions, terrain regions or actors. A press picks, keeps
 * or replaces the selection, and a release over empty space clears it. Moving the mouse updates
 * the rollover and repaints its old and new bounds. Selecting marks the object selected and
 * repaints only its bounds, while clearing repaints the whole view.
 */
package callera.sw.editors.scene.micro;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.regions.RegionSelection;
import callera.sw.editors.scene.regions.TerrainRegionSelection;
import callera.sw.editors.scene.select.JointSelection;
import callera.sw.editors.scene.select.Selection;
import callera.sw.util.debug.Debug;

public final class MicroSelectionController implements MouseListener, MouseMotionListener {
	private MicroDesigner view;
	private EditorSceneModel model;
	/**
	 * Null when nothing is selected; a non-null selection holding zero objects is also treated as
	 * empty by checkNoItemsSelected.
	 */
	private Selection currentSelection;
	private Selection rollover;
	
	public MicroSelectionController(MicroDesigner view, EditorSceneModel model) {
		this.view = view;
		this.model = model;
	}
	
	public Selection getCurrentSelection() {
		return currentSelection;
	}
	
	/**
	 * Acts on whatever currentSelection already holds, so callers assign the field first; a null
	 * selection makes this a no-op.
	 */
	private void select() {
		if (currentSelection != null) {
			Debug.log("Selected: " + currentSelection);
			currentSelection.setSelected(true);
			view.repaintBounds(currentSelection.getArea().getBounds());
		}
	}		
	
	/**
	 * A null argument leaves the existing selection in place, so lookups by an unknown ID in
	 * selectJoint and the like only clear.
	 */
	public void select(Selection s) {
		if(s != null) {
			currentSelection = s;
			select();
		}
	}
	
	/**
	 * Resets the selected, only-one-selected and ghost flags before dropping the reference, so the
	 * object keeps no selection state once released.
	 */
	public void deselect() {
		if (currentSelection != null) {
			currentSelection.setSelected(false);
			currentSelection.setOnlyOneSelected(false);
			currentSelection.drawingGhost(false);
			Debug.log("Deselect");
			clearSelection();
		}
	}
	
	private void clearSelection() {
		Debug.log("Clear Selection");
		// Rollover is dropped too, so the next mouse move rebuilds the hover from scratch.
		rollover = null;
		currentSelection.setSelected(false);
		currentSelection = null;
		view.repaint();
	}
	
	/**
	 * Returns true when the field is null or when the selection holds no objects.
	 */
	private boolean checkNoItemsSelected() {
		Debug.log("Checking if no items: " + currentSelection);
		return currentSelection == null || currentSelection.getNumObjects() == 0;
	}
	
	public void selectJoint(int jointID) {
		deselect();
		select(model.getJointSelection(jointID));
	}
	
	public void selectRegion(int regionID) {
		deselect();
		select(model.getRegionSelection(regionID));
	}
	
	public void selectTerrainRegion(int terrainRegionID) {
		deselect();
		select(model.getTerrainRegionSelection(terrainRegionID));
	}
	
	//selects the object at a given point
	private void selectObjectAtPoint(int x, int y) {
		// Only the first mode the view reports is checked. If no mode matches, currentSelection
		// keeps its old value and is re-selected below.
		if(view.isWorkingWithJoints()) {
			Debug.log("Working with Joints");
			currentSelection = model.getJointAtPoint(x, y);
			
			if(currentSelection instanceof JointSelection)
				view.repaint();
		} else if(view.isWorkingWithRegions()) {
			Debug.log("Working with Regions");
			currentSelection = model.getRegionAtPoint(x, y);
			
			if(currentSelection instanceof RegionSelection)
				view.repaint();
		} else if(view.isWorkingWithTerrainRegions()) {
			Debug.log("Working with Terrain Regions");
			currentSelection = model.getTerrainRegionAtPoint(x, y);
			
			if(currentSelection instanceof TerrainRegionSelection)
				view.repaint();
		} else if(view.isWorkingWithActors()) {
			currentSelection = model.getActorAtPoint(x, y);
		}
		
		select();
	}
	
	/**
	 * Used when the mouse is released on the canvas.
	 */
	public void mouseReleased(MouseEvent e) {
		//If something is selected, deselect it when the mouse
		//was released while hitting nothing.
		if(!checkNoItemsSelected())
			deselectIfHitNothing(e.getX(), e.getY());
	}
	
	/**
	 * Returns whether or not the given rectangle
	 * lies within the scene bounds.
	 */
	protected boolean withinBounds(Rectangle r) {
		return model.getSceneBounds().contains(r);
	}
	
	/**
	 * Returns whether or not the mouse hit nothing.
	 */
	private boolean hitNothing(int x, int y) {
		// Uses the same mode order as selectObjectAtPoint, so press and release agree on what a
		// point hits.
		Selection testSelection = null;
		
		if(view.isWorkingWithJoints())
			testSelection = model.getJointAtPoint(x, y);
		else if(view.isWorkingWithRegions())
			testSelection = model.getRegionAtPoint(x, y);
		else if(view.isWorkingWithTerrainRegions())
			testSelection = model.getTerrainRegionAtPoint(x, y);
		else if(view.isWorkingWithActors())
			testSelection = model.getActorAtPoint(x, y);
		
		return (testSelection == null);
	}
	
	private void deselectIfHitNothing(int x, int y) {
		if(hitNothing(x, y)) {
			deselect();
			Debug.log("Deselect (Hit Nothing).");
		}
	}
	
	public void mouseMoved(MouseEvent e) {
		detectRollover(e.getX(), e.getY());
	}
	
	/**
	 * Used when the mouse is pressed on the canvas.
	 */
	public void mousePressed(MouseEvent e) {
		handleMousePress(e.getX(), e.getY());
	}
	
	private Selection getSelectionAtPoint(int x, int y) {
		if(view.isWorkingWithJoints())
			return model.getJointAtPoint(x, y);
		else if(view.isWorkingWithRegions())
			return model.getRegionAtPoint(x, y);
		else if(view.isWorkingWithTerrainRegions())
			return model.getTerrainRegionAtPoint(x, y);
		else if(view.isWorkingWithActors())
			return model.getActorAtPoint(x, y);
		// Reached when the view reports no editing mode, which handleMousePress treats as a click
		// on empty space.
		return null;
	}
	
	private void handleMousePress(int x, int y) {
		Selection newSelection = getSelectionAtPoint(x, y);
		
		// With nothing selected, the point is looked up again inside selectObjectAtPoint rather
		// than reusing newSelection.
		if(checkNoItemsSelected()) {
			selectObjectAtPoint(x, y);
			Debug.log("Case 1: Select New Object (Nothing Previously Selected).");
			view.end();
		} else if(newSelection == null) {
			deselect();
			Debug.log("Case 2A: Nothing selected.");
		} else {
			// Case 2B keeps the existing selection object when it already contains the clicked
			// one, for example a joint inside a multi-object selection, and select() below just
			// re-marks it and repaints it.
			if(currentSelection.contains(newSelection)) {
				Debug.log("Case 2B: Select Same Object.");
			} else {
				deselect();
				currentSelection = newSelection;
				Debug.log("Case 2C: Select Different Object (Something Previously Selected).");
			}
			
			select();
		}
	}
	
	/**
	 * Tracks the item the mouse is currently hovering over and
	 * repaints the old and new rollover areas.
	 */
	public void detectRollover(int mouseX, int mouseY) {
		// Every mode test runs in turn, so if the view reports several modes, the last matching
		// lookup (terrain regions) decides the hover target.
		Selection s = null;

		if(view.isWorkingWithActors())
			s = model.getActorAtPoint(mouseX, mouseY);

		if(view.isWorkingWithJoints())
			s = model.getJointAtPoint(mouseX, mouseY);

		if(view.isWorkingWithRegions())
			s = model.getRegionAtPoint(mouseX, mouseY);
		
		if(view.isWorkingWithTerrainRegions())
			s = model.getTerrainRegionAtPoint(mouseX, mouseY);

		// The old bounds are taken before rollover is replaced, so the area the previous hover
		// left is still repainted.
		Rectangle oldBounds = null;

		if(rollover != null)
			oldBounds = rollover.getArea().getBounds();

		rollover = s;

		if(oldBounds != null)
			view.repaintWithTolerance(oldBounds);

		if(s != null)
			view.repaintWithTolerance(s.getArea().getBounds());
	}

	public Selection getRollover() {
		return this.rollover;
	}

	public void mouseDragged(MouseEvent e) {}
	
	public void mouseClicked(MouseEvent e) {}

	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}

	public void actionPerformed(ActionEvent e) {}
}
