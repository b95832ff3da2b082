package callera.core.engine.actor;

import callera.core.api.ActorType;
import callera.core.api.Reference;
import callera.core.lib.sprite.Sprite;

/**
 * An actor type: a sprite with behaviors, placed in scenes as actors.
 */
public interface IActorType extends ActorType
{
	public int getID();

	public String getName();

	public Sprite getSprite();

	public Reference getReferenceCopy();

	public int getAtlasID();

	public int getEventSnippetID();
}
