/*
 * Builds the scene editor page: the designer canvas sits centred in a scrollable wrapper, with the
 * tool strip on the west, the top bar on the north and dockable layer and palette frames on the
 * east, all placed through a JIDE docking manager whose layout is loaded from a saved profile. The
 * constructor has to create the palette, then the designer and layer pane, then the docking
 * layout, because each step uses objects made by the one before. After construction,
 * init(AbstractEditor) supplies the owning editor, and dispose tears down the components and
 * clears the page's references.
 */
package callera.sw.editors.scene;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockableHolderPanel;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import callera.core.lib.scene.SceneModel;
import callera.sw.SW;
import callera.sw.app.ApplicationToolbar;
import callera.sw.app.doc.AbstractEditor;
import callera.sw.app.doc.CalleraDoc;
import callera.sw.editors.scene.layers.LayerPane;
import callera.sw.editors.scene.palette.Palette;
import callera.sw.lnf.Theme;
import callera.sw.loc.LanguagePack;
import callera.sw.util.Loader;
import callera.sw.util.Locations;
import callera.sw.util.UI;
import callera.sw.util.Util;

public final class SceneMainPage extends DockableHolderPanel
{
	private static LanguagePack lang = LanguagePack.get();
	private Designer canvas;
	private SceneModel model;
	private JScrollPane scrollPane;
	
	/**
	 * Width in pixels of both side frames.
	 */
	public static final int SIDE_WIDTH = 240;
	/**
	 * Height in pixels given to the layer frame; the palette frame uses 220.
	 */
	private static final int FRAME_HEIGHT = 100;
	
	/**
	 * Initial indices passed to setInitIndex, ordering the palette frame and the layer frame on
	 * their shared side.
	 */
	private static final int 
			TOP_RIGHT = 1,
			BOTTOM_RIGHT = 2;
	
	private DockingManager dm;
	private Tools toolbar;
	private TopSceneBar topbar;
	private BottomSceneBar bottombar;
	
	private DockableFrame paletteFrame;
	private DockableFrame layerFrame;
	
	private Palette palette;
	private LayerPane layerPane;
	
	private SceneEditor editor;
	private CalleraDoc doc;
	private SceneTab tab;
	
	private JPanel wrapper;
	
	public SceneMainPage(SceneTab tab, BottomSceneBar bottombar, CalleraDoc doc, SW parent, SceneModel model)
	{
		super(parent);
		
		toolbar = new Tools();
		topbar = new TopSceneBar();
		
		this.tab = tab;
		this.bottombar = bottombar;
		this.doc = doc;

		this.model = model;
		// The palette is created before initDesigner because the Designer constructor receives it.
		palette = new Palette(this, model);
		
		// initDesigner must run before init: init adds the scroll pane to the workspace and
		// initModules docks the layer pane, and both are created in initDesigner.
		initDesigner(parent.getToolbar());
		init();
	}
	
	public void init(AbstractEditor editor)
	{
		// Until this is called getEditor returns null; an editor that is not a SceneEditor throws
		// ClassCastException here.
		this.editor = (SceneEditor) editor;
	}
	
