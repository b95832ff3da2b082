package callera.sw.editors.snippet.designer;

/**
 * Registers the conversions of old block tags. The registry holds a "-new" block for each of these
 * tags and no block under the old one; the slots are the same.
 */
public class Converters
{
	private static final String[] OLD_TAGS = {"set-font", "get-font-height2", "get-font-width2"};
	
	public Converters(Definitions defs)
	{
		BlockConverter renamed = new BlockConverter(defs);
		ComplexBlockConverter renamedBlock = new ComplexBlockConverter(defs);
		
		for(String oldTag : OLD_TAGS)
		{
			defs.addBlockConverter(renamed, oldTag, oldTag + "-new");
			defs.addComplexBlockConverter(renamedBlock, oldTag, oldTag + "-new", null);
		}
	}
}
