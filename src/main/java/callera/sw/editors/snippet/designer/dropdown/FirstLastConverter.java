package callera.sw.editors.snippet.designer.dropdown;

/**
 * First or last, as the end of a method name.
 */
public class FirstLastConverter extends WordConverter
{
	public FirstLastConverter()
	{
		super("First", "Last");
	}
}
