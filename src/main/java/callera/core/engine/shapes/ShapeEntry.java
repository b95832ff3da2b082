/*
 * Keeps a collision shape under an ID and a name, the entry that ShapeList holds by ID.
 */
package callera.core.engine.shapes;

import callera.core.physics.util.ShapeDef;

/**
 * A named collision shape with its ID.
 */
public class ShapeEntry
{
	private int ID;
	private String name;
	private ShapeDef shape;

	public ShapeEntry(int ID, String name, ShapeDef shape)
	{
		this.ID = ID;
		this.name = name;
		this.shape = shape;
	}

	public int getID()
	{
		return ID;
	}

	/**
	 * This does not rekey ShapeList's map, so put the entry again under the new ID.
	 */
	public void setID(int ID)
	{
		this.ID = ID;
	}

	public String getName()
	{
		return name;
	}

	public ShapeDef getShape()
	{
		return shape;
	}
}
