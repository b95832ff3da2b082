/*
 * Swing action behind a browse button that picks an actor, joint, region or terrain region from a
 * scene in a modal dialog. A factory fixes the pick mode, the dialog title and the thumbnail
 * bounds. When the action fires, chooseType shows a MicroDesigner over sceneModel in that mode,
 * and refresh turns the result into an icon and label text. The public chooseType(int) picks from
 * a scene given by id instead. The task manager is told before and after each dialog.
 */
package callera.sw.editors.behavior;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentListener;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import callera.core.engine.actor.IActorType;
import callera.core.lib.G;
import callera.core.lib.actor.ActorInstance;
import callera.core.lib.scene.SceneModel;
import callera.core.lib.sprite.Animation;
import callera.core.lib.sprite.Sprite;
import callera.core.physics.util.CircleDef;
import callera.sw.SW;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.SceneTab;
import callera.sw.editors.scene.ScrollbarListener;
import callera.sw.editors.scene.micro.MicroDesigner;
import callera.sw.editors.scene.regions.RegionSelection;
import callera.sw.editors.scene.regions.TerrainRegionSelection;
import callera.sw.editors.scene.select.ActorSelection;
import callera.sw.editors.scene.select.HingeJointSelection;
import callera.sw.editors.scene.select.JointSelection;
import callera.sw.editors.scene.select.Selection;
import callera.sw.editors.scene.select.SlidingJointSelection;
import callera.sw.editors.scene.select.StickJointSelection;
import callera.sw.lnf.Theme;
import callera.sw.loc.LanguagePack;
import callera.sw.util.Loader;
import callera.sw.util.UI;
import callera.sw.util.Util;
import callera.sw.util.comp.ButtonBarFactory;
import callera.sw.util.comp.GroupButton;
import callera.sw.util.dg.CalleraDialog;
import callera.sw.util.gfx.GraphicsUtilities;

/**
 * This is the action that pops up a modal screen to choose an actor, joint,
 * region or terrain region from a scene.
 */
public class ActorAction extends AbstractAction
{
	/** Language pack for localization. */
	private static LanguagePack lang = LanguagePack.get();
	
	//========================================================================
	// VARIABLES
	//========================================================================

	private Window parentFrame;
	/**
	 * Optional; every write to it in refresh is guarded by a null check.
	 */
	private JLabel imageLabel;
	/**
	 * Last icon worked out by refresh, read through getIcon.
	 */
	private Icon icon;
	
	/**
	 * Model to hold selection state.
	 */
	public Selection model = null;
	
	/**
	 * The scene to pick from, set by the sheet that holds this action.
	 */
	EditorSceneModel sceneModel;
	
	/**
	 * WIDTH, HEIGHT and PADDING are only set by the factories, after construction; the thumbnail
	 * limits are WIDTH - PADDING and HEIGHT - PADDING.
	 */
	private String title;
	private int WIDTH;
	private int HEIGHT;
	private int PADDING;
	
	/**
	 * Mode codes; workingMode only ever takes one of these four values.
	 */
	private final int ACTORS = 1;
	private final int JOINTS = 2;
	private final int REGIONS = 3;
	private final int TERRAIN_REGIONS = 4;
	
	/**
	 * Defaults to actors, which is why createActorAction leaves the mode alone.
	 */
	private int workingMode = ACTORS;

	public boolean isWorkingWithActors()
	{
		return workingMode == ACTORS;
	}
	
	public boolean isWorkingWithJoints()
	{
		return workingMode == JOINTS;
	}
	
	public boolean isWorkingWithRegions()
	{
		return workingMode == REGIONS;
	}

	public boolean isWorkingWithTerrainRegions()
	{
		return workingMode == TERRAIN_REGIONS;
	}

	//========================================================================
	// CONSTRUCTION
	//========================================================================
	
	public static ActorAction createActorAction(Window parentFrame, JLabel imageLabel, int w, int h, int p)
	{
		// The first string becomes the action name; the second is kept as the dialog title.
		ActorAction action = new ActorAction(LanguagePack.get().get("actor.choose"), LanguagePack.get().get("actor.choose.i"), parentFrame, imageLabel);
		action.WIDTH = w;
		action.HEIGHT = h;
		action.PADDING = p;
		return action;
	}
	
