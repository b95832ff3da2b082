package callera.core.lib;

/**
 * Anything of a game that has an ID and a name: resources, scenes and behaviors.
 */
public abstract class AbstractResource
{
	private int ID;
	private String name;
	private String description = "";

	public AbstractResource(int ID, String name)
	{
		this.ID = ID;
		this.name = name;
	}

	public int getID()
	{
		return ID;
	}

	public void setID(int ID)
	{
		this.ID = ID;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
