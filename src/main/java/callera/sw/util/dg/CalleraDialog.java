package callera.sw.util.dg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * The editor's modal dialog. Its constructor puts the subclass's tool bar (if any) on top and its
 * button bar at the foot; the subclass builds its content with createContentPanel and adds it in
 * the centre itself. Closing the window or pressing Escape calls cancel().
 */
@SuppressWarnings("serial")
public abstract class CalleraDialog extends JDialog
{
	public CalleraDialog(JFrame owner, String title, int width, int height, Color background, boolean resizable)
	{
		super(owner, title, true);
		init(width, height, background, resizable);
	}

	public CalleraDialog(JDialog owner, String title, int width, int height, Color background, boolean resizable)
	{
		super(owner, title, true);
		init(width, height, background, resizable);
	}

	private void init(int width, int height, Color background, boolean resizable)
	{
		setSize(width, height);
		setResizable(resizable);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().setBackground(background);

		JPanel toolbar = createToolbar();

		if(toolbar != null)
		{
			add(toolbar, BorderLayout.NORTH);
		}

		JPanel buttons = createButtonPanel();

		if(buttons != null)
		{
			add(buttons, BorderLayout.SOUTH);
		}

		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				cancel();
			}
		});
		getRootPane().registerKeyboardAction(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cancel();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		setLocationRelativeTo(getOwner());
	}

	/**
	 * The dialog's main content; the subclass calls it and adds the result.
	 */
	public abstract JComponent createContentPanel();

	/**
	 * The bar of buttons at the foot, made while the dialog is constructed.
	 */
	public abstract JPanel createButtonPanel();

	/**
	 * A bar over the content; none unless a subclass makes one.
	 */
	public JPanel createToolbar()
	{
		return null;
	}

	/**
	 * Closes the dialog without taking what was entered.
	 */
	public abstract void cancel();
}
