package callera.core.api;

/**
 * An animation named for a behavior attribute; the attribute sheet reads its name.
 */
public class Animation
{
	public String name;

	public Animation(String name)
	{
		this.name = name;
	}
}
