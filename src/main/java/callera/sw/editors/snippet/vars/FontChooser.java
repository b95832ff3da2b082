/*
 * Opens the chooser on the game's font resources with the given font selected and no icons;
 * getChosenFont casts the pick back to EditableFont, or returns null when cancelled.
 */
package callera.sw.editors.snippet.vars;

import callera.core.lib.G;
import callera.core.lib.Resource;
import callera.sw.data.EditableFont;

/**
 * Picks one of the game's fonts.
 */
@SuppressWarnings("serial")
public class FontChooser extends ItemChooser<Resource>
{
	public FontChooser(EditableFont current)
	{
		super(lang.get("font.choose"), G.getGame().getResourcesOfType(EditableFont.class), current, null);
	}

	public EditableFont getChosenFont()
	{
		return (EditableFont) getChosen();
	}
}
