/*
 * Paints a scene at scale 1 in a small panel and lets the user pick one object with a
 * MicroSelectionController, which listens to the panel's mouse events. A mode set by the workWith
 * methods decides which kind of object is drawn over the layers. paintComponent draws the
 * background colour and each visible layer's tiles and actors. Over them it draws the objects of
 * the current mode, then tints the controller's rollover and outlines its current selection. end()
 * hides the parent dialog, after which the caller reads getSelection().
 */
package callera.sw.editors.scene.micro;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JViewport;

import callera.core.lib.actor.ActorInstance;
import callera.core.lib.background.Background;
import callera.core.lib.background.ColorBackground;
import callera.core.lib.joints.CalleraJointDef;
import callera.core.lib.scene.Region;
import callera.core.lib.scene.TerrainRegion;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.Layer;
import callera.sw.editors.scene.SceneRenderer;
import callera.sw.editors.scene.regions.RegionRenderer;
import callera.sw.editors.scene.select.ActorSelection;
import callera.sw.editors.scene.select.JointSelection;
import callera.sw.editors.scene.select.Selection;
import callera.sw.editors.scene.select.StickJointSelection;
import callera.sw.editors.scene.select.TileSelection;

/**
 * A small read-only view of a scene in which the user picks one actor, joint, region or terrain
 * region, by the working mode. The first pick hides the parent dialog; the pick is then read
 * through getSelection(). The scene is shown at its own size (zoom 1).
 */
@SuppressWarnings("serial")
public final class MicroDesigner extends JPanel
{
	/**
	 * One mode is active at a time; ACTORS is where the panel starts.
	 */
	private static final int ACTORS = 0;
	private static final int JOINTS = 1;
	private static final int REGIONS = 2;
	private static final int TERRAIN_REGIONS = 3;
	
