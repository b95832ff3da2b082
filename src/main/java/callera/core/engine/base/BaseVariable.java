package callera.core.engine.base;

import java.awt.Color;
import java.util.ArrayList;

import callera.core.api.Reference;
import callera.core.engine.snippet.GameAttribute;
import callera.core.lib.G;
import callera.core.lib.io.read.ActorTypeReader;

/**
 * An attribute of a behavior. Its type is the kind the attribute sheet edits ("number",
 * "text", "boolean", "color", "list", "actortype", "scene", ...); its value is the default in
 * text form.
 */
public class BaseVariable
{
	private String type;
	private int ID;
	private int order;
	private String name;
	private String displayName;
	private String description = "";
	private String dropdownData = "";
	private String value = "";
	private ArrayList<ActorTypeReader.ListElement> list = new ArrayList<ActorTypeReader.ListElement>();
	private boolean hidden;

	public BaseVariable(String type, int ID, int order, String name, String displayName)
	{
		this.type = type;
		this.ID = ID;
		this.order = order;
		this.name = name;
		this.displayName = displayName;
	}

	public String getType()
	{
		return type;
	}

	public int getID()
	{
		return ID;
	}

	public int getOrder()
	{
		return order;
	}

	public String getName()
	{
		return name;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * One "shown name=value" line per choice, or empty.
	 */
	public String getDropdownData()
	{
		return dropdownData;
	}

	public void setDropdownData(String dropdownData)
	{
		this.dropdownData = dropdownData;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public boolean isHidden()
	{
		return hidden;
	}

	public void setHidden(boolean hidden)
	{
		this.hidden = hidden;
	}

	/**
	 * The default as an object: the list of a list, the Color of "r,g,b,a", the actor type, font
	 * or sound of a reference, the scene or group of an ID, the game attribute of a name;
	 * otherwise the text.
	 */
	public Object getRealValue()
	{
		try
		{
			if(type.equals("list"))
			{
				return list;
			}

			if(type.equals("color"))
			{
				String[] c = value.split(",");
				return new Color(Integer.parseInt(c[0]), Integer.parseInt(c[1]), Integer.parseInt(c[2]), Integer.parseInt(c[3]));
			}

			if(type.equals("actortype") || type.equals("font") || type.equals("sound"))
			{
				return G.getGame().getResource(Reference.createReference(value).getID());
			}

			if(type.equals("scene"))
			{
				return G.getGame().getScene(Integer.parseInt(value));
			}

			if(type.equals("actorgroup"))
			{
				return G.getGame().getActorGroups().get(Integer.parseInt(value));
			}

			if(type.equals("game-attribute"))
			{
				for(GameAttribute a : G.getGame().getAttributes().getAll())
				{
					if(a.getName().equals(value))
					{
						return a;
					}
				}

				return null;
			}
		}

		catch(Exception e)
		{
			return null;
		}

		return value;
	}

	public void setList(ArrayList<ActorTypeReader.ListElement> list)
	{
		this.list = list;
	}
}
