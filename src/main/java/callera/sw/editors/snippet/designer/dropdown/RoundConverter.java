package callera.sw.editors.snippet.designer.dropdown;

/**
 * The rounding function, the same name in both languages.
 */
public class RoundConverter extends WordConverter
{
	public RoundConverter()
	{
		super("round", "floor", "ceil");
	}
}
