package callera.sw.editors.snippet.designer.dropdown;

import java.util.LinkedHashMap;

import callera.core.lib.G;
import callera.core.lib.scene.SceneModel;

/**
 * Lists the scenes of the game by ID.
 */
public class SceneDropdownConverter extends DropdownConverter
{
	public LinkedHashMap<String, String> getChoices(int snippetID)
	{
		LinkedHashMap<String, String> choices = new LinkedHashMap<String, String>();
		
		for(SceneModel m : G.getGame().getScenes())
		{
			// The scene list can hold null entries, as the scenes writer knows.
			if(m != null)
			{
				choices.put("" + m.getID(), m.getName());
			}
		}
		
		return choices;
	}
}
