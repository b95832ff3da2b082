package callera.sw.editors.scene;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

import callera.core.engine.snippet.ISnippet;
import callera.core.lib.G;
import callera.core.lib.actor.BaseActorInstance;
import callera.core.lib.scene.LayerStub;
import callera.core.lib.scene.SceneModel;
import callera.core.lib.scene.TerrainLayer;
import callera.sw.SW;
import callera.sw.app.doc.AbstractEditorComponent;
import callera.sw.app.doc.CalleraDoc;
import callera.sw.editors.behavior.AbstractBehaviorPage;
import callera.sw.editors.scene.select.ActorSelection;
import callera.sw.editors.scene.select.TileSelection;
import callera.sw.editors.snippet.SnippetDesigner;
import callera.sw.io.write.resource.SceneFileWriter;
import callera.sw.lnf.Theme;
import callera.sw.loc.LanguagePack;
import callera.sw.util.Locations;
import callera.sw.util.comp.GroupToggleButton;

/**
 * A scene's tab: the scene designer with its status bar, and the scene's behaviors, one page at a
 * time. While the tab is shown, the designer's Edit menu is in the main window's menu bar.
 */
@SuppressWarnings("serial")
public final class SceneTab extends AbstractEditorComponent
{
	private static LanguagePack lang = LanguagePack.get();

	private static final String SCENE = "scene";
	private static final String BEHAVIORS = "behaviors";

	private SceneModel model;
	private SceneMainPage page;
	private BottomSceneBar bottombar;
	private AbstractBehaviorPage behaviors;
	private JMenu editMenu;
	private SnippetDesigner designer;

