package callera.core.engine.input;

/**
 * A named control of the game and the key it is bound to.
 */
public class IControl
{
	private String name;
	private String key;

	public IControl(String name, String key)
	{
		this.name = name;
		this.key = key;
	}

	public String getName()
	{
		return name;
	}

	public String getKey()
	{
		return key;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
