package callera.sw.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

import callera.sw.loc.LanguagePack;

/**
 * A named action of the editor. Its label is the language text of its key; its work is done by
 * the one listener set on it, which gets each event with this action as the source.
 */
@SuppressWarnings("serial")
public class SAction extends AbstractAction
{
	private final String key;
	private ActionListener listener;

	public SAction(String key)
	{
		super(LanguagePack.get().get(key));
		this.key = key;
	}

	/**
	 * The key less its last part: "menu.edit" for "menu.edit.undo".
	 */
	public String getType()
	{
		int dot = key.lastIndexOf('.');

		return dot < 0 ? key : key.substring(0, dot);
	}

	/**
	 * A new action of the same key and enabled state, with no listener of its own yet.
	 */
	public SAction getCopy()
	{
		SAction copy = new SAction(key);
		copy.setEnabled(isEnabled());

		return copy;
	}

	public void setListener(ActionListener listener)
	{
		this.listener = listener;
	}

	public void removeListener(ActionListener listener)
	{
		if(this.listener == listener)
		{
			this.listener = null;
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		if(listener == null)
		{
			return;
		}

		// The event goes on with this action as its source and the button's command, which is the
		// action's label.
		ActionEvent event = new ActionEvent(this, e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers());

		if(listener instanceof SListener && !((SListener) listener).accepts(event))
		{
			return;
		}

		listener.actionPerformed(event);
	}
}
