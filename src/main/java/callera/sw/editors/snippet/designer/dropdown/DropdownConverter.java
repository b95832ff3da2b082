package callera.sw.editors.snippet.designer.dropdown;

import java.util.LinkedHashMap;

/**
 * The source of a dropdown whose choices come from the current game.
 */
public abstract class DropdownConverter
{
	/**
	 * The choices, as the value stored for each (an ID, or a name) mapped to its label. The
	 * snippet is the behavior being edited; only the attribute lists read it.
	 */
	public abstract LinkedHashMap<String, String> getChoices(int snippetID);
}
