package callera.sw.app.welcome;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListModel;

import callera.sw.SW;
import callera.sw.app.lists.game.GameListModel;
import callera.sw.app.lists.game.KitListModel;
import callera.sw.lnf.Theme;
import callera.sw.loc.LanguagePack;
import callera.sw.util.UI;

/**
 * The welcome center: the library on the left and, on the right, the games, kits or published
 * games that the library switches to.
 */
@SuppressWarnings("serial")
public class WelcomeCenter extends JPanel
{
	private static LanguagePack lang = LanguagePack.get();

	private final JLabel title = new JLabel();
	private final JList<String> list = new JList<String>();

	/**
	 * The games published to the online store; the store is not reachable here, so none are known.
	 */
	private final DefaultListModel<String> published = new DefaultListModel<String>();

	private final MasterLibrary library;

	public WelcomeCenter()
	{
		super(new BorderLayout());
		setBackground(Theme.APP_COLOR);

		title.setForeground(Theme.TEXT_COLOR);
		title.setFont(title.getFont().deriveFont(18f));
		title.setBorder(BorderFactory.createEmptyBorder(10, 12, 10, 12));

		list.setBackground(Theme.BG_COLOR);
		list.setForeground(Theme.TEXT_COLOR);
		list.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				if(e.getClickCount() == 2 && list.getSelectedValue() != null)
				{
					SW.get().getApp().openGame(list.getSelectedValue());
				}
			}
		});

		JPanel right = new JPanel(new BorderLayout());
		right.setOpaque(false);
		right.add(title, BorderLayout.NORTH);
		right.add(UI.createScrollPane(list), BorderLayout.CENTER);

		library = new MasterLibrary(this);

		add(library, BorderLayout.WEST);
		add(right, BorderLayout.CENTER);

		switchToGames();
	}

	public MasterLibrary getLibrary()
	{
		return library;
	}

	public JList<String> getList()
	{
		return list;
	}

	public void switchToGames()
	{
		show(lang.get("library.games"), new GameListModel(false));
	}

	public void switchToKits()
	{
		show(lang.get("library.kits"), new KitListModel(true, true));
	}

	/**
	 * Lists the games or kits shown again as the games folder holds them.
	 */
	public void refreshList()
	{
		if(list.getModel() instanceof KitListModel)
		{
			switchToKits();
		}

		else if(list.getModel() instanceof GameListModel)
		{
			switchToGames();
		}
	}

	public void switchToPublishedGames()
	{
		show(lang.get("library.games.published"), published);
	}

	public int getPublishedGameCount()
	{
		return published.getSize();
	}

	private void show(String name, ListModel<String> model)
	{
		title.setText(name);
		list.setModel(model);
	}
}
