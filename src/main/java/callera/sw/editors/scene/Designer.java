/*
 * Serves as the scene editing canvas. The constructor wraps the SceneModel in an EditorSceneModel
 * and SceneRenderer, then builds a controller and renderer for each tool (selection, pencil,
 * resize, three joint kinds, regions, terrain regions, zoom) and registers every controller as a
 * mouse listener on this panel. Toolbar and top bar events pass through actionPerformed to
 * switchedTool, which enables or disables top bar modes and sets the status line; edit-menu
 * SActions go to the selection controller or to Undo. Controllers work in unscaled scene
 * coordinates: the mouse handlers divide by zoomScale, while the repaint, scrollRectToVisible and
 * setPreferredSize overrides multiply by it. dispose detaches the listeners this panel registered
 * for itself.
 */
package callera.sw.editors.scene;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Iterator;
import java.util.Stack;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JViewport;
import javax.swing.KeyStroke;

import callera.core.engine.actor.IActorType;
import callera.core.engine.base.BaseActorType;
import callera.core.lib.G;
import callera.core.lib.Game;
import callera.core.lib.actor.ActorInstance;
import callera.core.lib.background.Background;
import callera.core.lib.background.ColorBackground;
import callera.core.lib.joints.CalleraJointDef;
import callera.core.lib.scene.Region;
import callera.core.lib.scene.SceneModel;
import callera.core.lib.scene.TerrainRegion;
import callera.core.lib.sprite.Animated;
import callera.core.physics.dynamics.joints.DistanceJointDef;
import callera.core.physics.dynamics.joints.PrismaticJointDef;
import callera.core.physics.dynamics.joints.RevoluteJointDef;
import callera.sw.actions.Actions;
import callera.sw.actions.AnimationManager;
import callera.sw.actions.SAction;
import callera.sw.actions.SListener;
import callera.sw.app.Menu;
import callera.sw.app.doc.CalleraDoc;
import callera.sw.editors.scene.joints.AddHingeJointController;
import callera.sw.editors.scene.joints.AddHingeJointRenderer;
import callera.sw.editors.scene.joints.AddSlidingJointController;
import callera.sw.editors.scene.joints.AddSlidingJointRenderer;
import callera.sw.editors.scene.joints.AddStickJointController;
import callera.sw.editors.scene.joints.AddStickJointRenderer;
import callera.sw.editors.scene.palette.ActorBrush;
import callera.sw.editors.scene.palette.Brush;
import callera.sw.editors.scene.palette.BrushListener;
import callera.sw.editors.scene.palette.Palette;
import callera.sw.editors.scene.palette.TileBrush;
import callera.sw.editors.scene.pencil.PencilController;
import callera.sw.editors.scene.pencil.PencilRenderer;
import callera.sw.editors.scene.regions.RegionController;
import callera.sw.editors.scene.regions.RegionRenderer;
import callera.sw.editors.scene.regions.RegionSelection;
import callera.sw.editors.scene.regions.TerrainRegionController;
import callera.sw.editors.scene.regions.TerrainRegionRenderer;
import callera.sw.editors.scene.regions.TerrainRegionSelection;
import callera.sw.editors.scene.resize.ResizeController;
import callera.sw.editors.scene.resize.ResizeRenderer;
import callera.sw.editors.scene.select.ActorSelection;
import callera.sw.editors.scene.select.JointSelection;
import callera.sw.editors.scene.select.Selection;
import callera.sw.editors.scene.select.SelectionController;
import callera.sw.editors.scene.select.SelectionRenderer;
import callera.sw.editors.scene.undo.Undo;
import callera.sw.editors.scene.undo.UndoFactory;
import callera.sw.editors.scene.zoom.ZoomController;
import callera.sw.editors.scene.zoom.ZoomRenderer;
import callera.sw.loc.LanguagePack;
import callera.sw.util.MenuHelper;
import callera.sw.util.debug.Debug;

public final class Designer extends JPanel implements SListener, ComponentListener, KeyListener, MouseListener, MouseMotionListener, BrushListener, Animated, ActionListener
{	
	/**
	 * Shared by every Designer; it supplies the localized status-bar strings looked up by key.
	 */
	private static LanguagePack lang = LanguagePack.get();
	
	private Game game;
	private Palette palette;
	private Brush brush;
	private Tools toolbar;
	private TopSceneBar topBar;
	private BottomSceneBar bottomBar;
	private SceneMainPage parentComp;

	/**
	 * Set by mouseEntered and cleared by mouseExited, so paintCursor draws nothing while the
	 * pointer is outside the panel.
	 */
	private boolean drawCursor = true;
	
	/**
	 * Set and cleared by the Shift handlers in keyPressed and keyReleased, and read through
	 * isShiftDown.
	 */
	private boolean shiftIsDown = false;
	private boolean animationsEnabled = false;
	/**
	 * ID of the working layer; the layer shortcuts look it up in model.getSortedLayers(), and undo
	 * and redo restore it afterwards.
	 */
	private int currLayer = 0;
	private boolean snapToGrid = false;
	private EditorSceneModel model;
	
	//only for drawing
	private SelectionRenderer selectRenderer;
	private PencilRenderer pencilRenderer;
	private ResizeRenderer resizeRenderer;
	private AddStickJointRenderer asjRenderer;
	private AddHingeJointRenderer ahjRenderer;
	private AddSlidingJointRenderer asljRenderer;
	private RegionRenderer regionRenderer;
	private TerrainRegionRenderer terrainRegionRenderer;
	private ZoomRenderer zoomRenderer;
	private SceneRenderer renderer;
	private JScrollPane scroller;
	private JViewport viewport;
	
	/**
	 * Ratio of panel pixels to scene units, read back from the renderer in setZoomScale. It stays
	 * 0 until setZoomScale runs at the end of the constructor.
	 */
	private float zoomScale;
	
	//editor actions
	private SAction undoAction;
	private SAction redoAction;
	private SAction deleteAction;
	private SAction sendBack;
	private SAction sendToBack;
	private SAction bringForward;
	private SAction bringToFront;
	private SAction editActor;
	private SAction editBehavior;
	
	//controllers
	private SelectionController selectController;
	private PencilController pencilController;
	private ResizeController resizeController;
	private AddStickJointController asjController;
	private AddHingeJointController ahjController;
	private AddSlidingJointController asljController;
	private RegionController regionController;
	private TerrainRegionController terrainRegionController;
	private ZoomController zoomController;
	
	/**
	 * One rectangle, in scene coordinates, handed to every tool controller, so they all share it.
	 * brushChanged resizes it and repaintCursor repaints around it.
	 */
	private Rectangle cursor = new Rectangle(0, 0, 1, 1);

	/**
	 * Values for workingLayerMode.
	 */
	private final int CURR_LAYER = 0;
	private final int ALL_LAYERS = 1;
	
	/**
	 * Values for workingTypeMode. restoreMode maps them back to the matching workWith* method.
	 */
	private final int ACTORS_AND_TILES = 0;
	private final int ACTORS = 1;
	private final int TILES = 2;
	private final int JOINTS = 3;
	private final int REGIONS = 4;
	private final int TERRAIN_REGIONS = 5;
	
