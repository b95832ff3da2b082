package callera.sw.app;

import java.awt.Desktop;
import java.net.URI;

import javax.swing.JOptionPane;

import callera.sw.SW;
import callera.sw.app.forge.ForgeCenter;
import callera.sw.loc.LanguagePack;
import callera.sw.util.debug.Debug;

/**
 * The application: what the main window's views and menus call on.
 */
public class App
{
	private static LanguagePack lang = LanguagePack.get();

	private final ForgeCenter forgeCenter = new ForgeCenter();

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
}
