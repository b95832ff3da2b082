/*
 * Saves a game to disk, either directly through saveGame or wrapped in a SaveGameTask that save
 * hands to the application's task manager. For a temp save, saveGame first seeds the temp location
 * by copying the whole game folder when no game.xml is there yet. If the target folder exists, it
 * writes the game file, the kit file for kits, resources.xml, the resource pack listing, scenes
 * and snippets in that order, then the block favorites on a real save. Otherwise it creates the
 * folder layout, empty pack listings and a default set of collision shapes, then calls itself
 * again as a non-temp save so the in-place branch writes everything.
 */
package callera.sw.io.write;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Set;

import callera.core.api.Vec2;
import callera.core.engine.shapes.ShapeEntry;
import callera.core.lib.Game;
import callera.core.physics.util.PolygonDef;
import callera.sw.SW;
import callera.sw.app.callbacks.AppCallback;
import callera.sw.app.doc.CalleraDoc;
import callera.sw.app.doc.Workspace;
import callera.sw.app.tasks.SaveGameTask;
import callera.sw.editors.snippet.designer.FavoriteManager;
import callera.sw.io.write.resource.ScenesWriter;
import callera.sw.io.write.resource.SnippetsWriter;
import callera.sw.util.FileUtil;
import callera.sw.util.Locations;
import callera.sw.util.debug.Debug;

public final class MasterWriter 
{           
	/**
	 * Wraps the arguments in a SaveGameTask and passes it to the task manager. A null callback
	 * leaves the task's callback unset.
	 */
	public static void save(Set<CalleraDoc> toSave, boolean writeSnippets, boolean saveAsTemp, Game game, Workspace tabbedPane, AppCallback callback)
	{
		SaveGameTask task = new SaveGameTask(toSave, writeSnippets, saveAsTemp, game, tabbedPane);
		
		if(callback != null)
		{
			task.setCallback(callback);
		}
		
		SW.get().getApp().getTaskManager().run(task);        		
	}
	
