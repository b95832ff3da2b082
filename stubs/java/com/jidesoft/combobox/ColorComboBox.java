/*
 * Stands in for the commercial JIDE colour combo box: a combo of colour swatches plus "More...",
 * which opens a colour chooser. Picking a colour fires an action event; setting one from code
 * does not.
 */
package com.jidesoft.combobox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.SwingUtilities;

/**
 * Lets the user pick a colour from a few swatches or from a colour chooser.
 */
public class ColorComboBox extends JComboBox<Object>
{
	private static final String MORE = "More...";

	private boolean quiet;

	public ColorComboBox()
	{
		super(new Object[] {Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, Color.ORANGE, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, MORE});
		setRenderer(new DefaultListCellRenderer()
		{
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focused)
			{
				if(!(value instanceof Color))
				{
					super.getListCellRendererComponent(list, value, index, selected, focused);
					setIcon(null);
					return this;
				}

				final Color c = (Color) value;
				super.getListCellRendererComponent(list, c.getRed() + ", " + c.getGreen() + ", " + c.getBlue() + ", " + c.getAlpha(), index, selected, focused);
				setIcon(new Icon()
				{
					public void paintIcon(Component comp, Graphics g, int x, int y)
					{
						g.setColor(c);
						g.fillRect(x, y, 24, 12);
						g.setColor(Color.DARK_GRAY);
						g.drawRect(x, y, 23, 11);
					}

					public int getIconWidth()
					{
						return 24;
					}

					public int getIconHeight()
					{
						return 12;
					}
				});
				return this;
			}
		});
	}

	public Color getSelectedColor()
	{
		Object item = getSelectedItem();
		return item instanceof Color ? (Color) item : null;
	}

	/**
	 * Selects the colour, adding it to the swatches if new, without firing an action event.
	 */
	public void setSelectedColor(Color color)
	{
		quiet = true;
		setSelectedItem(color);
		quiet = false;
	}

	/**
	 * "More..." opens a colour chooser once the popup has closed and keeps the current colour
	 * until one is chosen; a colour not yet in the list is added before "More...".
	 */
	@Override
	public void setSelectedItem(Object item)
	{
		if(item == MORE)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					Color chosen = JColorChooser.showDialog(ColorComboBox.this, MORE, getSelectedColor());

					if(chosen != null)
					{
						setSelectedItem(chosen);
					}
				}
			});
			return;
		}

		if(item != null && ((DefaultComboBoxModel<Object>) getModel()).getIndexOf(item) < 0)
		{
			insertItemAt(item, getItemCount() - 1);
		}

		super.setSelectedItem(item);
	}

	@Override
	protected void fireActionEvent()
	{
		if(!quiet)
		{
			super.fireActionEvent();
		}
	}
}
