/*
 * Base for the row and column insert and delete edits. insert and delete walk every layer of the
 * model and change rows or columns at the same index by the same amount. grow then resizes the
 * scene by that many tiles, rebuilds the buckets and refreshes the zoom. Subclasses choose which
 * of the two their undo and redo call.
 */
package callera.sw.editors.scene.undo;

import javax.swing.undo.AbstractUndoableEdit;

import callera.core.lib.scene.SceneModel;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.Layer;

/**
 * Inserts or deletes columns or rows of tiles in every layer and resizes the scene to match.
 */
@SuppressWarnings("serial")
abstract class SceneResize extends AbstractUndoableEdit
{
	private Designer canvas;
	private EditorSceneModel model;
	private boolean columns;
	private int index;
	private int amount;
	
	SceneResize(Designer canvas, EditorSceneModel model, boolean columns, int index, int amount)
	{
		this.canvas = canvas;
		this.model = model;
		this.columns = columns;
		this.index = index;
		this.amount = amount;
	}
	
	protected void insert()
	{
		for(Layer l : model.getLayers())
		{
			if(columns)
			{
				l.insertColumn(index, amount);
			}

			else
			{
				l.insertRow(index, amount);
			}
		}
		
		grow(amount);
	}
	
	protected void delete()
	{
		for(Layer l : model.getLayers())
		{
			if(columns)
			{
				l.deleteColumn(index, amount);
			}

			else
			{
				l.deleteRow(index, amount);
			}
		}
		
		grow(-amount);
	}
	
	private void grow(int n)
	{
		SceneModel s = model.getModel();
		// Only the resized axis changes. Inserting 3 columns of 32-pixel tiles into a
		// 640-pixel-wide scene gives 640 + 3 * 32 = 736, and deleting them gives 640 again.
		int w = s.getWidth() + (columns ? n * s.getTileWidth() : 0);
		int h = s.getHeight() + (columns ? 0 : n * s.getTileHeight());
		
		s.setSize(w, h, s.getTileWidth(), s.getTileHeight());
		model.refreshBuckets(w, h);
		canvas.refreshZoom();
	}
}
