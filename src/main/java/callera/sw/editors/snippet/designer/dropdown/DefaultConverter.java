package callera.sw.editors.snippet.designer.dropdown;

import callera.sw.editors.snippet.designer.Block;

/**
 * The converter of a slot that is not a dropdown: it emits nothing.
 */
public class DefaultConverter implements JavaConverter
{
	public String toJava(int dropdownID, Block b, int index, Object ext, String language)
	{
		return "";
	}
}
