/*
 * Swing action that opens a font chooser seeded with the current EditableFont and shows the chosen
 * font's name on a shared label. The choose, refresh and getImageIcon methods follow
 * MyAbstractAction, so a caller can run the chooser and apply a value separately.
 */
package callera.sw.editors.behavior;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JLabel;

import callera.sw.SW;
import callera.sw.data.EditableFont;
import callera.sw.editors.snippet.vars.FontChooser;

@SuppressWarnings("serial")
public class FontAction extends AbstractAction implements MyAbstractAction 
{
	private JLabel imageLabel;

	public EditableFont model = null;

	private int WIDTH = 90;
	private int HEIGHT = 60;
	private int PADDING = 0;
	
	public FontAction(SnippetSheet snippetSheet, JLabel imageLabel, int w, int h, int p)
	{
		// Builds the button title from the sheet's language pack, then delegates to the title
		// constructor.
		this(snippetSheet.lang.get("font.choose"), imageLabel, w, h, p);
	}
	
	public FontAction(String title, JLabel imageLabel, int w, int h, int p)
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
		
		// A cancelled choice comes back as null; refresh then empties the label but keeps the
		// previous model.
		refresh(chooseType());

		SW.get().getApp().getTaskManager().postShowDialog(false);
	}
	
	private EditableFont chooseType()
	{
		FontChooser chooser = new FontChooser(model);
		EditableFont result = chooser.getChosenFont();
		// Disposed only after getChosenFont has been read.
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
		// Only an EditableFont or null is accepted; any other object throws ClassCastException.
		EditableFont t = (EditableFont) model;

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
