package callera.sw.editors.snippet.designer.dropdown;

/**
 * The mouse button, as the end of a method name.
 */
public class MouseConverter extends WordConverter
{
	public MouseConverter()
	{
		super("Left", "Right");
	}
}
