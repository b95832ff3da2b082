/*
 * Starts the whole application against a throwaway home folder and drives the welcome center
 * through the Swing components it shows. Each test fills the temporary folder, sets the home
 * property before `SW.main`, and waits once on the event thread so startup work has run. All
 * checks then run inside `invokeAndWait`, finding components by walking the tree with `all`. The
 * first test checks the library's counters and list; the second opens a game and an item from its
 * dashboard by double-clicks.
 */
package callera.sw.app.welcome;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.explodingpixels.macwidgets.SourceListItem;

import callera.core.lib.G;
import callera.sw.SW;
import callera.sw.editors.actor.ActorTab;
import callera.sw.util.FileUtil;
import callera.sw.util.Locations;

public class WelcomeCenterTest
{
	/**
	 * JUnit gives each test a new empty directory here, so the games a test makes or copies never
	 * reach another test.
	 */
	@TempDir
	Path home;

	@AfterEach
	public void restoreHome()
	{
		// Without this, the next test in the same JVM would still resolve its home to a deleted
		// temporary folder.
		System.clearProperty(Locations.HOME_PROPERTY);
	}

	@Test
	public void libraryCountsGamesAndKitsAndSwitchesToKits() throws Exception
	{
		makeGame("Alpha", false);
		makeGame("Beta", false);
		makeGame("Crate Kit", true);
		// Set after the three folders exist and before the app starts, so the library finds all of
		// them.
		System.setProperty(Locations.HOME_PROPERTY, home.toString());

		SW.main(new String[0]);
		// Returns only after every task queued before it has run on the event thread, including
		// the ones startup posted.
		SwingUtilities.invokeAndWait(() -> {});

		SwingUtilities.invokeAndWait(() ->
		{
			WelcomeCenter center = SW.get().getWelcomeCenter();
			JTree tree = findTree(center.getLibrary());
			Map<String, Integer> rows = new HashMap<String, Integer>();

			for(int row = 0; row < tree.getRowCount(); row++)
			{
				Object node = ((DefaultMutableTreeNode) tree.getPathForRow(row).getLastPathComponent()).getUserObject();

				// Only the first row with a given text is recorded, so a later duplicate cannot
				// change which row a category selection uses.
				if(node instanceof SourceListItem && !rows.containsKey(((SourceListItem) node).getText()))
				{
					rows.put(((SourceListItem) node).getText(), row);
					SourceListItem item = (SourceListItem) node;

					if(item.getText().equals("Games"))
					{
						// Alpha and Beta have only game.xml, so Games counts 2; Crate Kit also has
						// kit.xml and is counted under Kits as 1, not as a game.
						assertEquals(2, item.getCounterValue());
					}

					if(item.getText().equals("Kits"))
					{
						assertEquals(1, item.getCounterValue());
					}
				}
			}

			assertEquals(2, center.getList().getModel().getSize());

			tree.setSelectionRow(rows.get("Kits"));

			assertEquals(1, center.getList().getModel().getSize());
			assertEquals("Crate Kit", center.getList().getModel().getElementAt(0));

			// Coming back from a new game lists it.
			tree.setSelectionRow(rows.get("Games"));
			// Delta is created while Games is selected, so after closing it the list reloads to
			// three games with Delta last.
			SW.get().getApp().createGame("Delta");
			SW.get().getApp().closeGame();
			assertEquals(3, center.getList().getModel().getSize());
			assertEquals("Delta", center.getList().getModel().getElementAt(2));
			SW.get().dispose();
		});
	}

	@Test
	public void doubleClicksOpenAGameAndThenAnItemOfItsDashboard() throws Exception
	{
		FileUtil.copyDirectory(new File("games/Sample Game"), home.resolve("games/Sample Game").toFile());
		System.setProperty(Locations.HOME_PROPERTY, home.toString());

		SW.main(new String[0]);
		SwingUtilities.invokeAndWait(() -> {});

		SwingUtilities.invokeAndWait(() ->
		{
			doubleClick(SW.get().getWelcomeCenter().getList(), "Sample Game");
			assertEquals("Sample Game", G.getGame().getName());

			List<String> shown = new ArrayList<String>();
			JList<?> types = null;

			for(JList<?> list : all(SW.get().getWorkspace(), JList.class))
			{
				for(int i = 0; i < list.getModel().getSize(); i++)
				{
					shown.add(list.getModel().getElementAt(i).toString());
				}

				// A list is kept as `types` when its first entry is the game's resource 3;
				// otherwise the earlier choice stands.
				types = list.getModel().getElementAt(0) == G.getGame().getResource(3) ? list : types;
			}

			assertEquals(List.of("Level 1", "Hero", "Crate", "Sample Behavior", "Spin"), shown);

			doubleClick(types, "Hero");
			assertTrue(SW.get().getWorkspace().getSelectedComponent() instanceof ActorTab);
			SW.get().dispose();
		});
	}

	private static void doubleClick(JList<?> list, String item)
	{
		for(int i = 0; i < list.getModel().getSize(); i++)
		{
			if(list.getModel().getElementAt(i).toString().equals(item))
			{
				list.setSelectedIndex(i);
				Point p = list.indexToLocation(i);
				// A click count of 2 makes this a double-click, sent 2 pixels inside the cell's
				// top-left corner so it lands on that row. Every matching row gets one; with no
				// match nothing happens.
				list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, p.x + 2, p.y + 2, 2, false, MouseEvent.BUTTON1));
			}
		}
	}

	private void makeGame(String name, boolean kit) throws Exception
	{
		File folder = home.resolve("games").resolve(name).toFile();
		folder.mkdirs();
		// `mkdirs` also creates `games` itself on the first call.
		Files.writeString(new File(folder, "game.xml").toPath(), "<game/>");

		if(kit)
		{
			Files.writeString(new File(folder, "kit.xml").toPath(), "<kit/>");
		}
	}

	private static JTree findTree(Container c)
	{
		// Throws `IndexOutOfBoundsException` if the container holds no tree.
		return all(c, JTree.class).get(0);
	}

	private static <T> List<T> all(Container root, Class<T> c)
	{
		// The order is depth-first, with each parent before its own children; the root itself is
		// never added.
		List<T> found = new ArrayList<T>();

		for(Component child : root.getComponents())
		{
			if(c.isInstance(child))
			{
				found.add(c.cast(child));
			}

			if(child instanceof Container)
			{
				found.addAll(all((Container) child, c));
			}
		}

		return found;
	}
}
