/*
 * Turns the scenes index into empty SceneModel entries, then fills one scene at a time from its
 * own file. load picks the file from the game folder or the test copy, hands it to read, attaches
 * a thumbnail when one exists, and logs any failure instead of throwing it. read clears the scene,
 * sets its size first, sorts each child element by tag into backgrounds, layers, actors, joints
 * and regions, and reads the scene's snippets last. Backgrounds, actor types and tilesets are
 * looked up by ID in G's current game, so the resource pack has to be read before any scene.
 */
package callera.core.lib.io.read;

import java.io.File;

import org.w3c.dom.Element;

import callera.core.api.Vec2;
import callera.core.engine.base.BaseActorType;
import callera.core.engine.shapes.ShapeFactory;
import callera.core.lib.G;
import callera.core.lib.Game;
import callera.core.lib.actor.ActorInstance;
import callera.core.lib.background.Background;
import callera.core.lib.background.ColorBackground;
import callera.core.lib.background.GradientBackground;
import callera.core.lib.io.IO;
import callera.core.lib.joints.CalleraJointDef;
import callera.core.lib.scene.LayerStub;
import callera.core.lib.scene.Region;
import callera.core.lib.scene.SceneModel;
import callera.core.lib.scene.TerrainLayer;
import callera.core.lib.scene.TerrainRegion;
import callera.core.physics.dynamics.joints.DistanceJointDef;
import callera.core.physics.dynamics.joints.PrismaticJointDef;
import callera.core.physics.dynamics.joints.RevoluteJointDef;
import callera.core.physics.util.CircleDef;
import callera.core.physics.util.PolygonDef;
import callera.core.physics.util.ShapeDef;
import callera.sw.data.EditableTileset;
import callera.sw.util.Locations;
import callera.sw.util.debug.Debug;

/**
 * Reads the scenes index, scenes/scenes.xml (<scenes><scene id name desc format/>), and each
 * scene's file, scenes/<id>.xml:
 * <scene id name desc width height tilew tileh eventsnippet>, holding
 * <color value/> or <gradient top bottom/>; <background id/> and <foreground id/>;
 * <layer id name order color> with <tile x y set id/> (column, row, tileset, tile);
 * <actor id type layer x y angle sx sy> with its own <snippet>s; <stick>, <hinge> and
 * <slide> joints (id name a1 a2 collide, then their settings); <region> and
 * <terrainregion group> (id name type x y w h color, and data for a "poly"); and the
 * scene's <snippet>s (see ActorTypeReader). Colours are "r,g,b" or "r,g,b,a".
 */
public class SceneReader
{
	/**
	 * Each scene gets only its ID, name and description here; layers, actors and everything else
	 * come later through load.
	 */
	public static void readIndex(Game game, Element scenes)
	{
		for(Element e : ReadUtil.children(scenes, "scene"))
		{
			SceneModel s = new SceneModel(ReadUtil.getInt(e, "id", 0), e.getAttribute("name"));
			s.setDescription(e.getAttribute("desc"));
			game.addScene(s);
		}
	}

	/**
	 * Reads the scene's file from the current game's folder, or from the test copy.
	 */
	public static void load(SceneModel s, boolean fromTemp)
	{
		String path = "scenes/" + s.getID() + ".xml";

		try
		{
			// The test copy is opened by its full path through readXMLFile; the normal case passes
			// the relative path to IO.readXML.
			Element root = fromTemp ? IO.readXMLFile(new File(Locations.getTempGameLocation() + path)) : IO.readXML(path);
			read(G.getGame(), s, root);

			// The thumbnail always comes from the game folder, even when the scene itself came
			// from the test copy.
			File thumb = new File(Locations.getGameLocation(G.getGame()), "scenes/" + s.getID() + ".png");

			if(thumb.exists())
			{
				s.setThumbnail(ReadUtil.readImage(thumb.getPath()));
			}
		}

		catch(Exception e)
		{
			// Failures stop here, so a caller such as GameReader.load goes on to the next scene. A
			// scene that failed after clear() is left partly filled.
			Debug.error("Could not read scene " + path);
			Debug.error(e);
		}
	}

