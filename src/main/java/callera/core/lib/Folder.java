package callera.core.lib;

/**
 * A folder that groups behaviors in the lists.
 */
public class Folder
{
	private String name;
	private int ID;

	private Folder(String name, int ID)
	{
		this.name = name;
		this.ID = ID;
	}

	/**
	 * The two middle texts are not kept: nothing reads them.
	 */
	public static Folder createNewFolder(String name, String description, String type, int ID)
	{
		return new Folder(name, ID);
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
