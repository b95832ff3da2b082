package callera.sw.app.doc;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;

import com.jidesoft.swing.JideTabbedPane;

import callera.core.lib.AbstractResource;
import callera.core.lib.Game;
import callera.core.lib.scene.SceneModel;
import callera.sw.editors.scene.SceneEditor;
import callera.core.engine.actor.IActorType;
import callera.core.engine.snippet.ISnippet;
import callera.sw.editors.actor.ActorEditor;
import callera.sw.editors.snippet.SnippetDesignEditor;
import callera.sw.editors.snippet.code.SnippetCodeEditor;
import callera.sw.loc.LanguagePack;
import callera.sw.util.debug.Debug;

/**
 * The open game's documents in tabs, behind the game's dashboard. A document is open while its
 * tab is, and active while it holds changes that are not saved, whether its tab is open or not.
 */
@SuppressWarnings("serial")
public class Workspace extends JideTabbedPane
{
	private static LanguagePack lang = LanguagePack.get();

	private final Game game;

	private final Map<Object, CalleraDoc> opened = new LinkedHashMap<Object, CalleraDoc>();
	private final Map<Object, CalleraDoc> active = new LinkedHashMap<Object, CalleraDoc>();
	private final Set<CalleraDoc> refused = new HashSet<CalleraDoc>();

	public Workspace(Game game)
	{
		this.game = game;

		setShowCloseButtonOnTab(true);
		setCloseAction(new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				CalleraDoc doc = getCurrentDocument();

				// A tab's own close button hands its component, shown or not.
				for(CalleraDoc d : opened.values())
				{
					if(d.getResourceEditor().getEditorComponent() == e.getSource())
					{
						doc = d;
					}
				}

				if(doc != null)
				{
					removeFromOpenedDocuments(doc);
				}
			}
		});

		addTab(lang.get("workspace.dashboard"), new Dashboard(this, game));
		setTabClosableAt(0, false);
	}

	public Game getGame()
	{
		return game;
	}

	/**
	 * Opens the resource in its editor's tab, or goes to that tab if it is open.
	 * 
	 * @param inBackground whether the tab opens without being shown
	 */
	public void openResource(Object resource, boolean inBackground)
	{
		CalleraDoc doc = opened.get(resource);

		if(doc == null)
		{
			doc = active.get(resource);

			if(doc == null)
			{
				doc = new CalleraDoc(this, resource, false);
				AbstractEditor editor = createEditor(doc);

				if(editor == null)
				{
					Debug.error("No editor for " + resource);
					return;
				}

				doc.setResourceEditor(editor);
			}

			opened.put(resource, doc);
			doc.setOpen(true);
			addTab(title(doc), doc.getResourceEditor().getEditorComponent());
		}

		if(!inBackground)
		{
			setSelectedComponent(doc.getResourceEditor().getEditorComponent());
		}
	}

	/**
	 * The editor for the document's kind of resource.
	 */
	protected AbstractEditor createEditor(CalleraDoc doc)
	{
		if(doc.getResource() instanceof SceneModel)
		{
			return new SceneEditor(doc);
		}

		if(doc.getResource() instanceof IActorType)
		{
			return new ActorEditor(doc);
		}

		if(doc.getResource() instanceof ISnippet)
		{
			return ((ISnippet) doc.getResource()).isDesignMode() ? new SnippetDesignEditor(doc) : new SnippetCodeEditor(doc);
		}

		return null;
	}

	public boolean isResourceOpen(Object resource)
	{
		return opened.containsKey(resource);
	}

	public boolean isResourceActive(Object resource)
	{
		return active.containsKey(resource);
	}

	public CalleraDoc getDocumentForResource(Object resource)
	{
		return opened.get(resource);
	}

	public CalleraDoc getActiveDocumentForResource(Object resource)
	{
		return active.get(resource);
	}

	public Iterable<CalleraDoc> getAllOpenedDocuments()
	{
		return new ArrayList<CalleraDoc>(opened.values());
	}

	/**
	 * The document whose tab is shown, or null on the dashboard.
	 */
	public CalleraDoc getCurrentDocument()
	{
		for(CalleraDoc doc : opened.values())
		{
			if(doc.getResourceEditor().getEditorComponent() == getSelectedComponent())
			{
				return doc;
			}
		}

		return null;
	}

	/**
	 * Closes the document's tab. A document with unsaved changes stays active.
	 */
	public void removeFromOpenedDocuments(CalleraDoc doc)
	{
		opened.remove(doc.getResource());
		doc.setOpen(false);
		remove(doc.getResourceEditor().getEditorComponent());
	}

	public void removeFromActiveDocuments(CalleraDoc doc)
	{
		active.remove(doc.getResource());
	}

	/**
	 * Keeps a changed document active and shows its state in its tab's title.
	 */
	void documentChanged(CalleraDoc doc)
	{
		if(doc.isDirty())
		{
			active.put(doc.getResource(), doc);
		}

		if(doc.isOpen())
		{
			setTitleAt(indexOfComponent(doc.getResourceEditor().getEditorComponent()), title(doc));
		}
	}

	private static String title(CalleraDoc doc)
	{
		return doc.isDirty() ? "*" + doc.getName() : doc.getName();
	}

	/**
	 * The open and the active documents: what a save writes.
	 */
	public Set<CalleraDoc> getDocumentsToSave()
	{
		Set<CalleraDoc> docs = new LinkedHashSet<CalleraDoc>(opened.values());
		docs.addAll(active.values());

		return docs;
	}

	/**
	 * Drops the documents whose resource was taken out of the game, so a save writes nothing
	 * of them. New documents are not in the game until they are saved.
	 */
	public void removeDeletedResources()
	{
		for(CalleraDoc doc : getDocumentsToSave())
		{
			AbstractResource r = doc.getResource();

			if(!doc.isNew() && game.getResource(r.getID()) != r && game.getScene(r.getID()) != r && game.getSnippetList().get(r.getID()) != r)
			{
				if(doc.isOpen())
				{
					removeFromOpenedDocuments(doc);
				}

				removeFromActiveDocuments(doc);
			}
		}
	}

	/**
	 * Puts the behavior of a new document (its own, or its scene's or actor type's events) in
	 * the game's behaviors, as it is written to disk.
	 */
	public void preloadSnippet(CalleraDoc doc, ISnippet snippet)
	{
		game.getSnippetList().putIfAbsent(snippet.getID(), snippet);
	}

	/**
	 * Has the document's editor put its edits into the game and write what it keeps on disk to
	 * the game folder (a scene's tab writes scenes/<id>.xml and its thumbnail). An editor that
	 * refuses (a field holds a bad value) leaves the document refused until it saves.
	 */
	public void saveResourceToDisk(CalleraDoc doc)
	{
		if(doc.getResourceEditor().getEditorComponent().save(false))
		{
			refused.remove(doc);
		}

		else
		{
			refused.add(doc);
		}
	}

	/**
	 * Whether the document's editor refused its last save to disk; the document stays changed.
	 */
	public boolean isRefused(CalleraDoc doc)
	{
		return refused.contains(doc);
	}
}
