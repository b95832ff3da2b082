package callera.sw.editors.snippet.code;

import callera.sw.app.doc.AbstractEditor;
import callera.sw.app.doc.CalleraDoc;

/**
 * The editor of a behavior written as code.
 */
public class SnippetCodeEditor extends AbstractEditor
{
	private final SnippetCodeTab tab;

	public SnippetCodeEditor(CalleraDoc doc)
	{
		super(doc);
		tab = new SnippetCodeTab(doc);
	}

	@Override
	public SnippetCodeTab getEditorComponent()
	{
		return tab;
	}
}