	private int workingLayerMode = ALL_LAYERS;
	private int workingTypeMode = ACTORS_AND_TILES;
	
	/**
	 * Stack of type modes for cacheMode and restoreMode. Only the type mode is saved, not the
	 * layer mode.
	 */
	private Stack<Integer> modeCache = new Stack<Integer>();
	
	private Undo undo;
	private UndoFactory undoFactory;
	
	/**
	 * Must be paired with a later restoreMode, because Stack.pop throws EmptyStackException when
	 * nothing was cached.
	 */
	public void cacheMode()
	{
		modeCache.push(workingTypeMode);
	}
	
	/**
	 * Switches back through the full workWith* method rather than just assigning the field, so the
	 * selection is reset and the panel repainted as in a normal mode change. A value matching no
	 * constant is dropped without effect.
	 */
	public void restoreMode()
	{
		int mode = modeCache.pop();		

		if(mode == ACTORS_AND_TILES)
		{
			workWithActorsAndTiles();
		}
		
		else if(mode == ACTORS)
		{			
			workWithActors();
		}
		
		else if(mode == TILES)
		{			
			workWithTiles();
		}
		
		else if(mode == JOINTS)
		{
			workWithJoints();
		}
		
		else if(mode == REGIONS)
		{
			workWithRegions();
		}
		
		else if(mode == TERRAIN_REGIONS)
		{
			workWithTerrainRegions();
		}
	}
	
	public void workOnAllLayers()
	{
		workingLayerMode = ALL_LAYERS;
		// The two flags are computed exactly as in cleanSelection; only the third argument, the
		// layer scope, changes. It is false here.
		selectController.reselect(!isWorkingWithActors() && !isWorkingWithActorsAndTiles(), !isWorkingWithTiles() && !isWorkingWithActorsAndTiles(), false);
	}
	
	public void workOnCurrentLayer()
	{
		workingLayerMode = CURR_LAYER;
		selectController.reselect(!isWorkingWithActors() && !isWorkingWithActorsAndTiles(), !isWorkingWithTiles() && !isWorkingWithActorsAndTiles(), true);
	}
	
	public boolean isWorkingOnAllLayers()
	{
		return workingLayerMode == ALL_LAYERS;
	}
	
	public boolean isWorkingOnCurrentLayer()
	{
		return workingLayerMode == CURR_LAYER;
	}
	
	public void workWithActorsAndTiles()
	{
		// A selection made while in joint, region or terrain region mode is dropped before
		// switching to an actor or tile mode.
		if(workingTypeMode == JOINTS || workingTypeMode == REGIONS || workingTypeMode == TERRAIN_REGIONS)
		{
			selectController.deselect();
		}
		
		workingTypeMode = ACTORS_AND_TILES;
		// Actor and tile mode passes (false, false). cleanSelection yields the same pair in this
		// mode.
		selectController.reselect(false, false, isWorkingOnCurrentLayer());
		repaint();
	}
	
	public void workWithActors()
	{	
		if(workingTypeMode == JOINTS || workingTypeMode == REGIONS || workingTypeMode == TERRAIN_REGIONS)
		{
			selectController.deselect();
		}
		
		workingTypeMode = ACTORS;
		// Actors-only mode passes (false, true).
		selectController.reselect(false, true, isWorkingOnCurrentLayer());
		repaint();
	}
	
	public void workWithTiles()
	{
		if(workingTypeMode == JOINTS || workingTypeMode == REGIONS || workingTypeMode == TERRAIN_REGIONS)
		{
			selectController.deselect();
		}
		
		workingTypeMode = TILES;
		// Tiles-only mode passes (true, false).
		selectController.reselect(true, false, isWorkingOnCurrentLayer());
		repaint();
	}
	
	/**
	 * Unlike the actor and tile modes, joint and region modes always drop the current selection,
	 * whatever mode was active before.
	 */
	public void workWithJoints()
	{
		workingTypeMode = JOINTS;
		selectController.deselect();
		repaint();
	}
	
	public void workWithRegions()
	{
		workingTypeMode = REGIONS;
		selectController.deselect();
		repaint();
	}
	
	public void workWithTerrainRegions()
	{
		workingTypeMode = TERRAIN_REGIONS;
		selectController.deselect();
		repaint();
	}
	
	public boolean isWorkingWithActorsAndTiles()
	{
		return workingTypeMode == ACTORS_AND_TILES;
	}
	
	public boolean isWorkingWithActors()
	{
		return workingTypeMode == ACTORS;
	}
	
	public boolean isWorkingWithTiles()
	{
		return workingTypeMode == TILES;
	}

	public boolean isWorkingWithJoints()
	{
		return workingTypeMode == JOINTS;
	}
	
	public boolean isWorkingWithRegions()
	{
		return workingTypeMode == REGIONS;
	}

	public boolean isWorkingWithTerrainRegions()
	{
		return workingTypeMode == TERRAIN_REGIONS;
	}
	
	/**
	 * Rebuilds the selection using flags that depend on the current mode. Tiles gives (true,
	 * false), actors gives (false, true), actors and tiles gives (false, false), and joint or
	 * region modes give (true, true). The third argument follows the layer mode.
	 */
	public void cleanSelection()
	{
		selectController.reselect(!isWorkingWithActors() && !isWorkingWithActorsAndTiles(), 
				!isWorkingWithTiles() && !isWorkingWithActorsAndTiles(), isWorkingOnCurrentLayer());
	}
	
	public Undo getUndoManager()
	{
		return undo;
	}
	
	/**
	 * Only ActionEvents whose source is an SAction of type "menu.edit" are accepted; any other
	 * source is rejected.
	 */
	public boolean accepts(ActionEvent e)
	{
		if(e.getSource() instanceof SAction)
		{
			String type = ((SAction) e.getSource()).getType();
			return type.equals("menu.edit");
		}
		
		return false;
	}
	
	public void refreshUndoRedo()
	{
		undo.refreshUndoRedo();
	}
	
	public void clearUndo()
	{
		undo.discardAllEdits();
	}
	
	/**
	 * True when the undo history holds any edit, or when the document is not new. An existing
	 * document therefore always counts as dirty.
	 */
	public boolean isDirty()
	{
		return undo.getSize() > 0 || !isNew();
	}
	
	public boolean isNew()
	{
		return parentComp.getDocument().isNew();
	}
	
	public SceneTab getTab()
	{
		return parentComp.getTab();
	}
	
	public void markAsDirty()
	{
		parentComp.getDocument().markAsDirty();
	}

	public void captureThumbnail(String sceneURL)
	{
		renderer.captureThumbnail(sceneURL);
	}
	
