package callera.sw.io.write;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import callera.core.api.Vec2;
import callera.core.engine.actor.IGroup;
import callera.core.engine.input.IControl;
import callera.core.engine.shapes.ShapeEntry;
import callera.core.engine.shapes.ShapeFactory;
import callera.core.engine.snippet.GameAttribute;
import callera.core.lib.Game;
import callera.core.physics.util.CircleDef;
import callera.core.physics.util.PolygonDef;
import callera.core.physics.util.ShapeDef;
import callera.sw.util.Locations;

/**
 * Writes game.xml, as GameReader reads it: <game kit mobile screenw screenh scale apptype
 * orientation> with the game attributes <attribute id name type value/>, the actor groups
 * <group id name/>, the controls <control name key/> and <shapes>, the collision shapes
 * <poly|circle id name data/> with their vertices as they are, fractions kept.
 */
public final class GameFileWriter
{
	/**
	 * Writes to the game folder, or to the test copy when saveAsTemp or toMemory is set (the
	 * two go to the same place, as in Locations.getResourceLocation).
	 */
	public static void write(boolean saveAsTemp, boolean toMemory, Game game) throws Exception
	{
		Document document = XMLBuilder.createDocument();
		Element root = document.createElement("game");
		root.setAttribute("kit", "" + game.isKit());
		root.setAttribute("mobile", "" + game.isMobileProject());
		root.setAttribute("screenw", "" + game.getScreenWidth());
		root.setAttribute("screenh", "" + game.getScreenHeight());
		root.setAttribute("scale", XMLBuilder.number((float) game.getScale()));
		root.setAttribute("apptype", "" + game.appType);
		root.setAttribute("orientation", "" + game.orientation);

		for(GameAttribute a : game.getAttributes().getAll())
		{
			Element e = document.createElement("attribute");
			e.setAttribute("id", "" + a.getID());
			e.setAttribute("name", a.getName());
			e.setAttribute("type", a.getType());
			e.setAttribute("value", a.getValue());
			root.appendChild(e);
		}

		for(IGroup g : game.getActorGroups().values())
		{
			Element e = document.createElement("group");
			e.setAttribute("id", "" + g.getID());
			e.setAttribute("name", g.getName());
			root.appendChild(e);
		}

		for(IControl c : game.getControls().values())
		{
			Element e = document.createElement("control");
			e.setAttribute("name", c.getName());
			e.setAttribute("key", c.getKey());
			root.appendChild(e);
		}

		Element shapes = document.createElement("shapes");

		for(ShapeEntry s : game.getShapeList().shapes.values())
		{
			Element e = document.createElement(s.getShape() instanceof CircleDef ? ShapeFactory.CIRCLE : ShapeFactory.POLYGON);
			e.setAttribute("id", "" + s.getID());
			e.setAttribute("name", s.getName());
			e.setAttribute("data", shapeData(s.getShape()));
			shapes.appendChild(e);
		}

		root.appendChild(shapes);
		document.appendChild(root);

		String loc = Locations.getGameLocation(game) + "/game.xml";

		if(saveAsTemp || toMemory)
		{
			loc = Locations.getTempGameLocation() + "game.xml";
		}

		XMLBuilder.finishDocument(document, loc);
	}

	/**
	 * "r,x,y" for a circle, "n,x1,y1,...,xn,yn" for a polygon, as ShapeFactory reads them.
	 */
	public static String shapeData(ShapeDef shape)
	{
		if(shape instanceof CircleDef)
		{
			CircleDef c = (CircleDef) shape;
			return XMLBuilder.number(c.radius) + "," + XMLBuilder.number(c.localPosition.x) + "," + XMLBuilder.number(c.localPosition.y);
		}

		PolygonDef p = (PolygonDef) shape;
		String data = "" + p.getVertexCount();

		for(Vec2 v : p.getVertexArray())
		{
			data += "," + XMLBuilder.number(v.x) + "," + XMLBuilder.number(v.y);
		}

		return data;
	}
}