	@SuppressWarnings("serial")
	private void init()
	{
		setLayout(new BorderLayout());
		
		setBorder(
				BorderFactory.createCompoundBorder
				(
					BorderFactory.createMatteBorder(1, 0, 0, 0, Theme.BG_COLOR),
					BorderFactory.createEmptyBorder(8, 8, 8, 8)				
				)
		);
	 	
		dm = getDockingManager();
		dm.setEasyTabDock(true);
						
		dm.setTabbedPaneCustomizer(new DockingManager.TabbedPaneCustomizer()
		{
			@Override
			public void customize(JideTabbedPane tabbedPane)
			{
				tabbedPane.setOpaque(false);
				tabbedPane.setBoldActiveTab(true);
				tabbedPane.setShowTabButtons(false);
				tabbedPane.setShowCloseButton(false);
                tabbedPane.setHideOneTab(true);
                tabbedPane.setUseDefaultShowCloseButtonOnTab(false);
                tabbedPane.setShowCloseButtonOnTab(false);
                tabbedPane.setShowCloseButtonOnSelectedTab(false);
			}
		});

		// Layout data is kept as files in the preferences directory under the "scenedesigner"
		// profile key rather than in Java preferences.
		dm.setUsePref(false);
		dm.setLayoutDirectory(Locations.getPrefsDirectory());
		dm.setProfileKey("scenedesigner");
		dm.setOutlineMode(3);
		// Frames are added between beginLoadLayoutData and loadLayoutDataFrom so the saved
		// "scenedesigner" layout, if present, is applied to them when loading finishes.
		dm.beginLoadLayoutData();
		dm.setInitSplitPriority(0);
		dm.setContinuousLayout(true);
		dm.setShowContextMenu(false);
		dm.getWorkspace().setLayout(new BorderLayout());
		dm.getWorkspace().add(scrollPane, BorderLayout.CENTER);
		dm.getWorkspace().add(toolbar, BorderLayout.WEST);
		dm.getWorkspace().add(topbar, BorderLayout.NORTH);
		
		// add the layer and palette frames to the docking manager
		initModules();
		
		dm.setInitBounds(new Rectangle(getLocation().x, getLocation().y, 1, 2));
		// The workspace holds only the fixed editor components; dockable frames cannot be dropped
		// into it.
		dm.getWorkspace().setAcceptDockableFrame(false);
		dm.loadLayoutDataFrom("scenedesigner");	
		
		dm.getWorkspace().setBackground(Theme.LIGHT_BG_COLOR);
		setBackground(Theme.LIGHT_BG_COLOR); 
	}
	
	 @Override
	 protected void paintComponent(Graphics g) 
	 {
		// After default painting the whole page is filled with the light background colour, with
		// antialiasing turned off.
		super.paintComponent(g);
		   
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);   
		   
