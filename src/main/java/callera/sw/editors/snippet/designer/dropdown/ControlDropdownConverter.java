/*
 * Builds the control dropdown from the open game's controls, using each control's name as both its
 * stored value and its label.
 */
package callera.sw.editors.snippet.designer.dropdown;

import java.util.LinkedHashMap;

import callera.core.engine.input.IControl;
import callera.core.lib.G;

/**
 * Lists the controls of the game by name.
 */
public class ControlDropdownConverter extends DropdownConverter
{
	public LinkedHashMap<String, String> getChoices(int snippetID)
	{
		LinkedHashMap<String, String> choices = new LinkedHashMap<String, String>();
		
		for(IControl c : G.getGame().getControls().values())
		{
			// The key is the name because ControlConverter quotes the stored value as it is; two
			// controls with the same name give one entry.
			choices.put(c.getName(), c.getName());
		}
		
		return choices;
	}
}
