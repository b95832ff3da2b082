/*
 * Saves a game's behaviors (snippets) to disk and prepares their source for a build. write backs
 * up snippets/list.xml, pushes open editor state into the resources, builds the XML index through
 * writeSnippet and writeVariables, and writes one PNG icon per behavior. It then calls
 * copyOpenedSnippetsToDisk, which writes source text from open editors or memory, and optionally
 * copyAll, which runs convert for each behavior on a four-thread pool. Design-mode behaviors
 * become code by filling a bundled template, and the path helpers map a classname, with its
 * "scripts." prefix removed, to file locations. The static counter and failed fields are shared
 * with the worker threads under lock, so copyOpenedSnippetsToDisk must run before copyAll to reset
 * the progress count.
 */
package callera.sw.io.write.resource;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import callera.core.engine.actor.IActorType;
import callera.core.engine.base.BaseSnippet;
import callera.core.engine.base.BaseVariable;
import callera.core.engine.snippet.BehaviorEvent;
import callera.core.engine.snippet.ISnippet;
import callera.core.engine.snippet.SnippetInstance;
import callera.core.lib.G;
import callera.core.lib.Game;
import callera.core.lib.io.IO;
import callera.core.lib.io.read.ActorTypeReader;
import callera.core.lib.scene.SceneModel;
import callera.sw.SW;
import callera.sw.app.doc.AbstractEditorComponent;
import callera.sw.app.doc.CalleraDoc;
import callera.sw.editors.actor.ActorEditor;
import callera.sw.editors.actor.ActorTab;
import callera.sw.editors.scene.SceneEditor;
import callera.sw.editors.scene.SceneTab;
import callera.sw.editors.snippet.SnippetDesignEditor;
import callera.sw.editors.snippet.SnippetDesignTab;
import callera.sw.editors.snippet.code.SnippetCodeEditor;
import callera.sw.editors.snippet.code.SnippetCodeTab;
import callera.sw.editors.snippet.designer.Definition;
import callera.sw.editors.snippet.designer.EditArea;
import callera.sw.io.write.XMLBuilder;
import callera.sw.loc.LanguagePack;
import callera.sw.util.FileUtil;
import callera.sw.util.Loader;
import callera.sw.util.Locations;
import callera.sw.util.debug.Debug;
import callera.sw.util.gfx.ImageUtil;

/**
 * The unchecked suppression covers the cast of a list variable's value to an ArrayList of
 * ListElement in writeVariables.
 */
@SuppressWarnings("unchecked")
public final class SnippetsWriter
{
	/**
	 * Prefix whose length (8) is cut from classnames by the path helpers and template builders, so
	 * "scripts.Player" maps to "Player"; writeSnippet also rewrites older "code." classnames to
	 * use it.
	 */
	public static final String SCRIPTS_PACKAGE = "scripts.";
	public static HashSet<BaseSnippet> failedSnippets;

	/**
	 * Guards the counter and failed updates made by copyAll's worker threads.
	 */
	private static Object lock = new Object();
	/**
	 * Progress count of converted behaviors: reset to 0 by copyOpenedSnippetsToDisk, increased by
	 * each copyAll task, and read by convert for the progress message.
	 */
	public static int counter = 0;
	// Whether a behavior of the last copyAll could not be written.
	private static boolean failed = false;

	//---------------------------------------------------------------------

