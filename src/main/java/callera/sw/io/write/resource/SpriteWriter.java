/*
 * Turns an editable sprite into a sprite element with one anim child per animation, each holding
 * frame layout, origin, per-frame durations and collision shapes, and writes each animation's
 * frames as a one-row PNG strip. write reads the write type to decide whether output goes to the
 * sandbox cache or to disk. It writes strips only when the matching dirty flag is set and clears
 * that flag afterwards. For share writes it also copies the strips stored under the resource's
 * original ID to the share location. writeFullSpriteSheet stacks all animations into one image,
 * and convertShapeToString encodes a shape as a tag name plus comma-separated data.
 */
package callera.sw.io.write.resource;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import callera.core.api.Reference;
import callera.core.api.Vec2;
import callera.core.engine.actor.IActorType;
import callera.core.engine.shapes.ShapeEntry;
import callera.core.engine.shapes.ShapeFactory;
import callera.core.lib.G;
import callera.core.lib.Game;
import callera.core.lib.Resource;
import callera.core.lib.io.AbstractWriter;
import callera.core.lib.io.IO;
import callera.core.lib.sprite.Animation;
import callera.core.physics.util.CircleDef;
import callera.core.physics.util.PolygonDef;
import callera.core.physics.util.ShapeDef;
import callera.sw.data.EditableAnimation;
import callera.sw.data.EditableSprite;
import callera.sw.util.FileUtil;
import callera.sw.util.Loader;
import callera.sw.util.Locations;
import callera.sw.util.debug.Debug;

public final class SpriteWriter implements AbstractWriter
{
	public boolean accepts(Resource r)
	{
		// Only editable sprites are handled by this writer.
		return (r instanceof EditableSprite);
	}
	
