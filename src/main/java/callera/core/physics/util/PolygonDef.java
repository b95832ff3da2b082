/*
 * Collects polygon vertices in the order added and hands them out as an array.
 */
package callera.core.physics.util;

import java.util.ArrayList;
import java.util.List;

import callera.core.api.Vec2;

/**
 * A polygon, its vertices in order.
 */
public class PolygonDef extends ShapeDef
{
	private List<Vec2> vertices = new ArrayList<Vec2>();

	public void addVertex(Vec2 v)
	{
		vertices.add(v);
	}

	public int getVertexCount()
	{
		return vertices.size();
	}

	/**
	 * Exactly getVertexCount() entries.
	 */
	public Vec2[] getVertexArray()
	{
		// A correctly sized array is filled and returned as is, so no trailing null slots.
		return vertices.toArray(new Vec2[vertices.size()]);
	}
}
