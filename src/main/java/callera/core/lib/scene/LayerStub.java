package callera.core.lib.scene;

import java.awt.Color;

/**
 * A layer of a scene as saved: its ID, name, place (a lower z-order is nearer the top) and
 * the colour of its handles.
 */
public class LayerStub
{
	private int ID;
	private String name;
	private int zOrder;
	private Color handleColor;

	public LayerStub(int ID, String name, int zOrder, Color handleColor)
	{
		this.ID = ID;
		this.name = name;
		this.zOrder = zOrder;
		this.handleColor = handleColor;
	}

	public int getID()
	{
		return ID;
	}

	public String getName()
	{
		return name;
	}

	public int getZOrder()
	{
		return zOrder;
	}

	public Color getHandleColor()
	{
		return handleColor;
	}
}
