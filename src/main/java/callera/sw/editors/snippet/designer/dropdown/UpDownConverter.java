package callera.sw.editors.snippet.designer.dropdown;

/**
 * Up or down, as the end of a method name.
 */
public class UpDownConverter extends WordConverter
{
	public UpDownConverter()
	{
		super("Up", "Down");
	}
}