	static void read(Game game, SceneModel s, Element root)
	{
		// Clearing first makes a second load replace the scene's contents instead of adding to
		// them.
		s.clear();
		s.setName(root.getAttribute("name"));
		s.setDescription(root.getAttribute("desc"));
		// The size has to be set before the loop, because readLayer sizes each tile grid with
		// getWidthInTiles(), which is width / tilew (640 / 32 gives 20 columns).
		s.setSize(ReadUtil.getInt(root, "width", 0), ReadUtil.getInt(root, "height", 0), ReadUtil.getInt(root, "tilew", 32), ReadUtil.getInt(root, "tileh", 32));
		s.setEventSnippetID(ReadUtil.getInt(root, "eventsnippet", -1));

		// Children are handled in file order. A later color or gradient replaces an earlier one,
		// while backgrounds, foregrounds and actors are appended in order.
		for(Element e : ReadUtil.children(root, null))
		{
			switch(e.getNodeName())
			{
				case "color":
					s.setColorBackground(new ColorBackground(ReadUtil.getColor(e, "value")));
					break;
				case "gradient":
					s.setColorBackground(new GradientBackground(ReadUtil.getColor(e, "top"), ReadUtil.getColor(e, "bottom")));
					break;
				case "background":
					// The id names a resource already read from the pack; -1 is used when the
					// attribute is absent.
					s.getBackgrounds().add((Background) game.getResource(ReadUtil.getInt(e, "id", -1)));
					break;
				case "foreground":
					s.getForegrounds().add((Background) game.getResource(ReadUtil.getInt(e, "id", -1)));
					break;
				case "layer":
					readLayer(game, s, e);
					break;
				case "actor":
					// type is the ID of an actor type resource. The angle defaults to 0 and both
					// scales default to 1.
					ActorInstance a = new ActorInstance(ReadUtil.getInt(e, "id", 0), (BaseActorType) game.getResource(ReadUtil.getInt(e, "type", -1)),
							ReadUtil.getInt(e, "layer", 0), ReadUtil.getInt(e, "x", 0), ReadUtil.getInt(e, "y", 0));
					a.setAngle(ReadUtil.getFloat(e, "angle"));
					a.setScaleX(ReadUtil.getFloat(e, "sx", 1));
					a.setScaleY(ReadUtil.getFloat(e, "sy", 1));
					ActorTypeReader.readSnippets(game, e, a.getSnippets());
					s.getActors().add(a);
					break;
				case "stick":
				case "hinge":
				case "slide":
					s.getJoints().add(readJoint(e));
					break;
				case "region":
					s.getRegions().add(new Region(ReadUtil.getInt(e, "id", 0), e.getAttribute("name"), e.getAttribute("type"), ReadUtil.getInt(e, "x", 0), ReadUtil.getInt(e, "y", 0),
							ReadUtil.getInt(e, "w", 0), ReadUtil.getInt(e, "h", 0), readShape(e), ReadUtil.getColor(e, "color")));
					break;
				case "terrainregion":
					s.getTerrainRegions().add(new TerrainRegion(ReadUtil.getInt(e, "id", 0), e.getAttribute("name"), e.getAttribute("type"), ReadUtil.getInt(e, "x", 0), ReadUtil.getInt(e, "y", 0),
							ReadUtil.getInt(e, "w", 0), ReadUtil.getInt(e, "h", 0), readShape(e), ReadUtil.getColor(e, "color"), ReadUtil.getInt(e, "group", 0)));
					break;
				// Snippets are skipped in this loop and read all together after it, at the end of
				// the method.
				case "snippet":
					break;
				default:
					Debug.error("Unknown scene element " + e.getNodeName());
			}
		}

		ActorTypeReader.readSnippets(game, root, s.getSnippets());
	}

