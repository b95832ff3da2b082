package callera.sw.io.write.resource;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import callera.core.lib.G;
import callera.core.lib.Resource;
import callera.core.lib.actor.ActorInstance;
import callera.core.lib.actor.BaseActorInstance;
import callera.core.lib.background.Background;
import callera.core.lib.background.ColorBackground;
import callera.core.lib.background.GradientBackground;
import callera.core.lib.joints.CalleraJointDef;
import callera.core.lib.scene.LayerStub;
import callera.core.lib.scene.Region;
import callera.core.lib.scene.SceneModel;
import callera.core.lib.scene.TerrainLayer;
import callera.core.lib.scene.TerrainRegion;
import callera.core.physics.dynamics.joints.DistanceJointDef;
import callera.core.physics.dynamics.joints.PrismaticJointDef;
import callera.core.physics.dynamics.joints.RevoluteJointDef;
import callera.sw.data.EditableTile;
import callera.sw.io.write.GameFileWriter;
import callera.sw.io.write.XMLBuilder;
import callera.sw.util.Locations;
import callera.sw.util.debug.Debug;

/**
 * Writes a scene's file, scenes/<id>.xml, from its SceneModel, as SceneReader reads it.
 * 
 * Use: put the editor's state into the SceneModel first, then
 *     SceneFileWriter.save(model, toTemp)
 * writes scenes/<id>.xml in the current game's folder, or in the test copy when toTemp is set,
 * and says whether it worked (a failure is logged). write(model, file) writes to any file and
 * throws what fails. Neither touches the thumbnail: Designer.captureThumbnail does that.
 * 
 * The file: <scene id name desc width height tilew tileh eventsnippet> holding <color value/>
 * or <gradient top bottom/>; <background id/> and <foreground id/>; <layer id name order
 * color> with <tile x y set id/>; <actor id type layer x y angle sx sy> with its <snippet>s;
 * <stick>, <hinge> and <slide> joints; <region> and <terrainregion group>; then the scene's
 * <snippet>s (see ActorTypeWriter.writeSnippets).
 */
public final class SceneFileWriter
{
	public static boolean save(SceneModel scene, boolean toTemp)
	{
		String folder = toTemp ? Locations.getTempGameLocation() + "scenes/" : Locations.getGameLocation(G.getGame()) + "/scenes/";

		try
		{
			write(scene, new File(folder + scene.getID() + ".xml"));
			return true;
		}

		catch(Exception e)
		{
			Debug.error("Could not write scene " + scene.getName());
			Debug.error(e);
			return false;
		}
	}

	public static void write(SceneModel s, File file) throws Exception
	{
		Document document = XMLBuilder.createDocument();
		Element root = document.createElement("scene");
		root.setAttribute("id", "" + s.getID());
		root.setAttribute("name", s.getName());
		root.setAttribute("desc", s.getDescription());
		root.setAttribute("width", "" + s.getWidth());
		root.setAttribute("height", "" + s.getHeight());
		root.setAttribute("tilew", "" + s.getTileWidth());
		root.setAttribute("tileh", "" + s.getTileHeight());
		root.setAttribute("eventsnippet", "" + s.getEventSnippetID());

		if(s.getColorBackground() instanceof ColorBackground)
		{
			add(root, "color").setAttribute("value", XMLBuilder.color(((ColorBackground) s.getColorBackground()).toColor()));
		}

		else if(s.getColorBackground() instanceof GradientBackground)
		{
			GradientBackground g = (GradientBackground) s.getColorBackground();
			Element e = add(root, "gradient");
			e.setAttribute("top", XMLBuilder.color(g.getColor1()));
			e.setAttribute("bottom", XMLBuilder.color(g.getColor2()));
		}

		for(Background b : s.getBackgrounds())
		{
			add(root, "background").setAttribute("id", "" + ((Resource) b).getID());
		}

		for(Background b : s.getForegrounds())
		{
			add(root, "foreground").setAttribute("id", "" + ((Resource) b).getID());
		}

		for(LayerStub l : s.getLayers().values())
		{
			Element layer = add(root, "layer");
			layer.setAttribute("id", "" + l.getID());
			layer.setAttribute("name", l.getName());
			layer.setAttribute("order", "" + l.getZOrder());
			layer.setAttribute("color", XMLBuilder.color(l.getHandleColor()));

			TerrainLayer tiles = s.getTerrain().getLayer(l.getID());

			for(int y = 0; tiles != null && y < s.getHeightInTiles(); y++)
			{
				for(int x = 0; x < s.getWidthInTiles(); x++)
				{
					EditableTile t = tiles.getTileAt(x, y);

					if(t != null)
					{
						Element tile = add(layer, "tile");
						tile.setAttribute("x", "" + x);
						tile.setAttribute("y", "" + y);
						tile.setAttribute("set", "" + t.getParent().getID());
						tile.setAttribute("id", "" + t.getID());
					}
				}
			}
		}

		for(BaseActorInstance a : s.getActors())
		{
			ActorInstance ai = (ActorInstance) a;
			Element e = add(root, "actor");
			e.setAttribute("id", "" + a.getID());
			e.setAttribute("type", "" + ai.getActorType().getID());
			e.setAttribute("layer", "" + a.getLayer());
			e.setAttribute("x", "" + a.getX());
			e.setAttribute("y", "" + a.getY());
			e.setAttribute("angle", XMLBuilder.number(a.getAngle()));
			e.setAttribute("sx", XMLBuilder.number(a.getScaleX()));
			e.setAttribute("sy", XMLBuilder.number(a.getScaleY()));
			ActorTypeWriter.writeSnippets(document, e, ai.getSnippets());
		}

		for(CalleraJointDef j : s.getJoints())
		{
			writeJoint(root, j);
		}

		for(Region r : s.getRegions())
		{
			writeRegion(add(root, "region"), r);
		}

		for(TerrainRegion r : s.getTerrainRegions())
		{
			writeRegion(add(root, "terrainregion"), r).setAttribute("group", "" + r.getGroupID());
		}

		ActorTypeWriter.writeSnippets(document, root, s.getSnippets());
		document.appendChild(root);

		XMLBuilder.finishDocument(document, file.getPath());
	}

