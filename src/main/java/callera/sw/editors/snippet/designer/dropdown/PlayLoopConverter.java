package callera.sw.editors.snippet.designer.dropdown;

/**
 * The stem of a play or loop method.
 */
public class PlayLoopConverter extends WordConverter
{
	public PlayLoopConverter()
	{
		super("play", "loop");
	}
}
