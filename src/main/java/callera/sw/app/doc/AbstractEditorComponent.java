package callera.sw.app.doc;

import javax.swing.JPanel;

/**
 * What an editor shows in its tab.
 */
@SuppressWarnings("serial")
public abstract class AbstractEditorComponent extends JPanel
{
	/**
	 * Puts the edits into the game, and writes what the editor itself keeps on disk: to the game
	 * folder, or to the test copy when toTemp is set.
	 */
	public abstract boolean save(boolean toTemp);
}
