package callera.core.lib;

import callera.core.api.Reference;

/**
 * A resource kept in the game's resource pack (resources/data.xml): sprites, actor types,
 * tilesets, backgrounds, fonts and sounds.
 */
public abstract class Resource extends AbstractResource
{
	private boolean shared;

	public Resource(int ID, String name)
	{
		super(ID, name);
	}

	public boolean isShared()
	{
		return shared;
	}

	public void setShared(boolean shared)
	{
		this.shared = shared;
	}

	public Reference getReferenceCopy()
	{
		return new Reference(getID());
	}
}
