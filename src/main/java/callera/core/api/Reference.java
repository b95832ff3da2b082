package callera.core.api;

/**
 * Points at a resource by its ID. Its text form is the ID, so createReference(toString())
 * gives the same reference back.
 */
public class Reference
{
	/**
	 * The text form of a reference to nothing.
	 */
	private static final String NULL_REFERENCE = "-1";

	private int ID;

	public Reference(int ID)
	{
		this.ID = ID;
	}

	/**
	 * The reference that the text form stands for; text that is no ID, such as a "none" choice,
	 * refers to nothing.
	 */
	public static Reference createReference(String s)
	{
		try
		{
			return new Reference(Integer.parseInt(s.trim()));
		}

		catch(NumberFormatException e)
		{
			return new Reference(Integer.parseInt(NULL_REFERENCE));
		}
	}

	public static Object getNullReference()
	{
		return NULL_REFERENCE;
	}

	public int getID()
	{
		return ID;
	}

	@Override
	public String toString()
	{
		return "" + ID;
	}
}
