package callera.sw.editors.scene.palette;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import callera.core.engine.actor.IActorType;
import callera.core.engine.base.BaseActorType;
import callera.core.lib.G;
import callera.core.lib.Resource;
import callera.sw.editors.scene.SceneRenderer;
import callera.sw.lnf.Theme;
import callera.sw.util.UI;

/**
 * The game's actor types. A click picks a type as the brush; the arrow keys pick the one before
 * or after it.
 */
@SuppressWarnings("serial")
public class ActorPalette extends JPanel
{
	private static final int ICON_SIZE = 32;
	
	private Palette palette;
	private DefaultListModel<BaseActorType> types = new DefaultListModel<BaseActorType>();
	private JList<BaseActorType> list = new JList<BaseActorType>(types);
	
	public ActorPalette(Palette palette)
	{
		this.palette = palette;
		setLayout(new BorderLayout());
		
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setBackground(Theme.BG_COLOR);
		list.setForeground(Theme.TEXT_COLOR);
		list.setCellRenderer(new DefaultListCellRenderer()
		{
			public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected, boolean focus)
			{
				JLabel label = (JLabel) super.getListCellRendererComponent(l, value, index, selected, focus);
				BaseActorType type = (BaseActorType) value;
				Image img = SceneRenderer.getImageForType(null, type);
				label.setText(type.getName());
				label.setIcon(img == null ? null : new ImageIcon(img.getScaledInstance(ICON_SIZE, ICON_SIZE, Image.SCALE_SMOOTH)));
				return label;
			}
		});
		// However the pick moves (a click, or the list's own keys), the brush moves with it.
		list.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				if(!e.getValueIsAdjusting())
				{
					refreshSelection();
				}
			}
		});
		list.addMouseListener(new MouseAdapter()
		{
			public void mouseReleased(MouseEvent e)
			{
				if(list.getSelectedValue() != null)
				{
					refreshSelection();
					ActorPalette.this.palette.swapToPencil();
				}
			}
		});
		
		add(UI.createScrollPane(list), BorderLayout.CENTER);
		reload();
	}
	
	/**
	 * Lists the game's actor types again, keeping the pick if the type is still there.
	 */
	public void reload()
	{
		BaseActorType picked = list.getSelectedValue();
		types.clear();
		
		for(Resource r : G.getGame().getResourcesOfType(BaseActorType.class))
		{
			types.addElement((BaseActorType) r);
		}
		
		if(picked != null)
		{
			selectActor(picked);
		}
	}
	
	/**
	 * Sets the picked type as the brush again, if there is one.
	 */
	public void refreshSelection()
	{
		if(list.getSelectedValue() != null)
		{
			palette.setBrush(new ActorBrush(list.getSelectedValue()));
		}
	}
	
	/**
	 * Picks a type and makes it the brush.
	 */
	public void selectActor(IActorType type)
	{
		for(int i = 0; i < types.size(); i++)
		{
			if(types.get(i).getID() == type.getID())
			{
				list.setSelectedIndex(i);
				list.ensureIndexIsVisible(i);
				refreshSelection();
				return;
			}
		}
	}
	
	public void forwardEvent(AWTEvent e)
	{
		if(e.getID() != KeyEvent.KEY_PRESSED || types.isEmpty())
		{
			return;
		}
		
		int code = ((KeyEvent) e).getKeyCode();
		int by = code == KeyEvent.VK_UP || code == KeyEvent.VK_LEFT ? -1 : code == KeyEvent.VK_DOWN || code == KeyEvent.VK_RIGHT ? 1 : 0;
		int i = Math.max(0, Math.min(types.size() - 1, list.getSelectedIndex() + by));
		
		if(by != 0)
		{
			list.setSelectedIndex(i);
			list.ensureIndexIsVisible(i);
			refreshSelection();
		}
	}
}
