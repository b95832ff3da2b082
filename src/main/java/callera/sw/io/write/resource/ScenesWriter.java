/*
 * Writes the scenes.xml index that lists each non-null scene's id, name and description, then
 * saves every open scene editor either to the game's own folder or to the temporary game location
 * used for testing. writeAll and writeAllToTemp both call the private write method. That method
 * builds and writes the index first and only then walks the open documents, so a failure while
 * building the index skips every scene save. rebuildScenes asks the user first, then calls
 * rebuildSceneXML, which recreates the index from the numbered scene files on disk, and restarts
 * the app only if that succeeds.
 */
package callera.sw.io.write.resource;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import callera.core.lib.Game;
import callera.core.lib.io.IO;
import callera.core.lib.scene.SceneModel;
import callera.sw.SW;
import callera.sw.app.App;
import callera.sw.app.doc.CalleraDoc;
import callera.sw.editors.scene.SceneEditor;
import callera.sw.editors.scene.SceneTab;
import callera.sw.io.write.XMLBuilder;
import callera.sw.loc.LanguagePack;
import callera.sw.util.FileUtil;
import callera.sw.util.Locations;
import callera.sw.util.UI;
import callera.sw.util.debug.Debug;
import callera.sw.util.dg.MessageDialog;

public final class ScenesWriter 
{
	/**
	 * Loaded once in the static block and used only for the prompt and dialog text in
	 * rebuildScenes.
	 */
	public static LanguagePack lang;
	
	static 
	{
		lang = LanguagePack.get();
	}
	
	public static void writeAll(Set<CalleraDoc> toWrite, Game game)
	{
		write(false, false, toWrite, game);
	}
	
	public static void writeAllToTemp(Set<CalleraDoc> toWrite, Game game)
	{
		write(false, true, toWrite, game);
	}
	
	//saveAsTemp = Save to the temporary game location instead of the game's own location
	private static void write(boolean saveToMemory, boolean saveAsTemp, Set<CalleraDoc> toWrite, Game game)
	{
		try 
	    {            			
			Document document = XMLBuilder.createDocument();
			Element root = document.createElement("scenes");
			
	    	// Null entries in the game's scene list are logged and left out, so the index lists
	    	// only real scenes.
	    	for(SceneModel m : game.getScenes())
	    	{	
	    		if(m == null)
	    		{
	    			Debug.log("Encountered null scene.");
	    			continue;
	    		}
	    		
	    		Element scene = document.createElement("scene"); 
	    		
	    		scene.setAttribute("id", "" + m.getID());
	    		scene.setAttribute("name", m.getName());    
	    		scene.setAttribute("desc", m.getDescription());
	    		// The format value matches the one rebuildSceneXML writes, so both paths produce
	    		// the same kind of entry.
	    		scene.setAttribute("format", "1.0");
		    	
	    		root.appendChild(scene);
	    	} 
	    	
	    	document.appendChild(root);
	    	
	    	String loc = Locations.getGameLocation(game) + "/scenes/scenes.xml";
	    	
	    	if(saveAsTemp)
	    	{
	    		// mkdir creates only the last folder and returns false if it already exists, so
	    		// repeating the call is harmless.
	    		loc = Locations.getTempGameLocation() + "/scenes/scenes.xml";
	    		
	    		new File(Locations.getTempGameLocation() + "/scenes/").mkdir();
	    	}
	    	
	    	XMLBuilder.finishDocument(document, loc);
	    	
	    	// The set is copied into a list so it can be walked by index; null entries are logged
	    	// and skipped.
	    	ArrayList<CalleraDoc> docs = new ArrayList<CalleraDoc>();
	    	
	    	for(CalleraDoc d : toWrite)
	    	{
	    		docs.add(d);
	    	}
	    	
	    	for(int i = 0; i < docs.size(); i++)
		   	{
		   		CalleraDoc d = docs.get(i);
		   		
		   		if(d == null)
		   		{
		   			Debug.log("Could not save out opened scene.");
		   			continue;
		   		}
		   		
		   		// Each document has its own try, so one scene that fails to save is logged and the
		   		// rest still get written.
		   		try 
				{
		   			// Only documents edited by a SceneEditor are saved here; anything else in the
		   			// set is ignored.
		   			if(d.getResourceEditor() instanceof SceneEditor)
		   			{
		   				if(saveAsTemp)
		   				{
		   					SceneTab tab = (SceneTab) ((SceneEditor) d.getResourceEditor()).getEditorComponent();
		   					tab.saveToTemp();
		   					Debug.log("(For Testing Game) Writing out Scene " + d.getName());
		   				}
		   				
		   				else
		   				{
		   					SW.get().getWorkspace().saveResourceToDisk(d);
		   					Debug.log("Writing out Scene " + d.getName());
		   				}
		   			}
				} 
				
				catch(Exception e) 
				{
					Debug.error("Could not write out scene: " + d.getName());
					Debug.error(e);
				}
		   	}
	    } 
		
		catch(Exception e)
		{
			// Any failure while building or writing the index shows this dialog and logs the
			// error.
			new MessageDialog("Error", "Could not save scenes.", 
					"Generate logs and post to the forums.");

			Debug.error(e);
		}
	}
	
