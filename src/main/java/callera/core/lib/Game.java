package callera.core.lib;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import callera.core.engine.actor.IGroup;
import callera.core.engine.base.BaseSnippet;
import callera.core.engine.input.IControl;
import callera.core.engine.shapes.ShapeList;
import callera.core.lib.scene.SceneModel;
import callera.sw.util.Locations;
import callera.sw.util.debug.Debug;

/**
 * A game: its settings, collision shapes, resources, scenes and behaviors. Its name is the
 * name of its folder in the games folder.
 */
public class Game
{
	private String name;
	private boolean kit;
	private boolean mobile;
	private double scale;
	private int screenWidth;
	private int screenHeight;

	/**
	 * For mobile projects: 1 is a tablet (1024x768), otherwise a phone (480x320).
	 */
	public int appType;

	/**
	 * For mobile projects: 1 is landscape.
	 */
	public int orientation;

	private ShapeList shapeList;
	private Map<String, Object> kitProperties;
	private ResourceList resources;
	private Map<Integer, SceneModel> scenes;
	private Map<Integer, BaseSnippet> snippets;
	private AttributeList attributes;
	private HashMap<Integer, IGroup> actorGroups;
	private Map<String, IControl> controls;

	public Game(String name)
	{
		this.name = name;
		loadNew();
	}

	/**
	 * Makes this an empty new game: default settings and nothing in it.
	 */
	public void loadNew()
	{
		kit = false;
		mobile = false;
		scale = 1;
		screenWidth = 640;
		screenHeight = 480;
		appType = 0;
		orientation = 0;
		shapeList = new ShapeList();
		kitProperties = new LinkedHashMap<String, Object>();
		resources = new ResourceList();
		scenes = new LinkedHashMap<Integer, SceneModel>();
		snippets = new LinkedHashMap<Integer, BaseSnippet>();
		attributes = new AttributeList();
		actorGroups = new HashMap<Integer, IGroup>();
		controls = new LinkedHashMap<String, IControl>();
	}

	/**
	 * Opens a file of the current game by its path in the game folder, or gives null.
	 */
	public static InputStream getResourceAsStream(String path)
	{
		try
		{
			return new FileInputStream(new File(Locations.getGameLocation(G.getGame()), path));
		}

		catch(Exception e)
		{
			Debug.error("Missing game file " + path);
			return null;
		}
	}

	public String getName()
	{
		return name;
	}

	public boolean isKit()
	{
		return kit;
	}

	public boolean isMobileProject()
	{
		return mobile;
	}

	public void setProjectType(boolean kit, boolean mobile)
	{
		this.kit = kit;
		this.mobile = mobile;
	}

	/**
	 * The factor from scene pixels to screen pixels; the scene editor starts at this zoom.
	 */
	public double getScale()
	{
		return scale;
	}

	public int getScreenWidth()
	{
		return screenWidth;
	}

	public int getScreenHeight()
	{
		return screenHeight;
	}

	public void setScreen(int screenWidth, int screenHeight, double scale)
	{
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.scale = scale;
	}

	public ShapeList getShapeList()
	{
		return shapeList;
	}

	public Map<String, Object> getKitProperties()
	{
		return kitProperties;
	}

	public ResourceList getResources()
	{
		return resources;
	}

	public Resource getResource(int ID)
	{
		return resources.getResource(ID);
	}

	/**
	 * The resources that are instances of the class, in ID order of the pack.
	 */
	public ArrayList<Resource> getResourcesOfType(Class<?> c)
	{
		ArrayList<Resource> list = new ArrayList<Resource>();

		for(AbstractResource r : resources.getResources())
		{
			if(c.isInstance(r))
			{
				list.add((Resource) r);
			}
		}

		return list;
	}

	public void addScene(SceneModel s)
	{
		scenes.put(s.getID(), s);
	}

	public Collection<SceneModel> getScenes()
	{
		return scenes.values();
	}

	public SceneModel getScene(int ID)
	{
		return scenes.get(ID);
	}

	/**
	 * The behaviors by ID.
	 */
	public Map<Integer, BaseSnippet> getSnippetList()
	{
		return snippets;
	}

	public Collection<BaseSnippet> getSnippets()
	{
		return snippets.values();
	}

	public AttributeList getAttributes()
	{
		return attributes;
	}

	public HashMap<Integer, IGroup> getActorGroups()
	{
		return actorGroups;
	}

	/**
	 * The controls by name.
	 */
	public Map<String, IControl> getControls()
	{
		return controls;
	}
}
