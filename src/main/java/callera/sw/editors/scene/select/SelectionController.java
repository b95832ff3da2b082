/*
 * Turns mouse and key events on the scene designer into selection changes and undoable edits:
 * click and rubber-band picking, dragging a ghost to move, rotating and scaling actors by handles,
 * arrow-key nudges, layer order, deletion and property dialogs for joints and regions. Most
 * handlers return at once unless the select tool is in use, divide view pixels by the zoom scale
 * to get scene units, and branch on the designer's working mode. detectRollover sets rotateMode or
 * scaleMode, which mousePressed reads to start a rotate or scale gesture. mouseDragged and
 * mouseReleased then continue whichever gesture the rotating, scaling or usingRubberband flags
 * hold. Rotate and scale gestures on actors, and moves that land inside the scene, are committed
 * to the designer's undo manager on release.
 */
package callera.sw.editors.scene.select;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JOptionPane;
import javax.swing.JViewport;
import javax.swing.undo.AbstractUndoableEdit;

import callera.core.engine.actor.IActorType;
import callera.core.lib.actor.ActorInstance;
import callera.core.lib.actor.BaseActorInstance;
import callera.core.lib.scene.Region;
import callera.core.lib.scene.TerrainRegion;
import callera.core.physics.dynamics.joints.DistanceJointDef;
import callera.core.physics.dynamics.joints.PrismaticJointDef;
import callera.core.physics.dynamics.joints.RevoluteJointDef;
import callera.sw.SW;
import callera.sw.actions.SAction;
import callera.sw.data.EditableTile;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.joints.HingeJointEditor;
import callera.sw.editors.scene.joints.SlidingJointEditor;
import callera.sw.editors.scene.joints.StickJointEditor;
import callera.sw.editors.scene.palette.TileBrush;
import callera.sw.editors.scene.regions.RegionEditor;
import callera.sw.editors.scene.regions.RegionSelection;
import callera.sw.editors.scene.regions.TerrainRegionEditor;
import callera.sw.editors.scene.regions.TerrainRegionSelection;
import callera.sw.editors.scene.undo.DeleteSelection;
import callera.sw.editors.scene.undo.DeleteSelectionC;
import callera.sw.editors.scene.undo.DeselectAction;
import callera.sw.editors.scene.undo.MoveActor;
import callera.sw.editors.scene.undo.MoveSelection;
import callera.sw.editors.scene.undo.OldMoveSelection;
import callera.sw.editors.scene.undo.PlaceTiles;
import callera.sw.editors.scene.undo.RotateActor;
import callera.sw.editors.scene.undo.RotateActors;
import callera.sw.editors.scene.undo.ScaleActor;
import callera.sw.editors.scene.undo.ScaleActors;
import callera.sw.editors.scene.undo.SwitchLayer;
import callera.sw.editors.scene.undo.UndoFactory;
import callera.sw.editors.scene.undo.joint.EditHingeJoint;
import callera.sw.editors.scene.undo.joint.EditSlidingJoint;
import callera.sw.editors.scene.undo.joint.EditStickJoint;
import callera.sw.editors.scene.undo.region.EditRegion;
import callera.sw.editors.scene.undo.region.EditTerrainRegion;
import callera.sw.loc.LanguagePack;
import callera.sw.util.Loader;
import callera.sw.util.debug.Debug;

public final class SelectionController implements MouseListener, MouseMotionListener, KeyListener, ActionListener
{
	/**
	 * Supplies the presentation name given to a drag-move edit in endMoveObject.
	 */
	private LanguagePack lang = LanguagePack.get();
	private Designer view;
	private JViewport viewport;
	private EditorSceneModel model;
	private UndoFactory undoFactory;
	/**
	 * True while Ctrl or Meta is held. A press then adds to or removes from the selection instead
	 * of replacing it, and a drag does not move the ghost. Set by key events and read again from
	 * each mouse press.
	 */
	private boolean ctrlDown = false;
	
	//Used to offset rendering of the selection box so it's relative to the mouse
	private int relativeX;
	private int relativeY;
	
	/**
	 * The band in scene units, always kept with a non-negative width and height by
	 * refreshRubberBand, whichever way the pointer was dragged from rubberBandStart.
	 */
	private Rectangle rubberBand = new Rectangle(0, 0, 1, 1);
	private Point rubberBandStart = new Point(0, 0);
	private Point rubberBandEnd = new Point(0, 0);
	/**
	 * True from a press on empty space with nothing selected until the matching release, or until
	 * a release while another tool is active.
	 */
	private boolean usingRubberband = false;
	/**
	 * Null when nothing is selected; otherwise a single actor, tile, joint, region or terrain
	 * region selection, or a GroupSelection of several.
	 */
	private Selection currentSelection;
	/**
	 * Either the current selection itself while the pointer is on one of its handles, or the actor
	 * under the pointer, or null. Its old bounds are repainted when it changes.
	 */
	private Selection rollover;
	
	/**
	 * rotateMode and scaleMode only say the pointer is over a rotate or scale handle; rotating and
	 * scaling say a gesture begun by a press is in progress and are cleared on release.
	 */
	private boolean rotateMode = false;
	private boolean rotating = false;
	private boolean scaleMode = false;
	private boolean scaling = false;
	/**
	 * Pointer angle in degrees around the selection's centre at the press; a non-Shift rotate drag
	 * adds the pointer's change from it to the actor's starting angle.
	 */
	private double initialAngle = 0;
	/**
	 * Selection angle at the press, with 0 stored as -180; the rotate undo edit goes from this
	 * value to newActorAngle.
	 */
	private double initialActorAngle = 0;
	private double newActorAngle = 0;
	/**
	 * Handle identifiers held in scaleType; -1 there means the pointer is on no scale handle.
	 */
	private static final int TOP_LEFT_SCALE = 0;
	private static final int TOP_RIGHT_SCALE = 1;
	private static final int BOTTOM_LEFT_SCALE = 2;
	private static final int BOTTOM_RIGHT_SCALE = 3;
	private static final int MIDDLE_TOP_SCALE = 4;
	private static final int MIDDLE_BOTTOM_SCALE = 5;
	private static final int MIDDLE_LEFT_SCALE = 6;
	private static final int MIDDLE_RIGHT_SCALE = 7;
	
	private int scaleType = -1;
	/**
	 * Half the selection's width and height at the press; group scaling divides by these so
	 * factors stay relative to the size the drag began with.
	 */
	private double initialSelectionHW = 0;
	private double initialSelectionHH = 0;
	private double initialActorScaleX = 1.0;
	private double initialActorScaleY = 1.0;
	private double newActorScaleX = 1.0;
	private double newActorScaleY = 1.0;
	
	/**
	 * Scratch rectangle holding an area that was drawn before a change, so it can be repainted
	 * after the change.
	 */
	private Rectangle dirtyOld = new Rectangle(0, 0, 1, 1);
	
	/**
	 * The cursor the view had when this controller was built; restored whenever the pointer is
	 * over nothing that the selection tool can act on.
	 */
	private Cursor oldCursor;
	private Cursor moveCursor;
	private Cursor rotateCursor;
	private Cursor editCursor;
	private Cursor resizeHoriCursor;
	private Cursor resizeVertCursor;
	private Cursor resize45Cursor;
	private Cursor resize135Cursor;
	
	private SAction moveBackAction;
	private SAction moveToBackAction;
	private SAction moveForwardAction;
	private SAction moveToFrontAction;
	private SAction editActorAction;
	private SAction editBehaviorAction;
	private SAction deleteAction;
	
	public SelectionController
	(
		UndoFactory undoFactory, 
		Designer view, 
		EditorSceneModel model, 
		SAction sendBack,
		SAction sendToBack,
		SAction bringForward,
		SAction bringToFront,
		SAction editActor,
		SAction editBehavior,
		SAction deleteAction
	)
	{
		// Taken before any custom cursor is set on the view, so it is the view's own cursor.
		oldCursor = view.getCursor();

		Image moveImage = Loader.loadIcon("res/toolbox/move.png").getImage();
		Image rotateImage = Loader.loadIcon("res/toolbox/rotate.png").getImage();
		Image editImage = Loader.loadIcon("res/toolbox/edit.png").getImage();
		Image resizeHoriImage = Loader.loadIcon("res/toolbox/resize.png").getImage();
		Image resizeVertImage = Loader.loadIcon("res/toolbox/resize-090.png").getImage();
		Image resize45Image = Loader.loadIcon("res/toolbox/resize-045.png").getImage();
		Image resize135Image = Loader.loadIcon("res/toolbox/resize-135.png").getImage();
		moveCursor = view.getToolkit().createCustomCursor(moveImage, new Point(16, 16), "move");
		rotateCursor = view.getToolkit().createCustomCursor(rotateImage, new Point(16, 16), "rotate");
		editCursor = view.getToolkit().createCustomCursor(editImage, new Point(8, 8), "edit");
		resizeHoriCursor = view.getToolkit().createCustomCursor(resizeHoriImage, new Point(16, 16), "resizeHori");
		resizeVertCursor = view.getToolkit().createCustomCursor(resizeVertImage, new Point(16, 16), "resizeVert");
		resize45Cursor = view.getToolkit().createCustomCursor(resize45Image, new Point(16, 16), "resize45");
		resize135Cursor = view.getToolkit().createCustomCursor(resize135Image, new Point(16, 16), "resize135");
		
		this.undoFactory = undoFactory;
		this.view = view;
		this.model = model;
		this.moveBackAction = sendBack;
		this.moveToBackAction = sendToBack;
		this.moveForwardAction = bringForward;
		this.moveToFrontAction = bringToFront;
		this.editActorAction = editActor;
		this.editBehaviorAction = editBehavior;
		this.deleteAction = deleteAction;
		// currentSelection is still null here, so this starts the edit-actor, edit-behaviour and
		// delete actions disabled.
		updateActorAction();
	}

	/**
	 * Only stored; nothing else in this class reads the viewport.
	 */
	public void setViewport(JViewport vp)
	{
		this.viewport = vp;
	}

	//====================================================================================
	// Selection Actions
	//====================================================================================
	
	public Selection getCurrentSelection()
	{
		return currentSelection;
	}

	/**
	 * Moves the eligible part of the selection one layer back. canMoveBack returns the objects
	 * that can move and fills ineligibleObjects with the rest. The SwitchLayer edit is closed, and
	 * only if it recorded any change is it committed, then undone and redone straight away. The
	 * ineligible objects are then marked selected and added back to the selection. Requires a
	 * non-null selection, and the loop casts it to GroupSelection.
	 */
	public void sendBack()
	{
		GroupSelection ineligibleObjects = new GroupSelection();
		GroupSelection eligibleObjects = currentSelection.canMoveBack(model, ineligibleObjects);
		SwitchLayer action = (SwitchLayer) eligibleObjects.moveBack(undoFactory, model);
		action.end();
		
		if (action.getSize() > 0)
		{
			view.getUndoManager().commitEdit(action);
			Debug.log("Send Back.");
			action.undo();
			action.redo();
						
			for (Selection s : ineligibleObjects.getObjects())
			{
				s.setSelected(true);
				((GroupSelection) currentSelection).addObject(s);
			}
		}
	}

	/**
	 * Same flow as sendBack, but each eligible object goes to the very back; nothing is committed
	 * or re-added when no object could move.
	 */
	public void sendToBack()
	{
		GroupSelection ineligibleObjects = new GroupSelection();
		GroupSelection eligibleObjects = currentSelection.canMoveToBack(model, ineligibleObjects);
		SwitchLayer action = (SwitchLayer) eligibleObjects.moveToBack(undoFactory, model);
		action.end();

		if (action.getSize() > 0)
		{
			view.getUndoManager().commitEdit(action);
			Debug.log("Send To Back.");
			action.undo();
			action.redo();
			
			for(Selection s : ineligibleObjects.getObjects())
			{
				s.setSelected(true);
				((GroupSelection) currentSelection).addObject(s);
			}
		}
	}

