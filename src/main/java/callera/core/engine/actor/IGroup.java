/*
 * Pairs a group's ID with its name; an "actorgroup" default finds it by that ID, and its text form
 * is the name.
 */
package callera.core.engine.actor;

/**
 * A collision group of actors.
 */
public class IGroup
{
	private int ID;
	private String name;

	public IGroup(int ID, String name)
	{
		this.ID = ID;
		this.name = name;
	}

	public int getID()
	{
		return ID;
	}

	public String getName()
	{
		return name;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
