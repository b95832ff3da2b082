/*
 * Opens the chooser on the game's controls, listed without icons; getChosenControl returns the
 * pick, or null when the dialog is cancelled.
 */
package callera.sw.editors.snippet.vars;

import callera.core.engine.input.IControl;
import callera.core.lib.G;

/**
 * Picks one of the game's controls.
 */
@SuppressWarnings("serial")
public class ControlChooser extends ItemChooser<IControl>
{
	public ControlChooser(IControl current)
	{
		super(lang.get("control.choose"), G.getGame().getControls().values(), current, null);
	}

	public IControl getChosenControl()
	{
		return getChosen();
	}
}
