package callera.sw.editors.snippet.designer.dropdown;

/**
 * The stem of a hide or show method, in the order of its labels (hide, show).
 */
public class ShowHideConverter extends WordConverter
{
	public ShowHideConverter()
	{
		super("hide", "show");
	}
}
