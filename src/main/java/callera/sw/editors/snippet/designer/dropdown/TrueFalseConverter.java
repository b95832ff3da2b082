package callera.sw.editors.snippet.designer.dropdown;

/**
 * A boolean literal: true for index 0, false otherwise.
 */
public class TrueFalseConverter extends WordConverter
{
	public TrueFalseConverter()
	{
		super(new String[] {"true", "false"}, new String[] {"TRUE", "FALSE"});
	}
}