	public static boolean write
	(
		Set<CalleraDoc> toSave,
		boolean writeSnippets,
		boolean saveAsTemp,
		boolean incremental,
		Game game
	)
	{
		// The backup is made only for a real save and only when the current list parses as valid
		// XML, so a broken list never overwrites the last good .bak; failures are logged and the
		// save goes on.
		try
		{
			if (!saveAsTemp && IO.isValidXML(Locations.getGameLocation(game) + "/snippets/list.xml"))
			{
				try
				{
					FileUtil.copy(Locations.getGameLocation(game) + "/snippets/list.xml", Locations.getGameLocation(game) + "/snippets/list.xml.bak");
				}

				catch (Exception e)
				{
					Debug.error("Could not save backup of snippets/list.xml.");
					Debug.error(e);
				}
			}
		}

		catch (Exception e)
		{
			Debug.error("Could not save backup of snippets/list.xml.");
			Debug.error(e);
		}

		try
		{
			// Snippet elements collect under a "pack" element, which is attached to the document
			// only after every snippet has been added.
			Document document = XMLBuilder.createDocument();
			Element root = document.createElement("pack");

			// Open editors are flushed into their resources before the XML is built, so attributes
			// reflect unsaved edits; scenes and actor types save their embedded events behavior
			// through saveSnippet, and closed documents are left as they are.
			for (CalleraDoc d : toSave)
			{
				if (d.getResource() instanceof ISnippet && d.isOpen())
				{
					d.getResourceEditor().getEditorComponent().save(saveAsTemp);
				}

				else if (d.getResource() instanceof SceneModel && d.isOpen())
				{
					((SceneTab) d.getResourceEditor().getEditorComponent()).saveSnippet();
				}

				else if (d.getResource() instanceof IActorType && d.isOpen())
				{
					((ActorTab) d.getResourceEditor().getEditorComponent()).saveSnippet();
				}
			}

			for (Integer i : game.getSnippetList().keySet())
			{
				// With sub false, writeSnippet looks the behavior up by this key, and the child
				// argument is not used.
				root.appendChild(writeSnippet(i, game, document, false, null));

				BaseSnippet s = game.getSnippetList().get(i);
				// The icon is always written as <id>.png under the directory of the global current
				// game, even for a temp save.
				File file = new File(Locations.getGameDirectory(G.getGame()) + "/snippets/" + s.getID() + ".png");

				try
				{
					// A missing or zero-width icon is replaced by the bundled default, and the
					// behavior keeps that default afterward; an icon failure is logged and does
					// not stop the other behaviors.
					if (s.getIcon() == null || s.getIcon().getWidth(null) <= 0)
					{
						s.setIcon(Loader.loadIcon("res/snippet/icon.png").getImage());
					}

					ImageIO.write(ImageUtil.getBufferedImage(s.getIcon()), "png", file);

				}

				catch(Exception e)
				{
					Debug.error(e);
				}
			}

			document.appendChild(root);

			String loc = Locations.getGameLocation(game) + "/snippets/list.xml";

			// A temp save sends list.xml into the temp game location and creates that snippets
			// folder first; mkdir creates only the last folder of the path.
			if (saveAsTemp)
			{
				loc = Locations.getTempGameLocation() + "/snippets/list.xml";
				new File(Locations.getTempGameLocation() + "/snippets/").mkdir();
			}

			XMLBuilder.finishDocument(document, loc);

			// When a build needs sources, the result is copyAll's report that every behavior
			// converted; otherwise only editor sources are written and true is returned. Any
			// exception in this block returns false.
			if (saveAsTemp || writeSnippets)
			{
				copyOpenedSnippetsToDisk(game, toSave, saveAsTemp);
				return copyAll(game, true, incremental);
			}

			else
			{
				copyOpenedSnippetsToDisk(game, toSave, false);
			}
		}

		catch (Exception e)
		{
			Debug.error(e);
			return false;
		}

		return true;
	}

	//---------------------------------------------------------------------