	/**
	 * Same flow as sendBack, one layer forward.
	 */
	public void sendForward()
	{
		GroupSelection ineligibleObjects = new GroupSelection();
		GroupSelection eligibleObjects = currentSelection.canMoveForward(model, ineligibleObjects);
		SwitchLayer action = (SwitchLayer) eligibleObjects.moveForward(undoFactory, model);
		action.end();
		
		if (action.getSize() > 0)
		{
			view.getUndoManager().commitEdit(action);
			Debug.log("Send Forward.");
			action.undo();
			action.redo();
						
			for (Selection s : ineligibleObjects.getObjects())
			{
				s.setSelected(true);
				((GroupSelection) currentSelection).addObject(s);
			}
		}
	}
		
	/**
	 * Same flow as sendBack, moving eligible objects to the very front.
	 */
	public void sendToFront()
	{
		GroupSelection ineligibleObjects = new GroupSelection();
		GroupSelection eligibleObjects = currentSelection.canMoveToFront(model, ineligibleObjects);
		SwitchLayer action = (SwitchLayer) eligibleObjects.moveToFront(undoFactory, model);
		action.end();
		
		if (action.getSize() > 0)
		{
			view.getUndoManager().commitEdit(action);
			Debug.log("Send To Front.");
			action.undo();
			action.redo();
			
			for(Selection s : ineligibleObjects.getObjects())
			{
				s.setSelected(true);
				((GroupSelection) currentSelection).addObject(s);
			}
		}
	}
	
	/**
	 * The four layer-order actions are enabled unconditionally, while the actor actions depend on
	 * what is selected.
	 */
	public void selectMenuItems()
	{
		moveBackAction.setEnabled(true);
		moveToBackAction.setEnabled(true);
		moveForwardAction.setEnabled(true);
		moveToFrontAction.setEnabled(true);
		
		updateActorAction();
	}
	
	/**
	 * Edit Actor and Edit Behaviour are enabled for a single ActorSelection, or for a group whose
	 * getSingleActor is non-null; Delete is enabled whenever anything is selected.
	 */
	private void updateActorAction()
	{
		if(currentSelection != null && (currentSelection instanceof ActorSelection || (currentSelection instanceof GroupSelection && ((GroupSelection) currentSelection).getSingleActor() != null)))
		{
			editActorAction.setEnabled(true);
			editBehaviorAction.setEnabled(true);
		}
		
		else
		{
			editActorAction.setEnabled(false);
			editBehaviorAction.setEnabled(false);
		}
		
		deleteAction.setEnabled(currentSelection != null);
	}
	
	/**
	 * Disables all seven actions the controller was given, as done when the selection is cleared.
	 */
	public void deselectMenuItems()
	{
		moveBackAction.setEnabled(false);
		moveToBackAction.setEnabled(false);
		moveForwardAction.setEnabled(false);
		moveToFrontAction.setEnabled(false);
		editActorAction.setEnabled(false);
		deleteAction.setEnabled(false);
		editBehaviorAction.setEnabled(false);
	}
	
	/**
	 * Rebuilds the current selection after an undo or redo has changed the scene, dropping actors,
	 * tiles or off-layer objects as the flags ask. A group is filtered as a copy, and the original
	 * is deselected before the copy is selected. A single selection is kept, unless it is a joint
	 * or region while actors or tiles are being kept, in which case it is dropped. The view is
	 * repainted in every case where something was selected.
	 */
	public void reselect(boolean removeActors, boolean removeTiles, boolean removeOffLayers)
	{
		Selection s = getCurrentSelection();

		if(s != null)
		{
			if(s instanceof GroupSelection)
			{
				// The filtering below works on the copy; the original group is then deselected as
				// it stands.
				s = s.copy();
				
				if(removeOffLayers)
				{
					((GroupSelection) s).removeOffLayers(view.getWorkingLayer());
				}
				
				if(removeActors)
				{		
					((GroupSelection) s).removeAllActors();
				}
				
				if(removeTiles)
				{
					((GroupSelection) s).removeAllTiles();
				}
				
				// Among actors or tiles, the joints and regions that an undone row or column gave
				// back are left out.
				if(!removeActors || !removeTiles)
				{
					// Walks a copy of the member list, because removeObject changes the group's
					// own list during the loop.
					for(Selection o : new ArrayList<Selection>(((GroupSelection) s).getObjects()))
					{
						if(!(o instanceof ActorSelection) && !(o instanceof TileSelection))
						{
							((GroupSelection) s).removeObject(o);
						}
					}
				}
				
				// deselect clears the old group's selected flags and the menu state; select then
				// installs the filtered copy, or keeps nothing if it is null.
				deselect();
				select(s);
			}
			
			// Among actors or tiles, a joint or region that an undo gave back on its own is let go.
			else if((!removeActors || !removeTiles) && !(s instanceof ActorSelection) && !(s instanceof TileSelection))
			{
				deselect();
			}
			
			view.repaint();
		}
	}
	
	/**
	 * Selects with a rectangle covering the whole scene, with strict set to false, on the given
	 * layer only.
	 */
	public void selectAll(int layerID)
	{
		deselect();
		this.selectObjectsInRegion(new Rectangle(0, 0, model.getWidth(), model.getHeight()), layerID, false);
	}
	
	/**
	 * Finishes any change of currentSelection: enables the layer actions if it has objects,
	 * updates snapping for tiles, switches the model to the selection's layer, marks it selected,
	 * repaints it and shows its details. The final rollover check uses the pointer's current
	 * place, so the cursor shows a handle at once. getMousePosition is null when the pointer is
	 * outside the view. A null selection does nothing.
	 */
	private void select()
	{
		if(currentSelection != null)
		{
			if(currentSelection.getNumObjects() > 0)
			{
				selectMenuItems();
			}
			
			view.updateSnap(currentSelection.containsTiles());
			Debug.log("Selected: " + currentSelection);
			model.switchLayer(currentSelection.getLayer());
			currentSelection.setSelected(true);
			view.repaintBounds(currentSelection.getArea().getBounds());
			refreshRotatedSelection();
			showInfoInStatusBar(currentSelection);
			
			if(view.getMousePosition() != null)
			{
				detectRollover((int)(view.getMousePosition().x / view.getZoomScale()), (int)(view.getMousePosition().y / view.getZoomScale()));
			}
		}
	}
	
	/**
	 * A rotated selection can reach past its unrotated bounds, so a square around it is repainted.
	 * Example: width 40, height 20, scales 1.5 and 1 give radius (int)(40*1.5) = 60, and the
	 * square is 120 by 120 with its corner 30 up and left of the selection's x and y.
	 */
	private void refreshRotatedSelection()
	{
		if(currentSelection != null && currentSelection.getAngle() != 0)
		{
			int radius = (int)(Math.max(currentSelection.getWidth(), currentSelection.getHeight()) * Math.max(currentSelection.getScaleX(), currentSelection.getScaleY()));
			Rectangle rotatedBounds = new Rectangle(currentSelection.getX()-(radius/2), currentSelection.getY()-(radius/2), radius*2, radius*2);
			view.repaintWithTolerance(rotatedBounds);
		}
	}
	
	/**
	 * A null argument is ignored and the current selection stays as it was.
	 */
	public void select(Selection s)
	{
		if(s != null)
		{
			this.currentSelection = s;
			select();
		}
	}

	/**
	 * Clears the selected, only-one-selected and ghost flags before clearSelection drops the
	 * reference; it does nothing when nothing is selected.
	 */
	public void deselect()
	{
		if(currentSelection != null)
		{
			currentSelection.setSelected(false);
			currentSelection.setOnlyOneSelected(false);
			currentSelection.drawingGhost(false);
			Debug.log("Deselect");
			
			clearSelection();
			// Passes Integer.MIN_VALUE to the view's angle display once no selection remains.
			view.updateAngle(Integer.MIN_VALUE);
		}
	}
	
	/**
	 * Requires a non-null selection. For a stick joint the areas of both joined actors are
	 * repainted as well, and both actors must be found in the model.
	 */
	private void repaintSelection()
	{
		view.repaintBounds(currentSelection.getArea().getBounds());

		if(currentSelection instanceof StickJointSelection)
		{
			StickJointSelection sj = (StickJointSelection) currentSelection;
			DistanceJointDef j = (DistanceJointDef) sj.getJoint();
			ActorSelection a1 = model.getActor(j.actor1);
			ActorSelection a2 = model.getActor(j.actor2);
			view.repaintBounds(a1.getArea().getBounds());
			view.repaintBounds(a2.getArea().getBounds());
		}
	}
	
	private void clearSelection()
	{
		// Requires a non-null currentSelection, since it is marked unselected before the reference
		// is dropped.
		Debug.log("Clear Selection");
		
		rollover = null;
		// With no selection there is no handle, so a press starts no rotate or scale.
		rotateMode = false;
		scaleMode = false;
		currentSelection.setSelected(false);
		currentSelection = null;
		deselectMenuItems();
		view.clearStatus();
		view.repaint();
	}
	
	/**
	 * Counts an empty group the same as having no selection.
	 */
	private boolean checkNoItemsSelected()
	{
		Debug.log("Checking if no items: " + currentSelection);
		return currentSelection == null || currentSelection.getNumObjects() == 0;
	}
	
	/**
	 * Replaces the selection without deselecting the old one first; selectAll calls deselect
	 * before it.
	 */
	public void selectObjectsInRegion(Rectangle r, int layerID, boolean strict)
	{
		currentSelection = model.getObjectsInRegion(layerID, r, strict);
		select();
	}
	
	/**
	 * Chooses the model query by working mode in a fixed order: joints, regions and terrain
	 * regions come before any actor or tile mode, and for actors and tiles the all-layers mode
	 * searches every layer while otherwise only the working layer is searched. If no actor or tile
	 * mode is on, currentSelection is left unchanged. Tile lookups take no strict flag.
	 */
	public void selectObjectsInRegion(Rectangle r, boolean strict)
	{
		if(view.isWorkingWithJoints())
		{
			currentSelection = model.getJointInRegion(r, strict);
		
			if(currentSelection instanceof JointSelection)
			{
				view.repaint();
			}
		}
		
		else if(view.isWorkingWithRegions())
		{
			currentSelection = model.getRegionInRegion(r, strict);
		
			if(currentSelection instanceof RegionSelection)
			{
				view.repaint();
			}
		}
		
		else if(view.isWorkingWithTerrainRegions())
		{
			currentSelection = model.getTerrainRegionInRegion(r, strict);
		
			if(currentSelection instanceof TerrainRegionSelection)
			{
				view.repaint();
			}
		}
		
		else if(view.isWorkingOnAllLayers())
		{
			if(view.isWorkingWithActorsAndTiles())
			{
				currentSelection = model.getObjectsInRegion(r, strict);
			}
			
			else if(view.isWorkingWithTiles())
			{
				currentSelection = model.getTilesInRegion(r);
			}
			
			else if(view.isWorkingWithActors())
			{
				currentSelection = model.getActorsInRegion(r, strict);
			}
		}
		
		else
		{
			if(view.isWorkingWithActorsAndTiles())
			{
				currentSelection = model.getObjectsInRegion(view.getWorkingLayer(), r, strict);
			}
			
			else if(view.isWorkingWithTiles())
			{
				currentSelection = model.getTilesInRegion(view.getWorkingLayer(), r);
			}
			
			else if(view.isWorkingWithActors())
			{
				currentSelection = model.getActorsInRegion(view.getWorkingLayer(), r, strict);
			}
		}

		select();
		showInfoInStatusBar(currentSelection);
	}
	
