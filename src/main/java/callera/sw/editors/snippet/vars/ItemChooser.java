/*
 * Shows game items in a modal list dialog and records the user's pick. The constructor builds the
 * list, selects the current item, and can add a renderer that draws an icon for each item. It then
 * shows the dialog, which blocks until ok() or cancel() disposes it. Both of those set chosen,
 * which subclasses read through getChosen.
 */
package callera.sw.editors.snippet.vars;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.function.Function;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import callera.core.lib.sprite.Animation;
import callera.core.lib.sprite.Sprite;
import callera.sw.SW;
import callera.sw.lnf.Theme;
import callera.sw.loc.LanguagePack;
import callera.sw.util.UI;
import callera.sw.util.comp.ButtonBarFactory;
import callera.sw.util.comp.GroupButton;
import callera.sw.util.dg.CalleraDialog;
import callera.sw.util.gfx.GraphicsUtilities;
import callera.sw.util.gfx.ImageUtil;

/**
 * A modal list of items of the game, the current one selected. The constructor returns once
 * the user has chosen (OK or a double-click) or cancelled, and the dialog is disposed; getChosen()
 * is then the choice, or null.
 */
@SuppressWarnings("serial")
public class ItemChooser<T> extends CalleraDialog
{
	/**
	 * Static so that subclasses can look up titles while building the arguments to this
	 * constructor, before any instance exists.
	 */
	protected static LanguagePack lang = LanguagePack.get();

	private static final int ICON_SIZE = 32;

	private JList<T> list;
	private T chosen;

	/**
	 * @param images the picture shown beside each item, or null for none
	 */
	@SuppressWarnings("unchecked")
	public ItemChooser(String title, Collection<? extends T> items, T current, final Function<T, Image> images)
	{
		super(SW.get(), title, 340, 420, Theme.BG_COLOR, true);

		// toArray copies the collection, so later changes to the game's items do not reach the
		// open list.
		list = new JList<T>((T[]) items.toArray());
		list.setName("items");
		list.setBackground(Theme.BG_COLOR);
		list.setForeground(Theme.TEXT_COLOR);
		// A null current, or one that is not in the list, leaves nothing selected; true scrolls a
		// match into view.
		list.setSelectedValue(current, true);

		if(images != null)
		{
			list.setCellRenderer(new DefaultListCellRenderer()
			{
				@Override
				public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected, boolean focused)
				{
					// The super call sets the text and colours for the item; the icon is then set
					// on the same reused label.
					super.getListCellRendererComponent(l, value, index, selected, focused);
					setIcon(icon(images.apply((T) value)));
					return this;
				}
			});
		}

		list.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// A double-click with nothing selected does nothing, so closing by double-click
				// always records a real item.
				if(e.getClickCount() == 2 && list.getSelectedValue() != null)
				{
					ok();
				}
			}
		});

		add(createContentPanel(), BorderLayout.CENTER);
		// This runs last, after the list is built: the dialog is modal, so this call returns only
		// once the dialog has been disposed.
		setVisible(true);
	}

	/**
	 * The image shrunk to fit the list, or null.
	 */
	private static ImageIcon icon(Image img)
	{
		// A width of zero or less, as AWT reports for an image whose size is not yet known, gives
		// no icon.
		if(img == null || img.getWidth(null) <= 0)
		{
			return null;
		}

		// Only images wider or taller than 32 are shrunk; a 20x20 frame is used as it is, while a
		// 64x16 one is made into a thumbnail.
		if(img.getWidth(null) > ICON_SIZE || img.getHeight(null) > ICON_SIZE)
		{
			img = GraphicsUtilities.createThumbnail(ImageUtil.getBufferedImage(img), ICON_SIZE);
		}

		return new ImageIcon(img);
	}

	/**
	 * The first frame of the sprite's default animation, or null.
	 */
	protected static Image firstFrame(Sprite s)
	{
		// A null sprite, or one whose default animation is missing, gives null.
		Animation a = s == null ? null : s.getAnimation(s.getDefaultAnimation());

		return a == null ? null : a.getImage(0);
	}

	@Override
	public JComponent createContentPanel()
	{
		return UI.createScrollPane(list);
	}

	@Override
	public JPanel createButtonPanel()
	{
		JButton ok = new GroupButton(0);
		ok.setAction(new AbstractAction(lang.get("globals.ok"))
		{
			public void actionPerformed(ActionEvent e)
			{
				ok();
			}
		});

		JButton cancel = new GroupButton(0);
		cancel.setAction(new AbstractAction(lang.get("globals.cancel"))
		{
			public void actionPerformed(ActionEvent e)
			{
				cancel();
			}
		});

		return ButtonBarFactory.createCurvedButtonBar(this, new JButton[] {ok, cancel}, SwingConstants.CENTER);
	}

	private void ok()
	{
		// With nothing selected this records null, the same result as a cancel.
		chosen = list.getSelectedValue();
		dispose();
	}

	@Override
	public void cancel()
	{
		chosen = null;
		dispose();
	}

	public T getChosen()
	{
		return chosen;
	}
}
