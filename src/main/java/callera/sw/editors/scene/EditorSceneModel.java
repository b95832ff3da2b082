package callera.sw.editors.scene;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import callera.core.engine.actor.IActorType;
import callera.core.lib.actor.ActorInstance;
import callera.core.lib.actor.BaseActorInstance;
import callera.core.lib.joints.CalleraJointDef;
import callera.core.lib.scene.LayerStub;
import callera.core.lib.scene.Region;
import callera.core.lib.scene.SceneModel;
import callera.core.lib.scene.TerrainLayer;
import callera.core.lib.scene.TerrainRegion;
import callera.core.physics.dynamics.joints.DistanceJointDef;
import callera.core.physics.dynamics.joints.PrismaticJointDef;
import callera.core.physics.dynamics.joints.RevoluteJointDef;
import callera.sw.data.EditableTile;
import callera.sw.data.EditableTileset;
import callera.sw.editors.scene.layers.LayerPane;
import callera.sw.editors.scene.layers.LayerRow;
import callera.sw.editors.scene.regions.RegionSelection;
import callera.sw.editors.scene.regions.TerrainRegionSelection;
import callera.sw.editors.scene.select.ActorSelection;
import callera.sw.editors.scene.select.GroupSelection;
import callera.sw.editors.scene.select.HingeJointSelection;
import callera.sw.editors.scene.select.JointSelection;
import callera.sw.editors.scene.select.Selection;
import callera.sw.editors.scene.select.SelectionController;
import callera.sw.editors.scene.select.SelectionRenderer;
import callera.sw.editors.scene.select.SlidingJointSelection;
import callera.sw.editors.scene.select.StickJointSelection;
import callera.sw.editors.scene.select.TileSelection;
import callera.sw.editors.scene.undo.AddLayer;
import callera.sw.editors.scene.undo.DeleteColumn;
import callera.sw.editors.scene.undo.DeleteLayer;
import callera.sw.editors.scene.undo.DeleteRow;
import callera.sw.editors.scene.undo.DeleteSelectionC;
import callera.sw.editors.scene.undo.DeletedResource;
import callera.sw.editors.scene.undo.InsertColumn;
import callera.sw.editors.scene.undo.InsertRow;
import callera.sw.editors.scene.undo.OldMoveSelection;
import callera.sw.editors.scene.undo.RemoveLayer;
import callera.sw.editors.scene.undo.ResizeScene;
import callera.sw.loc.LanguagePack;
import callera.sw.util.debug.Debug;

/**
 * Editor-side view of a SceneModel. It wraps each layer, actor, joint, region and terrain region
 * in a selectable object keyed by ID, and records undoable edits for layer changes and scene
 * resizing.
 */
public final class EditorSceneModel
{
	private LanguagePack lang;
	
	// The CORE scene model from which the scene model for the editor will be built
	private SceneModel model;
	
	// The Layer Pane that holds layer items
	private LayerPane table;
	
	// The Drawing Area
	// We need to hold a reference to this to be able to make repaint calls during certain operations
	private Designer canvas;
	
	// The world's gravity
	@SuppressWarnings("unused")
	private float xGravity, yGravity;
	
	//Joint Definitions
	private HashMap<Integer,CalleraJointDef> joints;
	
	//Joint Representations
	//NOTE: When a joint is selected, there are really two selected items: the representation and the definition it is tied to.
	private HashMap<Integer,JointSelection> jointSelections;
	
	//Associates actors with joints so that a quick lookup when dragging an object is possible.
	private HashMap<Integer,HashMap<Integer,JointSelection>> actorToJoints;
	
	// Layers in the scene
	private HashMap<Integer, Layer> layers;
	
	// The master list of actors in the scene
	private HashMap<Integer, ActorSelection> actors;

	// The sorted list of layers to be rendered
	// On a redraw, the layers to be rendered must be rendered in the proper order
	private ArrayList<Layer> sorted;
	
	//Regions in the scene
	private HashMap<Integer,Region> regions;
	
	//Region representations
	//NOTE: When a region is selected, there are really two selected items: the representation and the definition it is tied to.
	private HashMap<Integer,RegionSelection> regionSelections;
	
	//Terrain regions in the scene
	private HashMap<Integer,TerrainRegion> terrainRegions;
	
	//TerrainRegion representations
	//NOTE: When a region is selected, there are really two selected items: the representation and the definition it is tied to.
	private HashMap<Integer,TerrainRegionSelection> terrainRegionSelections;
	
	// Memory
	// A flag that indicates whether the sorted layers need to be refreshed - used for caching
	// The model is flagged as dirty when a layer orders swap
	private boolean dirty;

	// Keeps track of the number of layers of a given color
	private HashMap<Color, Integer> colors;

	// Set while a row or column is inserted or deleted, so hidden layers are shifted too
	private boolean resizing;
	
