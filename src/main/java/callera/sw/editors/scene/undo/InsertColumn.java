package callera.sw.editors.scene.undo;

import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;

/**
 * Inserts empty columns of tiles at an index in every layer.
 */
@SuppressWarnings("serial")
public class InsertColumn extends SceneResize
{
	public InsertColumn(Designer canvas, EditorSceneModel model, int col, int amount)
	{
		super(canvas, model, true, col, amount);
	}
	
	@Override
	public void undo()
	{
		delete();
	}
	
	@Override
	public void redo()
	{
		insert();
	}
}
