/*
 * Swing action that opens a control chooser seeded with the current control, stores the control
 * that is picked and writes its name on a shared label. MyAbstractAction's choose and refresh
 * expose the same steps separately, so a caller can run the chooser and apply the result on its
 * own.
 */
package callera.sw.editors.behavior;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JLabel;

import callera.core.engine.input.IControl;
import callera.sw.SW;
import callera.sw.editors.snippet.vars.ControlChooser;

@SuppressWarnings("serial")
public class ControlAction extends AbstractAction implements MyAbstractAction 
{
	private JLabel imageLabel;

	public IControl model = null;

	private int WIDTH = 90;
	private int HEIGHT = 60;
	/**
	 * Set by the constructor; no method in this class reads WIDTH, HEIGHT or PADDING.
	 */
	private int PADDING = 0;
	
	public ControlAction(String title, JLabel imageLabel, int w, int h, int p)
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
		
		// When the chooser returns null, refresh only blanks the label text and the model keeps
		// the previous control.
		refresh(chooseType());

		SW.get().getApp().getTaskManager().postShowDialog(false);
	}
	
	private IControl chooseType()
	{
		ControlChooser chooser = new ControlChooser(model);
		IControl result = chooser.getChosenControl();
		// The result is read before dispose, so the chooser is released whatever was picked.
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
		// The cast throws if refresh is given anything other than an IControl or null.
		IControl t = (IControl) model;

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
