package callera.sw.editors.scene.undo;

import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;

/**
 * Inserts empty rows of tiles at an index in every layer.
 */
@SuppressWarnings("serial")
public class InsertRow extends SceneResize
{
	public InsertRow(Designer canvas, EditorSceneModel model, int row, int amount)
	{
		super(canvas, model, false, row, amount);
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
