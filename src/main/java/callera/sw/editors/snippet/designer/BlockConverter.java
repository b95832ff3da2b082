package callera.sw.editors.snippet.designer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Turns a block saved under an old tag into a block of the tag that replaced it, with the same
 * slots and fields.
 */
public class BlockConverter
{
	protected Definitions defs;
	private HashMap<String, String> newTags = new HashMap<String, String>();
	
	public BlockConverter(Definitions defs)
	{
		this.defs = defs;
	}
	
	public void mapDefinition(String oldTag, String newTag, Object[] data)
	{
		newTags.put(oldTag, newTag);
	}
	
	public Block convertBlock(String oldTag, ArrayList<Block> blocks, ArrayList<AbstractField> fields, EditArea area)
	{
		return new Block(defs.get(newTags.get(oldTag)), blocks, fields);
	}
}
