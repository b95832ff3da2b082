/*
 * Writes the game's resource listing, resources/data.xml, as a "pack" document with one element
 * per resource. Before a real save it backs up the current listing when that file is valid XML. It
 * adds the resources of new, unsaved open documents to the game's ResourceList and saves each
 * resource whose editor is active or open. It writes every resource through IO.write, and on a
 * temp save removes the added resources from the list afterwards. Per-resource failures are logged
 * and reported together in one dialog at the end.
 */
package callera.sw.io.write;

import java.io.File;
import java.util.HashSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import callera.core.engine.actor.IActorType;
import callera.core.lib.AbstractResource;
import callera.core.lib.Game;
import callera.core.lib.Resource;
import callera.core.lib.ResourceList;
import callera.core.lib.io.IO;
import callera.core.lib.scene.SceneModel;
import callera.sw.SW;
import callera.sw.app.doc.CalleraDoc;
import callera.sw.app.doc.Workspace;
import callera.sw.data.EditableSprite;
import callera.sw.util.FileUtil;
import callera.sw.util.Locations;
import callera.sw.util.Util;
import callera.sw.util.debug.Debug;
import callera.sw.util.dg.MessageDialog;

public final class ResourcePackWriter
{    
    public static void write(boolean saveAsTemp, Game game, int ID)
    {        
    	writeResourcesFile(saveAsTemp, game, ID);
    }