		g.setColor(Theme.LIGHT_BG_COLOR);
		   g.fillRect(0, 0, this.getSize().width, this.getSize().height);
	 }
	 
	@SuppressWarnings("serial")
	private void initModules()
	{
		// side 4 docks both frames on the east side
		dm.addFrame(layerFrame = createModule(
				"mod.layers",
				"res/main/layers.png",
				SIDE_WIDTH,
				FRAME_HEIGHT,
				4,
				BOTTOM_RIGHT,
				false,
				layerPane,
				true
		));
		
		// The palette frame is 220 pixels high and docks on the same side as the layer frame, at
		// the TOP_RIGHT index.
		dm.addFrame(paletteFrame = createModule(
				"mod.palette",
				"res/main/palette.png",
				SIDE_WIDTH,
				220,
				4,
				TOP_RIGHT,
				false,
				palette,
				true
		));
	}
	
	private void initDesigner(ApplicationToolbar appbar)
	{
		// The designer receives the palette, tool strip and both bars, and the top bar is given
		// the designer back so its controls can act on the canvas.
		canvas = new Designer(this, model, palette, toolbar, topbar, bottombar);
		topbar.setCanvas(canvas);
		
		layerPane = new LayerPane(canvas);
		layerPane.revalidate();

		wrapper = new JPanel();
		wrapper.setBorder(BorderFactory.createEmptyBorder());
		wrapper.setBackground(Theme.APP_COLOR);
		// A GridBagLayout holding one component with default constraints keeps the canvas centred
		// when the viewport is larger than the scene.
		GridBagLayout layout = new GridBagLayout();
		wrapper.setLayout(layout);
		wrapper.add(canvas);
		
		// forward mouse events on the wrapper to the canvas selection controller
		wrapper.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				// Events are converted to canvas coordinates first, so a press or drag that starts
				// in the margin around the canvas reaches the selection controller with positions
				// relative to the canvas.
				e = SwingUtilities.convertMouseEvent(wrapper, e, canvas);
				canvas.getSelectionController().mousePressed(e);
			}
			
			public void mouseReleased(MouseEvent e)
			{
				e = SwingUtilities.convertMouseEvent(wrapper, e, canvas);
				canvas.getSelectionController().mouseReleased(e);				
			}
		});

		wrapper.addMouseMotionListener(new MouseMotionListener()
		{
			public void mouseMoved(MouseEvent e)
			{
				e = SwingUtilities.convertMouseEvent(wrapper, e, canvas);
				canvas.getSelectionController().mouseMoved(e);
			}

			public void mouseDragged(MouseEvent e)
			{
				e = SwingUtilities.convertMouseEvent(wrapper, e, canvas);
				canvas.getSelectionController().mouseDragged(e);
			}
		});

		scrollPane = UI.createScrollPane(wrapper);
		
		// The canvas keeps both the scroll pane and its viewport.
		canvas.setScrollPane(scrollPane);
		canvas.setViewport(scrollPane.getViewport());
		
		scrollPane.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Theme.BG_COLOR));
		
		if(!Util.isMacOSX())
			scrollPane.setBackground(new Color(200, 200, 200));

		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// One arrow click scrolls by one tile, e.g. 32 pixels for tiles 32 pixels wide; the
		// vertical bar uses the tile height the same way.
		scrollPane.getHorizontalScrollBar().setUnitIncrement(model.getTileWidth());

		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.getVerticalScrollBar().setUnitIncrement(model.getTileHeight());
	
		// A single listener instance, given the canvas, serves both scroll bars.
		AdjustmentListener scrollListener = new ScrollbarListener(canvas);
		scrollPane.getHorizontalScrollBar().addAdjustmentListener(scrollListener);
		scrollPane.getVerticalScrollBar().addAdjustmentListener(scrollListener);
	}
	
	private DockableFrame createModule(String title, String iconURL, int width, int height, int side, int index, boolean autohide, JComponent component, boolean noBorder)
	{
		// The title argument is a language-pack key: the same key, e.g. "mod.layers", is resolved
		// for the frame, tab and side titles.
		DockableFrame frame = UI.createDockableFrame(title, Loader.loadIcon(iconURL), width, height);
		frame.setOpaque(false);
		frame.setBackground(Theme.LIGHT_BG_COLOR);
		
		frame.getContentPane().setBackground(Theme.LIGHT_BG_COLOR);
		frame.getContext().setInitSide(side);
		frame.getContext().setInitIndex(index);
		
		frame.setTitle(lang.get(title));
		frame.setTabTitle(lang.get(title));
		frame.setSideTitle(lang.get(title));
        
		// Both frames in initModules pass true, so their components get an empty border instead of
		// the matte module border.
		if(noBorder)
			component.setBorder(BorderFactory.createEmptyBorder());
		
		else
			component.setBorder(getModuleBorder());

        if(autohide)
        {
			frame.getContext().setInitMode(2);
		}
		
        frame.setAvailableButtons(0);
		frame.getContentPane().add(component);
		frame.setFloatable(false);
		frame.setHidable(false);
		
		// Minimum and preferred size both equal the requested size, so the layer frame starts at
		// 240 by 100 and the palette at 240 by 220.
		frame.setMinimumSize(new Dimension(width, height));
		frame.setPreferredSize(new Dimension(width, height));
		
		return frame;
	}

	private Border getModuleBorder()
	{
		return BorderFactory.createMatteBorder(1, 1, 1, 1, Theme.BORDER_COLOR);
	}

	public void refreshTilePalette()
	{
		palette.refreshTiles();
	}
	
	public void refreshActorPalette()
	{
		palette.refreshActors();
	}
	
	public void repaintCurrentScene()
	{
		canvas.repaint();
	}

    // releases components and drops references held by this page
	public void dispose()
	{
		// The docking manager, canvas, top bar and tool strip are disposed before references are
		// cleared; afterwards all four getters return null and delegating methods such as
		// repaintCurrentScene or mountMenu throw NullPointerException.
		removeAll();
		dm.dispose();
		canvas.dispose();
		topbar.dispose();
		toolbar.dispose();
		
		wrapper = null;
		editor = null;
		canvas = null;
		dm = null;
		tab = null;
		topbar = null;
		bottombar = null;
		toolbar = null;
		doc = null;
		model = null;
		palette = null;
		layerPane = null;
		layerFrame = null;
		paletteFrame = null;
	}
	
	public SceneTab getTab()
	{
		return tab;
	}

	public Designer getCanvas()
	{
		return canvas;
	}

	public CalleraDoc getDocument()
	{
		return doc;
	}
	
	public AbstractEditor getEditor()
	{
		return editor;
	}
	
	public void mountMenu(JMenu menu)
	{
		// Menu items are supplied by the designer.
		canvas.mountMenu(menu);
	}
}
