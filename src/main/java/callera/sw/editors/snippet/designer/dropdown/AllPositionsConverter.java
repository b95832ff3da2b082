package callera.sw.editors.snippet.designer.dropdown;

/**
 * The end of a position getter name: x, y, or the x or y of the centre.
 */
public class AllPositionsConverter extends WordConverter
{
	public AllPositionsConverter()
	{
		super("X", "Y", "XCenter", "YCenter");
	}
}
