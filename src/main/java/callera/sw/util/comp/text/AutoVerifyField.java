package callera.sw.util.comp.text;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import callera.sw.util.Loader;

/**
 * A text field that has its verifier check the text on every change. Bad text shows a warning
 * icon beside the field, whose tool tip is the error text.
 */
@SuppressWarnings("serial")
public class AutoVerifyField extends JPanel
{
	private final FieldVerifier verifier;
	private final JTextField textField;
	private final JLabel errorIcon;
	private boolean errorIconEnabled = true;
	private boolean badInput;

	private final DocumentListener listener = new DocumentListener()
	{
		public void insertUpdate(DocumentEvent e)
		{
			verify();
		}

		public void removeUpdate(DocumentEvent e)
		{
			verify();
		}

		public void changedUpdate(DocumentEvent e)
		{
		}
	};

	public AutoVerifyField(FieldVerifier verifier, String errorText)
	{
		super(new BorderLayout(5, 0));
		setOpaque(false);
		this.verifier = verifier;

		textField = new JTextField();
		errorIcon = new JLabel(Loader.getWarningIcon());
		errorIcon.setToolTipText(errorText);
		errorIcon.setVisible(false);

		add(textField, BorderLayout.CENTER);
		add(errorIcon, BorderLayout.EAST);

		textField.getDocument().addDocumentListener(listener);
	}

	/**
	 * Never shows the warning icon; the caller shows errors its own way.
	 */
	public void disableErrorIcon()
	{
		errorIconEnabled = false;
		errorIcon.setVisible(false);
	}

	/**
	 * Checks the current text with the verifier and shows the result.
	 */
	public boolean verify()
	{
		boolean valid = verifier.verifyText(textField, textField.getText());
		setState(valid);

		return valid;
	}

	public void setState(boolean valid)
	{
		badInput = !valid;
		errorIcon.setVisible(errorIconEnabled && badInput);
	}

	public boolean isBadInput()
	{
		return badInput;
	}

	public JTextField getTextField()
	{
		return textField;
	}

	public String getText()
	{
		return textField.getText();
	}

	public void setText(String text)
	{
		textField.setText(text);
	}

	public boolean requestFocusInWindow()
	{
		return textField.requestFocusInWindow();
	}

	/**
	 * Stops checking the text.
	 */
	public void dispose()
	{
		textField.getDocument().removeDocumentListener(listener);
	}
}
