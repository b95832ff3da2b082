package callera.sw;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import callera.sw.app.App;
import callera.sw.app.ApplicationToolbar;
import callera.sw.app.doc.Workspace;
import callera.sw.app.welcome.WelcomeCenter;
import callera.sw.lnf.Theme;
import callera.sw.loc.LanguagePack;

/**
 * The main window. It shows one view at a time: the welcome center, the forge center or the
 * open game's workspace.
 */
@SuppressWarnings("serial")
public class SW extends JFrame
{
	private static SW instance;

	private final App app;
	private final WelcomeCenter welcomeCenter;
	private final ApplicationToolbar toolbar = new ApplicationToolbar();
	private final JLabel status = new JLabel(" ");

	/**
	 * The menus of the main window; the open editor mounts its own next to them.
	 */
	private final JMenuBar menuBar = new JMenuBar();
	private final JMenu fileMenu;

	private Workspace workspace;

	public SW(final App app)
	{
		super(LanguagePack.get().get("app.title"));
		instance = this;
		this.app = app;

		getContentPane().setBackground(Theme.APP_COLOR);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setPreferredSize(new Dimension(1024, 700));

		LanguagePack lang = LanguagePack.get();
		fileMenu = new JMenu(lang.get("menu.file"));
		addFileItem(lang.get("menu.file.new"), new Runnable()
		{
			public void run()
			{
				app.newGame();
			}
		});
		addFileItem(lang.get("menu.file.save"), new Runnable()
		{
			public void run()
			{
				app.saveGame();
			}
		});
		addFileItem(lang.get("menu.file.close"), new Runnable()
		{
			public void run()
			{
				app.closeGame();
			}
		});
		addFileItem(lang.get("menu.file.test"), new Runnable()
		{
			public void run()
			{
				app.testGame();
			}
		});
		menuBar.add(fileMenu);
		setJMenuBar(menuBar);

		status.setForeground(Theme.TEXT_COLOR);
		getContentPane().add(status, BorderLayout.SOUTH);

		welcomeCenter = new WelcomeCenter();
		showView(welcomeCenter);
		pack();
		setLocationRelativeTo(null);
	}

	public static SW get()
	{
		return instance;
	}

	public App getApp()
	{
		return app;
	}

	public WelcomeCenter getWelcomeCenter()
	{
		return welcomeCenter;
	}

	public ApplicationToolbar getToolbar()
	{
		return toolbar;
	}

	/**
	 * The open game's workspace, or null when no game is open.
	 */
	public Workspace getWorkspace()
	{
		return workspace;
	}

	/**
	 * Shows the workspace of the game just opened, or the welcome center when it is null.
	 */
	public void showWorkspace(Workspace workspace)
	{
		this.workspace = workspace;

		if(workspace == null)
		{
			showWelcomeCenter();
		}

		else
		{
			showView(workspace);
		}
	}

	public JMenuBar getMainMenuBar()
	{
		return menuBar;
	}

	/**
	 * Adds an item to the File menu.
	 */
	public JMenuItem addFileItem(String name, final Runnable action)
	{
		JMenuItem item = new JMenuItem(name);
		item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				action.run();
			}
		});
		fileMenu.add(item);

		return item;
	}

	public void setStatus(String message)
	{
		status.setText(message);
	}

	public void showWelcomeCenter()
	{
		welcomeCenter.getLibrary().refreshGameCount();
		welcomeCenter.refreshList();
		showView(welcomeCenter);
	}

	/**
	 * Puts the view in the window in place of the one shown.
	 */
	public void showView(Component view)
	{
		BorderLayout layout = (BorderLayout) getContentPane().getLayout();

		if(layout.getLayoutComponent(BorderLayout.CENTER) != null)
		{
			getContentPane().remove(layout.getLayoutComponent(BorderLayout.CENTER));
		}

		getContentPane().add(view, BorderLayout.CENTER);
		getContentPane().revalidate();
		getContentPane().repaint();
	}

	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				new SW(new App()).setVisible(true);
			}
		});
	}
}
