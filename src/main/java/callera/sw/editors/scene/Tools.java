/*
 * Builds the scene designer's vertical tool bar, where every tool is a toggle in one ButtonGroup,
 * stacked in groups split by gaps. Callers ask which tool is down through the using methods.
 * Listeners given to addListener go on every toggle, so they hear only user clicks. The switch
 * methods and the Space swap change the tool with setSelected, which in Swing fires no action
 * event, so code that calls them must act on the new tool itself. dispose strips every action
 * listener and the children.
 */
package callera.sw.editors.scene;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import callera.sw.lnf.Theme;
import callera.sw.loc.LanguagePack;
import callera.sw.util.Loader;
import callera.sw.util.comp.GroupToggleButton;

/**
 * The scene designer's tool bar on the west: one toggle per tool, only one down at a time. A click
 * reaches the listeners with the toggle as the source.
 */
@SuppressWarnings("serial")
public final class Tools extends JPanel
{
	private static LanguagePack lang = LanguagePack.get();

	/**
	 * Holds all eighteen toggles, so turning one on turns off whichever was down before.
	 */
	private ButtonGroup group = new ButtonGroup();
	/**
	 * The inner stack that takes the toggles and gaps. It is transparent so the bar's background
	 * shows through, and it sits above a vertical glue so the tools stay at the top when the bar
	 * is taller than they are.
	 */
	private JPanel column;

	private JToggleButton select;
	private JToggleButton pencil;
	private JToggleButton fill;
	private JToggleButton insertColumn;
	private JToggleButton insertRow;
	private JToggleButton deleteColumn;
	private JToggleButton deleteRow;
	private JToggleButton stickJoint;
	private JToggleButton hingeJoint;
	private JToggleButton slidingJoint;
	private JToggleButton boxRegion;
	private JToggleButton circleRegion;
	private JToggleButton polyRegion;
	private JToggleButton boxTerrainRegion;
	private JToggleButton circleTerrainRegion;
	private JToggleButton polyTerrainRegion;
	private JToggleButton zoomIn;
	private JToggleButton zoomOut;

	/**
	 * The paint tool Space swaps to from select: the last of pencil and fill used.
	 */
	private JToggleButton lastPaintTool;

