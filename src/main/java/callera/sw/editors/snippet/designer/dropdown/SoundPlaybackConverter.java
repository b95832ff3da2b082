package callera.sw.editors.snippet.designer.dropdown;

/**
 * The stem of the stop, pause or resume method for a channel.
 */
public class SoundPlaybackConverter extends WordConverter
{
	public SoundPlaybackConverter()
	{
		super("stop", "pause", "resume");
	}
}