	public static Element writeSnippet(int i, Game game, Document document, boolean sub, SnippetInstance child)
	{
		Element snippet = document.createElement("snippet");

		// With sub set, the behavior comes from the child instance, so child must not be null
		// then; the list lookup still runs first.
		BaseSnippet s = game.getSnippetList().get(i);
		if(sub)
		{
			s = child.getSnippet();
		}

		// The description is written twice, under "desc" and again under "description".
		snippet.setAttribute("type", s.getType());
		snippet.setAttribute("id", "" + s.getID());
		snippet.setAttribute("name", s.getName());
		snippet.setAttribute("desc", s.getDescription());

		//Change to a new set of such packages
		if(s.getClassname().startsWith("code."))
		{
			// Renames the behavior itself, so the XML and every later path lookup use the new
			// prefix: "code.Foo" loses its 5-character "code." and becomes "scripts.Foo".
			s.setClassname(SCRIPTS_PACKAGE + s.getClassname().substring(5));
		}

		snippet.setAttribute("package", s.getPackageName());
		snippet.setAttribute("language", s.getLanguage());
		snippet.setAttribute("class", s.getClassname());
		// The behavior must also implement ISnippet, or these casts throw ClassCastException and
		// end the whole write.
		snippet.setAttribute("shared", "" + ((ISnippet) s).isShared());
		snippet.setAttribute("oid", "" + ((ISnippet) s).getOnlineID());

		// Behaviors that are not drawable always record draw order 0.
		if(s.isDrawable())
		{
			snippet.setAttribute("drawOrder", "" + s.getDrawOrder());
		}

		else
		{
			snippet.setAttribute("drawOrder", "0");
		}

		snippet.setAttribute("description", s.getDescription());
		snippet.setAttribute("scenespecific", "" + s.isSceneSpecific());

		// sceneid is written only for scene-specific behaviors; readers must treat it as optional.
		if(s.isSceneSpecific())
		{
			snippet.setAttribute("sceneid", "" + s.getSceneID());
		}

		snippet.setAttribute("attachedevent", "" + ((ISnippet) s).isAttachedEvent());
		snippet.setAttribute("design", "" + s.isDesignMode());

		// Child order is fixed: variable elements first, then the blocks element, then the events
		// element.
		writeVariables(s, document, snippet);
		Element customBlocks = document.createElement("blocks");

		for(Integer ID : s.getCustomReceivers().keySet())
		{
			// Each custom receiver must be a Definition; a tag starting with "receiver" gives a
			// "receiver" element and any other tag gives "ureceiver".
			Definition d = (Definition) s.getCustomReceivers().get(ID);

			Element c;

			if(d.tag.startsWith("receiver"))
			{
				c = document.createElement("receiver");
			}

			else
			{
				c = document.createElement("ureceiver");
			}

			c.setAttribute("id", "" + d.ID);
			c.setAttribute("blockID", "" + d.customBlockID);

			customBlocks.appendChild(c);
		}

		Element events = document.createElement("events");

		// Values are joined with "" +, so a null name or display name is written as the text
		// "null".
		for(BehaviorEvent e : ((ISnippet) s).getEvents().values())
		{
			Element event = document.createElement("event");
			event.setAttribute("id", "" + e.getID());
			event.setAttribute("order", "" + e.getOrder());
			event.setAttribute("name", "" + e.getName());
			event.setAttribute("displayName", "" + e.getDisplayName());
			event.setAttribute("repeats", "" + e.isRepeats());
			event.setAttribute("enabled", "" + e.isEnabled());

			events.appendChild(event);
		}

		snippet.appendChild(customBlocks);

		snippet.appendChild(events);

		return snippet;
	}

	//---------------------------------------------------------------------

	public static void writeVariables(BaseSnippet s, Document doc, Element parent)
	{
		// Each variable becomes an element named after its type string, so that type must be a
		// valid XML name or createElement throws a DOMException.
		for(Integer varID : s.getVariables().keySet())
		{
			BaseVariable v = s.getVariables().get(varID);

			Element var = doc.createElement(v.getType());
			var.setAttribute("id", "" + v.getID());
			var.setAttribute("order", "" + v.getOrder());
			var.setAttribute("name", v.getName());
			var.setAttribute("fullname", v.getDisplayName());
			var.setAttribute("desc", v.getDescription());
			var.setAttribute("dropdown", v.getDropdownData());

			//Tricky cases - these are *not* to be converted to strings. You will break something...
			if(v.getType().equalsIgnoreCase("list"))
			{
				var.setAttribute("default", "list");
				// The real value must be an ArrayList of ListElement, or this cast fails.
				ArrayList<ActorTypeReader.ListElement> arr = (ArrayList<ActorTypeReader.ListElement>) v.getRealValue();

				int counter = 0;

				for(ActorTypeReader.ListElement le : arr)
				{
					Element listChild = doc.createElement(le.type);
					listChild.setAttribute("order", "" + counter);
					listChild.setAttribute("value", le.value.toString());
					var.appendChild(listChild);

					counter++;
				}
			}

			else
			{
				//Other variable types. Load up & write it.
				var.setAttribute("default", v.getValue());
			}

			// Every variable element is written in full before it is attached to the parent.
			var.setAttribute("hidden", "" + v.isHidden());

			parent.appendChild(var);
		}
	}

	//---------------------------------------------------------------------

