/*
 * Builds the sound dropdown from the game's sound clip resources, keyed by ID as text and labelled
 * with the clip's name, in the order the game returns them.
 */
package callera.sw.editors.snippet.designer.dropdown;

import java.util.LinkedHashMap;

import callera.core.api.SoundClip;
import callera.core.engine.sound.ISoundClip;
import callera.core.lib.G;

/**
 * Lists the sounds of the game by ID.
 */
public class SoundDropdownConverter extends DropdownConverter
{
	public LinkedHashMap<String, String> getChoices(int snippetID)
	{
		LinkedHashMap<String, String> choices = new LinkedHashMap<String, String>();
		
		for(Object o : G.getGame().getResourcesOfType(SoundClip.class))
		{
			// Each resource is read through ISoundClip to get its ID and name.
			ISoundClip s = (ISoundClip) o;
			choices.put("" + s.getID(), s.getName());
		}
		
		return choices;
	}
}
