package callera.sw.editors.scene;

import callera.core.lib.scene.SceneModel;
import callera.sw.app.doc.AbstractEditor;
import callera.sw.app.doc.AbstractEditorComponent;
import callera.sw.app.doc.CalleraDoc;

/**
 * The editor of a scene document: its tab holds the scene designer and the scene's behaviors.
 */
public final class SceneEditor extends AbstractEditor
{
	private SceneTab tab;

	public SceneEditor(CalleraDoc doc)
	{
		super(doc);
		tab = new SceneTab(this, doc, (SceneModel) doc.getResource());
	}

	@Override
	public AbstractEditorComponent getEditorComponent()
	{
		return tab;
	}
}
