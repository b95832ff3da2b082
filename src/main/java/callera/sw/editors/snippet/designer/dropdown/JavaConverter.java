package callera.sw.editors.snippet.designer.dropdown;

import callera.sw.editors.snippet.designer.Block;

/**
 * Turns the index chosen in a dropdown into the code its templates expect. The language is "AS3"
 * or "OBJC"; ext is the value stored for a list that comes from the game.
 */
public interface JavaConverter
{
	public String toJava(int dropdownID, Block b, int index, Object ext, String language);
}
