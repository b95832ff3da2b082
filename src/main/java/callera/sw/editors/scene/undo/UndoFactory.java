package callera.sw.editors.scene.undo;

import java.awt.Rectangle;

import javax.swing.undo.AbstractUndoableEdit;

import callera.core.engine.base.BaseActorType;
import callera.core.lib.actor.ActorInstance;
import callera.core.lib.actor.BaseActorInstance;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.palette.ActorBrush;
import callera.sw.editors.scene.palette.TileBrush;
import callera.sw.editors.scene.select.Selection;

/**
 * Makes the designer's edits, each bound to the scene model and the designer.
 */
public class UndoFactory
{
	private EditorSceneModel model;
	private Designer canvas;
	
	/**
	 * Where the last actor of a pencil stroke went, so the next one does not cover it.
	 */
	private Rectangle lastActor = new Rectangle();
	
	public UndoFactory(EditorSceneModel model, Designer canvas)
	{
		this.model = model;
		this.canvas = canvas;
	}
	
	public AbstractUndoableEdit createSwitchActorLayerAction(int oldLayer, int newLayer, BaseActorInstance actor)
	{
		return new SwitchActorLayer(oldLayer, newLayer, actor, model, canvas);
	}
	
	public DeleteSelection createDeleteSelectionAction(Selection s)
	{
		return new DeleteSelection(s, model, canvas);
	}
	
	public OldMoveSelection createOldNudgeSelectionAction(int dx, int dy, Selection s, boolean scroll)
	{
		return new OldMoveSelection(dx, dy, s, scroll, model, canvas);
	}
	
	public MoveSelection createNudgeSelectionAction(int dx, int dy, Selection s)
	{
		return new MoveSelection(canvas);
	}
	
	public MoveActor createMoveSelectionAction(int newX, int newY, Selection s)
	{
		return new MoveActor(newX, newY, s, model, canvas);
	}
	
	/**
	 * x, y are scene pixels in the cell where the brush's top-left goes.
	 */
	public PlaceTiles createPlaceTilesAction(int layerID, int x, int y, TileBrush brush, boolean repaint)
	{
		return new PlaceTiles(model, canvas, layerID, x, y, brush, repaint);
	}
	
	/**
	 * The actor is centred on x, y, or put at the corner of the cell while snapping to the grid.
	 * Gives null when it would cover the actor placed just before in the same stroke.
	 */
	public PlaceActors createPlaceActorsAction(int layerID, int x, int y, ActorBrush brush, boolean repaint, boolean first)
	{
		BaseActorType type = brush.getType();
		ActorInstance actor = new ActorInstance(model.getNextActorID(), type, layerID, 0, 0);
		
		if(canvas.snapToGrid())
		{
			actor.setX(x / model.getTileWidth() * model.getTileWidth());
			actor.setY(y / model.getTileHeight() * model.getTileHeight());
		}
		
		else
		{
			actor.setX(x - actor.getWidth() / 2);
			actor.setY(y - actor.getHeight() / 2);
		}
		
		Rectangle bounds = new Rectangle(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight());
		
		if(!first && bounds.intersects(lastActor))
		{
			return null;
		}
		
		lastActor = bounds;
		return new PlaceActors(model, canvas, actor, repaint);
	}
	
	public void dispose()
	{
		model = null;
		canvas = null;
	}
}
