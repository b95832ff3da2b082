/*
 * Shows a modal message box over the main window. The CalleraDialog constructor adds the OK bar
 * first, then this constructor stores the texts, adds the content and shows the dialog. OK, Escape
 * and the window's close button all reach cancel, which disposes it.
 */
package callera.sw.util.dg;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import callera.sw.SW;
import callera.sw.lnf.Theme;
import callera.sw.loc.LanguagePack;
import callera.sw.util.HTML;
import callera.sw.util.comp.ButtonBarFactory;
import callera.sw.util.comp.GroupButton;

/**
 * A message box over the main window: a headline, the details under it and an OK button. It
 * shows itself when made and returns once closed.
 */
@SuppressWarnings("serial")
public class MessageDialog extends CalleraDialog
{
	private static LanguagePack lang = LanguagePack.get();

	private String message;
	private String detail;

	public MessageDialog(String title, String message, String detail)
	{
		super(SW.get(), title, 420, 220, Theme.BG_COLOR, false);

		// The fields are set only after super() returns, because the super constructor calls
		// createButtonPanel. createContentPanel reads them, so it is called only here, afterwards.
		this.message = message;
		this.detail = detail;

		add(createContentPanel(), BorderLayout.CENTER);
		// The dialog is modal, so this call returns only once it is disposed.
		setVisible(true);
	}

	public JComponent createContentPanel()
	{
		// Some messages are only the details, with no headline.
		String body = message.isEmpty() ? detail : HTML.biggerFont(message) + "<br><br>" + detail;

		JLabel text = new JLabel(HTML.wrap(body));
		text.setForeground(Theme.TEXT_COLOR);
		text.setVerticalAlignment(JLabel.TOP);

		JPanel panel = new JPanel(new BorderLayout());
		panel.setOpaque(false);
		panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		panel.add(text, BorderLayout.CENTER);

		return panel;
	}

	public JPanel createButtonPanel()
	{
		// An arc of 0 gives the button square corners.
		JButton okButton = new GroupButton(0);
		okButton.setAction(new AbstractAction(lang.get("globals.ok"))
		{
			public void actionPerformed(ActionEvent e)
			{
				cancel();
			}
		});

		// Passing the dialog makes OK its default button, so Enter closes it too.
		return ButtonBarFactory.createCurvedButtonBar(this, new JButton[] {okButton}, SwingConstants.CENTER);
	}

	public void cancel()
	{
		// Disposing ends the modal wait in the constructor.
		dispose();
	}
}