	private static AlphaComposite alpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f);
	
	private EditorSceneModel model;
	private MicroSelectionController controller;
	private JDialog parent;
	private JViewport viewport;
	private int mode = ACTORS;
	
	public MicroDesigner(EditorSceneModel model)
	{
		this.model = model;
		// The controller gets this panel and the model, and is then registered for both clicks and
		// motion.
		controller = new MicroSelectionController(this, model);
		addMouseListener(controller);
		addMouseMotionListener(controller);
		// The preferred size is the scene's own size, so a scroll pane around the panel scrolls
		// over the whole scene at scale 1.
		setPreferredSize(new Dimension(model.getWidth(), model.getHeight()));
		setBackground(Color.LIGHT_GRAY);
	}
	
	public void setParent(JDialog parent)
	{
		this.parent = parent;
	}
	
	public void setViewport(JViewport viewport)
	{
		this.viewport = viewport;
	}
	
	public Selection getSelection()
	{
		return controller.getCurrentSelection();
	}
	
	/**
	 * Ends the pick: the parent dialog is hidden, which returns control to whoever showed it.
	 */
	public void end()
	{
		// Without a parent dialog, ending the pick does nothing.
		if(parent != null)
		{
			parent.setVisible(false);
		}
	}
	
	public void workWithActors()
	{
		mode = ACTORS;
		repaint();
	}
	
	public void workWithJoints()
	{
		mode = JOINTS;
		repaint();
	}
	
	public void workWithRegions()
	{
		mode = REGIONS;
		repaint();
	}
	
	public void workWithTerrainRegions()
	{
		mode = TERRAIN_REGIONS;
		repaint();
	}
	
	public boolean isWorkingWithActors()
	{
		return mode == ACTORS;
	}
	
	public boolean isWorkingWithJoints()
	{
		return mode == JOINTS;
	}
	
	public boolean isWorkingWithRegions()
	{
		return mode == REGIONS;
	}
	
	public boolean isWorkingWithTerrainRegions()
	{
		return mode == TERRAIN_REGIONS;
	}
	
	public void repaintBounds(Rectangle r)
	{
		// Pads the rectangle by 5 pixels on each side, so (10, 10) of 20 by 20 repaints (5, 5) of
		// 30 by 30; repaintWithTolerance pads by 10.
		repaint(r.x - 5, r.y - 5, r.width + 10, r.height + 10);
	}
	
	public void repaintWithTolerance(Rectangle r)
	{
		repaint(r.x - 10, r.y - 10, r.width + 20, r.height + 20);
	}
	
	/**
	 * The scene's layers bottom to top, then the objects of the working mode, the one under the
	 * pointer tinted and the picked one outlined.
	 */
	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		
		Background b = model.getModel().getColorBackground();
		// Any background other than a ColorBackground is drawn as white.
		g2.setColor(b instanceof ColorBackground ? ((ColorBackground) b).toColor() : Color.WHITE);
		g2.fillRect(0, 0, model.getWidth(), model.getHeight());
		
		int tw = model.getTileWidth();
		int th = model.getTileHeight();
		
		for(Layer l : model.getReverseSortedLayers())
		{
			if(!l.isVisible())
			{
				continue;
			}
			
			// Only whole tiles are scanned: a 650-pixel-wide scene with 32-pixel tiles gives 650 /
			// 32 = 20 columns, 0 to 19, and the leftover strip is skipped. Each tile draws the
			// first frame of its animation at its own position, stretched to the tile size.
			for(int x = 0; x < model.getWidth() / tw; x++)
			{
				for(int y = 0; y < model.getHeight() / th; y++)
				{
					TileSelection t = l.getTileAt(x, y);
					
					if(t != null && t.getTile() != null && t.getTile().getAnimation() != null)
					{
						g2.drawImage(t.getTile().getAnimation().getImage(0), t.getX(), t.getY(), tw, th, null);
					}
				}
			}
			
			// Actors are looked up in a rectangle that covers the whole scene, and are painted in
			// layer order, so upper layers cover lower ones.
			for(Selection s : l.getActorsInRegion(new Rectangle(0, 0, model.getWidth(), model.getHeight()), false).getObjects())
			{
				paintActor(g2, (ActorSelection) s);
			}
		}
		
		if(isWorkingWithJoints())
		{
			// The same orange as AddStickJointRenderer.JOINT_COLOR.
			g2.setColor(new Color(255, 140, 0));
			
			for(CalleraJointDef j : model.getJoints())
			{
				paintJoint(g2, model.getJointSelection(j.ID));
			}
		}
		
		else if(isWorkingWithRegions())
		{
			for(Region r : model.getRegions())
			{
				// A scale of 1 matches this panel's unzoomed drawing.
				RegionRenderer.paintShape(g2, r, 1);
			}
		}
		
		else if(isWorkingWithTerrainRegions())
		{
			for(TerrainRegion r : model.getTerrainRegions())
			{
				RegionRenderer.paintShape(g2, r, 1);
			}
		}
		
		Selection rollover = controller.getRollover();
		
		if(rollover != null)
		{
			// The composite is saved and restored so that the selection outline drawn after it is
			// fully opaque.
			Composite c = g2.getComposite();
			g2.setComposite(alpha);
			g2.setColor(Color.YELLOW);
			rollover.getBounds();
			g2.fill(rollover.getArea());
			g2.setComposite(c);
		}
		
		Selection selection = controller.getCurrentSelection();
		
		// An empty selection draws no outline.
		if(selection != null && selection.getNumObjects() > 0)
		{
			g2.setColor(Color.BLUE);
			selection.getBounds();
			g2.draw(selection.getArea());
		}
	}
	
	/**
	 * Turned by its angle (less 180 degrees, as the scene designer draws it) and scaled about its
	 * centre.
	 */
	private void paintActor(Graphics2D g2, ActorSelection s)
	{
		// Actors that are not ActorInstance are not drawn.
		if(!(s.getActor() instanceof ActorInstance))
		{
			return;
		}
		
		ActorInstance a = (ActorInstance) s.getActor();
		Image img = SceneRenderer.getImageForType(null, a.getActorType());
		AffineTransform old = g2.getTransform();
		
		// An angle of 0 skips the rotation; any other angle turns by the angle less 180 degrees
		// about the actor's centre, so 90 turns by -90 degrees.
		if(a.getAngle() != 0)
		{
			g2.rotate(Math.toRadians(a.getAngle() - 180), a.getX() + a.getWidth() / 2, a.getY() + a.getHeight() / 2);
		}
		
		Rectangle r = s.getBounds();
		g2.drawImage(img, r.x, r.y, r.width, r.height, null);
		// Restored so that the next actor starts unrotated.
		g2.setTransform(old);
	}
	
	/**
	 * A line between the joint's actors and its marker squares.
	 */
	private void paintJoint(Graphics2D g2, JointSelection js)
	{
		if(js == null)
		{
			return;
		}
		
		ActorSelection a1 = model.getActor(js.joint.actor1);
		ActorSelection a2 = model.getActor(js.joint.actor2);
		
		// The line needs both actors, but the markers are drawn even when an actor is absent from
		// the scene.
		if(a1 != null && a2 != null)
		{
			g2.drawLine(a1.getX() + a1.getWidth() / 2, a1.getY() + a1.getHeight() / 2, a2.getX() + a2.getWidth() / 2, a2.getY() + a2.getHeight() / 2);
		}
		
		g2.draw(js.getBounds());
		
		// Stick joints have a second bounds rectangle, which is outlined as well.
		if(js instanceof StickJointSelection)
		{
			g2.draw(((StickJointSelection) js).getBounds2());
		}
	}
}
