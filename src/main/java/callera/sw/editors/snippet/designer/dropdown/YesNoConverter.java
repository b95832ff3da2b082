package callera.sw.editors.snippet.designer.dropdown;

/**
 * Index 0 keeps the condition and any other index negates it with "!".
 */
public class YesNoConverter extends WordConverter
{
	public YesNoConverter()
	{
		super("", "!");
	}
}
