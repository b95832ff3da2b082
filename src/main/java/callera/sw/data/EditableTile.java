/*
 * Links a tile to its tileset and animation; EditableTileset.getTile finds tiles by their position
 * in its list, not by this ID.
 */
package callera.sw.data;

/**
 * A tile of a tileset and its image.
 */
public class EditableTile
{
	private EditableTileset parent;
	private int ID;
	private EditableAnimation animation;

	public EditableTile(EditableTileset parent, int ID, EditableAnimation animation)
	{
		this.parent = parent;
		this.ID = ID;
		this.animation = animation;
	}

	public EditableTileset getParent()
	{
		return parent;
	}

	public int getID()
	{
		return ID;
	}

	public EditableAnimation getAnimation()
	{
		return animation;
	}
}
