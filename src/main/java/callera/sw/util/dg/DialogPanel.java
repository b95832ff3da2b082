package callera.sw.util.dg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.jidesoft.combobox.ColorComboBox;

import callera.sw.lnf.Theme;
import callera.sw.loc.LanguagePack;
import callera.sw.util.HTML;
import callera.sw.util.Loader;
import callera.sw.util.comp.text.AutoVerifyField;

/**
 * A form filled from the top down. A row is either one component across the width, or a label
 * with its component beside it, or an entry: an icon, a bold title and a line of help, with the
 * control under them. Rows come in blocks, which finishBlock divides with space and a line.
 */
@SuppressWarnings("serial")
public class DialogPanel extends JPanel
{
	private static LanguagePack lang = LanguagePack.get();

	private static final int BLOCK_SPACE = 5;

	private int row = 0;

	public DialogPanel(Color background)
	{
		super(new GridBagLayout());
		setBackground(background);
		setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 15));
	}

	public void addGenericRow(JComponent comp)
	{
		addAcross(comp, 0, new Insets(2, 0, 2, 0));
	}

	public void addGenericRow(String label, JComponent comp)
	{
		JLabel l = new JLabel(label);
		l.setForeground(Theme.TEXT_COLOR);

		GridBagConstraints c = cell(0);
		c.insets = new Insets(2, 0, 2, 10);
		add(l, c);

		c = cell(1);
		c.weightx = 1;
		add(comp, c);

		row++;
	}

	public void addCheckbox(String label, JCheckBox box)
	{
		box.setOpaque(false);
		addGenericRow(label, box);
	}

	public void addDropdown(String label, JComboBox<?> box, int width)
	{
		box.setPreferredSize(new Dimension(width, box.getPreferredSize().height));
		box.setMinimumSize(box.getPreferredSize());
		addGenericRow(label, box);
	}

	public void addColorPicker(String label, ColorComboBox picker)
	{
		addGenericRow(label, picker);
	}

	/**
	 * A row of the field at the given width with the label for its errors after it.
	 */
	public void addTextFieldRestrictedWidth(String label, AutoVerifyField field, JLabel errorLabel, int width)
	{
		Dimension size = new Dimension(width, field.getPreferredSize().height);
		field.setPreferredSize(size);
		field.setMaximumSize(size);
		field.setMinimumSize(size);

		JPanel p = new JPanel();
		p.setOpaque(false);
		p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
		p.add(field);
		p.add(Box.createHorizontalStrut(8));
		p.add(errorLabel);

		addGenericRow(label, p);
	}

	/**
	 * A last row that takes all the height left, which keeps the rows above at the top.
	 */
	public void addFinalRow(JComponent comp)
	{
		addAcross(comp, 1, new Insets(0, 0, 0, 0));
	}

	public void addVerticalGlue()
	{
		addFinalRow((JComponent) Box.createVerticalGlue());
	}

	public void startBlock()
	{
		addSpace(BLOCK_SPACE);
	}

	public void finishBlock()
	{
		finishBlock(BLOCK_SPACE, BLOCK_SPACE, true);
	}

	/**
	 * Ends a block with the given space before and after a dividing line, or with only the space
	 * when line is false.
	 */
	public void finishBlock(int before, int after, boolean line)
	{
		addSpace(before);

		if(line)
		{
			JPanel divider = new JPanel();
			divider.setBackground(Theme.BORDER_COLOR);
			divider.setPreferredSize(new Dimension(1, 1));
			addAcross(divider, 0, new Insets(0, 0, 0, 0));
		}

		addSpace(after);
	}

	/**
	 * An entry holding the given field.
	 */
	public AutoVerifyField createTextField(AutoVerifyField field, String iconPath, String label, String info)
	{
		addEntry(iconPath, label, info, field);

		return field;
	}

	/**
	 * An entry with a No and a Yes choice, Yes chosen when value is true. Returns {no, yes}.
	 */
	public JRadioButton[] createCheckbox(String iconPath, String label, String info, boolean value)
	{
		JRadioButton no = new JRadioButton(lang.get("globals.no"), !value);
		JRadioButton yes = new JRadioButton(lang.get("globals.yes"), value);

		ButtonGroup group = new ButtonGroup();
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.setOpaque(false);

		for(JRadioButton b : new JRadioButton[] {no, yes})
		{
			b.setOpaque(false);
			b.setForeground(Theme.TEXT_COLOR);
			group.add(b);
			p.add(b);
		}

		addEntry(iconPath, label, info, p);

		return new JRadioButton[] {no, yes};
	}

	/**
	 * An entry with a slider from min to max between the low and high words, and the value shown
	 * after them divided by scale (a slider of hundredths has scale 100).
	 */
	public JSlider createSlider(String iconPath, String label, String info, String lowLabel, String highLabel, final int scale, int min, int max, float value)
	{
		final JSlider slider = new JSlider(min, max, Math.max(min, Math.min(max, Math.round(value))));
		slider.setOpaque(false);

		final JLabel shown = new JLabel();
		shown.setForeground(Theme.TEXT_COLOR);
		slider.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				shown.setText(scaled(slider.getValue(), scale));
			}
		});
		shown.setText(scaled(slider.getValue(), scale));

		JPanel p = new JPanel();
		p.setOpaque(false);
		p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
		p.add(label(lowLabel));
		p.add(slider);
		p.add(label(highLabel));
		p.add(Box.createHorizontalStrut(10));
		p.add(shown);

		addEntry(iconPath, label, info, p);

		return slider;
	}

	private static String scaled(int value, int scale)
	{
		return scale == 1 ? String.valueOf(value) : String.valueOf(value / (float) scale);
	}

	private static JLabel label(String text)
	{
		JLabel l = new JLabel(text);
		l.setForeground(Theme.TEXT_COLOR);

		return l;
	}

	private void addEntry(String iconPath, String label, String info, JComponent control)
	{
		JLabel icon = new JLabel(Loader.loadIcon(iconPath));

		JLabel help = new JLabel(HTML.wrap(info));
		help.setForeground(Theme.TEXT_COLOR.darker());

		JPanel labels = new JPanel(new BorderLayout());
		labels.setOpaque(false);
		labels.add(label("<html><b>" + label + "</b></html>"), BorderLayout.NORTH);
		labels.add(help, BorderLayout.CENTER);

		JPanel text = new JPanel(new BorderLayout(0, 4));
		text.setOpaque(false);
		text.add(labels, BorderLayout.NORTH);
		text.add(control, BorderLayout.CENTER);

		GridBagConstraints c = cell(0);
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(2, 0, 2, 10);
		add(icon, c);

		c = cell(1);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		add(text, c);

		row++;
	}

	private void addSpace(int height)
	{
		if(height > 0)
		{
			addAcross(Box.createVerticalStrut(height), 0, new Insets(0, 0, 0, 0));
		}
	}

	private void addAcross(Component comp, double weighty, Insets insets)
	{
		GridBagConstraints c = cell(0);
		c.gridwidth = 2;
		c.fill = weighty > 0 ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.weighty = weighty;
		c.insets = insets;
		add(comp, c);

		row++;
	}

	private GridBagConstraints cell(int x)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = x;
		c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(2, 0, 2, 0);

		return c;
	}
}
