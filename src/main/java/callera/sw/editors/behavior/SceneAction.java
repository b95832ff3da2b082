/*
 * Swing action that lets the user pick a scene and shows the scene's thumbnail, scaled down when
 * too large, with the scene name on a shared label. actionPerformed wraps the chooser in the task
 * manager's dialog calls and passes the result to refresh. The MyAbstractAction methods let the
 * chooser run and the result be applied separately. getChosenScene returns the last scene applied.
 */
package callera.sw.editors.behavior;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import callera.core.lib.scene.SceneModel;
import callera.sw.SW;
import callera.sw.editors.snippet.vars.SceneChooser;
import callera.sw.util.Loader;
import callera.sw.util.gfx.GraphicsUtilities;

@SuppressWarnings("serial")
public class SceneAction extends AbstractAction implements MyAbstractAction
{
	private JLabel imageLabel;

	public SceneModel model = null;

	/**
	 * Defaults only; both constructors overwrite them from their arguments.
	 */
	private int WIDTH = 90 - 2;
	private int HEIGHT = 60 + 6;
	private int PADDING = 0;
	
	public SceneAction(SnippetSheet snippetSheet, JLabel imageLabel, int w, int h, int p)
	{
		this (snippetSheet.lang.get("actor.scene.choose"), imageLabel, w, h, p);
		this.imageLabel = imageLabel;
	}
	
	public SceneAction(String title, JLabel imageLabel, int w, int h, int p)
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

	public SceneModel getChosenScene()
	{
		return model;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		SW.get().getApp().getTaskManager().preShowDialog(false);
		
		refresh(chooseType());

		SW.get().getApp().getTaskManager().postShowDialog(false);
	}
	
	private SceneModel chooseType()
	{
		SceneChooser chooser = new SceneChooser(model);
		SceneModel result = chooser.getChosenScene();
		chooser.dispose();
		return result;
	}
	
	@Override
	public void refresh(Object model)
	{
		SceneModel t = (SceneModel) model;
		
		// Unlike the other actions, a null scene returns at once, leaving both the model and the
		// label unchanged.
		if(t == null)
		{
			return;
		}
		
		this.model = t;
		
		Image img = t.getThumbnail();
		
		if (img == null)
		{
			imageLabel.setIcon(Loader.getWarningIcon());
			// The blank text is replaced by the scene name further down, so a scene without a
			// thumbnail shows the warning icon beside its name.
			imageLabel.setText("");
		}
		else
		{
			//create thumbnail here
			if(img.getWidth(null) > WIDTH - PADDING)
			{
				// The usable box is the size minus PADDING; with w = 90 and p = 4, only images
				// wider than 86 pixels are scaled, and the thumbnail must be a BufferedImage.
				img = GraphicsUtilities.createThumbnail((BufferedImage) img, WIDTH - PADDING);
			}
			
			if(img.getHeight(null) > HEIGHT - PADDING)
			{
				// Checked against the image after any width scaling, so it scales again only if
				// the result is still too tall.
				img = GraphicsUtilities.createThumbnail((BufferedImage) img, HEIGHT - PADDING);
			}
			
			imageLabel.setIcon(new ImageIcon(img));
		}
		
		imageLabel.setText(t.getName());
	}

	@Override
	public Object choose() 
	{
		return chooseType();
	}

	@Override
	public Icon getImageIcon() 
	{
		return imageLabel.getIcon();
	}	
}