    public static void writeResourcesFile(boolean saveAsTemp, Game game, int ID)
    {
    	try
    	{
            // The backup is made only on a real save, and only when the current listing parses as
            // XML, so a broken listing never replaces an existing .bak.
            if(!saveAsTemp)
            {
                try
                {
                    if(IO.isValidXML(Locations.getGameLocation(game) + "/resources/data.xml"))
                    {
                        FileUtil.copy(Locations.getGameLocation(game) + "/resources/data.xml", Locations.getGameLocation(game) + "/resources/data.xml.bak");
                    }
                }
                
                catch(Exception e)
                {
                    Debug.error("Could not save backup of resource listing.");
                    Debug.error(e);
                }
            }
        }
        
        catch(Exception e)
        {
            Debug.error("Could not save backup of resource listing.");
            Debug.error(e);
        }
    	        
        boolean errored = false;
        Workspace w = SW.get().getWorkspace();
            
        try
        {        
            Document document = XMLBuilder.createDocument();            
            Element root = document.createElement("pack");
        
            ResourceList pack = game.getResources();            
            
            //Load up all opened, but not saved resources
            //and add them to the listing.
            HashSet<CalleraDoc> newDocs = new HashSet<CalleraDoc>();
            
            // New documents whose resource is a Resource are added to the game's list so they
            // appear in the listing. An actor type's sprite is added with it. newDocs records
            // these documents so a temp save can take them out again below.
            for(CalleraDoc doc : w.getAllOpenedDocuments())
            {
                try
                {
                    if(doc.isNew())
                    {
                    	if(doc.getResource() instanceof Resource)
	                    {
	                        newDocs.add(doc);
	                        pack.addResource((Resource) doc.getResource());
	                        
	                        if(doc.getResource() instanceof IActorType)
	                        {
	                        	pack.addResource(((IActorType) doc.getResource()).getSprite());
	                        }
	                    }
                    }
                }
                
                catch(Exception e)
                {
                    Debug.error("Could not write out opened resource: " + doc);
                    Debug.error(e);
                }
            }
            
            for(AbstractResource r : Util.sortList(pack.getResources()))
            {   
            	// Null entries are logged and skipped without marking the save as errored.
            	if(r == null)
            	{
            		Debug.error("Attempted to write out null resource.");
            		continue;
            	}
            	
                try
                {                    
                	//Save resources that are open in an editor.
                	
                	if(w.isResourceActive(r) && !(r instanceof EditableSprite))
                    {   
                    	CalleraDoc doc = w.getActiveDocumentForResource(r);
                        
                    	if(saveAsTemp && doc.isOpen())
                    	{
                    		doc.getResourceEditor().getEditorComponent().save(true);
                    	}
                    	
                    	else
                    	{
                    		w.saveResourceToDisk(doc);
                    	}
                    	
                    	// After a real save the document is marked clean and dropped from the
                    	// active list. Actor types and scenes are the exception and stay tracked.
                    	if(!saveAsTemp && !(doc.getResource() instanceof IActorType) && !(doc.getResource() instanceof SceneModel))
                    	{
	                    	doc.markAsClean();
	                    	w.removeFromActiveDocuments(doc);
                    	}
                    }                      
                	
                	else if(w.isResourceOpen(r) && !(r instanceof EditableSprite))
                	{
                		CalleraDoc doc = w.getDocumentForResource(r);
                	                    
                		if(saveAsTemp)
                    	{
                    		doc.getResourceEditor().getEditorComponent().save(true);
                    	}
                    	
                    	else
                    	{
                    		w.saveResourceToDisk(doc);
                    	}
                        
                		if(!saveAsTemp && !(doc.getResource() instanceof IActorType) && !(doc.getResource() instanceof SceneModel))
                    	{
	                    	doc.markAsClean();	                    	
	                    	w.removeFromOpenedDocuments(doc);
	                    }
                	}
                    
                    //Get properties of resource and write to doc
                	IO.WriteType type = IO.WriteType.TO_DISK;
            		
            		// A temp save writes each entry in sandbox form, and a real save writes it in
            		// disk form.
            		if(saveAsTemp)
            		{
            			type = IO.WriteType.TO_SANDBOX;
            		}
            		
                	// The cast to Resource throws for any other resource type. The catch below
                	// then logs it, skips it and sets errored.
                	Element node = IO.write(document, game, (Resource) r, ((Resource) r).getReferenceCopy(), type, r.getID());                			
                
	                //Append resource node to the root node
            		if(node != null)
            		{
	            		root.appendChild(node);
            		}            		
	                
            		else
            		{
            			Debug.error("Can't write out resource. Unsupported type.");
            		}
                }
                
                catch(Exception e)
                {
                	Debug.error("Can't write out resource. Skipping: " + r);
                    Debug.error(e);      
                    errored = true;
                }
            }
            
            if(saveAsTemp)
            {
            	// Only on a temp save are the added resources removed by ID, and an actor type's
            	// sprite with them. They stay in the temp listing but leave the game's
            	// ResourceList as it was before this call. On a real save they remain in the list.
            	for(CalleraDoc doc : newDocs)
            	{
            		if(doc == null)
            		{
            			Debug.error("Could not remove resource from listing because it's null.");            			
            			continue;            			
            		}
            		
            		try
            		{
            			pack.removeResource(doc.getResource().getID());
            			
            			if(doc.getResource() instanceof IActorType)
            			{
            				pack.removeResource(((IActorType) doc.getResource()).getSprite().getID());
            			}
            		}
            		
            		catch(Exception e)
            		{
            			Debug.error("Could not remove resource from listing: " + doc);
            			Debug.error(e);
            		}
            	}
            }
            
            //Append the root node to the document
            document.appendChild(root);            
            
            String folder = "resources";            
            
            //Where to save file            
            String loc = Locations.getGameLocation(game) + "/" + folder + "/data.xml";
            // mkdir makes a single level, so the game folder must already exist. The game folder's
            // resources directory is created even on a temp save.
            new File(Locations.getGameLocation(game) + "/" + folder).mkdir();
            
            if(saveAsTemp)
            {
                loc = Locations.getTempGameLocation() + "/" + folder + "/data.xml";
                new File(Locations.getTempGameLocation() + "/" + folder).mkdir();
            }

            //Write file to disk
            XMLBuilder.finishDocument(document, loc);                
        }
        
        catch(Exception e)
        {                
            Debug.error(e);    
            new MessageDialog("Error", "Could not save Resource Listing", "Close and reopen the game. If that fails, mention this error on the forums and post up your logs and a ZIP of your game.");     
            // This catch already shows its own dialog, so errored is cleared to keep the second
            // dialog below from appearing as well.
            errored = false;
        }
        
        // errored is set only when an individual resource throws inside the write loop.
        if(errored)
        {
        	new MessageDialog("Error", "Could not save one or more resources.", "Close and reopen the game. If that fails, mention this error on the forums and post up your logs and a ZIP of your game.");
        }                
    }
}
