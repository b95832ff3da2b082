package callera.sw.editors.snippet.designer.dropdown;

/**
 * The opening of a transition that covers a whole switch; the template closes it after the
 * duration. Only AS3 has these blocks.
 */
public class TransitionThroughConverter extends WordConverter
{
	public TransitionThroughConverter()
	{
		super("new CrossfadeTransition(", "new SlideUpTransition(", "new SlideDownTransition(",
			"new SlideLeftTransition(", "new SlideRightTransition(");
	}
}
