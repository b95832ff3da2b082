package callera.sw.editors.snippet.designer.dropdown;

/**
 * The stem of a fade in or fade out method.
 */
public class FadeInOutConverter extends WordConverter
{
	public FadeInOutConverter()
	{
		super("fadeIn", "fadeOut");
	}
}
