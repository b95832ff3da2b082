package callera.sw.editors.snippet.designer;

/**
 * Converts a block that is already built, keeping its slots and fields.
 */
public class ComplexBlockConverter extends BlockConverter
{
	public ComplexBlockConverter(Definitions defs)
	{
		super(defs);
	}
	
	public Block convertBlock(String oldTag, Block b, EditArea area, boolean headless)
	{
		return convertBlock(oldTag, b.blocks, b.fields, area);
	}
}
