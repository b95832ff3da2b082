/*
 * Adds a sound clip's format to its pack element, its only attribute beyond those every resource
 * gets.
 */
package callera.sw.io.write.resource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import callera.core.api.SoundClip;
import callera.core.lib.Resource;

/**
 * <sound format/>: the sound is resources/<id>.<format>.
 */
public class SoundWriter extends PackWriter
{
	public SoundWriter()
	{
		super(SoundClip.class, "sound");
	}

	protected void writeFields(Document document, Element e, Resource r)
	{
		e.setAttribute("format", ((SoundClip) r).getFormat());
	}
}
