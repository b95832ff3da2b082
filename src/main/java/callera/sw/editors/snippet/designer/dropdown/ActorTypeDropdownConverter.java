/*
 * Builds the actor type dropdown's choices from the open game's resources, with each ID turned
 * into a string key and the type's name as its label.
 */
package callera.sw.editors.snippet.designer.dropdown;

import java.util.LinkedHashMap;

import callera.core.engine.actor.IActorType;
import callera.core.lib.G;

/**
 * Lists the actor types of the game by ID.
 */
public class ActorTypeDropdownConverter extends DropdownConverter
{
	public LinkedHashMap<String, String> getChoices(int snippetID)
	{
		LinkedHashMap<String, String> choices = new LinkedHashMap<String, String>();
		
		// Entries keep the order the game returns them in; the snippet ID is not read here.
		for(Object o : G.getGame().getResourcesOfType(IActorType.class))
		{
			IActorType t = (IActorType) o;
			choices.put("" + t.getID(), t.getName());
		}
		
		return choices;
	}
}