	public SceneTab(SceneEditor editor, CalleraDoc doc, SceneModel model)
	{
		this.model = model;

		bottombar = new BottomSceneBar();
		page = new SceneMainPage(this, bottombar, doc, SW.get(), model);
		page.init(editor);

		behaviors = new AbstractBehaviorPage(doc, page.getCanvas().getModel(), null, model.getSnippets(), true);

		editMenu = new JMenu(lang.get("menu.edit"));
		page.mountMenu(editMenu);

		JPanel scenePage = new JPanel(new BorderLayout());
		scenePage.add(page, BorderLayout.CENTER);
		scenePage.add(bottombar, BorderLayout.SOUTH);

		final CardLayout cards = new CardLayout();
		final JPanel pages = new JPanel(cards);
		pages.add(scenePage, SCENE);
		pages.add(behaviors, BEHAVIORS);

		JPanel switcher = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		switcher.setBackground(Theme.LIGHT_BG_COLOR);
		switcher.setBorder(BorderFactory.createEmptyBorder(6, 8, 0, 8));
		ButtonGroup group = new ButtonGroup();

		GroupToggleButton sceneButton = new GroupToggleButton(2);
		sceneButton.setText(lang.get("scene.page.scene"));
		sceneButton.makeDarker();
		sceneButton.removeRightBorder();
		sceneButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				editMenu.setEnabled(true);
				cards.show(pages, SCENE);
			}
		});
		sceneButton.setSelected(true);

		GroupToggleButton behaviorButton = new GroupToggleButton(2);
		behaviorButton.setText(lang.get("scene.page.behaviors"));
		behaviorButton.makeDarker();
		behaviorButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The Edit menu's keys would act on the hidden scene, so it rests on this page.
				editMenu.setEnabled(false);
				cards.show(pages, BEHAVIORS);
			}
		});

		group.add(sceneButton);
		group.add(behaviorButton);
		switcher.add(sceneButton);
		switcher.add(behaviorButton);

		setLayout(new BorderLayout());
		add(switcher, BorderLayout.NORTH);
		add(pages, BorderLayout.CENTER);

		// Tab switches, closing the tab and closing the game all change whether this is showing.
		addHierarchyListener(new HierarchyListener()
		{
			public void hierarchyChanged(HierarchyEvent e)
			{
				if((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0)
				{
					showEditMenu(isShowing());
				}
			}
		});
	}

	private void showEditMenu(boolean show)
	{
		JMenuBar bar = SW.get().getMainMenuBar();

		if(show && editMenu.getParent() != bar)
		{
			bar.add(editMenu);
		}

		else if(!show)
		{
			bar.remove(editMenu);
		}

		bar.revalidate();
		bar.repaint();
	}

	public Designer getCanvas()
	{
		return page.getCanvas();
	}

	public SceneMainPage getPage()
	{
		return page;
	}

	/**
	 * Puts the designer's scene and the behaviors' fields into the scene, then writes
	 * scenes/ID.xml, to the test copy when toTemp is set, and on a real save the thumbnail.
	 * Where a behavior refuses a value, nothing is written, and the user is told which.
	 */
	@Override
	public boolean save(boolean toTemp)
	{
		if(!saveSnippet())
		{
			behaviors.showRefusedValues();
			return false;
		}

		commit();

		if(!SceneFileWriter.save(model, toTemp))
		{
			return false;
		}

		if(!toTemp)
		{
			File thumb = new File(Locations.getGameLocation(G.getGame()), "scenes/" + model.getID() + ".png");
			getCanvas().captureThumbnail(thumb.getPath());
		}

		return true;
	}

	public void saveToTemp()
	{
		save(true);
	}

	/**
	 * Writes the behaviors page's fields into the scene's behavior instances; false, and nothing
	 * put for that behavior, where a field holds a bad value.
	 */
	public boolean saveSnippet()
	{
		return behaviors.save();
	}

	/**
	 * The source of the scene's own events, or "" when it has none.
	 */
	public String getSource()
	{
		ISnippet events = getEventSnippet();

		return events == null || events.getUserData() == null ? "" : events.getUserData();
	}

	/**
	 * The designer of the scene's own events.
	 */
	public SnippetDesigner getSnippetDesigner()
	{
		if(designer == null)
		{
			designer = new SnippetDesigner(getEventSnippet());
		}

		return designer;
	}

	private ISnippet getEventSnippet()
	{
		return (ISnippet) G.getGame().getSnippetList().get(model.getEventSnippetID());
	}

	/**
	 * Puts the designer's layers, tiles, actors, joints, regions and terrain regions into the scene
	 * model, in place of what it held.
	 */
	private void commit()
	{
		EditorSceneModel m = getCanvas().getModel();

		model.getLayers().clear();
		model.getTerrain().clear();

		for(Layer l : m.getSortedLayers())
		{
			model.getLayers().put(l.getID(), new LayerStub(l.getID(), l.getName(), l.getZOrder(), l.getHandleColor()));
			TerrainLayer tiles = new TerrainLayer(l.getID(), model.getWidthInTiles(), model.getHeightInTiles());

			for(int x = 0; x < model.getWidthInTiles(); x++)
			{
				for(int y = 0; y < model.getHeightInTiles(); y++)
				{
					TileSelection t = l.getTileAt(x, y);

					if(t != null && t.getTile() != null)
					{
						tiles.setTileAt(x, y, t.getTile());
					}
				}
			}

			model.getTerrain().addLayer(tiles);
		}

		List<BaseActorInstance> actors = new ArrayList<BaseActorInstance>();

		for(ActorSelection a : m.getActors())
		{
			actors.add(a.getActor());
		}

		actors.sort(new Comparator<BaseActorInstance>()
		{
			public int compare(BaseActorInstance a, BaseActorInstance b)
			{
				return Integer.compare(a.getID(), b.getID());
			}
		});
		model.getActors().clear();
		model.getActors().addAll(actors);

		model.getJoints().clear();
		model.getJoints().addAll(m.getJoints());
		model.getRegions().clear();
		model.getRegions().addAll(m.getRegions());
		model.getTerrainRegions().clear();
		model.getTerrainRegions().addAll(m.getTerrainRegions());
	}
}
