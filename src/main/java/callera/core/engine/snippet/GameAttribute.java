/*
 * Holds a game attribute's ID, name, type and default text; AttributeList keys it by ID, while a
 * "game-attribute" behavior default finds it by name.
 */
package callera.core.engine.snippet;

/**
 * A game-wide attribute that behaviors read and set.
 */
public class GameAttribute
{
	private int ID;
	private String name;
	private String type;
	private String value;

	public GameAttribute(int ID, String name, String type, String value)
	{
		this.ID = ID;
		this.name = name;
		this.type = type;
		this.value = value;
	}

	public int getID()
	{
		return ID;
	}

	public String getName()
	{
		return name;
	}

	public String getType()
	{
		return type;
	}

	public String getValue()
	{
		return value;
	}

	/**
	 * Its text form is the name alone.
	 */
	@Override
	public String toString()
	{
		return name;
	}
}
