package callera.core.lib.io;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import callera.core.api.Reference;
import callera.core.lib.Game;
import callera.core.lib.Resource;

/**
 * Writes one kind of resource as an element of the resource pack.
 */
public interface AbstractWriter
{
	public boolean accepts(Resource r);

	public Element write(Document document, Game game, Resource r, Reference ref, IO.WriteType type, int originalID);
}
