package callera.sw.app.welcome;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.explodingpixels.macwidgets.SourceListItem;

import callera.sw.SW;
import callera.sw.util.Locations;

public class WelcomeCenterTest
{
	@TempDir
	Path home;

	@AfterEach
	public void restoreHome()
	{
		System.clearProperty(Locations.HOME_PROPERTY);
	}

	@Test
	public void libraryCountsGamesAndKitsAndSwitchesToKits() throws Exception
	{
		makeGame("Alpha", false);
		makeGame("Beta", false);
		makeGame("Crate Kit", true);
		System.setProperty(Locations.HOME_PROPERTY, home.toString());

		SW.main(new String[0]);
		SwingUtilities.invokeAndWait(() -> {});

		SwingUtilities.invokeAndWait(() ->
		{
			WelcomeCenter center = SW.get().getWelcomeCenter();
			JTree tree = findTree(center.getLibrary());
			Map<String, Integer> rows = new HashMap<String, Integer>();

			for(int row = 0; row < tree.getRowCount(); row++)
			{
				Object node = ((DefaultMutableTreeNode) tree.getPathForRow(row).getLastPathComponent()).getUserObject();

				if(node instanceof SourceListItem && !rows.containsKey(((SourceListItem) node).getText()))
				{
					rows.put(((SourceListItem) node).getText(), row);
					SourceListItem item = (SourceListItem) node;

					if(item.getText().equals("Games"))
					{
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
			SW.get().dispose();
		});
	}

	private void makeGame(String name, boolean kit) throws Exception
	{
		File folder = home.resolve("games").resolve(name).toFile();
		folder.mkdirs();
		Files.writeString(new File(folder, "game.xml").toPath(), "<game/>");

		if(kit)
		{
			Files.writeString(new File(folder, "kit.xml").toPath(), "<kit/>");
		}
	}

	private static JTree findTree(Container c)
	{
		for(Component child : c.getComponents())
		{
			if(child instanceof JTree)
			{
				return (JTree) child;
			}

			if(child instanceof Container)
			{
				JTree t = findTree((Container) child);

				if(t != null)
				{
					return t;
				}
			}
		}

		return null;
	}
}