	// Constructor	
	public EditorSceneModel(Designer canvas, SceneModel model)
	{		
		this.lang = LanguagePack.get();
		
		joints = new HashMap<Integer,CalleraJointDef>();
		jointSelections = new HashMap<Integer,JointSelection>();
		actorToJoints = new HashMap<Integer,HashMap<Integer,JointSelection>>();	
		
		layers = new HashMap<Integer, Layer>();
		sorted = null;
		actors = new HashMap<Integer, ActorSelection>();
		terrainRegions = new HashMap<Integer,TerrainRegion>();
		terrainRegionSelections = new HashMap<Integer,TerrainRegionSelection>();
		regions = new HashMap<Integer,Region>();
		regionSelections = new HashMap<Integer,RegionSelection>();
		
		colors = new HashMap<Color, Integer>();
		// All eight handle colours start at zero so that chooseColor hands out each of them before
		// reusing any.
		colors.put(Color.GREEN, 0);
		colors.put(Color.ORANGE, 0);
		colors.put(Color.BLUE, 0);
		colors.put(Color.RED, 0);
		colors.put(Color.DARK_GRAY, 0);
		colors.put(Color.MAGENTA, 0);
		colors.put(Color.YELLOW, 0);
		colors.put(Color.PINK, 0);
		
		dirty = true;
		
		// Set the Drawing Area
		this.canvas = canvas;
				
		// Set the model
		this.model = model;
	
		// Init layers from the model
		for(Object l : model.getLayers().values())
		{
			LayerStub layer = (LayerStub) l;			
			layers.put(layer.getID(), new Layer(canvas, this, layer.getID(), layer.getName(), layer.getZOrder(), layer.getHandleColor(), true));
			
			// A handle colour outside the preset eight is tracked as well, so later increments and
			// decrements on it find a key.
			if (!(colors.containsKey(layer.getHandleColor())))
				colors.put(layer.getHandleColor(), 1);
			else
				colors.put(layer.getHandleColor(), colors.get(layer.getHandleColor()) + 1);
		}
		
		// No layers? Create one!
		if(layers.size() == 0)
		{
			// An empty scene always gets layer 0, so there is a layer to work on. Its colour is
			// counted as used.
			layers.put(0, new Layer(canvas, this, 0, lang.get("scene.layer", new String[] { "0" }), 0, SelectionRenderer.BLUE_HANDLE, true));
			colors.put(SelectionRenderer.BLUE_HANDLE, 1);
		}
		
		// Get initial scene properties
		int width = model.getWidth();
		int height = model.getHeight();
		
		// Create scene buckets
		refreshBuckets(width, height);
		
		// Add actors to the scene
		for(BaseActorInstance a : model.getActors())
		{
			// Actors are added before joints because addJoint only indexes a joint under actors
			// that are already in the map.
			addActor(a);
		}
		
		//Add joints to the scene.
		for(CalleraJointDef j : model.getJoints())
		{
			addJoint(j, true);
		}
		
		//Add regions to the scene.
		for(Region r : model.getRegions())
		{
			addRegion(r, true);
		}
		
		//Add terrain regions to the scene.
		for(TerrainRegion r : model.getTerrainRegions())
		{
			addTerrainRegion(r, true);
		}
		
		// Set the terrain
		for(TerrainLayer l : model.getTerrain().getAllLayers())
		{
			for(int x = 0; x < model.getWidthInTiles(); ++x)
			{
				for(int y = 0; y < model.getHeightInTiles(); ++y)
				{
					EditableTile tile = l.getTileAt(x, y);
				
					if (tile != null)
					{
						setTileAt(l.getLayerID(), x, y, tile);
					}
				}
			}
		}	
	}

	// ---------------------------------------------------
	// LAYER ACTION REFRESH
	// ---------------------------------------------------
		
	public void refreshLayerActions()
	{
		table.refreshLayerActions();
	}
	
	// ---------------------------------------------------
	// LAYER ACTIONS
	// ---------------------------------------------------
	
	/**
	 *  Moves the layer of a given ID up
	 */
	public void moveLayerUp(int layerID)
	{
 		// The table must have a layer above this one. The two z-orders are swapped, and the flag
 		// forces a resort on the next draw.
 		Layer above = table.getLayerAbove(layerID);
 		Layer curr = getLayer(layerID);
 		
 		int aboveLayer = above.getZOrder();
 		int currLayer = curr.getZOrder();
 		
 		above.setZOrder(currLayer);
 		curr.setZOrder(aboveLayer);
 		
 		dirty = true;
 		
 		canvas.repaint();
 	}
	
	/**
	 *  Moves the layer of a given ID down
	 */
	public void moveLayerDown(int layerID)
	{
		// The table must have a layer below this one. The two z-orders are swapped, and the flag
		// forces a resort on the next draw.
		Layer below = table.getLayerBelow(layerID);
		Layer curr = getLayer(layerID);
		
		int belowLayer = below.getZOrder();
		int currLayer = curr.getZOrder();
		
		below.setZOrder(currLayer);
		curr.setZOrder(belowLayer);
		
		dirty = true;
		
		canvas.repaint();
	}
	
	/**
	 * Adds a layer to the scene, places it in the table, and creates an add layer undo.
	 */
	public void addLayer()
	{
		Layer layer = createNewLayer();
		LayerRow row = new LayerRow(layer);
		
		// The new layer's row goes in at table position 0. The undo is committed once the layer is
		// already in the model and the table.
		table.addLayer(row, 0);
		
		AddLayer layerAction = new AddLayer(layer, this, canvas);	
		canvas.getUndoManager().commitEdit(layerAction);
	}
	
	/**
	 * Create a new Layer and return it
	 */
	public Layer createNewLayer()
	{
		// Every existing order is raised by one before the top order is read, leaving a free slot
		// for the new layer. Example: the top layer has order 0 and the others have 1 and 2; after
		// the shift they are 1, 2 and 3, and the new layer gets 0.
		normalizeOrders();
		
		// One past the highest ID in use, so gaps are never reused: IDs 0, 2 and 5 give 6.
		int ID 			= nextLayerID();			
		int order 		= topLayerOrder() - 1;
		
		Color color = chooseColor();
		
		// Create and add the layer to the model
		Layer newLayer = new Layer(canvas, this, ID, lang.get("scene.layer", new String[] {"" + ID}), order, color, true);	
		layers.put(ID, newLayer);
		colors.put(color, colors.get(color) + 1);
		
		return newLayer;
	}
	
	public void incrementColor(Color color)
	{
		// The colour must already be a key in colors; for an unknown colour, get returns null and
		// unboxing it throws NullPointerException.
		colors.put(color, colors.get(color) + 1);
	}
	
	public void decrementColor(Color color)
	{
		colors.put(color, colors.get(color) - 1);
	}
	
	/**
	 * Choose an unused color for the new layer, or else the least used one
	 */
	private Color chooseColor()
	{		
		// HashMap iteration order is unspecified, so which unused colour is picked first is not
		// fixed.
		for (Color c : colors.keySet())
			if (colors.get(c) == 0)
				return c;
		
		// Falls back to the least used colour; on a tie, the first one met in iteration wins. The
		// blue default only survives an empty map, and colors never has keys removed.
		int min = Integer.MAX_VALUE;
		Color minColor = Color.BLUE;
		for (Color c : colors.keySet())
		{
			if (colors.get(c) < min)
			{
				minColor = c;
				min = colors.get(c);
			}
		}
		
		return minColor;
	}
	
	/**
	 * Shifts the order of every existing layer up by one, so that there is room for a new top layer
	 */
	private void normalizeOrders()
	{
		for (Layer l : layers.values())
			l.setZOrder(l.getZOrder() + 1);
	}
	
	private int nextLayerID()
	{
		int ID = -1;
		
		for(Layer l : layers.values())
		{
			ID = Math.max(ID, l.getID());
		}
		
		return ID + 1;
	}
	
	private int topLayerOrder()
	{
		return getTopLayer().getZOrder();
	}
	
	/**
	 * Restores a layer, and places it in the right position
	 */
	public void restoreLayer(int pos, Layer layer)
	{
		incrementColor(layer.getHandleColor());
		layer.setVisible(true);
		layers.put(layer.getID(), layer);
		table.addLayer(new LayerRow(layer), pos); 
		
		// The orders follow the list again, as an undone add leaves the others raised.
		for(Layer l : layers.values())
		{
			l.setZOrder(table.getPosition(l.getID()));
		}
		
		dirty = true;
		canvas.setWorkingLayer(layer.getID());
		canvas.getModel().refreshLayerActions();
	}
	
