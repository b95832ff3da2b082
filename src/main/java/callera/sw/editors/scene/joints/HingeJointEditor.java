/*
 * Builds a dialog that edits a hinge (revolute) joint definition on three pages, which the
 * toolbar's toggle buttons swap into one central panel. The constructor fills every field from the
 * joint definition and then shows the dialog. Each AutoVerifyField calls verifyText as its text
 * changes, and the save button stays enabled only while all five fields pass. Save and cancel both
 * hide the dialog and leave result set for the caller. The getters parse the field texts again on
 * every call, so they show whatever the fields hold at that moment.
 */
package callera.sw.editors.scene.joints;

import com.explodingpixels.macwidgets.MacButtonFactory;
import com.jidesoft.swing.PaintPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import callera.core.physics.dynamics.joints.RevoluteJointDef;
import callera.sw.actions.Actions;
import callera.sw.lnf.Theme;
import callera.sw.loc.LanguagePack;
import callera.sw.util.Fonts;
import callera.sw.util.Util;
import callera.sw.util.comp.ButtonBarFactory;
import callera.sw.util.comp.GroupButton;
import callera.sw.util.comp.text.AutoVerifyField;
import callera.sw.util.comp.text.FieldVerifier;
import callera.sw.util.dg.DialogPanel;
import callera.sw.util.dg.CalleraDialog;

/**
 * Dialog that edits a RevoluteJointDef on three pages: general, limits and motor. Values are read
 * back through the getters after a save (getResult() OK_OPTION). The model is not written here.
 */
@SuppressWarnings("serial")
public final class HingeJointEditor extends CalleraDialog implements ActionListener, FieldVerifier
{
	/**
	 * Shared by every editor; both the page labels and the action commands compared in
	 * actionPerformed come from it.
	 */
	private static LanguagePack lang = LanguagePack.get();
	
	public static final int WIDTH = 500;
	public static final int HEIGHT = 500;
	
	private JPanel panel;
	
	private AutoVerifyField nameField;
	private JRadioButton collide;
	private JButton okButton;
	
	private RevoluteJointDef model;
	
	private JRadioButton useLimits;
	private AutoVerifyField lowerField;
	private AutoVerifyField upperField;
	
	private JRadioButton useMotor;
	private AutoVerifyField torqueField;
	private AutoVerifyField speedField;
	
	private DialogPanel general;
	private DialogPanel limits;
	private DialogPanel motor;
	
	/**
	 * OK_OPTION only after the save button's action ran; CANCEL_OPTION in every other case,
	 * including a dialog closed before any button was used.
	 */
	private int result;
	
	public HingeJointEditor(JFrame owner, RevoluteJointDef model)
	{
		super(owner, lang.get("joint.edit.title"), WIDTH, HEIGHT, new Color(80,80,80), false);
		
		// As cancel() sets it. Only the save button sets OK_OPTION.
		result = JOptionPane.CANCEL_OPTION;
		this.model = model;
		
		if (!Util.isMacOSX())
		{
			setBackground(Theme.LIGHT_BG_COLOR);
		}
		
		// This local panel only wraps the content; the field panel is the one createContentPanel
		// builds, and it is the one whose page switchToPanel swaps.
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.setBackground(Theme.LIGHT_BG_COLOR);
		panel.add(createContentPanel(), BorderLayout.CENTER);
		
		add(panel, BorderLayout.CENTER);
		// Made visible last, after every page and field exists.
		setVisible(true);
	}
	
