package callera.core.lib.scene;

import java.awt.Image;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import callera.core.engine.snippet.SnippetInstance;
import callera.core.lib.AbstractResource;
import callera.core.lib.actor.BaseActorInstance;
import callera.core.lib.background.Background;
import callera.core.lib.io.read.SceneReader;
import callera.core.lib.joints.CalleraJointDef;

/**
 * A scene: its size in pixels and tiles, its layers with their tiles, the actors, joints,
 * regions and terrain regions placed in it, its backgrounds and its behaviors. The scenes
 * index names it; load() reads the rest from scenes/<id>.xml.
 */
public class SceneModel extends AbstractResource
{
	private int width;
	private int height;
	private int tileWidth = 32;
	private int tileHeight = 32;
	private Map<Integer, LayerStub> layers;
	private List<BaseActorInstance> actors;
	private List<CalleraJointDef> joints;
	private List<Region> regions;
	private List<TerrainRegion> terrainRegions;
	private Terrain terrain;
	private Background colorBackground;
	private List<Background> backgrounds;
	private List<Background> foregrounds;
	private int eventSnippetID;
	private Map<Integer, SnippetInstance> snippets;
	private Image thumbnail;

	public SceneModel(int ID, String name)
	{
		super(ID, name);
		clear();
	}

	/**
	 * Empties the scene, before it is read again.
	 */
	public void clear()
	{
		layers = new LinkedHashMap<Integer, LayerStub>();
		actors = new ArrayList<BaseActorInstance>();
		joints = new ArrayList<CalleraJointDef>();
		regions = new ArrayList<Region>();
		terrainRegions = new ArrayList<TerrainRegion>();
		terrain = new Terrain();
		colorBackground = null;
		backgrounds = new ArrayList<Background>();
		foregrounds = new ArrayList<Background>();
		eventSnippetID = -1;
		snippets = new LinkedHashMap<Integer, SnippetInstance>();
	}

	/**
	 * Reads the scene's file from the game folder, or from the test copy when fromTemp.
	 */
	public void load(boolean fromTemp)
	{
		SceneReader.load(this, fromTemp);
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public void setSize(int width, int height, int tileWidth, int tileHeight)
	{
		this.width = width;
		this.height = height;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
	}

	public int getTileWidth()
	{
		return tileWidth;
	}

	public int getTileHeight()
	{
		return tileHeight;
	}

	public int getWidthInTiles()
	{
		return width / tileWidth;
	}

	public int getHeightInTiles()
	{
		return height / tileHeight;
	}

	public Map<Integer, LayerStub> getLayers()
	{
		return layers;
	}

	public List<BaseActorInstance> getActors()
	{
		return actors;
	}

	public List<CalleraJointDef> getJoints()
	{
		return joints;
	}

	public List<Region> getRegions()
	{
		return regions;
	}

	public List<TerrainRegion> getTerrainRegions()
	{
		return terrainRegions;
	}

	public Terrain getTerrain()
	{
		return terrain;
	}

	/**
	 * The colour or gradient behind the scene, or null.
	 */
	public Background getColorBackground()
	{
		return colorBackground;
	}

	public void setColorBackground(Background colorBackground)
	{
		this.colorBackground = colorBackground;
	}

	public List<Background> getBackgrounds()
	{
		return backgrounds;
	}

	public List<Background> getForegrounds()
	{
		return foregrounds;
	}

	/**
	 * The ID of the behavior that holds the scene's own events, or -1.
	 */
	public int getEventSnippetID()
	{
		return eventSnippetID;
	}

	public void setEventSnippetID(int eventSnippetID)
	{
		this.eventSnippetID = eventSnippetID;
	}

	public Map<Integer, SnippetInstance> getSnippets()
	{
		return snippets;
	}

	/**
	 * A small picture of the scene (scenes/<id>.png), or null.
	 */
	public Image getThumbnail()
	{
		return thumbnail;
	}

	public void setThumbnail(Image thumbnail)
	{
		this.thumbnail = thumbnail;
	}
}