	public static ActorAction createJointAction(Window parentFrame, JLabel imageLabel, int w, int h, int p)
	{
		ActorAction action = new ActorAction(LanguagePack.get().get("joint.choose"), LanguagePack.get().get("joint.choose.i"), parentFrame, imageLabel);
		action.workingMode = action.JOINTS;
		action.WIDTH = w;
		action.HEIGHT = h;
		action.PADDING = p;
		return action;
	}
	
	public static ActorAction createRegionAction(Window parentFrame, JLabel imageLabel, int w, int h, int p)
	{
		ActorAction action = new ActorAction(LanguagePack.get().get("region.choose"), LanguagePack.get().get("region.choose.i"), parentFrame, imageLabel);
		action.workingMode = action.REGIONS;
		action.WIDTH = w;
		action.HEIGHT = h;
		action.PADDING = p;
		return action;
	}
	
	public static ActorAction createTerrainRegionAction(Window parentFrame, JLabel imageLabel, int w, int h, int p)
	{
		ActorAction action = new ActorAction(LanguagePack.get().get("terrain.region.choose"), LanguagePack.get().get("terrain.region.choose.i"), parentFrame, imageLabel);
		action.workingMode = action.TERRAIN_REGIONS;
		action.WIDTH = w;
		action.HEIGHT = h;
		action.PADDING = p;
		return action;
	}
	
	/**
	 * Private so every instance goes through a factory that sets the size fields.
	 */
	private ActorAction(String name, String title, Window parentFrame, JLabel imageLabel)
	{
		super(name);
		this.title = title;
		this.parentFrame = parentFrame;
		this.imageLabel = imageLabel;
	}
	
	//========================================================================
	// METHODS
	//========================================================================	
    
	/**
	 * Prepare for garbage collection.
	 */
	public void dispose()
	{
		icon = null;
		imageLabel = null;
		parentFrame = null;
		
		model = null;
	}
	
	/**
	 * Get the selected item.
	 */
	public Selection getSelected()
	{		
		return model;
	}
	
	/**
	 * Get the icon of the selected item.
	 */
	public Icon getIcon()
	{
		return icon;
	}
	
	/**
	 * When the browse button is pressed this should trigger and open the modal
	 * screen for picking an item. Later on it also updates the selected label.
	 */
	public void actionPerformed(final ActionEvent e)
	{		
		// The pre/post calls bracket the whole modal pick, including refresh; chooseType only
		// returns once the dialog is closed.
		SW.get().getApp().getTaskManager().preShowDialog(false);
		refresh(chooseType());
		SW.get().getApp().getTaskManager().postShowDialog(false);
	}
	
	// Picks from the given scene, loading it if it isn't open.
	public Selection chooseType(int sceneID)
	{
		// Picks from any scene of the game by id, not only from the sceneModel field.
		SceneModel sceneModel = G.getGame().getScene(sceneID);
		MicroDesigner md = null;
		
		// An open scene is picked from the same model its editor tab uses, not from a second copy.
		if(SW.get().getWorkspace().isResourceOpen(sceneModel))
		{
			SceneTab tab = (SceneTab) SW.get().getWorkspace().getDocumentForResource(sceneModel).getResourceEditor().getEditorComponent();
			md = new MicroDesigner(tab.getCanvas().getModel());
		}
		
		else
		{		
			// A scene that is not open is loaded first (with true if it is the active resource,
			// otherwise false), then wrapped in a new EditorSceneModel.
			if(SW.get().getWorkspace().isResourceActive(sceneModel))
			{
				sceneModel.load(true);		
			}
			
			else
			{
				sceneModel.load(false);
			}
			
			md = new MicroDesigner(new EditorSceneModel(null, sceneModel));
		}
		
		MyDialog dg = null;
		
		// parentFrame must be a JFrame or a JDialog; for any other Window dg stays null and the
		// calls to setParent and setVisible get null.
		if (parentFrame instanceof JFrame) 
		{
			dg = new MyDialog(title, (JFrame) parentFrame, md);
		} 

		else if (parentFrame instanceof JDialog)
		{
			dg = new MyDialog(title, (JDialog) parentFrame, md);
		}
		
		md.setParent(dg);
		
		// Only one of these four tests can pass, because workingMode holds exactly one mode.
		if(isWorkingWithActors())
			md.workWithActors();
		
		if(isWorkingWithJoints())
			md.workWithJoints();
		
		if(isWorkingWithRegions())
			md.workWithRegions();
		
		if(isWorkingWithTerrainRegions())
			md.workWithTerrainRegions();
			
		// setVisible blocks here because MyDialog is modal, and returns once the dialog is hidden;
		// the selection is read after dispose.
		dg.setVisible(true);
		dg.dispose();
		return md.getSelection();
	}

