package callera.sw.data;

import java.awt.Font;

import callera.core.lib.Resource;

/**
 * A font of the game: a face, style and size.
 */
public class EditableFont extends Resource
{
	private Font font;

	public EditableFont(int ID, String name, Font font)
	{
		super(ID, name);
		this.font = font;
	}

	public Font getFont()
	{
		return font;
	}
}
