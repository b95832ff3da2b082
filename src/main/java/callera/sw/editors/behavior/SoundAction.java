/*
 * Swing action that opens a sound chooser seeded with the current clip and writes the chosen
 * clip's name on a shared label. Through MyAbstractAction's choose and refresh, a caller can also
 * run the chooser and apply the result as two separate steps. dispose drops the model and the
 * label, so no refresh may follow it.
 */
package callera.sw.editors.behavior;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JLabel;

import callera.core.engine.sound.ISoundClip;
import callera.sw.SW;
import callera.sw.editors.snippet.vars.SoundChooser;

@SuppressWarnings("serial")
public class SoundAction extends AbstractAction implements MyAbstractAction 
{
	private JLabel imageLabel;

	public ISoundClip model = null;

	private int WIDTH = 90;
	private int HEIGHT = 60;
	/**
	 * Filled in by the constructor; nothing in this class reads WIDTH, HEIGHT or PADDING.
	 */
	private int PADDING = 0;
	
	public SoundAction(SnippetSheet snippetSheet, JLabel imageLabel, int w, int h, int p)
	{
		// Title comes from the sheet's language pack under the "sound.choose" key.
		this(snippetSheet.lang.get("sound.choose"), imageLabel, w, h, p);
	}
	
	public SoundAction(String title, JLabel imageLabel, int w, int h, int p)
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

		// When nothing is chosen, the label text is blanked but the current clip is kept as the
		// model.
		refresh(chooseType());
		
		SW.get().getApp().getTaskManager().postShowDialog(false);
	}
	
	private ISoundClip chooseType() 
	{
		SoundChooser chooser = new SoundChooser(model);
		ISoundClip result = chooser.getChosenSound();
		// The chosen clip is read before the chooser is disposed.
		chooser.dispose();
		return result;
	}
	
	@Override
	public Object choose() 
	{
		return chooseType();
	}

	public void refresh(Object model) 
	{
		// Any argument other than an ISoundClip or null throws on this cast.
		ISoundClip t = (ISoundClip) model;

		if (t == null)
		{
			imageLabel.setText("");
		}
		else
		{
			this.model = t;
			imageLabel.setText(t.getName());
		}
	}
	
	public Icon getImageIcon()
	{
		return imageLabel.getIcon();
	}
}
