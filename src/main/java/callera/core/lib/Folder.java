package callera.core.lib;

/**
 * A folder that groups behaviors in the lists.
 */
public class Folder
{
	private String name;
	private String description;
	private String type;
	private int ID;

	private Folder(String name, String description, String type, int ID)
	{
		this.name = name;
		this.description = description;
		this.type = type;
		this.ID = ID;
	}

	public static Folder createNewFolder(String name, String description, String type, int ID)
	{
		return new Folder(name, description, type, ID);
	}

	public String getName()
	{
		return name;
	}

	public int getID()
	{
		return ID;
	}
}