    /**
     * Returns the snippet writer's result for an existing folder and false when an exception
     * reaches a catch here or the new game folder cannot be made. For a new game it returns the
     * result of the recursive save. tabbedPane is only passed on to that recursive call.
     */
    public static boolean saveGame(Set<CalleraDoc> toSave, boolean writeSnippets, boolean saveAsTemp, Game game, Workspace tabbedPane)
    {        			
    	// When the temp folder already holds game.xml, url keeps this value even on a temp save.
    	// It then only serves the existence check below, because each writer picks the temp
    	// location itself from saveAsTemp.
    	String url = Locations.getGameLocation(game);
		
		if(!saveAsTemp)
		{
			// Only a real save calls removeDeletedResources; a temp save skips it.
			SW.get().getWorkspace().removeDeletedResources();
		}
		
		//If the temp folder holds no game yet, copy the whole game folder over to it first.
        if(saveAsTemp)
        {
        	String oldUrl = url;
        	
        	Debug.error("Possibly copying over files.");
        	
        	// game.xml in the temp location is the marker that the copy has already happened. A
        	// failed copy is only logged and the save carries on with url pointing at the temp
        	// location.
        	if(!new File(Locations.getTempGameLocation() + "/game.xml").exists())
        	{
				url = Locations.getTempGameLocation();
				
				try
				{
					FileUtil.copyDirectory(new File(oldUrl), new File(url));
				}			
				catch(Exception e)
				{
					Debug.error(e);
				}
        	}
        }                
        
        // An existing folder means the game already has its layout, so every file is rewritten in
        // place.
        if(new File(url).exists())
        {
	        Debug.log("Save in place. Temp: " + saveAsTemp);        
	        
	        try
	        {
	        	// The game center is saved first, and only when the app has one.
	        	if(SW.get().getApp().getGameCenter() != null)
	        	{
	        		SW.get().getApp().getGameCenter().save();
	        	}
	        	
	            GameFileWriter.write(saveAsTemp, false, game);    
	            
	            // kit.xml is written only for games flagged as kits.
	            if(game.isKit())
	            {
	                KitFileWriter.write(saveAsTemp, game); 
	            }
	            
	            ResourceFileWriter.write(saveAsTemp, game);          
	            
	            Debug.log("Writing out local resources.");            
	            // The 1 is the same id as the single pack entry that ResourceFileWriter puts in
	            // resources.xml.
	            ResourcePackWriter.write(saveAsTemp, game, 1);
	                        
	            Debug.log("Writing out scenes.");            
	            // Temp saves send scenes through writeAllToTemp, and real saves through writeAll.
	            if(saveAsTemp)
	            	ScenesWriter.writeAllToTemp(toSave, game);
	            else
	            	ScenesWriter.writeAll(toSave, game);
	            
	            Debug.log("Copying over snippets.");
	            // The kit, resource and pack writers catch and log their own errors. The return
	            // value therefore comes from the snippet writer, unless an exception reaches the
	            // catch below.
	            boolean success = SnippetsWriter.write(toSave, writeSnippets, saveAsTemp, true, game);
	                            
	            // Both game and global block favorites are saved only on a real save, so a temp
	            // save leaves them untouched on disk.
	            if(!saveAsTemp)
	            {
	            	Debug.log("Saving block favorites.");
	            	FavoriteManager.getGameFavorites().save();
	            	FavoriteManager.getGlobalFavorites().save();
	            }  	               
	            
	            Debug.log("Done writing game.");
	            return success;
	        }	        
	        
	        catch(Exception e)
	        {
	            Debug.error(e);
	            return false;
	        }
        }
        
        else
        {                                        
            // New-game branch: build the folder layout and default data here. The recursive call
            // at the end uses saveAsTemp false and writeSnippets false, and it finds the folder
            // present, so it takes the in-place branch above.
            Debug.log("Saving a new game.");
            
            try
            {                                
                // mkdir creates a single level, so the game folder must exist before its
                // subfolders are made. A game folder that cannot be made fails the save, since
                // the save below would find it missing again; the other results are not checked.
                if(!new File(url).mkdir())
                {
                	return false;
                }
                new File(url + "/resources/").mkdir();   
                new File(url + "/linked/").mkdir();                               
                new File(url + "/scenes/").mkdir();
                new File(url + "/snippets/").mkdir();                         
  
            	try
            	{
            		// Both data.xml listings start as an empty pack element. A failure to write
            		// them is only logged, and creation goes on.
            		String defaultPack = 
            				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                    		"<pack/>";
            		
                	try(OutputStream out = new FileOutputStream(url + "/" + "resources/data.xml"))
                	{
                		out.write(new String(defaultPack).getBytes());
                	}
                	
    				try(OutputStream out = new FileOutputStream(url + "/linked/data.xml"))
    				{
    					out.write(new String(defaultPack).getBytes());
    				}
            	}
            	
            	catch(Exception e)
            	{
            		Debug.error(e);
            	}
                
                game.loadNew();
                      
                //Default collision shapes in unit coordinates
                PolygonDef square = new PolygonDef();
                // Vertices lie in the unit square from (0,0) to (1,1), and 0.5 marks the middle of
                // an edge. Shapes named 30 rise half a unit across a full unit, e.g. tri30L runs
                // from (0,0.5) to (1,1). Shapes named 60 rise a full unit across half a unit, e.g.
                // tri60L runs from (0,0) to (0.5,1).
                square.addVertex(new Vec2(0,0));
                square.addVertex(new Vec2(0,1));
                square.addVertex(new Vec2(1,1));
                square.addVertex(new Vec2(1,0));
                
                PolygonDef tri45L = new PolygonDef();
                tri45L.addVertex(new Vec2(1,0));
                tri45L.addVertex(new Vec2(0,1));
                tri45L.addVertex(new Vec2(1,1));
                
                PolygonDef tri45R = new PolygonDef();
                tri45R.addVertex(new Vec2(0,0));
                tri45R.addVertex(new Vec2(0,1));
                tri45R.addVertex(new Vec2(1,1));
                
                PolygonDef tri45LI = new PolygonDef();
                tri45LI.addVertex(new Vec2(0,0));
                tri45LI.addVertex(new Vec2(0,1));
                tri45LI.addVertex(new Vec2(1,0));
                
                PolygonDef tri45RI = new PolygonDef();
                tri45RI.addVertex(new Vec2(0,0));
                tri45RI.addVertex(new Vec2(1,1));
                tri45RI.addVertex(new Vec2(1,0));
                
                PolygonDef tri30L = new PolygonDef();
                tri30L.addVertex(new Vec2(0,0.5f));
                tri30L.addVertex(new Vec2(0,1));
                tri30L.addVertex(new Vec2(1,1));
                
                PolygonDef tri30R = new PolygonDef();
                tri30R.addVertex(new Vec2(0,1));
                tri30R.addVertex(new Vec2(1,1));
                tri30R.addVertex(new Vec2(1,0.5f));
                
                PolygonDef tri302L = new PolygonDef();
                tri302L.addVertex(new Vec2(0,0));
                tri302L.addVertex(new Vec2(0,1));
                tri302L.addVertex(new Vec2(1,1));
                // The four-vertex shapes are the unit square with one triangle cut away. For
                // example, tri302L drops the triangle (0,0), (1,0.5), (1,0) below the line from
                // (0,0) to (1,0.5).
                tri302L.addVertex(new Vec2(1,0.5f));
                
                PolygonDef tri302R = new PolygonDef();
                tri302R.addVertex(new Vec2(0,0.5f));
                tri302R.addVertex(new Vec2(0,1));
                tri302R.addVertex(new Vec2(1,1));
                tri302R.addVertex(new Vec2(1,0));
                
                PolygonDef tri30LI = new PolygonDef();
                tri30LI.addVertex(new Vec2(0,0));
                tri30LI.addVertex(new Vec2(0,0.5f));
                tri30LI.addVertex(new Vec2(1,0));
                
                PolygonDef tri30RI = new PolygonDef();
                tri30RI.addVertex(new Vec2(0,0));
                tri30RI.addVertex(new Vec2(1,0.5f));
                tri30RI.addVertex(new Vec2(1,0));
                
                PolygonDef tri302LI = new PolygonDef();
                tri302LI.addVertex(new Vec2(0,0));
                tri302LI.addVertex(new Vec2(0,1));
                tri302LI.addVertex(new Vec2(1,0.5f));
                tri302LI.addVertex(new Vec2(1,0));
                
                PolygonDef tri302RI = new PolygonDef();
                tri302RI.addVertex(new Vec2(0,0));
                tri302RI.addVertex(new Vec2(0,0.5f));
                tri302RI.addVertex(new Vec2(1,1));
                tri302RI.addVertex(new Vec2(1,0));
                
                PolygonDef tri60L = new PolygonDef();
                tri60L.addVertex(new Vec2(0,0));
                tri60L.addVertex(new Vec2(0,1));
                tri60L.addVertex(new Vec2(0.5f,1));
                
                PolygonDef tri60R = new PolygonDef();
                tri60R.addVertex(new Vec2(0.5f,1));
                tri60R.addVertex(new Vec2(1,1));
                tri60R.addVertex(new Vec2(1,0));
                
                PolygonDef tri602L = new PolygonDef();
                tri602L.addVertex(new Vec2(0,0));
                tri602L.addVertex(new Vec2(0,1));
                tri602L.addVertex(new Vec2(1,1));
                tri602L.addVertex(new Vec2(0.5f,0));
                
                PolygonDef tri602R = new PolygonDef();
                tri602R.addVertex(new Vec2(0.5f,0));
                tri602R.addVertex(new Vec2(0,1));
                tri602R.addVertex(new Vec2(1,1));
                tri602R.addVertex(new Vec2(1,0));
                
                PolygonDef tri60LI = new PolygonDef();
                tri60LI.addVertex(new Vec2(0,0));
                tri60LI.addVertex(new Vec2(0,1));
                tri60LI.addVertex(new Vec2(0.5f,0));
                
                PolygonDef tri60RI = new PolygonDef();
                tri60RI.addVertex(new Vec2(0.5f,0));
                tri60RI.addVertex(new Vec2(1,1));
                tri60RI.addVertex(new Vec2(1,0));
                
                PolygonDef tri602LI = new PolygonDef();
                tri602LI.addVertex(new Vec2(0,0));
                tri602LI.addVertex(new Vec2(0,1));
                tri602LI.addVertex(new Vec2(0.5f,1));
                tri602LI.addVertex(new Vec2(1,0));
                
                PolygonDef tri602RI = new PolygonDef();
                tri602RI.addVertex(new Vec2(0,0));
                tri602RI.addVertex(new Vec2(0.5f,1));
                tri602RI.addVertex(new Vec2(1,1));
                tri602RI.addVertex(new Vec2(1,0));
                
                // Each entry starts with ID -1, and addCollisionShape replaces it with the shape
                // list's next ID. The call order below therefore fixes the IDs: Square gets the
                // first, "Tri 45R" the next, and so on. The shapes are registered under the quoted
                // labels.
                addCollisionShape(game, new ShapeEntry(-1, "Square", square));
                addCollisionShape(game, new ShapeEntry(-1, "Tri 45R", tri45R));
                addCollisionShape(game, new ShapeEntry(-1, "Tri 45L", tri45L));
                addCollisionShape(game, new ShapeEntry(-1, "Tri 45R Inv", tri45LI));
                addCollisionShape(game, new ShapeEntry(-1, "Tri 45L Inv", tri45RI));
                addCollisionShape(game, new ShapeEntry(-1, "Tri 30R", tri30R));
                addCollisionShape(game, new ShapeEntry(-1, "Tri 30L", tri30L));
                addCollisionShape(game, new ShapeEntry(-1, "Tri 30-2R", tri302R));
                addCollisionShape(game, new ShapeEntry(-1, "Tri 30-2L", tri302L));
                addCollisionShape(game, new ShapeEntry(-1, "Tri 30R Inv", tri30RI));
                addCollisionShape(game, new ShapeEntry(-1, "Tri 30L Inv", tri30LI));
                addCollisionShape(game, new ShapeEntry(-1, "Tri 30-2R Inv", tri302RI));
                addCollisionShape(game, new ShapeEntry(-1, "Tri 30-2L Inv", tri302LI));
                addCollisionShape(game, new ShapeEntry(-1, "Tri 60R", tri60R));
                addCollisionShape(game, new ShapeEntry(-1, "Tri 60L", tri60L));
                addCollisionShape(game, new ShapeEntry(-1, "Tri 60-2R", tri602R));
                addCollisionShape(game, new ShapeEntry(-1, "Tri 60-2L", tri602L));
                addCollisionShape(game, new ShapeEntry(-1, "Tri 60R Inv", tri60RI));
                addCollisionShape(game, new ShapeEntry(-1, "Tri 60L Inv", tri60LI));
                addCollisionShape(game, new ShapeEntry(-1, "Tri 60-2R Inv", tri602RI));
                addCollisionShape(game, new ShapeEntry(-1, "Tri 60-2L Inv", tri602LI));
                
                //Finish up... write to disk                         
                return saveGame(toSave, false, false, game, tabbedPane);    
            }
            
            catch(Exception e)
            {
                Debug.error(e);
                return false;
            }
        }
    }
    
    /**
     * Takes one ID from nextShapeID and uses it both as the key in the shapes map and as the
     * entry's own ID, so the two always agree for shapes added here.
     */
    public static void addCollisionShape(Game game, ShapeEntry s)
    {
        int ID = game.getShapeList().nextShapeID();
        game.getShapeList().shapes.put(ID, s);
        s.setID(ID); 
    }
}
