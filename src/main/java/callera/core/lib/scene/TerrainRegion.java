package callera.core.lib.scene;

import java.awt.Color;

import callera.core.physics.util.ShapeDef;

/**
 * A region that is solid ground: it collides as a member of a group.
 */
public class TerrainRegion extends Region
{
	private int groupID;

	public TerrainRegion(int ID, String name, String type, int x, int y, int width, int height, ShapeDef shape, Color color, int groupID)
	{
		super(ID, name, type, x, y, width, height, shape, color);
		this.groupID = groupID;
	}

	public int getGroupID()
	{
		return groupID;
	}

	public void setGroupID(int groupID)
	{
		this.groupID = groupID;
	}
}