	private static Element add(Element parent, String tag)
	{
		Element e = parent.getOwnerDocument().createElement(tag);
		parent.appendChild(e);
		return e;
	}

	private static void writeJoint(Element root, CalleraJointDef j)
	{
		Element e;

		if(j instanceof DistanceJointDef)
		{
			DistanceJointDef d = (DistanceJointDef) j;
			e = add(root, "stick");
			e.setAttribute("damping", XMLBuilder.number(d.dampingRatio));
			e.setAttribute("freq", XMLBuilder.number(d.frequencyHz));
		}

		else if(j instanceof RevoluteJointDef)
		{
			RevoluteJointDef r = (RevoluteJointDef) j;
			e = add(root, "hinge");
			e.setAttribute("limit", "" + r.enableLimit);
			e.setAttribute("lower", XMLBuilder.number(r.lowerAngle));
			e.setAttribute("upper", XMLBuilder.number(r.upperAngle));
			e.setAttribute("motor", "" + r.enableMotor);
			e.setAttribute("torque", XMLBuilder.number(r.maxMotorTorque));
			e.setAttribute("speed", XMLBuilder.number(r.motorSpeed));
		}

		else
		{
			PrismaticJointDef p = (PrismaticJointDef) j;
			e = add(root, "slide");
			e.setAttribute("limit", "" + p.enableLimit);
			e.setAttribute("lower", XMLBuilder.number(p.lowerTranslation));
			e.setAttribute("upper", XMLBuilder.number(p.upperTranslation));
			e.setAttribute("motor", "" + p.enableMotor);
			e.setAttribute("force", XMLBuilder.number(p.maxMotorForce));
			e.setAttribute("speed", XMLBuilder.number(p.motorSpeed));
			e.setAttribute("axisx", XMLBuilder.number(p.localAxis1.x));
			e.setAttribute("axisy", XMLBuilder.number(p.localAxis1.y));
		}

		e.setAttribute("id", "" + j.ID);
		e.setAttribute("name", j.name);
		e.setAttribute("a1", "" + j.actor1);
		e.setAttribute("a2", "" + j.actor2);
		e.setAttribute("collide", "" + j.collideConnected);
	}

	/**
	 * A poly also gets its vertices, in scene coordinates; a box's or a circle's shape follows
	 * from its rectangle.
	 */
	private static Element writeRegion(Element e, Region r)
	{
		e.setAttribute("id", "" + r.getID());
		e.setAttribute("name", r.getName());
		e.setAttribute("type", r.getType());
		e.setAttribute("x", "" + r.getX());
		e.setAttribute("y", "" + r.getY());
		e.setAttribute("w", "" + r.getWidth());
		e.setAttribute("h", "" + r.getHeight());
		e.setAttribute("color", XMLBuilder.color(r.getColor()));

		if(r.getType().equals("poly"))
		{
			e.setAttribute("data", GameFileWriter.shapeData(r.getShape()));
		}

		return e;
	}
}
