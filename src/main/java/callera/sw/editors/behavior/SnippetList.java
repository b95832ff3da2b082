/*
 * Side panel that lists the snippet instances attached to an actor or scene, grouped into one
 * category per snippet folder, and keeps a SnippetSheet editor for each row in the parent page.
 * workingModel is the caller's map of instances by snippet ID, and this panel edits it in place.
 * refresh rebuilds the whole list later on the Swing event thread; addSnippet and removeSnippet
 * update the list, the working model and the editors step by step. Selection changes go through
 * sourceListItemSelected, which tells the parent page which editor to show and whether anything is
 * selected.
 */
package callera.sw.editors.behavior;

import com.explodingpixels.macwidgets.SourceList;
import com.explodingpixels.macwidgets.SourceListCategory;
import com.explodingpixels.macwidgets.SourceListDarkColorScheme;
import com.explodingpixels.macwidgets.SourceListItem;
import com.explodingpixels.macwidgets.SourceListModel;
import com.explodingpixels.macwidgets.SourceListSelectionListener;

import java.awt.BorderLayout;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import callera.core.engine.actor.IActorType;
import callera.core.engine.base.BaseSnippet;
import callera.core.engine.snippet.ISnippet;
import callera.core.engine.snippet.SnippetInstance;
import callera.core.lib.Folder;
import callera.core.lib.G;
import callera.sw.SW;
import callera.sw.actions.Actions;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.lnf.Theme;
import callera.sw.loc.LanguagePack;
import callera.sw.util.Loader;
import callera.sw.util.debug.Debug;
import callera.sw.util.gfx.GraphicsUtilities;
import callera.sw.util.gfx.ImageUtil;

@SuppressWarnings("serial")
public final class SnippetList extends JPanel implements SourceListSelectionListener
{	
	private LanguagePack lang;
	
	private EditorSceneModel sceneModel;
	private IActorType actorInstanceType;
	private AbstractBehaviorPage parentEditor;
	/**
	 * Shared with the caller, so additions and removals here change the caller's data.
	 */
	private Map<Integer, SnippetInstance> workingModel;
	private SourceListModel model;
	
	private SourceList sourceList;
	
	/**
	 * The row last reported by the selection listener; set to null when the list empties.
	 */
	private SourceListItem selectedValue;
	/**
	 * One category per folder; snippets without a folder go under the def folder.
	 */
	private Map<Folder, SourceListCategory> categories;
	/**
	 * Maps each visible row to its instance; lookups by instance compare identity, not equals.
	 */
	private Map<SourceListItem, SnippetInstance> items;
	private boolean showButtons;
	
	private Image slash;
	
	private Folder def = Folder.createNewFolder("Default", "", "", -2);
	
