package callera.sw.editors.scene.joints;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

import callera.core.physics.dynamics.joints.DistanceJointDef;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.select.ActorSelection;
import callera.sw.editors.scene.select.JointSelection;
import callera.sw.editors.scene.select.Selection;

/**
 * Draws stick joints as a line between the centres of their actors, and the stick tool's cursor:
 * the actor under the pointer tinted and, while dragging, the line from the start actor. The
 * Graphics it gets is not zoomed; positions are scaled here.
 */
public final class AddStickJointRenderer
{
	static final Color JOINT_COLOR = new Color(255, 140, 0);
	static final Color SELECTED_COLOR = new Color(255, 230, 0);
	private static final AlphaComposite alphar = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f);
	
	private AddStickJointController controller;
	private Designer view;
	private EditorSceneModel model;
	
	public AddStickJointRenderer(AddStickJointController controller, Designer view, EditorSceneModel model)
	{
		this.controller = controller;
		this.view = view;
		this.model = model;
	}
	
	public void paintStickJoint(DistanceJointDef j, Graphics g, boolean selected)
	{
		Point p1 = centre(model, j.actor1);
		Point p2 = centre(model, j.actor2);
		
		if(p1 == null || p2 == null)
		{
			return;
		}
		
		Graphics2D g2 = (Graphics2D) g;
		float zoom = view.getZoomScale();
		Stroke stroke = g2.getStroke();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(selected ? SELECTED_COLOR : JOINT_COLOR);
		g2.setStroke(new BasicStroke(selected ? 3 : 2));
		g2.drawLine((int) (p1.x * zoom), (int) (p1.y * zoom), (int) (p2.x * zoom), (int) (p2.y * zoom));
		g2.setStroke(stroke);
		
		paintEnd(g2, p1, zoom);
		paintEnd(g2, p2, zoom);
	}
	
	private void paintEnd(Graphics2D g2, Point p, float zoom)
	{
		int r = JointSelection.SIZE / 4;
		g2.fillOval((int) (p.x * zoom) - r, (int) (p.y * zoom) - r, r * 2, r * 2);
	}
	
	public void drawCursor(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g;
		float zoom = view.getZoomScale();
		
		paintRollover(g2, controller.getRollover(), zoom);
		
		if(controller.isRubberbandActive())
		{
			Point start = controller.getRubberBandStart();
			Point end = controller.getRubberBandEnd();
			
			paintRollover(g2, controller.getStart(), zoom);
			g2.setColor(JOINT_COLOR);
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.drawLine((int) (start.x * zoom), (int) (start.y * zoom), (int) (end.x * zoom), (int) (end.y * zoom));
			paintEnd(g2, start, zoom);
		}
	}
	
	/**
	 * The centre of the actor with the given ID, in scene units, or null when it is not in the
	 * scene.
	 */
	static Point centre(EditorSceneModel model, int actorID)
	{
		ActorSelection a = model.getActor(actorID);
		
		if(a == null)
		{
			return null;
		}
		
		return new Point(a.getX() + a.getWidth() / 2, a.getY() + a.getHeight() / 2);
	}
	
	/**
	 * Tints the turned and scaled shape of an actor, as the selection tool shows the one under the
	 * pointer.
	 */
	static void paintRollover(Graphics2D g2, Selection s, float zoom)
	{
		if(s == null)
		{
			return;
		}
		
		AffineTransform old = g2.getTransform();
		Composite composite = g2.getComposite();
		g2.scale(zoom, zoom);
		g2.setComposite(alphar);
		g2.setColor(Color.YELLOW);
		s.getBounds();
		g2.fill(s.getArea());
		g2.setComposite(composite);
		g2.setTransform(old);
	}
}
