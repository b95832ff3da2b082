/*
 * Serialises the game's kit properties into a "kit" XML document with one "p" element per entry,
 * holding the key as name and the value's text as value. It then writes the document as kit.xml in
 * the game folder, or in the temp game folder for a temp save. Exceptions are logged through Debug
 * and not rethrown, so callers get no failure signal.
 */
package callera.sw.io.write;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import callera.core.lib.Game;
import callera.sw.util.Locations;
import callera.sw.util.debug.Debug;

public final class KitFileWriter 
{       
    public static void write(boolean saveAsTemp, Game game)
    {
        try
        {
            Document document = XMLBuilder.createDocument();
            
            Element root = document.createElement("kit");
            
            for(String key : game.getKitProperties().keySet())
            {
                Element p = document.createElement("p");
                p.setAttribute("name", key);
                // Concatenating with "" turns any value into its string form, so a null value is
                // written as the text "null".
                p.setAttribute("value", game.getKitProperties().get(key) + "");
                root.appendChild(p);
            }
            
            //Append the root node to the document
            document.appendChild(root);            
            
            //Where to save file       
            String gameFile = "/kit.xml";                      
            String loc = Locations.getGameLocation(game) + gameFile;
            if(saveAsTemp)
                loc = Locations.getTempGameLocation() + gameFile;
            
            //Write file to disk
            XMLBuilder.finishDocument(document, loc);
        }
        
        catch(Exception e)
        {
            Debug.error(e);
        }
    }   
}