	public static void copyOpenedSnippetsToDisk(Game game, Set<CalleraDoc> toSave, boolean saveAsTemp)
	{
		// Both temp folders are created first, because temp saves write into them below.
		new File(Locations.getTempGameLocation()).mkdir();
		new File(Locations.getTempGameLocation() + "/snippets/").mkdir();

		// Resets the progress count read by convert and increased by copyAll's tasks, so write
		// calls this before copyAll.
		counter = 0;

		// Documents to drop from the active set are collected and removed only after every
		// document has been written.
		ArrayList<CalleraDoc> toRemove = new ArrayList<CalleraDoc>();

		for (CalleraDoc d : toSave)
		{
			if (d.getResource() instanceof ISnippet || d.getResource() instanceof SceneModel || d.getResource() instanceof IActorType)
			{
				ISnippet snip = null;

				if (d.getResource() instanceof ISnippet)
				{
					snip = (ISnippet) d.getResource();
				}

				else if (d.getResource() instanceof SceneModel)
				{
					SceneModel sm = (SceneModel) d.getResource();
					// Scenes and actor types reach their events behavior by ID in the global
					// current game's list, not the game argument; an ID with no entry gives null.
					snip = (ISnippet) G.getGame().getSnippetList().get(sm.getEventSnippetID());
				}

				else
				{
					IActorType a = (IActorType) d.getResource();
					snip = (ISnippet) G.getGame().getSnippetList().get(a.getEventSnippetID());
				}

				// A scene or actor type without an events behavior (ID -1) has no source.
				if (snip == null)
				{
					continue;
				}

				// A new document on a real save is preloaded and marked as written, so it no
				// longer counts as new.
				if (!saveAsTemp && d.isNew())
				{
					SW.get().getWorkspace().preloadSnippet(d, snip);
					d.writtenToDisk();
				}

				// A real save writes one copy to the game's source path; a temp save writes to the
				// build folder and to the temp game folder, where convert copies code from later.
				String snippetLoc = getSourceLocation(game, snip);
				String snippetLoc2 = null;

				if (saveAsTemp)
				{
					snippetLoc = getFTempSourceLocation(game, snip);
					snippetLoc2 = getTempGameSourceLocation(game, snip);
				}

				// If the resource is neither open nor active, as when its tab was closed after the
				// save was chosen, the in-memory source is what gets written.
				String source = snip.getUserData() == null ? "" : snip.getUserData();

				// An open document takes its source from its editor tab; if the editor matches
				// none of the four types, the in-memory source chosen above is kept.
				if (SW.get().getWorkspace().isResourceOpen(d.getResource()))
				{
					Debug.log("Copy from opened to disk: " + snip.getName());

					if (d.getResourceEditor() instanceof SnippetCodeEditor)
					{
						SnippetCodeEditor editor = (SnippetCodeEditor) d.getResourceEditor();
						SnippetCodeTab tab = editor.getEditorComponent();
						source = tab.getSource();
					}

					else if (d.getResourceEditor() instanceof SnippetDesignEditor)
					{
						SnippetDesignEditor editor = (SnippetDesignEditor) d.getResourceEditor();
						SnippetDesignTab tab = editor.getEditorComponent();
						source = tab.getSource();
					}

					else if (d.getResourceEditor() instanceof SceneEditor)
					{
						SceneEditor editor = (SceneEditor) d.getResourceEditor();
						SceneTab tab = (SceneTab) editor.getEditorComponent();
						source = tab.getSource();
					}

					else if (d.getResourceEditor() instanceof ActorEditor)
					{
						ActorEditor editor = (ActorEditor) d.getResourceEditor();
						ActorTab tab = editor.getEditorComponent();
						source = tab.getSource();
					}

					// After a real save the document is marked clean, and every kind but a scene
					// is removed from the active documents.
					if (!saveAsTemp)
					{
						d.markAsClean();

						if (!(d.getResource() instanceof SceneModel))
						{
							toRemove.add(d);
						}
					}
				}

				else if (SW.get().getWorkspace().isResourceActive(d.getResource()))
				{
					//If we're not opened but we are active, use the in-memory snippet
					Debug.log("Copy from in-memory to disk: " + snip.getName());
					// Unlike the fallback above, null user data is kept as null here and only
					// logged.
					source = snip.getUserData();

					if (source == null || source.length() == 0)
					{
						Debug.error("WARNING: Writing out NULL/empty string for snippet source. Let Robin know about it and be prepared to describe reproduction steps.");
					}
				}

				Debug.log("Copied to: " + snippetLoc);
				// Each write goes straight to disk; a failure raised here ends the whole call.
				FileUtil.writeStringToFile(snippetLoc, source);

				if (snippetLoc2 != null)
				{
					Debug.log("Copied to: " + snippetLoc2);
					FileUtil.writeStringToFile(snippetLoc2, source);
				}
			}
		}

		// Removal from the active documents is why these resources count as inactive in later
		// checks.
		for (int i = 0; i < toRemove.size(); i++)
		{
			SW.get().getWorkspace().removeFromActiveDocuments(toRemove.get(i));
		}

		//Make sure all snippets are up-to-date
		for (BaseSnippet s : game.getSnippets())
		{
			// In a temp save, every behavior that is neither open nor active has its saved
			// game-folder file copied into the build folder, so the build sees all sources and not
			// only those in toSave; a failed copy is logged and the rest go on.
			if (!SW.get().getWorkspace().isResourceOpen(s) && !SW.get().getWorkspace().isResourceActive(s) && saveAsTemp)
			{
				File placeA = new File(getSourceLocation(game, s));
				File placeB = new File(getFTempSourceLocation(game, s));

				try
				{
					FileUtil.copy(placeA, placeB);
				}

				catch (Exception e)
				{
					Debug.error(e);
				}
			}
		}
	}