	public SnippetList(EditorSceneModel model, IActorType actorInstanceType, Map<Integer, SnippetInstance> workingModel, AbstractBehaviorPage parent, boolean showButtons)
	{
		lang = LanguagePack.get();
		
		ImageIcon icon = Loader.loadIcon("res/common/slash.png");
		slash = ImageUtil.getBufferedImage(icon.getImage());
		
		categories = new HashMap<Folder, SourceListCategory>();
		items = new HashMap<SourceListItem, SnippetInstance>();
		
		this.sceneModel = model;
		this.actorInstanceType = actorInstanceType;
		this.parentEditor = parent;
		this.workingModel = workingModel;
		this.showButtons = showButtons;
		
		setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Theme.BORDER_COLOR));
		
		// The Delete key removes the selected snippet and marks the document dirty. It applies
		// only while this panel has focus.
		registerKeyboardAction(new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				removeSelectedSnippet();
				parentEditor.getDocument().markAsDirty();
			}
		},
		KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), WHEN_FOCUSED);	
		
		// The list is not built when the constructor returns, because refresh defers the work.
		refresh();
	}
	
	public void dispose()
	{
		removeAll();
		
		sceneModel = null;
		actorInstanceType = null;
		parentEditor = null;
		model = null;
		sourceList.dispose();
		sourceList = null;
		selectedValue = null;
		categories.clear();
		items.clear();
	}
	
	public void refreshItem(final SnippetInstance snippet)
	{
		// Identity match; only the first row holding this exact instance gets a new icon, so a new
		// enabled state shows the slash or clears it.
		for(Map.Entry<SourceListItem, SnippetInstance> entry : items.entrySet())
		{
			if(entry.getValue() == snippet)
			{
				SourceListItem item = entry.getKey();
				item.setIcon(createIcon(snippet, "", ""));
				break;
			}
		}
	}

	public void refresh()
	{
		final SnippetList thisRef = this;
		
		// Deferred to the event thread, so callers must not expect the model, sourceList or
		// editors to be rebuilt when refresh returns.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				removeAll();
				
				thisRef.model = new SourceListModel();
						
				sourceList = new SourceList(model);
				sourceList.useIAppStyleScrollBars();
				sourceList.setColorScheme(new SourceListDarkColorScheme());
				sourceList.addSourceListSelectionListener(thisRef);

				setLayout(new BorderLayout());
				add(sourceList.getComponent(), BorderLayout.CENTER);

				items.clear();
				categories.clear();
				// Editors are cleared with the rows and recreated by internalAdd, keeping one
				// SnippetSheet per listed instance.
				parentEditor.getEditors().clear();
				
				//First, let's bring the snippets in
				for (SnippetInstance s : workingModel.values())
				{
				    internalAdd(s);
				}
				
				refreshButtonStates();
				setButtonStates();
				
				// items was rebuilt with new row objects, so this finds an instance only if
				// selectedValue was updated during the rebuild; otherwise the parent receives
				// null.
				parentEditor.switchEditor(items.get(selectedValue));
				repaint();	
			}
		});
	}
	
	private SourceListItem internalAdd(SnippetInstance s)
	{
		// Skips null instances and instances whose snippet is no longer in the game's snippet
		// list, so they get neither a row nor an editor.
		if (s == null || s.getSnippet() == null || G.getGame().getSnippetList().get(s.getSnippet().getID()) == null)
		{
			return null;
		}
		
		// Attached events stay in workingModel but get no row and no editor.
		if(((ISnippet) s.getSnippet()).isAttachedEvent())
		{
			return null;
		}

		parentEditor.getEditors().put(s, new SnippetSheet(this, SW.get(), parentEditor.getDocument(), s, workingModel, sceneModel, actorInstanceType, showButtons));

		//Now we add a SourceListItem to the list's model
		Folder f = ((ISnippet) s.getSnippet()).getParentFolder();
		// HashMap accepts the null key, so this lookup is safe before the null check; a null
		// folder is then replaced by def.
		SourceListCategory category = categories.get(f);

		if(f == null)
		{
			f = def;
			category = categories.get(f);
		}
		
		// Categories are created lazily, the first time a folder's snippet is added.
		if(category == null)
		{
			category = new SourceListCategory(f.getName());
			categories.put(f, category);
			model.addCategory(category);
		}

		SourceListItem sourceListItem = createItem(s, "snippet", s.getSnippet().getName());
		items.put(sourceListItem, s);
		model.addItemToCategory(sourceListItem, category);
		
		return sourceListItem;
	}

	public ImageIcon createIcon(SnippetInstance s, String url, String name)
	{
		Image img = s.getSnippet().getIcon();
		
		if(img == null)
		{
			img = Loader.loadIcon("res/snippet/icon.png").getImage();
		}
		
		int w = img.getWidth(null);
		int h = img.getHeight(null);
		
		// Example: a 32×24 icon becomes 16×16, a 10×40 icon becomes 10×16, and a 12×12 icon is
		// left as it is. The result is drawn at the top-left of a 16×16 transparent canvas.
		if(w > 16 && h > 16)
		{
			img = GraphicsUtilities.createThumbnail(ImageUtil.getBufferedImage(img), 16, 16);
		}
		else if(w <= 16 && h > 16)
		{
			img = GraphicsUtilities.createThumbnail(ImageUtil.getBufferedImage(img), w, 16);
		}
		else if(w > 16 && h <= 16)
		{
			img = GraphicsUtilities.createThumbnail(ImageUtil.getBufferedImage(img), 16, h);
		}
		
		BufferedImage bufferedImage = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = bufferedImage.createGraphics();
		g.drawImage(img, 0, 0, null);
		
		// Disabled instances get the slash image drawn over the icon.
		if(!s.isEnabled())
			g.drawImage(slash, 0, 0, null);
		
		g.dispose();
		
		return new ImageIcon(bufferedImage);	
	}
	
	public SourceListItem createItem(SnippetInstance s, String url, String name)
	{
		return new SourceListItem(name, createIcon(s, url, name));
	}
	
	public SourceListModel getSnippetListModel()
	{
		return model;
	}
	
	public SnippetInstance getSelectedValue()
	{
		if(selectedValue == null)
		{
			return null;
		}

		return items.get(selectedValue);
	}
	
	public void addSnippet(BaseSnippet s)
	{
		//If this snippet is already in the list, don't add it
		for(SourceListCategory c : model.getCategories())
		for(SourceListItem item : c.getItems())
		{
			// Duplicates are found by row text, which is the snippet name, so two snippets with
			// the same name count as one; the existing row is selected instead.
			if(item.getText().equals(s.getName()))
			{
				Debug.log(s.getName() + " is already attached to actor/scene.");
				sourceList.setSelectedItem(item);
				return;
			}
		}
		
		Debug.log("Adding " + s.getName() + " to actor/scene.");

		int ID = s.getID();
		SnippetInstance snip = new SnippetInstance(s);
		// Keyed by snippet ID, so a second instance of the same ID would replace the first in the
		// map.
		workingModel.put(ID, snip);

		//Add selection for our convenience
		SourceListItem item = internalAdd(snip);
		sourceList.setSelectedItem(item);
	}

	public void removeSnippetOfType(BaseSnippet s)
	{
		SnippetInstance toRemove = null;
		
		// Matches by class name and removes only the first instance found.
		for(SnippetInstance snip : workingModel.values())
		{
			if(s.getClassname().equals(snip.getSnippet().getClassname()))
			{
				toRemove = snip;
				break;
			}
		}
		
		if(toRemove != null)
		{
			removeSnippet(toRemove);
		}		
	}
	
	/**
	 * Drops every workingModel entry equal to s, then removes the row of s, the editor and, if it
	 * is left empty, the category.
	 */
	public void removeSnippet(SnippetInstance s)
	{	
		for(Iterator<Map.Entry<Integer, SnippetInstance>> iter = workingModel.entrySet().iterator(); iter.hasNext();)
		{
			Map.Entry<Integer, SnippetInstance> snip = iter.next();
			
			// Uses equals, so any entry equal to s is dropped, even under another ID.
			if(s.equals(snip.getValue()))
			{
				iter.remove();
			}
		}
		
		BaseSnippet snip = s.getSnippet();
		SourceListItem toRemove = null;
		
		for(Map.Entry<SourceListItem, SnippetInstance> entry : items.entrySet())
		{
			if(entry.getValue() == s)
			{
				toRemove = entry.getKey();
				break;
			}
		}
		
		// Uses the same folder-or-def fallback as internalAdd, so it finds the category the row
		// was added to.
		SourceListCategory cat = categories.get(((ISnippet)snip).getParentFolder());
		
		if(cat == null)
		{
			cat = categories.get(def);
		}
		
		if(cat != null && toRemove != null)
		{
			model.removeItemFromCategory(toRemove, cat);
		}
		
		parentEditor.removeEditor(s);
		
		// A category that becomes empty is removed from both the map and the model, so an empty
		// category is never shown.
		if(cat != null && cat.getItemCount() == 0)
		{
			if(cat == categories.get(def))
			{
				categories.remove(def);
			}
			else
			{
				categories.remove(((ISnippet)snip).getParentFolder());
			}
			
			model.removeCategory(cat);
		}
				
		// If no row matched, toRemove is null and removing the null key leaves items unchanged.
		items.remove(toRemove);
		refreshButtonStates();
		setButtonStates();
		
		// Shows the editor for whatever is still selected, or null when nothing is.
		parentEditor.switchEditor(getSelectedValue());
	}
	
	public void removeSelectedSnippet()
	{
		if(getSelectedValue() != null)
		{
			removeSnippet(getSelectedValue());
		}
	}
	
	public void openSelectedSnippet()
	{
		// Requires a selected row; with none, snip is null and the next line throws.
		final SnippetInstance snip = getSelectedValue();
		final ISnippet isnip = (ISnippet) snip.getSnippet();
		SW.get().getWorkspace().openResource(isnip, false);
	}
	
	public void refreshButtonStates()
	{
		if(items.size() > 0 && sourceList.getSelectedItem() != null)
		{
			parentEditor.somethingSelected();
		}
		
		else
		{
			parentEditor.nothingSelected();
		}
	}
	
	/**
	 * With rows present, selects the first row of the first category; with none, clears the
	 * selection and disables delete and open.
	 */
	private void setButtonStates()
	{
		if(items.size() > 0)
		{
			// Always selects the first row of the first category. This works because empty
			// categories are removed, so when rows exist the first category holds at least one.
			sourceList.setSelectedItem(model.getCategories().get(0).getItems().get(0));
			Actions.getAction("scene.snippet.instance.delete").setEnabled(true);
			Actions.getAction("scene.snippet.instance.open").setEnabled(true);
		}
		
		else
		{
			selectedValue = null;
			Actions.getAction("scene.snippet.instance.delete").setEnabled(false);
			Actions.getAction("scene.snippet.instance.open").setEnabled(false);
		}
	}

	@Override
	public void sourceListItemSelected(SourceListItem item)
	{
		// Stored first, because getSelectedValue reads it to pick the editor.
		selectedValue = item;
		refreshButtonStates();
		parentEditor.switchEditor(getSelectedValue());
	}
}
