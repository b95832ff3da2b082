package callera.sw.util.comp.text;

import javax.swing.JTextField;

/**
 * Judges the text of an AutoVerifyField.
 */
public interface FieldVerifier
{
	/**
	 * Whether the field's text is acceptable.
	 */
	public boolean verifyText(JTextField field, String text);
}
