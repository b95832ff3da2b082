package callera.sw.actions;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry of the editor's named actions ("menu.edit.undo", "scene.snippet.instance.open", ...).
 * There is one action per key, made the first time it is asked for.
 */
public final class Actions
{
	private static final Map<String, SAction> actions = new HashMap<String, SAction>();

	private Actions()
	{
	}

	public static synchronized SAction getAction(String key)
	{
		SAction action = actions.get(key);

		if(action == null)
		{
			action = new SAction(key);
			actions.put(key, action);
		}

		return action;
	}
}
