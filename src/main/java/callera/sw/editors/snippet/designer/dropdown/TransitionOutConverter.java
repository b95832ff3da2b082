/*
 * Maps each leave-transition choice to the opening of its constructor call, with one list per
 * language. Both lists keep the same six transitions in the same order, so an index picks the same
 * effect in either language.
 */
package callera.sw.editors.snippet.designer.dropdown;

/**
 * The opening of a leave transition; the template closes it after the duration.
 */
public class TransitionOutConverter extends WordConverter
{
	public TransitionOutConverter()
	{
		// For example, index 4 gives "new PixelizeOutTransition(" in AS3 and
		// "[[PixelizeOutTransition alloc] initWithDuration:" in OBJC.
		super(new String[]
		{
			"new FadeOutTransition(", "new BlindsOutTransition(", "new BubblesOutTransition(",
			"new CircleOutTransition(", "new PixelizeOutTransition(", "new BoxOutTransition("
		},
		new String[]
		{
			"[[FadeOutTransition alloc] initWithDuration:", "[[BlindsOutTransition alloc] initWithDuration:",
			"[[BubblesOutTransition alloc] initWithDuration:", "[[CircleOutTransition alloc] initWithDuration:",
			"[[PixelizeOutTransition alloc] initWithDuration:", "[[BoxOutTransition alloc] initWithDuration:"
		});
	}
}