	//---------------------------------------------------------------------

	public static boolean copyAll(Game game, boolean saveAsTemp, boolean incremental)
	{
		// Final copies let the anonymous tasks read the arguments.
		final Game fgame = game;
		final boolean fsaveAsTemp = saveAsTemp;

		// Four worker threads run the conversions. counter is not reset here, only failed.
		ExecutorService taskExecutor = Executors.newFixedThreadPool(4);
		failed = false;

		for(Integer ID : game.getSnippetList().keySet())
		{
			final BaseSnippet s = game.getSnippetList().get(ID);

			if(s == null)
			{
				Debug.log("Snippet " + ID + " does not exist. Skip.");
				continue;
			}

			else if(incremental && SW.get().getApp().getSnippetManager().isCompiled(s))
			{
				Debug.log(s.getName() + " is clean. Skip.");
				continue;
			}

			//Not open, not active, no import changes and its source has already been copied
			else if
			(
				!SW.get().getWorkspace().isResourceOpen(s) &&
				!SW.get().getWorkspace().isResourceActive(s) &&
				!SW.get().getApp().getSnippetManager().needsToCompileImports() &&
				new File(getFTempSourceLocation(fgame, s, true)).exists()
			)
			{
				Debug.log(s.getName() + " is clean (on disk and already copied). Skip.");
				continue;
			}

			// convert returns null on failure, which is recorded as failed under the lock.
			taskExecutor.execute(new Runnable()
			{
			    public void run()
			    {
					String written = convert(fgame, s, fsaveAsTemp, false, fgame.getSnippetList().size());

					// A behavior that did not convert leaves no older code to be built, and is
					// converted again on the next try.
					if(written == null)
					{
						new File(getFTempSourceLocation(fgame, s, true)).delete();
					}

					// The lock keeps concurrent increments from being lost, and the OR makes one
					// failure stick for the rest of the run.
					synchronized(lock)
					{
					    counter++;
					    failed |= written == null;
					}
			    }
			});
		}

		//This prevents further jobs from being added
		taskExecutor.shutdown();
		// Imports are marked compiled once every task is queued and before the tasks finish, so
		// later calls skip unchanged behaviors whose build file exists.
		SW.get().getApp().getSnippetManager().markImportsCompiled();

		try
		{
			// This waits with no practical limit. If interrupted, the error is logged and the
			// method returns whether every behavior was written.
			taskExecutor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
		}

		catch (InterruptedException e)
		{
			Debug.error(e);
		}

		// The result is true only when no task that ran returned null.
		return !failed;
	}

	//---------------------------------------------------------------------

