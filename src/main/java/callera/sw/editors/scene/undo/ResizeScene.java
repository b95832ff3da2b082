package callera.sw.editors.scene.undo;

import javax.swing.undo.CompoundEdit;

import callera.sw.editors.scene.Designer;

/**
 * Inserts or deletes rows or columns, with the objects moved or deleted by it, as one step.
 */
@SuppressWarnings("serial")
public class ResizeScene extends CompoundEdit
{
	private String name;
	
	public ResizeScene(Designer canvas, String name)
	{
		this.name = name;
	}
	
	@Override
	public String getPresentationName()
	{
		return name;
	}
}