	private static void readLayer(Game game, SceneModel s, Element e)
	{
		LayerStub layer = new LayerStub(ReadUtil.getInt(e, "id", 0), e.getAttribute("name"), ReadUtil.getInt(e, "order", 0), ReadUtil.getColor(e, "color"));
		s.getLayers().put(layer.getID(), layer);

		// Each layer gets its own grid of the scene's width and height in tiles, filled from its
		// tile children.
		TerrainLayer tiles = new TerrainLayer(layer.getID(), s.getWidthInTiles(), s.getHeightInTiles());

		for(Element t : ReadUtil.children(e, "tile"))
		{
			// set is the tileset's resource ID, and id is the tile's index within that tileset; x
			// and y are the column and row.
			EditableTileset set = (EditableTileset) game.getResource(ReadUtil.getInt(t, "set", -1));
			tiles.setTileAt(ReadUtil.getInt(t, "x", 0), ReadUtil.getInt(t, "y", 0), set.getTile(ReadUtil.getInt(t, "id", 0)));
		}

		s.getTerrain().addLayer(tiles);
	}

	private static CalleraJointDef readJoint(Element e)
	{
		CalleraJointDef j;

		// Only the three tags stick, hinge and slide reach this method: stick becomes a distance
		// joint, hinge a revolute one, and anything else a prismatic one.
		if(e.getNodeName().equals("stick"))
		{
			DistanceJointDef d = new DistanceJointDef();
			d.dampingRatio = ReadUtil.getFloat(e, "damping");
			d.frequencyHz = ReadUtil.getFloat(e, "freq");
			j = d;
		}

		else if(e.getNodeName().equals("hinge"))
		{
			RevoluteJointDef r = new RevoluteJointDef();
			r.enableLimit = ReadUtil.getBoolean(e, "limit");
			r.lowerAngle = ReadUtil.getFloat(e, "lower");
			r.upperAngle = ReadUtil.getFloat(e, "upper");
			r.enableMotor = ReadUtil.getBoolean(e, "motor");
			r.maxMotorTorque = ReadUtil.getFloat(e, "torque");
			r.motorSpeed = ReadUtil.getFloat(e, "speed");
			j = r;
		}

		else
		{
			PrismaticJointDef p = new PrismaticJointDef();
			p.enableLimit = ReadUtil.getBoolean(e, "limit");
			p.lowerTranslation = ReadUtil.getFloat(e, "lower");
			p.upperTranslation = ReadUtil.getFloat(e, "upper");
			p.enableMotor = ReadUtil.getBoolean(e, "motor");
			p.maxMotorForce = ReadUtil.getFloat(e, "force");
			p.motorSpeed = ReadUtil.getFloat(e, "speed");
			// The slide axis comes from axisx and axisy, each 0 when absent.
			p.localAxis1 = new Vec2(ReadUtil.getFloat(e, "axisx"), ReadUtil.getFloat(e, "axisy"));
			j = p;
		}

		// The shared fields are set after the subtype is chosen; a1 and a2 are the IDs of the
		// placed actors being joined.
		j.ID = ReadUtil.getInt(e, "id", 0);
		j.name = e.getAttribute("name");
		j.actor1 = ReadUtil.getInt(e, "a1", 0);
		j.actor2 = ReadUtil.getInt(e, "a2", 0);
		j.collideConnected = ReadUtil.getBoolean(e, "collide");
		return j;
	}

	/**
	 * A poly's shape is its data, in scene coordinates; a box's is its rectangle and a
	 * circle's its disc, both relative to x, y.
	 */
	private static ShapeDef readShape(Element e)
	{
		int w = ReadUtil.getInt(e, "w", 0);
		int h = ReadUtil.getInt(e, "h", 0);

		switch(e.getAttribute("type"))
		{
			case "poly":
				return ShapeFactory.createShape(ShapeFactory.POLYGON, e.getAttribute("data"));
			case "circle":
				CircleDef c = new CircleDef();
				// The circle sits centred in the w by h box, and its radius comes from w alone: w
				// 40 and h 60 give radius 20 at (20, 30).
				c.radius = w / 2f;
				c.localPosition = new Vec2(w / 2f, h / 2f);
				return c;
			// Any type other than poly or circle, including box or an empty type, gets the four
			// corners (0,0), (w,0), (w,h) and (0,h).
			default:
				PolygonDef p = new PolygonDef();
				p.addVertex(new Vec2(0, 0));
				p.addVertex(new Vec2(w, 0));
				p.addVertex(new Vec2(w, h));
				p.addVertex(new Vec2(0, h));
				return p;
		}
	}
}
