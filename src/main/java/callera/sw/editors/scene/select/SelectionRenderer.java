/*
 * Paints the editor's selection feedback over the scene: a faint highlight on the rolled-over
 * item, outlines and resize handles on selected items, the drag ghost with a preview image, and
 * the rubber band. What to draw comes from the SelectionController and the model; this class keeps
 * only the transforms of the current paint step. Most item drawing is wrapped in preScaleRotate
 * and postScaleRotate, which save the caller's Graphics2D transform, apply the view's zoom and the
 * item's rotation, then restore it. These calls must be paired and not nested, because a second
 * pre call overwrites the saved transform.
 */
package callera.sw.editors.scene.select;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;

import javax.swing.JViewport;

import callera.core.engine.base.BaseActorType;
import callera.core.lib.actor.ActorInstance;
import callera.core.lib.actor.BaseActorInstance;
import callera.core.physics.dynamics.joints.DistanceJointDef;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.SceneRenderer;

public final class SelectionRenderer
{
	/**
	 * Supplies the current selection, the rollover item, the rubber band and the ghost bounds
	 * check.
	 */
	private SelectionController selectController;
	private EditorSceneModel selectModel;
	private Designer view;	
	private JViewport viewport;
	
	/**
	 * 50% opacity for ghost preview images and the rubber-band fill; alphar gives the faint 15%
	 * rollover highlight.
	 */
	private static AlphaComposite alpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
	private static AlphaComposite alphar = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.15f);
	
	public static final int HANDLE_SIZE = 5;
	/**
	 * 2 by integer division; handle squares are shifted by this so a 5-pixel square sits roughly
	 * centred on its anchor.
	 */
	public static final int HANDLE_RADIUS = HANDLE_SIZE / 2;
	
	private Point topLeft = new Point(0,0);
	private Point topRight = new Point(0,0);
	private Point botLeft = new Point(0,0);
	private Point botRight = new Point(0,0);
	private Point middleTop = new Point(0,0);
	private Point middleBottom = new Point(0,0);
	private Point middleLeft = new Point(0,0);
	private Point middleRight = new Point(0,0);
	
	/** Size of the cross drawn at the centre of a ghost */
	protected static final int CROSS_SIZE = 4;

	/** Radius of the cross drawn at the centre of a ghost */
	protected static final int CROSS_RADIUS = CROSS_SIZE / 2;
	
	public static final int REPAINT_TOLERANCE = 10;
	
	public static Color BLUE_HANDLE = new Color(100, 168, 234);
	
	private Color bandColor = Color.DARK_GRAY;
	
	/**
	 * Set by preScaleRotate and paintRubberband: old is the caller's transform to restore,
	 * transform adds zoom and the item's rotation, gtransform the same rotation about the ghost's
	 * centre.
	 */
	private AffineTransform old;
	private AffineTransform transform;
	private AffineTransform gtransform;
	
	public SelectionRenderer(Designer view, EditorSceneModel selectModel, SelectionController selectController)
	{
		this.view = view;
		this.selectController = selectController;
		this.selectModel = selectModel;
	}
	
	public void setViewport(JViewport vp)
	{
		viewport = vp;
	}
	
	/**
	 * Fills the rolled-over item's bounds in yellow at 15% opacity under zoom and rotation, then
	 * puts the previous composite back.
	 */
	public void paintRollover(Graphics g)
	{
		if(selectController.getRollover() != null)
		{			
			preScaleRotate(g, selectController.getRollover());
			Graphics2D g2 = (Graphics2D) g;
			
			Composite composite = g2.getComposite();
			g2.setComposite(alphar);
			g2.setColor(Color.YELLOW);
			
			Rectangle r = selectController.getRollover().getBounds(); 
			g2.fillRect(r.x, r.y, r.width, r.height);
			g2.setComposite(composite);
		
			postScaleRotate(g);
		}
	}

	/**
	 * Order matters: rollover first, then a multi-selection's outline and handles, then the
	 * members, then the group's handle boxes again so they sit above the members, and the rubber
	 * band last, above everything.
	 */
	public void paintSelection(Graphics g)
	{
		Selection group = selectController.getCurrentSelection();
		boolean multiSelection = (group != null) && (group.getNumObjects() > 1);
		
		paintRollover(g);
		
		Graphics2D g2 = (Graphics2D) g;
		
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		
		if(multiSelection)
		{
			preScaleRotate(g, group);
			paintHandles(g, BLUE_HANDLE, group.getBounds(), true, false);
			postScaleRotate(g);
		}
		
		if(group != null)
		{
			// Group members are painted without handles and get their outlines from the second
			// pass in paintActorsAndTiles; a lone item draws its own handles.
			if(group instanceof GroupSelection)
			{
				paintActorsAndTiles(g, (GroupSelection) group);
			}
			else
			{
				paintSingle(g, group, true);
			}
		}
		
		
		if(multiSelection)
		{
			preScaleRotate(g, group);
			paintHandles(g, BLUE_HANDLE, group.getBounds(), true, true);
			postScaleRotate(g);
		}
		
		if(selectController.isRubberbandActive())
		{
			paintRubberband(g);
		}
	}
	
	/**
	 * Recurses into nested groups and paints bottom to top so upper items overlap lower ones. The
	 * first pass draws each member's ghost; the second draws handles only for selected members
	 * that are not groups, so every outline at this level lands above all member drawing.
	 */
	private void paintActorsAndTiles(Graphics g, GroupSelection group)
	{
		for(Selection s : group.getObjectsInBottomTopOrder())
		{
			if(s instanceof GroupSelection)
			{
				paintActorsAndTiles(g, (GroupSelection) s);
			}
			else
			{
				paintSingle(g, s, false);
			}
		}
		
		//Overlay to show selection outline - only for actors and tiles
		for(Selection s : group.getObjectsInBottomTopOrder())
		{			
			Rectangle rect = s.getBounds();
			int layerID = s.getLayer();
			
			Color handleColor;
			
			//Paint Handles (only for non group base selections)
			if(layerID == -1)
			{
				handleColor = BLUE_HANDLE;
			}
			else
			{
				handleColor = selectModel.getLayer(layerID).getHandleColor();
			}
			
			if((!(s instanceof GroupSelection)) && s.isSelected())
			{
				preScaleRotate(g, s);
				paintHandles(g, handleColor, rect, false, false);
				postScaleRotate(g);
			}
		}
	}
	
	/**
	 * The angle comes from the single actor when there is one, else from a group's own angle;
	 * anything else stays unrotated. A non-zero angle rotates by angle minus 180 degrees about the
	 * centre, so 270 turns the drawing 90 degrees. The item pivots on integer halves of its size,
	 * the ghost on exact halves of the ghost's size.
	 */
	private void preScaleRotate(Graphics g, Selection s)
	{
		float angle = 0.0f;
		Graphics2D g2 = (Graphics2D) g;

		//Handling the scaling from zooming in / out
		old = g2.getTransform();
		transform = (AffineTransform) old.clone();		
		gtransform = (AffineTransform) old.clone();
		
		transform.scale(view.getZoomScale(), view.getZoomScale());
		gtransform.scale(view.getZoomScale(), view.getZoomScale());
		
		if(s != null && s.getSingleActor() != null)
		{
			angle = s.getSingleActor().getAngle();
		}
		else if(s instanceof GroupSelection)
		{
			angle = s.getAngle();
		}
		
		if(angle != 0.0f)
		{
			gtransform.rotate(Math.toRadians(angle - 180), s.getGhostX() + s.getGhost().getWidth() / 2.0, s.getGhostY() + s.getGhost().getHeight() / 2.0);
			transform.rotate(Math.toRadians(angle - 180), s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2);
		}
		
		g2.setTransform(transform);		
	}
	
	/**
	 * Restores the transform saved by the latest preScaleRotate.
	 */
	private void postScaleRotate(Graphics g)
	{
		((Graphics2D)g).setTransform(old);
	}

	/**
	 * The ghost is drawn under gtransform so it turns about its own centre; transform is then put
	 * back so handles follow the item, not the ghost.
	 */
	private void paintSingle(Graphics g, Selection s, boolean drawHandles)
	{
		Graphics2D g2 = (Graphics2D) g;
		preScaleRotate(g, s);
		
		Rectangle rect = s.getBounds();
		int layerID = s.getLayer();
		Color handleColor = BLUE_HANDLE;
		
		if(layerID != -1)
		{
			handleColor = selectModel.getLayer(layerID).getHandleColor();
		}
		
		if(s.isDrawingGhost())
		{				
			g2.setTransform(gtransform);
			paintGhost(g, handleColor, s.getGhost(), s);
		}
		
		g2.setTransform(transform);
		
		if(drawHandles && s.isSelected())
		{				
			//Paint Stick Joint Stuff
			if(s instanceof StickJointSelection)
			{
				StickJointSelection sj = (StickJointSelection) s;
				
				// The stick joint is painted under the caller's transform, without zoom or
				// rotation, and the zoomed transform is restored before the handles.
				g2.setTransform(old);
				
				view.getStickJointRenderer().paintStickJoint((DistanceJointDef) sj.joint, g, true);
				
				g2.setTransform(transform);
			}
			
			paintHandles(g, handleColor, rect, false, false);
				
			//Paint Stick Joint Stuff
			if(s instanceof StickJointSelection)
			{
				StickJointSelection sj = (StickJointSelection) s;
				// A second handle set at the joint's other point (getX2, getY2), sized like the
				// first.
				paintHandles(g, handleColor, new Rectangle(sj.getX2(), sj.getY2(), sj.getWidth(), sj.getHeight()), false, false);
			}
		}
		
		postScaleRotate(g);
	}
	
	/**
	 * Handle squares sit at the four corners and four edge midpoints, each shifted up-left by
	 * HANDLE_RADIUS. For rect (10,20,40,30): topLeft (8,18), topRight (48,18), bottom row y 48,
	 * middleTop x 10+20-2 = 28, middleLeft y 20+15-2 = 33.
	 */
	private void paintHandles(Graphics g, Color handleColor, Rectangle rect, boolean topLevelSelection, boolean justBoxes)
	{			
		g.setColor(handleColor);	
		
		int x1 = rect.x;
		int y1 = rect.y;
		int x2 = rect.x + rect.width;
		int y2 = rect.y + rect.height;
		
		topLeft.x = x1 - HANDLE_RADIUS;
		topLeft.y = y1 - HANDLE_RADIUS;
		topRight.x = x2 - HANDLE_RADIUS;
		topRight.y = topLeft.y;
		botRight.x = topRight.x;
		botRight.y = y2 - HANDLE_RADIUS;
		botLeft.x = topLeft.x;
		botLeft.y = botRight.y;
		
		middleTop.x = rect.x + (rect.width/2) - HANDLE_RADIUS;
		middleTop.y = topLeft.y;
		middleBottom.x = middleTop.x;
		middleBottom.y = botLeft.y;
		
		middleLeft.x = topLeft.x;
		middleLeft.y = rect.y + (rect.height/2) - HANDLE_RADIUS;
		middleRight.x = topRight.x;
		middleRight.y = middleLeft.y;  
		
		// justBoxes skips the outline; paintSelection uses it to redraw only the group's boxes
		// over its members.
		if(!justBoxes)
		{
			g.drawLine(x1, y1, x2, y1);			
			g.drawLine(x1, y2, x2, y2);
	
			g.drawLine(x1, y1, x1, y2);
			g.drawLine(x2, y1, x2, y2);
		}
						
		// Each handle is filled white, then outlined in the handle colour; drawRect covers one
		// pixel more than fillRect, so the outline encloses the 5x5 fill.
		g.setColor(Color.WHITE);
		g.fillRect(topLeft.x, topLeft.y, HANDLE_SIZE, HANDLE_SIZE);		
		g.fillRect(botLeft.x, botLeft.y, HANDLE_SIZE, HANDLE_SIZE);		
		g.fillRect(topRight.x, topRight.y, HANDLE_SIZE, HANDLE_SIZE);		
		g.fillRect(botRight.x, botRight.y, HANDLE_SIZE, HANDLE_SIZE);
		g.fillRect(middleTop.x, middleTop.y, HANDLE_SIZE, HANDLE_SIZE);
		g.fillRect(middleBottom.x, middleBottom.y, HANDLE_SIZE, HANDLE_SIZE);
		g.fillRect(middleLeft.x, middleLeft.y, HANDLE_SIZE, HANDLE_SIZE);
		g.fillRect(middleRight.x, middleRight.y, HANDLE_SIZE, HANDLE_SIZE);
			
		g.setColor(handleColor);
		
		g.drawRect(topLeft.x, topLeft.y, HANDLE_SIZE, HANDLE_SIZE);
		g.drawRect(botLeft.x, botLeft.y, HANDLE_SIZE, HANDLE_SIZE);		
		g.drawRect(topRight.x, topRight.y, HANDLE_SIZE, HANDLE_SIZE);		
		g.drawRect(botRight.x, botRight.y,  HANDLE_SIZE, HANDLE_SIZE);
		g.drawRect(middleTop.x, middleTop.y, HANDLE_SIZE, HANDLE_SIZE);
		g.drawRect(middleBottom.x, middleBottom.y, HANDLE_SIZE, HANDLE_SIZE);
		g.drawRect(middleLeft.x, middleLeft.y, HANDLE_SIZE, HANDLE_SIZE);
		g.drawRect(middleRight.x, middleRight.y, HANDLE_SIZE, HANDLE_SIZE);
		
		// A line from the centre to the right edge's midpoint; under the rotated transform it
		// turns with the item.
		g.drawLine(rect.x + rect.width/2, rect.y + rect.height/2, rect.x + rect.width, rect.y + rect.height/2);
	}
	
	private void paintGhost(Graphics g, Color handleColor, Rectangle ghost, Selection s)
	{
        // The bounds check uses the ghost turned about its centre in scene units, as the drop
        // does. The ghost turns red when outside.
        if(selectController.withinBounds(new Area(ghost).createTransformedArea(AffineTransform.getRotateInstance(Math.toRadians(s.getAngle()), ghost.x + ghost.width/2, ghost.y + ghost.height/2)).getBounds()))
        {
        	g.setColor(handleColor);
        }
        else
        {
        	g.setColor(Color.RED);
        }
        
        // Preview image first, then the cross and frame in the colour just chosen, so an
        // out-of-bounds ghost shows a red cross and frame.
        drawActorCursor(g, s, ghost);
        drawCross(g, g.getColor(), ghost);			            
        g.drawRect(ghost.x, ghost.y, ghost.width, ghost.height);
	}
	
	/**
	 * Tiles preview their animation's current frame; actors preview their type's image only when
	 * the instance is an ActorInstance. With no image nothing is drawn here.
	 */
	protected void drawActorCursor(Graphics g, Selection s, Rectangle cursor)
	{
		Image img = null;
					
		if(s instanceof TileSelection)
		{
			TileSelection ts = (TileSelection) s;
			img = ts.getTile().getAnimation().getCurrentImage();
		}
		else if(s instanceof ActorSelection)
		{
			ActorSelection as = (ActorSelection) s;
			BaseActorInstance a = as.getActor();
			
			if(a instanceof ActorInstance)
			{
				ActorInstance actor = (ActorInstance) a;			
				BaseActorType type = actor.getActorType();
				img = SceneRenderer.getImageForType(view, type);
			}
		}
		
		if(img != null)
		{
			Graphics2D g2 = (Graphics2D) g;
			
			Composite composite = g2.getComposite();
			
			g2.setComposite(alpha);
			// Stretched to the ghost rectangle at 50% opacity; the previous composite is restored
			// afterwards.
			g.drawImage(img, cursor.x, cursor.y, cursor.width, cursor.height, null);
			g2.setComposite(composite);
		}
	}
	
	/**
	 * Applies zoom only, with no rotation, and saves and restores the caller's transform itself
	 * instead of using preScaleRotate.
	 */
	private void paintRubberband(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g;
		g2.setPaint(bandColor);
		
		//Handling the scaling from zooming in / out
		old = g2.getTransform();
		transform = (AffineTransform) old.clone();
		transform.scale(view.getZoomScale(), view.getZoomScale());
		g2.setTransform(transform);
		
		Rectangle rubberBand = selectController.getRubberBand();
				
		Composite composite = g2.getComposite();
		g2.setComposite(alpha);		
		g.fillRect(rubberBand.x, rubberBand.y, rubberBand.width, rubberBand.height);		
		g2.setComposite(composite);
		// The outline is drawn after the composite is restored, so it is fully opaque over the
		// half-transparent fill.
		g.drawRect(rubberBand.x, rubberBand.y, rubberBand.width, rubberBand.height);		
		
		g2.setTransform(old);
	}
	
	/**
	 * Draws an X of CROSS_SIZE across the rectangle's centre: for (0,0,20,10) the lines run from
	 * (8,3) to (12,7) and from (12,3) to (8,7).
	 */
	private void drawCross(Graphics g, Color crossColor, Rectangle bounds)
	{
		g.setColor(crossColor);
		int lx1 = bounds.x + bounds.width / 2 - CROSS_RADIUS;
		int lx2 = lx1 + CROSS_SIZE;
		int ly1 = bounds.y + bounds.height / 2 - CROSS_RADIUS;
		int ly2 = ly1 + CROSS_SIZE;
		
		g.drawLine(lx1, ly1, lx2, ly2);
		g.drawLine(lx2, ly1, lx1, ly2);
	}
}
