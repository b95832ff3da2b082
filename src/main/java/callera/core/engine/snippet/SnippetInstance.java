package callera.core.engine.snippet;

import java.util.LinkedHashMap;
import java.util.Map;

import callera.core.engine.base.BaseSnippet;
import callera.core.engine.base.BaseVariable;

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

	/**
	 * The value set here, or else the attribute's default in text form; an empty default is no
	 * value.
	 */
	public Object getValue(int varID)
	{
		Object value = values.get(varID);
		BaseVariable v = snippet.getVariables().get(varID);

		if(value == null && v != null && !v.getValue().equals(""))
		{
			return v.getValue();
		}

		return value;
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
