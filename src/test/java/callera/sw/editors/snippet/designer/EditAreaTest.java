/*
 * Runs the whole editor on a copy of the sample game in a temporary home: it clicks File ▸ Test
 * Game and reads the AS3 class written for the design behavior. The tests must run in order
 * because each one builds on the state the last one left. Test 2 breaks a block tag in the open
 * behavior tab, and test 3 restores that tag, changes a slot, saves and closes the tab. Test 4
 * writes the design file straight to disk and converts it with XMLToCode, and test 5 writes a
 * design that does not parse. testGame() decides that a build has ended by polling the status bar
 * label for the done or failed message.
 */
package callera.sw.editors.snippet.designer;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import callera.core.engine.snippet.ISnippet;
import callera.core.lib.G;
import callera.sw.SW;
import callera.sw.app.doc.CalleraDoc;
import callera.sw.editors.snippet.SnippetDesignTab;
import callera.sw.loc.LanguagePack;
import callera.sw.util.FileUtil;
import callera.sw.util.Locations;

/**
 * File ▸ Test Game on a copy of the sample game, as a user runs it.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class EditAreaTest
{
	@TempDir
	static Path home;

	@BeforeAll
	public static void openSampleGame() throws Exception
	{
		// Locations.getGamesFolder() is looked up before HOME_PROPERTY points at the temporary
		// home, so the copy's source is the default games folder.
		FileUtil.copyDirectory(new File(Locations.getGamesFolder(), "Sample Game"), home.resolve("games/Sample Game").toFile());
		System.setProperty(Locations.HOME_PROPERTY, home.toString());
		SW.main(new String[0]);
		// The game is opened on the event thread, and invokeAndWait returns only after it has
		// loaded, before any test runs.
		SwingUtilities.invokeAndWait(() -> SW.get().getApp().openGame("Sample Game"));
	}

	@AfterAll
	public static void restoreHome()
	{
		// Clearing the property keeps later test classes from resolving paths under this deleted
		// temporary home.
		System.clearProperty(Locations.HOME_PROPERTY);
	}

	@Test
	@Order(1)
	public void testGameWritesEachBehaviorAsCode() throws Exception
	{
		List<String> lines = testGame().lines().toList();
		// Each entry is a 1-based line number, so start[0] - 1 is the list index of the first line
		// of init code. start[1] is the line of the updated-listener header.
		int[] start = EditArea.startingLine.get("SampleBehavior");

		assertTrue(lines.contains("\tpublic class SampleBehavior extends ActorScript"));
		assertTrue(lines.contains("public var speed:Number;"));
		assertTrue(lines.contains("nameMap[\"Jump Key\"] = \"jumpKey\";"));
		assertEquals("speed = Math.floor((speed + 2));", lines.get(start[0] - 1));
		assertEquals("addWhenUpdatedListener(null, function(list:Array):void {", lines.get(start[1] - 1));
		// The body is read from index start[1] + 1, which skips the line right after the listener
		// header.
		assertEquals(List.of("if(active)", "{", "actor.setX((actor.getX() + speed));", "}"), lines.subList(start[1] + 1, start[1] + 5));
		// Spin is a plain code behavior, and its .as source is copied into scripts byte for byte.
		assertEquals(Files.readString(home.resolve("games/Sample Game/snippets/Spin.as")), Files.readString(Path.of(Locations.getFlashGameLocation(), "scripts/Spin.as")));
	}

	@Test
	@Order(2)
	public void testGameReportsABlockTheRegistryLacks() throws Exception
	{
		// Index 1 in the snippet list is the design behavior, SampleBehavior.
		ISnippet s = (ISnippet) G.getGame().getSnippetList().get(1);
		SwingUtilities.invokeAndWait(() -> SW.get().getWorkspace().openResource(s, false));
		SnippetDesignTab tab = (SnippetDesignTab) SW.get().getWorkspace().getDocumentForResource(s).getResourceEditor().getEditorComponent();
		// The edit is made to the open tab's XML source, so the test build reads the tab rather
		// than the saved file.
		SwingUtilities.invokeAndWait(() -> tab.getTextArea().setText(tab.getSource().replace("\"get-xy\"", "\"get-xyz\"")));

		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream stderr = System.err;
		// stderr is captured so that the report of the unknown block can be checked. The finally
		// block restores the stream even if the build throws.
		System.setErr(new PrintStream(err, true));
		String code;

		try
		{
			code = testGame();
		}

		finally
		{
			System.setErr(stderr);
		}

		assertTrue(err.toString().contains("Unknown block: get-xyz"));
		assertEquals(List.of("get-xyz"), tab.getSnippetDesigner().getEditArea().verify());
		// The unknown block produces empty text, so its slot reads "( + speed)" and the build
		// still finishes.
		assertTrue(code.contains("actor.setX(( + speed));"));
	}

	@Test
	@Order(3)
	public void testGameConvertsABehaviorSavedAndClosedSinceTheLastTest() throws Exception
	{
		ISnippet s = (ISnippet) G.getGame().getSnippetList().get(1);
		CalleraDoc doc = SW.get().getWorkspace().getDocumentForResource(s);
		SnippetDesignTab tab = (SnippetDesignTab) doc.getResourceEditor().getEditorComponent();

		SwingUtilities.invokeAndWait(() ->
		{
			// One edit restores the tag, another changes the literal 2 to 7, and a third drops the
			// index attribute from the first slot that has one. The save is made in the same
			// event-thread task.
			tab.getTextArea().setText(tab.getSource().replace("\"get-xyz\"", "\"get-xy\"").replace("<slot i=\"1\">2</slot>", "<slot i=\"1\">7</slot>").replaceFirst("<slot i=\"0\" index=\"0\"/>", "<slot i=\"0\"/>"));
			SW.get().getApp().saveGame();
		});

		// The save finishes after invokeAndWait returns, so the test polls for up to 30 seconds
		// (600 × 50 ms) until the document is clean.
		for(int i = 0; i < 600 && doc.isDirty(); i++)
		{
			Thread.sleep(50);
		}

		assertFalse(doc.isDirty());

		// Once the tab is closed, the next build has to convert the design file that was saved.
		SwingUtilities.invokeAndWait(() -> SW.get().getWorkspace().removeFromOpenedDocuments(doc));

		// The set-val-float slot, now without an index, takes the first attribute.
		assertTrue(testGame().contains("speed = Math.floor((speed + 7));"));
	}

	@Test
	@Order(4)
	public void codeOfCollisionTextAndListBlocksFillsEachSlot() throws Exception
	{
		ISnippet s = (ISnippet) G.getGame().getSnippetList().get(1);
		// Writing straight to disk works because test 3 closed the tab, so nothing open overrides
		// the file.
		Files.writeString(home.resolve("games/Sample Game/snippets/SampleBehavior.design"), "<design><block tag=\"init\" event=\"0\"><slot i=\"0\">"
			+ "<block tag=\"if\"><slot i=\"0\"><block tag=\"collision-type2\"><slot i=\"1\" index=\"1\"/><slot i=\"2\" index=\"1\"/></block></slot>"
			+ "<slot i=\"1\"><block tag=\"add-list\"><slot i=\"0\"><block tag=\"copy-list\"><slot i=\"0\"><block tag=\"create-list\"/></slot></block></slot><slot i=\"1\">1</slot></block></slot></block>"
			+ "<block tag=\"if\"><slot i=\"0\"><block tag=\"collision-top\"><slot i=\"1\" index=\"1\"/></block></slot></block>"
			+ "<block tag=\"clear-list\"><slot i=\"0\"><block tag=\"str-split-space\"/></slot></block>"
			+ "<block tag=\"if\"><slot i=\"0\"><block tag=\"str-empty\"/></slot></block>"
			+ "<block tag=\"actors-in-group\"><slot i=\"0\"><block tag=\"collision-shape-group-me\"/></slot></block>"
			+ "<block tag=\"fade-sounds\"><slot i=\"0\" index=\"0\"/><slot i=\"1\">2</slot></block>"
			+ "<block tag=\"print\"><slot i=\"0\"><block tag=\"div\"><slot i=\"0\">10</slot><slot i=\"1\"><block tag=\"get-wh\"><slot i=\"1\" index=\"2\"/></block></slot></block></slot></block>"
			+ "<block tag=\"print\"><slot i=\"0\"><block tag=\"div\"><slot i=\"0\">100</slot><slot i=\"1\"><block tag=\"scenewt\"/></slot></block></slot></block>"
			+ "<block tag=\"print\"><slot i=\"0\"><block tag=\"hasvalue\"><slot i=\"0\" index=\"0\"/></block></slot></block>"
			+ "<block tag=\"print\"><slot i=\"0\">Game over</slot></block>"
			+ "<block tag=\"print\"><slot i=\"0\">.5</slot></block>"
			+ "<block tag=\"simulate-key\"><slot i=\"1\">jump</slot></block>"
			+ "</slot></block></design>");

		// XMLToCode converts the design without a test build, so OBJC output can be checked as
		// well. The code is passed as each assertion's message so that a failure shows all of it.
		String objc = EditArea.XMLToCode(s, "OBJC", false)[0];

		assertTrue(objc.contains("if([Collision collidedWithTerrain:c actor:c.otherActor])"), objc);
		assertTrue(objc.contains("if([Collision fromTop:c actor:c.otherActor])"), objc);
		assertTrue(objc.contains("[[NSMutableArray arrayWithArray:[[NSMutableArray alloc] init]] addObject:1];"), objc);
		assertTrue(objc.contains("[[[Game game] addToWeakCache:[NSMutableArray arrayWithArray:[@\"\" componentsSeparatedByString:@\" \"]]] removeAllObjects];"), objc);
		assertTrue(objc.contains("[[Game game] getGroup:c.thisShape->groupID actor:(Actor*)c.thisShape->GetBody()->GetUserData()]"), objc);
		String as3 = EditArea.XMLToCode(s, "AS3", false)[0];
		// A str-empty block with no slot filled tests an empty string.
		assertTrue(as3.contains("if((String(\"\") == \"\"))"), as3);
		// The value 2 in slot 1 of fade-sounds is written as (1000*2).
		assertTrue(as3.contains("ForAllSounds((1000*2));"), as3);
		assertTrue(as3.contains("(10 / (actor.getWidth()/2))"), as3);
		assertTrue(as3.contains("(100 / (getSceneWidth()/getTileWidth()))"), as3);
		assertTrue(as3.contains("print(\"\" + (speed != null));"), as3);
		// Words typed in a slot of any kind are a text.
		assertTrue(as3.contains("print(\"\" + \"Game over\");"), as3);
		assertTrue(as3.contains("print(\"\" + .5);"), as3);
		assertTrue(as3.contains("(\"jump\");"), as3);
	}

	@Test
	@Order(5)
	public void testGameSaysWhenADesignDoesNotParse() throws Exception
	{
		// The bare & is not well-formed XML, so the design fails to parse.
		Files.writeString(home.resolve("games/Sample Game/snippets/SampleBehavior.design"), "<design><block tag=\"init\" event=\"0\"><slot i=\"0\">Tom & Jerry</slot></block></design>");
		String failed = LanguagePack.get().get("test.game.failed", new String[] {Locations.getFlashGameLocation() + "scripts"});
		JLabel status = (JLabel) ((BorderLayout) SW.get().getContentPane().getLayout()).getLayoutComponent(BorderLayout.SOUTH);
		// The returned code is ignored here; only the status message is checked.
		testGame();
		assertEquals(failed, status.getText());
		// Tried again unchanged, it fails again and leaves no older code to be built.
		assertEquals("", testGame());
		assertEquals(failed, status.getText());
	}

	/**
	 * Clicks File ▸ Test Game and returns the design behavior's class once the task is done.
	 */
	private static String testGame() throws Exception
	{
		// Both messages embed the scripts folder path, as the status bar shows them.
		String done = LanguagePack.get().get("test.game.done", new String[] {Locations.getFlashGameLocation() + "scripts"});
		String failed = LanguagePack.get().get("test.game.failed", new String[] {Locations.getFlashGameLocation() + "scripts"});
		// The status label is the SOUTH component of the content pane's BorderLayout.
		JLabel status = (JLabel) ((BorderLayout) SW.get().getContentPane().getLayout()).getLayoutComponent(BorderLayout.SOUTH);

		SwingUtilities.invokeAndWait(() ->
		{
			// Resetting the label stops a done or failed message left by an earlier build from
			// ending the wait at once.
			status.setText(" ");
			JMenu file = SW.get().getMainMenuBar().getMenu(0);

			for(int i = 0; i < file.getItemCount(); i++)
			{
				// The menu item is found by its text from the language pack, so the search works
				// in any language, and every match is clicked.
				if(file.getItem(i).getText().equals(LanguagePack.get().get("menu.file.test")))
				{
					file.getItem(i).doClick();
				}
			}
		});

		// The wait gives up after 30 seconds without failing, and the method then reads whatever
		// file is present.
		for(int i = 0; i < 600 && !status.getText().equals(done) && !status.getText().equals(failed); i++)
		{
			Thread.sleep(50);
		}

		Path code = Path.of(Locations.getFlashGameLocation(), "scripts/SampleBehavior.as");
		// If no class was written, the result is "".
		return Files.exists(code) ? Files.readString(code) : "";
	}
}
