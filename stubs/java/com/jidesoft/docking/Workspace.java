/*
 * Stands in for the commercial JIDE docking workspace: the plain panel in the centre of a
 * docking holder.
 */
package com.jidesoft.docking;

import javax.swing.JPanel;

/**
 * The central area of a docking holder; frames are never docked into it.
 */
public class Workspace extends JPanel
{
	/**
	 * Does nothing: frames only ever dock on the sides.
	 */
	public void setAcceptDockableFrame(boolean accept)
	{
	}
}
