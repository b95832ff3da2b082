/*
 * Swing action that lets the user pick one of the actor type's sprite animations and shows that
 * animation's first frame as a thumbnail, with its name, on a shared label. actionPerformed wraps
 * the chooser dialog in the task manager's preShowDialog and postShowDialog calls. refresh(String)
 * finds the animation by name and hands it to refresh(Animation), which stores chosenAnim and
 * redraws the label. dispose clears model and imageLabel, so no call may follow it.
 */
package callera.sw.editors.behavior;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import callera.core.engine.actor.IActorType;
import callera.core.lib.sprite.Animation;
import callera.sw.SW;
import callera.sw.data.EditableSprite;
import callera.sw.util.Loader;
import callera.sw.util.gfx.GraphicsUtilities;

@SuppressWarnings("serial")
class AnimationAction extends AbstractAction 
{
	private JLabel imageLabel;

	public IActorType model = null;

	public Animation chosenAnim;

	/**
	 * Upper bounds in pixels for the thumbnail; unlike the sibling actions they are fixed and
	 * there is no padding.
	 */
	private int WIDTH = 90;
	private int HEIGHT = 60;
	
	public AnimationAction(SnippetSheet snippetSheet, JLabel imageLabel, IActorType model)
	{
		super(snippetSheet.lang.get("actor.anim.choose"));
		
		this.imageLabel = imageLabel;
		this.model = model;
	}
	
	public void dispose()
	{
		model = null;
		imageLabel = null;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		SW.get().getApp().getTaskManager().preShowDialog(false);
		
		Animation chosen = chooseType();

		// A null result leaves chosenAnim and the label as they were.
		if(chosen != null)
		{
			refresh(chosen);
		}
		
		SW.get().getApp().getTaskManager().postShowDialog(false);
	}
	
	private Animation chooseType() 
	{
		// Requires a non-null model whose sprite is an EditableSprite; otherwise the cast or the
		// call throws.
		AnimationChooser chooser = new AnimationChooser(SW.get(), (EditableSprite) model.getSprite(), chosenAnim);
		return chooser.getResult();
	}
	
	public Animation getChosenAnimation()
	{
		return chosenAnim;
	}

	public void refresh(String name) 
	{
		if(model == null || model.getSprite() == null)
		{
			return;
		}
		
		for(Animation anim : model.getSprite().getAnimations())
		{
			// There is no break, so if several animations share the name each one is applied and
			// the last one stays chosen.
			if(anim.getName().equals(name))
			{
				refresh(anim);
			}
		}
	}

	public void refresh(Animation anim) 
	{
		// Stored before the null check, so refresh(null) also clears the choice while the label
		// shows the warning icon.
		chosenAnim = anim;

		if (anim == null || anim.getImage(0) == null)
		{
			imageLabel.setIcon(Loader.getWarningIcon());
			imageLabel.setText("");
		}
		else
		{
			// create thumbnail here
			Image img = anim.getImage(0);

			// The first frame must be a BufferedImage for these casts. The height test runs on the
			// image as already reduced for width, so it scales a second time only if the image is
			// still taller than HEIGHT.
			if(img.getWidth(null) > WIDTH)
			{
				img = GraphicsUtilities.createThumbnail((BufferedImage) img, WIDTH);
			}
			
			if(img.getHeight(null) > HEIGHT)
			{
				img = GraphicsUtilities.createThumbnail((BufferedImage) img, HEIGHT);
			}
			
			imageLabel.setIcon(new ImageIcon(img));
			imageLabel.setText(anim.getName());
		}
	}
}