	/**
	 * Soft deletes a layer. Used by the Layer Actions
	 */
	public void deleteLayer(int pos, int layerID)
	{
		// All objects on the layer are selected and deleted as one edit before the layer itself is
		// removed. Both steps go into a single compound, so one undo step covers them.
		SelectionController c = canvas.getSelectionController();
				
		c.selectAll(layerID);
		
		// An actor turned wholly off the scene lies in no bucket, so it is added by its layer.
		GroupSelection onLayer = (GroupSelection) c.getCurrentSelection();
		
		for(ActorSelection a : actors.values())
		{
			if(a.getLayer() == layerID)
			{
				onLayer.addObject(a);
			}
		}
		
		DeleteSelectionC action = c.deleteSelection(false, true, true);
		
		DeleteLayer layerAction = new DeleteLayer(pos, layers.get(layerID), this, canvas);
		// redo applies the layer deletion now, so the compound is committed with its work already
		// done.
		layerAction.redo();
	
		RemoveLayer compound = new RemoveLayer();
		compound.addEdit(action);
		compound.addEdit(layerAction);
		
		compound.addEdit(new RemoveLayer()); 
		
		compound.end();
		canvas.getUndoManager().commitEdit(compound);
	}
	
	/**
	 * Removes a layer from the model
	 */
	public void removeLayer(int layerID)
	{
		// The colour is read through the map, so it must be decremented before the layer is
		// removed from it.
		decrementColor(layers.get(layerID).getHandleColor());
		layers.remove(layerID);
		table.removeLayer(layerID);
		canvas.getModel().refreshLayerActions();
	}
	
	/**
	 * Switches the layer in the table
	 */
	public void switchLayer(int newLayer)
	{
		table.selectLayer(newLayer);
	}
	
	/**
	 * Makes the layers of the objects within a selection visible
	 */
	public void makeLayerVisible(Selection group)
	{
		// Nested groups are walked recursively, so every leaf's layer is made visible.
		if(group instanceof GroupSelection)
		{
			for(Selection s : ((GroupSelection) group).getObjects())
			{
				if (s instanceof GroupSelection)
					makeLayerVisible((GroupSelection) s);
				else
					table.makeLayerVisible(s.getLayer());
			}
		}
		else
		{
			makeLayerVisible(group.getLayer());
		}
	}
	
	/**
	 * Ensures that the layer is visible, and if not, change its state
	 */
	public void makeLayerVisible(int layerID)
	{
		table.makeLayerVisible(layerID);
	}
	
	public void setTable(LayerPane table)
	{
		this.table = table;
	}
	
	public LayerPane getTable()
	{
		return table;
	}
	
	public Designer getCanvas()
	{
		return canvas;
	}
	
	public SceneModel getModel()
	{
		return model;
	}
	
	public Rectangle getSceneBounds()
	{
		return new Rectangle(0, 0, getWidth(), getHeight());
	}
	
	/**
	 * Returns the width of the editable scene
	 */
	public int getWidth()
	{
		return model.getWidth();
	}
	
	/**
	 * Returns the height of the editable scene
	 */
	public int getHeight()
	{
		return model.getHeight();
	}
	
	/**
	 * Returns the width of tiles in the scene
	 */
	public int getTileWidth()
	{
		return model.getTileWidth();
	}
	
	/**
	 * Returns the height of tiles in the scene
	 */
	public int getTileHeight()
	{
		return model.getTileHeight();
	}
	
	public int getNumLayers()
	{
		return layers.size();
	}
	
	public Layer getLayer(int layerID)
	{
		return layers.get(layerID);
	}
	
	/**
	 * Returns the layers sorted in the drawing order
	 */
	public List<Layer> getSortedLayers()
	{
		if (sorted == null || dirty)
		{
			sorted = new ArrayList<Layer>(getNumLayers());
		
			for (Layer l : getLayers())
			{
				sorted.add(l);
			}
		
			Collections.sort(sorted, new Layer.OrderComparator());
		}
		
		return sorted;
	}
	
	public List<Layer> getReverseSortedLayers()
	{
		List<Layer> toReturn = getSortedLayers();
		
		if (toReturn != null)
		{
			// This reverses the same list object that getSortedLayers returned, so any caller
			// still holding that list sees the reversed order too.
			Collections.reverse(toReturn);
			// The cached list has just been reversed in place, so setting the flag makes the next
			// getSortedLayers call rebuild it in drawing order instead of returning the reversed
			// list.
			dirty = true;
		}
		
		return toReturn;
	}
	
	/**
	 * @return A list of layers in the scene
	 */
	public Collection<Layer> getLayers()
	{
		return layers.values();
	}
	
	// ---------------------------------------------------
	// OBSERVERS
	// ---------------------------------------------------
	
	/**
	 * Observer that is called when a Tileset is deleted
	 */
	public void onDeleteTileset(EditableTileset t)
	{
		Debug.log("Removing Tileset");
		
		for(TerrainLayer l : model.getTerrain().getAllLayers())
		{
			for(int x = 0; x < model.getWidthInTiles(); ++x)
			{
				for(int y = 0; y < model.getHeightInTiles(); ++y)
				{
					EditableTile tile = l.getTileAt(x, y);
				
					// Tiles are matched by the ID of their parent tileset, not by reference.
					if (tile != null && tile.getParent().getID() == t.getID())
					{
						removeTileAt(l.getLayerID(), x, y);
					}
				}
			}
		}	
		
		canvas.getSelectionController().deselect();
		
		canvas.repaint();
		
		// Earlier edits are dropped and replaced by a DeletedResource marker, so older steps
		// cannot be undone over tiles that have just been removed.
		canvas.getUndoManager().discardAllEdits();
		canvas.getUndoManager().addEdit(new DeletedResource());
	}
	
	/**
	 * Observer that is called when a Tileset is modified - removes tiles that no longer exist in it
	 */
	public void onModifyTileset(EditableTileset t)
	{
		Debug.log("Modified Tileset");
		
		for(TerrainLayer l : model.getTerrain().getAllLayers())
		{
			for(int x = 0; x < model.getWidthInTiles(); ++x)
			{
				for(int y = 0; y < model.getHeightInTiles(); ++y)
				{
					EditableTile tile = l.getTileAt(x, y);
				
					// Only tiles whose ID no longer resolves in their own tileset are removed.
					if (tile != null && tile.getParent().getID() == t.getID() && tile.getParent().getTile(tile.getID()) == null)
					{
						removeTileAt(l.getLayerID(), x, y);
					}
				}
			}
		}	
		
		canvas.getSelectionController().deselect();
		canvas.repaint();
		
		canvas.getUndoManager().discardAllEdits();
		canvas.getUndoManager().addEdit(new DeletedResource());
	}
	
