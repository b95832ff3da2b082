/*
 * Swing action that opens an ActorChooser, then shows the chosen actor type as a thumbnail of its
 * first default-animation frame plus its name. It falls back to a warning icon with no text when
 * no image exists. choose and refresh let callers run the pick and apply its result separately.
 */
package callera.sw.editors.behavior;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import callera.core.api.ActorType;
import callera.core.engine.actor.IActorType;
import callera.core.lib.Resource;
import callera.core.lib.sprite.Animation;
import callera.core.lib.sprite.Sprite;
import callera.sw.SW;
import callera.sw.editors.snippet.vars.ActorChooser;
import callera.sw.util.Loader;
import callera.sw.util.gfx.GraphicsUtilities;

public class ActorTypeAction extends AbstractAction implements MyAbstractAction
{
	private JLabel imageLabel;
	
	/**
	 * Model to hold selection state.
	 */
	public ActorType model = null;
	
	private int WIDTH = 90;
	private int HEIGHT = 60;
	private int PADDING = 0;

	
	public ActorTypeAction(SnippetSheet snippetSheet, JLabel imageLabel, int w, int h, int p)
	{
		this(snippetSheet.lang.get("actor.type.choose"), imageLabel, w, h, p);
	}
	
	public ActorTypeAction(String title, JLabel imageLabel, int w, int h, int p)
	{
		super(title);
		this.imageLabel = imageLabel;
		WIDTH = w;
		HEIGHT = h;
		PADDING = p;
	}
	
	public void dispose()
	{
		model = null;
		imageLabel = null;
	}

	public void actionPerformed(ActionEvent e)
	{		
		SW.get().getApp().getTaskManager().preShowDialog(false);
		refresh(chooseType());
		SW.get().getApp().getTaskManager().postShowDialog(false);
	}

	private ActorType chooseType()
	{
		// The current type is passed in as a Resource so the chooser starts from it; the chooser
		// is disposed once its result is read.
		ActorChooser chooser = new ActorChooser((Resource) model);
		ActorType result = chooser.getChosenActor();
		chooser.dispose();
		return result;
	}
	
	public Object choose()
	{
		return chooseType();
	}
	
	public void refresh(Object model)
	{
		IActorType t = (IActorType) model;
		
		// A null choice leaves both the label and the model untouched.
		if (t == null)
		{
			return;
		}
		
		// The type is stored before the sprite checks, so a type with no image is still recorded.
		this.model = t;		
		Sprite s = t.getSprite();
		
		if (s == null) 
		{
			// Without a sprite, or without a first frame, the label shows only the warning icon
			// and no name.
			imageLabel.setIcon(Loader.getWarningIcon());
			imageLabel.setText("");
		} 
		
		else
		{
			Animation anim = s.getAnimation(s.getDefaultAnimation());
			
			if (anim == null || anim.getImage(0) == null) 
			{
				imageLabel.setIcon(Loader.getWarningIcon());
				imageLabel.setText("");
			}
			
			else
			{
				// The frame must be a BufferedImage for the casts below.
				Image img = anim.getImage(0);
				// Width is checked first; the height check then sees the possibly shrunk image.
				// With the default 90 and padding 0, an image wider than 90 is thumbnailed with
				// size 90.
				if (img.getWidth(null) > (WIDTH - PADDING)) 
				{
					img = GraphicsUtilities.createThumbnail((BufferedImage) img, WIDTH - PADDING);
				}
				
				if (img.getHeight(null) > (HEIGHT - PADDING)) 
				{
					img = GraphicsUtilities.createThumbnail((BufferedImage) img, HEIGHT - PADDING);
				}				
				
				imageLabel.setIcon(new ImageIcon(img));
				imageLabel.setText(t.getName());
			}
		}
	}

	public Icon getImageIcon() 
	{
		return imageLabel.getIcon();
	}
}
