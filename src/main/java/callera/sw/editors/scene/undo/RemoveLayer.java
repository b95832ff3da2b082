package callera.sw.editors.scene.undo;

import javax.swing.undo.CompoundEdit;

/**
 * Deletes a layer with its objects as one step. Its parts are undone and redone whether or not
 * they were ended, since the layer delete nests an open one.
 */
@SuppressWarnings("serial")
public class RemoveLayer extends CompoundEdit
{
	@Override
	public void undo()
	{
		for(int i = edits.size() - 1; i >= 0; i--)
		{
			edits.get(i).undo();
		}
	}
	
	@Override
	public void redo()
	{
		for(int i = 0; i < edits.size(); i++)
		{
			edits.get(i).redo();
		}
	}
}
