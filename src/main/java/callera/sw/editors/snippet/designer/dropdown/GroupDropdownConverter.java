/*
 * Builds the group dropdown from the open game's actor groups, with each ID as a string key and
 * the group's name as its label.
 */
package callera.sw.editors.snippet.designer.dropdown;

import java.util.LinkedHashMap;

import callera.core.engine.actor.IGroup;
import callera.core.lib.G;

/**
 * Lists the actor groups of the game by ID.
 */
public class GroupDropdownConverter extends DropdownConverter
{
	public LinkedHashMap<String, String> getChoices(int snippetID)
	{
		LinkedHashMap<String, String> choices = new LinkedHashMap<String, String>();
		
		for(IGroup g : G.getGame().getActorGroups().values())
		{
			// "" + getID() gives the decimal text, so ID 3 becomes the key "3", which
			// GroupConverter emits unchanged.
			choices.put("" + g.getID(), g.getName());
		}
		
		return choices;
	}
}
