/*
 * Maps each enter-transition choice to the opening of its constructor call, with one list per
 * language. Both lists hold the same six transitions in the same order, so an index means the same
 * effect in each language.
 */
package callera.sw.editors.snippet.designer.dropdown;

/**
 * The opening of an enter transition; the template closes it after the duration.
 */
public class TransitionInConverter extends WordConverter
{
	public TransitionInConverter()
	{
		// For example, index 2 gives "new BubblesInTransition(" in AS3 and "[[BubblesInTransition
		// alloc] initWithDuration:" in OBJC.
		super(new String[]
		{
			"new FadeInTransition(", "new BlindsInTransition(", "new BubblesInTransition(",
			"new CircleInTransition(", "new PixelizeInTransition(", "new BoxInTransition("
		},
		new String[]
		{
			"[[FadeInTransition alloc] initWithDuration:", "[[BlindsInTransition alloc] initWithDuration:",
			"[[BubblesInTransition alloc] initWithDuration:", "[[CircleInTransition alloc] initWithDuration:",
			"[[PixelizeInTransition alloc] initWithDuration:", "[[BoxInTransition alloc] initWithDuration:"
		});
	}
}
