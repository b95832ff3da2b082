package callera.sw.editors.scene;

import java.awt.Rectangle;
import java.awt.geom.Area;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callera.sw.editors.scene.select.ActorSelection;
import callera.sw.editors.scene.select.GroupSelection;

/**
 * @internal
 *
 * Model class used to store and access actors in a scene or group of
 * scenes.
 * 
 */
final class ActorLayer
{
    /**
     * Buckets containing actors, referenced by rectangles.
     */
    private HashMap<Rectangle, ArrayList<ActorSelection>> buckets;
    
    /**
     * Bucket size in pixel.
     */
    private int BUCKET_WIDTH = 320;
    /**
     * Height in pixels of each bucket; with BUCKET_WIDTH it sets the grid that refreshBuckets lays
     * over the scene.
     */
    private int BUCKET_HEIGHT = 240;
	
    /**
     * Initializes the actor layer.
     * 
     * @param model Scene model shell.
     */
    public ActorLayer(EditorSceneModel model)
    {
		buckets = new HashMap<Rectangle, ArrayList<ActorSelection>>();
		
		// bucket grid covers the scene's dimensions
		int width = model.getWidth();
		int height = model.getHeight();
		
		// Buckets must exist before any actor is added, because an actor is only ever stored in
		// existing buckets; with an empty map it would be stored nowhere.
		refreshBuckets(width, height);
    }
    
    /**
     * Returns list of all actors in this layer.
     */
    public List<ActorSelection> getActors()
    {
        ArrayList<ActorSelection> toReturn = new ArrayList<ActorSelection>();
        ArrayList<ActorSelection> items;
        
        // An actor stored in several buckets is listed once; the order follows HashMap iteration.
        for(Rectangle r : buckets.keySet())
		{
			items = buckets.get(r);
			
			for(ActorSelection s : items)
			{
                if(!toReturn.contains(s))
                {
                    toReturn.add(s);
                }
			}
		}
		
		return toReturn;
    }
    
    /**
     * Clears and rebuilds all bucket references.
     */
    public void refreshBuckets(int width, int height)
    {
        // Clearing drops every actor reference; actors must be added again after this or they
        // vanish from all queries.
        buckets.clear();
        
        // Partial cells round up, e.g. an 800x600 scene gives ceil(2.5)=3 columns and ceil(2.5)=3
        // rows, so 9 buckets, the last column spanning 640-960. A width or height of 0 gives no
        // buckets.
        int numCols = (int) Math.ceil(width / (double)BUCKET_WIDTH);
        int numRows = (int) Math.ceil(height / (double)BUCKET_HEIGHT);
		
		for(int x = 0; x < numCols; x++)
		{
			for(int y = 0; y < numRows; y++)
			{				
				buckets.put(new Rectangle(x * BUCKET_WIDTH, y * BUCKET_HEIGHT, BUCKET_WIDTH, BUCKET_HEIGHT), new ArrayList<ActorSelection>());
			}
		}
    }
    
    /**
     * Adds an actor to the layer.
     */
    protected void addActorToBuckets(ActorSelection a)
    {
        // getBounds runs first so that getArea reads the actor's current bounds; the actor goes
        // into each bucket its area overlaps.
        Rectangle region = a.getBounds();
        Area area = a.getArea();

        ArrayList<ActorSelection> bucket;

        for(Rectangle r : buckets.keySet())
        {
            if(area.intersects(r))
            {
                bucket = buckets.get(r);

                // Keeps an actor at most once per bucket when it is added again.
                if(!bucket.contains(a))
                {
                    bucket.add(a);
                }
            }
        }
    }
    
    /**
     * Removes an actor from the layer.
     */
    protected void removeFromBuckets(ActorSelection a)
    {
        Rectangle region = a.getBounds();
        Area area = a.getArea();
        
        ArrayList<ActorSelection> bucket;
        
        for(Rectangle r : buckets.keySet())
        {
            if(area.intersects(region))
            {
                bucket = buckets.get(r);
                // Removes one occurrence, which is enough since adding never stores an actor twice
                // in one bucket.
                bucket.remove(a);
            }
        }
    }
    
