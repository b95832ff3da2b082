/*
 * Adds a background's own attributes to its pack element: whether it repeats, how many frames it
 * has, and each frame's duration.
 */
package callera.sw.io.write.resource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import callera.core.lib.Resource;
import callera.sw.data.EditableAnimation;
import callera.sw.data.EditableBackground;

/**
 * <background repeats numframes durations/>: a row of frames in resources/<id>.png.
 */
public class BackgroundWriter extends PackWriter
{
	public BackgroundWriter()
	{
		super(EditableBackground.class, "background");
	}

	protected void writeFields(Document document, Element e, Resource r)
	{
		EditableBackground b = (EditableBackground) r;
		EditableAnimation a = b.getAnimation();
		String durations = "";

		for(int i = 0; i < a.getNumFrames(); i++)
		{
			// Durations are joined with commas in frame order, so frames of 100 and 200 give
			// "100,200", and no frames leave the text empty.
			durations += (i > 0 ? "," : "") + a.getFrame(i).getDuration();
		}

		e.setAttribute("repeats", "" + b.isRepeats());
		e.setAttribute("numframes", "" + a.getNumFrames());
		e.setAttribute("durations", durations);
	}
}
