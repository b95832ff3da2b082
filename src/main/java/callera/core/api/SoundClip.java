package callera.core.api;

import callera.core.engine.sound.ISoundClip;
import callera.core.lib.Resource;

/**
 * A sound resource. Its file is resources/<id>.<format> in the game folder.
 */
public class SoundClip extends Resource implements ISoundClip
{
	private String format;

	public SoundClip(int ID, String name, String format)
	{
		super(ID, name);
		this.format = format;
	}

	public String getFormat()
	{
		return format;
	}
}
