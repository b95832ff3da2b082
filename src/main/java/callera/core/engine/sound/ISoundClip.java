package callera.core.engine.sound;

/**
 * A sound, as the behavior pickers see it.
 */
public interface ISoundClip
{
	public int getID();

	public String getName();
}