	// ---------------------------------------------------
	// Actor Buckets
	// ---------------------------------------------------
	
	public void refreshBuckets(int width, int height)
	{
		// Each layer rebuilds its buckets for the new size, and then every actor is placed again.
		for(Layer l : layers.values())
		{
			l.refreshBuckets(width, height);
		}
		
		for(Integer i : actors.keySet())
		{	
			addActorToBuckets(i);
		}
	}
	
	public void addActorToBuckets(int ID)
	{
		ActorSelection a = actors.get(ID);
		
		if(a != null)
		{
			int layer = a.getLayer();
			// The actor's layer must be present in layers; otherwise this throws
			// NullPointerException.
			layers.get(layer).addActorToBuckets(a);
		}
	}
	
	public void removeActorFromBuckets(int ID)
	{
		ActorSelection a = actors.get(ID);
		
		if(a != null)
		{
			int layer = a.getLayer();
			layers.get(layer).removeActorFromBuckets(a);
		}
	}
	
	public void refreshActor(int ID)
	{
		ActorSelection a = getActor(ID);
		
		if(a != null)
		{
			int layer = a.getLayer();
			layers.get(layer).refreshActor(a);
		}
	}
	
	// ---------------------------------------------------
	// ACTORS
	// ---------------------------------------------------
	
	/**
	 * Add an actor to the scene model
	 */
	public void addActor(BaseActorInstance a)
	{
		actors.put(a.getID(), new ActorSelection(a));
		addActorToBuckets(a.getID());
	}
	
	/**
	 * Get an actor in the scene by ID
	 */	
	public ActorSelection getActor(int ID)
	{
		return actors.get(ID);
	}
	
	/**
	 * Remove an actor from the scene
	 */
	public void removeActor(int ID)
	{
		// Must run before the map removal, because removeActorFromBuckets finds the actor's layer
		// by looking its ID up in actors.
		removeActorFromBuckets(ID);
		actors.remove(ID);
	}
	
	/**
	 * Return a collection of all actors in the scene
	 */
	public Collection<ActorSelection> getActors()
	{
		return actors.values();
	}
	
	/**
	 * Remove all actors of a given type from the scene
	 */
	public void removeAllActorsOfType(IActorType type)
	{
		// IDs are gathered first and removed in a second pass, since removing from actors while
		// iterating its key set would throw ConcurrentModificationException.
		ArrayList<Integer> actorsToRemove = new ArrayList<Integer>();
		
		for(int ID : actors.keySet())
		{
			ActorSelection as = actors.get(ID);
			ActorInstance ai = (ActorInstance) as.getActor();
			IActorType t = (IActorType) ai.getActorType();
			
			if(type.getID() == t.getID())
			{
				actorsToRemove.add(ID);
			}
		}
		
		for(int ID : actorsToRemove)
		{
			removeActor(ID);
		}
	}
	
	/**
	 * Returns the next free actor ID in the scene
	 */
	public int getNextActorID()
	{
		// Starts at 0, so the first actor ID is 1, unlike joints, regions and layers, whose first
		// ID is 0. IDs 3 and 7 give 8.
		int toReturn = 0;
		
		for(int ID : actors.keySet())
		{
			toReturn = Math.max(toReturn, ID);
		}
		
		return toReturn + 1;
	}
	
	/**
	 * Returns a List of the Actors in the given layer
	 * This means all the actors, and not just the actors in the given region
	 */
	public List<ActorSelection> getActorsInLayer(int layerID)
	{
		Layer l = layers.get(layerID);
		List<ActorSelection> toReturn;
		
		// Null for an unknown layer ID; otherwise, whatever list the layer returns.
		if (l != null)
		{
			toReturn = l.getActors();
		}
		else
		{
			toReturn = null;
		}
		
		return toReturn;
	}
	
	/**
	 * Returns a collection of the actors in the given region, across layers
	 */
	public GroupSelection getActorsInRegion(GroupSelection toReturn, Rectangle region, boolean strict)
	{		
		// Hidden layers are skipped, except while resizing. Results accumulate into the passed-in
		// group, which is returned.
		for (Layer l : layers.values())
		{
			if (l.isVisible() || resizing)
				toReturn = l.getActorsInRegion(toReturn, region, strict);
		}
		
		return toReturn;
	}

	
	public GroupSelection getActorsInRegion(Rectangle region, boolean strict)
	{
		return getActorsInRegion(new GroupSelection(), region, strict);
	}
	
	/**
	 * Returns a collection of the actors in a given region on a layer
	 */
	public GroupSelection getActorsInRegion(int layerID, Rectangle region, boolean strict)
	{
		Layer l = layers.get(layerID);
		GroupSelection toReturn;
		
		if (l != null)
		{
			// Unlike the cross-layer overload, this one does not skip hidden layers.
			toReturn = l.getActorsInRegion(region, strict);
		}
		else
		{
			toReturn = null;
		}
		
		return toReturn;
	}
	
	/**
	 * Returns an actor that contains x and y
	 */
	public ActorSelection getActorAtPoint(int layerID, int x, int y)
	{
		Layer l = layers.get(layerID);
		ActorSelection toReturn;
		
		if (l != null)
			toReturn = l.getActorAtPoint(x, y);
		else
			toReturn = null;
		
		return toReturn;
	}
	
	// ---------------------------------------------------
	// BACKGROUND - TILES
	// ---------------------------------------------------
	
	/**
	 * Get the tile at a position by their indices
	 */	
	public TileSelection getTileAt(int layerID, int x, int y)
	{
		return layers.get(layerID).getTileAt(x, y);
	}
	
	public void setTileAt(int layerID, int x, int y, EditableTile tile)
	{
		int tw = model.getTileWidth();
		int th = model.getTileHeight();
		
		int tileX = x;
		int tileY = y;
		
		// Coordinates arrive as tile indices. The selection gets pixel positions, but the layer
		// stores it by index. With 16x16 tiles, index (3, 2) becomes a selection at (48, 32)
		// stored in cell (3, 2).
		x *= tw;
		y *= th;
		
		TileSelection obj = new TileSelection(layerID, x, y, tw, th, tile);
		setTileAt(layerID, tileX, tileY, obj);
	}
	
	public void setTileAt(int layerID, int x, int y, TileSelection tile)
	{
		layers.get(layerID).setTileAt(tile, x, y);
	}
	