	//Asks to rebuild scenes.xml from the scene files, then restarts
	public static void rebuildScenes(String gameName)
	{
		int result = UI.showYesCancelPrompt
		(
			lang.get("error.scene.recover"), 
			lang.get("error.scene.recover.restart"), 
			lang.get("globals.yes"),
			lang.get("globals.cancel")
		);
		
		// Only a yes answer continues, and the app restarts only after a successful rebuild.
		if(UI.choseYes(result))
		{
			if(rebuildSceneXML(gameName))
			{
				new MessageDialog("", "", lang.get("globals.confirmupdate"));
				App.restart();
			}
			
			else
			{
				new MessageDialog(lang.get("globals.error"), lang.get("error.scene.recover"), "Generate logs and post to the forums.");
			}
		}		
	}
	
	/**
	 * Rebuilds scenes.xml from the numbered scene files in the game's scenes directory. Errors are
	 * only logged, not shown; false tells the caller that the rebuild failed.
	 */
	public static boolean rebuildSceneXML(String gameName)
	{
		try
		{	
			File sfile = new File(Locations.getGameDirectory(gameName) + "/" + "scenes/", "scenes.xml");
			
			// The old index is deleted before the rebuild, so if a later step throws, no index is
			// left and false is returned.
			FileUtil.delete(sfile);
			
			Document document = XMLBuilder.createDocument();
			Element root = document.createElement("scenes");
			
			File sdir = new File(Locations.getGameDirectory(gameName) + "/" + "scenes/");
			// listFiles returns null when the path is not a directory; the loop then throws, which
			// is caught below as a failure.
			File[] files = sdir.listFiles();
			
			for(File f : files)
			{
				// Only names made entirely of digits plus .xml match, such as "12.xml", so
				// scenes.xml itself is never read back in.
				if(f.getName().matches("^\\d+\\.xml$"))
				{
					Debug.log("Restoring Scene " + f.getName());
					Element scene = document.createElement("scene"); 
					
					Element sroot = IO.readXMLFile(f);
					
					// The id and name come from the root element of each scene file, and the
					// description is left empty because it is not read. Entries follow the order
					// of listFiles, which is not guaranteed to be sorted.
					scene.setAttribute("id", "" + sroot.getAttribute("id"));
		    		scene.setAttribute("name", sroot.getAttribute("name"));    
		    		scene.setAttribute("desc", "");
		    		scene.setAttribute("format", "1.0");
			    	
		    		root.appendChild(scene);
				}
			}
			
			document.appendChild(root);
			
			String loc = Locations.getGameDirectory(gameName) + "/" + "scenes/" + "scenes.xml";
			
			XMLBuilder.finishDocument(document, loc);
			
		}
		catch(Exception ex)
		{
			Debug.error(ex);
			return false;
		}	
		
		return true;
	}
}
