package callera.sw.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A listener of SActions that first says whether it takes an event.
 */
public interface SListener extends ActionListener
{
	/**
	 * Whether this listener handles the event; a refused event is dropped.
	 */
	public boolean accepts(ActionEvent e);
}
