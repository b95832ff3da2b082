/*
 * Drives behavior editing on the sample game through real Swing components: the actor instance
 * dialog, the behavior pages of scene and actor type tabs, and the field sheets these pages build.
 * Before each test `openSampleGame` starts the app only once per JVM and reopens the game, so all
 * tests share one `SW` instance. Components are found by walking the tree: `after` finds the field
 * beside a label, `button` finds a button by its text, and windows are found by polling. Actions
 * that open a dialog are queued with `invokeLater`, which leaves the test thread free to poll for
 * the new window with `waitFor`. All later steps run and wait through `onEdt`.
 */
package callera.sw.editors.behavior;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.explodingpixels.macwidgets.SourceListCategory;
import com.explodingpixels.macwidgets.SourceListItem;
import com.jidesoft.combobox.ColorComboBox;

import callera.core.engine.base.BaseActorType;
import callera.core.engine.snippet.SnippetInstance;
import callera.core.lib.G;
import callera.core.lib.actor.ActorInstance;
import callera.core.lib.io.read.ActorTypeReader.ListElement;
import callera.core.lib.scene.SceneModel;
import callera.sw.SW;
import callera.sw.actions.Actions;
import callera.sw.app.doc.Workspace;
import callera.sw.editors.actor.ActorTab;
import callera.sw.editors.scene.EditorSceneModel;
import callera.sw.editors.scene.SceneTab;
import callera.sw.editors.scene.micro.MicroDesigner;
import callera.sw.editors.scene.select.ActorInstanceBehaviorDialog;
import callera.sw.editors.snippet.SnippetDesignTab;
import callera.sw.editors.snippet.vars.ItemChooser;
import callera.sw.util.FileUtil;
import callera.sw.util.Locations;
import callera.sw.util.dg.CalleraDialog;
import callera.sw.util.dg.MessageDialog;

/**
 * The behaviors jobs on the sample game, through the pages, the dialog and the sheets the
 * program builds.
 */
public class BehaviorsTest
{
	/**
	 * Refreshed after each reopen, so every test reaches the workspace of the app that holds the
	 * game just opened.
	 */
	private Workspace workspace;

	@BeforeEach
	public void openSampleGame() throws Exception
	{
		// Only the first test in the JVM starts the app; later tests reuse it and just open the
		// game again.
		if(SW.get() == null)
		{
			SW.main(new String[0]);
		}

		onEdt(() -> SW.get().getApp().openGame("Sample Game"));
		workspace = SW.get().getWorkspace();
	}

	@Test
	public void actorDialogRemovesAddsDisablesAndOpensABehavior() throws Exception
	{
		SceneTab tab = openScene();
		ActorInstance hero = (ActorInstance) tab.getCanvas().getModel().getActor(1).getActor();
		// Kept so the test can later check that OK put a new instance in key 1 rather than editing
		// this one.
		SnippetInstance before = hero.getSnippets().get(1);

		SwingUtilities.invokeLater(() -> new ActorInstanceBehaviorDialog(SW.get(), hero, tab, tab.getCanvas().getModel()));
		ActorInstanceBehaviorDialog dg = waitFor(ActorInstanceBehaviorDialog.class);
		// The dialog's list fills itself on the event thread, so it is read only after the flush.
		flush();

		onEdt(() ->
		{
			assertEquals(List.of("Default: Sample Behavior"), rows(dg.getPage()));
			button(dg, "Remove Behavior").doClick();
			assertEquals(List.of(), rows(dg.getPage()));
			// With the only row removed nothing is selected, so both the menu action and the
			// dialog's button to open a behavior are disabled.
			assertFalse(Actions.getAction("scene.snippet.instance.open").isEnabled());
			assertFalse(button(dg, "Open Behavior").isEnabled());
		});

		SwingUtilities.invokeLater(() -> button(dg, "Add Behavior").doClick());
		// Add opens an `ItemChooser`; picking the game's behavior 1 brings back the row just
		// removed.
		choose(G.getGame().getSnippetList().get(1));
		flush();

		onEdt(() ->
		{
			assertEquals(List.of("Default: Sample Behavior"), rows(dg.getPage()));
			button(dg, "Disable").doClick();
			button(dg, "Open Behavior").doClick();
			assertTrue(workspace.getDocumentForResource(G.getGame().getSnippetList().get(1)).getResourceEditor().getEditorComponent() instanceof SnippetDesignTab);
			textField(dg, "Speed").setText("x");
			// "x" is no number, so this press is refused and a `MessageDialog` shows, which is
			// awaited below.
			button(dg, "Enable Customization").doClick();
		});
		// Lets the refusal's dialog be queued and shown before `waitFor` polls for it.
		flush();
		// A refused value stays to be mended; it is said which.
		MessageDialog refused = waitFor(MessageDialog.class);
		onEdt(() -> refused.setVisible(false));
		onEdt(() ->
		{
			assertEquals("x", textField(dg, "Speed").getText());
			textField(dg, "Speed").setText("9");
			button(dg, "Enable Customization").doClick();
		});
		flush();
		onEdt(() -> button(dg, "OK").doClick());

		SnippetInstance after = hero.getSnippets().get(1);
		assertNotSame(before, after);
		assertFalse(after.isEnabled());
		// Values are kept as text: the 9 typed into Speed is stored as "9" under variable 1.
		assertEquals("9", after.getValue(1));
	}

