package callera.core.lib.sprite;

/**
 * Something the animation clock calls back as time passes.
 */
public interface Animated
{
	public void refreshAnimation(int timeElapsed);

	public void pauseAnimation();

	public void endAnimation();
}
