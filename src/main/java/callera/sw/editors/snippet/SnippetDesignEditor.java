/*
 * Editor for a design-mode behavior document; it builds one SnippetDesignTab when created and
 * returns that same tab every time.
 */
package callera.sw.editors.snippet;

import callera.sw.app.doc.AbstractEditor;
import callera.sw.app.doc.CalleraDoc;

/**
 * The editor of a design-mode behavior.
 */
public class SnippetDesignEditor extends AbstractEditor
{
	private final SnippetDesignTab tab;

	public SnippetDesignEditor(CalleraDoc doc)
	{
		super(doc);
		tab = new SnippetDesignTab(doc);
	}

	@Override
	public SnippetDesignTab getEditorComponent()
	{
		return tab;
	}
}