	/**
	 * Remove a tile at a position by their indices
	 */	
	public void removeTileAt(int layerID, int x, int y)
	{
		layers.get(layerID).deleteTileAt(x, y);		
	}
	
	
	public GroupSelection getTilesInRegion(Rectangle region)
	{
		return getTilesInRegion(new GroupSelection(), region);
	}	
	
	public GroupSelection getTilesInRegion(GroupSelection toReturn, Rectangle region)
	{		
		for (Layer l : layers.values())
		{
			if (l.isVisible() || resizing)
				toReturn = l.getTilesInRegion(toReturn, region);
		}
		
		return toReturn;
	}
	
	public GroupSelection getTilesInRegion(int layerID, Rectangle region)
	{
		GroupSelection toReturn = new GroupSelection();
		
		for (Layer l : layers.values())
		{
			// A hidden or unknown layer yields an empty group, not null.
			if (l.isVisible() && l.getID() == layerID)
				return l.getTilesInRegion(toReturn, region);
		}
		
		return toReturn;
	}
	
	/**
	 * Insert a column into the terrain at the given column.
	 * Shifts that column and all columns in front of it. 
	 */
	public void insertColumn(int col, int amount, ResizeScene action)
	{
		// A caller that passes its own ResizeScene gets these edits appended and must end and
		// commit it itself. When null is passed, the method builds, ends and commits its own.
		boolean passedParameter = action != null;
		
		if(action == null)
			action = new ResizeScene(canvas, lang.get("tools.inscol"));
		
		// Record an undo for inserting a column
		InsertColumn insert = new InsertColumn(canvas, this, col, amount);
		insert.redo();
		
		// Select everything after and including the column to shift them over
		canvas.getSelectionController().deselect();
		resizing = true;
		// Selects from the column's left pixel edge to the right side of the scene, measured after
		// insert.redo() has run, and a scene's size past its edges, so an actor hanging over one
		// moves too. With 32-pixel tiles and col 3, this starts at x = 96.
		canvas.getSelectionController().selectAllInRegion(new Rectangle(col * model.getTileWidth(), -model.getHeight(), 2 * model.getWidth() - col * model.getTileWidth(), 3 * model.getHeight()), true);
		
		// Record the columns that have been shifted over
		OldMoveSelection nudgeAction = canvas.getSelectionController().moveSelectionOld(amount, 0, false, false);
		resizing = false;
	
		action.addEdit(insert);
		
		if(nudgeAction != null)
		{
			action.addEdit(nudgeAction);
		}
		
		if(!passedParameter)
		{
			action.end();
			canvas.getUndoManager().commitEdit(action);
		}
		
		canvas.getSelectionController().deselect();
	}
	
	/**
	 * Insert a row into the terrain at the given row.
	 * Shifts that row and all rows below it. 
	 */
	public void insertRow(int row, int amount, ResizeScene action)
	{
		boolean passedParameter = action != null;
		
		if(action == null)
			action = new ResizeScene(canvas, lang.get("tools.insrow"));
		
		// Record an undo for inserting a row
		InsertRow insert = new InsertRow(canvas, this, row, amount);
		insert.redo();
		
		// Select everything after and including the row to shift them over
		canvas.getSelectionController().deselect();
		resizing = true;
		// Same as the column case: with 32-pixel tiles and row 2, the region starts at y = 64 and
		// runs to the bottom of the scene and past its edges.
		canvas.getSelectionController().selectAllInRegion(new Rectangle(-model.getWidth(), row * model.getTileHeight(), 3 * model.getWidth(), 2 * model.getHeight() - row * model.getTileHeight()), true);
		
		// Record the rows that have been shifted over
		OldMoveSelection nudgeAction = canvas.getSelectionController().moveSelectionOld(0, amount, false, false);
		resizing = false;
		
		action.addEdit(insert);
		
		if(nudgeAction != null)
		{
			action.addEdit(nudgeAction);
		}
		
		if(!passedParameter)
		{
			action.end();
			canvas.getUndoManager().commitEdit(action);
		}
		
		canvas.getSelectionController().deselect();
	}
	
	/**
	 * Deletes the column at the given column. 
	 * Shifts the column over to take the spot of the deleted column.
	 */
	public void deleteColumn(int col, int amount, ResizeScene action)
	{
		// Paired with restoreMode at the end of the method, so the canvas returns to its prior
		// mode after actors and tiles have been edited together.
		canvas.cacheMode();
		canvas.workWithActorsAndTiles();
		
		boolean passedParameter = action != null;
		
		if(action == null)
			action = new ResizeScene(canvas, lang.get("tools.delcol"));
		
		// Select the column to delete
		canvas.getSelectionController().deselect();
		resizing = true;
		canvas.getSelectionController().selectAllInRegion(new Rectangle(col * model.getTileWidth(), 0, model.getTileWidth(), model.getHeight()), false);
	
		// Record the deleting of the column
		DeleteSelectionC delete = canvas.getSelectionController().deleteSelection(false, true, true);
	
		// Select everything that needs to be shifted over
		canvas.getSelectionController().deselect();
		// The shifted region starts one tile past the deleted column: col 3 with 32-pixel tiles
		// gives x = 128, through to the right edge and a scene's size past the edges, so an
		// actor hanging over one moves too.
		canvas.getSelectionController().selectAllInRegion(new Rectangle(col * model.getTileWidth() + model.getTileWidth(), -model.getHeight(), 2 * model.getWidth() - (col * model.getTileWidth() + model.getTileWidth()), 3 * model.getHeight()), true);

		// Record the columns that are shifted over
		OldMoveSelection nudgeAction = canvas.getSelectionController().moveSelectionOld(-amount, 0, false, false);
		resizing = false;
		
		// Record the deleting of a column worth of tiles
		DeleteColumn delColumn = new DeleteColumn(canvas, this, col, amount);
		// Applied after the nudge has been recorded, and added last to the compound so the edits
		// stay in the order they were performed.
		delColumn.redo();
		
		action.addEdit(delete);
		
		if(nudgeAction != null)
		{
			action.addEdit(nudgeAction);
		}
		
		action.addEdit(delColumn);
		
		if(!passedParameter)
		{
			action.end();
			canvas.getUndoManager().commitEdit(action);
		}
		
		canvas.getSelectionController().deselect();
		canvas.restoreMode();
	}
	