	public Element write(Document document, Game game, Resource r, Reference ref, IO.WriteType type, int originalID)
	{		
		// saveToMemory is fixed to false, so only TO_SANDBOX selects the cache flag and paths, and
		// TO_SHARE selects the share paths.
		boolean saveAsTemp = type.equals(IO.WriteType.TO_SANDBOX);
		boolean saveToMemory = false;
		boolean saveAsForge = type.equals(IO.WriteType.TO_SHARE);
		
		try
		{			
			EditableSprite s = (EditableSprite) r;
			
			Element root = document.createElement("sprite");
					
			root.setAttribute("id", "" + r.getID());
			
			try
			{
				// The atlas ID comes from the parent actor type, looked up through G.getGame(). If
				// that fails, the error is logged, atlasID is left out and the rest of the element
				// is still written.
				IActorType t = (IActorType) G.getGame().getResource(s.getParent());
				root.setAttribute("atlasID", "" + t.getAtlasID());
			}
			
			catch(Exception e)
			{
				Debug.error(e);
			}
			
			root.setAttribute("name", r.getName());
			root.setAttribute("desc", r.getDescription());
			root.setAttribute("shared", "" + r.isShared());
			root.setAttribute("default", "" + s.getDefaultAnimation());
			
			// If either stored dimension is zero, the size comes from the first image of the
			// default animation. If there is none, 16x16 is used.
			if(s.getWidth() == 0 || s.getHeight() == 0)
			{
				Animation defAnim = s.getAnimation(s.getDefaultAnimation());
				
				if(defAnim != null && defAnim.getImage(0) != null)
				{
					root.setAttribute("width", "" + defAnim.getImage(0).getWidth(null));
					root.setAttribute("height", "" + defAnim.getImage(0).getHeight(null));
				}
				
				//The user may have deleted all the animations (before saving)
				else
				{
					root.setAttribute("width", "16");
					root.setAttribute("height", "16");
				}
			}
			
			else
			{
				root.setAttribute("width", "" + s.getWidth());
				root.setAttribute("height", "" + s.getHeight());
			}

			
			
			for(Animation a : s.getAnimations())
			{
				EditableAnimation anim = (EditableAnimation) a;
		  		
		  		int numFrames = anim.getNumFrames();
		  		// At least one frame is assumed, so a frameless animation still gets a single-cell
		  		// strip; across and down describe one row of numFrames cells.
		  		numFrames = Math.max(numFrames, 1);
		  			  		
		  		Element animNode = document.createElement("anim");
		  		
		  		animNode.setAttribute("id", "" + anim.getID());
		  		animNode.setAttribute("atlasID", "" + anim.getAtlasID());
		  		animNode.setAttribute("name", "" + anim.getName());
		  		animNode.setAttribute("loop", "" + anim.isLooping());
		  		
		  		animNode.setAttribute("across", "" + numFrames);
		  		animNode.setAttribute("down", "1");
		  		animNode.setAttribute("numframes", "" + numFrames);
		  		
		  		//An unset origin (-1, -1) defaults to the center of the first frame
		  		if(anim.getOriginPoint().x == -1 && anim.getOriginPoint().y == -1 && 
		  				anim.getNumFrames() > 0)
				{
		  			// The origin is stored on the animation itself, so it persists after this
		  			// save; a 32x20 first frame gives an origin of (16, 10).
		  			anim.setOriginX(anim.getImage(0).getWidth(null) / 2);
		  			anim.setOriginY(anim.getImage(0).getHeight(null) / 2);
				}
		  		
		  		animNode.setAttribute("originx", "" + anim.getOriginPoint().x);
		  		animNode.setAttribute("originy", "" + anim.getOriginPoint().y);
		  		
				try
				{
					// Width is the whole strip, for example 4 frames of 24 px give 96. If the
					// first image is missing and this throws, 1x1 is written instead.
					animNode.setAttribute("width", "" + (numFrames * anim.getImage(0).getWidth(null)));
					animNode.setAttribute("height", "" + anim.getImage(0).getHeight(null));
				}
				
				catch(Exception ex)
				{
					animNode.setAttribute("width", "" + 1);
					animNode.setAttribute("height", "" + 1);
				}
				
				String dur = "";
				
				// A frameless animation gets a single duration of 100. Otherwise durations are
				// joined with commas and no trailing comma, e.g. "100,150,100".
				if(anim.getNumFrames() == 0)
				{
					dur += "100";
				}
				
				else
				{
					for(int i = 0; i < numFrames; ++i)
					{
						dur += (anim.getFrame(i).getDuration());
						
						if(i + 1 < numFrames)
						{
							dur += ",";
						}
					}
				}
				
				animNode.setAttribute("durations", dur);
				
				for(ShapeEntry e : anim.getShapes().values())
				{
					// Each shape becomes a child whose tag is the shape kind, with its encoded
					// geometry in data and its physics properties as attributes.
					String[] shape = convertShapeToString(e.getShape());
				
					Element shapeNode = document.createElement(shape[0]);
					shapeNode.setAttribute("data", shape[1]);
					shapeNode.setAttribute("name", e.getName());
					shapeNode.setAttribute("id", "" + e.getID());
					shapeNode.setAttribute("fric", "" + e.getShape().friction);
					shapeNode.setAttribute("rest", "" + e.getShape().restitution);
					shapeNode.setAttribute("density", "" + e.getShape().density);
					shapeNode.setAttribute("sensor", "" + e.getShape().isSensor);
					shapeNode.setAttribute("gid", "" + e.getShape().groupID);
										
					animNode.appendChild(shapeNode);
				}
				
				root.appendChild(animNode);
				
				// Sandbox writes check the cache flag and disk or share writes check the disk
				// flag, so unchanged strips are not redrawn.
				boolean mustWrite = (saveToMemory || saveAsTemp) ? s.mustWriteToCache() :
										s.mustWriteToDisk();
				
				if(mustWrite)
				{
					Image img = anim.getImage(0);
					
					// A missing first image is replaced by the warning icon, whose size then sets
					// the strip's cell size.
					if(img == null)
						img = Loader.getWarningIcon().getImage();
					
					Image img2X = null;
					
					if(game.isMobileProject())
					{
						try
						{
							// If fetching the double-resolution image throws, the error is logged
							// and img2X stays null, so a 1x1 @2x strip is written.
							img2X = anim.getImage(0, true);
							if(img2X == null)
								img2X = Loader.getWarningIcon().getImage();
						}
						
						catch(Exception e)
						{
							Debug.log(e);
						}
					}
					
					writeSpriteSheet(r, game, img, anim, numFrames, false, saveToMemory, saveAsTemp, saveAsForge);
					
					if(game.isMobileProject())
					{
						writeSpriteSheet(r, game, img2X, anim, numFrames, true, saveToMemory, saveAsTemp, saveAsForge);
					}
				}
				
				if(saveAsForge)
				{
					int newID = r.getID();
					
					// The ID is set to originalID just to build the source paths in the normal
					// location, then restored before the share paths are built. Existing share
					// files are kept, not overwritten.
					r.setID(originalID);
					String loc = Locations.getResourceLocation(game, r, "-" + anim.getID() + ".png", false, false, false);
					String loc2X = Locations.getResourceLocation(game, r, "-" + anim.getID() + "@2x.png", false, false, false);
									
					r.setID(newID);
					String loc2 = Locations.getResourceLocation(game, r, "-" + anim.getID() + ".png", false, false, true);
					String loc2X2 = Locations.getResourceLocation(game, r, "-" + anim.getID() + "@2x.png", false, false, true);
					
					//We don't replace if it exists
					if(!new File(loc2).exists())
					{
						FileUtil.copy(new File(loc), new File(loc2));
					}
					
					if(game.isMobileProject())
					{
						//We don't replace if it exists
						if(!new File(loc2X2).exists())
						{
							FileUtil.copy(new File(loc2X), new File(loc2X2));
						}
					}
				}
			}
			
			// Clears the flag matching where this save went, so the next save of the same kind
			// skips unchanged sheets. A share save goes to neither, so it clears neither.
			if(saveToMemory || saveAsTemp)
			{
				Debug.log("Mark actor's sprite as clean (memory).");
				s.markCacheAsClean();
			}
			
			else if(!saveAsForge)
			{
				Debug.log("Mark actor's sprite as clean (disk).");
				s.markDiskAsClean();
			}
			
			return root;
		}
			
		catch(Exception e)
		{
			Debug.error(e);
		
			// Any unexpected failure is logged and null is returned in place of the element.
			return null;
		}
	}
	