	/**
	 * Ignores the working mode: objects, joints, regions and terrain regions inside the rectangle
	 * are all merged into the group the model returns for objects, which must be a GroupSelection.
	 */
	public void selectAllInRegion(Rectangle r, boolean strict)
	{
		GroupSelection s = (GroupSelection) model.getObjectsInRegion(r, strict);
		s.combine(s, model.getJointsInRegion(r, strict));
		s.combine(s, model.getRegionsInRegion(r, strict));
		s.combine(s, model.getTerrainRegionsInRegion(r, strict));
		
		currentSelection = s;
		select();
		showInfoInStatusBar(currentSelection);
	}
	
	/**
	 * Non-strict, so objects the band only partly covers can be picked, as the model decides.
	 */
	private void selectObjectsInRubberband()
	{
		selectObjectsInRegion(rubberBand, false);
	}
	
	/**
	 * The top bar is switched to joint mode before selecting, so later presses and rollovers look
	 * up joints. An unknown ID leaves nothing selected, since select ignores null.
	 */
	public void selectJoint(int jointID)
	{
		deselect();
		view.useSelect();
		view.getTopBar().switchToJoints();
		select(model.getJointSelection(jointID));
	}
	
	public void selectRegion(int regionID)
	{
		deselect();
		view.useSelect();
		view.getTopBar().switchToRegions();
		select(model.getRegionSelection(regionID));
	}
	
	public void selectTerrainRegion(int terrainRegionID)
	{
		deselect();
		view.useSelect();
		view.getTopBar().switchToTerrainRegions();
		select(model.getTerrainRegionSelection(terrainRegionID));
	}
		
	/**
	 * Same mode order as selectObjectsInRegion, for a single point. The result may be null.
	 * setSelectionPoint runs before select so the grab offset is known before any drag.
	 */
	private void selectObjectAtPoint(int x, int y)
	{
		if(view.isWorkingWithJoints())
		{
			Debug.log("Working with Joints");
			currentSelection = model.getJointAtPoint(x, y);
		
			if(currentSelection instanceof JointSelection)
			{
				view.repaint();
			}
		}
		
		else if(view.isWorkingWithRegions())
		{
			Debug.log("Working with Regions");
			currentSelection = model.getRegionAtPoint(x, y);
		
			if(currentSelection instanceof RegionSelection)
			{
				view.repaint();
			}
		}
		
		else if(view.isWorkingWithTerrainRegions())
		{
			Debug.log("Working with Terrain Regions");
			currentSelection = model.getTerrainRegionAtPoint(x, y);
		
			if(currentSelection instanceof TerrainRegionSelection)
			{
				view.repaint();
			}
		}
		
		else if(view.isWorkingOnAllLayers())
		{
			Debug.log("Working with Actors and/or Tiles");
			
			if(view.isWorkingWithActorsAndTiles())
			{
				currentSelection = model.getObjectAtPoint(x, y);
			}
			
			else if(view.isWorkingWithTiles())
			{
				currentSelection = model.getTileAtPoint(x, y);
			}
			
			else if(view.isWorkingWithActors())
			{
				currentSelection = model.getActorAtPoint(x, y);
			}
		}
		
		else
		{
			if(view.isWorkingWithActorsAndTiles())
			{
				currentSelection = model.getObjectAtPoint(view.getWorkingLayer(), x, y);
			}
			
			else if(view.isWorkingWithTiles())
			{
				currentSelection = model.getTileAtPoint(view.getWorkingLayer(), x, y);
			}
			
			else if(view.isWorkingWithActors())
			{
				currentSelection = model.getActorAtPoint(view.getWorkingLayer(), x, y);
			}
		}
	
		setSelectionPoint(x, y);
		select();
		showInfoInStatusBar(currentSelection);
	}
	
	/**
	 * Edit Actor and Delete end up enabled only for a single ActorSelection, overriding what
	 * updateActorAction set. A group of exactly one member recurses into that member, which sets
	 * the actions again from it. A larger group or null leaves both disabled and shows nothing.
	 */
	private void showInfoInStatusBar(Selection s)
	{
		editActorAction.setEnabled(s instanceof ActorSelection);
		deleteAction.setEnabled(s instanceof ActorSelection);
	
		if(s instanceof ActorSelection)
		{
			view.actorSelected((ActorSelection) s);
		}
		
		else if(s instanceof JointSelection)
		{
			view.jointSelected((JointSelection) s);
		}
		
		else if(s instanceof RegionSelection)
		{
			view.regionSelected((RegionSelection) s);
		}
		
		else if(s instanceof TerrainRegionSelection)
		{
			view.terrainRegionSelected((TerrainRegionSelection) s);
		}
		
		else if(s instanceof GroupSelection)
		{
			GroupSelection g = (GroupSelection) s;

			if(g.getNumObjects() == 1)
			{
				for(Selection sel : g.getObjects())
				{
					showInfoInStatusBar(sel);
				}
			}
		}
	}
	
	/**
	 * Records where the pointer sits inside the selection's bounds. Example: bounds at (100, 40)
	 * and a press at (112, 50) give an offset of (12, 10); setGhostPos subtracts it so the grabbed
	 * point stays under the pointer.
	 */
	private void setSelectionPoint(int x, int y)
	{
		if(currentSelection != null)
		{
			Rectangle r = currentSelection.getBounds();
			relativeX = x - r.x;
			relativeY = y - r.y;
		}
	}
	