	public static String createActorTemplateFromDesign(String shortClassName, String language, String[] contents)
	{
		try
		{
			// contents must hold six entries: 0 body code, 1 messages, 2 attributes (OBJC only), 3
			// name map (AS3 only), 4 library imports, 5 events. The classname must start with the
			// 8-character prefix: "scripts.Hero" becomes "Hero".
			int prefixLength = SnippetsWriter.SCRIPTS_PACKAGE.length();
			shortClassName = shortClassName.substring(prefixLength); //Remove "scripts."

			InputStream is = null;

            // AS3 uses the .as template; any other language gets the .m template.
            if(language.equals("AS3"))
		    {
		    	is = Loader.getResourceAsStream("res/snippet/as3-design-actor.as");
            }

            else
            {
				is = Loader.getResourceAsStream("res/snippet/as3-design-actor.m");
            }

			//convert it to a string
			String template = new String(FileUtil.readFully(is));

			//fill out blanks & save
			template = template.replaceAll("CLASSNAME", shortClassName);
			// quoteReplacement makes "$" and "\" in generated code literal text instead of group
			// references in replaceAll.
			template = template.replaceAll("MESSAGES", Matcher.quoteReplacement(contents[1]));

			if(language.equals("OBJC"))
			{
				template = template.replaceAll("ATTRIBUTES", Matcher.quoteReplacement(contents[2]));
			}

			if(language.equals("AS3"))
			{
				template = template.replaceAll("NAMEMAP", Matcher.quoteReplacement(contents[3]));
			}

			template = template.replaceAll("LIBRARYIMPORTS", Matcher.quoteReplacement(contents[4]));

			int[] startLines = new int[2];

			//Contents pass
			String substring = template.substring(0, template.indexOf("CONTENTS"));
			int line = 1;
			int i = -1;

			while((i = substring.indexOf("\n", i + 1)) != -1)
			{
				line++;
			}

			// A template without the placeholder makes indexOf return -1 and substring throw,
			// which the catch below turns into null.
			startLines[0] = line;
			template = template.replaceAll("CONTENTS", Matcher.quoteReplacement(contents[0]));

			//Events pass
			substring = template.substring(0, template.indexOf("EVENTS"));
			line = 1;
			int j = -1;

			while((j = substring.indexOf("\n", j + 1)) != -1)
			{
				line++;
			}

			startLines[1] = line;
			template = template.replaceAll("EVENTS", Matcher.quoteReplacement(contents[5]));

			// Starting lines are stored under the short class name only for AS3.
			if(language.equals("AS3"))
			{
				EditArea.startingLine.put(shortClassName, startLines);
			}

			return template;
		}

		catch(Exception e)
		{
			// On any failure the error is logged and null is returned, and convert stores that
			// null as the template text.
			Debug.error(e);
			return null;
		}
	}

	//---------------------------------------------------------------------

	public static String createSceneTemplateFromDesign(String shortClassName, String language, String[] contents)
	{
		try
		{
			// The same steps as the actor builder, using the scene templates, the same contents
			// layout and the same starting-line bookkeeping.
			int prefixLength = SnippetsWriter.SCRIPTS_PACKAGE.length();
			shortClassName = shortClassName.substring(prefixLength); //Remove "scripts."

			InputStream is = null;

            // AS3 uses the .as scene template; any other language gets the .m one.
            if(language.equals("AS3"))
            {
		    	is = Loader.getResourceAsStream("res/snippet/as3-design-scene.as");

            }

            else
            {
				is = Loader.getResourceAsStream("res/snippet/as3-design-scene.m");
            }

			//convert it to a string
			String template = new String(FileUtil.readFully(is));

			//fill out blanks & save
			template = template.replaceAll("CLASSNAME", shortClassName);
			// quoteReplacement keeps "$" and "\" in generated code literal.
			template = template.replaceAll("MESSAGES", Matcher.quoteReplacement(contents[1]));

			if(language.equals("OBJC"))
			{
				template = template.replaceAll("ATTRIBUTES", Matcher.quoteReplacement(contents[2]));
			}

			if(language.equals("AS3"))
			{
				template = template.replaceAll("NAMEMAP", Matcher.quoteReplacement(contents[3]));
			}

			template = template.replaceAll("LIBRARYIMPORTS", Matcher.quoteReplacement(contents[4]));

			// Starting lines are counted the same way: the number of newlines before each
			// placeholder, plus one.
			int[] startLines = new int[2];

			//Contents pass
			String substring = template.substring(0, template.indexOf("CONTENTS"));
			int line = 1;
			int i = -1;

			while((i = substring.indexOf("\n", i + 1)) != -1)
			{
				line++;
			}

			startLines[0] = line;
			template = template.replaceAll("CONTENTS", Matcher.quoteReplacement(contents[0]));

			//Events pass
			substring = template.substring(0, template.indexOf("EVENTS"));
			line = 1;
			int j = -1;

			while((j = substring.indexOf("\n", j + 1)) != -1)
			{
				line++;
			}

			startLines[1] = line;
			template = template.replaceAll("EVENTS", Matcher.quoteReplacement(contents[5]));

			if(language.equals("AS3"))
			{
				EditArea.startingLine.put(shortClassName, startLines);
			}

			return template;
		}

		catch(Exception e)
		{
			// Errors are logged and null is returned to the caller.
			Debug.error(e);
			return null;
		}
	}

	//---------------------------------------------------------------------

	public static String convert(Game game, BaseSnippet s, boolean saveAsTemp, boolean annotate, int total)
	{
		// The short form always converts to AS3.
		return SnippetsWriter.convert(game, s, "AS3", saveAsTemp, annotate, total);
	}

	//---------------------------------------------------------------------