	public Tools()
	{
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBackground(Theme.LIGHT_BG_COLOR);
		setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 8));

		column = new JPanel();
		column.setLayout(new BoxLayout(column, BoxLayout.Y_AXIS));
		column.setOpaque(false);

		select = addTool("select", "select");
		pencil = addTool("pencil", "pencil");
		fill = addTool("fill", "fill");
		addGap();
		insertColumn = addTool("inscol", "insert-column");
		insertRow = addTool("insrow", "insert-row");
		deleteColumn = addTool("delcol", "delete-column");
		deleteRow = addTool("delrow", "delete-row");
		addGap();
		stickJoint = addTool("stick", "joint-stick");
		hingeJoint = addTool("hinge", "joint-hinge");
		slidingJoint = addTool("sliding", "joint-sliding");
		addGap();
		boxRegion = addTool("region.box", "region-box");
		circleRegion = addTool("region.circle", "region-circle");
		polyRegion = addTool("region.poly", "region-poly");
		addGap();
		boxTerrainRegion = addTool("terrain.region.box", "terrain-box");
		circleTerrainRegion = addTool("terrain.region.circle", "terrain-circle");
		polyTerrainRegion = addTool("terrain.region.poly", "terrain-poly");
		addGap();
		zoomIn = addTool("zoomin", "zoom-in");
		zoomOut = addTool("zoomout", "zoom-out");

		add(column);
		add(Box.createVerticalGlue());

		// setSelected fires no action, so listeners added later are not told of this starting
		// tool. lastPaintTool starts at pencil, so the first Space from select lands on pencil.
		select.setSelected(true);
		lastPaintTool = pencil;
	}

	/**
	 * A tool toggle named by tools.NAME, with its icon from res/toolbox/ICON.png.
	 */
	private JToggleButton addTool(String name, String icon)
	{
		GroupToggleButton b = new GroupToggleButton(6);
		b.makeDarker();
		b.setText(lang.get("tools." + name));
		b.setToolTipText(lang.get("tools." + name));
		b.setIcon(Loader.loadIcon("res/toolbox/" + icon + ".png"));
		b.setHorizontalAlignment(SwingConstants.LEFT);
		b.setFont(b.getFont().deriveFont(Font.PLAIN, 11f));
		b.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		b.setPreferredSize(new Dimension(116, 22));
		// BoxLayout stretches a child up to its maximum size, so capping it at the preferred size
		// keeps every toggle at 116 by 22 instead of widening to fill the column.
		b.setMaximumSize(b.getPreferredSize());

		group.add(b);
		column.add(b);
		// Each toggle is followed by a 2 pixel strut, and addGap adds 6 more, so tools in
		// different groups sit 8 pixels apart.
		column.add(Box.createVerticalStrut(2));

		return b;
	}

	private void addGap()
	{
		column.add(Box.createVerticalStrut(6));
	}

	/**
	 * Builds a fresh array on each call, in on-screen order; the constructor sets every field, so
	 * none is null. A new tool must be listed here too, or addListener, removeListener and dispose
	 * will skip it.
	 */
	private JToggleButton[] getTools()
	{
		return new JToggleButton[]
		{
			select, pencil, fill, insertColumn, insertRow, deleteColumn, deleteRow, stickJoint, hingeJoint, slidingJoint,
			boxRegion, circleRegion, polyRegion, boxTerrainRegion, circleTerrainRegion, polyTerrainRegion, zoomIn, zoomOut
		};
	}

	/**
	 * The one listener is shared by every toggle, so it tells tools apart by the event's source or
	 * by the using methods.
	 */
	public void addListener(ActionListener l)
	{
		for(JToggleButton b : getTools())
		{
			b.addActionListener(l);
		}
	}

	public void removeListener(ActionListener l)
	{
		for(JToggleButton b : getTools())
		{
			b.removeActionListener(l);
		}
	}

	/**
	 * Space: select goes to the last paint tool, pencil or fill back to select.
	 */
	public void swapSelectPencilFill()
	{
		// For example, with fill used last, Space on select turns fill on, and Space again records
		// fill and returns to select. With any other tool down, such as a joint or zoom, nothing
		// changes.
		if(select.isSelected())
		{
			lastPaintTool.setSelected(true);
		}

		else if(pencil.isSelected() || fill.isSelected())
		{
			// lastPaintTool changes only here, when leaving a paint tool, so a pencil picked by
			// click is still recorded at the next swap.
			lastPaintTool = pencil.isSelected() ? pencil : fill;
			select.setSelected(true);
		}
	}

	public void switchToSelect()
	{
		select.setSelected(true);
	}

	public void switchToPencil()
	{
		pencil.setSelected(true);
	}

	public boolean usingSelect()
	{
		return select.isSelected();
	}

	public boolean usingPencil()
	{
		return pencil.isSelected();
	}

	public boolean usingFill()
	{
		return fill.isSelected();
	}

	/**
	 * The tool bar has no eraser: deleting is done with the selection.
	 */
	public boolean usingEraser()
	{
		return false;
	}

	public boolean usingInsertColumn()
	{
		return insertColumn.isSelected();
	}

	public boolean usingInsertRow()
	{
		return insertRow.isSelected();
	}

	public boolean usingDeleteColumn()
	{
		return deleteColumn.isSelected();
	}

	public boolean usingDeleteRow()
	{
		return deleteRow.isSelected();
	}

	public boolean usingAddStickJoint()
	{
		return stickJoint.isSelected();
	}

	public boolean usingAddHingeJoint()
	{
		return hingeJoint.isSelected();
	}

	public boolean usingAddSlidingJoint()
	{
		return slidingJoint.isSelected();
	}

	/**
	 * True for any of the three joint tools; usingAddRegion, usingAddTerrainRegion and usingZoom
	 * combine their groups the same way.
	 */
	public boolean usingAddJoint()
	{
		return usingAddStickJoint() || usingAddHingeJoint() || usingAddSlidingJoint();
	}

	public boolean usingAddBoxRegion()
	{
		return boxRegion.isSelected();
	}

	public boolean usingAddCircleRegion()
	{
		return circleRegion.isSelected();
	}

	public boolean usingAddPolyRegion()
	{
		return polyRegion.isSelected();
	}

	public boolean usingAddRegion()
	{
		return usingAddBoxRegion() || usingAddCircleRegion() || usingAddPolyRegion();
	}

	public boolean usingAddBoxTerrainRegion()
	{
		return boxTerrainRegion.isSelected();
	}

	public boolean usingAddCircleTerrainRegion()
	{
		return circleTerrainRegion.isSelected();
	}

	public boolean usingAddPolyTerrainRegion()
	{
		return polyTerrainRegion.isSelected();
	}

	public boolean usingAddTerrainRegion()
	{
		return usingAddBoxTerrainRegion() || usingAddCircleTerrainRegion() || usingAddPolyTerrainRegion();
	}

	public boolean usingZoomIn()
	{
		return zoomIn.isSelected();
	}

	public boolean usingZoomOut()
	{
		return zoomOut.isSelected();
	}

	public boolean usingZoom()
	{
		return usingZoomIn() || usingZoomOut();
	}

	public void dispose()
	{
		for(JToggleButton b : getTools())
		{
			// Removes every action listener, including those added through addListener, so later
			// clicks reach nothing.
			for(ActionListener l : b.getActionListeners())
			{
				b.removeActionListener(l);
			}
		}

		removeAll();
	}
}
