package callera.sw.editors.snippet.designer.dropdown;

/**
 * The end of a width or height getter name.
 */
public class WidthHeightConverter extends WordConverter
{
	public WidthHeightConverter()
	{
		super("Width", "Height");
	}
}
