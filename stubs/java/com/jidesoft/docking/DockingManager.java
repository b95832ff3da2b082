/*
 * Stands in for the commercial JIDE docking manager: it lays out a workspace in the centre and
 * docks each frame on its initial side, in initial-index order, at its preferred size, with split
 * bars between the frames of one side. Layout persistence, tabbing and the look setters are not
 * supported and do nothing.
 */
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import com.jidesoft.swing.JideTabbedPane;

/**
 * Docks frames around a workspace inside the panel of a {@link DockableHolderPanel}.
 */
public class DockingManager
{
	/**
	 * Customizes the tabbed panes that hold frames docked together.
	 */
	public interface TabbedPaneCustomizer
	{
		void customize(JideTabbedPane tabbedPane);
	}

	private JPanel content = new JPanel(new BorderLayout(4, 4));
	private Workspace workspace = new Workspace();
	private List<DockableFrame> frames = new ArrayList<DockableFrame>();
	private boolean continuousLayout;

	DockingManager()
	{
		content.setOpaque(false);
		content.add(workspace, BorderLayout.CENTER);
	}

	Container getContent()
	{
		return content;
	}

	public Workspace getWorkspace()
	{
		return workspace;
	}

	/**
	 * Docks the frame on its context's side, ordered by its context's index.
	 */
	public void addFrame(DockableFrame frame)
	{
		frames.add(frame);
		frames.sort(new Comparator<DockableFrame>()
		{
			public int compare(DockableFrame a, DockableFrame b)
			{
				return Integer.compare(a.getContext().getInitIndex(), b.getContext().getInitIndex());
			}
		});

		int side = frame.getContext().getInitSide();
		String place = side == 1 ? BorderLayout.NORTH : side == 2 ? BorderLayout.SOUTH : side == 8 ? BorderLayout.WEST : BorderLayout.EAST;
		int orientation = side == 1 || side == 2 ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT;

		Component old = ((BorderLayout) content.getLayout()).getLayoutComponent(place);

		if(old != null)
		{
			content.remove(old);
		}

		// Chain the side's frames from the last one back, each in a split with the rest after it.
		Component rest = null;

		for(int i = frames.size() - 1; i >= 0; i--)
		{
			DockableFrame f = frames.get(i);

			if(f.getContext().getInitSide() != side)
			{
				continue;
			}

			if(rest == null)
			{
				rest = f;
				continue;
			}

			JSplitPane split = new JSplitPane(orientation, continuousLayout, f, rest);
			split.setBorder(BorderFactory.createEmptyBorder());
			split.setOpaque(false);
			rest = split;
		}

		content.add(rest, place);
		content.revalidate();
	}

	public void setContinuousLayout(boolean continuous)
	{
		continuousLayout = continuous;
	}

	/**
	 * Takes every frame and the workspace out of the holder.
	 */
	public void dispose()
	{
		frames.clear();
		content.removeAll();
	}

	/**
	 * Does nothing: frames are never tabbed.
	 */
	public void setEasyTabDock(boolean easy)
	{
	}

	/**
	 * Does nothing: frames are never tabbed, so there is no tabbed pane to customize.
	 */
	public void setTabbedPaneCustomizer(TabbedPaneCustomizer customizer)
	{
	}

	/**
	 * Does nothing: the layout is not persisted.
	 */
	public void setUsePref(boolean usePref)
	{
	}

	/**
	 * Does nothing: the layout is not persisted.
	 */
	public void setLayoutDirectory(String directory)
	{
	}

	/**
	 * Does nothing: the layout is not persisted.
	 */
	public void setProfileKey(String key)
	{
	}

	/**
	 * Does nothing: the layout is not persisted.
	 */
	public void beginLoadLayoutData()
	{
	}

	/**
	 * Does nothing: the layout is not persisted, and frames are already in place once added.
	 */
	public void loadLayoutDataFrom(String layoutName)
	{
	}

	/**
	 * Does nothing: frames are never dragged.
	 */
	public void setOutlineMode(int mode)
	{
	}

	/**
	 * Does nothing: each side splits its frames in index order.
	 */
	public void setInitSplitPriority(int priority)
	{
	}

	/**
	 * Does nothing: there is no context menu.
	 */
	public void setShowContextMenu(boolean show)
	{
	}

	/**
	 * Does nothing: the frames fill the holder's bounds.
	 */
	public void setInitBounds(Rectangle bounds)
	{
	}
}
