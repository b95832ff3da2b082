/*
 * Adds one actor instance, built by the factory, to the scene model and removes it again by its
 * ID. placeActor performs the first placement and also serves redo, repainting only the actor's
 * area when asked to. The presentation name is a language-pack key, which makePlural switches to
 * its plural form.
 */
package callera.sw.editors.scene.undo;

import javax.swing.undo.AbstractUndoableEdit;

import callera.core.lib.actor.ActorInstance;
import callera.sw.editors.scene.Designer;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.loc.LanguagePack;

/**
 * Places an actor of the brush's type in the scene.
 */
@SuppressWarnings("serial")
public class PlaceActors extends AbstractUndoableEdit
{
	private EditorSceneModel model;
	private Designer canvas;
	private ActorInstance actor;
	private boolean repaint;
	private String name = "scene.action.actor";
	
	public PlaceActors(EditorSceneModel model, Designer canvas, ActorInstance actor, boolean repaint)
	{
		this.model = model;
		this.canvas = canvas;
		this.actor = actor;
		this.repaint = repaint;
	}
	
	public void placeActor()
	{
		model.addActor(actor);
		
		if(repaint)
		{
			// The bounds come from the actor the model returns for this ID after it has been
			// added.
			canvas.repaint(model.getActor(actor.getID()).getBounds());
		}
	}
	
	public void makePlural()
	{
		name = "scene.action.actors";
	}
	
	@Override
	public String getPresentationName()
	{
		return LanguagePack.get().get(name);
	}
	
	@Override
	public void undo()
	{
		model.removeActor(actor.getID());
		canvas.repaint();
	}
	
	@Override
	public void redo()
	{
		placeActor();
		canvas.repaint();
	}
}
