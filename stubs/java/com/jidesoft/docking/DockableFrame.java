/*
 * Stands in for the commercial JIDE dockable frame: a titled panel with a content pane.
 */
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A frame docked on one side of a holder: its title and icon above its content pane.
 */
public class DockableFrame extends JPanel
{
	private JLabel title;
	private JPanel contentPane;
	private DockContext context = new DockContext();

	public DockableFrame(String key, Icon icon)
	{
		super(new BorderLayout());

		title = new JLabel(key, icon, JLabel.LEFT);
		title.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		contentPane = new JPanel(new BorderLayout());

		add(title, BorderLayout.NORTH);
		add(contentPane, BorderLayout.CENTER);
	}

	public Container getContentPane()
	{
		return contentPane;
	}

	public DockContext getContext()
	{
		return context;
	}

	public void setTitle(String text)
	{
		title.setText(text);
	}

	/**
	 * Does nothing: frames are never tabbed.
	 */
	public void setTabTitle(String text)
	{
	}

	/**
	 * Does nothing: frames are never shown on a side bar.
	 */
	public void setSideTitle(String text)
	{
	}

	/**
	 * Does nothing: frames have no title buttons.
	 */
	public void setAvailableButtons(int buttons)
	{
	}

	/**
	 * Does nothing: frames never float.
	 */
	public void setFloatable(boolean floatable)
	{
	}

	/**
	 * Does nothing: frames are never hidden.
	 */
	public void setHidable(boolean hidable)
	{
	}
}