	/**
	 * Same flow as chooseType(int), but over the sceneModel field, which the owning sheet must set
	 * before the action fires.
	 */
	private Selection chooseType()
	{
		MicroDesigner md = new MicroDesigner(sceneModel);
		MyDialog dg = null;
		
		if (parentFrame instanceof JFrame) 
		{
			dg = new MyDialog(title, (JFrame) parentFrame, md);
		} 

		else if (parentFrame instanceof JDialog)
		{
			dg = new MyDialog(title, (JDialog) parentFrame, md);
		}
		
		md.setParent(dg);
		
		if(isWorkingWithActors())
			md.workWithActors();
		
		if(isWorkingWithJoints())
			md.workWithJoints();
		
		if(isWorkingWithRegions())
			md.workWithRegions();
		
		if(isWorkingWithTerrainRegions())
			md.workWithTerrainRegions();
			
		dg.setVisible(true);
		dg.dispose();
		return md.getSelection();
	}

	/**
	 * Update the label text and model.
	 */	
	public void refresh(Selection model)
	{
		// A null pick only swaps in the warning icon; the previous model and label text stay.
		if (model == null) 
		{
			icon = Loader.getWarningIcon();
		}
		
		else if(model instanceof JointSelection)
		{
			this.model = model;
			JointSelection j = (JointSelection) model;
			
			// Joint subtypes other than these three keep whatever icon was there before.
			if(j instanceof StickJointSelection)
				icon = Loader.loadIcon("res/toolbox/joint-stick.png");
					
			else if(j instanceof HingeJointSelection)
				icon = Loader.loadIcon("res/toolbox/joint-hinge.png");
					
			else if(j instanceof SlidingJointSelection)
				icon = Loader.loadIcon("res/toolbox/joint-sliding.png");
			
			// For joints, regions and terrain regions only the text goes on the label; the new
			// icon is kept in the icon field for getIcon.
			if (imageLabel != null)
			{
				imageLabel.setText(((JointSelection) model).getJoint().name);
			}
		}
		
		else if(model instanceof RegionSelection)
		{
			this.model = model;
			RegionSelection r = (RegionSelection) model;
			
			// Circle shapes get the circle icon; any other shape gets the generic region icon.
			if(r.getRegion().getShape() instanceof CircleDef)
				icon = Loader.loadIcon("res/shape/add_circle.png");
			
			else
				icon = Loader.loadIcon("res/toolbox/region.png");
			
			if (imageLabel != null)
			{
				imageLabel.setText(((RegionSelection) model).getRegion().getName());
			}
		}
		
		else if(model instanceof TerrainRegionSelection)
		{
			this.model = model;
			TerrainRegionSelection r = (TerrainRegionSelection) model;
			
			if(r.getTerrainRegion().getShape() instanceof CircleDef)
				icon = Loader.loadIcon("res/shape/add_circle.png");
			
			else
				icon = Loader.loadIcon("res/toolbox/terrain_region.png");
			
			if (imageLabel != null)
			{
				imageLabel.setText(((TerrainRegionSelection) model).getTerrainRegion().getName());
			}		
		}
		
		else
		{
			// Anything that is not a joint, region or terrain region is treated as an
			// ActorSelection over an ActorInstance, and a different type here fails with a
			// ClassCastException.
			ActorInstance actor = (ActorInstance) ((ActorSelection) model).getActor();
			IActorType t = actor.getActorType();
			
			// An actor with no type is ignored, leaving model, icon and label unchanged.
			if (t == null)
			{
				return;
			}
			
			// The selection is recorded before the sprite checks, so an actor with no usable image
			// is still selected and only shows the warning icon.
			this.model = model;
			
			Sprite s = t.getSprite();
			
			if (s == null) 
			{
				icon = Loader.getWarningIcon();
				
				if (imageLabel != null) 
				{	
					imageLabel.setIcon(icon);
					imageLabel.setText("");
				}
			}
			
			else
			{
				Animation anim = s.getAnimation(s.getDefaultAnimation());
				
				if (anim == null || anim.getImage(0) == null) 
				{
					icon = Loader.getWarningIcon();
					
					if (imageLabel != null) 
					{	
						imageLabel.setIcon(icon);
						imageLabel.setText("");
					}	
				}
				
				else
				{
					// The frame image must be a BufferedImage for the thumbnail casts below.
					Image img = anim.getImage(0);
					// Width is checked first, and the height check then sees the possibly shrunk
					// image. With w = 90 and p = 10, an image wider than 80 is thumbnailed with
					// size 80.
					if (img.getWidth(null) > (WIDTH - PADDING)) 
					{
						img = GraphicsUtilities.createThumbnail((BufferedImage) img, WIDTH - PADDING);
					}
					
					if (img.getHeight(null) > (HEIGHT - PADDING)) 
					{
						img = GraphicsUtilities.createThumbnail((BufferedImage) img, HEIGHT - PADDING);
					}
		
					if(isWorkingWithActors())
					{
						icon = new ImageIcon(img);
					}
					
					else
					{
						icon = new ImageIcon(img);
					}
					
					if (imageLabel != null) 
					{	
						imageLabel.setIcon(icon);
						imageLabel.setText(t.getName());
					}
				}
			}
		}
	}
	