	/**
	 * Delete the row at the given row. 
	 * Shifts the row under it over to take the spot of the deleted row.
	 */
	public void deleteRow(int row, int amount, ResizeScene action)
	{
		canvas.cacheMode();
		canvas.workWithActorsAndTiles();
		
		boolean passedParameter = action != null;
		
		if(action == null)
			action = new ResizeScene(canvas, lang.get("tools.delrow"));
	
		// Select the row to delete
		canvas.getSelectionController().deselect();
		resizing = true;
		canvas.getSelectionController().selectAllInRegion(new Rectangle(0, row * model.getTileHeight(), model.getWidth(), model.getTileHeight()), false);
	
		// Record the deleting of the row
		DeleteSelectionC delete = canvas.getSelectionController().deleteSelection(false, true, true);
	
		// Select everything that needs to be shifted over
		canvas.getSelectionController().deselect();
		canvas.getSelectionController().selectAllInRegion(new Rectangle(-model.getWidth(), row * model.getTileHeight() + model.getTileHeight(), 3 * model.getWidth(), 2 * model.getHeight() - (row * model.getTileHeight() + model.getTileHeight())), true);
	
		// Record the rows that are shifted over
		OldMoveSelection nudgeAction = canvas.getSelectionController().moveSelectionOld(0, -amount, false, false);
		resizing = false;
	
		// Record the deleting of a row worth of tiles
		DeleteRow delRow = new DeleteRow(canvas, this, row, amount);
		delRow.redo();
		
		action.addEdit(delete);
		
		if(nudgeAction != null)
		{
			action.addEdit(nudgeAction);
		}
		
		action.addEdit(delRow);
		
		if(!passedParameter)
		{
			action.end();
			canvas.getUndoManager().commitEdit(action);
		}
		
		canvas.getSelectionController().deselect();
		canvas.restoreMode();
	}
		
	// ---------------------------------------------------
	// OBJECT (ACTORS AND TILES)
	// ---------------------------------------------------
	
	/**
	 * Returns the actors and tiles in the given layer by a region
	 */
	public Selection getObjectsInRegion(int layerID, Rectangle region, boolean strict)
	{
		// The layer ID must exist. Actors are collected first, and the tiles are then added into
		// the same group.
		return layers.get(layerID).getTilesInRegion(getActorsInRegion(layerID, region, strict), region);
	}
	
	/**
	 * Returns an object at a given point in the screen
	 */
	public Selection getObjectAtPoint(int layerID, int x, int y)
	{
		// Actors take precedence over tiles at the same point.
		Selection s = getActorAtPoint(layerID, x, y);
		
		if (s != null)
			return s;
		
		return getTileAtPoint(layerID, x, y);
	}
	
	/**
	 * Get a tile at a position by a given pixel value
	 */	
	public TileSelection getTileAtPoint(int layerID, int x, int y)
	{
		Layer l = layers.get(layerID);
		
		TileSelection toReturn;
		if (l != null)
			toReturn = l.getTileAt(x / model.getTileWidth(), y / model.getTileHeight());
		else
			toReturn = null;
		
		return toReturn;
		
	}
	
	/**
	 * Returns the layer above a given layer
	 */
	public Layer getLayerAbove(int layerID)
	{
		return table.getLayerAbove(layerID);
	}
	
	/**
	 * Returns the layer below a given layer
	 */
	public Layer getLayerBelow(int layerID)
	{
		return table.getLayerBelow(layerID);
	}
	
	/**
	 * Returns the bottom layer
	 */
	public Layer getBottomLayer()
	{
		return table.getBottomLayer();
	}
	
	/**
	 * Returns the top layer
	 */
	public Layer getTopLayer()
	{
		return table.getTopLayer();
	}
	
	/**
	 * Returns the actors and tiles within a given region
	 */
	public Selection getObjectsInRegion(Rectangle region, boolean strict)
	{
		return getTilesInRegion(getActorsInRegion(region, strict), region);
	}

	/**
	 * Returns an object at a given point
	 */
	public Selection getObjectAtPoint(int x, int y)
	{
		Selection s = getActorAtPoint(x, y);
		
		if (s != null)
			return s;
		
		return getTileAtPoint(x, y);
	}
	
	/**
	 * Returns an actor at a given point
	 */
	public Selection getActorAtPoint(int x, int y)
	{
		return getActorAtPoint(x, y, false);
	}
	
	public Selection getActorAtPoint(int x, int y, boolean respectWorkingLayer)
	{
		return getActorAtPoint(x, y, respectWorkingLayer, 0, 0);
	}
	
	public Selection getActorAtPoint(int x, int y, boolean respectWorkingLayer, int xLeeway, int yLeeway)
	{
		List<Layer> layers = getSortedLayers();
		
		for (Layer l : layers)
		{
			// Layers are tried in sorted order and the first visible hit wins. With
			// respectWorkingLayer set, only the canvas's working layer is searched.
			if (l.isVisible() && (!respectWorkingLayer || l.getID() == canvas.getWorkingLayer()))
			{
				ActorSelection a = l.getActorAtPoint(x, y, xLeeway, yLeeway);
				
				if (a != null)
					return a;
			}
		}
		
		return null;
	}
	
	public GroupSelection getActorsAtPoint(int x, int y)
	{
		GroupSelection g = new GroupSelection();
		List<Layer> layers = getSortedLayers();
		
		for (Layer l : layers)
		{
			if (l.isVisible())
			{
				GroupSelection a = l.getActorsAtPoint(x, y);
				
				for (Selection s : a.getObjects())
				{
					if (s != null)
							g.addObject(s);
				}
			}
		}
		
		return g;
	}
	
	/**
	 * Returns a tile at a given point
	 */
	public Selection getTileAtPoint(int x, int y)
	{
		List<Layer> layers = getSortedLayers();
		
		for (Layer l : layers)
		{
			if (l.isVisible())
			{
				TileSelection t = l.getTileAt(x / model.getTileWidth(), y / model.getTileHeight());
				
				if (t != null)
					return t;
			}
		}
		
		return null;
	}
	
	// ---------------------------------------------------
	// JOINTS
	// ---------------------------------------------------
	
