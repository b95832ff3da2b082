package callera.sw.editors.snippet.vars;

import callera.core.api.ActorType;
import callera.core.engine.actor.IActorType;
import callera.core.lib.G;
import callera.core.lib.Resource;

/**
 * Picks one of the game's actor types, shown with their sprites.
 */
@SuppressWarnings("serial")
public class ActorChooser extends ItemChooser<Resource>
{
	public ActorChooser(Resource current)
	{
		super(lang.get("actor.type.choose"), G.getGame().getResourcesOfType(IActorType.class), current, r -> firstFrame(((IActorType) r).getSprite()));
	}

	public ActorType getChosenActor()
	{
		return (ActorType) getChosen();
	}
}
