package callera.core.engine.base;

import java.util.LinkedHashMap;
import java.util.Map;

import callera.core.engine.actor.IActorType;
import callera.core.engine.snippet.SnippetInstance;
import callera.core.lib.Resource;
import callera.core.lib.sprite.Sprite;

/**
 * An actor type: its sprite, its group and the behaviors attached to it, by behavior ID.
 */
public class BaseActorType extends Resource implements IActorType
{
	private Sprite sprite;
	private int groupID;
	private int atlasID;
	private int eventSnippetID = -1;
	private Map<Integer, SnippetInstance> snippets = new LinkedHashMap<Integer, SnippetInstance>();

	public BaseActorType(int ID, String name)
	{
		super(ID, name);
	}

	public Sprite getSprite()
	{
		return sprite;
	}

	public void setSprite(Sprite sprite)
	{
		this.sprite = sprite;
	}

	public int getGroupID()
	{
		return groupID;
	}

	public void setGroupID(int groupID)
	{
		this.groupID = groupID;
	}

	public int getAtlasID()
	{
		return atlasID;
	}

	public void setAtlasID(int atlasID)
	{
		this.atlasID = atlasID;
	}

	/**
	 * The ID of the behavior that holds the type's own events, or -1.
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
}
