package callera.sw.editors.snippet.designer.dropdown;

import callera.sw.editors.snippet.designer.Block;

/**
 * Emits the stored value of a list from the game as it is: an ID that the template wraps in its
 * getter, or an attribute's name.
 */
abstract class ValueConverter implements JavaConverter
{
	public String toJava(int dropdownID, Block b, int index, Object ext, String language)
	{
		return "" + ext;
	}
}
