package callera.sw.io.write.resource;

import java.awt.Color;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import callera.core.engine.base.BaseActorType;
import callera.core.engine.snippet.SnippetInstance;
import callera.core.lib.Resource;
import callera.core.lib.io.read.ActorTypeReader;

/**
 * <actor sprite group atlasID eventsnippet> with one <snippet id enabled> per attached
 * behavior, holding the values set there (see writeSnippets). Its sprite is written on its own.
 */
public class ActorTypeWriter extends PackWriter
{
	public ActorTypeWriter()
	{
		super(BaseActorType.class, "actor");
	}

	protected void writeFields(Document document, Element e, Resource r)
	{
		BaseActorType t = (BaseActorType) r;

		e.setAttribute("sprite", "" + (t.getSprite() == null ? -1 : t.getSprite().getID()));
		e.setAttribute("group", "" + t.getGroupID());
		e.setAttribute("atlasID", "" + t.getAtlasID());
		e.setAttribute("eventsnippet", "" + t.getEventSnippetID());
		writeSnippets(document, e, t.getSnippets());
	}

	/**
	 * Adds a <snippet id enabled> per behavior to the parent (an actor type, a placed actor or
	 * a scene), as ActorTypeReader.readSnippets reads them: each value set there is a
	 * <value id value/>, colours as "r,g,b,a", or for a list a <list id> of its items
	 * <{type} order value/>.
	 */
	@SuppressWarnings("unchecked")
	public static void writeSnippets(Document document, Element parent, Map<Integer, SnippetInstance> snippets)
	{
		for(SnippetInstance si : snippets.values())
		{
			Element s = document.createElement("snippet");
			s.setAttribute("id", "" + si.getSnippet().getID());
			s.setAttribute("enabled", "" + si.isEnabled());

			for(Map.Entry<Integer, Object> v : si.getValues().entrySet())
			{
				Element e;

				// A value left unset, such as a colour never picked, is not written, so it reads
				// back as unset and not as the text "null".
				if(v.getValue() == null)
				{
					continue;
				}

				if(v.getValue() instanceof List)
				{
					e = document.createElement("list");
					int order = 0;

					for(ActorTypeReader.ListElement item : (List<ActorTypeReader.ListElement>) v.getValue())
					{
						Element i = document.createElement(item.type);
						i.setAttribute("order", "" + order++);
						i.setAttribute("value", item.value.toString());
						e.appendChild(i);
					}
				}

				else
				{
					e = document.createElement("value");

					if(v.getValue() instanceof Color)
					{
						Color c = (Color) v.getValue();
						e.setAttribute("value", c.getRed() + "," + c.getGreen() + "," + c.getBlue() + "," + c.getAlpha());
					}

					else
					{
						e.setAttribute("value", String.valueOf(v.getValue()));
					}
				}

				e.setAttribute("id", "" + v.getKey());
				s.appendChild(e);
			}

			parent.appendChild(s);
		}
	}
}
