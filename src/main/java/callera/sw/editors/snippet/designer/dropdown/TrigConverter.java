package callera.sw.editors.snippet.designer.dropdown;

/**
 * The trigonometric function, the same name in both languages.
 */
public class TrigConverter extends WordConverter
{
	public TrigConverter()
	{
		super("sin", "cos", "tan", "asin", "acos", "atan");
	}
}
