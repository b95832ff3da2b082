package callera.sw.editors.scene.joints;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;

import callera.core.physics.dynamics.joints.PrismaticJointDef;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.select.JointSelection;
import callera.sw.editors.scene.select.Selection;

/**
 * Draws sliding joints as a square at the centre of the first actor with an arrow along the
 * joint's axis, joined by a line to the second actor when there is one, and the sliding tool's
 * cursor with the actors it would join. The Graphics it gets is not zoomed.
 */
public final class AddSlidingJointRenderer
{
	private AddSlidingJointController controller;
	private Designer view;
	private EditorSceneModel model;
	
	/**
	 * The rollover last reported to the status bar, so it is updated only when it changes.
	 */
	private Selection shown0;
	private Selection shown1;
	private int shownSize = -1;
	
	public AddSlidingJointRenderer(AddSlidingJointController controller, Designer view, EditorSceneModel model)
	{
		this.controller = controller;
		this.view = view;
		this.model = model;
	}
	
	public void paintSlidingJoint(PrismaticJointDef j, Graphics g)
	{
		Point p1 = AddStickJointRenderer.centre(model, j.actor1);
		
		if(p1 == null)
		{
			return;
		}
		
		Point p2 = AddStickJointRenderer.centre(model, j.actor2);
		float zoom = view.getZoomScale();
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(AddStickJointRenderer.JOINT_COLOR);
		
		if(p2 != null)
		{
			g2.drawLine((int) (p1.x * zoom), (int) (p1.y * zoom), (int) (p2.x * zoom), (int) (p2.y * zoom));
		}
		
		int x = (int) (p1.x * zoom);
		int y = (int) (p1.y * zoom);
		paintSlider(g2, x, y);
		
		// The axis as an arrow of twice the marker's size from the centre.
		double length = Math.hypot(j.localAxis1.x, j.localAxis1.y);
		
		if(length > 0)
		{
			double dx = j.localAxis1.x / length;
			double dy = j.localAxis1.y / length;
			int tipX = (int) (x + dx * JointSelection.SIZE * 2);
			int tipY = (int) (y + dy * JointSelection.SIZE * 2);
			g2.drawLine(x, y, tipX, tipY);
			g2.drawLine(tipX, tipY, (int) (tipX - dx * 5 - dy * 4), (int) (tipY - dy * 5 + dx * 4));
			g2.drawLine(tipX, tipY, (int) (tipX - dx * 5 + dy * 4), (int) (tipY - dy * 5 - dx * 4));
		}
	}
	
	/**
	 * A square of side JointSelection.SIZE with a dot at its centre (x, y), in view pixels.
	 */
	private void paintSlider(Graphics2D g2, int x, int y)
	{
		int r = JointSelection.SIZE / 2;
		g2.drawRect(x - r, y - r, r * 2, r * 2);
		g2.fillOval(x - 2, y - 2, 4, 4);
	}
	
	public void drawCursor(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g;
		float zoom = view.getZoomScale();
		int size = controller.getRolloverSize();
		Selection[] rollover = controller.getRollover();
		
		for(int i = 0; i < size; i++)
		{
			AddStickJointRenderer.paintRollover(g2, rollover[i], zoom);
		}
		
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(AddStickJointRenderer.JOINT_COLOR);
		paintSlider(g2, (int) (controller.getMouseX() * zoom), (int) (controller.getMouseY() * zoom));
		
		if(size != shownSize || rollover[0] != shown0 || rollover[1] != shown1)
		{
			shownSize = size;
			shown0 = rollover[0];
			shown1 = rollover[1];
			view.slidingJointRollover(size, rollover);
		}
	}
}
