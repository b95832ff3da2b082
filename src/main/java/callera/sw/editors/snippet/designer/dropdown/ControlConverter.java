package callera.sw.editors.snippet.designer.dropdown;

import callera.sw.editors.snippet.designer.Block;

/**
 * Emits the name of the chosen control as a string literal.
 */
public class ControlConverter implements JavaConverter
{
	public String toJava(int dropdownID, Block b, int index, Object ext, String language)
	{
		if(language.equals("OBJC"))
		{
			return "@\"" + ext + "\"";
		}
		
		return "\"" + ext + "\"";
	}
}
