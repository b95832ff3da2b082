/*
 * Writes resources.xml with a fixed listing: a "resources" root holding one "pack" element with id
 * 1 and name default, whatever the game contains. The game argument only chooses the target
 * folder, which is the game folder or, for a temp save, the temp game folder. Errors are logged
 * through Debug and not thrown.
 */
package callera.sw.io.write;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import callera.core.lib.Game;
import callera.sw.util.Locations;
import callera.sw.util.debug.Debug;

public final class ResourceFileWriter 
{       
    public static void write(boolean saveAsTemp, Game game)
    {
        try
        {
            Document document = XMLBuilder.createDocument();
            
            Element root = document.createElement("resources");
            
            Element pack = document.createElement("pack");
            pack.setAttribute("id", "1");
            pack.setAttribute("name", "default");
            root.appendChild(pack);
            
            //Append the root node to the document
            document.appendChild(root);            
            
            //Where to save file       
            String loc = Locations.getGameLocation(game) + "/resources.xml";            
            if(saveAsTemp)
                loc = Locations.getTempGameLocation() + "/resources.xml";
            
            //Write file to disk
            XMLBuilder.finishDocument(document, loc);
        }
        
        catch(Exception e)
        {
            Debug.error(e);
        }
    }
}
