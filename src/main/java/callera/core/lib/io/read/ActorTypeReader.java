package callera.core.lib.io.read;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import callera.core.engine.base.BaseActorType;
import callera.core.engine.base.BaseSnippet;
import callera.core.engine.snippet.SnippetInstance;
import callera.core.lib.Game;
import callera.core.lib.sprite.Sprite;
import callera.sw.data.EditableSprite;
import callera.sw.util.debug.Debug;

/**
 * Reads an <actor> of the resource pack:
 * <actor id name desc shared sprite group atlasID eventsnippet> with one <snippet> per
 * attached behavior. A <snippet id enabled> holds the values set there: <value id value/>,
 * or <list id> with one element per list item, named by its type: <{type} order value/>.
 * Scenes and placed actors keep their behaviors the same way.
 */
public class ActorTypeReader
{
	/**
	 * An item of a list attribute: its type (also its element name) and its value.
	 */
	public static class ListElement
	{
		public String type;
		public Object value;

		public ListElement(String type, Object value)
		{
			this.type = type;
			this.value = value;
		}
	}

	/**
	 * Its sprite must be read already.
	 */
	public static BaseActorType read(Game game, Element e)
	{
		BaseActorType t = ReadUtil.readCommon(new BaseActorType(ReadUtil.getInt(e, "id", 0), e.getAttribute("name")), e);
		t.setGroupID(ReadUtil.getInt(e, "group", 0));
		t.setAtlasID(ReadUtil.getInt(e, "atlasID", 0));
		t.setEventSnippetID(ReadUtil.getInt(e, "eventsnippet", -1));

		Sprite s = (Sprite) game.getResource(ReadUtil.getInt(e, "sprite", -1));
		t.setSprite(s);

		if(s instanceof EditableSprite)
		{
			((EditableSprite) s).setParent(t.getID());
		}

		readSnippets(game, e, t.getSnippets());
		return t;
	}

	/**
	 * Reads the <snippet> children of e into the map, by behavior ID. A behavior the game
	 * lacks is left out.
	 */
	public static void readSnippets(Game game, Element e, Map<Integer, SnippetInstance> into)
	{
		for(Element s : ReadUtil.children(e, "snippet"))
		{
			BaseSnippet snippet = game.getSnippetList().get(ReadUtil.getInt(s, "id", -1));

			if(snippet == null)
			{
				Debug.error("Missing behavior " + s.getAttribute("id"));
				continue;
			}

			SnippetInstance si = new SnippetInstance(snippet);
			si.setEnabled(ReadUtil.getBoolean(s, "enabled"));

			for(Element v : ReadUtil.children(s, null))
			{
				int ID = ReadUtil.getInt(v, "id", -1);

				if(v.getNodeName().equals("list"))
				{
					si.setValue(ID, readList(v));
				}

				else
				{
					si.setValue(ID, v.getAttribute("value"));
				}
			}

			into.put(snippet.getID(), si);
		}
	}

	/**
	 * The items of a list, in their order.
	 */
	public static ArrayList<ListElement> readList(Element e)
	{
		ArrayList<ListElement> list = new ArrayList<ListElement>();
		List<Element> items = ReadUtil.children(e, null);
		items.sort(new Comparator<Element>()
		{
			public int compare(Element a, Element b)
			{
				return Integer.compare(ReadUtil.getInt(a, "order", 0), ReadUtil.getInt(b, "order", 0));
			}
		});

		for(Element item : items)
		{
			list.add(new ListElement(item.getNodeName(), item.getAttribute("value")));
		}

		return list;
	}
}
