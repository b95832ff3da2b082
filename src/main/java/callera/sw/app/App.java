package callera.sw.app;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;

import javax.swing.JOptionPane;

import callera.core.lib.G;
import callera.core.lib.io.read.GameReader;
import callera.sw.SW;
import callera.sw.app.doc.Workspace;
import callera.sw.app.forge.ForgeCenter;
import callera.sw.app.tasks.TaskManager;
import callera.sw.editors.snippet.designer.Definitions;
import callera.sw.loc.LanguagePack;
import callera.sw.util.Locations;
import callera.sw.util.debug.Debug;

/**
 * The application: what the main window's views and menus call on.
 */
public class App
{
	private static LanguagePack lang = LanguagePack.get();

	private final ForgeCenter forgeCenter = new ForgeCenter();

	private final TaskManager taskManager = new TaskManager(message -> SW.get().setStatus(message));

	/**
	 * Shows what is new in this version of the editor.
	 */
	public static void showWhatsNew()
	{
		JOptionPane.showMessageDialog(SW.get(), lang.get("app.whatsnew.text"), lang.get("app.whatsnew"), JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Opens the page in the system browser, where there is one.
	 */
	public void showWebpage(String url)
	{
		try
		{
			if(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
			{
				Desktop.getDesktop().browse(new URI(url));
				return;
			}
		}

		catch(Exception e)
		{
			Debug.error(e);
		}

		Debug.log("No browser to open " + url);
	}

	public ForgeCenter getForgeCenter()
	{
		return forgeCenter;
	}

	/**
	 * Shows the forge center on the type it was last given.
	 * 
	 * @param refresh whether to ask the store for its items anew; the store is not reachable here
	 */
	public void showForgeCenter(boolean refresh)
	{
		SW.get().showView(forgeCenter);
	}

	public TaskManager getTaskManager()
	{
		return taskManager;
	}

	/**
	 * Opens the game of the games folder in the workspace, in place of the one open.
	 */
	public void openGame(String name)
	{
		try
		{
			closeGame();
			GameReader.load(new File(Locations.getGameDirectory(name)));
			SW.get().showWorkspace(new Workspace(G.getGame()));
		}

		catch(Exception e)
		{
			Debug.error(e);
			JOptionPane.showMessageDialog(SW.get(), lang.get("game.open.error"), name, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Closes the open game, if any, and goes back to the welcome center.
	 */
	public void closeGame()
	{
		if(G.getGame() != null)
		{
			G.setGame(null);
			Definitions.closedGame();
		}

		SW.get().showWorkspace(null);
	}
}
