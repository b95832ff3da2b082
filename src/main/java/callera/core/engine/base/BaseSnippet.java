package callera.core.engine.base;

import java.awt.Image;
import java.util.LinkedHashMap;
import java.util.Map;

import callera.core.lib.AbstractResource;

/**
 * A behavior: its class, its kind (actor or scene) and its attributes by ID.
 */
public abstract class BaseSnippet extends AbstractResource
{
	private String type;
	private String classname = "";
	private String packageName = "";
	private String language = "AS3";
	private int drawOrder;
	private boolean sceneSpecific;
	private int sceneID = -1;
	private boolean designMode;
	private Image icon;
	private Map<Integer, BaseVariable> variables = new LinkedHashMap<Integer, BaseVariable>();
	private Map<Integer, Object> customReceivers = new LinkedHashMap<Integer, Object>();

	public BaseSnippet(int ID, String name, String type)
	{
		super(ID, name);
		this.type = type;
	}

	/**
	 * "actor" or "scene" ("arbitrary" for plain code).
	 */
	public String getType()
	{
		return type;
	}

	public boolean isActor()
	{
		return "actor".equals(type);
	}

	public boolean isArbitrary()
	{
		return "arbitrary".equals(type);
	}

	public String getClassname()
	{
		return classname;
	}

	public void setClassname(String classname)
	{
		this.classname = classname;
	}

	public String getPackageName()
	{
		return packageName;
	}

	public void setPackageName(String packageName)
	{
		this.packageName = packageName;
	}

	public String getLanguage()
	{
		return language;
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}

	/**
	 * A behavior draws when it has a draw order above 0.
	 */
	public boolean isDrawable()
	{
		return drawOrder > 0;
	}

	public int getDrawOrder()
	{
		return drawOrder;
	}

	public void setDrawOrder(int drawOrder)
	{
		this.drawOrder = drawOrder;
	}

	public boolean isSceneSpecific()
	{
		return sceneSpecific;
	}

	public int getSceneID()
	{
		return sceneID;
	}

	/**
	 * A scene's own behavior, made for that scene alone.
	 */
	public void setSceneID(boolean sceneSpecific, int sceneID)
	{
		this.sceneSpecific = sceneSpecific;
		this.sceneID = sceneID;
	}

	public boolean isDesignMode()
	{
		return designMode;
	}

	public void setDesignMode(boolean designMode)
	{
		this.designMode = designMode;
	}

	public Image getIcon()
	{
		return icon;
	}

	public void setIcon(Image icon)
	{
		this.icon = icon;
	}

	public Map<Integer, BaseVariable> getVariables()
	{
		return variables;
	}

	/**
	 * The custom blocks the behavior defines, by ID.
	 */
	public Map<Integer, Object> getCustomReceivers()
	{
		return customReceivers;
	}
}
