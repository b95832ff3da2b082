package callera.core.lib.actor;

import java.util.LinkedHashMap;
import java.util.Map;

import callera.core.engine.base.BaseActorType;
import callera.core.engine.snippet.SnippetInstance;

/**
 * An actor of an actor type placed in a scene, the size of its type's sprite. Its own
 * behaviors, by behavior ID, are set when the placed actor is customized.
 */
public class ActorInstance extends BaseActorInstance
{
	private BaseActorType actorType;
	private Map<Integer, SnippetInstance> snippets = new LinkedHashMap<Integer, SnippetInstance>();

	public ActorInstance(int ID, BaseActorType actorType, int layer, int x, int y)
	{
		super(ID, layer, x, y);
		this.actorType = actorType;
	}

	public BaseActorType getActorType()
	{
		return actorType;
	}

	public Map<Integer, SnippetInstance> getSnippets()
	{
		return snippets;
	}

	@Override
	public int getWidth()
	{
		return actorType.getSprite() == null ? 0 : actorType.getSprite().getWidth();
	}

	@Override
	public int getHeight()
	{
		return actorType.getSprite() == null ? 0 : actorType.getSprite().getHeight();
	}
}
