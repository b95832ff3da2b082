package callera.sw.app;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.JOptionPane;

import callera.core.lib.G;
import callera.core.lib.Game;
import callera.core.lib.io.read.GameReader;
import callera.sw.SW;
import callera.sw.app.callbacks.AppCallback;
import callera.sw.app.doc.CalleraDoc;
import callera.sw.app.doc.Workspace;
import callera.sw.app.forge.ForgeCenter;
import callera.sw.app.tasks.TaskManager;
import callera.sw.editors.snippet.designer.Definitions;
import callera.sw.io.write.MasterWriter;
import callera.sw.loc.LanguagePack;
import callera.sw.util.Locations;
import callera.sw.util.debug.Debug;
import callera.sw.util.dg.MessageDialog;

/**
 * The application: what the main window's views and menus call on.
 */
public class App
{
	private static LanguagePack lang = LanguagePack.get();

	private final ForgeCenter forgeCenter = new ForgeCenter();

	private final TaskManager taskManager = new TaskManager(new Consumer<String>()
	{
		public void accept(String message)
		{
			SW.get().setStatus(message);
		}
	});

	private final SnippetManager snippetManager = new SnippetManager();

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

	public SnippetManager getSnippetManager()
	{
		return snippetManager;
	}

	/**
	 * File > Test Game: saves the open game for testing and turns its behaviors into code in the
	 * sandbox, then says where the scripts were written. Compiling and running them needs the
	 * game engine. The test copy of the game and its scripts are made anew for each game opened.
	 */
	public void testGame()
	{
		Workspace w = SW.get().getWorkspace();

		if(w == null)
		{
			return;
		}

		MasterWriter.save(w.getDocumentsToSave(), true, true, w.getGame(), w, new AppCallback()
		{
			public void done(boolean success)
			{
				taskManager.setProgressMessage(lang.get(success ? "test.game.done" : "test.game.failed", new String[] {Locations.getFlashGameLocation() + "scripts"}));
			}
		});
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

	/**
	 * The view of the open game's settings, or null when none is shown; this editor has none.
	 */
	public GameCenter getGameCenter()
	{
		return null;
	}

	/**
	 * Starts over: the open game is read again from its folder, or the welcome center shown.
	 */
	public static void restart()
	{
		if(G.getGame() == null)
		{
			SW.get().getApp().closeGame();
		}

		else
		{
			SW.get().getApp().openGame(G.getGame().getName());
		}
	}

	/**
	 * File > Save: saves the open game with its open and active documents, as a task. The
	 * documents are clean after, but those whose editor refused a value, which are put back to
	 * changed; a failure is shown.
	 */
	public void saveGame()
	{
		final Workspace w = SW.get().getWorkspace();

		if(w == null)
		{
			return;
		}

		final Set<CalleraDoc> docs = w.getDocumentsToSave();

		MasterWriter.save(docs, false, false, w.getGame(), w, new AppCallback()
		{
			public void done(boolean success)
			{
				if(success)
				{
					for(CalleraDoc d : docs)
					{
						if(w.isRefused(d))
						{
							d.markAsDirty();
						}

						else
						{
							d.markAsClean();
						}
					}
				}

				else
				{
					new MessageDialog(lang.get("game.save.error.title"), lang.get("game.save.error"), lang.get("game.save.error.detail"));
				}
			}
		});
	}

	/**
	 * File > New Game: asks a name and makes the game.
	 */
	public void newGame()
	{
		String name = JOptionPane.showInputDialog(SW.get(), lang.get("game.new.name"), lang.get("menu.file.new"), JOptionPane.QUESTION_MESSAGE);

		if(name != null && !name.trim().isEmpty())
		{
			createGame(name.trim());
		}
	}

	/**
	 * Makes a new game in the games folder through MasterWriter (its folders, empty packs and
	 * default collision shapes) and opens it. A name that is taken, or that holds a slash, is
	 * refused; a failed save is shown and opens nothing.
	 */
	public void createGame(String name)
	{
		if(name.contains("/") || name.contains("\\") || new File(Locations.getGameDirectory(name)).exists())
		{
			JOptionPane.showMessageDialog(SW.get(), lang.get("game.new.taken"), name, JOptionPane.ERROR_MESSAGE);
			return;
		}

		closeGame();
		new File(Locations.getGamesFolder()).mkdirs();

		Game game = new Game(name);
		G.setGame(game);
		Workspace w = new Workspace(game);
		SW.get().showWorkspace(w);

		if(!MasterWriter.saveGame(new HashSet<CalleraDoc>(), false, false, game, w))
		{
			closeGame();
			new MessageDialog(lang.get("game.save.error.title"), lang.get("game.save.error"), lang.get("game.new.error.detail"));
			return;
		}

		openGame(name);
	}
}