	/**
	 * Builds a strip numFrames cells wide, each cell as wide as img, and draws frame i at x = i *
	 * width. A frameless animation gets img alone, and a null img gives a blank 1x1 image.
	 */
	private void writeSpriteSheet(Resource r, Game game, Image img, EditableAnimation anim, int numFrames, 
			boolean doubleRes, boolean saveToMemory, boolean saveAsTemp, boolean saveAsForge)
	{
		
		int width = 0;
		int height = 0;
		
		BufferedImage dest;
		
		if(img != null)
		{											
			width = img.getWidth(null);
			height = img.getHeight(null);
			dest = new BufferedImage
			(
		    	width * numFrames,
		    	height,
		        BufferedImage.TYPE_INT_ARGB
			);
	
			Graphics2D g = dest.createGraphics();			
			
			if(anim.getNumFrames() == 0)
			{
				g.drawImage(img, 0, 0, null);
			}
			
			else
			{
				for(int i = 0; i < numFrames; ++i)
				{
					g.drawImage(anim.getFrame(i, doubleRes).getImage(), i * width, 0, null);
				}
			}
			
			g.dispose();
		}
		
		else
		{
			dest = new BufferedImage
			(
		    	1,
		    	1,
		        BufferedImage.TYPE_INT_ARGB
			);
		}
		
		new File("sandbox/test/temp/resources/").mkdir();
		
		String loc = Locations.getResourceLocation(game, r, "-" + anim.getID() + ".png", saveToMemory, saveAsTemp, saveAsForge);	
		
		if(doubleRes)
		{
			loc = Locations.getResourceLocation(game, r, "-" + anim.getID() + "@2x.png", saveToMemory, saveAsTemp, saveAsForge);
		}
		
		FileUtil.writeToPNG(loc, dest);
	}
	
