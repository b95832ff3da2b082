/*
 * Swing action that opens a GroupChooser seeded with the current group, then stores the chosen
 * group and shows its name on the label. Through MyAbstractAction, callers can also run choose and
 * refresh as separate steps.
 */
package callera.sw.editors.behavior;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JLabel;

import callera.core.engine.actor.IGroup;
import callera.sw.SW;
import callera.sw.editors.snippet.vars.GroupChooser;

public class ActorGroupAction extends AbstractAction implements MyAbstractAction
{
	private JLabel imageLabel;
	
	/**
	 * Model to hold selection state.
	 */
	public IGroup model = null;
	
	private int WIDTH = 90;
	private int HEIGHT = 60;
	private int PADDING = 0;

	
	public ActorGroupAction(SnippetSheet snippetSheet, JLabel imageLabel, int w, int h, int p)
	{
		// The button title comes from the snippet sheet's language pack.
		this(snippetSheet.lang.get("actor.group.choose"), imageLabel, w, h, p);
	}
	
	public ActorGroupAction(String title, JLabel imageLabel, int w, int h, int p)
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

	private IGroup chooseType()
	{
		// The current group is passed in so the chooser starts from it; it is null on first use.
		GroupChooser chooser = new GroupChooser(model);
		return chooser.getChosenGroup();
	}
	
	public Object choose()
	{
		return chooseType();
	}
	
	/**
	 * A null choice keeps the previous model and its label text. imageLabel must still be set, so
	 * this must not run after dispose.
	 */
	public void refresh(Object model)
	{
		IGroup t = (IGroup) model;
		
		if (t == null)
		{
			imageLabel.setText(this.model == null ? "" : this.model.getName());
			return;
		}
		
		this.model = t;	
		imageLabel.setText(t.getName());				
	}

	/**
	 * Reads the label's icon; this class never sets one.
	 */
	public Icon getImageIcon() 
	{
		return imageLabel.getIcon();
	}
}
