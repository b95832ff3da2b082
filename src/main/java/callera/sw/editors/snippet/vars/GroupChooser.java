/*
 * Opens the chooser on the game's actor groups, without icons, and hands back the chosen group, or
 * null when the dialog is cancelled.
 */
package callera.sw.editors.snippet.vars;

import callera.core.engine.actor.IGroup;
import callera.core.lib.G;

/**
 * Picks one of the game's actor groups.
 */
@SuppressWarnings("serial")
public class GroupChooser extends ItemChooser<IGroup>
{
	public GroupChooser(IGroup current)
	{
		super(lang.get("actor.group.choose"), G.getGame().getActorGroups().values(), current, null);
	}

	public IGroup getChosenGroup()
	{
		return getChosen();
	}
}
