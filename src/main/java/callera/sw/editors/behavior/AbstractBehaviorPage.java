package callera.sw.editors.behavior;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import callera.core.engine.actor.IActorType;
import callera.core.engine.base.BaseSnippet;
import callera.core.engine.snippet.ISnippet;
import callera.core.engine.snippet.SnippetInstance;
import callera.core.lib.G;
import callera.sw.actions.Actions;
import callera.sw.actions.SAction;
import callera.sw.app.doc.CalleraDoc;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.snippet.vars.ItemChooser;
import callera.sw.lnf.Theme;
import callera.sw.loc.LanguagePack;
import callera.sw.util.comp.text.AutoVerifyField;
import callera.sw.util.dg.MessageDialog;

/**
 * A behaviors page: the behaviors attached to a scene, an actor type or a placed actor on the
 * left, and the sheet of the selected one on the right, with add, remove and open above them.
 * The list and the sheets change the instances of the model in place.
 */
@SuppressWarnings("serial")
public class AbstractBehaviorPage extends JPanel
{
	private static LanguagePack lang = LanguagePack.get();

	private final CalleraDoc doc;
	private final boolean forActors;
	private final Map<SnippetInstance, SnippetSheet> editors = new HashMap<SnippetInstance, SnippetSheet>();
	private final JPanel sheetHolder = new JPanel(new BorderLayout());
	private final SAction removeAction;
	private final SAction openAction;
	private SnippetList list;

	/**
	 * @param sceneModel the scene that actor, joint and region attributes pick from, or null
	 * @param actorInstanceType the type of the placed actor whose behaviors these are, or null
	 * @param model the behaviors, by behavior ID
	 * @param showButtons whether the sheets have their "open" button (not for placed actors)
	 */
	public AbstractBehaviorPage(final CalleraDoc doc, EditorSceneModel sceneModel, IActorType actorInstanceType, Map<Integer, SnippetInstance> model, boolean showButtons)
	{
		super(new BorderLayout());
		this.doc = doc;
		forActors = actorInstanceType != null || doc.getResource() instanceof IActorType;

		SAction addAction = copy("scene.snippet.instance.add", new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				addSnippet();
			}
		});
		removeAction = copy("scene.snippet.instance.delete", new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				list.removeSelectedSnippet();
				doc.markAsDirty();
			}
		});
		openAction = copy("scene.snippet.instance.open", new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				list.openSelectedSnippet();
			}
		});

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 6));
		buttons.setBackground(Theme.BG_COLOR);
		buttons.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Theme.BORDER_COLOR));

		for(SAction a : new SAction[] {addAction, removeAction, openAction})
		{
			buttons.add(new JButton(a));
		}

		sheetHolder.setBackground(Theme.LIGHT_BG_COLOR);

		list = new SnippetList(sceneModel, actorInstanceType, model, this, showButtons);
		list.setPreferredSize(new Dimension(220, 0));

		add(buttons, BorderLayout.NORTH);
		add(list, BorderLayout.WEST);
		add(sheetHolder, BorderLayout.CENTER);
	}

	/**
	 * A copy of the named action that works on this page alone.
	 */
	private static SAction copy(String key, ActionListener listener)
	{
		SAction a = Actions.getAction(key).getCopy();
		a.setListener(listener);
		return a;
	}

	/**
	 * Asks for one of the game's behaviors of this page's kind (actor or scene) and attaches it.
	 */
	private void addSnippet()
	{
		List<BaseSnippet> choices = new ArrayList<BaseSnippet>();

		for(BaseSnippet s : G.getGame().getSnippets())
		{
			if(s.isActor() == forActors && !((ISnippet) s).isAttachedEvent())
			{
				choices.add(s);
			}
		}

		ItemChooser<BaseSnippet> chooser = new ItemChooser<BaseSnippet>(Actions.getAction("scene.snippet.instance.add").getValue(SAction.NAME).toString(), choices, null, new Function<BaseSnippet, Image>()
		{
			public Image apply(BaseSnippet s)
			{
				return s.getIcon();
			}
		});
		BaseSnippet chosen = chooser.getChosen();

		if(chosen != null)
		{
			list.addSnippet(chosen);
			doc.markAsDirty();
		}
	}

	public Map<SnippetInstance, SnippetSheet> getEditors()
	{
		return editors;
	}

	public CalleraDoc getDocument()
	{
		return doc;
	}

	public SnippetList getList()
	{
		return list;
	}

	/**
	 * Shows the instance's sheet, or nothing for null.
	 */
	public void switchEditor(SnippetInstance s)
	{
		sheetHolder.removeAll();

		if(s != null && editors.get(s) != null)
		{
			sheetHolder.add(editors.get(s), BorderLayout.CENTER);
		}

		sheetHolder.revalidate();
		sheetHolder.repaint();
	}

	public void removeEditor(SnippetInstance s)
	{
		SnippetSheet sheet = editors.remove(s);

		if(sheet != null)
		{
			sheet.dispose();
		}
	}

	public void somethingSelected()
	{
		removeAction.setEnabled(true);
		openAction.setEnabled(true);
	}

	public void nothingSelected()
	{
		removeAction.setEnabled(false);
		openAction.setEnabled(false);
	}

	/**
	 * Writes every sheet's fields into its instance. A sheet with a bad field writes nothing and
	 * makes this false.
	 */
	public boolean save()
	{
		boolean saved = true;

		for(SnippetSheet sheet : editors.values())
		{
			saved &= sheet.save();
		}

		return saved;
	}

	/**
	 * Tells the user which values the sheets refuse, each by its behavior and attribute, where
	 * the document's save does not go through.
	 */
	public void showRefusedValues()
	{
		final StringBuilder values = new StringBuilder();

		for(SnippetSheet sheet : editors.values())
		{
			addRefusedValues(sheet.getSnippet().getName(), sheet, values);
		}

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				new MessageDialog(lang.get("behavior.refused.title"), lang.get("behavior.refused", new String[] {doc.getName()}), values.toString());
			}
		});
	}

	/**
	 * Adds a line for each field under c that holds a bad value: the behavior, the attribute
	 * (the label of the field's row) and the value.
	 */
	private static void addRefusedValues(String behavior, Container c, StringBuilder values)
	{
		for(Component child : c.getComponents())
		{
			if(child instanceof AutoVerifyField && ((AutoVerifyField) child).isBadInput())
			{
				Container row = child.getParent();
				Component label = row.getParent().getComponent(row.getParent().getComponentZOrder(row) - 1);
				values.append(behavior + ", " + ((JLabel) label).getText() + ": \"" + ((AutoVerifyField) child).getText() + "\"<br>");
			}

			else if(child instanceof Container)
			{
				addRefusedValues(behavior, (Container) child, values);
			}
		}
	}
}
