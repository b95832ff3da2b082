/*
 * List model that fills itself with a behavior page's snippet instances and registers a
 * SnippetSheet editor for each one in the page. It clears the page's editors first, skips null
 * instances and snippets no longer in the game's snippet list, and adds the others in the map's
 * iteration order. Each sheet gets a null actor type and has its buttons shown.
 */
package callera.sw.editors.behavior;

import java.util.HashMap;

import javax.swing.DefaultListModel;

import callera.core.engine.snippet.SnippetInstance;
import callera.core.lib.G;
import callera.sw.SW;
import callera.sw.editors.scene.EditorSceneModel;

@SuppressWarnings("serial")
public class SnippetListModel extends DefaultListModel
{
	public SnippetListModel(AbstractBehaviorPage parent, SnippetList snippetList, HashMap<Integer, SnippetInstance> model, EditorSceneModel smodel)
	{
		// Clearing first leaves the editor map holding only sheets for instances this model adds.
		parent.getEditors().clear();
		
		for (SnippetInstance s : model.values())
		{
		    if(s == null || s.getSnippet() == null || G.getGame().getSnippetList().get(s.getSnippet().getID()) == null)
		    {
		    	continue;
		    }
		    
		    // The same map is passed to every sheet as its working model.
		    parent.getEditors().put(s, new SnippetSheet(snippetList, SW.get(), parent.getDocument(), s, model, smodel, null, true));			
			addElement(s);
		}
	}
}