	/**
	 * Adds a joint to the scene model.
	 * 
	 * @param j The joint to add.
	 * @param hasID True if ID has already been assigned.
	 */
	public void addJoint(CalleraJointDef j, boolean hasID)
	{
		int nextID = j.ID;
		
		// Without a preset ID, the next free one is written back into the definition, so the map
		// key and j.ID match.
		if(!hasID)
		{
			nextID = nextJointID();
			j.ID = nextID;
		}
		
		joints.put(nextID, j);
		
		JointSelection js = null;
		
		if(j instanceof DistanceJointDef)
		{
			js = new StickJointSelection(j, this);
		}
		else if(j instanceof RevoluteJointDef)
		{
			js = new HingeJointSelection(j, this);
		}
		else if(j instanceof PrismaticJointDef)
		{
			js = new SlidingJointSelection(j, this);
		}
		
		// Any joint type other than the three above is stored with a null selection.
		jointSelections.put(nextID, js);
		
		int a1 = j.actor1;
		int a2 = j.actor2;
		
		// A joint is indexed only under actors that already exist, so an actor added later will
		// not find it through getJointsForActor. If both ends name the same actor, the second put
		// replaces the first with the same value.
		if(getActor(a1) != null)
		{
			HashMap<Integer,JointSelection> list = actorToJoints.get(a1);
			
			if(list == null)
			{
				actorToJoints.put(a1, new HashMap<Integer,JointSelection>());
				list = actorToJoints.get(a1);
			}
			
			list.put(nextID, js);	
		}
		
		if(getActor(a2) != null)
		{
			HashMap<Integer,JointSelection> list = actorToJoints.get(a2);
			
			if(list == null)
			{
				actorToJoints.put(a2, new HashMap<Integer,JointSelection>());
				list = actorToJoints.get(a2);
			}
			
			list.put(nextID, js);	
		}
	}
	
	/**
	 * Removes a joint from the scene model.
	 * 
	 * @param ID The ID of the joint to remove.
	 */
	public void removeJoint(int ID)
	{
		// The joint is removed from every actor's map, whichever actors it was attached to;
		// emptied maps stay behind.
		for(HashMap<Integer,JointSelection> list : actorToJoints.values())
		{
			list.remove(ID);
		}
		
		jointSelections.remove(ID);		
		joints.remove(ID);
	}
	
	/**
	 * Returns the joint definition denoted by the given ID value.
	 */
	public CalleraJointDef getJoint(int ID)
	{
		return joints.get(ID);
	}

	/**
	 * Returns the joint representation denoted by the given ID value.
	 */
	public JointSelection getJointSelection(int ID)
	{
		return jointSelections.get(ID);
	}
	
	/**
	 * Returns a collection of the joint representations that are attached
	 * to a specified actor.
	 * 
	 * @param ID The ID of the actor to get joints for.
	 */
	public Collection<JointSelection> getJointsForActor(int ID)
	{
		// Null means no joint was ever indexed for this actor. An actor whose joints were all
		// removed gets an empty collection instead, because removeJoint leaves emptied maps in
		// place. The returned values view is live.
		HashMap<Integer,JointSelection> list = actorToJoints.get(ID);
		
		if(list == null)
		{
			return null;
		}
		
		return list.values();
	}
	
	/**
	 * Returns the collection of joint definitions representing every joint
	 * in the scene. Use with caution. 
	 */
	public Collection<CalleraJointDef> getJoints()
	{
		return joints.values();
	}
	
	/**
	 * If a new joint is to be added without specifying an ID, this method
	 * returns the next available ID.
	 */
	public int nextJointID()
	{
		// Starting at -1 makes the first joint ID 0. IDs 0 and 4 give 5, so freed IDs are not
		// reused.
		int ID = -1;
		
		for(int i : joints.keySet())
		{
			ID = Math.max(ID, i);
		}
		
		return ID + 1;
	}
	
