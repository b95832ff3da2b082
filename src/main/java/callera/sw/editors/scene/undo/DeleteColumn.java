package callera.sw.editors.scene.undo;

import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;

/**
 * Deletes columns of tiles at an index in every layer.
 */
@SuppressWarnings("serial")
public class DeleteColumn extends SceneResize
{
	public DeleteColumn(Designer canvas, EditorSceneModel model, int col, int amount)
	{
		super(canvas, model, true, col, amount);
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
