package callera.sw.app.forge;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import callera.sw.SW;
import callera.sw.lnf.Theme;
import callera.sw.loc.LanguagePack;

/**
 * The forge center: the online store's view of one kind of item. The store itself is a server
 * that the editor cannot reach here, so the view says so.
 */
@SuppressWarnings("serial")
public class ForgeCenter extends JPanel
{
	private static LanguagePack lang = LanguagePack.get();

	private HomePageListModel.Type type = HomePageListModel.Type.GAME;

	private final JLabel title = new JLabel();

	public ForgeCenter()
	{
		super(new BorderLayout());
		setBackground(Theme.BG_COLOR);
		setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

		title.setForeground(Theme.TEXT_COLOR);
		title.setFont(title.getFont().deriveFont(20f));

		JLabel message = new JLabel(lang.get("forge.offline"), SwingConstants.CENTER);
		message.setForeground(Theme.TEXT_COLOR);

		JButton back = new JButton(lang.get("forge.back"));
		back.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				SW.get().showWelcomeCenter();
			}
		});

		add(title, BorderLayout.NORTH);
		add(message, BorderLayout.CENTER);
		add(back, BorderLayout.SOUTH);

		pickedItem(type);
	}

	/**
	 * Shows the store's items of the given type.
	 */
	public void pickedItem(HomePageListModel.Type type)
	{
		this.type = type;
		title.setText(lang.get("forge.title." + type.name().toLowerCase()));
	}

	public HomePageListModel.Type getType()
	{
		return type;
	}
}