	/**
	 * The argument order below matters. The model must exist before the renderer and brushChanged,
	 * undoFactory before the controllers, and renderer and bottom bar before setZoomScale.
	 */
	public Designer(SceneMainPage parent, SceneModel scene, Palette palette, Tools toolbar, TopSceneBar topbar, BottomSceneBar bottombar)
	{		
		//initialize copies of the editor actions
		undoAction = Actions.getAction("menu.edit.undo").getCopy();
		redoAction = Actions.getAction("menu.edit.redo").getCopy();
		deleteAction = Actions.getAction("menu.edit.delete").getCopy();
		
		sendBack = Actions.getAction("menu.edit.sendback").getCopy();
		sendToBack = Actions.getAction("menu.edit.sendtoback").getCopy();
		bringForward = Actions.getAction("menu.edit.sendforward").getCopy();
		bringToFront = Actions.getAction("menu.edit.sendtofront").getCopy();
		editActor = Actions.getAction("menu.edit.actortype").getCopy();
		editBehavior = Actions.getAction("menu.edit.actorbehavior").getCopy();
		
		undoAction.setListener(this);
		redoAction.setListener(this);
		deleteAction.setListener(this);
		
		sendBack.setListener(this);
		sendToBack.setListener(this);
		bringForward.setListener(this);
		bringToFront.setListener(this);
		editActor.setListener(this);
		editBehavior.setListener(this);
		
		parentComp = parent;
		this.palette = palette;
		this.toolbar = toolbar;
		this.bottomBar = bottombar;
		this.topBar = topbar;
		model = new EditorSceneModel(this, scene);
		renderer = new SceneRenderer(this, model);

		// setPreferredSize multiplies by zoomScale, which is still 0 at this point. The size only
		// takes effect once setZoomScale at the end of the constructor calls refreshZoom.
		setPreferredSize(new Dimension((int)(scene.getWidth() * G.getGame().getScale()), (int)(scene.getHeight() * G.getGame().getScale())));

		game = G.getGame();
		
		// Sizes the shared cursor from the palette's current brush. This uses only the model, so
		// it can run before any controller exists.
		brushChanged(palette.getBrush());
		
		// The undo manager receives the undo and redo action copies and the toolbar, and
		// refreshUndoRedo keeps them in step with the history.
		undo = new Undo(toolbar, this, undoAction, redoAction);
		undoFactory = new UndoFactory(model, this);
		
		addKeyListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);

		AnimationManager.instance().addListener(this);
		palette.register(this);
		
		toolbar.addListener(this);
		topBar.addListener(this);

		// The selection controller receives the layer-order, edit and delete actions, and
		// actionPerformed forwards those actions to it.
		selectController = new SelectionController(undoFactory, this, model, sendBack, sendToBack, bringForward, bringToFront, editActor, editBehavior, deleteAction);
		selectRenderer = new SelectionRenderer(this, model, selectController);
		addMouseListener(selectController);
		addMouseMotionListener(selectController);
		addKeyListener(selectController);
		// Called once after construction, before anything is selected.
		selectController.deselectMenuItems();
		
		pencilRenderer = new PencilRenderer(this, scene);
		pencilController = new PencilController(undoFactory, this, model, cursor);
		addMouseListener(pencilController);
		addMouseMotionListener(pencilController);
		addKeyListener(pencilController);
		
		resizeRenderer = new ResizeRenderer(this, scene);
		resizeController = new ResizeController(undoFactory, this, model, cursor);
		addMouseListener(resizeController);
		addMouseMotionListener(resizeController);
		
		// Each joint renderer is built from its controller, so the drawing reflects that
		// controller's state.
		asjController = new AddStickJointController(undoFactory, this, model, cursor);
		asjRenderer = new AddStickJointRenderer(asjController, this, model);
		addMouseListener(asjController);
		addMouseMotionListener(asjController);
		addKeyListener(asjController);
		
		ahjController = new AddHingeJointController(undoFactory, this, model, cursor);
		ahjRenderer = new AddHingeJointRenderer(ahjController, this, model);
		addMouseListener(ahjController);
		addMouseMotionListener(ahjController);
		addKeyListener(ahjController);
		
		asljController = new AddSlidingJointController(undoFactory, this, model, cursor);
		asljRenderer = new AddSlidingJointRenderer(asljController, this, model);
		addMouseListener(asljController);
		addMouseMotionListener(asljController);
		addKeyListener(asljController);
		
		regionController = new RegionController(undoFactory, this, model, cursor);
		regionRenderer = new RegionRenderer(this, model, regionController);
		addMouseListener(regionController);
		addMouseMotionListener(regionController);
		addKeyListener(regionController);
		
		terrainRegionController = new TerrainRegionController(undoFactory, this, model, cursor);
		terrainRegionRenderer = new TerrainRegionRenderer(this, model, terrainRegionController);
		addMouseListener(terrainRegionController);
		addMouseMotionListener(terrainRegionController);
		addKeyListener(terrainRegionController);
		
		// Zoom also listens to the mouse wheel, which no other controller does.
		zoomController = new ZoomController(this, model, cursor);
		zoomRenderer = new ZoomRenderer(this);
		addMouseListener(zoomController);
		addMouseMotionListener(zoomController);
		addMouseWheelListener(zoomController);
		
		undo.refreshUndoRedo();
		addComponentListener(this);
		
		Background b = model.getModel().getColorBackground();
		
		// Only a ColorBackground sets the panel's background colour; otherwise the default is
		// kept.
		if(b != null && b instanceof ColorBackground)
		{
			ColorBackground cb = (ColorBackground) b;
			setBackground(new Color(cb.getRed(), cb.getGreen(), cb.getBlue()));
		}

		// Starts at the game's scale factor. This also computes the real preferred size through
		// refreshZoom.
		setZoomScale((float) G.getGame().getScale());
		
