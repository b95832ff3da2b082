/*
 * A dialog that edits a region's name and colour. The protected constructor builds the content
 * panel and fills the fields from the region without showing the dialog. The public constructor
 * then shows it. Save sets the result to OK_OPTION and hides the dialog. Cancel or any other close
 * leaves it at CANCEL_OPTION. Callers then read getRegionName and getColor. verifyText ties the
 * Save button to the name being non-blank.
 */
package callera.sw.editors.scene.regions;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import com.jidesoft.combobox.ColorComboBox;

import callera.core.lib.scene.Region;
import callera.sw.lnf.Theme;
import callera.sw.loc.LanguagePack;
import callera.sw.util.comp.ButtonBarFactory;
import callera.sw.util.comp.GroupButton;
import callera.sw.util.comp.text.AutoVerifyField;
import callera.sw.util.comp.text.FieldVerifier;
import callera.sw.util.dg.CalleraDialog;
import callera.sw.util.dg.DialogPanel;

/**
 * Dialog that edits a region's name and colour. It is shown as soon as it is built; the values are
 * read back through the getters after a save (getResult() OK_OPTION). The region is not written
 * here.
 */
@SuppressWarnings("serial")
public class RegionEditor extends CalleraDialog implements FieldVerifier
{
	/**
	 * One language pack for the class, shared by its subclasses, supplies every label and error
	 * text.
	 */
	protected static LanguagePack lang = LanguagePack.get();
	
	public static final int WIDTH = 420;
	public static final int HEIGHT = 220;
	
	protected DialogPanel content;
	private AutoVerifyField nameField;
	private ColorComboBox colorField;
	private JButton okButton;
	/**
	 * Starts as CANCEL_OPTION, so closing the dialog without Save reads as a cancel.
	 */
	private int result = JOptionPane.CANCEL_OPTION;
	
	public RegionEditor(JFrame owner, Region region)
	{
		this(owner, region, lang.get("region.edit.title"), HEIGHT);
		// Shown only after the whole build, including a subclass's protected constructor path, has
		// run.
		setVisible(true);
	}
	
	/**
	 * Builds the dialog without showing it, so a subclass can add its own rows first.
	 */
	protected RegionEditor(JFrame owner, Region region, String title, int height)
	{
		super(owner, title, WIDTH, height, new Color(80,80,80), false);
		
		add(createContentPanel(), BorderLayout.CENTER);
		
		// The fields exist only after createContentPanel, so they are filled after it runs.
		nameField.setText(region.getName());
		colorField.setSelectedColor(region.getColor());
	}
	
	public JComponent createContentPanel()
	{
		content = new DialogPanel(Theme.EDITOR_BG_COLOR);
		nameField = new AutoVerifyField(this, lang.get("region.edit.name.err"));
		// Widens the name field to 240 pixels and keeps its natural height.
		nameField.setPreferredSize(new Dimension(240, nameField.getPreferredSize().height));
		content.addGenericRow(lang.get("region.edit.name"), nameField);
		colorField = new ColorComboBox();
		content.addColorPicker(lang.get("region.edit.color"), colorField);
		return content;
	}
	
	public JPanel createButtonPanel()
	{
		okButton = new GroupButton(0);
		okButton.setAction(new AbstractAction(lang.get("globals.savechanges")) {
			public void actionPerformed(ActionEvent e) {
				// The result is set before the dialog hides, so code that reads it once the dialog
				// is hidden sees OK_OPTION.
				result = JOptionPane.OK_OPTION;
				setVisible(false);
			}
		});
		
		JButton cancelButton = new GroupButton(0);
		cancelButton.setAction(new AbstractAction(lang.get("globals.cancel")) {
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});
		
		return ButtonBarFactory.createCurvedButtonBar(this, new JButton[] {okButton, cancelButton}, SwingConstants.CENTER);
	}
	
	@Override
	public void cancel()
	{
		// Resets the result, so a dialog shown again after an earlier save reports a cancel.
		result = JOptionPane.CANCEL_OPTION;
		setVisible(false);
	}
	
	public int getResult()
	{
		return result;
	}
	
	/**
	 * Reads the live field, so it returns what was typed even if the dialog was cancelled.
	 */
	public String getRegionName()
	{
		return nameField.getText();
	}
	
	public Color getColor()
	{
		return colorField.getSelectedColor();
	}
	
	/**
	 * A name must have a non-blank character; saving is allowed only then.
	 */
	public boolean verifyText(JTextField field, String text)
	{
		// Null, "" and "   " are invalid and disable Save; " a " is valid because trimming leaves
		// one character.
		boolean valid = text != null && text.trim().length() > 0;
		nameField.setState(valid);
		okButton.setEnabled(valid);
		return valid;
	}
}
