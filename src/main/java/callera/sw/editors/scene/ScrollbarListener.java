package callera.sw.editors.scene;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JComponent;

/**
 * Repaints a scrolled view whenever its scroll bars move, since what it draws depends on the view
 * position (the scene draws only what is in view).
 */
public final class ScrollbarListener implements AdjustmentListener, MouseWheelListener
{
	private JComponent view;

	public ScrollbarListener(JComponent view)
	{
		this.view = view;
	}

	public void adjustmentValueChanged(AdjustmentEvent e)
	{
		view.repaint();
	}

	public void mouseWheelMoved(MouseWheelEvent e)
	{
		view.repaint();
	}
}
