/*
 * Keeps the game's attributes by ID, in the order first added.
 */
package callera.core.lib;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import callera.core.engine.snippet.GameAttribute;

/**
 * The game's attributes by ID.
 */
public class AttributeList
{
	private Map<Integer, GameAttribute> attributes = new LinkedHashMap<Integer, GameAttribute>();

	/**
	 * A repeated ID replaces the earlier attribute yet keeps its first place in the order.
	 */
	public void add(GameAttribute a)
	{
		attributes.put(a.getID(), a);
	}

	public Collection<GameAttribute> getAll()
	{
		return attributes.values();
	}
}
