package callera.core.engine.shapes;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The game's collision shapes by ID.
 */
public class ShapeList
{
	public Map<Integer, ShapeEntry> shapes = new LinkedHashMap<Integer, ShapeEntry>();

	/**
	 * One more than the highest ID in use, starting at 1.
	 */
	public int nextShapeID()
	{
		int max = 0;

		for(int ID : shapes.keySet())
		{
			max = Math.max(max, ID);
		}

		return max + 1;
	}
}
