package callera.sw.app.doc;

import callera.core.lib.AbstractResource;

/**
 * A resource of the open game as the workspace holds it: the resource, its editor, and whether
 * it has unsaved changes.
 */
public class CalleraDoc
{
	private final Object resource;
	private final Workspace workspace;

	private AbstractEditor editor;
	private boolean isNew;
	private boolean dirty;
	private boolean open;

	public CalleraDoc(Workspace workspace, Object resource, boolean isNew)
	{
		this.workspace = workspace;
		this.resource = resource;
		this.isNew = isNew;
	}

	/**
	 * The scene, actor type or behavior this document edits.
	 */
	public AbstractResource getResource()
	{
		return (AbstractResource) resource;
	}

	public String getName()
	{
		return resource.toString();
	}

	public AbstractEditor getResourceEditor()
	{
		return editor;
	}

	void setResourceEditor(AbstractEditor editor)
	{
		this.editor = editor;
	}

	/**
	 * Whether the resource has never been written to disk.
	 */
	public boolean isNew()
	{
		return isNew;
	}

	public void writtenToDisk()
	{
		isNew = false;
	}

	/**
	 * Whether its editor's tab is open.
	 */
	public boolean isOpen()
	{
		return open;
	}

	void setOpen(boolean open)
	{
		this.open = open;
	}

	public boolean isDirty()
	{
		return dirty;
	}

	/**
	 * Marks the document as changed; it stays active in the workspace until it is saved.
	 */
	public void markAsDirty()
	{
		dirty = true;
		workspace.documentChanged(this);
	}

	public void markAsClean()
	{
		dirty = false;
		workspace.documentChanged(this);
	}

	@Override
	public String toString()
	{
		return getName();
	}
}
