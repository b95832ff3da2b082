/*
 * Stands in for the commercial JIDE docking holder: a panel that shows its docking manager's
 * workspace in the centre and the docked frames around it.
 */
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.RootPaneContainer;

/**
 * Holds the workspace and the docked frames of one docking manager.
 */
public class DockableHolderPanel extends JPanel
{
	private DockingManager manager;

	public DockableHolderPanel(RootPaneContainer container)
	{
		super(new BorderLayout());
		manager = new DockingManager();
		add(manager.getContent(), BorderLayout.CENTER);
	}

	public DockingManager getDockingManager()
	{
		return manager;
	}

	/**
	 * Hands the docking area to a layout that a subclass installs, so it still fills the centre.
	 */
	@Override
	public void setLayout(LayoutManager layout)
	{
		super.setLayout(layout);

		if(manager != null && layout != null)
		{
			layout.addLayoutComponent(BorderLayout.CENTER, manager.getContent());
		}
	}
}
