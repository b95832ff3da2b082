/*
 * Wraps an actor-type document in one ActorTab, built in the constructor and returned by every
 * getEditorComponent call.
 */
package callera.sw.editors.actor;

import callera.sw.app.doc.AbstractEditor;
import callera.sw.app.doc.CalleraDoc;

/**
 * The editor of an actor type.
 */
public class ActorEditor extends AbstractEditor
{
	private final ActorTab tab;

	public ActorEditor(CalleraDoc doc)
	{
		super(doc);
		tab = new ActorTab(doc);
	}

	@Override
	public ActorTab getEditorComponent()
	{
		return tab;
	}
}
