package callera.core.engine.shapes;

import callera.core.api.Vec2;
import callera.core.physics.util.CircleDef;
import callera.core.physics.util.PolygonDef;
import callera.core.physics.util.ShapeDef;

/**
 * The tags of the two shape kinds in the game files, and the shape a tag's data gives:
 * a circle is "r,x,y", a polygon "n,x1,y1,...,xn,yn".
 */
public class ShapeFactory
{
	public static final String CIRCLE = "circle";
	public static final String POLYGON = "poly";

	public static ShapeDef createShape(String tag, String data)
	{
		String[] v = data.split(",");

		if(tag.equals(CIRCLE))
		{
			CircleDef c = new CircleDef();
			c.radius = Float.parseFloat(v[0]);
			c.localPosition = new Vec2(Float.parseFloat(v[1]), Float.parseFloat(v[2]));
			return c;
		}

		PolygonDef p = new PolygonDef();
		int n = Integer.parseInt(v[0]);

		for(int i = 0; i < n; i++)
		{
			p.addVertex(new Vec2(Float.parseFloat(v[1 + 2 * i]), Float.parseFloat(v[2 + 2 * i])));
		}

		return p;
	}
}