	/**
	 * Modal 800x600 dialog showing the MicroDesigner in a scroll pane, with only a Cancel button.
	 */
	private class MyDialog extends CalleraDialog
	{
		private MicroDesigner canvas;
		/**
		 * These shadow the outer WIDTH and HEIGHT: they size the dialog, while the outer ones
		 * bound thumbnails.
		 */
		private static final int WIDTH = 800;
		private static final int HEIGHT = 600;
		
		public MyDialog(String phrase, JFrame f, MicroDesigner canvas)
		{
			super(f, phrase, WIDTH, HEIGHT, new Color(80, 80, 80), false);
			init(canvas);
		}
		
		public MyDialog(String phrase, JDialog f, MicroDesigner canvas)
		{
			super(f, phrase, WIDTH, HEIGHT, new Color(80, 80, 80), false);
			init(canvas);
		}
		
		private void init(MicroDesigner canvas)
		{
			// Being modal is what makes setVisible block in chooseType until the dialog is hidden.
			setModal(true);
			this.canvas = canvas;
			createContentPanel();
			
			JScrollPane scrollPane = UI.createScrollPane(canvas);			
			// The canvas is given the viewport so it can work with the part of the scene currently
			// visible.
			canvas.setViewport(scrollPane.getViewport());
			scrollPane.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, Theme.BG_COLOR));

			if(!Util.isMacOSX())
			{
				scrollPane.setBackground(new Color(200,200,200));
			}

			scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			// Each scroll-arrow step moves 32 pixels on both bars.
			scrollPane.getHorizontalScrollBar().setUnitIncrement(32);
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			scrollPane.getVerticalScrollBar().setUnitIncrement(32);
			
			// One listener on both bars notifies the canvas of any scroll.
			AdjustmentListener scrollListener = new ScrollbarListener(canvas);
			scrollPane.getHorizontalScrollBar().addAdjustmentListener(scrollListener);
			scrollPane.getVerticalScrollBar().addAdjustmentListener(scrollListener);
			
			add(scrollPane, BorderLayout.CENTER);
		}
		
		@Override
		public JPanel createContentPanel() 
		{
			// Returns the MicroDesigner, so init must store canvas before it calls this.
			return canvas;
		}

		@Override
		public JPanel createButtonPanel() 
		{
			JButton cancelButton = new GroupButton(0);
			cancelButton.setAction(new AbstractAction(lang.get("globals.cancel"))
			{
				public void actionPerformed(ActionEvent e)
				{
					// Cancel does not clear the designer's selection; chooseType still returns
					// whatever md.getSelection() holds.
					cancel();
				}
			});
			
			return ButtonBarFactory.createCurvedButtonBar(this, new JButton[]{cancelButton}, SwingConstants.CENTER);
		}
		
		@Override
		public void cancel()
		{
			// Only hides the dialog; hiding it is what lets the blocked setVisible in chooseType
			// return, and chooseType then disposes it.
			setVisible(false);
		}
		
	}
}
