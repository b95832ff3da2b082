package callera.core.lib.scene;

import java.awt.Color;

import callera.core.physics.util.ShapeDef;

/**
 * A named area of a scene that behaviors test actors against. Its type is "box", "circle" or
 * "poly"; a poly's shape holds its vertices in scene coordinates, a box's or a circle's is
 * relative to x, y.
 */
public class Region
{
	private int ID;
	private String name;
	private String type;
	private int x;
	private int y;
	private int width;
	private int height;
	private ShapeDef shape;
	private Color color;

	public Region(int ID, String name, String type, int x, int y, int width, int height, ShapeDef shape, Color color)
	{
		this.ID = ID;
		this.name = name;
		this.type = type;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.shape = shape;
		this.color = color;
	}

	public int getID()
	{
		return ID;
	}

	public void setID(int ID)
	{
		this.ID = ID;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getType()
	{
		return type;
	}

	public int getX()
	{
		return x;
	}

	public void setX(int x)
	{
		this.x = x;
	}

	public int getY()
	{
		return y;
	}

	public void setY(int y)
	{
		this.y = y;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public ShapeDef getShape()
	{
		return shape;
	}

	public void setShape(ShapeDef shape)
	{
		this.shape = shape;
	}

	public Color getColor()
	{
		return color;
	}

	public void setColor(Color color)
	{
		this.color = color;
	}
}
