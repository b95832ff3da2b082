package callera.sw.data;

import callera.core.lib.sprite.Sprite;

/**
 * A sprite the editor edits. It knows its actor type and whether its sheets must be written
 * to the test copy (cache) or to the game folder (disk).
 */
public class EditableSprite extends Sprite
{
	private int parent = -1;
	private boolean cacheDirty = true;
	private boolean diskDirty = true;

	public EditableSprite(int ID, String name)
	{
		super(ID, name);
	}

	/**
	 * The ID of the actor type this sprite belongs to.
	 */
	public int getParent()
	{
		return parent;
	}

	public void setParent(int parent)
	{
		this.parent = parent;
	}

	public boolean mustWriteToCache()
	{
		return cacheDirty;
	}

	public boolean mustWriteToDisk()
	{
		return diskDirty;
	}

	public void markCacheAsClean()
	{
		cacheDirty = false;
	}

	public void markDiskAsClean()
	{
		diskDirty = false;
	}
}