	@Test
	public void sceneAndActorTypePagesEditTheirBehaviors() throws Exception
	{
		BaseActorType type = (BaseActorType) G.getGame().getResource(3);
		onEdt(() -> workspace.openResource(type, false));
		flush();
		ActorTab actorTab = (ActorTab) workspace.getDocumentForResource(type).getResourceEditor().getEditorComponent();

		onEdt(() ->
		{
			assertEquals(List.of("Default: Sample Behavior"), rows(actorTab.getBehaviorPage()));
			JTextField speed = textField(actorTab, "Speed");
			assertEquals("6", speed.getText());
			speed.setText("7");
			// `saveSnippet` returns true only when every field parsed; the type's own instance
			// then holds the new Speed.
			assertTrue(actorTab.saveSnippet());
		});

		assertEquals("7", type.getSnippets().get(1).getValue(1));

		SceneModel scene = G.getGame().getScene(1);
		SceneTab sceneTab = openScene();
		AbstractBehaviorPage page = all(sceneTab, AbstractBehaviorPage.class).get(0);

		onEdt(() ->
		{
			assertEquals(List.of("Default: Sample Behavior", "Default: Spin"), rows(page));
			button(page, "Remove Behavior").doClick();
			// The selected row, Sample Behavior, is removed, so key 2 is left as the scene's only
			// behavior and Enable leaves it enabled.
			button(page, "Enable").doClick();
		});

		assertEquals(1, scene.getSnippets().size());
		assertTrue(scene.getSnippets().get(2).isEnabled());
		assertTrue(workspace.getDocumentForResource(scene).isDirty());

		// The close button of the actor type's tab, behind the scene's, closes that tab.
		onEdt(() -> workspace.getCloseAction().actionPerformed(new java.awt.event.ActionEvent(actorTab, 0, "close")));
		// Closing the actor type's tab drops its document, while the scene's document stays open.
		assertNull(workspace.getDocumentForResource(type));
		assertNotNull(workspace.getDocumentForResource(scene));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void sheetEditsEveryKindRefusesABadNumberAndShowsTheValuesAgain() throws Exception
	{
		BaseActorType type = (BaseActorType) G.getGame().getResource(3);
		onEdt(() -> workspace.openResource(type, false));
		flush();
		ActorTab tab = (ActorTab) workspace.getDocumentForResource(type).getResourceEditor().getEditorComponent();
		SnippetInstance s = type.getSnippets().get(1);

		onEdt(() ->
		{
			textField(tab, "Speed").setText("fast");
			assertFalse(tab.saveSnippet());
			// A refused save writes nothing, so Speed keeps its old "6".
			assertEquals("6", s.getValue(1));

			textField(tab, "Speed").setText("8.5");
			textField(tab, "Greeting").setText("Hi");
			((JCheckBox) after(tab, "Active")).setSelected(false);
			((JComboBox<?>) after(tab, "Difficulty")).setSelectedIndex(1);
			((ColorComboBox) after(tab, "Tint")).setSelectedColor(Color.BLUE);
			// The sample's default list has two items, so Add makes the three counted after the
			// save.
			button((Container) after(tab, "Items"), "Add").doClick();
			select((JComboBox<?>) after(tab, "Group"), "Crates");
			select((JComboBox<?>) after(tab, "Jump Key"), "left");
			select((JComboBox<?>) after(tab, "Font"), "Title Font");
			select((JComboBox<?>) after(tab, "Jump Sound"), "Jump");
		});

		SwingUtilities.invokeLater(() -> button((Container) after(tab, "Spawn"), "Choose Actor Type").doClick());
		choose(type);
		SwingUtilities.invokeLater(() -> button((Container) after(tab, "Walk Animation"), "Choose Animation").doClick());
		choose(type.getSprite().getAnimation(1));
		SwingUtilities.invokeLater(() -> button((Container) after(tab, "Next Scene"), "Choose Scene").doClick());
		choose(G.getGame().getScene(1));

		// The three choosers must each be answered before this save, since each chooser is modal
		// to the test only through polling.
		onEdt(() -> assertTrue(tab.saveSnippet()));

		assertEquals("8.5", s.getValue(1));
		assertEquals("Hi", s.getValue(2));
		// The checkbox is stored as the text "false", and the dropdown's index 1 as "2".
		assertEquals("false", s.getValue(3));
		assertEquals("2", s.getValue(4));
		assertEquals(Color.BLUE, s.getValue(5));
		assertEquals(3, ((List<ListElement>) s.getValue(6)).size());
		assertEquals("3", s.getValue(7));
		// `assertEquals` with an int literal compares boxed `Integer`s, so variables 9 and 14 must
		// be stored as `Integer`, unlike the text values around them.
		assertEquals(2, s.getValue(9));
		assertEquals("left", s.getValue(10));
		assertEquals("7", s.getValue(11));
		assertEquals("8", s.getValue(12));
		assertEquals("Idle", s.getValue(13));
		assertEquals(1, s.getValue(14));

		// Rebuilding the sheets from the stored values shows whether each value is read back into
		// the field it came from.
		onEdt(() -> tab.getBehaviorPage().getList().refresh());
		flush();

		onEdt(() ->
		{
			assertEquals("8.5", textField(tab, "Speed").getText());
			assertEquals("Crates", ((JComboBox<?>) after(tab, "Group")).getSelectedItem().toString());
			assertEquals("Idle", all((Container) after(tab, "Walk Animation"), JLabel.class).get(0).getText());
			assertEquals("Level 1", all((Container) after(tab, "Next Scene"), JLabel.class).get(0).getText());
		});
	}

	@Test
	public void actorAttributePicksAnActorInTheMicroDesigner() throws Exception
	{
		SceneTab tab = openScene();
		EditorSceneModel model = tab.getCanvas().getModel();
		ActorInstance hero = (ActorInstance) model.getActor(1).getActor();

		SwingUtilities.invokeLater(() -> new ActorInstanceBehaviorDialog(SW.get(), hero, tab, model));
		ActorInstanceBehaviorDialog dg = waitFor(ActorInstanceBehaviorDialog.class);
		flush();

		// The behavior opened from the dialog takes the current tab; the picker still shows the scene.
		onEdt(() -> button(dg, "Open Behavior").doClick());
		SwingUtilities.invokeLater(() -> button((Container) after(dg, "Target"), "Choose Actor").doClick());
		// `dg` is passed as the window to skip, so the dialog found is a different window from the
		// behavior dialog itself.
		MicroDesigner picker = all(waitFor(CalleraDialog.class, dg), MicroDesigner.class).get(0);
		Rectangle crate = model.getActor(3).getArea().getBounds();

		// Actor 3's bounds are in scene coordinates; a press at their centre in the picker selects
		// the crate.
		onEdt(() -> picker.dispatchEvent(new MouseEvent(picker, MouseEvent.MOUSE_PRESSED, 0, 0, (int) crate.getCenterX(), (int) crate.getCenterY(), 1, false, MouseEvent.BUTTON1)));
		flush();

		onEdt(() ->
		{
			assertEquals("Crate", all((Container) after(dg, "Target"), JLabel.class).get(0).getText());
			button(dg, "OK").doClick();
		});

		// The picked actor is stored by its ID, as the `Integer` 3.
		assertEquals(3, hero.getSnippets().get(1).getValue(8));

		// With the crate deleted, OK keeps the target, so undoing the delete finds it again.
		onEdt(() ->
		{
			tab.getCanvas().getSelectionController().selectAllInRegion(crate, false);
			tab.getCanvas().getSelectionController().deleteSelection();
			assertNull(model.getActor(3));
		});
		SwingUtilities.invokeLater(() -> new ActorInstanceBehaviorDialog(SW.get(), hero, tab, model));
		ActorInstanceBehaviorDialog again = waitFor(ActorInstanceBehaviorDialog.class);
		flush();
		onEdt(() -> button(again, "OK").doClick());
		// The target is still 3 after the crate was deleted and OK pressed again.
		assertEquals(3, hero.getSnippets().get(1).getValue(8));
	}

	@Test
	public void anUntouchedSheetKeepsTheDefaults() throws Exception
	{
		// Changing the behavior's own default before the sheet opens shows that an untouched field
		// saves the default, here "2" under key 4.
		G.getGame().getSnippetList().get(1).getVariables().get(4).setValue("2");
		BaseActorType type = (BaseActorType) G.getGame().getResource(3);
		onEdt(() -> workspace.openResource(type, false));
		flush();
		ActorTab tab = (ActorTab) workspace.getDocumentForResource(type).getResourceEditor().getEditorComponent();

		onEdt(() -> assertTrue(tab.saveSnippet()));

		SnippetInstance s = type.getSnippets().get(1);
		assertEquals("2", s.getValues().get(4));
		// Keys 11 and 12 keep the defaults "7" and "8" that the sheet was given and never touched.
		assertEquals("7", s.getValues().get(11));
		assertEquals("8", s.getValues().get(12));

		// No actor type gives the scene's sheet its animations, so the animation stays.
		SceneModel scene = G.getGame().getScene(1);
		SceneTab sceneTab = openScene();
		onEdt(() -> assertTrue(sceneTab.saveSnippet()));
		assertEquals("Walk", scene.getSnippets().get(1).getValue(13));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void editingAListItemLeavesTheDefaultList() throws Exception
	{
		AbstractBehaviorPage page = all(openScene(), AbstractBehaviorPage.class).get(0);
		SnippetInstance s = G.getGame().getScene(1).getSnippets().get(1);

		JTable table = all(page.getEditors().get(s), JTable.class).get(0);

		// A value still being typed is kept by the save.
		onEdt(() ->
		{
			table.editCellAt(0, 1);
			assertFalse(page.getDocument().isDirty());
			((JTextField) table.getEditorComponent()).setText("5");
			assertTrue(page.getDocument().isDirty());
			assertTrue(page.save());
		});

		assertEquals("5", ((List<ListElement>) s.getValue(6)).get(0).value);
		// The behavior's own default list still starts with "1", so the instance edited a copy of
		// it.
		assertEquals("1", ((List<ListElement>) s.getSnippet().getVariables().get(6).getRealValue()).get(0).value);

		// Removing the row being typed in leaves the other rows editable.
		onEdt(() ->
		{
			table.editCellAt(1, 1);
			table.setRowSelectionInterval(1, 1);
			button((Container) after(page, "Items"), "Remove").doClick();
			table.editCellAt(0, 1);
			// Row 1 is removed while being edited; editing row 0 after that must still work,
			// leaving one row.
			assertEquals(1, table.getRowCount());
		});
	}

	@Test
	public void removingABehaviorByItsTypeTakesItsOwnRow() throws Exception
	{
		SceneModel scene = G.getGame().getScene(1);
		SceneTab tab = openScene();
		AbstractBehaviorPage page = all(tab, AbstractBehaviorPage.class).get(0);
		SnippetInstance kept = scene.getSnippets().get(1);

		onEdt(() ->
		{
			// Only the row of behavior 2 goes; key 1 and its sheet editor stay.
			page.getList().removeSnippetOfType(G.getGame().getSnippetList().get(2));
			assertEquals(List.of("Default: Sample Behavior"), rows(page));
		});

		// The scene's behaviors are keyed by number; only key 1 is left.
		assertEquals(List.of(1), new ArrayList<Integer>(scene.getSnippets().keySet()));
		assertTrue(page.getEditors().containsKey(kept));

		// Delete on the focused list takes the selected row and marks the scene changed.
		onEdt(() ->
		{
			button(tab, "Behaviors").doClick();
			page.getList().requestFocusInWindow();
		});
		// Focus moves on the event thread, so it is settled before the Delete key is sent to the
		// list.
		flush();
		onEdt(() ->
		{
			assertFalse(workspace.getDocumentForResource(scene).isDirty());
			page.getList().dispatchEvent(new KeyEvent(page.getList(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
			assertTrue(rows(page).isEmpty());
			assertTrue(workspace.getDocumentForResource(scene).isDirty());
		});
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aSheetWithoutTemplateStartsAListAtItsDefaultAndADeletedFontClearsItsDropdown() throws Exception
	{
		BaseActorType type = (BaseActorType) G.getGame().getResource(3);
		onEdt(() -> workspace.openResource(type, false));
		flush();
		ActorTab tab = (ActorTab) workspace.getDocumentForResource(type).getResourceEditor().getEditorComponent();
		AbstractBehaviorPage page = tab.getBehaviorPage();
		// A new instance of behavior 1 with no values yet, handed to a sheet built by hand with an
		// empty map and no template.
		SnippetInstance s = new SnippetInstance(G.getGame().getSnippetList().get(1));

		onEdt(() ->
		{
			SnippetSheet sheet = new SnippetSheet(page.getList(), SW.get(), page.getDocument(), s, new HashMap<Integer, SnippetInstance>(), null, null, true);
			// Saving with nothing typed fills the list with the behavior's default items, "1" and
			// "two", checked below.
			assertTrue(sheet.save());

			JComboBox<?> font = (JComboBox<?>) after(page, "Font");
			// After resource 7 is deleted through the type's sheet, the Font dropdown still lists
			// 2 items but its selection moves to index 0.
			page.getEditors().get(type.getSnippets().get(1)).onDeleteResource(G.getGame().getResource(7));
			assertEquals(2, font.getItemCount());
			assertEquals(0, font.getSelectedIndex());
			assertEquals(G.getGame().getResource(7), font.getItemAt(1));
		});

		List<Object> values = new ArrayList<Object>();

		for(ListElement e : (List<ListElement>) s.getValue(6))
		{
			values.add(e.value);
		}

		assertEquals(List.of("1", "two"), values);
	}

	@Test
	public void cancelLeavesTheActorsOwnList() throws Exception
	{
		SceneTab tab = openScene();
		ActorInstance hero = (ActorInstance) tab.getCanvas().getModel().getActor(1).getActor();
		// The hero's own list, with a single item, stands in for the list the dialog edits.
		ArrayList<ListElement> own = new ArrayList<ListElement>(List.of(new ListElement("number", "3")));
		hero.getSnippets().get(1).setValue(6, own);

		SwingUtilities.invokeLater(() -> new ActorInstanceBehaviorDialog(SW.get(), hero, tab, tab.getCanvas().getModel()));
		ActorInstanceBehaviorDialog dg = waitFor(ActorInstanceBehaviorDialog.class);
		flush();

		onEdt(() ->
		{
			button((Container) after(dg, "Items"), "Add").doClick();
			button(dg, "Cancel").doClick();
		});

		// Add followed by Cancel leaves the hero's list at its one item, so the dialog edited a
		// copy of it.
		assertEquals(1, own.size());
	}

	@Test
	public void aRefusedValueKeepsItsTabChangedAndSaysWhich(@TempDir Path home) throws Exception
	{
		FileUtil.copyDirectory(new File("games/Sample Game"), home.resolve("games/Sample Game").toFile());
		// The scene and Hero each have an events behavior, whose sources a save copies.
		Path sceneFile = home.resolve("games/Sample Game/scenes/1.xml");
		Path data = home.resolve("games/Sample Game/resources/data.xml");
		// The edited scene text is kept, so the end of the test can check that the refused save
		// left the file exactly as it was.
		String scene = Files.readString(sceneFile).replace("eventsnippet=\"-1\"", "eventsnippet=\"2\"");
		Files.writeString(sceneFile, scene);
		// `replaceFirst` changes only the first entry in data.xml, giving Hero the second events
		// behavior.
		Files.writeString(data, Files.readString(data).replaceFirst("eventsnippet=\"-1\"", "eventsnippet=\"1\""));
		System.setProperty(Locations.HOME_PROPERTY, home.toString());

		try
		{
			// Called again after the home property changes, so the game is opened from the copy in
			// the temporary folder.
			openSampleGame();
			SceneTab sceneTab = openScene();
			SnippetSheet sheet = all(sceneTab, AbstractBehaviorPage.class).get(0).getEditors().get(G.getGame().getScene(1).getSnippets().get(1));
			BaseActorType type = (BaseActorType) G.getGame().getResource(3);
			onEdt(() -> workspace.openResource(type, false));
			flush();
			ActorTab actorTab = (ActorTab) workspace.getDocumentForResource(type).getResourceEditor().getEditorComponent();

			onEdt(() ->
			{
				textField(sheet, "Speed").setText("4x5");
				textField(actorTab, "Speed").setText("x");
				// Both Speed fields hold non-numbers, so the save refuses two values, one from
				// each tab.
				SW.get().getApp().saveGame();
			});

			MessageDialog first = waitFor(MessageDialog.class);
			// The second dialog is looked up while skipping the first, and the texts of the two
			// are joined so the check holds whichever order they appear in.
			String told = all(first, JLabel.class).get(0).getText() + all(waitFor(MessageDialog.class, first), JLabel.class).get(0).getText();
			assertTrue(told.contains("Sample Behavior, Speed: \"4x5\"") && told.contains("Sample Behavior, Speed: \"x\""), told);

			// The event queue is drained while this thread holds the task manager's monitor, so
			// any code that synchronizes on it waits until the flush is over.
			synchronized(SW.get().getApp().getTaskManager())
			{
				flush();
			}

			// Gives the save time to finish before the dirty flags and the file are checked.
			Thread.sleep(200);
			flush();
			assertTrue(workspace.getDocumentForResource(G.getGame().getScene(1)).isDirty());
			assertTrue(workspace.getDocumentForResource(type).isDirty());
			assertEquals(scene, Files.readString(sceneFile));
		}

		finally
		{
			onEdt(() ->
			{
				// Any refusal dialog left showing is hidden, or a later test's
				// `waitFor(MessageDialog.class)` would return this leftover dialog instead of its
				// own.
				for(Window w : Window.getWindows())
				{
					if(w instanceof MessageDialog)
					{
						w.setVisible(false);
					}
				}
			});
			System.clearProperty(Locations.HOME_PROPERTY);
		}
	}

	private SceneTab openScene() throws Exception
	{
		SceneModel scene = G.getGame().getScene(1);
		onEdt(() -> workspace.openResource(scene, false));
		flush();

		return (SceneTab) workspace.getDocumentForResource(scene).getResourceEditor().getEditorComponent();
	}

	/**
	 * Each row of the page's list as "folder: behavior".
	 */
	private static List<String> rows(AbstractBehaviorPage page)
	{
		// Rows come in category order, then in item order within each category; an empty page
		// gives an empty list.
		List<String> rows = new ArrayList<String>();

		for(SourceListCategory c : page.getList().getSnippetListModel().getCategories())
		{
			for(SourceListItem item : c.getItems())
			{
				rows.add(c.getText() + ": " + item.getText());
			}
		}

		return rows;
	}

	/**
	 * Picks the item in the chooser that is opening, and presses OK.
	 */
	private static void choose(Object item) throws Exception
	{
		// The chooser is found by polling, since the call that opens it was queued with
		// `invokeLater` and may not have run yet.
		ItemChooser<?> chooser = waitFor(ItemChooser.class);

		onEdt(() ->
		{
			all(chooser, JList.class).get(0).setSelectedValue(item, false);
			button(chooser, "OK").doClick();
		});
		flush();
	}

	private static void select(JComboBox<?> box, String shown)
	{
		// Every match is selected in turn, so the last match wins; with no match the selection
		// stays as it was.
		for(int i = 0; i < box.getItemCount(); i++)
		{
			if(box.getItemAt(i).toString().equals(shown))
			{
				box.setSelectedIndex(i);
			}
		}
	}

	/**
	 * The component beside the sheet's label of that text.
	 */
	private static Component after(Container root, String label)
	{
		for(JLabel l : all(root, JLabel.class))
		{
			if(label.equals(l.getText()))
			{
				// The field is taken to be the component right after its label in the same parent,
				// for example a label at index 4 gives the field at index 5. A label that is its
				// parent's last child makes `getComponent` throw.
				Container p = l.getParent();

				for(int i = 0; i < p.getComponentCount(); i++)
				{
					if(p.getComponent(i) == l)
					{
						return p.getComponent(i + 1);
					}
				}
			}
		}

		throw new AssertionError("No row " + label);
	}

	private static JTextField textField(Container root, String label)
	{
		// The field may sit inside a panel next to the label, so the first `JTextField` found
		// within that component is used.
		return all((Container) after(root, label), JTextField.class).get(0);
	}

	private static AbstractButton button(Container root, String text)
	{
		// Of the buttons with that text, the first in depth-first order is returned.
		for(AbstractButton b : all(root, AbstractButton.class))
		{
			if(text.equals(b.getText()))
			{
				return b;
			}
		}

		throw new AssertionError("No button " + text);
	}

	private static <T> List<T> all(Container root, Class<T> c)
	{
		List<T> found = new ArrayList<T>();

		for(Component child : root.getComponents())
		{
			if(c.isInstance(child))
			{
				found.add(c.cast(child));
			}

			if(child instanceof Container)
			{
				found.addAll(all((Container) child, c));
			}
		}

		return found;
	}

	private static <T extends Window> T waitFor(Class<T> c) throws Exception
	{
		return waitFor(c, null);
	}

	/**
	 * The first showing window of that class other than the one given.
	 */
	private static <T extends Window> T waitFor(Class<T> c, Window not) throws Exception
	{
		// The window list is polled up to 200 times, 50 ms apart, so a window has about ten
		// seconds to show.
		for(int i = 0; i < 200; i++)
		{
			for(Window w : Window.getWindows())
			{
				if(c.isInstance(w) && w.isShowing() && w != not)
				{
					return c.cast(w);
				}
			}

			Thread.sleep(50);
		}

		throw new AssertionError("No window " + c.getSimpleName());
	}

	/**
	 * Lets the work queued on the event thread (the list builds itself there) run.
	 */
	private static void flush() throws Exception
	{
		// The first empty task runs after everything queued before it; the second also waits for
		// the tasks those ones queued in turn.
		onEdt(() -> {});
		onEdt(() -> {});
	}

	private static void onEdt(Runnable r) throws Exception
	{
		// Any exception thrown by `r`, an assertion failure included, comes back wrapped in
		// `InvocationTargetException`, so it still fails the test.
		SwingUtilities.invokeAndWait(r);
	}
}
