/*
 * Text tab for a behavior's source. It takes the ISnippet from the document's resource and shows
 * the snippet's user data. On each insert or removal it copies the whole text back into the
 * snippet and marks the document dirty.
 */
package callera.sw.editors.snippet.code;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import callera.core.engine.snippet.ISnippet;
import callera.sw.app.doc.AbstractEditorComponent;
import callera.sw.app.doc.CalleraDoc;
import callera.sw.lnf.Theme;
import callera.sw.util.UI;

/**
 * A behavior's source as text. Each edit goes into the behavior's source in memory, so it is
 * written with the game even after the tab is closed.
 */
@SuppressWarnings("serial")
public class SnippetCodeTab extends AbstractEditorComponent
{
	protected final ISnippet snippet;
	private final JTextArea text;

	public SnippetCodeTab(final CalleraDoc doc)
	{
		super();
		setLayout(new BorderLayout());
		// The document's resource must be an ISnippet, or this cast throws.
		snippet = (ISnippet) doc.getResource();

		// Null user data is shown as an empty text area.
		text = new JTextArea(snippet.getUserData() == null ? "" : snippet.getUserData());
		text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 13));
		text.setBackground(Theme.EDITOR_BG_COLOR);
		text.setForeground(Theme.TEXT_COLOR);
		text.setCaretColor(Theme.TEXT_COLOR);
		text.setTabSize(4);
		// Puts the caret at the start so the view opens at the top.
		text.setCaretPosition(0);
		text.getDocument().addDocumentListener(new DocumentListener()
		{
			// Inserts and removals go through changedUpdate, so all three events do the same copy.
			public void insertUpdate(DocumentEvent e)
			{
				changedUpdate(e);
			}

			public void removeUpdate(DocumentEvent e)
			{
				changedUpdate(e);
			}

			public void changedUpdate(DocumentEvent e)
			{
				// The whole text is copied on each edit, so the work grows with the length of the
				// source.
				snippet.setUserData(getSource());
				doc.markAsDirty();
			}
		});

		add(UI.createScrollPane(text), BorderLayout.CENTER);
	}

	public String getSource()
	{
		return text.getText();
	}

	public JTextArea getTextArea()
	{
		return text;
	}

	/**
	 * Saving only copies the text once more; it ignores toTemp and always reports success.
	 */
	@Override
	public boolean save(boolean toTemp)
	{
		snippet.setUserData(getSource());
		return true;
	}
}
