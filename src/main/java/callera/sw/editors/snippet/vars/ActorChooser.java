/*
 * Opens the chooser on the open game's actor types, drawing each one with the first frame of its
 * sprite's default animation.
 */
package callera.sw.editors.snippet.vars;

import java.awt.Image;
import java.util.function.Function;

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
		super(lang.get("actor.type.choose"), G.getGame().getResourcesOfType(IActorType.class), current, new Function<Resource, Image>()
		{
			public Image apply(Resource r)
			{
				// A type with no sprite or no default animation gets no icon, because firstFrame
				// returns null for it.
				return firstFrame(((IActorType) r).getSprite());
			}
		});
	}

	public ActorType getChosenActor()
	{
		// Null after a cancel; otherwise the chosen resource is cast to ActorType.
		return (ActorType) getChosen();
	}
}
