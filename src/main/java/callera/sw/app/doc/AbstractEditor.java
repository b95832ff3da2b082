package callera.sw.app.doc;

/**
 * The editor of one kind of resource; the workspace shows its component in the document's tab.
 */
public abstract class AbstractEditor
{
	protected final CalleraDoc doc;

	public AbstractEditor(CalleraDoc doc)
	{
		this.doc = doc;
	}

	public CalleraDoc getDocument()
	{
		return doc;
	}

	public abstract AbstractEditorComponent getEditorComponent();
}