	public JPanel createToolbar()
	{
		PaintPanel buttonPanel = new PaintPanel();
		buttonPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0,1,1,1,Theme.BG_COLOR), BorderFactory.createEmptyBorder(0,0,0,0)));
		buttonPanel.setVertical(true);
		buttonPanel.setStartColor(Theme.LIGHT_BUTTON_BAR_START);
		buttonPanel.setEndColor(Theme.LIGHT_BUTTON_BAR_END);
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		
		ButtonGroup group = new ButtonGroup();
		
		// General joins the group first and keeps the selection, matching switchToGeneral.
		for(String key : new String[] {"joint.edit.general", "joint.edit.hinge.limit", "joint.edit.hinge.motor"})
		{
			// Each toggle takes the shared action for its key, and the editor registers itself as
			// that action's listener so the page buttons reach actionPerformed.
			JToggleButton button = new JToggleButton(Actions.getAction(key));
			button.setSelected(true);
			Actions.getAction(key).setListener(this);
			MacButtonFactory.makePreferencesTabBarButton(button);
			
			if(!Util.isMacOSX())
			{
				button.setBorder(BorderFactory.createEmptyBorder(3,6,3,6));
				button.setIconTextGap(5);
				button.setFont(Fonts.getToolbarFont());
			}
			
			group.add(button);
			buttonPanel.add(button);
		}
		
		return buttonPanel;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// Pages are chosen by comparing the action command with the localized labels, so commands
		// must equal those strings; any command matching neither the general nor the limit label
		// shows the motor page.
		if(e.getActionCommand().equals(lang.get("joint.edit.general")))
		{
			switchToPanel(general);
		}
		
		else if(e.getActionCommand().equals(lang.get("joint.edit.hinge.limit")))
		{
			switchToPanel(limits);
		}
		
		else
		{
			switchToPanel(motor);
		}
	}
	
	//Getter Methods
	
	public int getResult()
	{
		return result;
	}
	
	public String getJointName()
	{
		// Returned untrimmed; verifyText only checks that the trimmed text is not empty.
		return nameField.getTextField().getText();
	}
	
	public boolean getCollideConnected()
	{
		// Reads the first of the two radio buttons createCheckbox returned and gives its negation;
		// getEnableLimit and getEnableMotor read their pages the same way.
		return !collide.isSelected();
	}
	
	public boolean getEnableLimit()
	{
		return !useLimits.isSelected();
	}
	
	public float getLowerAngle()
	{
		// Parses the current text on each call, so text Float.parseFloat cannot read raises
		// NumberFormatException; the other number getters work alike.
		return Float.parseFloat(lowerField.getTextField().getText().trim());
	}
	
	public float getUpperAngle()
	{
		return Float.parseFloat(upperField.getTextField().getText().trim());
	}
	
	public boolean getEnableMotor()
	{
		return !useMotor.isSelected();
	}
	
	public float getMotorTorque()
	{
		return Float.parseFloat(torqueField.getTextField().getText().trim());
	}
	
	public float getMotorSpeed()
	{
		return Float.parseFloat(speedField.getTextField().getText().trim());
	}
	
	private void switchToPanel(DialogPanel page)
	{
		// The panel holds one page at a time; revalidate and repaint are needed because its
		// children change while it may already be on screen.
		panel.removeAll();
		panel.add(page, BorderLayout.CENTER);
		panel.revalidate();
		panel.repaint();
	}
	
	//General Methods
	
	public JComponent createContentPanel()
	{
		// Assigned before any page is built, since switchToPanel below writes into it.
		panel = new JPanel();
		panel.setOpaque(false);
		panel.setLayout(new BorderLayout());
		
		// Every page must exist before verify(), which reads all five fields.
		createGeneralPanel();
		createLimitsPanel();
		createMotorPanel();
		
		switchToPanel(general);
		// Sets the save button's state from all five fields, so okButton must already exist by
		// this point.
		verify();
		
		return panel;
	}
	
	private void createGeneralPanel()
	{
		general = new DialogPanel(Theme.EDITOR_BG_COLOR);
		general.finishBlock();
		general.startBlock();
		
		nameField = general.createTextField(
				new AutoVerifyField(this, lang.get("joint.edit.name.err"))
				, "res/joints/name.png"
				, lang.get("joint.edit.name")
				, lang.get("joint.edit.namei"));
		
		nameField.setText(model.name);
		nameField.requestFocusInWindow();
		
		general.finishBlock();
		general.startBlock();
		
		// createCheckbox returns a pair of radio buttons; only index 0 is kept, with its starting
		// state taken from the joint's collideConnected flag.
		collide = general.createCheckbox(
				  "res/joints/collide.png"
				, lang.get("joint.edit.collide")
				, lang.get("joint.edit.collidei")
				, model.collideConnected
		)[0];
		
		general.finishBlock();
		general.addVerticalGlue();
	}
	
	private void createLimitsPanel()
	{
		limits = new DialogPanel(Theme.EDITOR_BG_COLOR);
		limits.finishBlock();
		limits.startBlock();
		
		final JRadioButton[] radio = limits.createCheckbox(
				  "res/joints/collide.png"
				, lang.get("joint.edit.limit")
				, lang.get("joint.edit.limiti")
				, model.enableLimit
		);
		
		useLimits = radio[0];
		
		limits.finishBlock();
		limits.startBlock();
		
		lowerField = limits.createTextField(
				new AutoVerifyField(this, lang.get("joint.edit.lowere"))
				, "res/joints/collide.png"
				, lang.get("joint.edit.lower")
				, lang.get("joint.edit.loweri"));
		
		// Written with Float.toString, so a lower angle of -0.5f shows as "-0.5" and 0 shows as
		// "0.0".
		lowerField.getTextField().setText("" + model.lowerAngle);
		
		limits.finishBlock();
		limits.startBlock();
		
		upperField = limits.createTextField(
				new AutoVerifyField(this, lang.get("joint.edit.uppere"))
				, "res/joints/collide.png"
				, lang.get("joint.edit.upper")
				, lang.get("joint.edit.upperi"));
		
		upperField.getTextField().setText("" + model.upperAngle);
		
		limits.finishBlock();
		limits.addVerticalGlue();
		
		ActionListener update = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				updateLimitPage();
			}
		};
		
		// Both buttons of the pair get the listener because choosing either one changes which is
		// selected; the direct call then puts the fields in step with the stored flag.
		radio[0].addActionListener(update);
		radio[1].addActionListener(update);
		updateLimitPage();
	}
	
	private void createMotorPanel()
	{
		motor = new DialogPanel(Theme.EDITOR_BG_COLOR);
		motor.finishBlock();
		motor.startBlock();
		
		JRadioButton[] radio = motor.createCheckbox(
				  "res/joints/collide.png"
				, lang.get("joint.edit.motor")
				, lang.get("joint.edit.motori")
				, model.enableMotor
		);
		
		useMotor = radio[0];
		
		motor.finishBlock();
		motor.startBlock();
		
		torqueField = motor.createTextField(
				new AutoVerifyField(this, lang.get("joint.edit.torquee"))
				, "res/joints/collide.png"
				, lang.get("joint.edit.torque")
				, lang.get("joint.edit.torquei"));
		
		// The torque must be above 0, so a stored 0 is shown as a small default that can be saved.
		torqueField.getTextField().setText("" + (model.maxMotorTorque == 0 ? .1f : model.maxMotorTorque));
		
		motor.finishBlock();
		motor.startBlock();
		
		speedField = motor.createTextField(
				new AutoVerifyField(this, lang.get("joint.edit.speede"))
				, "res/joints/collide.png"
				, lang.get("joint.edit.speed")
				, lang.get("joint.edit.speedi"));
		
		speedField.getTextField().setText("" + model.motorSpeed);
		
		motor.finishBlock();
		motor.addVerticalGlue();
		
		ActionListener update = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				updateMotorPage();
			}
		};
		
		radio[0].addActionListener(update);
		radio[1].addActionListener(update);
		updateMotorPage();
	}
	
	private void updateLimitPage()
	{
		// The angle fields are editable only while the first radio button is unselected, the same
		// state for which getEnableLimit returns true.
		lowerField.getTextField().setEnabled(!useLimits.isSelected());
		upperField.getTextField().setEnabled(!useLimits.isSelected());
	}
	
	private void updateMotorPage()
	{
		torqueField.getTextField().setEnabled(!useMotor.isSelected());
		speedField.getTextField().setEnabled(!useMotor.isSelected());
	}
	
	public JPanel createButtonPanel()
	{
		okButton = new GroupButton(0);
		okButton.setAction(new AbstractAction(lang.get("globals.savechanges")) {
			public void actionPerformed(ActionEvent e) {
				// The result is set before hiding so that the code that showed the dialog reads
				// OK_OPTION once it continues.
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
		// Also reached from the cancel button's action, so both ways out leave CANCEL_OPTION.
		result = JOptionPane.CANCEL_OPTION;
		setVisible(false);
	}
	
	//VALIDATION STUFF
	
	private boolean verify()
	{
		// The && chain stops at the first field that fails, so later fields are not checked on
		// that call.
		boolean ok = nameField.verify() && lowerField.verify() && upperField.verify() && torqueField.verify() && speedField.verify();
		okButton.setEnabled(ok);
		return ok;
	}
	
	/**
	 * Callback from each AutoVerifyField: sets that field's state, then allows saving only while
	 * every field is valid.
	 */
	public boolean verifyText(JTextField field, String text)
	{
		boolean valid;
		
		// Fields are matched by their inner JTextField; an empty or all-space name such as "  " is
		// invalid.
		if(field.equals(nameField.getTextField()))
		{
			valid = text != null && text.trim().length() > 0;
			nameField.setState(valid);
		}
		
		else
		{
			// verifyText can run while pages are still being built, before torqueField is
			// assigned; the null check then treats the field as a plain number, and only the
			// torque field needs a value above 0.
			valid = verifyNumber(text, torqueField != null && field.equals(torqueField.getTextField()));
			
			// Finds the AutoVerifyField that owns the edited text field; null entries are fields
			// not yet created.
			for(AutoVerifyField f : new AutoVerifyField[] {lowerField, upperField, torqueField, speedField})
			{
				if(f != null && field.equals(f.getTextField()))
				{
					f.setState(valid);
				}
			}
		}
		
		// The save button is refreshed once every field exists.
		if(speedField != null)
		{
			// speedField is assigned last, so once it is non-null the other four fields exist too.
			okButton.setEnabled(!nameField.isBadInput() && !lowerField.isBadInput() && !upperField.isBadInput() && !torqueField.isBadInput() && !speedField.isBadInput());
		}
		
		return valid;
	}
	
	/**
	 * Accepts any number Float.parseFloat reads after trimming; with pos set, only numbers above 0.
	 */
	private boolean verifyNumber(String text, boolean pos)
	{
		try
		{
			// "-2" passes as a plain number, "0" fails for torque because 0 > 0 is false, "abc"
			// throws NumberFormatException and null throws NullPointerException from trim, both
			// giving false.
			float value = Float.parseFloat(text.trim());
			return !pos || value > 0;
		}
		
		catch(NumberFormatException | NullPointerException e)
		{
			return false;
		}
	}
}