	public static String convert(Game game, BaseSnippet s, String language, boolean saveAsTemp, boolean annotate, int total)
	{
		//Make sure folders exist in case they do not yet
		new File(Locations.getSandboxLocation() + "/build").mkdir();
		new File(Locations.getSandboxLocation() + "/build/code").mkdir();

		//Make sure the new code folder exists as well
		new File(Locations.getFlashGameLocation() + "scripts/").mkdirs();

		// Starts from the build location; for design-mode behaviors that path ends in ".design"
		// and is rewritten below.
		String loc = getBuildLocation(s);

		try
		{
			// An open design editor is verified first so its blocks are checked before XMLToCode
			// turns the stored design into code pieces.
			if(s.isDesignMode())
			{
				long start = System.currentTimeMillis();

				if(SW.get().getWorkspace().isResourceOpen(s))
				{
					AbstractEditorComponent tab = SW.get().getWorkspace().getDocumentForResource(s).getResourceEditor().getEditorComponent();

					if(tab instanceof SnippetDesignTab)
					{
						((SnippetDesignTab) tab).getSnippetDesigner().getEditArea().verify();
					}

					else if(tab instanceof SceneTab)
					{
						((SceneTab) tab).getSnippetDesigner().getEditArea().verify();
					}

					else if(tab instanceof ActorTab)
					{
						((ActorTab) tab).getSnippetDesigner().getEditArea().verify();
					}
				}

				// Element 0 of the code pieces is replaced by the full filled template.
				String[] asJava = EditArea.XMLToCode(s, language, saveAsTemp);

				if(s.isActor())
				{
					asJava[0] = SnippetsWriter.createActorTemplateFromDesign(s.getClassname(), language, asJava);
				}

				else
				{
					asJava[0] = SnippetsWriter.createSceneTemplateFromDesign(s.getClassname(), language, asJava);
				}

				String fileExt = "";

				if(language.equals("AS3"))
				{
					fileExt = ".as";
				}

				else
				{
					fileExt = ".mm";
				}

				// Swaps the ".design" suffix for the language's extension: "scripts/Hero.design"
				// becomes "scripts/Hero.as" for AS3 and "scripts/Hero.mm" otherwise.
				loc = loc.substring(0, loc.length() - ".design".length()) + fileExt;

				Debug.log("Writing Design Snippet to " + loc);
				FileUtil.writeStringToFile(loc, asJava[0]);

				Debug.log(String.format("Took %s ms.", System.currentTimeMillis() - start));
			}

			else
			{
				// Code-mode behaviors are copied from the temp game folder, so that copy must
				// already exist, as copyOpenedSnippetsToDisk writes it during a temp save.
				String ziploc = getTempGameSourceLocation(game, s);

				Debug.log("Copying " + ziploc + " to " + loc);
				FileUtil.copy(new File(ziploc), new File(loc));
			}
		}

		catch(Exception e)
		{
			Debug.error(e);
			// No location tells the caller that nothing was written.
			loc = null;
		}

		//Report progress when converting as part of a batch
		if(total > 1)
		{
			// Progress is posted to the Swing event thread because convert runs on pool threads.
			// The counter is read when the update runs, and the total is padded by 4, so 10
			// behaviors show out of 14.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					SW.get().getApp().getTaskManager().setProgressMessage(String.format(LanguagePack.get().get("test.game.progress1"), counter, (total + 4)));
				}
			});
		}

		return loc;
	}

	//---------------------------------------------------------------------

	public static InputStream getSourceAsStream(BaseSnippet s)
	{
		// Resource paths: design mode gives snippets/<short>.design; arbitrary code uses the full
		// classname under code/; others give snippets/<short> with .mm for mobile projects or .as
		// otherwise.
		String className = s.getClassname();

		int prefixLength = SnippetsWriter.SCRIPTS_PACKAGE.length();

		if(s.isDesignMode())
		{
			return Game.getResourceAsStream("snippets/" + className.substring(prefixLength) + ".design");
		}

		else
		{
			String ext = G.getGame().isMobileProject() ? ".mm" : ".as";

			if(s.isArbitrary())
			{
				return Game.getResourceAsStream("code/" + className + ext);
			}

			else
			{
				return Game.getResourceAsStream("snippets/" + className.substring(prefixLength) + ext);
			}
		}
	}

	//---------------------------------------------------------------------

	public static String getSourceLocation(Game game, BaseSnippet s)
	{
		// Same mapping as getSourceAsStream, rooted at the game's location on disk.
		String className = s.getClassname();

		int prefixLength = SnippetsWriter.SCRIPTS_PACKAGE.length();

		if(s.isDesignMode())
		{
			return Locations.getGameLocation(game) + "/snippets/" + className.substring(prefixLength) + ".design";
		}

		else
		{
			String ext = G.getGame().isMobileProject() ? ".mm" : ".as";

			if(s.isArbitrary())
			{
				return Locations.getGameLocation(game) + "/code/" + className + ext;
			}

			else
			{
				return Locations.getGameLocation(game) + "/snippets/" + className.substring(prefixLength) + ext;
			}
		}
	}

	//---------------------------------------------------------------------

	public static String getTempGameSourceLocation(Game game, BaseSnippet s)
	{
		// Same mapping rooted at the temp game location, with no separator added between it and
		// the folder name.
		String className = s.getClassname();

		int prefixLength = SnippetsWriter.SCRIPTS_PACKAGE.length();

		if(s.isDesignMode())
		{
			return Locations.getTempGameLocation() + "snippets/" + className.substring(prefixLength) + ".design";
		}

		else
		{
			String ext = G.getGame().isMobileProject() ? ".mm" : ".as";

			if(s.isArbitrary())
			{
				return Locations.getTempGameLocation() + "code/" + className + ext;
			}

			else
			{
				return Locations.getTempGameLocation() + "snippets/" + className.substring(prefixLength) + ext;
			}
		}
	}

	//---------------------------------------------------------------------

	public static String getFTempSourceLocation(Game game, BaseSnippet s)
	{
		// Short form of the build-folder lookup, returning the .design path for design-mode
		// behaviors.
		return getFTempSourceLocation(game, s, false);
	}

	//---------------------------------------------------------------------

	public static String getFTempSourceLocation(Game game, BaseSnippet s, boolean alwaysSource)
	{
		// Arbitrary code gets folders from its package name, with blank segments dropped, so
		// "com..util" gives "com/util/"; the folders are created as a side effect and the full
		// classname is the file name.
		String className = s.getClassname();

		int prefixLength = SnippetsWriter.SCRIPTS_PACKAGE.length();

		//alwaysSource returns the source-file path even for design-mode snippets
		if(s.isDesignMode() && !alwaysSource)
		{
			return Locations.getFlashGameLocation() + "scripts/" + className.substring(prefixLength) + ".design";
		}

		else
		{
			String ext = G.getGame().isMobileProject() ? ".mm" : ".as";

			if(s.isArbitrary())
			{
				String[] packageFolders = s.getPackageName().split("\\.");

				String path = "";

				for(int i = 0; i < packageFolders.length; i++)
				{
					if(packageFolders[i].trim().length() > 0)
					{
						path += packageFolders[i] + "/";
					}
				}

				File f = new File(Locations.getFlashGameLocation() + path);
				f.mkdirs();
				Debug.log("ARBITRARY CHECK: " + f.getAbsolutePath() + "/" + className + ext);

				return f.getAbsolutePath() + "/" + className + ext;
			}

			else
			{
				return Locations.getFlashGameLocation() + "scripts/" + className.substring(prefixLength) + ext;
			}
		}
	}

	//---------------------------------------------------------------------

	public static String getBuildLocation(BaseSnippet s)
	{
		// Same mapping as getFTempSourceLocation with alwaysSource false, including creating
		// package folders for arbitrary code.
		String className = s.getClassname();

		int prefixLength = SnippetsWriter.SCRIPTS_PACKAGE.length();

		if(s.isDesignMode())
		{
			return Locations.getFlashGameLocation() + "scripts/" + className.substring(prefixLength) + ".design";
		}

		else
		{
			String ext = G.getGame().isMobileProject() ? ".mm" : ".as";

			if(s.isArbitrary())
			{
				String[] packageFolders = s.getPackageName().split("\\.");

				String path = "";

				for(int i = 0; i < packageFolders.length; i++)
				{
					if(packageFolders[i].trim().length() > 0)
					{
						path += packageFolders[i] + "/";
					}
				}

				File f = new File(Locations.getFlashGameLocation() + path);
				f.mkdirs();
				Debug.log("ARBITRARY CHECK: " + f.getAbsolutePath() + "/" + className + ext);

				return f.getAbsolutePath() + "/" + className + ext;
			}

			else
			{
				return Locations.getFlashGameLocation() + "scripts/" + className.substring(prefixLength) + ext;
			}
		}
	}
}
