package callera.core.lib.joints;

/**
 * A joint between two placed actors, named by their IDs.
 */
public class CalleraJointDef
{
	public int ID;
	public String name = "";
	public int actor1;
	public int actor2;
	public boolean collideConnected;
}
