package callera.sw;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import callera.sw.app.App;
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

	public SW(App app)
	{
		super(LanguagePack.get().get("app.title"));
		instance = this;
		this.app = app;

		getContentPane().setBackground(Theme.APP_COLOR);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setPreferredSize(new Dimension(1024, 700));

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

	public void showWelcomeCenter()
	{
		welcomeCenter.getLibrary().refreshGameCount();
		showView(welcomeCenter);
	}

	/**
	 * Puts the view in the window in place of the one shown.
	 */
	public void showView(Component view)
	{
		getContentPane().removeAll();
		getContentPane().add(view, BorderLayout.CENTER);
		getContentPane().revalidate();
		getContentPane().repaint();
	}

	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(() -> new SW(new App()).setVisible(true));
	}
}
