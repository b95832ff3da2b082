package callera.sw.editors.snippet.designer.dropdown;

/**
 * The stem of an enable or disable method.
 */
public class EnableDisableConverter extends WordConverter
{
	public EnableDisableConverter()
	{
		super("enable", "disable");
	}
}
