package callera.core.engine.snippet;

import java.util.LinkedHashMap;
import java.util.Map;

import callera.core.engine.base.BaseSnippet;

/**
 * A behavior attached to an actor type, an actor or a scene, with the attribute values set
 * there, by attribute ID. A value that is not set falls back to the attribute's default.
 */
public class SnippetInstance
{
	private BaseSnippet snippet;
	private boolean enabled = true;
	private Map<Integer, Object> values = new LinkedHashMap<Integer, Object>();

	public SnippetInstance(BaseSnippet snippet)
	{
		this.snippet = snippet;
	}

	public BaseSnippet getSnippet()
	{
		return snippet;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public Object getValue(int varID)
	{
		return values.get(varID);
	}

	public void setValue(int varID, Object value)
	{
		values.put(varID, value);
	}

	public Map<Integer, Object> getValues()
	{
		return values;
	}
}
