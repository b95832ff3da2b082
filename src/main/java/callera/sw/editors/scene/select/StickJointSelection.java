package callera.sw.editors.scene.select;

import java.awt.Rectangle;
import java.awt.geom.Area;

import callera.core.lib.joints.CalleraJointDef;
import callera.sw.editors.scene.EditorSceneModel;

/**
 * A stick joint, marked by a square at each of its two ends: the centres of its actors. Its
 * bounds are the first end's square; getX2/getY2 place the second.
 */
public final class StickJointSelection extends JointSelection
{
	private Rectangle bounds1 = new Rectangle(0, 0, 1, 1);
	private Rectangle bounds2 = new Rectangle(0, 0, 1, 1);
	
	public StickJointSelection(CalleraJointDef joint, EditorSceneModel model)
	{
		super(joint, model);
	}
	
	public Rectangle getBounds1()
	{
		return getAnchorBounds(joint.actor1, bounds1);
	}
	
	public Rectangle getBounds2()
	{
		return getAnchorBounds(joint.actor2, bounds2);
	}
	
	public int getX2()
	{
		return getBounds2().x;
	}
	
	public int getY2()
	{
		return getBounds2().y;
	}
	
	/**
	 * Both ends, so a repaint of the area covers the whole joint.
	 */
	@Override
	public Area getArea()
	{
		Rectangle r = new Rectangle(getBounds1());
		r.add(getBounds2());
		return new Area(r);
	}
}