	//Draws all animations into one image, one row per animation
	public static BufferedImage writeFullSpriteSheet(Resource r)
	{
		// Width is the widest row and height is the sum of first-image heights. For example, rows
		// of 4x16 px and 3x32 px frames give a width of 96. A frameless animation's row holds one
		// cell, and a sprite with no animations gives a 1x1 image.
		EditableSprite sprite = (EditableSprite) r;
		
		int maxWidth = 0;
		int totalHeight = 0;
		// drawHeight is the y offset of the next row, advanced by each animation's first image
		// height.
		int drawHeight = 0;
				
		for(Animation anim : sprite.getAnimations())
		{
			EditableAnimation a = (EditableAnimation) anim;
			
			Image img = anim.getImage(0);
			
			if(img == null)
				img = Loader.getWarningIcon().getImage();
			
			int numFrames = Math.max(a.getNumFrames(), 1);
			
			int width = img.getWidth(null);
			
			maxWidth = Math.max(maxWidth, (width * numFrames));
			totalHeight += img.getHeight(null);
		}
		
		// Each size is raised to at least 1 because BufferedImage rejects zero dimensions, which
		// happens when there are no animations.
		BufferedImage dest = new BufferedImage(Math.max(maxWidth, 1), Math.max(totalHeight, 1), BufferedImage.TYPE_INT_ARGB);
		
		Graphics2D g = dest.createGraphics();
		
		for(Animation anim : sprite.getAnimations())
		{
			EditableAnimation a = (EditableAnimation) anim;
			
			Image img = anim.getImage(0);
			
			if(img == null)
				img = Loader.getWarningIcon().getImage();
						
			int width = img.getWidth(null);
						
			if(a.getNumFrames() == 0)
			{
				// A frameless animation's row shows only its first image or the warning icon.
				g.drawImage(img, 0, drawHeight, null);
			}
			
			else
			{
				for(int i = 0; i < a.getNumFrames(); ++i)
				{
					g.drawImage
					(
						a.getFrame(i, false).getImage(), 
						i * width, 
						drawHeight, 
						null
					);
				}
			}
			
			drawHeight += img.getHeight(null);
		}
		
		g.dispose();
		
		return dest;
	}
	
	/**
	 * Returns the tag name and the data string. A circle gives "radius,x,y" as truncated ints,
	 * e.g. radius 8.7 at (3, -2) gives "8,3,-2". Any other shape is cast to PolygonDef.
	 */
	public static String[] convertShapeToString(ShapeDef s)
	{
		if(s instanceof CircleDef)
		{
			CircleDef c = (CircleDef) s;
			return new String[] {ShapeFactory.CIRCLE, ("" + (int) c.radius 
									+ "," + (int) c.localPosition.x 
									+ "," + (int) c.localPosition.y)};
		}
		
		else
		{
			PolygonDef p = (PolygonDef) s;
		
			// Polygon data is the vertex count followed by x,y pairs, e.g. a triangle gives
			// "3,0,0,10,0,5,8". The trailing comma is cut off below.
			String points = p.getVertexCount() + ",";
			
			Vec2[] list = p.getVertexArray();
			
			for(int i = 0; i < p.getVertexCount(); ++i)
			{
				points += (((int) list[i].x) + "," + ((int) list[i].y) + ",");
			}
			
			points = points.substring(0, points.length() - 1);	
							
			return new String[] {ShapeFactory.POLYGON, "" + points};
		}
	}
}
