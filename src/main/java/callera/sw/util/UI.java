package callera.sw.util;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import com.jidesoft.docking.DockableFrame;

import callera.sw.SW;
import callera.sw.lnf.Theme;

/**
 * Builds the editor's themed components.
 */
public final class UI
{
	private UI()
	{
	}

	public static JScrollPane createScrollPane(Component c)
	{
		JScrollPane pane = new JScrollPane(c);
		pane.setBorder(BorderFactory.createEmptyBorder());
		pane.getViewport().setBackground(Theme.BG_COLOR);

		return pane;
	}

	/**
	 * Asks a question with a yes and a cancel button; give the answer to choseYes.
	 */
	public static int showYesCancelPrompt(String title, String message, String yes, String cancel)
	{
		return JOptionPane.showOptionDialog(SW.get(), message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, new Object[] {yes, cancel}, yes);
	}

	public static boolean choseYes(int result)
	{
		return result == JOptionPane.YES_OPTION;
	}

	/**
	 * A frame to dock on a side of a holder; the key names it (its title is set by the caller).
	 */
	public static DockableFrame createDockableFrame(String key, Icon icon, int width, int height)
	{
		DockableFrame frame = new DockableFrame(key, icon);
		frame.setPreferredSize(new Dimension(width, height));

		return frame;
	}

	/**
	 * Asks where to save a file, starting on the given name; null when cancelled.
	 */
	public static File showFileChooser(String defaultFileName)
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), defaultFileName));

		if(chooser.showSaveDialog(SW.get()) != JFileChooser.APPROVE_OPTION)
		{
			return null;
		}

		return chooser.getSelectedFile();
	}
}
