package callera.core.lib.io.read;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.w3c.dom.Element;

import callera.core.engine.base.BaseVariable;
import callera.core.engine.snippet.BehaviorEvent;
import callera.core.engine.snippet.ISnippet;
import callera.core.lib.Game;
import callera.sw.util.Locations;

/**
 * Reads the behaviors, snippets/list.xml, as SnippetsWriter writes it: a <pack> of
 * <snippet>s, each with its attributes as elements named by their type, then <blocks> and
 * <events>. A list attribute's default is its items: <{type} order value/>. An old "code."
 * class is read as "scripts.". The icon is snippets/<id>.png and the source, kept as the
 * behavior's user data, is snippets/<class without "scripts.">.design (design mode) or .as
 * (.mm for mobile projects), or code/<class>.as for plain code.
 */
public class SnippetReader
{
	public static void read(Game game, Element pack)
	{
		for(Element e : ReadUtil.children(pack, "snippet"))
		{
			ISnippet s = new ISnippet(ReadUtil.getInt(e, "id", 0), e.getAttribute("name"), e.getAttribute("type"));
			s.setDescription(e.getAttribute("desc"));
			s.setPackageName(e.getAttribute("package"));
			s.setLanguage(e.getAttribute("language"));
			s.setClassname(e.getAttribute("class").replaceFirst("^code\\.", "scripts."));
			s.setShared(ReadUtil.getBoolean(e, "shared"));
			s.setOnlineID(ReadUtil.getInt(e, "oid", -1));
			s.setDrawOrder(ReadUtil.getInt(e, "drawOrder", 0));
			s.setSceneID(ReadUtil.getBoolean(e, "scenespecific"), ReadUtil.getInt(e, "sceneid", -1));
			s.setAttachedEvent(ReadUtil.getBoolean(e, "attachedevent"));
			s.setDesignMode(ReadUtil.getBoolean(e, "design"));

			for(Element v : ReadUtil.children(e, null))
			{
				if(v.getNodeName().equals("events"))
				{
					for(Element ev : ReadUtil.children(v, "event"))
					{
						BehaviorEvent event = new BehaviorEvent(ReadUtil.getInt(ev, "id", 0), ReadUtil.getInt(ev, "order", 0), ev.getAttribute("name"),
								ev.getAttribute("displayName"), ReadUtil.getBoolean(ev, "repeats"), ReadUtil.getBoolean(ev, "enabled"));
						s.getEvents().put(event.getID(), event);
					}
				}

				else if(!v.getNodeName().equals("blocks"))
				{
					s.getVariables().put(ReadUtil.getInt(v, "id", 0), readVariable(v));
				}
			}

			File icon = new File(Locations.getGameLocation(game), "snippets/" + s.getID() + ".png");

			if(icon.exists())
			{
				s.setIcon(ReadUtil.readImage(icon.getPath()));
			}

			s.setUserData(readSource(game, s));
			game.getSnippetList().put(s.getID(), s);
		}
	}

	static BaseVariable readVariable(Element v)
	{
		BaseVariable var = new BaseVariable(v.getNodeName(), ReadUtil.getInt(v, "id", 0), ReadUtil.getInt(v, "order", 0),
				v.getAttribute("name"), v.getAttribute("fullname"));
		var.setDescription(v.getAttribute("desc"));
		var.setDropdownData(v.getAttribute("dropdown"));
		var.setHidden(ReadUtil.getBoolean(v, "hidden"));
		var.setValue(v.getAttribute("default"));

		if(var.getType().equals("list"))
		{
			var.setList(ActorTypeReader.readList(v));
		}

		return var;
	}

	/**
	 * The source text, or null when there is no file.
	 */
	private static String readSource(Game game, ISnippet s)
	{
		String ext = game.isMobileProject() ? ".mm" : ".as";
		String path;

		if(s.isDesignMode())
		{
			path = "snippets/" + s.getClassname().substring("scripts.".length()) + ".design";
		}

		else if(s.isArbitrary())
		{
			path = "code/" + s.getClassname() + ext;
		}

		else
		{
			path = "snippets/" + s.getClassname().substring("scripts.".length()) + ext;
		}

		File f = new File(Locations.getGameLocation(game), path);

		try
		{
			return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
		}

		catch(Exception ex)
		{
			return null;
		}
	}
}
