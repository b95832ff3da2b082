/*
 * Adds a font's family name, style and point size to its pack element.
 */
package callera.sw.io.write.resource;

import java.awt.Font;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import callera.core.lib.Resource;
import callera.sw.data.EditableFont;

/**
 * <font family style size/>, the style as in java.awt.Font.
 */
public class FontWriter extends PackWriter
{
	public FontWriter()
	{
		super(EditableFont.class, "font");
	}

	protected void writeFields(Document document, Element e, Resource r)
	{
		Font f = ((EditableFont) r).getFont();

		e.setAttribute("family", f.getName());
		// The style is the java.awt.Font bit mask, so bold and italic together give 3.
		e.setAttribute("style", "" + f.getStyle());
		e.setAttribute("size", "" + f.getSize());
	}
}
