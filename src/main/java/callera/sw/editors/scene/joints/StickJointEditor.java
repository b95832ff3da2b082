/*
 * Dialog for editing a stick (distance) joint definition, with two pages: a general page holding
 * the name and collide option, and an advanced page holding damping and frequency sliders. The
 * toolbar's two toggle buttons go through actionPerformed to switchToPanel, which swaps the page
 * in the shared content panel. The name is the only verified text field, and verifyText keeps save
 * enabled while it is non-blank. The caller checks getResult for OK_OPTION and then reads the
 * getters; the shown code only reads from the DistanceJointDef.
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
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import callera.core.physics.dynamics.joints.DistanceJointDef;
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
public final class StickJointEditor extends CalleraDialog implements ActionListener, FieldVerifier
{	
	
	private static LanguagePack lang = LanguagePack.get();
	
	public static final int WIDTH = 500;
	public static final int HEIGHT = 430;
	
	private JPanel panel;
	
	private AutoVerifyField nameField;
	private JRadioButton collide;
	private JButton okButton;
	
	private JSlider freqField;
	private JSlider dampField;

	private DistanceJointDef model;
	
	private DialogPanel general;
	private DialogPanel advanced;
	
	private int result; 
	
	public StickJointEditor(JFrame owner, DistanceJointDef model)
	{
		super(owner, lang.get("joint.edit.title"), WIDTH, HEIGHT, new Color(80,80,80), false);
		
		// As cancel() sets it. Only the save button sets OK_OPTION, so any other close reads as
		// cancelled.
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
		setVisible(true);
	}
		
	/**
	 * Two toggle buttons whose shared actions call back into actionPerformed. Both start selected,
	 * but adding them to the ButtonGroup leaves only generalButton selected, matching the first
	 * page shown.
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
		
		buttonPanel.add(generalButton);
		
		JToggleButton stickButton = new JToggleButton(Actions.getAction("joint.edit.stick"));
		stickButton.setSelected(true);
		Actions.getAction("joint.edit.stick").setListener(this);
		MacButtonFactory.makePreferencesTabBarButton(stickButton);
		
		if(!Util.isMacOSX())
		{
			stickButton.setBorder(BorderFactory.createEmptyBorder(3,6,3,6));
			stickButton.setIconTextGap(5);
			stickButton.setFont(Fonts.getToolbarFont());
		}
		
		buttonPanel.add(stickButton);
		
		ButtonGroup group = new ButtonGroup();
		group.add(generalButton);
		group.add(stickButton);
		
		return buttonPanel;
	}
	
	/**
	 * Any command other than the general label, the stick tab's included, shows the advanced page.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if(e.getActionCommand().equals(lang.get("joint.edit.general")))
		{
			switchToGeneral();
		}
		
		else
		{
			switchToAdvanced();
		}
	}
	
	//Getter/Setter Methods
	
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
	 * The slider holds hundredths: a value of 35 gives 0.35, the inverse of the dampingRatio * 100
	 * used to prefill it.
	 */
	public float getDampingRatio()
	{
		int value = dampField.getValue();
		return value / 100f;
	}
	
	/**
	 * Returned unscaled, so slider 12 gives 12.0 Hz.
	 */
	public float getFrequencyHz()
	{
		int value = freqField.getValue();
		return value;
	}

	//Switching Methods
	
	public void switchToGeneral()
	{
		switchToPanel(general);
	}
	
	public void switchToAdvanced()
	{
		switchToPanel(advanced);
	}
	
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
		// Assigned before the pages are built, since switchToGeneral adds into it.
		panel = new JPanel();
		panel.setOpaque(false);
		panel.setLayout(new BorderLayout());

		createGeneralPanel();
		createAdvancedPanel();
		switchToGeneral();
		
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
				, lang.get("joint.edit.namei"));

		nameField.setText(model.name);
		nameField.requestFocusInWindow();
		
		general.finishBlock();
		general.startBlock();
		
		collide = general.createCheckbox(
				  "res/joints/collide.png"
				, lang.get("joint.edit.collide")
				, lang.get("joint.edit.collidei")
				, model.collideConnected
		)[0];
		
		general.finishBlock();
		
		//PUSH STUFF UP ^^
		
		general.addVerticalGlue();
		
		// Runs the name check once the field holds the model's name; the boolean result is
		// discarded here.
		verify();
	}
	
	public void createAdvancedPanel()
	{
		advanced = new DialogPanel(Theme.EDITOR_BG_COLOR);
		advanced.finishBlock();
		advanced.startBlock();
		
		// Damping is scaled by 100 into the 0 to 100 slider, so a ratio of 0.5 starts at 50.
		dampField = advanced.createSlider(
				  "res/joints/damp.png"
				, lang.get("joint.edit.damping")
				, lang.get("joint.edit.dampingi")
				, lang.get("joint.edit.dampingl")
				, lang.get("joint.edit.dampingh")
				, 100
				, 0, 100
				, model.dampingRatio * 100);
		
		advanced.finishBlock();
		advanced.startBlock();
		
		// Frequency goes into a 0 to 60 slider without scaling.
		freqField = advanced.createSlider(
				  "res/joints/freq.png"
				, lang.get("joint.edit.freq")
				, lang.get("joint.edit.freqi")
				, lang.get("joint.edit.freql")
				, lang.get("joint.edit.freqh")
				, 1
				, 0, 60 
				, model.frequencyHz);
		
		advanced.finishBlock();
		
		//PUSH STUFF UP ^^
		
		advanced.addVerticalGlue();
	}

	public JPanel createButtonPanel()
	{
		okButton = new GroupButton(0);
		okButton.setAction(new AbstractAction(lang.get("globals.savechanges")) {
			public void actionPerformed(ActionEvent e) {
				// Marks a save; the getters' values are meant to be read only after OK_OPTION.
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
		if(!nameField.verify())
        {
            return false;
        }

		return true;
	}
	
	/**
	 * Only nameField registers this dialog as its verifier, so field is always the name field.
	 * Save is enabled while the trimmed text is non-empty, so "  " disables it.
	 */
	public boolean verifyText(JTextField field, String text) 
	{
		text = text.trim();
		boolean result =  (text != null && text.length() > 0);
		okButton.setEnabled(result);
		return result;
	}
}