	/**
	 * Returns any joint (if there are multiple) in the scene that intersects the
	 * given rectangle. 
	 */
	public JointSelection getJointInRegion(Rectangle r, boolean strict)
	{
		// Returns the first match in HashMap order, so which of several overlapping joints wins is
		// not fixed. Stick joints hit on either end or along the line between the actors; other
		// joints hit on their bounds. strict is not consulted.
		for(JointSelection j : jointSelections.values())
		{
			if(j instanceof StickJointSelection)
			{
				StickJointSelection sj = (StickJointSelection) j;
				
				if(sj.getBounds1().intersects(r) || sj.getBounds2().intersects(r))
				{
					return j;
				}
				else
				{
					Line2D line = getLineForStickJoint(sj);
					
					if(line.intersects(r))
					{
						return j;
					}					
				}
			}
			else
			{
				if(j.getBounds().intersects(r))
				{
					return j;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Returns all the joints in the scene that intersect the given rectangle. 
	 */
	public GroupSelection getJointsInRegion(Rectangle r, boolean strict)
	{
		GroupSelection result = new GroupSelection();
		
		for(JointSelection j : jointSelections.values())
		{
			if(j instanceof StickJointSelection)
			{
				StickJointSelection sj = (StickJointSelection) j;
				
				if(sj.getBounds1().intersects(r) || sj.getBounds2().intersects(r))
				{
					result.addObject(j);
				}
				
				Line2D line = getLineForStickJoint(sj);
				
				if(line.intersects(r))
				{
					result.addObject(j);
				}
			}
			else
			{
				if(j.getBounds().intersects(r))
				{
					result.addObject(j);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Returns a JointSelection existing in the given x and y
	 */
	public JointSelection getJointAtPoint(int x, int y)
	{
		Point p = new Point(x, y);
		// A hinge or sliding joint's marker can be picked nowhere else, so it is taken before a
		// stick joint's end or line over it.
		JointSelection stick = null;
		
		for(JointSelection j : jointSelections.values())
		{
			if(j instanceof StickJointSelection)
			{
				StickJointSelection sj = (StickJointSelection) j;
				
				if(sj.getBounds1().contains(p) || sj.getBounds2().contains(p))
				{
					stick = stick == null ? j : stick;
				}
				else
				{
					Line2D line = getLineForStickJoint(sj);
					
					// The line is tested against a 4x4 box centred on the point, so a click within
					// 2 pixels of a thin line still hits it.
					if(line.intersects(new Rectangle(x-2, y-2, 4, 4)))
					{
						stick = stick == null ? j : stick;
					}					
				}
			}
			else
			{
				if(j.getBounds().contains(p))
				{
					return j;
				}
			}
		}
		
		return stick;
	}
	
	private Line2D getLineForStickJoint(StickJointSelection sj)
	{
		Line2D.Double line = new Line2D.Double();
		ActorSelection a1 = getActor(sj.getJoint().actor1);
		ActorSelection a2 = getActor(sj.getJoint().actor2);
		
		// When an anchor is null, that end sits at the actor's centre: an actor at (100, 40) sized
		// 32x16 gives (116, 48). Both actor IDs must resolve to actors in the scene.
		if(((DistanceJointDef) sj.getJoint()).localAnchor1 == null)
		{
			line.x1 = a1.getX() + (a1.getWidth() / 2);
			line.y1 = a1.getY() + (a1.getHeight() / 2);
		}
		
		if(((DistanceJointDef) sj.getJoint()).localAnchor2 == null)
		{
			line.x2 = a2.getX() + (a2.getWidth() / 2);
			line.y2 = a2.getY() + (a2.getHeight() / 2);
		}
		
		return line;
	}
	
	// ---------------------------------------------------
	// REGIONS
	// ---------------------------------------------------
	
	/**
	 * Adds a region to the scene model.
	 * 
	 * @param r The region to add.
	 * @param hasID True if ID has already been assigned.
	 */
	public void addRegion(Region r, boolean hasID)
	{
		int nextID = r.getID();
		
		if(!hasID)
		{
			nextID = nextRegionID();
			r.setID(nextID);
		}
		
		regions.put(nextID, r);
		
		// The selection is keyed by the same ID as the region, so the two maps stay paired;
		// removeRegion drops both.
		regionSelections.put(nextID, new RegionSelection(r));
	}
	
	/**
	 * Removes a region from the scene model.
	 * 
	 * @param ID The ID of the region to remove.
	 */
	public void removeRegion(int ID)
	{
		regionSelections.remove(ID);		
		regions.remove(ID);
	}
	
	/**
	 * Returns the region definition denoted by the given ID value.
	 */
	public Region getRegion(int ID)
	{
		return regions.get(ID);
	}

	/**
	 * Returns the region representation denoted by the given ID value.
	 */
	public RegionSelection getRegionSelection(int ID)
	{
		return regionSelections.get(ID);
	}
	
	/**
	 * Returns the collection of regions representing every region
	 * in the scene. Use with caution. 
	 */
	public Collection<Region> getRegions()
	{
		return regions.values();
	}
	
	/**
	 * If a new region is to be added without specifying an ID, this method
	 * returns the next available ID.
	 */
	public int nextRegionID()
	{
		int ID = -1;
		
		for(int i : regions.keySet())
		{
			ID = Math.max(ID, i);
		}
		
		return ID + 1;
	}
	
	/**
	 * Returns any region (if there are multiple) in the scene that intersects the
	 * given rectangle. 
	 */
	public RegionSelection getRegionInRegion(Rectangle r, boolean strict)
	{
		// Returns the first hit in HashMap order; strict is not consulted.
		for(RegionSelection region : regionSelections.values())
		{
			if(region.getBounds().intersects(r))
			{
				return region;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns all the regions in the scene that intersect the given rectangle. 
	 */
	public GroupSelection getRegionsInRegion(Rectangle r, boolean strict)
	{
		GroupSelection result = new GroupSelection();
		
		for(RegionSelection region : regionSelections.values())
		{
			if(region.getBounds().intersects(r))
			{
				result.addObject(region);
			}
		}
		
		return result;
	}
	
	/**
	 * Returns a RegionSelection existing in the given x and y
	 */
	public RegionSelection getRegionAtPoint(int x, int y)
	{
		Point p = new Point(x, y);
		// The smallest one there is picked, so one inside another can be; of two the same size,
		// the last drawn, on top.
		RegionSelection top = null;
		
		for(RegionSelection region : regionSelections.values())
		{
			if(region.getBounds().contains(p) && (top == null || region.getBounds().width * region.getBounds().height <= top.getBounds().width * top.getBounds().height))
			{
				top = region;
			}
		}
		
		return top;
	}
	
	// ---------------------------------------------------
	// TERRAIN REGIONS
	// ---------------------------------------------------
	
	/**
	 * Adds a terrain region to the scene model.
	 * 
	 * @param r The terrain region to add.
	 * @param hasID True if ID has already been assigned.
	 */
	public void addTerrainRegion(TerrainRegion r, boolean hasID)
	{
		int nextID = r.getID();
		
		if(!hasID)
		{
			nextID = nextTerrainRegionID();
			r.setID(nextID);
		}
		
		terrainRegions.put(nextID, r);
		
		// The selection is keyed by the same ID as the terrain region, so the two maps stay
		// paired; removeTerrainRegion drops both.
		terrainRegionSelections.put(nextID, new TerrainRegionSelection(r));
	}
	
	/**
	 * Removes a terrain region from the scene model.
	 * 
	 * @param ID The ID of the terrain region to remove.
	 */
	public void removeTerrainRegion(int ID)
	{
		terrainRegionSelections.remove(ID);		
		terrainRegions.remove(ID);
	}
	
	/**
	 * Returns the terrain region definition denoted by the given ID value.
	 */
	public TerrainRegion getTerrainRegion(int ID)
	{
		return terrainRegions.get(ID);
	}

	/**
	 * Returns the terrain region representation denoted by the given ID value.
	 */
	public TerrainRegionSelection getTerrainRegionSelection(int ID)
	{
		return terrainRegionSelections.get(ID);
	}
	
	/**
	 * Returns the collection of terrain regions representing every region
	 * in the scene. Use with caution. 
	 */
	public Collection<TerrainRegion> getTerrainRegions()
	{
		return terrainRegions.values();
	}
	
	/**
	 * If a new terrain region is to be added without specifying an ID, this method
	 * returns the next available ID.
	 */
	public int nextTerrainRegionID()
	{
		int ID = -1;
		
		for(int i : terrainRegions.keySet())
		{
			ID = Math.max(ID, i);
		}
		
		return ID + 1;
	}
	
	/**
	 * Returns any terrain region (if there are multiple) in the scene that intersects the
	 * given rectangle. 
	 */
	public TerrainRegionSelection getTerrainRegionInRegion(Rectangle r, boolean strict)
	{
		for(TerrainRegionSelection region : terrainRegionSelections.values())
		{
			if(region.getBounds().intersects(r))
			{
				return region;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns all the terrain regions in the scene that intersect the given rectangle. 
	 */
	public GroupSelection getTerrainRegionsInRegion(Rectangle r, boolean strict)
	{
		GroupSelection result = new GroupSelection();
		
		for(TerrainRegionSelection region : terrainRegionSelections.values())
		{
			if(region.getBounds().intersects(r))
			{
				result.addObject(region);
			}
		}
		
		return result;
	}
	
	/**
	 * Returns a TerrainRegionSelection existing in the given x and y
	 */
	public TerrainRegionSelection getTerrainRegionAtPoint(int x, int y)
	{
		Point p = new Point(x, y);
		// The smallest one there is picked, so one inside another can be; of two the same size,
		// the last drawn, on top.
		TerrainRegionSelection top = null;
		
		for(TerrainRegionSelection region : terrainRegionSelections.values())
		{
			if(region.getBounds().contains(p) && (top == null || region.getBounds().width * region.getBounds().height <= top.getBounds().width * top.getBounds().height))
			{
				top = region;
			}
		}
		
		return top;
	}
}
