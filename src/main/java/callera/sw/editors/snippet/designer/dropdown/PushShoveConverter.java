package callera.sw.editors.snippet.designer.dropdown;

/**
 * The stem of a push or shove method.
 */
public class PushShoveConverter extends WordConverter
{
	public PushShoveConverter()
	{
		super("push", "shove");
	}
}