	/**
	 * Builds the band from whichever corner is top-left. Example: start (50, 80), end (20, 100):
	 * toLeft is true and toTop false, so the band is placed at (20, 80) with size 30 by 20.
	 */
	private void refreshRubberBand()
	{
		int width = Math.abs(rubberBandStart.x - rubberBandEnd.x); 
		int height = Math.abs(rubberBandStart.y - rubberBandEnd.y); 
		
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
	
	/**
	 * Returns the live field, so a caller sees each later update to the band.
	 */
	protected Rectangle getRubberBand()
	{
		return rubberBand;
	}

	//====================================================================================
	// Select Interaction
	//====================================================================================
	
	public void mouseReleased(MouseEvent e)
	{
		// Release order: a rotate or scale gesture commits one undo edit; otherwise the release
		// ends a rubber band or a drag. A rotate, scale or band cut short by Space changing the
		// tool ends with it.
		if(!view.usingSelect())
		{
			rotating = false;
			scaling = false;
			usingRubberband = false;
			return;
		}
		
		if(rotating)
		{
			rotating = false;
		
			// With one actor the edit runs from the angle at press to the last dragged angle; both
			// are equal when the pointer did not move.
			ActorSelection ai = currentSelection.getSingleActor();
			
			if(ai != null)
			{
				RotateActor act = new RotateActor((float)initialActorAngle, (float)newActorAngle, currentSelection.getLayer(), (ActorInstance) ai.getActor(), model, view);
				view.getUndoManager().commitEdit(act);
				// The turned actor is filed again under the buckets its area now overlaps.
				model.refreshActor(ai.getActor().getID());
			}
			
			else if(currentSelection instanceof GroupSelection && !((GroupSelection) currentSelection).containsTiles())
			{
				// Each member gets its own edit with its old and new angle and position, all
				// wrapped in one RotateActors edit. A group that holds tiles records nothing.
				ArrayList<RotateActor> rot = new ArrayList<RotateActor>();
			
				for(Selection s : currentSelection.getObjects())
				{
					ActorSelection ag = s.getSingleActor();
					// These fields are reused per member, so after the loop they hold the last
					// member's values.
					initialActorAngle = ag.getOldAngle();
					newActorAngle = ag.getAngle();
					BaseActorInstance bai = ag.getActor();
					RotateActor act = new RotateActor((float)initialActorAngle, (float)newActorAngle, bai.getOldX(), bai.getX(), bai.getOldY(), bai.getY(), currentSelection.getLayer(), (ActorInstance) ag.getActor(), model, view);
					rot.add(act);
				}
				
				RotateActors acts = new RotateActors(rot);
				view.getUndoManager().commitEdit(acts);
			}
		}
		
		else if(scaling)
		{
			// Mirrors the rotate branch: one ScaleActor edit for a single actor, or one per member
			// wrapped in ScaleActors for a group without tiles. The bounds are recomputed
			// afterwards so handles match the new size.
			scaling = false;
			ActorSelection ai = currentSelection.getSingleActor();
			
			if(ai != null)
			{
				ScaleActor act = new ScaleActor((float)initialActorScaleX, (float)initialActorScaleY, (float)newActorScaleX, (float)newActorScaleY, currentSelection.getLayer(), (ActorInstance) ai.getActor(), model, view);
				view.getUndoManager().commitEdit(act);
				model.refreshActor(ai.getActor().getID());
			}
			
			else if(currentSelection instanceof GroupSelection && !((GroupSelection) currentSelection).containsTiles())
			{
				ArrayList<ScaleActor> sca = new ArrayList<ScaleActor>();
			
				for(Selection s : currentSelection.getObjects())
				{
					ActorSelection ag = s.getSingleActor();
					initialActorScaleX = ag.getOldScaleX();
					initialActorScaleY = ag.getOldScaleY();
					newActorScaleX = ag.getScaleX();
					newActorScaleY = ag.getScaleY();
					
					ScaleActor act = new ScaleActor((float)initialActorScaleX, (float)initialActorScaleY, (float)newActorScaleX, (float)newActorScaleY, currentSelection.getLayer(), (ActorInstance) ag.getActor(), model, view);
					sca.add(act);
					model.refreshActor(ag.getActor().getID());
				}
				
				ScaleActors acts = new ScaleActors(sca);
				view.getUndoManager().commitEdit(acts);
			}
			
			currentSelection.calculateBounds();
		}
		
		else
		{
			// Neither gesture was running, so the release is passed on in scene units.
			handleMouseRelease((int)(e.getX() / view.getZoomScale()), (int)(e.getY() / view.getZoomScale()));
		}
	}
	
	/**
	 * A band ends by selecting what it covers, and the rollover is refreshed because the selection
	 * changed under a still pointer. Otherwise, if a ghost was being drawn the move is committed;
	 * a release over empty space deselects only when no drag just ended.
	 */
	private void handleMouseRelease(int x, int y)
	{
		if(usingRubberband)
		{
			endRubberBandGesture(x, y);
			
			if(view.getMousePosition() != null)
			{
				detectRollover((int)(view.getMousePosition().x / view.getZoomScale()), (int)(view.getMousePosition().y / view.getZoomScale()));
			}
		}
		
		else if(!checkNoItemsSelected())
		{
			boolean wasDrawingGhost = currentSelection.isDrawingGhost();
			
			if(wasDrawingGhost)
			{
				endMoveObject(x, y);
			}
			
			deselectIfHitNothing(wasDrawingGhost, x, y);
		}
	}

	/**
	 * The objects are picked from the band as the last drag left it; the release point is then
	 * folded in so the repaint covers the band's full extent.
	 */
	private void endRubberBandGesture(int x, int y)
	{
		selectObjectsInRubberband();
		rubberBandEnd.setLocation(x, y);	
		refreshRubberBand();
		usingRubberband = false;
		view.repaintWithTolerance(rubberBand);
		refreshRotatedSelection();
		Debug.log("End Rubberband Selection.");
	}
	
	/**
	 * The ghost's bounds after rotating it about its own centre by the selection's angle must lie
	 * inside the scene, or nothing moves and the ghost is simply dropped. Example: bounds at (64,
	 * 32) and ghost at (96, 32) call moveSelection(32, 0) with usedKeyboard false, so the offset
	 * is not multiplied by the tile size. In joint mode the selection never moves.
	 */
	private void endMoveObject(int x, int y)
	{
		Rectangle ghost = currentSelection.getGhost();

		dirtyOld.setBounds(currentSelection.getBounds());
		
		//check that the rotated ghost stays within the scene
		AffineTransform transform = AffineTransform.getRotateInstance(Math.toRadians(currentSelection.getAngle()), ghost.x + ghost.width/2, ghost.y + ghost.height/2);
		Rectangle transGhost = new Area(ghost).createTransformedArea(transform).getBounds();
		
		if(withinBounds(transGhost))
		{
			if(!view.isWorkingWithJoints())
			{
				MoveSelection nudgeAction = moveSelection(ghost.x - dirtyOld.x, ghost.y - dirtyOld.y, false, false, false);
			
				if(nudgeAction != null)
				{
					// An edit whose only override is its presentation name is added, so the
					// committed move carries the localized name from the language pack.
					nudgeAction.addEdit(new AbstractUndoableEdit()
					{
						@Override
						public String getPresentationName()
						{
							return lang.get("scene.action.select.move");
						}
					});
					
					view.getUndoManager().commitEdit(nudgeAction);
				}
			}
		}
		
		view.repaintWithTolerance(dirtyOld);
		view.repaintWithTolerance(transGhost);
		
		// Same square as refreshRotatedSelection, but sized from the ghost and without the scale
		// factors.
		if(currentSelection.getAngle() != 0)
		{
			int radius = (int)Math.max(ghost.getWidth(), ghost.getHeight());
			Rectangle rotatedBounds = new Rectangle((int)(ghost.getX()-(radius/2)), (int)(ghost.getY()-(radius/2)), radius*2, radius*2);
			view.repaintWithTolerance(rotatedBounds);
			dirtyOld.setBounds(rotatedBounds);
		}
		
		currentSelection.drawingGhost(false);
		Debug.log("End Move Object.");
		showInfoInStatusBar(currentSelection);
	}
	
	/**
	 * True only when the whole rectangle lies inside the scene bounds.
	 */
	protected boolean withinBounds(Rectangle r)
	{
		return model.getSceneBounds().contains(r);
	}
	
	/**
	 * Uses the same mode order as selectObjectAtPoint but leaves the selection alone; a joint or
	 * region hit still updates the view's details. When no actor or tile mode is on, it reports
	 * that nothing was hit.
	 */
	private boolean hitNothing(int x, int y)
	{
		//get object at point
		Selection testSelection = null;
	
		if(view.isWorkingWithJoints())
		{
			testSelection = model.getJointAtPoint(x, y);
		
			if(testSelection instanceof JointSelection)
			{
				view.jointSelected((JointSelection) testSelection);
			}
		}
		
		else if(view.isWorkingWithRegions())
		{
			testSelection = model.getRegionAtPoint(x, y);
		
			if(testSelection instanceof RegionSelection)
			{
				view.regionSelected((RegionSelection) testSelection);
			}
		}
		
		else if(view.isWorkingWithTerrainRegions())
		{
			testSelection = model.getTerrainRegionAtPoint(x, y);
		
			if(testSelection instanceof TerrainRegionSelection)
			{
				view.terrainRegionSelected((TerrainRegionSelection) testSelection);
			}
		}
		
		else if(view.isWorkingOnAllLayers())
		{
			if(view.isWorkingWithActorsAndTiles())
			{
				testSelection = model.getObjectAtPoint(x, y);
			}
			
			else if(view.isWorkingWithTiles())
			{
				testSelection = model.getTileAtPoint(x, y);
			}
			
			else if(view.isWorkingWithActors())
			{
				testSelection = model.getActorAtPoint(x, y);
			}
		}
		
		else
		{
			if(view.isWorkingWithActorsAndTiles())
			{
				testSelection = model.getObjectAtPoint(view.getWorkingLayer(), x, y);
			}
			
			else if(view.isWorkingWithTiles())
			{
				testSelection = model.getTileAtPoint(view.getWorkingLayer(), x, y);
			}
			
			else if(view.isWorkingWithActors())
			{
				testSelection = model.getActorAtPoint(view.getWorkingLayer(), x, y);
			}	
		}
	
		return testSelection == null;
	}
	
	/**
	 * A release just after a drag never deselects, even when it ends over empty space.
	 */
	private void deselectIfHitNothing(boolean wasDrawingGhost, int x, int y)
	{
		boolean hitNothing = hitNothing(x, y);
		
		if(hitNothing && !wasDrawingGhost)
		{
			deselect();
			Debug.log("Deselect (Hit Nothing).");
		}
	}
	
	public void mouseDragged(MouseEvent e)
	{
		if(!view.usingSelect())
		{
			return;
		}
		
		// Converts to scene units with an int cast, which truncates toward zero.
		int x = (int)(e.getX() / view.getZoomScale());
		int y = (int)(e.getY() / view.getZoomScale());
		
		if(rotating)
		{
			if(currentSelection != null)
			{
				// Rotation is about the centre of the selection's bounds; atan2 gives degrees in
				// the range -180 to 180, with y growing downward.
				int anchorX = currentSelection.getX() + currentSelection.getWidth()/2;
				int anchorY = currentSelection.getY() + currentSelection.getHeight()/2;
				int dx = x - anchorX;
				int dy = y - anchorY;
				double angle = Math.toDegrees(Math.atan2(dy,dx));
				
				// Shift snaps to multiples of 45. Example: a pointer angle of -30 becomes 150,
				// integer division gives 3, times 45 is 135, minus 270 is -135, plus 360 gives
				// 225. A pointer angle of 100 becomes 280, then 6, 270, 0, and since 0 is not
				// above zero it becomes 360.
				if(view.isShiftDown())
				{
					angle+=180;
					angle=(int)angle/45;
					angle*=45;
					angle-=270;
					
					if(angle <= 0)
					{
						angle += 360;
					}
				}
				
				else
				{
					// Without Shift the actor turns by the pointer's change in angle. Example:
					// press at pointer angle 10 with the actor at 30, pointer now at 40, gives 30
					// + 30 = 60.
					angle -= initialAngle;
					angle = (float)initialActorAngle + (float)angle;
				}
				
				//only rotate actors (only tiles selected in this group, then nothing happens)
				ActorSelection as = currentSelection.getSingleActor();
				
				if(as != null)
				{
					BaseActorInstance bai = as.getActor();
					bai.setAngle((float)angle);
					
					//for undo/redo action
					newActorAngle = angle;
					
					//make sure to update rotated selections
					refreshRotatedSelection();
					updateViewAngle();
				}
				
				else if(currentSelection instanceof GroupSelection && !((GroupSelection) currentSelection).containsTiles())
				{
					// aDiff is the group's turn since the press. Each member is turned by it from
					// its own angle at press, and its centre at press is rotated by it about the
					// group centre; with Shift every member takes the snapped angle itself.
					double aDiff = angle - initialActorAngle;
				
					//set group's angle to new angle
					((GroupSelection) currentSelection).setAngle((float) angle);
					
					//for every actor, rotate the angle
					//for every actor, rotate its position around the center
					for(Selection s : currentSelection.getObjects())
					{
						ActorSelection ag = s.getSingleActor();
						BaseActorInstance bai = ag.getActor();
						double oldAngle = bai.getOldAngle();
						
						//avoid an old angle of exactly 0
						if(oldAngle == 0)
						{
							oldAngle -= 180.0f;
						}
						
						if(!view.isShiftDown())
						{
							angle = oldAngle + aDiff;
						}
						
						//rotate around center
		                //angle should be in degrees, convert to radians
		                double radians = Math.toRadians(aDiff);
		                // The member's stored position and size give its centre, which is rotated
		                // and then turned back into a top-left corner.
		                Point2D original = new Point2D.Double(bai.getOldX()+bai.getWidth()/2, bai.getOldY()+bai.getHeight()/2);
		                
		                //do the rotation
		                AffineTransform at = AffineTransform.getRotateInstance(radians, anchorX, anchorY);
		                Point2D rotated = at.transform(original, null);
		                
		                //set the position, convert back to top-left
		                bai.setAngle((float)angle);
		                s.setLocation(model, (int)rotated.getX()-(bai.getWidth()/2), (int)rotated.getY()-(bai.getHeight()/2));
						
						//for undo/redo action
						newActorAngle = angle;
						
						//make sure to update rotated selections
						refreshRotatedSelection();
						updateViewAngle();
					}
				}
			}
		}
		
		else if(scaling)
		{
			if(currentSelection != null)
			{
				ActorSelection as = currentSelection.getSingleActor();
				
				if(as != null)
				{
					// Half-size and centre of the actor itself, not of any group bounds.
					int hw = as.getWidth()/2;
					int hh = as.getHeight()/2;
					int anchorX = as.getX() + hw;
					int anchorY = as.getY() + hh;
					BaseActorInstance bai = as.getActor();
					// The pointer is turned back about the centre, so a turned actor is sized
					// along its own axes, as its handles are.
					Point2D p = AffineTransform.getRotateInstance(Math.toRadians(-as.getAngle()), anchorX, anchorY).transform(new Point(x, y), null);
					// Scale is the pointer's distance from the centre along each axis over the
					// half-size. Example: half-width 20 and a pointer 30 units right of the centre
					// give a factor of 1.5 on x.
					float dx = (float)Math.abs(anchorX-p.getX())/hw;
					float dy = (float)Math.abs(anchorY-p.getY())/hh;
					
					if(view.isShiftDown())
					{
						// Shift scales both axes alike by the larger factor, never below 0.2.
						float max = Math.max(Math.max(dx, dy),.2f);
						bai.setScaleX(max);
						bai.setScaleY(max);
					}
					
					else
					{
						// Edge-middle handles change one axis only; corner handles change both.
						// Each factor is held at least at 0.2.
						if(scaleType == MIDDLE_TOP_SCALE || scaleType == MIDDLE_BOTTOM_SCALE)
						{
							bai.setScaleY(Math.max(dy,.2f));
						}
						
						else if(scaleType == MIDDLE_LEFT_SCALE || scaleType == MIDDLE_RIGHT_SCALE)
						{
							bai.setScaleX(Math.max(dx,.2f));
						}
						
						else
						{
							bai.setScaleX(Math.max(dx,.2f));
							bai.setScaleY(Math.max(dy,.2f));
						}
					}
					
					//for undo/redo action
					newActorScaleX = bai.getScaleX();
					newActorScaleY = bai.getScaleY();
					
					view.repaintBounds(as.getArea().getBounds());
				}
				
				else if(currentSelection instanceof GroupSelection && !((GroupSelection) currentSelection).containsTiles())
				{
					// The centre comes from the group's current bounds, but the divisors are the
					// half-sizes at press, so factors stay relative to the starting size. Example:
					// starting half-width 50 and a pointer 75 from the centre give 1.5, so a
					// member with scale 2.0 at press goes to 3.0.
					int hw = currentSelection.getWidth()/2;
					int hh = currentSelection.getHeight()/2;
					int anchorX = currentSelection.getX() + hw;
					int anchorY = currentSelection.getY() + hh;
					float dx = (float)(Math.abs(anchorX-x)/initialSelectionHW);
					float dy = (float)(Math.abs(anchorY-y)/initialSelectionHH);
						
					// An edge-middle handle fixes the other axis at a factor of 1.
					if(scaleType == MIDDLE_TOP_SCALE || scaleType == MIDDLE_BOTTOM_SCALE)
					{
						dx = 1.0f;
					}
						
					else if(scaleType == MIDDLE_LEFT_SCALE || scaleType == MIDDLE_RIGHT_SCALE)
					{
						dy = 1.0f;
					}
						
					for(Selection s : currentSelection.getObjects())
					{
						ActorSelection ag = s.getSingleActor();
						BaseActorInstance bai = ag.getActor();
						bai.setScaleX(Math.max(bai.getOldScaleX() * dx,.2f));
						bai.setScaleY(Math.max(bai.getOldScaleY() * dy,.2f));
						view.repaintBounds(ag.getArea().getBounds());
					}						
				}
								
				// The group's bounds grow or shrink with its members on every drag step, which is
				// why the fixed press values are used as divisors.
				currentSelection.calculateBounds();
				view.repaint();
			}
		}
					
		else if(usingRubberband)
		{
			// The band's end point is scrolled into view so a band can be dragged past the visible
			// area.
			updateRubberBand(x, y);
			view.scrollRectToVisible(new Rectangle(new Point(rubberBandEnd.x, rubberBandEnd.y)));
		}
	
		else if(!ctrlDown)
		{
			view.displayGeneralInfo(x, y);
			setGhostPos(x, y);
			autoScroll(x, y);
		}
	}
	
	/**
	 * Converts the selection angle for the view's display. Example: 90 gives -(270) = -270, plus
	 * 360 is 90; -90 gives -90, plus 360 is 270; exactly 0 shows 0.
	 */
	private void updateViewAngle()
	{
		if(currentSelection == null)
		{
			return;
		}
		
		if(currentSelection.getAngle() == 0)
		{
			view.updateAngle(0f);
		}
		
		else
		{
			float angle = -(currentSelection.getAngle() + 180);
			
			if(angle < 0)
			{
				angle += 360;
			}

			view.updateAngle(angle);
		}
	}
	
	private void autoScroll(int x, int y)
	{
		if(currentSelection != null)
		{
			// A 32 by 32 area at the pointer is scrolled into view while a selection is being
			// dragged.
			view.scrollRectToVisible(new Rectangle(x, y, 32, 32));
		}
	}
	
	private void updateRubberBand(int x, int y)
	{
		// The old band is kept so that both its old and new extents are repainted, which clears
		// the parts left behind when the band shrinks.
		dirtyOld.setBounds(rubberBand);
		rubberBandEnd.setLocation(x, y);
		refreshRubberBand();
		view.repaintWithTolerance(dirtyOld);
		view.repaintWithTolerance(rubberBand);
		Debug.log("Rubberband Dragging.");
	}
	
	private void setGhostPos(int x, int y)
	{
		// Without a selection no ghost is drawn.
		if(currentSelection != null)
		{	
			if(currentSelection.containsTiles() || view.snapToGrid())
			{
				//TILE SNAP
				int tw = model.getTileWidth();
				int th = model.getTileHeight();
				x = x - relativeX;
				y = y - relativeY;
						
				// Rounds the ghost's top-left to the nearest tile edge, half up. Example with
				// 32-wide tiles: 47 -> (47+16)/32 = 1.97 -> 32; 48 -> 2 -> 64. The int cast
				// truncates toward zero, so values just below 0 snap to 0. A selection with tiles
				// keeps its own offset from the grid, so it moves by whole tiles.
				int offX = currentSelection.containsTiles() ? currentSelection.getX() % tw : 0;
				int offY = currentSelection.containsTiles() ? currentSelection.getY() % th : 0;
				x = (int)((x - offX + 0.5 * tw) / tw) * tw + offX;
				y = (int)((y - offY + 0.5 * th) / th) * th + offY;
			}
			
			else
			{
				x = x - relativeX;
				y = y - relativeY;
			}
			
			Rectangle ghost = currentSelection.getGhost();
			// setBounds copies the ghost's bounds before the move, so the old place is repainted
			// as well.
			dirtyOld.setBounds(ghost);
			currentSelection.setGhostLocation(x, y);
			currentSelection.resetGhostSize();
			// The ghost where it now is, so its new place is drawn as well as the old one.
			ghost = currentSelection.getGhost();
			currentSelection.drawingGhost(true);
			view.repaintWithTolerance(dirtyOld);
			view.repaintWithTolerance(ghost);
			
			// A rotated ghost gets the same enlarged repaint square used in endMoveObject, and
			// that square is kept in dirtyOld for the next step.
			if(currentSelection.getAngle() != 0)
			{
				int radius = (int)Math.max(ghost.getWidth(), ghost.getHeight());
				Rectangle rotatedBounds = new Rectangle((int)(ghost.getX()-(radius/2)), (int)(ghost.getY()-(radius/2)), radius*2, radius*2);
				view.repaintWithTolerance(rotatedBounds);
				dirtyOld.setBounds(rotatedBounds);
			}
			
			Debug.log("Normal Dragging.");
		}
	}

	public void mouseMoved(MouseEvent e)
	{
		if(!view.usingSelect())
		{
			return;
		}
		
		// Tile mode has no handles or rollover, so the cursor and rollover are left as they are.
		if(view.isWorkingWithTiles())
		{
			return;
		}
				
		if(view.isWorkingWithRegions() || view.isWorkingWithTerrainRegions() || view.isWorkingWithJoints())
		{
			detectRollover((int)(e.getX() / view.getZoomScale()), (int)(e.getY() / view.getZoomScale()));
		}
		
		else
		{
			detectRollover((int)(e.getX() / view.getZoomScale()), (int)(e.getY() / view.getZoomScale()));
		}
	}
	
	public void mousePressed(MouseEvent e)
	{
		if(!view.usingSelect())
		{
			return;
		}
		
		int x = (int)(e.getX() / view.getZoomScale());
		int y = (int)(e.getY() / view.getZoomScale());
		// Ctrl (or Cmd) is read from the press itself, as it may have been let go while another
		// tool or window had the keys.
		ctrlDown = e.isControlDown() || e.isMetaDown();
		
		boolean doubleClick = e.getClickCount() > 1 && e.getButton() == MouseEvent.BUTTON1;
		
		// rotateMode and scaleMode come from detectRollover at the press itself, as a scroll or zoom
		// may have moved the view under a still pointer; a press on a handle starts a gesture
		// instead of changing the selection. Tile mode has no handles.
		if(!view.isWorkingWithTiles())
		{
			detectRollover(x, y);
		}
		
		else
		{
			rotateMode = false;
			scaleMode = false;
		}
		
		if(rotateMode || scaleMode)
		{
			if(rotateMode)
			{
				rotating = true;
				
				// Rotation starts from the pointer's angle around the selection's centre, so the
				// actor does not jump at the press.
				int anchorX = currentSelection.getX() + currentSelection.getWidth()/2;
				int anchorY = currentSelection.getY() + currentSelection.getHeight()/2;
				int dx = x - anchorX;
				int dy = y - anchorY;
				double angle = Math.toDegrees(Math.atan2(dy,dx));
				initialAngle = angle;
				
				initialActorAngle = currentSelection.getAngle();
				
				//initial angle fix
				if(initialActorAngle == 0)
				{
					initialActorAngle -= 180;
				}
				
				// A press released without a turn records no turn.
				newActorAngle = initialActorAngle;
				
				// Cleared so the gesture is not treated as a hover; detectRollover sets it again
				// on a later move.
				rollover = null;
				
				// Each member's current position and angle become its old values, which
				// mouseDragged rotates from and mouseReleased records in the undo edit.
				if(currentSelection instanceof GroupSelection && !((GroupSelection) currentSelection).containsTiles())
				{
					//set original x and y locations (for group selection)
					//rotate around original center
					//rotate angle
					
					for(Selection s : currentSelection.getObjects())
					{
						ActorSelection ag = s.getSingleActor();
						BaseActorInstance bai = ag.getActor();
						bai.setOldX(bai.getX());
						bai.setOldY(bai.getY());
						bai.setOldAngle(bai.getAngle());
					}
				}
			}
		
			else if(scaleMode)
			{
				scaling = true;
				rollover = null;
				
				//for single and group selection
				initialActorScaleX = currentSelection.getScaleX();
				initialActorScaleY = currentSelection.getScaleY();
				initialSelectionHW = currentSelection.getWidth()/2;
				initialSelectionHH = currentSelection.getHeight()/2;
			
				//for single selection
				ActorSelection as = currentSelection.getSingleActor();
				
				if(as != null)
				{
					initialActorScaleX = as.getScaleX();
					initialActorScaleY = as.getScaleY();
				}
				
				// A press released without a drag records no change of scale.
				newActorScaleX = initialActorScaleX;
				newActorScaleY = initialActorScaleY;
				
				//for group if selection doesn't contain any tiles
				if(currentSelection instanceof GroupSelection && !((GroupSelection) currentSelection).containsTiles())
				{
					// Each member's current position and scale become its old values, the base
					// each drag step multiplies.
					for(Selection s : currentSelection.getObjects())
					{
						ActorSelection ag = s.getSingleActor();
						BaseActorInstance bai = ag.getActor();
						bai.setOldX(bai.getX());
						bai.setOldY(bai.getY());
						bai.setOldScaleX(bai.getScaleX());
						bai.setOldScaleY(bai.getScaleY());
					}
				}
			}
		}
		
		else
		{
			handleMousePress(x, y, doubleClick);
		}
	}
	
	/**
	 * Same mode order as hitNothing, without any effect on the view; null when no mode matches or
	 * nothing is there.
	 */
	private Selection getSelectionAtPoint(int x, int y)
	{
		if(view.isWorkingWithJoints())
		{
			return model.getJointAtPoint(x, y);
		}
		
		else if(view.isWorkingWithRegions())
		{
			return model.getRegionAtPoint(x, y);
		}
		
		else if(view.isWorkingWithTerrainRegions())
		{
			return model.getTerrainRegionAtPoint(x, y);
		}
		
		else if(view.isWorkingOnAllLayers())
		{
			if(view.isWorkingWithActorsAndTiles())
			{
				return model.getObjectAtPoint(x, y);
			}
		
			else if(view.isWorkingWithTiles())
			{
				return model.getTileAtPoint(x, y);
			}
	
			else if(view.isWorkingWithActors())
			{
				return model.getActorAtPoint(x, y);
			}
			
			else
			{
				return null;
			}
		}
		
		else
		{
			if(view.isWorkingWithActorsAndTiles())
			{
				return model.getObjectAtPoint(view.getWorkingLayer(), x, y);
			}
		
			else if(view.isWorkingWithTiles())
			{
				return model.getTileAtPoint(view.getWorkingLayer(), x, y);
			}
	
			else if(view.isWorkingWithActors())
			{
				return model.getActorAtPoint(view.getWorkingLayer(), x, y);
			}
			
			else
			{
				return null;
			}
		}
	}
	
	/**
	 * A group of exactly one actor opens that actor's type whatever the working mode; a single
	 * ActorSelection opens only while an actor mode is on. Anything else does nothing.
	 */
	public void editType()
	{
		boolean workingWithActors = view.isWorkingWithActorsAndTiles() || view.isWorkingWithActors();
		boolean selectedSingleActor = currentSelection instanceof ActorSelection;
		
		if(!selectedSingleActor && currentSelection instanceof GroupSelection)
		{
			GroupSelection group = (GroupSelection) currentSelection;
			
			if(group.getNumObjects() == 1 && group.getObjects().get(0) instanceof ActorSelection)
			{
				editType((ActorSelection) group.getObjects().get(0));
				return;
			}
		}
		
		if(workingWithActors && selectedSingleActor)
		{
			editType((ActorSelection) currentSelection);
		}
	}
	
	private void editType(ActorSelection a)
	{
		// Opens the instance's actor type as a workspace resource.
		IActorType act = (IActorType) ((ActorInstance) a.getActor()).getActorType();
		SW.get().getWorkspace().openResource(act, false);
	}
	
	/**
	 * Works on a single actor, or on a group's single actor. A group of several actors with no
	 * tiles only logs and returns; a group whose getSingleActor is null but which holds tiles also
	 * ends with nothing to edit.
	 */
	public void editBehavior()
	{
		ActorSelection a = null;
		
		if(currentSelection instanceof ActorSelection)
		{
			a = (ActorSelection) currentSelection;
		}
		
		else if(currentSelection instanceof GroupSelection)
		{
			a = ((GroupSelection) currentSelection).getSingleActor();
			
			if(a == null && !((GroupSelection) currentSelection).containsTiles())
			{				
				Debug.log("RFE: [IC] Enable customizing multiple instances of same type at once - topic 7868");
				return;
			}
		}
		
		if(a == null)
		{
			return;
		}
		
		ActorInstance ai = (ActorInstance) a.getActor();
		
		// The dialog is built between preShowDialog and postShowDialog, and disposed once
		// construction returns. Ctrl is let go while it shows, as after a double-click.
		ctrlDown = false;
		SW.get().getApp().getTaskManager().preShowDialog(false);
		ActorInstanceBehaviorDialog dg = new ActorInstanceBehaviorDialog(SW.get(), ai, view.getTab(), model);
		SW.get().getApp().getTaskManager().postShowDialog(false);
		
		dg.dispose();
	}
	
	/**
	 * A double-click first ends snapping and, in an actor mode, opens the behaviour dialog for the
	 * current actor or group. The object under the pointer is then looked up before any change of
	 * selection. Outside a band, a double-click on an object selects it and opens the property
	 * editor that matches the mode. Next the selection is updated by cases 1 to 2E, and last a
	 * band starts if the press found nothing and nothing stays selected.
	 */
	private void handleMousePress(int x, int y, boolean doubleClick)
	{
		if(doubleClick)
		{
			ctrlDown = false;
			endSnapToGrid();
			
			if(view.isWorkingWithActors() || view.isWorkingWithActorsAndTiles())
			{
				if(currentSelection instanceof ActorSelection)
				{
					editBehavior();
				}
				
				else if(currentSelection instanceof GroupSelection)
				{
					editBehavior();
				}
			}
		}
		
		Selection newSelection = getSelectionAtPoint(x, y);

		//can't press up when using rubberband
		if(!usingRubberband)
		{
			if(doubleClick && newSelection != null)
			{
				selectObjectAtPoint(x, y);
				
				if(view.isWorkingWithJoints() && (currentSelection instanceof JointSelection))
				{
					Debug.log("Joint Properties");
			
					JointSelection j = (JointSelection) currentSelection;
					
					if(j.joint instanceof DistanceJointDef)
					{
						StickJointEditor editor = new StickJointEditor(SW.get(), (DistanceJointDef) j.joint);
						
						// Only an OK result makes an edit. Each edit pairs the joint's current
						// values with the editor's new ones; it is committed to the undo manager
						// and then redone.
						if(editor.getResult() == JOptionPane.OK_OPTION)
						{
							EditStickJoint edit = new EditStickJoint
							(
								(DistanceJointDef) j.joint, 
								this, model, view,
								j.joint.name, editor.getJointName(),
								j.joint.collideConnected, editor.getCollideConnected(),
								((DistanceJointDef)j.joint).dampingRatio, editor.getDampingRatio(),
								((DistanceJointDef)j.joint).frequencyHz, editor.getFrequencyHz()
							);
							
							view.getUndoManager().commitEdit(edit);
							edit.redo();
						}
					}
					
					else if(j.joint instanceof RevoluteJointDef)
					{
						// Same OK-only flow for a hinge joint, adding the limit angles and motor
						// settings.
						HingeJointEditor editor = new HingeJointEditor(SW.get(), (RevoluteJointDef) j.joint);
						RevoluteJointDef rj = (RevoluteJointDef)j.joint;

						if(editor.getResult() == JOptionPane.OK_OPTION)
						{
							EditHingeJoint edit = new EditHingeJoint
							(
								rj,
								this, model, view,
								rj.name, editor.getJointName(),
								rj.collideConnected, editor.getCollideConnected(),
								rj.enableLimit, editor.getEnableLimit(),
								rj.lowerAngle, editor.getLowerAngle(),
								rj.upperAngle, editor.getUpperAngle(),
								rj.enableMotor, editor.getEnableMotor(),
								rj.maxMotorTorque, editor.getMotorTorque(),
								rj.motorSpeed, editor.getMotorSpeed()
							);

							view.getUndoManager().commitEdit(edit);
							edit.redo();
						}
					}
					
					else if(j.joint instanceof PrismaticJointDef)
					{
						// Same OK-only flow for a sliding joint, adding the translation limits,
						// motor settings and the two parts of the slide axis.
						SlidingJointEditor editor = new SlidingJointEditor(SW.get(), (PrismaticJointDef) j.joint);
						PrismaticJointDef prj = (PrismaticJointDef)j.joint;

						if(editor.getResult() == JOptionPane.OK_OPTION)
						{
							EditSlidingJoint edit = new EditSlidingJoint
							(
								prj,
								this, model, view,
								prj.name, editor.getJointName(),
								prj.collideConnected, editor.getCollideConnected(),
								prj.enableLimit, editor.getEnableLimit(),
								prj.lowerTranslation, editor.getLower(),
								prj.upperTranslation, editor.getUpper(),
								prj.enableMotor, editor.getEnableMotor(),
								prj.maxMotorForce, editor.getMotorForce(),
								prj.motorSpeed, editor.getMotorSpeed(),
								prj.localAxis1.x, editor.getXDir(),
								prj.localAxis1.y, editor.getYDir()
							);

							view.getUndoManager().commitEdit(edit);
							edit.redo();
						}
					}
				}
		
				else if(view.isWorkingWithRegions() && (currentSelection instanceof RegionSelection))
				{
					Debug.log("Region Properties");
			
					Region region = ((RegionSelection) currentSelection).getRegion();
					
					// Name and colour edit for a plain region, made only on OK.
					RegionEditor editor = new RegionEditor(SW.get(), region);			
					if(editor.getResult() == JOptionPane.OK_OPTION)
					{
						EditRegion edit = new EditRegion(region, this, model, view, region.getName(), editor.getRegionName(), region.getColor(), editor.getColor());
						view.getUndoManager().commitEdit(edit);
						edit.redo();	
					}
				}
		
				else if(view.isWorkingWithTerrainRegions() && (currentSelection instanceof TerrainRegionSelection))
				{
					Debug.log("Terrain Region Properties");
					
					TerrainRegion terrainRegion = ((TerrainRegionSelection) currentSelection).getTerrainRegion();
					
					// Same flow for a terrain region, which also carries a group ID.
					TerrainRegionEditor editor = new TerrainRegionEditor(SW.get(), terrainRegion);			
					if(editor.getResult() == JOptionPane.OK_OPTION)
					{
						EditTerrainRegion edit = new EditTerrainRegion(terrainRegion, this, model, view, terrainRegion.getName(), editor.getTerrainRegionName(), terrainRegion.getColor(), editor.getColor(), terrainRegion.getGroupID(), editor.getGroup());
						view.getUndoManager().commitEdit(edit);
						edit.redo();
					}
				}
			}
			
			//select new object handling
			if(checkNoItemsSelected())
			{
				//Case 1: The selection is empty... 
	
				selectObjectAtPoint(x, y);
				
				// selectObjectAtPoint may leave the selection null when the press hit nothing.
				if(currentSelection != null)
				{
					updateViewAngle();			
				}
				
				Debug.log("Case 1: Select New Object (Nothing Previously Selected).");
			}
			
			else if(newSelection == null)
			{
				//clicking on blank space
				deselect();
				Debug.log("Case 2A: Nothing selected.");
			}
			
			else
			{
				if(currentSelection.contains(newSelection))
				{
					//CASE 2B: Re-select the same object = do nothing OR deselect
					
					Debug.log ("Case 2B: Select Same Object.");
						
					// Ctrl on a member already selected takes it out again; without Ctrl the
					// selection stays as it is, so a drag can move it.
					if(ctrlDown)
					{
						removeFromSelection(newSelection);
					}
				}
					
				else if(ctrlDown)
				{
					//CASE 2D: Add objects to the selection
					
					addToSelection(newSelection);
				}
					
				else
				{
					//CASE 2C: Select different object = deselect entire selection and just select that object
					deselect();
					// The new object replaces the old selection after deselect has cleared the old
					// one's flags.
					currentSelection = newSelection;
					Debug.log("Case 2C: Select Different Object (Something Previously Selected).");
				}
				
				// Every case that keeps a selection records the grab offset and refreshes the
				// menus, display and cursor through select.
				setSelectionPoint(x, y);
				select();
				updateViewAngle();
			}

			// Reached with null after case 2A or an empty case 1, so a press on empty space both
			// deselects and starts a band.
			startUsingRubberBand(newSelection, x, y);
		}
	}

	/**
	 * Ignored in joint and region modes. A single selection is first wrapped in a new group, which
	 * becomes the current selection through select, so the new object is always added to a group.
	 */
	private void addToSelection(Selection newSelection)
	{
		Debug.log("Case 2D: Add new object to current selection.");
						
		//Joint and Region Mode: Don't allow use of command to create large selections
		if(view.isWorkingWithJoints() || view.isWorkingWithRegions() || view.isWorkingWithTerrainRegions())
		{
			Debug.log("Can't do ctrl+click to add selection in joint/region modes.");
			return;
		}
							
		newSelection.setSelected(true);
							
		if(!(currentSelection instanceof GroupSelection))
		{
			GroupSelection g = new GroupSelection(currentSelection);
			g.setSelected(true);
			deselect();
			select(g);
		}
							
		((GroupSelection) currentSelection).addObject(newSelection);
	}
	
	/**
	 * Removing from a single selection drops the whole selection; from a group only that member
	 * goes and the group's area is repainted.
	 */
	private void removeFromSelection(Selection newSelection)
	{
		Debug.log("Case 2E: Remove object from current selection.");
		newSelection.setSelected(false);
							
		if(!(currentSelection instanceof GroupSelection))
		{
			deselect();
		}
							
		else
		{
			((GroupSelection) currentSelection).removeObject(newSelection);
			view.repaintBounds(currentSelection.getArea().getBounds());
		}
	}
	
	/**
	 * The band starts with zero size at the press point and grows in mouseDragged.
	 */
	private void startUsingRubberBand(Selection newSelection, int x, int y)
	{
		boolean nothingOnTopOfMouse = newSelection == null;
		boolean noSelection = currentSelection == null;
		
		//Add rubberband selection if there is nothing on top and nothing selected
		if(nothingOnTopOfMouse && noSelection)
		{
			usingRubberband = true;
			rubberBandStart.setLocation(x, y);
			rubberBandEnd.setLocation(rubberBandStart);
			rubberBand.setLocation(rubberBandStart);
			rubberBand.setSize(0, 0);
			Debug.log("Start Rubberband.");
		}
	}
	
	//====================================================================================
	// Delete
	//====================================================================================
	
	public DeleteSelectionC deleteSelection()
	{
		// Deletes now, commits the edit, and refuses while a ghost is being dragged.
		return deleteSelection(true, true ,true);
	}
	
	/**
	 * Returns null while banding, with nothing selected, or during a drag when checkGhost is set.
	 * The edit is built in order: a DeselectAction, one deletion per joint of each selected actor,
	 * then the deletion of the selection. With performDelete false, only the selection's deletion
	 * is recorded and nothing is removed, as moveSelection uses it. With fullAction false the
	 * ended edit is returned for the caller to add to its own.
	 */
	public DeleteSelectionC deleteSelection(boolean fullAction, boolean performDelete, boolean checkGhost)
	{
		if(usingRubberband || currentSelection == null || (checkGhost && currentSelection.isDrawingGhost()))
		{
			return null;
		}
		
		Debug.log("Delete Selection");
		DeleteSelectionC edit = new DeleteSelectionC();
		edit.addEdit(new DeselectAction(view, currentSelection, this));
		DeleteSelection deleteAction = null;
				
		//Try Removing Joints
		if(performDelete)
		{
			if(currentSelection instanceof GroupSelection)
			{
				Debug.log("Removing Joints from group");
				
				GroupSelection g = (GroupSelection) currentSelection;
				
				for(Selection s : g.getObjects())
				{
					if(s instanceof ActorSelection)
					{
						removeJoints(edit, (ActorSelection) s);
					}
				}
			}
				
			else if(currentSelection instanceof ActorSelection)
			{
				Debug.log("Removing Joints from single actor");
				removeJoints(edit, (ActorSelection) currentSelection);
			}
		}
		
		deleteAction = undoFactory.createDeleteSelectionAction(currentSelection);
		
		edit.addEdit(deleteAction);
		
		// The selection is removed from the model only after its deletion edit has been created
		// from it.
		if(performDelete)
		{
			currentSelection.delete(model);
			clearSelection();
		}
		
		if(fullAction)
		{
			Debug.log("Commit Delete Selection");
			edit.end();
			view.getUndoManager().commitEdit(edit);
		}
		
		else
		{
			edit.end();
		}
		
		return edit;
	}

	/**
	 * Every joint attached to the actor gets a deletion edit first. Deletion then works from a
	 * separate list, so the model's collection is not walked while joints are removed from the
	 * model. A null collection means the actor has no joints.
	 */
	private void removeJoints(DeleteSelectionC edit, ActorSelection a)
	{
		Debug.log("Try Remove Joints From Actor" + a.getActor().getID());
		
		Collection<JointSelection> list = model.getJointsForActor(a.getActor().getID());
			
		if(list != null)
		{
			ArrayList<JointSelection> toDelete = new ArrayList<JointSelection>();
			
			for(JointSelection j : list)
			{
				Debug.log("Removing Joints From Actor");
				
				edit.addEdit(undoFactory.createDeleteSelectionAction(j));
				toDelete.add(j);
			}
	
			for(int i = 0; i < toDelete.size(); i++)
			{
				JointSelection j = toDelete.get(i);
				j.delete(model);
			}
		}
	}
	
	/**
	 * True only during a drag-move, when the ghost is drawn and no band is in use.
	 */
	private boolean isGhostActive()
	{
		return !usingRubberband && currentSelection != null && currentSelection.isDrawingGhost();
	}
	
	/**
	 * Re-places the ghost under the pointer when snapping is switched mid-drag, so it snaps or
	 * unsnaps at once.
	 */
	private void updateGhostPos()
	{
		if(isGhostActive())
		{
			Point mouse = view.getMousePosition();
			
			//the mouse may be outside the view
			if(mouse != null)
			{
				setGhostPos((int)(mouse.x / view.getZoomScale()), (int)(mouse.y / view.getZoomScale()));
			}
		}
	}
	
	private void startSnapToGrid()
	{
		view.setSnapToGrid(true);
		updateGhostPos();
	}

	private void endSnapToGrid()
	{
		view.setSnapToGrid(false);
		updateGhostPos();
	}
	
	/**
	 * The event is consumed so later listeners see it as handled. Each key event carries one key
	 * code, so only dx or only dy is set. Example: with tiles selected or snapping on, a right
	 * arrow on a 32-wide grid moves by 32; otherwise by 1 scene unit.
	 */
	private void nudge(KeyEvent e)
	{
		e.consume();
		int dx = 0;
		int dy = 0;
		
		if(e.getKeyCode() == KeyEvent.VK_UP)
		{
			dy = -1;
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_DOWN)
		{
			dy = 1;
		}
		
		if(e.getKeyCode() == KeyEvent.VK_LEFT)
		{
			dx = -1;
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_RIGHT)
		{
			dx = 1;
		}
		
		if(!usingRubberband)
		{
			if(currentSelection != null && (dx != 0 || dy != 0))
			{
				MoveSelection nudgeAction = moveSelection(dx, dy, true, true, true);
				
				if(nudgeAction != null)
				{
					view.getUndoManager().commitEdit(nudgeAction);
				}
			}
		}
	}
	
	/**
	 * Always multiplies by the tile size, translates the selection first and moves it back if its
	 * new area leaves the scene. The edit it returns is created before the translation.
	 */
	public OldMoveSelection moveSelectionOld(int dx, int dy, boolean scroll, boolean checkBounds)
	{
		if(currentSelection == null)
		{
			return null;
		}
		
		//Don't create the undo if moving empty selection
		if(currentSelection.getNumObjects() <= 0)
		{
			return null;
		}
		
		//assume tiles are how you draw them
		dx *= model.getTileWidth();
		dy *= model.getTileHeight();
		OldMoveSelection nudgeAction = undoFactory.createOldNudgeSelectionAction(dx, dy, currentSelection, scroll);
		Debug.log("Translating selection: " + currentSelection + " by (" + dx + "," + dy + ")");
		dirtyOld.setBounds(currentSelection.getArea().getBounds());
		currentSelection.translate(model, dx, dy);
		
		if(checkBounds)
		{
			boolean inBounds = withinBounds(currentSelection.getArea().getBounds());
			
			if(!inBounds)
			{
				Debug.log("Out of Bounds");
				currentSelection.translate(model, -dx, -dy);
				return null;
			}
		}
		
		view.repaintWithTolerance(dirtyOld);
		
		if(scroll)
		{
			view.scrollRectToVisible(currentSelection.getBounds());
		}
		
		repaintSelection();
		return nudgeAction;
	}
	
	/**
	 * Moves the selection by (dx, dy) and returns one MoveSelection edit, or null for no
	 * selection, a joint, an empty selection, or a move that would leave the scene. Actors,
	 * regions and terrain regions are moved at once, each with its own MoveActor edit. Tiles are
	 * moved by recording a deletion of the old cells and one PlaceTiles edit per tile at its new
	 * cell. The edit also carries the selections to restore on undo and on redo.
	 */
	public MoveSelection moveSelection(int dx, int dy, boolean scroll, boolean checkBounds, boolean usedKeyboard)
	{
		if(currentSelection == null || currentSelection instanceof JointSelection)
		{
			return null;
		}
		
		//Don't create the undo if moving empty selection
		if(currentSelection.getNumObjects() <= 0)
		{
			return null;
		}
		
		// Only keyboard moves are scaled to tile steps; a drag already gives scene units, snapped
		// by setGhostPos.
		if(usedKeyboard && (currentSelection.containsTiles() || view.snapToGrid()))
		{
			//assume tiles are how you draw them
			dx *= model.getTileWidth();
			dy *= model.getTileHeight();
		}
		
		Debug.log("Translating selection: " + currentSelection + " by (" + dx + "," + dy + ")");
		dirtyOld.setBounds(currentSelection.getArea().getBounds());

		//This code moves The current selection, AND handles moving/creating tiles
		MoveSelection nudgeAction = undoFactory.createNudgeSelectionAction(dx, dy, currentSelection);
		
		// The translated area is checked before anything moves, so a refused move leaves the scene
		// untouched.
		if(checkBounds)
		{
			Rectangle check = currentSelection.getArea().getBounds();
			check.translate(dx, dy);
			boolean inBounds = withinBounds(check);
			
			if(!inBounds)
			{
				Debug.log("Out of Bounds");
				return null;
			}
		}
		
		GroupSelection justTiles = new GroupSelection();
		Selection toSelectOnRedo = new GroupSelection();
		Selection toSelectOnUndo = new GroupSelection();

		for(Selection s : currentSelection.getObjects())
		{
			if(s instanceof ActorSelection || s instanceof RegionSelection || s instanceof TerrainRegionSelection)
			{
				if(s instanceof RegionSelection || s instanceof TerrainRegionSelection)
				{
					//a region is selected on its own
					toSelectOnRedo = s;
					toSelectOnUndo = s;
				}

				MoveActor move = undoFactory.createMoveSelectionAction(s.getX() + dx, s.getY() + dy, s);
				s.setLocation(model, s.getX() + dx, s.getY() + dy);
				toSelectOnRedo.addObject(s);
				toSelectOnUndo.addObject(s);
				nudgeAction.addEdit(move);
			}
			
			else if(s instanceof TileSelection)
			{
				justTiles.addObject(s);
			}
		}

		ArrayList<PlaceTiles> ta = new ArrayList<PlaceTiles>();
		
		// True in every actor or tile mode; in joint and region modes tiles are left alone and the
		// region stays selected.
		boolean movingTiles = view.isWorkingWithActorsAndTiles() || view.isWorkingWithTiles() || view.isWorkingWithActors();
		
		if(movingTiles)
		{
			//Move tiles by creating and deleting the ones where this selection is right now
			deselect();
			select(justTiles);

			if(!(currentSelection instanceof ActorSelection) && currentSelection.getNumObjects() > 0)
			{
				DeleteSelectionC d = deleteSelection(false, false, false);
				nudgeAction.addEdit(d);
			}
			
			for(Selection s : currentSelection.getObjects())
			{
				if(s instanceof TileSelection)
				{
					TileSelection tile = (TileSelection) s;
					ArrayList<EditableTile> l = new ArrayList<EditableTile>(1);
					l.add(tile.getTile());
					// Each tile is placed one cell over from its old place with a 1-by-1 brush;
					// the undo group gets a tile selection at the old place and the redo group one
					// at the new place.
					PlaceTiles edit = undoFactory.createPlaceTilesAction(s.getLayer(), s.getX() + dx, s.getY() + dy, new TileBrush(1, 1, l), true);
					toSelectOnUndo.addObject(new TileSelection(s.getLayer(), s.getX(), s.getY(), model.getTileWidth(), model.getTileHeight(), tile.getTile()));
					toSelectOnRedo.addObject(new TileSelection(s.getLayer(), s.getX() + dx, s.getY() + dy, model.getTileWidth(), model.getTileHeight(), tile.getTile()));
					nudgeAction.addEdit(edit);
					ta.add(edit);
				}
			}
		}

		nudgeAction.setUndoGroup(toSelectOnUndo);
		nudgeAction.setRedoGroup(toSelectOnRedo);
		nudgeAction.end();
		
		// Old tiles are deleted before the new ones are placed, so a short move where old and new
		// cells overlap does not erase freshly placed tiles. In other modes nothing was recorded
		// to delete.
		if(movingTiles && !(currentSelection instanceof ActorSelection) && !(currentSelection instanceof RegionSelection) && !(currentSelection instanceof TerrainRegionSelection) && currentSelection.getNumObjects() > 0)
		{
			currentSelection.delete(model);
			clearSelection();

			//place the moved tiles
			for(PlaceTiles edit : ta)
			{
				// Applies each placement directly; the same edits are already inside nudgeAction
				// for undo and redo.
				edit.act();
			}
		}

		//regions are not reselected here
		if(!(currentSelection instanceof RegionSelection) && !(currentSelection instanceof TerrainRegionSelection))
		{
			// After a tile move the selection was cleared, so the moved actors and new tiles are
			// selected again from the redo group.
			select(toSelectOnRedo);
		}
		
		view.repaintWithTolerance(dirtyOld);
		return nudgeAction;
	}
	
	//====================================================================================
	// Unused Methods
	//====================================================================================
	
	public void mouseClicked(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}

	/**
	 * ActionListener is implemented with no handling of action events.
	 */
	public void actionPerformed(ActionEvent e)
	{
	}
	
	//====================================================================================
	// Interaction / Key Pressing
	//====================================================================================
	
	public void keyPressed(KeyEvent e)
	{
		if(view.usingSelect())
		{
			// Ctrl counts as held for the Ctrl or Meta key itself, or for any key whose modifiers
			// exactly equal the platform's menu shortcut mask.
			if(e.getKeyCode() == KeyEvent.VK_META || e.getKeyCode() == KeyEvent.VK_CONTROL || e.getModifiers() == Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())
			{
				ctrlDown = true;
			}
			
			// Shift starts snapping; Delete or Backspace deletes with an undo edit; the arrow keys
			// nudge. These are exclusive, so one key event does at most one of them.
			if(e.getKeyCode() == KeyEvent.VK_SHIFT)
			{
				startSnapToGrid();
			}
	
			else if(e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
			{
				deleteSelection();
			}
	
			//Nudge the selection with the arrow keys
			else if(e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT)
			{
				nudge(e);
			}

		}
	}

	public void keyReleased(KeyEvent e)
	{
		// Ctrl is let go by the same three tests used in keyPressed; Shift ends snapping and
		// re-places any ghost.
		if(view.usingSelect())
		{
			if(e.getKeyCode() == KeyEvent.VK_META || e.getKeyCode() == KeyEvent.VK_CONTROL || e.getModifiers() == Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())
			{
				ctrlDown = false;
			}
			
			if(e.getKeyCode() == KeyEvent.VK_SHIFT)
			{
				endSnapToGrid();
			}
		}
		
		// Shift let go under another tool still ends the snapping it began under this one.
		else if(e.getKeyCode() == KeyEvent.VK_SHIFT)
		{
			view.setSnapToGrid(false);
		}
	}

	/**
	 * Called on every move and press: it resets both handle modes, finds the actor under the
	 * pointer, tests the selection's handles, then sets the cursor and rollover and repaints the
	 * old and new rollover areas. Tiles, groups with tiles and empty groups have no handles. In
	 * joint and region modes the handles are tested but neither mode is set.
	 */
	public void detectRollover(int mouseX, int mouseY)
	{
		Selection s = model.getActorAtPoint(mouseX, mouseY, view.isWorkingOnCurrentLayer());
		Rectangle oldBounds = null;
		rotateMode = false;
		
		scaleMode = false;
		scaleType = -1;
		
		// Rotate handles are 19 by 19 squares set 3 units outside each corner; scale handles are 6
		// by 6 squares centred on the corners and edge midpoints. Example: bounds (100, 100, 40,
		// 20) put the top-left rotate square at (78, 78), the top-left scale handle at (97, 97)
		// and the middle-right handle at (137, 107).
		int dx = 19;
		int dy = 19;
		int offX = 3;
		int offY = 3;
		
		if(rollover != null)
		{
			oldBounds = rollover.getArea().getBounds();
		}
		
		if(currentSelection != null)
		{
			//make sure current selection isn't a single tile or a group containing tiles
			boolean OK = true;
			
			if(currentSelection == null || (currentSelection instanceof TileSelection))
			{
				OK = false;
			}
			
			if(currentSelection instanceof GroupSelection)
			{
				GroupSelection group = (GroupSelection) currentSelection;
				
				if(group.containsTiles() || group.getNumObjects() == 0)
				{
					OK = false;
				}
			}
			
			if(OK)
			{
				Selection actorSel = currentSelection;
				Rectangle r = actorSel.getBounds();
				Rectangle rectOutTopLeft = new Rectangle(r.x - dx - offX, r.y - dy - offY, dx, dy);
				Rectangle rectOutTopRight = new Rectangle(r.x + r.width + offX, r.y - dy - offY, dx, dy);
				Rectangle rectOutBottomLeft = new Rectangle(r.x - dx - offX, r.y+r.height + offY, dx, dy);
				Rectangle rectOutBottomRight = new Rectangle(r.x+r.width + offX, r.y+r.height + offY, dx, dy);
				
				Rectangle rectTopLeft = new Rectangle(r.x - (offX), r.y - (offY), (offX*2), (offY*2));
				Rectangle rectTopRight = new Rectangle(r.x + r.width - (offX), r.y - (offY), (offX*2), (offY*2));
				Rectangle rectBottomLeft = new Rectangle(r.x - (offX), r.y+r.height - (offY), (offX*2), (offY*2));
				Rectangle rectBottomRight = new Rectangle(r.x + r.width - (offX), r.y+r.height - (offY), (offX*2), (offY*2));
				
				Rectangle rectMiddleTop = new Rectangle(r.x + r.width/2 - (offX), r.y - (offY), (offX*2), (offY*2));
				Rectangle rectMiddleBottom = new Rectangle(r.x + r.width/2 - (offX), r.y+r.height - (offY), (offX*2), (offY*2));
				Rectangle rectMiddleLeft = new Rectangle(r.x - (offX), r.y+r.height/2 - (offY), (offX*2), (offY*2));
				Rectangle rectMiddleRight = new Rectangle(r.x + r.width - (offX), r.y+r.height/2 - (offY), (offX*2), (offY*2));
				
				
				// For a turned selection each handle is turned with it about the selection's
				// centre before the pointer test, so handles follow the drawn outline.
				if(actorSel.getAngle()!=0)
				{
					
					//rotate at that time
					float angle = actorSel.getAngle();
					AffineTransform transform = AffineTransform.getRotateInstance(Math.toRadians(angle), actorSel.getX() + actorSel.getWidth()/2, actorSel.getY() + actorSel.getHeight()/2);

					OK = new Area(rectOutTopLeft).createTransformedArea(transform).contains(mouseX, mouseY) ||
					new Area(rectOutTopRight).createTransformedArea(transform).contains(mouseX, mouseY) ||
					new Area(rectOutBottomLeft).createTransformedArea(transform).contains(mouseX, mouseY) ||
					new Area(rectOutBottomRight).createTransformedArea(transform).contains(mouseX, mouseY);
					
					// Later tests overwrite earlier ones, so where handles overlap on a small
					// selection the last match in this order wins.
					scaleType = new Area(rectTopLeft).createTransformedArea(transform).contains(mouseX, mouseY) ? TOP_LEFT_SCALE : scaleType;
					scaleType = new Area(rectTopRight).createTransformedArea(transform).contains(mouseX, mouseY) ? TOP_RIGHT_SCALE : scaleType;
					scaleType = new Area(rectBottomLeft).createTransformedArea(transform).contains(mouseX, mouseY) ? BOTTOM_LEFT_SCALE : scaleType;
					scaleType = new Area(rectBottomRight).createTransformedArea(transform).contains(mouseX, mouseY) ? BOTTOM_RIGHT_SCALE : scaleType;
					scaleType = new Area(rectMiddleTop).createTransformedArea(transform).contains(mouseX, mouseY) ? MIDDLE_TOP_SCALE : scaleType;
					scaleType = new Area(rectMiddleBottom).createTransformedArea(transform).contains(mouseX, mouseY) ? MIDDLE_BOTTOM_SCALE : scaleType;
					scaleType = new Area(rectMiddleLeft).createTransformedArea(transform).contains(mouseX, mouseY) ? MIDDLE_LEFT_SCALE : scaleType;
					scaleType = new Area(rectMiddleRight).createTransformedArea(transform).contains(mouseX, mouseY) ? MIDDLE_RIGHT_SCALE : scaleType;
				}
				
				else
				{
					OK = rectOutTopLeft.contains(mouseX, mouseY) ||
					rectOutTopRight.contains(mouseX, mouseY) ||
					rectOutBottomLeft.contains(mouseX, mouseY) ||
					rectOutBottomRight.contains(mouseX, mouseY);
				
					scaleType = new Area(rectTopLeft).contains(mouseX, mouseY) ? TOP_LEFT_SCALE : scaleType;
					scaleType = new Area(rectTopRight).contains(mouseX, mouseY) ? TOP_RIGHT_SCALE : scaleType;
					scaleType = new Area(rectBottomLeft).contains(mouseX, mouseY) ? BOTTOM_LEFT_SCALE : scaleType;
					scaleType = new Area(rectBottomRight).contains(mouseX, mouseY) ? BOTTOM_RIGHT_SCALE : scaleType;
					scaleType = new Area(rectMiddleTop).contains(mouseX, mouseY) ? MIDDLE_TOP_SCALE : scaleType;
					scaleType = new Area(rectMiddleBottom).contains(mouseX, mouseY) ? MIDDLE_BOTTOM_SCALE : scaleType;
					scaleType = new Area(rectMiddleLeft).contains(mouseX, mouseY) ? MIDDLE_LEFT_SCALE : scaleType;
					scaleType = new Area(rectMiddleRight).contains(mouseX, mouseY) ? MIDDLE_RIGHT_SCALE : scaleType;
				}
				
				if(!view.isWorkingWithJoints() && !view.isWorkingWithRegions() && !view.isWorkingWithTerrainRegions())
				{
					//outer corners rotate, handles scale
					if(OK)
					{
						rotateMode = true;
						rollover = currentSelection;
					}
					
					else if(scaleType != -1)
					{
						scaleMode = true;
						rollover = currentSelection;
					}
				}
			}
		}
		
		// On a handle the cursor shows the action: the top-left to bottom-right corners get the
		// 135 cursor and the other corners the 45 cursor. If rollover is still the selection from
		// an earlier call but no handle is hit now, rollover moves to the actor under the pointer.
		if(rollover != null && rollover == currentSelection)
		{
			if(rotateMode)
			{
				view.setCursor(rotateCursor);
			}
			
			else if(scaleMode)
			{
				if(scaleType == TOP_LEFT_SCALE || scaleType == BOTTOM_RIGHT_SCALE)
				{
					view.setCursor(resize135Cursor);
				}
				
				else if(scaleType == BOTTOM_LEFT_SCALE || scaleType == TOP_RIGHT_SCALE)
				{
					view.setCursor(resize45Cursor);
				}
				
				else if(scaleType == MIDDLE_TOP_SCALE || scaleType == MIDDLE_BOTTOM_SCALE)
				{
					view.setCursor(resizeVertCursor);
				}
				
				else if(scaleType == MIDDLE_LEFT_SCALE || scaleType == MIDDLE_RIGHT_SCALE)
				{
					view.setCursor(resizeHoriCursor);
				}
			}
			
			else if(s != null)
			{
				rollover = s;
				view.setCursor(moveCursor);
			}
			
			else
			{
				rollover = s;
				view.setCursor(oldCursor);
			}
		}
		
		else
		{
			// Off the handles the move cursor appears over any member of a group, and over the
			// selected region or terrain region itself. The edit cursor appears over the selected
			// joint, and the original cursor appears elsewhere.
			rollover = s;
			
			if(s != null && currentSelection instanceof GroupSelection)
			{
				GroupSelection group = (GroupSelection) currentSelection;
		
				if(group.getSingleActor() != null && group.getSingleActor() == s)
				{
					view.setCursor(moveCursor);
				}
				
				else
				{
					for(Selection sel : group.getObjects())
					{
						if(sel == s)
						{
							view.setCursor(moveCursor);
							break;
						}
					}
				}
			}
			
			else if(currentSelection instanceof RegionSelection)
			{
				RegionSelection rs = model.getRegionAtPoint(mouseX, mouseY);
	
				if(rs != null && rs == currentSelection)
				{
					view.setCursor(moveCursor);
				}
				
				else
				{
					view.setCursor(oldCursor);
				}
			}
			
			else if(currentSelection instanceof TerrainRegionSelection)
			{
				TerrainRegionSelection rs = model.getTerrainRegionAtPoint(mouseX, mouseY);
	
				if(rs != null && rs == currentSelection)
				{
					view.setCursor(moveCursor);
				}
				
				else
				{
					view.setCursor(oldCursor);
				}
			}
			
			else if(currentSelection instanceof JointSelection)
			{
				JointSelection js = model.getJointAtPoint(mouseX, mouseY);
				
				if(js != null && js == currentSelection)
				{
					view.setCursor(editCursor);
				}
				
				else
				{
					view.setCursor(oldCursor);
				}
			}
			
			else
			{
				view.setCursor(oldCursor);
			}
		}
		
		// Both the area left and the area entered are repainted, so rollover highlighting appears
		// and disappears.
		if(oldBounds != null)
		{
			view.repaintWithTolerance(oldBounds);
		}
		
		if(s != null)
		{
			view.repaintWithTolerance(s.getArea().getBounds());
		}
	}
	
	/**
	 * May return the current selection while the pointer is on one of its handles, an actor under
	 * the pointer, or null.
	 */
	public Selection getRollover()
	{
		return rollover;
	}
}
