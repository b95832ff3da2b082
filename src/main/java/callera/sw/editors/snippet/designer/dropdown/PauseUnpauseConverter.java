package callera.sw.editors.snippet.designer.dropdown;

/**
 * The stem of a pause or unpause method.
 */
public class PauseUnpauseConverter extends WordConverter
{
	public PauseUnpauseConverter()
	{
		super("pause", "unpause");
	}
}
