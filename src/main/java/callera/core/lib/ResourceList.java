/*
 * Keeps a pack's resources by ID, in the order first added; only addResource fills the map, so
 * every value is a Resource.
 */
package callera.core.lib;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The resources of a pack, by ID.
 */
public class ResourceList
{
	private Map<Integer, AbstractResource> resources = new LinkedHashMap<Integer, AbstractResource>();

	public void addResource(Resource r)
	{
		resources.put(r.getID(), r);
	}

	public void removeResource(int ID)
	{
		resources.remove(ID);
	}

	public Resource getResource(int ID)
	{
		// An unknown ID gives null.
		return (Resource) resources.get(ID);
	}

	public Collection<AbstractResource> getResources()
	{
		return resources.values();
	}
}
