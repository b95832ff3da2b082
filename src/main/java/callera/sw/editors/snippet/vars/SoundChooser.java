/*
 * Offers the current game's SoundClip resources for the user to pick from, starting on the given
 * sound.
 */
package callera.sw.editors.snippet.vars;

import callera.core.api.SoundClip;
import callera.core.engine.sound.ISoundClip;
import callera.core.lib.G;

/**
 * Picks one of the game's sounds.
 */
@SuppressWarnings("serial")
public class SoundChooser extends ItemChooser<Object>
{
	public SoundChooser(ISoundClip current)
	{
		super(lang.get("sound.choose"), G.getGame().getResourcesOfType(SoundClip.class), current, null);
	}

	public ISoundClip getChosenSound()
	{
		// The cast relies on every offered item being one of the game's SoundClips.
		return (ISoundClip) getChosen();
	}
}