		repaint();
	}
	
	/**
	 * Fills the host's Edit menu with the same actions as the right-click popup, plus undo and
	 * redo. Delete gets Backspace directly; the other items use Menu.setAccelerator.
	 */
	public void mountMenu(JMenu menu)
	{
		JMenuItem item = null;
		
		menu.add(item = MenuHelper.createMenuItem(undoAction));
		Menu.setAccelerator(item, KeyEvent.VK_Z, false);
		menu.add(item = MenuHelper.createMenuItem(redoAction));
		Menu.setAccelerator(item, KeyEvent.VK_Y, false);
		menu.addSeparator();		
		menu.add(item = MenuHelper.createMenuItem(deleteAction));		
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0));
		menu.addSeparator();
		menu.add(item = MenuHelper.createMenuItem(sendToBack));		
		Menu.setAccelerator(item, KeyEvent.VK_K, true);
		menu.add(item = MenuHelper.createMenuItem(bringToFront));		
		Menu.setAccelerator(item, KeyEvent.VK_L, true);
		menu.add(item = MenuHelper.createMenuItem(sendBack));		
		Menu.setAccelerator(item, KeyEvent.VK_K, false);
		menu.add(item = MenuHelper.createMenuItem(bringForward));
		Menu.setAccelerator(item, KeyEvent.VK_L, false);
		menu.addSeparator();
		menu.add(item = MenuHelper.createMenuItem(editActor));
		menu.add(item = MenuHelper.createMenuItem(editBehavior));
		Menu.setAccelerator(item, KeyEvent.VK_E, false);
	}
	
	public JViewport getViewport()
	{
		return viewport;
	}

	/**
	 * The viewport is passed to the renderer, the selection renderer and the selection controller.
	 * getViewX and the other view getters need this to have been called first.
	 */
	public void setViewport(JViewport vp)
	{
		viewport = vp;
		renderer.setViewport(vp);
		selectRenderer.setViewport(vp);
		selectController.setViewport(vp);
	}
	
	public JScrollPane getScrollPane()
	{
		return scroller;
	}
	
	public void setScrollPane(JScrollPane scroller)
	{
		this.scroller = scroller;
	}
	
	public SelectionController getSelectionController() 
	{
		return selectController;
	}
	
	public EditorSceneModel getModel()
	{
		return model;
	}
	
	public CalleraDoc getDocument()
	{
		return parentComp.getDocument();
	}
	
	public void refreshPalette()
	{
		palette.reload();
	}
	
	public void forwardEventToPalette(AWTEvent e)
	{
		palette.forwardEvent(e);
	}
	
	public void switchToActorPalette()
	{
		palette.switchToActorPalette();
	}
	
	public void selectActorInPalette(IActorType type)
	{
		palette.selectActor(type);
	}

	public void setWorkingLayer(int layer)
	{
		currLayer = layer;
	}
	
	/**
	 * Toggle buttons and plain buttons are sorted by parent. Those on the top bar only change what
	 * is shown, so they just repaint; any other button is a tool button and triggers switchedTool.
	 */
	public void actionPerformed(ActionEvent e) 
	{		
		if(e.getSource() instanceof JToggleButton)
		{
			JToggleButton button = (JToggleButton) e.getSource();
			if(button.getParent().equals(topBar))
			{
				repaint();
			}
			
			else
			{
				switchedTool();
			}
		}
		
		else if(e.getSource() instanceof JButton)
		{
			JButton button = (JButton) e.getSource();
			if(button.getParent().equals(topBar))
			{
				repaint();
			}
			
			else
			{
				switchedTool();
			}
		}
		
		else if(e.getSource().equals(undoAction))
		{
			// The working layer is recorded before the undo, the selection is dropped, and the
			// selection is rebuilt for the current mode afterwards. The recorded layer is then
			// restored on the model.
			int oldLayer = getWorkingLayer();
			selectController.deselect();
			undo.undo();
			cleanSelection();
			undo.refreshUndoRedo();
			model.switchLayer(oldLayer);
		}
		
		else if(e.getSource().equals(redoAction))
		{
			// Same sequence as undo, applied to redo.
			int oldLayer = getWorkingLayer();
			selectController.deselect();
			undo.redo();
			cleanSelection();
			undo.refreshUndoRedo();
			model.switchLayer(oldLayer);
		}
		
		else if(e.getSource().equals(sendBack))
		{
			selectController.sendBack();
		}
		
		else if(e.getSource().equals(sendToBack))
		{
			selectController.sendToBack();
		}
		
		else if(e.getSource().equals(bringForward))
		{
			selectController.sendForward();
		}
		
		else if(e.getSource().equals(bringToFront))
		{
			selectController.sendToFront();
		}
		
		else if(e.getSource().equals(editActor))
		{
			selectController.editType();
		}
		
		else if(e.getSource().equals(editBehavior))
		{
			selectController.editBehavior();
		}
		
		else if(e.getSource().equals(deleteAction))
		{
			selectController.deleteSelection();
		}
	}
	
	/**
	 * Applies the newly chosen toolbar tool. The top bar modes are enabled to suit the tool, an
	 * incompatible working mode is replaced, and the status line is updated. Any exception is
	 * logged through Debug.error, which can leave the top bar partly updated.
	 */
	private void switchedTool()
	{
		try
		{
			// Tools other than select and zoom start without a selection. The cursor is moved to
			// the pointer, converted to scene units; for example, pointer x 300 at zoom 2.0
			// becomes 150.
			if(selectController != null && !usingZoom() && !usingSelect())
			{
				selectController.deselect();
				
				if(getMousePosition() != null)
				{
					setCursorPos((int)(getMousePosition().x / zoomScale), (int)(getMousePosition().y / zoomScale));
				}
			}
			
			if(usingSelect())
			{
				topBar.enableNormal();
				topBar.enableJoints();
				topBar.enableRegions();
				topBar.enableTerrainRegions();
			}
			
			if(usingPencil() || usingFill())
			{
				// Pencil and fill can only paint actors and tiles. If the designer was in a joint
				// or region mode, which these tools disable, it is forced back to actors and
				// tiles.
				if(isWorkingWithJoints() || isWorkingWithRegions() || isWorkingWithTerrainRegions())
				{
					topBar.switchToActorsAndTiles();
				}
				
				topBar.enableNormal();
				topBar.disableJoints();
				topBar.disableRegions();
				topBar.disableTerrainRegions();
				
				// Re-applies the current brush so the cursor takes the brush's size again.
				brushChanged(brush);
			}
			
			if(usingResize())
			{
				if(isWorkingWithJoints() || isWorkingWithRegions() || isWorkingWithTerrainRegions())
				{
					topBar.switchToActorsAndTiles();
				}
				
				topBar.enableNormal();
				topBar.disableJoints();
				topBar.disableRegions();
				topBar.disableTerrainRegions();
				
				resizeController.updateBrush(Integer.MIN_VALUE, Integer.MIN_VALUE);
			}
			
			if(toolbar.usingAddRegion())
			{
				topBar.disableNormal();
				topBar.disableJoints();
				topBar.enableRegions();
				topBar.switchToRegions();
			}
			
			if(toolbar.usingAddTerrainRegion())
			{
				topBar.disableNormal();
				topBar.disableJoints();
				topBar.enableTerrainRegions();
				topBar.switchToTerrainRegions();
			}

			if(toolbar.usingAddJoint())
			{
				topBar.disableNormal();
				topBar.disableRegions();
				topBar.disableTerrainRegions();
				topBar.enableJoints();
				topBar.switchToJoints();
			}

			// The first matching tool sets the status text. Any tool without a message, such as
			// select or pencil, clears it.
			if(toolbar.usingFill())
			{
				bottomBar.updateStatus(lang.get("tools.fill.info"));
			}
			
			else if(toolbar.usingAddBoxRegion())
			{
				bottomBar.updateStatus(lang.get("tools.region.box.info"));
			}
			
			else if(toolbar.usingAddCircleRegion())
			{
				bottomBar.updateStatus(lang.get("tools.region.circle.info"));
			}
			
			else if(toolbar.usingAddPolyRegion())
			{
				bottomBar.updateStatus(lang.get("tools.region.poly.info"));
			}
			
			else if(toolbar.usingAddBoxTerrainRegion())
			{
				bottomBar.updateStatus(lang.get("tools.terrain.region.box.info"));
			}
			
			else if(toolbar.usingAddCircleTerrainRegion())
			{
				bottomBar.updateStatus(lang.get("tools.terrain.region.circle.info"));
			}
			
			else if(toolbar.usingAddPolyTerrainRegion())
			{
				bottomBar.updateStatus(lang.get("tools.terrain.region.poly.info"));
			}
			
			else if(toolbar.usingAddStickJoint())
			{
				bottomBar.updateStatus(lang.get("tools.stick.info"));
			}
			
			else if(toolbar.usingAddHingeJoint())
			{
				bottomBar.updateStatus(lang.get("tools.hinge.info"));
			}
			
			else if(toolbar.usingAddSlidingJoint())
			{
				bottomBar.updateStatus(lang.get("tools.sliding.info"));
			}
			
			else
			{
				bottomBar.updateStatus("");
			}
			
			repaint();
		}
		
		catch(Exception e)
		{
			Debug.error(e);
		}
	}
	
	public Game getGame() 
	{
		return game;
	}

	public Rectangle getCursorBounds()
	{
		return cursor;
	}
	
	public Brush getBrush()
	{
		return brush;
	}
	
	public TopSceneBar getTopBar()
	{
		return topBar;
	}
	
	public int getWorkingLayer()
	{
		return currLayer;
	}
	
	public boolean snapToGrid()
	{
		return snapToGrid;
	}
	
	public void setSnapToGrid(boolean snapToGrid) 
	{
		this.snapToGrid = snapToGrid;
	}
	
	public boolean paintingTiles()
	{
		return brush instanceof TileBrush;
	}
	
	public boolean paintingActors()
	{
		return brush instanceof ActorBrush;
	}
	
	public void swapTools()
	{
		toolbar.swapSelectPencilFill();
		switchedTool();
	}
	
	public void useSelect()
	{
		toolbar.switchToSelect();
		switchedTool();
	}
	
	public void usePencil()
	{
		toolbar.switchToPencil();
		switchedTool();
	}
	
	public boolean usingSelect()
	{
		return toolbar.usingSelect();
	}
	
	public boolean usingPencil()
	{
		return toolbar.usingPencil();
	}
	
	public boolean usingFill()
	{
		return toolbar.usingFill();
	}
	
	public boolean usingEraser()
	{
		return toolbar.usingEraser();
	}
	
	public boolean usingInsertColumn()
	{
		return toolbar.usingInsertColumn();
	}
	
	public boolean usingInsertRow()
	{
		return toolbar.usingInsertRow();
	}
	
	public boolean usingDeleteColumn()
	{
		return toolbar.usingDeleteColumn();
	}
	
	public boolean usingDeleteRow()
	{
		return toolbar.usingDeleteRow();
	}
	
	/**
	 * Resize covers the four row and column insert and delete tools.
	 */
	public boolean usingResize()
	{
		return usingInsertColumn() || usingInsertRow() || usingDeleteColumn() || usingDeleteRow();
	}

	public boolean usingAddStickJoint()
	{
		return toolbar.usingAddStickJoint();
	}
	
	public boolean usingAddHingeJoint()
	{
		return toolbar.usingAddHingeJoint();
	}
	
	public boolean usingAddSlidingJoint()
	{
		return toolbar.usingAddSlidingJoint();
	}
	
	public boolean usingAddJoint()
	{
		return toolbar.usingAddJoint();
	}
	
	public boolean usingAddBoxRegion()
	{
		return toolbar.usingAddBoxRegion();
	}
	
	public boolean usingAddCircleRegion()
	{
		return toolbar.usingAddCircleRegion();
	}
	
	public boolean usingAddPolyRegion()
	{
		return toolbar.usingAddPolyRegion();
	}
	
	public boolean usingAddRegion()
	{
		return toolbar.usingAddRegion();
	}
	
	public boolean usingAddBoxTerrainRegion()
	{
		return toolbar.usingAddBoxTerrainRegion();
	}
	
	public boolean usingAddCircleTerrainRegion()
	{
		return toolbar.usingAddCircleTerrainRegion();
	}
	
	public boolean usingAddPolyTerrainRegion()
	{
		return toolbar.usingAddPolyTerrainRegion();
	}
	
	public boolean usingAddTerrainRegion()
	{
		return toolbar.usingAddTerrainRegion();
	}
	
	public boolean usingZoomIn()
	{
		return toolbar.usingZoomIn();
	}
	
	public boolean usingZoomOut()
	{
		return toolbar.usingZoomOut();
	}
	
	public boolean usingZoom()
	{
		return toolbar.usingZoom();
	}
	
	public boolean showBackground()
	{
		return topBar.showBackground();
	}
	
	public boolean showForeground()
	{
		return topBar.showForeground();
	}
	
	public void clearStatus()
	{
		bottomBar.updateStatus("");
	}
	
	/**
	 * A null selection clears the status line; otherwise the status shows the actor's type name,
	 * ID and position.
	 */
	public void actorSelected(ActorSelection s)
	{
		if(s != null)
		{
			ActorInstance ai = (ActorInstance) s.getActor();
			bottomBar.updateStatus(lang.get("actor.rollover", new String[]{ai.getActorType().getName(), "" + ai.getID(), "" + ai.getX(), "" + ai.getY()}));
		}
		
		else
		{
			clearStatus();
		}
	}
	
	/**
	 * The status depends on how many actors are picked. 0 shows the tool hint; 1 reads s[0]; 2 or
	 * more read s[0] and s[1]. Each entry read must be an ActorSelection holding an ActorInstance,
	 * or the cast fails.
	 */
	public void hingeJointRollover(int numActors, Selection[] s)
	{
		if(numActors == 0)
		{
			bottomBar.updateStatus(lang.get("tools.hinge.info"));
			return;
		}
		
		else if(numActors == 1)
		{
			ActorSelection a = (ActorSelection) s[0];
			ActorInstance ai = (ActorInstance) a.getActor();
			bottomBar.updateStatus(lang.get("joint.edit.hinge1", new String[]{ai.getActorType().getName()}));
		}
		
		else
		{
			ActorSelection a1 = (ActorSelection) s[0];
			ActorSelection a2 = (ActorSelection) s[1];
			
			ActorInstance ai1 = (ActorInstance) a1.getActor();
			ActorInstance ai2 = (ActorInstance) a2.getActor();
			
			bottomBar.updateStatus(lang.get("joint.edit.hinge2", new String[]{ai1.getActorType().getName(), ai2.getActorType().getName()}));
		}
	}
	
	/**
	 * Same rules as hingeJointRollover, using the sliding-joint strings.
	 */
	public void slidingJointRollover(int numActors, Selection[] s)
	{
		if(numActors == 0)
		{
			bottomBar.updateStatus(lang.get("tools.sliding.info"));
			return;
		}
		
		else if(numActors == 1)
		{
			ActorSelection a = (ActorSelection) s[0];
			ActorInstance ai = (ActorInstance) a.getActor();
			bottomBar.updateStatus(lang.get("joint.edit.slide1", new String[]{ai.getActorType().getName()}));
		}
		
		else
		{
			ActorSelection a1 = (ActorSelection) s[0];
			ActorSelection a2 = (ActorSelection) s[1];
			
			ActorInstance ai1 = (ActorInstance) a1.getActor();
			ActorInstance ai2 = (ActorInstance) a2.getActor();
			
			bottomBar.updateStatus(lang.get("joint.edit.slide2", new String[]{ai1.getActorType().getName(), ai2.getActorType().getName()}));
		}
	}
	
	public void jointSelected(JointSelection js)
	{
		if(js == null)
		{
			clearStatus();
			return;
		}
		
		CalleraJointDef j = js.getJoint();
		bottomBar.updateStatus(lang.get("joints.info.selected", new String[]{j.name, j.ID + ""}));
		repaint();
	}
	
	public void regionSelected(RegionSelection rs)
	{
		if(rs == null)
		{
			clearStatus();
			return;
		}
		
		Region r = rs.getRegion();
		bottomBar.updateStatus(lang.get("region.info.selected", new String[]{r.getName(), r.getID() + "", r.getX() + "", r.getY() + ""}));
		repaint();
	}
	
	public void terrainRegionSelected(TerrainRegionSelection rs)
	{
		if(rs == null)
		{
			clearStatus();
			return;
		}
		
		TerrainRegion r = rs.getTerrainRegion();
		bottomBar.updateStatus(lang.get("terrain.region.info.selected", new String[]{r.getName(), r.getID() + "", r.getX() + "", r.getY() + ""}));
		repaint();
	}
	
	public void displayGeneralInfo(int x, int y)
	{
		bottomBar.updateStatus(lang.get("general.info", new String[]{x + "", y + ""}));
	}
	
	public void displayRegionInfo(int x, int y, int w, int h)
	{
		bottomBar.updateStatus(lang.get("region.info.dim", new String[]{"" + x, "" + y, "" + w, "" + h}));
	}
	
	public void displayTerrainRegionInfo(int x, int y, int w, int h)
	{
		bottomBar.updateStatus(lang.get("terrain.region.info.dim", new String[]{"" + x, "" + y, "" + w, "" + h}));
	}
	
	/**
	 * Scales the given Dimension in place, so the caller's object changes too. For example,
	 * 800x600 at zoom 0.5 becomes 400x300. The int fields are truncated after the multiplication.
	 */
	@Override
	public void setPreferredSize(Dimension d)
	{
		d.width *= zoomScale;
		d.height *= zoomScale;		
		super.setPreferredSize(d);
	}
	
	/**
	 * The four view getters read the viewport, so they need setViewport to have run first.
	 */
	public int getViewX()
	{
		return viewport.getViewPosition().x;
	}
	
	public int getViewY()
	{
		return viewport.getViewPosition().y;
	}
	
	public int getViewHeight()
	{
		return viewport.getExtentSize().height;
	}
	
	public int getViewWidth()
	{
		return viewport.getExtentSize().width;
	}
	
	public boolean getAnimationState()
	{
		return animationsEnabled;
	}
	
	public void setAnimationState(boolean state)
	{
		animationsEnabled = state;
	}
	
	/**
	 * Called by the AnimationManager; a repaint happens only while animations are enabled.
	 */
	public void refreshAnimation(int timeElapsed)
	{
		if(animationsEnabled)
		{
			repaint();
		}
	}
	
	public void pauseAnimation()
	{
		
	}
	
	/**
	 * Stops animation callbacks for this panel; dispose does the same removal.
	 */
	public void endAnimation()
	{
		AnimationManager.instance().removeListener(this);
	}
	
	public AddStickJointRenderer getStickJointRenderer()
	{
		return asjRenderer;
	}
	
	public void captureFullScene()
	{
		renderer.captureFullScene();
	}
		
	/**
	 * The renderer receives the requested scale, and the panel then reads the renderer's value
	 * back so both agree. The bottom bar shows it as a percentage, for example 1.5 shown as 150.
	 * The preferred size is then recomputed.
	 */
	public void setZoomScale(float zoomScale)
	{
		renderer.setZoomScale(zoomScale);
		this.zoomScale = renderer.getZoomScale();
		bottomBar.updateZoom(this.zoomScale * 100);
		refreshZoom();
	}
	
	/**
	 * The model's dimensions are passed in scene units, and the setPreferredSize override scales
	 * them. revalidate lets the enclosing scroll pane pick up the new size.
	 */
	public void refreshZoom()
	{
		setPreferredSize(new Dimension(model.getWidth(), model.getHeight()));
		revalidate();
		repaint();
	}
	
	public float getZoomScale()
	{
		return renderer.getZoomScale();
	}
	
	/**
	 * Paint order determines what ends up on top. It runs scene, optional grid, scene bounds,
	 * optional screen bounds, then joints, regions and terrain regions when their tool or mode is
	 * active, and finally the tool overlays.
	 */
	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		
		renderer.drawScene(g, false, false);
		
		if(topBar.showGrid())
		{			
			renderer.drawGrid(g);
		}
		
		renderer.drawSceneBounds(g);
		
		if(topBar.showScreenBounds())
		{
			renderer.drawScreenBounds(g);
		}
		
		if(toolbar.usingAddJoint() || isWorkingWithJoints())
		{
			// Joints are drawn according to their definition class. Distance joints go to the
			// stick renderer, revolute joints to the hinge renderer and prismatic joints to the
			// sliding renderer; any other kind is not drawn.
			for(CalleraJointDef j : model.getJoints())
			{
				if(j instanceof DistanceJointDef)
				{
					asjRenderer.paintStickJoint((DistanceJointDef) j, g, false);
				}
				
				else if(j instanceof RevoluteJointDef)
				{
					ahjRenderer.paintHingeJoint((RevoluteJointDef) j, g);
				}
				
				else if(j instanceof PrismaticJointDef)
				{
					asljRenderer.paintSlidingJoint((PrismaticJointDef) j, g);
				}
			}
		}
		
		if(toolbar.usingAddRegion() || isWorkingWithRegions())
		{
			for(Region r : model.getRegions())
			{
				regionRenderer.paintRegion(g, r);
			}
		}
		
		if(toolbar.usingAddTerrainRegion() || isWorkingWithTerrainRegions())
		{
			for(TerrainRegion r : model.getTerrainRegions())
			{
				terrainRegionRenderer.paintTerrainRegion(g, r);
			}
		}
		
		// Here the tool cursor is drawn only while a joint tool is active.
		if(toolbar.usingAddJoint())
		{
			paintCursor(g);
		}
		
		if(toolbar.usingSelect())
		{
			selectRenderer.paintSelection(g);
		}
		
		if(usingResize())
		{
			resizeController.updateBrush();
			resizeRenderer.drawCursor(g);
		}
		
		if(usingZoom())
		{
			// Zoom mode also paints the selection, so it stays visible while zooming.
			selectRenderer.paintSelection(g);
			zoomController.updateBrush();
			zoomRenderer.drawCursor(g);
		}
	}

	/**
	 * Draws the overlay for the active tool; the first matching tool wins. Nothing is drawn while
	 * drawCursor is false, which is the case after the pointer has left the panel.
	 */
	public void paintCursor(Graphics g)
	{
		if(drawCursor)
		{
			if(toolbar.usingPencil() || toolbar.usingFill())
			{
				pencilRenderer.drawCursor(g, toolbar.usingFill());
			}
			
			else if(toolbar.usingAddStickJoint())
			{
				asjRenderer.drawCursor(g);
			}
			
			else if(toolbar.usingAddHingeJoint())
			{
				ahjRenderer.drawCursor(g);
			}
			
			else if(toolbar.usingAddSlidingJoint())
			{
				asljRenderer.drawCursor(g);
			}
			
			else if(toolbar.usingAddRegion())
			{
				regionRenderer.paintRubberband(g);
			}
			
			else if(toolbar.usingAddTerrainRegion())
			{
				terrainRegionRenderer.paintRubberband(g);
			}
		}
	}
	
	/**
	 * Repaints only the area under the cursor, in scene units. The repaint override then scales
	 * the area to panel pixels.
	 */
	public void repaintCursor()
	{
		int tw = model.getModel().getTileWidth();
		int th = model.getModel().getTileHeight();
		
		int x = cursor.x;
		int y = cursor.y;
		int w = cursor.width;
		int h = cursor.height;
		
		if(toolbar.usingPencil() || toolbar.usingFill())
		{
			if(paintingTiles())
			{
				//snap to the tile grid
				x = (cursor.x / tw) * tw;
				y = (cursor.y / th) * th;
				
				repaint(x, y, w, h);
			}
			
			else if(paintingActors())
			{
				repaint(cursor);
			}
		}
		
		else if(usingResize())
		{
			repaintWithTolerance(x, y, w, h);
		}
		
		else if(usingZoom())
		{
			repaint(cursor);
		}
	}
	
	/**
	 * Adds 5 units on every side before the usual tolerance. For example, a 20x20 rectangle at
	 * (10,10) becomes 30x30 at (5,5), and is then widened by REPAINT_TOLERANCE.
	 */
	public void repaintBounds(Rectangle r)
	{
		repaintWithTolerance(r.x - 5, r.y - 5, r.width + 10, r.height + 10);
	}
	
	public void repaintWithTolerance(Rectangle r)
	{
		repaintWithTolerance(r.x, r.y, r.width, r.height);
	}
	
	/**
	 * Grows the area by SelectionRenderer.REPAINT_TOLERANCE on every side, so the width and height
	 * increase by twice the tolerance.
	 */
	public void repaintWithTolerance(int x, int y, int width, int height)
	{
		repaint(x - SelectionRenderer.REPAINT_TOLERANCE, y - SelectionRenderer.REPAINT_TOLERANCE, width + 2 * SelectionRenderer.REPAINT_TOLERANCE, height + 2 * SelectionRenderer.REPAINT_TOLERANCE);
	}
	
	@Override
	public void repaint(Rectangle rect)
	{
		// The rectangle is cloned so the caller's rectangle, often the shared cursor, keeps its
		// scene coordinates.
		Rectangle r = (Rectangle) rect.clone();
		r.x *= zoomScale;
		r.y *= zoomScale;		
		r.width *= zoomScale;
		r.height *= zoomScale;		
		super.repaint(r);
	}
	
	@Override
	public void repaint(int x, int y, int w, int h)
	{
		// Converts scene units to pixels, truncating each product. For example, x 7 at zoom 1.5
		// gives 10.5, stored as 10.
		x *= zoomScale;
		y *= zoomScale;
		w *= zoomScale;
		h *= zoomScale;
		super.repaint(x, y, w, h);
	}
	
	@Override
	public void scrollRectToVisible(Rectangle rect)
	{
		// Callers pass scene coordinates; they are scaled to pixels before scrolling, as in
		// repaint.
		Rectangle r = (Rectangle) rect.clone();
		r.x *= zoomScale;
		r.y *= zoomScale;		
		r.width *= zoomScale;
		r.height *= zoomScale;		
		super.scrollRectToVisible(r);		
	}	

	/**
	 * The cursor size follows the new brush. A tile brush covers its width and height in tiles
	 * times the tile size; for example, a 2x3 brush with 32x32 tiles gives 64x96. An actor brush
	 * uses the actor type's image size, or 10x10 when there is no image. Any other brush keeps the
	 * previous size.
	 */
	public void brushChanged(Brush b)
	{
		Debug.log("Brush Changed");
		brush = b;
		
		if(paintingTiles())
		{
			TileBrush tbrush = (TileBrush) b;
			
			cursor.width = tbrush.getWidth() * model.getTileWidth();
			cursor.height = tbrush.getHeight() * model.getTileHeight();
		}
		
		else if(paintingActors())
		{
			ActorBrush abrush = (ActorBrush) b;
			
			BaseActorType type = abrush.getType();

			cursor.width = 10;
			cursor.height = 10;
			
			Image img = SceneRenderer.getImageForType(this, type);
			
			if(img != null)
			{
				cursor.width = img.getWidth(null);
				cursor.height = img.getHeight(null);
			}
		}
		
		repaint(cursor);
	}
	
	/**
	 * Passes the scene-unit position to the controller of the active tool. Tools that have no
	 * cursor ignore it.
	 */
	public void setCursorPos(int x, int y)
	{
		if(toolbar.usingPencil() || toolbar.usingFill())
		{
			pencilController.setCursorPos(x, y);
		}
		
		else if(toolbar.usingInsertColumn() || toolbar.usingInsertRow() || toolbar.usingDeleteRow() || toolbar.usingDeleteColumn())
		{
			resizeController.setCursorPos(x, y);
		}
		
		else if(toolbar.usingZoomIn() || toolbar.usingZoomOut())
		{
			zoomController.setCursorPos(x, y);
		}
	}
	
	public void enableCursor()
	{
		drawCursor = true;
		repaint();
	}
	
	public void disableCursor()
	{
		drawCursor = false;
		repaint();
	}

	public void updateAngle(float angle)
	{
		bottomBar.updateAngle(angle);
	}
	
	//Context Menu Stuff ===============================
	
	public void mousePressed(MouseEvent e)
	{
		// Right-click and platform popup triggers both open the popup. A new popup menu is built
		// on each press and attached to this panel before it is shown.
		if(e.getButton() == MouseEvent.BUTTON3 || e.isPopupTrigger())
		{			
			JPopupMenu popupMenu = createEditPopupMenu();
			add(popupMenu);
			popupMenu.show(this, e.getX(), e.getY());
		}
	}

	public void mouseReleased(MouseEvent e)
	{
		
	}
	
	public void mouseDragged(MouseEvent e)
	{
		// Converts the pointer position from panel pixels to scene units before handing it to the
		// tools and the bottom bar.
		setCursorPos((int) (e.getX() / zoomScale), (int) (e.getY() / zoomScale));
		bottomBar.update((int) (e.getX() / zoomScale), (int) (e.getY() / zoomScale), 0);
	}

	public void mouseMoved(MouseEvent e)
	{
		setCursorPos((int) (e.getX() / zoomScale), (int) (e.getY() / zoomScale));
		bottomBar.update((int) (e.getX() / zoomScale), (int) (e.getY() / zoomScale), 0);
		
		// Taking focus on every move sends key presses to this panel and to the controllers
		// registered as key listeners on it.
		requestFocusInWindow();
	}
	
	public void mouseEntered(MouseEvent e)
	{
		enableCursor();
		requestFocusInWindow();		
	}
	
	public void mouseExited(MouseEvent e)
	{
		disableCursor();
	}
	
	public void mouseClicked(MouseEvent e)
	{
		
	}
	
	/**
	 * Offers the same actions and accelerators as mountMenu, without undo and redo.
	 */
	private JPopupMenu createEditPopupMenu()
	{
		JPopupMenu menu = new JPopupMenu();
		
		JMenuItem item = null;
		
		menu.add(item = MenuHelper.createMenuItem(deleteAction));
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0));
		menu.addSeparator();
		menu.add(item = MenuHelper.createMenuItem(sendToBack));		
		Menu.setAccelerator(item, KeyEvent.VK_K, true);
		menu.add(item = MenuHelper.createMenuItem(bringToFront));		
		Menu.setAccelerator(item, KeyEvent.VK_L, true);
		menu.add(item = MenuHelper.createMenuItem(sendBack));		
		Menu.setAccelerator(item, KeyEvent.VK_K, false);
		menu.add(item = MenuHelper.createMenuItem(bringForward));
		Menu.setAccelerator(item, KeyEvent.VK_L, false);
		menu.addSeparator();
		menu.add(item = MenuHelper.createMenuItem(editActor));
		menu.add(item = MenuHelper.createMenuItem(editBehavior));
		Menu.setAccelerator(item, KeyEvent.VK_E, false);

		return menu;
	}
	
	// Layer selection shortcuts =====================================
	
	private void selectNextLayer()
	{
		// The layers are walked in sorted order until the working layer is found, then the next
		// one is selected. Past the last layer it wraps to the first. If the working layer is not
		// in the list, nothing changes.
		Iterator<Layer> iter = model.getSortedLayers().iterator();
		Layer first = null;
		
		while(iter.hasNext())
		{
			Layer l = iter.next();
			
			if(first == null)
			{
				first = l;
			}
			
			if(l.getID() == currLayer)
			{
				if(iter.hasNext())
				{
					l = iter.next();
				}
				
				else
				{
					l = first;
				}
				
				// Both the designer's working layer and the layer table's selection are updated,
				// so they stay in agreement.
				setWorkingLayer(l.getID());
				model.getTable().selectLayer(l.getID());
				return;
			}
		}
	}
	
	private void selectPreviousLayer()
	{
		// Selects the layer before the working one in sorted order. When the working layer comes
		// first, model.getBottomLayer() is used instead of wrapping. If the working layer is not
		// found, nothing changes.
		Iterator<Layer> iter = model.getSortedLayers().iterator();
		Layer prev = null;
		
		while(iter.hasNext())
		{
			Layer l = iter.next();
			
			if(l.getID() == currLayer)
			{
				if(prev != null)
				{
					l = prev;
				}
				
				else
				{
					l = model.getBottomLayer();
				}
				
				setWorkingLayer(l.getID());
				model.getTable().selectLayer(l.getID());
				return;
			}
			
			prev = l;
		}
	}
	
	// Dispose ===============================
	
	public void dispose() 
	{
		// Removes the listeners this panel registered on itself and on the actions, palette, bars
		// and animation manager, then drops its references. No other method may be called
		// afterwards, since most of them dereference fields that are now null.
		removeAll();
		removeKeyListener(this);
		
		removeMouseListener(this);
		removeMouseMotionListener(this);
		
		undoAction.removeListener(this);
		redoAction.removeListener(this);
		deleteAction.removeListener(this);
		
		sendBack.removeListener(this);
		sendToBack.removeListener(this);
		bringForward.removeListener(this);
		bringToFront.removeListener(this);
		editActor.removeListener(this);
		editBehavior.removeListener(this);
		
		palette.unregister(this);		
		toolbar.removeListener(this);		
		topBar.removeListener(this);
		AnimationManager.instance().removeListener(this);
		
		undo.dispose();
		undoFactory.dispose();
		
		game = null;
		model = null;
		renderer = null;
		parentComp = null;
		brush = null;
		palette = null;
		toolbar = null;
		bottomBar = null;
		topBar = null;
		undo = null;
		undoFactory = null;
		selectController = null;
		pencilController = null;
		resizeController = null;
		asjController = null;
		ahjController = null;
		asljController = null;
		regionController = null;
		terrainRegionController = null;
		zoomController = null;
		undoFactory = null;
		selectRenderer = null; 
		pencilRenderer = null;
		resizeRenderer = null;
		asjRenderer = null;
		ahjRenderer = null;
		asljRenderer = null;
		regionRenderer = null;
		terrainRegionRenderer = null;
		zoomRenderer = null;
	}
	
	// Keyboard Events ===============================
	
	public void updateSnap(boolean state)
	{
		if(shiftIsDown)
		{
			state = shiftIsDown;
		}
	}
	
	public boolean isShiftDown()
	{
		return shiftIsDown;
	}
	
	public void keyPressed(KeyEvent e)
	{
		// The layer keys are checked first and return straight away: = or + moves to the previous
		// layer and - to the next, under any tool.
		if(e.getKeyCode() == KeyEvent.VK_EQUALS || e.getKeyCode() == KeyEvent.VK_PLUS)
		{
			selectPreviousLayer();
			return;
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_MINUS)
		{
			selectNextLayer();
			return;
		}
		
		// Shift tracking and the Space tool swap only respond under the pencil, select or fill
		// tools.
		if(usingPencil() || usingSelect() || usingFill())
		{
			if(e.getKeyCode() == KeyEvent.VK_SHIFT)
	    	{
				shiftIsDown = true;
				updateSnap(true);
				repaint();
	    	}
			
			if(e.getKeyCode() == KeyEvent.VK_SPACE)
			{
				// Space cycles among select, pencil and fill through the toolbar, then applies the
				// new tool.
				swapTools();
			}
		}
		
		// Escape returns to the select tool from any tool.
		if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			useSelect();
		}
    }
    
    public void keyReleased(KeyEvent e)
    {
    	//Releasing Shift in Pencil, Select or Fill mode only ends snapping
		//when the current selection contains no tiles.
		if((usingPencil() || usingSelect() || usingFill()))
		{
			if(e.getKeyCode() == KeyEvent.VK_SHIFT)
			{
				Selection curr = selectController.getCurrentSelection();
				
				shiftIsDown = false;
				if(curr != null && !curr.containsTiles())
				{
					updateSnap(false);
					repaint();
				}
			}
		}
		
		// Shift let go under another tool is let go all the same.
		else if(e.getKeyCode() == KeyEvent.VK_SHIFT)
		{
			shiftIsDown = false;
		}
    }
    
    public void keyTyped(KeyEvent e){}
    
    // Other Interfaces implemented ===============================
    
    public void componentHidden(ComponentEvent e){}
	/**
	 * Moving, resizing or showing the panel requests keyboard focus, so shortcuts keep working
	 * without a click.
	 */
	public void componentMoved(ComponentEvent e){requestFocusInWindow();}
	public void componentResized(ComponentEvent e){requestFocusInWindow();}
	public void componentShown(ComponentEvent e){requestFocusInWindow();}	
}