    /**
     * Adds or re-adds an actor to the layer.
     */
    protected void refreshActor(ActorSelection a)
    {
        // Removal must run first; adding and then removing would leave the actor out of the
        // buckets.
        removeFromBuckets(a);
        addActorToBuckets(a);
    }
    
    /**
     * @internal
     * Adds an actor to the layer.
     */
    protected void addActor(ActorSelection a)
    {
        addActorToBuckets(a);
    }
    
    /**
     * @internal
     * Removes an actor from the layer.
     */
    protected void removeActor(ActorSelection a)
    {
        removeFromBuckets(a);
    }
    
    /**
     * Returns a reference to all actors intersecting the given region.
     * If required, strict inspection verifies if the actor is entirely
     * inside the given region.
     */
    public GroupSelection getActorsInRegion(GroupSelection toReturn, Rectangle region, boolean strict)
    {
        ArrayList<ActorSelection> items;
        boolean result;

        for(Rectangle r : buckets.keySet())
        {
            // Only buckets overlapping the region are scanned.
            if(r.intersects(region))
            {
                items = buckets.get(r);

                for(ActorSelection s : items)
                {
                    if(strict)
                    {
                        // Strict mode needs the whole bounding rectangle inside the region.
                        result = region.contains(s.getBounds());
                    }

                    else
                    {
                        // Loose mode tests the actor's shape area, not just its bounding box.
                        result = s.getArea().intersects(region);
                    }

                    // Skips actors already met in another bucket or already in the passed-in
                    // group; that group is filled in place and returned.
                    if(result && !toReturn.contains(s))
                    {
                        toReturn.addObject(s);
                    }
                }
            }
        }

        return toReturn;
    }
    
    /**
     * Returns a group of all actors intersecting the given region.
     * If required, strict inspection verifies if the actor is entirely
     * inside the given region.
     */
    public GroupSelection getActorsInRegion(Rectangle region, boolean strict)
    {
        return getActorsInRegion(new GroupSelection(), region, strict);
    }
    
    /**
     * Retrieves an actor at the given coordinates, if any.
     */
    public ActorSelection getActorAtPoint(int x, int y, int xLeeway, int yLeeway)
    {
        ArrayList<ActorSelection> items;
        
        Rectangle bounds = null;
        
        for(Rectangle r : buckets.keySet())
        {
            // Rectangle.contains includes the left and top edges but not the right and bottom, so
            // a point lies in at most one bucket.
            if(r.contains(x, y))
            {
                items = buckets.get(r);
            
                for(ActorSelection s : items)
                {
                    bounds = new Rectangle(s.getBounds());
                    bounds.x -= xLeeway;
                    bounds.y -= yLeeway;
                    bounds.width += (2 * xLeeway);
                    bounds.height += (2 * yLeeway);

                    // The first actor in bucket insertion order whose area, or whose bounds widened
                    // by a leeway, holds the point wins.
                    if(s.getArea().contains(x,y) || ((xLeeway != 0 || yLeeway != 0) && bounds.contains(x, y)))
                    {
                        return s;
                    }   
                }
            }
        }        
        
        // Also reached for points outside the bucket grid.
        return null;
    }
    
    /**
     * Retrieves actors intersecting the given point in space.
     * A group selection is returned.
     */
    public GroupSelection getActorsAtPoint(int x, int y)
    {
        GroupSelection g = new GroupSelection();
    
        ArrayList<ActorSelection> items;
        
        for(Rectangle r : buckets.keySet())
        {
            if(r.contains(x, y))
            {
                items = buckets.get(r);
            
                for(ActorSelection s : items)
                {
                    if(s.getArea().contains(x, y))
                    {
                        // Unlike getActorAtPoint, every actor under the point is collected.
                        g.addObject(s);
                    }
                }
            }
        }
        
        return g;
    }
}
