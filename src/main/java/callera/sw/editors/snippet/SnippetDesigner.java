package callera.sw.editors.snippet;

import callera.core.engine.snippet.ISnippet;
import callera.sw.editors.snippet.designer.EditArea;
import callera.sw.util.debug.Debug;

/**
 * The block designer of a design-mode behavior (its own, or a scene's or an actor type's
 * events). Its canvas holds the blocks of the design last loaded.
 */
public class SnippetDesigner
{
	private final EditArea editArea;

	public SnippetDesigner(ISnippet snippet)
	{
		editArea = new EditArea(snippet);
		load(snippet == null ? null : snippet.getUserData());
	}

	/**
	 * Builds the blocks of the design text; text that does not parse leaves none.
	 */
	public void load(String source)
	{
		try
		{
			editArea.load(source);
		}

		catch(Exception e)
		{
			Debug.log("The design does not parse: " + e.getMessage());
			editArea.getBlocks().clear();
		}
	}

	public EditArea getEditArea()
	{
		return editArea;
	}
}
