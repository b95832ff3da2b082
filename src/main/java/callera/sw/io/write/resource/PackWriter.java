package callera.sw.io.write.resource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import callera.core.api.Reference;
import callera.core.lib.Game;
import callera.core.lib.Resource;
import callera.core.lib.io.AbstractWriter;
import callera.core.lib.io.IO;

/**
 * Writes one kind of resource as an element of the resource pack, named by its tag, with the
 * attributes every resource has (id name desc shared) and then its own. The files a resource
 * reads its images or sound from stay where they are: the editor does not change them, and a
 * test save copies the whole game folder first.
 */
public abstract class PackWriter implements AbstractWriter
{
	private final Class<? extends Resource> kind;
	private final String tag;

	protected PackWriter(Class<? extends Resource> kind, String tag)
	{
		this.kind = kind;
		this.tag = tag;
	}

	public boolean accepts(Resource r)
	{
		return kind.isInstance(r);
	}

	public Element write(Document document, Game game, Resource r, Reference ref, IO.WriteType type, int originalID)
	{
		Element e = document.createElement(tag);
		e.setAttribute("id", "" + r.getID());
		e.setAttribute("name", r.getName());
		e.setAttribute("desc", r.getDescription());
		e.setAttribute("shared", "" + r.isShared());
		writeFields(document, e, r);

		return e;
	}

	/**
	 * Adds the attributes and children of this kind.
	 */
	protected abstract void writeFields(Document document, Element e, Resource r);
}
