/*
 * Builds a three-column panel listing the game's scenes, actor types and behaviors.
 * Double-clicking an entry asks the workspace to open it in a shown tab. Each list is filled once
 * from a copy taken when the panel is built, so later changes to the game do not appear here.
 */
package callera.sw.app.doc;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import callera.core.engine.actor.IActorType;
import callera.core.lib.Game;
import callera.sw.lnf.Theme;
import callera.sw.loc.LanguagePack;
import callera.sw.util.UI;

/**
 * The game's dashboard: its scenes, actor types and behaviors by name. A double-click opens one
 * in its own tab.
 */
@SuppressWarnings("serial")
public class Dashboard extends JPanel
{
	private static LanguagePack lang = LanguagePack.get();

	private final Workspace workspace;

	public Dashboard(Workspace workspace, Game game)
	{
		// One row of three columns with an 8-pixel gap, one column for each list added below, in
		// this order.
		super(new GridLayout(1, 3, 8, 0));
		this.workspace = workspace;

		setBackground(Theme.APP_COLOR);
		setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

		add(createList(lang.get("workspace.scenes"), game.getScenes()));
		add(createList(lang.get("workspace.actortypes"), game.getResourcesOfType(IActorType.class)));
		add(createList(lang.get("workspace.behaviors"), game.getSnippets()));
	}

	private JPanel createList(String title, Collection<?> items)
	{
		// toArray copies the items now; the list shows each one by its toString.
		final JList<Object> list = new JList<Object>(items.toArray());
		list.setName(title);
		list.setBackground(Theme.BG_COLOR);
		list.setForeground(Theme.TEXT_COLOR);
		list.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// The null check covers a double-click with nothing selected, such as on an empty
				// list.
				if(e.getClickCount() == 2 && list.getSelectedValue() != null)
				{
					// false brings the tab to the front, whether it was just made or already open.
					workspace.openResource(list.getSelectedValue(), false);
				}
			}
		});

		JLabel label = new JLabel(title);
		label.setForeground(Theme.TEXT_COLOR);
		label.setBorder(BorderFactory.createEmptyBorder(0, 0, 6, 0));

		JPanel panel = new JPanel(new BorderLayout());
		panel.setOpaque(false);
		panel.add(label, BorderLayout.NORTH);
		// The scroll pane lets a long list scroll inside its column.
		panel.add(UI.createScrollPane(list), BorderLayout.CENTER);

		return panel;
	}
}
