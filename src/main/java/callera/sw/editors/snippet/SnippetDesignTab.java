/*
 * Extends the code tab, so the design is edited as plain text and written into the snippet as
 * before. A second listener then rebuilds the designer's blocks from the full text after each
 * insert or removal.
 */
package callera.sw.editors.snippet;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import callera.sw.app.doc.CalleraDoc;
import callera.sw.editors.snippet.code.SnippetCodeTab;

/**
 * A design-mode behavior's blocks, as the text of its .design file. The designer follows each
 * edit.
 */
@SuppressWarnings("serial")
public class SnippetDesignTab extends SnippetCodeTab
{
	private final SnippetDesigner designer;

	public SnippetDesignTab(CalleraDoc doc)
	{
		super(doc);
		// The designer is built after super, so the snippet field is already set when it first
		// loads the design.
		designer = new SnippetDesigner(snippet);

		getTextArea().getDocument().addDocumentListener(new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e)
			{
				designer.load(getSource());
			}

			public void removeUpdate(DocumentEvent e)
			{
				designer.load(getSource());
			}

			// Attribute changes leave the text as it is, so there is nothing to reload.
			public void changedUpdate(DocumentEvent e)
			{
			}
		});
	}

	public SnippetDesigner getSnippetDesigner()
	{
		return designer;
	}
}
