/*
 * Shows one layer as a row with a visibility checkbox and a name field that starts read-only.
 * Ticking the box writes the layer's visibility and notifies the canvas. editName makes the name
 * editable; Enter or focus loss then writes the new name to the layer and fires a "layerName"
 * property change that the owning list can listen to.
 */
package callera.sw.editors.scene.layers;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import callera.sw.editors.scene.Layer;
import callera.sw.lnf.Theme;
import callera.sw.loc.LanguagePack;

/**
 * One layer in the layer list: its visibility, handle colour and name. A double-click on the
 * name edits it; Enter or leaving the field renames the layer.
 */
@SuppressWarnings("serial")
public class LayerRow extends JPanel
{
	private Layer layer;
	private JCheckBox visible;
	private JTextField name;
	
	public LayerRow(Layer layer)
	{
		this.layer = layer;
		setLayout(new BorderLayout(4, 0));
		// A one-pixel rule under each row and a four-pixel stripe on the left in the layer's
		// handle colour.
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Theme.BORDER_COLOR), BorderFactory.createMatteBorder(0, 4, 0, 0, layer.getHandleColor())));
		// The height cap keeps a vertical BoxLayout from stretching rows past 24 pixels, while the
		// width may grow freely.
		setMaximumSize(new Dimension(Integer.MAX_VALUE, 24));
		
		visible = new JCheckBox();
		visible.setOpaque(false);
		visible.setToolTipText(LanguagePack.get().get("layers.visible"));
		visible.setSelected(layer.isVisible());
		visible.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				LayerRow.this.layer.setVisible(visible.isSelected());
				LayerRow.this.layer.notifyCanvas(true);
			}
		});
		
		name = new JTextField(layer.getName());
		name.setEditable(false);
		name.setOpaque(false);
		name.setBorder(BorderFactory.createEmptyBorder());
		name.setForeground(Theme.TEXT_COLOR);
		name.setCaretColor(Theme.TEXT_COLOR);
		name.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				rename();
			}
		});
		name.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				rename();
			}
		});
		
		add(visible, BorderLayout.WEST);
		add(name, BorderLayout.CENTER);
		setSelected(false);
	}
	
	public Layer getLayer()
	{
		return layer;
	}
	
	JTextField getNameField()
	{
		return name;
	}
	
	void setSelected(boolean selected)
	{
		setBackground(selected ? Theme.LIGHT_BG_COLOR : Theme.BG_COLOR);
	}
	
	/**
	 * Lets the user type a new name.
	 */
	void editName()
	{
		name.setEditable(true);
		name.requestFocusInWindow();
		name.selectAll();
	}
	
	private void rename()
	{
		// Enter and the focus loss that can follow both call here; the first turns editing off, so
		// the second does nothing and the layer is renamed once.
		if(name.isEditable())
		{
			name.setEditable(false);
			String old = layer.getName();
			layer.setName(name.getText());
			// PropertyChangeSupport fires nothing when the old and new values are equal and
			// non-null, so pressing Enter on an unchanged name sends no event.
			firePropertyChange("layerName", old, name.getText());
		}
	}
	
	/**
	 * Shows the layer's state after it was changed elsewhere.
	 */
	void refresh()
	{
		visible.setSelected(layer.isVisible());
		name.setText(layer.getName());
	}
}
