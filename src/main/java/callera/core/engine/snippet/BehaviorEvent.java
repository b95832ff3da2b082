/*
 * Holds one event of a design-mode behavior, as ISnippet keeps it by ID: its order, names and two
 * flags.
 */
package callera.core.engine.snippet;

/**
 * An event of a design-mode behavior.
 */
public class BehaviorEvent
{
	private int ID;
	private int order;
	private String name;
	private String displayName;
	private boolean repeats;
	private boolean enabled;

	/**
	 * Fields are set only here; with no setters, changing an event means putting a new one in the
	 * map.
	 */
	public BehaviorEvent(int ID, int order, String name, String displayName, boolean repeats, boolean enabled)
	{
		this.ID = ID;
		this.order = order;
		this.name = name;
		this.displayName = displayName;
		this.repeats = repeats;
		this.enabled = enabled;
	}

	public int getID()
	{
		return ID;
	}

	public int getOrder()
	{
		return order;
	}

	public String getName()
	{
		return name;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public boolean isRepeats()
	{
		return repeats;
	}

	public boolean isEnabled()
	{
		return enabled;
	}
}
