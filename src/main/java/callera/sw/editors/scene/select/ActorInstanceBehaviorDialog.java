package callera.sw.editors.scene.select;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import callera.core.engine.actor.IActorType;
import callera.core.engine.snippet.SnippetInstance;
import callera.core.lib.actor.ActorInstance;
import callera.sw.SW;
import callera.sw.app.doc.CalleraDoc;
import callera.sw.editors.behavior.AbstractBehaviorPage;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.SceneTab;
import callera.sw.lnf.Theme;
import callera.sw.loc.LanguagePack;
import callera.sw.util.comp.ButtonBarFactory;
import callera.sw.util.comp.GroupButton;
import callera.sw.util.dg.CalleraDialog;

/**
 * Edits the behaviors of one placed actor and their attribute values. It works on copies, which
 * OK puts in the actor; Cancel leaves the actor as it was. "Enable Customization" gives the
 * actor its own copies of its type's behaviors. The constructor returns when the dialog closes.
 */
@SuppressWarnings("serial")
public class ActorInstanceBehaviorDialog extends CalleraDialog
{
	private static LanguagePack lang = LanguagePack.get();

	private ActorInstance actor;
	private CalleraDoc doc;
	private Map<Integer, SnippetInstance> working;
	private AbstractBehaviorPage page;

	public ActorInstanceBehaviorDialog(JFrame owner, ActorInstance actor, SceneTab tab, EditorSceneModel model)
	{
		super(owner, lang.get("actor.instance.behaviors", new String[] {actor.getActorType().getName()}), 900, 600, Theme.BG_COLOR, true);
		this.actor = actor;
		doc = SW.get().getWorkspace().getDocumentForResource(model.getModel());
		working = copy(actor.getSnippets());
		page = new AbstractBehaviorPage(doc, model, (IActorType) actor.getActorType(), working, false);

		add(createContentPanel(), BorderLayout.CENTER);
		setVisible(true);
	}

	private static Map<Integer, SnippetInstance> copy(Map<Integer, SnippetInstance> from)
	{
		Map<Integer, SnippetInstance> to = new LinkedHashMap<Integer, SnippetInstance>();

		for(Map.Entry<Integer, SnippetInstance> e : from.entrySet())
		{
			SnippetInstance s = new SnippetInstance(e.getValue().getSnippet());
			s.setEnabled(e.getValue().isEnabled());
			s.getValues().putAll(e.getValue().getValues());

			// A list is edited in place, so the copy gets its own.
			for(Map.Entry<Integer, Object> v : s.getValues().entrySet())
			{
				if(v.getValue() instanceof ArrayList<?>)
				{
					v.setValue(((ArrayList<?>) v.getValue()).clone());
				}
			}

			to.put(e.getKey(), s);
		}

		return to;
	}

	public AbstractBehaviorPage getPage()
	{
		return page;
	}

	@Override
	public JComponent createContentPanel()
	{
		return page;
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

		// Adds the type's behaviors that the actor lacks, with the values set on the type. The
		// sheets are rebuilt, so what is typed in them is kept first; a refused value stays to be mended.
		JButton customize = new GroupButton(0);
		customize.setAction(new AbstractAction(lang.get("actor.instance.customize"))
		{
			public void actionPerformed(ActionEvent e)
			{
				if(!page.save())
				{
					page.showRefusedValues();
					return;
				}

				for(Map.Entry<Integer, SnippetInstance> s : copy(actor.getActorType().getSnippets()).entrySet())
				{
					working.putIfAbsent(s.getKey(), s.getValue());
				}

				page.getList().refresh();
				doc.markAsDirty();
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

		return ButtonBarFactory.createCurvedButtonBar(this, new JButton[] {ok, customize, cancel}, SwingConstants.CENTER);
	}

	/**
	 * Keeps the dialog open while a field holds a bad value, and says which.
	 */
	private void ok()
	{
		if(!page.save())
		{
			page.showRefusedValues();
			return;
		}

		actor.getSnippets().clear();
		actor.getSnippets().putAll(working);
		doc.markAsDirty();
		setVisible(false);
	}

	@Override
	public void cancel()
	{
		setVisible(false);
	}
}
