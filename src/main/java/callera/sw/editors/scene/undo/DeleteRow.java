package callera.sw.editors.scene.undo;

import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;

/**
 * Deletes rows of tiles at an index in every layer.
 */
@SuppressWarnings("serial")
public class DeleteRow extends SceneResize
{
	public DeleteRow(Designer canvas, EditorSceneModel model, int row, int amount)
	{
		super(canvas, model, false, row, amount);
	}
	
	@Override
	public void undo()
	{
		insert();
	}
	
	@Override
	public void redo()
	{
		delete();
	}
}
