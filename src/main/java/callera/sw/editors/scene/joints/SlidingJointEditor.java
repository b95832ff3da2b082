/*
 * Dialog for editing a sliding (prismatic) joint definition. The constructor builds four pages
 * (general, direction, limits and motor) and fills them from the PrismaticJointDef. The toolbar's
 * toggle buttons go through actionPerformed to choose which page fills the shared content panel.
 * Each text field is an AutoVerifyField that calls back into verifyText, which checks that field
 * and keeps the save button enabled only while all seven fields hold valid input. The shown code
 * only reads the model; after the dialog closes, the caller checks getResult for OK_OPTION and
 * then reads the edited values through the getters.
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

import callera.core.physics.dynamics.joints.PrismaticJointDef;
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

@SuppressWarnings("serial")
public final class SlidingJointEditor extends CalleraDialog implements ActionListener, FieldVerifier
{	
	/**
	 * Shared by all instances. Each label, tooltip and error text below, and each toolbar command
	 * compared in actionPerformed, is looked up through it by key.
	 */
	private static LanguagePack lang = LanguagePack.get();
	
	public static final int WIDTH = 500;
	public static final int HEIGHT = 500;
	
	private JPanel panel;
	
	private AutoVerifyField nameField;
	private JRadioButton collide;
	private JButton okButton;
	
	/**
	 * Joint definition used to prefill the fields; no method here writes back to it.
	 */
	private PrismaticJointDef model;

	private JRadioButton useLimits;
	private AutoVerifyField lowerField;
	private AutoVerifyField upperField;
	
	private JRadioButton useMotor;
	private AutoVerifyField forceField;
	private AutoVerifyField speedField;
	
	private AutoVerifyField xField;
	private AutoVerifyField yField;
	
	private DialogPanel general;
	private DialogPanel limits;
	private DialogPanel motor;
	private DialogPanel direction;
	
	/**
	 * JOptionPane.OK_OPTION after a save and CANCEL_OPTION otherwise; read through getResult.
	 */
	private int result; 
	
	public SlidingJointEditor(JFrame owner, PrismaticJointDef model)
	{
		super(owner, lang.get("joint.edit.title"), WIDTH, HEIGHT, new Color(80,80,80), false);
		
		// Starts as CANCEL_OPTION, the value cancel() sets, so closing the dialog any other way
		// reads as cancelled. Only the save button sets OK_OPTION.
		result = JOptionPane.CANCEL_OPTION;
		this.model = model;
		
		if (!Util.isMacOSX())
		{
			setBackground(Theme.LIGHT_BG_COLOR);
		}
		
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.setBackground(Theme.LIGHT_BG_COLOR);
		panel.add(createContentPanel(), BorderLayout.CENTER);
		
		add(panel, BorderLayout.CENTER);
		// Shown only after the content panel exists, since createContentPanel also selects the
		// first page and runs verify.
		setVisible(true);
	}
		
	/**
	 * Builds a tab bar of four toggle buttons, each bound to a shared action whose listener is
	 * this dialog, so a click arrives in actionPerformed. All four are set selected, but
	 * ButtonGroup.add deselects any selected button added once the group already has a selection,
	 * so only generalButton stays selected, matching the general page shown first.
	 */
	public JPanel createToolbar()
	{
		PaintPanel buttonPanel = new PaintPanel();
		buttonPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0,1,1,1,Theme.BG_COLOR), BorderFactory.createEmptyBorder(0,0,0,0)));
		buttonPanel.setVertical(true);
		buttonPanel.setStartColor(Theme.LIGHT_BUTTON_BAR_START);
		buttonPanel.setEndColor(Theme.LIGHT_BUTTON_BAR_END);
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

		JToggleButton generalButton = new JToggleButton(Actions.getAction("joint.edit.general"));
		generalButton.setSelected(true);
		Actions.getAction("joint.edit.general").setListener(this);
		MacButtonFactory.makePreferencesTabBarButton(generalButton);
		
		if(!Util.isMacOSX())
		{
			generalButton.setBorder(BorderFactory.createEmptyBorder(3,6,3,6));
			generalButton.setIconTextGap(5);
			generalButton.setFont(Fonts.getToolbarFont());
		}
		
		JToggleButton limitButton = new JToggleButton(Actions.getAction("joint.edit.hinge.limit"));
		limitButton.setSelected(true);
		Actions.getAction("joint.edit.hinge.limit").setListener(this);
		MacButtonFactory.makePreferencesTabBarButton(limitButton);
		
		if(!Util.isMacOSX())
		{
			limitButton.setBorder(BorderFactory.createEmptyBorder(3,6,3,6));
			limitButton.setIconTextGap(5);
			limitButton.setFont(Fonts.getToolbarFont());
		}
		
		JToggleButton motorButton = new JToggleButton(Actions.getAction("joint.edit.hinge.motor"));
		motorButton.setSelected(true);
		Actions.getAction("joint.edit.hinge.motor").setListener(this);
		MacButtonFactory.makePreferencesTabBarButton(motorButton);
		
		if(!Util.isMacOSX())
		{
			motorButton.setBorder(BorderFactory.createEmptyBorder(3,6,3,6));
			motorButton.setIconTextGap(5);
			motorButton.setFont(Fonts.getToolbarFont());
		}
		
		JToggleButton directionButton = new JToggleButton(Actions.getAction("joint.edit.direction"));
		directionButton.setSelected(true);
		Actions.getAction("joint.edit.direction").setListener(this);
		MacButtonFactory.makePreferencesTabBarButton(directionButton);
		
		if(!Util.isMacOSX())
		{
			directionButton.setBorder(BorderFactory.createEmptyBorder(3,6,3,6));
			directionButton.setIconTextGap(5);
			directionButton.setFont(Fonts.getToolbarFont());
		}
		
		// Group order differs from bar order; the bar below shows general, direction, limits,
		// motor.
		ButtonGroup group = new ButtonGroup();
		group.add(generalButton);
		group.add(limitButton);
		group.add(motorButton);
		group.add(directionButton);
			
		buttonPanel.add(generalButton);
		buttonPanel.add(directionButton);
		buttonPanel.add(limitButton);
		buttonPanel.add(motorButton);
		
		return buttonPanel;
	}

	/**
	 * Dispatches by comparing the action command with each tab's localized label. Any command
	 * other than the general, limit or direction labels, the motor tab's included, falls through
	 * to the motor page.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if(e.getActionCommand().equals(lang.get("joint.edit.general")))
		{
			switchToGeneral();
		}
		
		else if(e.getActionCommand().equals(lang.get("joint.edit.hinge.limit")))
		{
			switchToLimit();
		}
		
		else if(e.getActionCommand().equals(lang.get("joint.edit.direction")))
		{
			switchToDirection();
		}
		
		else
		{
			switchToMotor();
		}
	}
	
	//General Getter/Setter Methods
	
	public int getResult()
	{
		return result;
	}
	
	/**
	 * True when the first radio button of the collide pair is not selected.
	 */
	public boolean getCollideConnected()
	{
		return !collide.isSelected();
	}
	
	public String getJointName()
	{
		return nameField.getTextField().getText();
	}
	
	/**
	 * Uses the same inversion as updateLimitPage, so the lower and upper fields are enabled
	 * exactly when this returns true.
	 */
	public boolean getEnableLimit()
	{
		return !useLimits.isSelected();
	}
	
	/**
	 * Same inversion as updateMotorPage: force and speed are enabled exactly when this returns
	 * true.
	 */
	public boolean getEnableMotor()
	{
		return !useMotor.isSelected();
	}
	
	
	/**
	 * Parses the raw text and throws NumberFormatException on non-numeric input. Save is enabled
	 * only while verifyText accepts every field, so read this after OK_OPTION.
	 */
	public float getLower()
	{
		return Float.parseFloat(lowerField.getTextField().getText());
	}
	
	public float getUpper()
	{
		return Float.parseFloat(upperField.getTextField().getText());
	}
	
	public float getMotorForce()
	{
		return Float.parseFloat(forceField.getTextField().getText());
	}
	
	public float getMotorSpeed()
	{
		return Float.parseFloat(speedField.getTextField().getText());
	}
	
	/**
	 * With getYDir, gives the joint axis components, prefilled from model.localAxis1.
	 */
	public float getXDir()
	{
		return Float.parseFloat(xField.getTextField().getText());
	}
	
	public float getYDir()
	{
		return Float.parseFloat(yField.getTextField().getText());
	}

	//Switching Methods
	
	public void switchToGeneral()
	{
		switchToPanel(general);
	}
	
	public void switchToLimit()
	{
		switchToPanel(limits);
	}
	
	public void switchToMotor()
	{
		switchToPanel(motor);
	}
	
	public void switchToDirection()
	{
		switchToPanel(direction);
	}
	
	/**
	 * Replaces the single child of the shared content panel. revalidate and repaint are needed
	 * because the panel may already be on screen when a tab is clicked.
	 */
	private void switchToPanel(DialogPanel page)
	{
		panel.removeAll();
		panel.add(page, BorderLayout.CENTER);
		panel.revalidate();
		panel.repaint();
	}
	
	//General Methods
	
	public JComponent createContentPanel()
	{
		// Assigned before the pages are built, since switchToGeneral below adds into it.
		panel = new JPanel();
		panel.setOpaque(false);
		panel.setLayout(new BorderLayout());
		
		// Every page is built up front, so all seven fields exist before verify reads them and
		// before any getter is called, whichever pages the user visits.
		createGeneralPanel();
		createLimitsPanel();
		createMotorPanel();
		createDirectionPanel();
		
		switchToGeneral();
		// Sets the save button's initial enabled state from the prefilled values.
		verify();
		
		return panel;
	}
	
	public void createGeneralPanel()
	{
		general = new DialogPanel(Theme.EDITOR_BG_COLOR);
		
		general.finishBlock();
		general.startBlock();
	
		nameField = general.createTextField(
				new AutoVerifyField(this, lang.get("joint.edit.name.err"))
				, "res/joints/name.png"
				, lang.get("joint.edit.name")
				, lang.get("joint.edit.namei")
		);

		// Prefilled with the model's name. A blank name fails verifyName and keeps save disabled.
		nameField.setText(model.name);
		nameField.requestFocusInWindow();
		
		
		general.finishBlock();
		general.startBlock();
		
		// createCheckbox returns the radio pair; only the first button is kept, and
		// getCollideConnected reads it inverted.
		collide = general.createCheckbox(
				  "res/joints/collide.png"
				, lang.get("joint.edit.collide")
				, lang.get("joint.edit.collidei")
				, model.collideConnected
		)[0];
		
		
		general.finishBlock();
		
		//PUSH STUFF UP ^^
		
		general.addVerticalGlue();
	}
	
	public void createDirectionPanel()
	{
		direction = new DialogPanel(Theme.EDITOR_BG_COLOR);
		
		direction.finishBlock();
		direction.startBlock();
	
		xField = direction.createTextField(
				new AutoVerifyField(this, lang.get("joint.edit.xe"))
				, "res/joints/collide.png"
				, lang.get("joint.edit.x")
				, lang.get("joint.edit.xi")
		);
		
		// The float is shown through string concatenation, so 1.0f appears as "1.0", which
		// verifyNumber accepts.
		xField.getTextField().setText(""+model.localAxis1.x);
		
		direction.finishBlock();
		direction.startBlock();
	
		yField = direction.createTextField(
				new AutoVerifyField(this, lang.get("joint.edit.ye"))
				, "res/joints/collide.png"
				, lang.get("joint.edit.y")
				, lang.get("joint.edit.yi")
		);
		
		yField.getTextField().setText(""+model.localAxis1.y);
		
		direction.finishBlock();
		
		//PUSH STUFF UP ^^
		
		direction.addVerticalGlue();
	}

	public void createLimitsPanel()
	{
		limits = new DialogPanel(Theme.EDITOR_BG_COLOR);
		
		limits.finishBlock();
		limits.startBlock();
	
		// Both buttons of the pair get listeners below, so choosing either one refreshes which
		// fields are enabled.
		JRadioButton[] radio = limits.createCheckbox(
				  "res/joints/collide.png"
				, lang.get("joint.edit.slimit")
				, lang.get("joint.edit.slimiti")
				, model.enableLimit
		);
		
		useLimits = radio[0];
		
		limits.finishBlock();
		limits.startBlock();
		
		lowerField = limits.createTextField(
				new AutoVerifyField(this, lang.get("joint.edit.slowere"))
				, "res/joints/collide.png"
				, lang.get("joint.edit.slower")
				, lang.get("joint.edit.sloweri")
		);
		
		lowerField.getTextField().setText(""+model.lowerTranslation);
		
		limits.finishBlock();
		limits.startBlock();
		
		upperField = limits.createTextField(
				new AutoVerifyField(this, lang.get("joint.edit.suppere"))
				, "res/joints/collide.png"
				, lang.get("joint.edit.supper")
				, lang.get("joint.edit.supperi")
		);
		
		upperField.getTextField().setText(""+model.upperTranslation);
		
		limits.finishBlock();
		
		//PUSH STUFF UP ^^
		
		limits.addVerticalGlue();

		radio[0].addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				updateLimitPage();
			}
		});

		radio[1].addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				updateLimitPage();
			}
		});
		
		// Sets the enabled state from the model's initial enableLimit before first display.
		updateLimitPage();
	}
	
	public void createMotorPanel()
	{	
		motor = new DialogPanel(Theme.EDITOR_BG_COLOR);
		
		motor.finishBlock();
		motor.startBlock();
	
		JRadioButton[] radio = motor.createCheckbox(
				  "res/joints/collide.png"
				, lang.get("joint.edit.smotor")
				, lang.get("joint.edit.smotori")
				, model.enableMotor
		);
		
		useMotor = radio[0];
		
		motor.finishBlock();
		motor.startBlock();
		
		forceField = motor.createTextField(
				new AutoVerifyField(this, lang.get("joint.edit.sforcee"))
				, "res/joints/collide.png"
				, lang.get("joint.edit.sforce")
				, lang.get("joint.edit.sforcei")
		);
		
		//A zero force is shown as a small positive default
		float motorForce = model.maxMotorForce;
		// Without this, a zero force would prefill a value that verifyNumber(text, true) rejects,
		// leaving save disabled; 0 becomes 0.1, and other values are shown as they are.
		if(motorForce == 0)
		{
			motorForce = .1f;
		}
		
		forceField.getTextField().setText(""+motorForce);
		
		motor.finishBlock();
		motor.startBlock();
		
		speedField = motor.createTextField(
				new AutoVerifyField(this, lang.get("joint.edit.sspeede"))
				, "res/joints/collide.png"
				, lang.get("joint.edit.sspeed")
				, lang.get("joint.edit.sspeedi")
		);
		
		speedField.getTextField().setText(""+model.motorSpeed);
		
		motor.finishBlock();
		
		//PUSH STUFF UP ^^
		
		motor.addVerticalGlue();

		radio[0].addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				updateMotorPage();
			}
		});
		
		radio[1].addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				updateMotorPage();
			}
		});
		
		// Sets the force and speed fields' enabled state from the model's initial enableMotor.
		updateMotorPage();
	}
	
	/**
	 * Enables force and speed only while the first radio button is not selected, the same
	 * condition under which getEnableMotor returns true.
	 */
	private void updateMotorPage()
	{
		forceField.getTextField().setEnabled(!useMotor.isSelected());
		speedField.getTextField().setEnabled(!useMotor.isSelected());
	}

	private void updateLimitPage()
	{
		upperField.getTextField().setEnabled(!useLimits.isSelected());
		lowerField.getTextField().setEnabled(!useLimits.isSelected());
	}

	public JPanel createButtonPanel()
	{
		// Kept in a field so that verify and verifyText can enable or disable it.
		okButton = new GroupButton(0);
		okButton.setAction(new AbstractAction(lang.get("globals.savechanges")) {
			public void actionPerformed(ActionEvent e) {
				// OK_OPTION marks a save. The getters are meaningful only after this.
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
		// Hides without disposing, so getResult and the getters still work after the dialog
		// closes.
		result = JOptionPane.CANCEL_OPTION;
		setVisible(false);
	}

	//VALIDATION STUFF
	
	private boolean verify()
	{
		// && stops at the first failing field, so the verify calls of later fields are skipped
		// once one fails.
		boolean ok = 
			  nameField.verify()  
			  && lowerField.verify()
			  && upperField.verify()
			  && forceField.verify()
			  && speedField.verify()
			  && xField.verify()
			  && yField.verify();
		
			okButton.setEnabled(ok);
	
		return ok;
	}
	
	/**
	 * Callback from each AutoVerifyField. It matches the field by identity against each wrapper's
	 * text field and validates it: the name must be non-blank, force strictly positive, and the
	 * others any number. It marks that wrapper's state, then recomputes save from every field's
	 * isBadInput. Returns only this field's result, which stays false for a field that matches
	 * none.
	 */
	public boolean verifyText(JTextField field, String text) 
	{
		boolean result = false;
		boolean ok = false;
		
		if(field.equals(nameField.getTextField()))
		{
			result = verifyName(text);
			nameField.setState(result);
		}
				
		else if(field.equals(lowerField.getTextField()))
		{
			result = verifyNumber(text, false);
			lowerField.setState(result);
		}
				
		else if(field.equals(upperField.getTextField()))
		{
			result = verifyNumber(text, false);
			upperField.setState(result);
		}
				
		else if(field.equals(forceField.getTextField()))
		{
			result = verifyNumber(text, true);
			forceField.setState(result);
		}
				
		else if(field.equals(speedField.getTextField()))
		{
			result = verifyNumber(text, false);
			speedField.setState(result);
		}
				
		else if(field.equals(xField.getTextField()))
		{
			result = verifyNumber(text, false);
			xField.setState(result);
		}
		
		else if(field.equals(yField.getTextField()))
		{
			result = verifyNumber(text, false);
			yField.setState(result);
		}
		
		// Skipped while any of these later-built fields is still null, for example if a callback
		// arrives while the pages are being built; nameField is built first, so it is not checked.
		if(lowerField != null && upperField != null && forceField != null && speedField != null && xField != null && yField != null)
		{
			ok = !nameField.isBadInput() && !lowerField.isBadInput() && !upperField.isBadInput() && !forceField.isBadInput() && !speedField.isBadInput() && !xField.isBadInput() && !yField.isBadInput();
			okButton.setEnabled(ok);
		}
		
		return result;
	}
	
	/**
	 * Trims the text, then parses it. " 2.5 " passes. With pos true, "0" and "-1" fail. "abc" or
	 * blank text fails either way.
	 */
	private boolean verifyNumber(String text, boolean pos)
	{
		if(isEmpty(text))
        {
            return false;
        }
    	
        text = text.trim();
        
        try
        {
             float value = Float.parseFloat(text);
             
             if(pos && value <= 0)
             {
            	 return false;
             }
             
             return true;
        }
        
        catch(NumberFormatException e)
        {
            return false;
        }
	}
	
	/**
	 * Null counts as empty, and so does whitespace only, such as "   ".
	 */
	private boolean isEmpty(String text)
    {
    	if(text == null)
    	{
    		return true;
    	}
    	
    	text = text.trim();
    	return text.length() <= 0;
    }
	
	private boolean verifyName(String text)
    {
        return !isEmpty(text);
    }
}
