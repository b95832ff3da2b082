package callera.sw.editors.snippet.designer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import callera.core.engine.base.BaseSnippet;
import callera.core.engine.base.BaseVariable;
import callera.core.engine.snippet.BehaviorEvent;
import callera.core.engine.snippet.ISnippet;
import callera.core.lib.G;
import callera.sw.editors.snippet.designer.Definition.Type;
import callera.sw.editors.snippet.designer.dropdown.DropdownData;
import callera.sw.io.write.resource.SnippetsWriter;
import callera.sw.util.debug.Debug;

/**
 * The blocks of one design-mode behavior, and the turning of them into code.
 *
 * A design tab keeps one: new EditArea(snippet), then load(source) with the behavior's design
 * (the text of its .design file) when the tab opens and whenever that text changes. getBlocks()
 * gives the events at the top, each holding its blocks; verify() reports the blocks whose tag the
 * registry lacks.
 *
 * The .design file: the root &lt;design&gt; holds the behavior's events in order, each a
 * &lt;block tag event&gt; (event is the ID of its entry in the behavior's events in list.xml). A
 * &lt;block tag&gt; holds one &lt;slot i&gt; per slot it fills, i being the slot's position in the
 * definition's slots: the slot's text is a typed value, its "index" the position chosen in a
 * dropdown (the first by default), and its &lt;block&gt;s the blocks placed in it. A slot left out
 * takes its default.
 */
public class EditArea
{
	/**
	 * The lines of CONTENTS and EVENTS in each generated AS3 class, by its short name. The
	 * snippet writer fills it from its four converting threads at once.
	 */
	public static Map<String, int[]> startingLine = new ConcurrentHashMap<String, int[]>();

	/**
	 * Text slots of these blocks are code or a name, not a text literal.
	 */
	private static final Set<String> RAW_TEXT = new HashSet<String>(Arrays.asList("receive-message", "receive-message-copy", "event-custom", "say-this", "comment-short", "comment-long", "custom-code", "code-long", "code-short"));

	/**
	 * Events that are methods of the class; the other events are registered when it starts.
	 */
	private static final Set<String> MESSAGE_EVENTS = new HashSet<String>(Arrays.asList("receive-message", "receive-message-copy", "event-custom", "custom-receive-message", "custom-receive-message2", "event-custom-block", "event-custom-block-global", "event-custom-code"));

	private final BaseSnippet snippet;
	private ArrayList<Block> blocks = new ArrayList<Block>();

	public EditArea(BaseSnippet snippet)
	{
		this.snippet = snippet;
	}

	/**
	 * Builds the blocks of a design; an empty one has none. A tag that an old-tag converter knows
	 * becomes its replacement.
	 */
	public void load(String xml) throws Exception
	{
		blocks = new ArrayList<Block>();

		if(xml == null || xml.trim().isEmpty())
		{
			return;
		}

		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();

		for(Element e : children(root, "block"))
		{
			blocks.add(readBlock(e));
		}
	}

	public ArrayList<Block> getBlocks()
	{
		return blocks;
	}

	/**
	 * Reports each block whose tag the registry lacks, and returns those tags.
	 */
	public ArrayList<String> verify()
	{
		ArrayList<String> unknown = new ArrayList<String>();
		verify(blocks, unknown);

		return unknown;
	}

	private static void verify(ArrayList<Block> list, ArrayList<String> unknown)
	{
		for(Block b : list)
		{
			if(Definitions.get().get(b.tag) == null)
			{
				Debug.error("Unknown block: " + b.tag);
				unknown.add(b.tag);
			}

			verify(b.blocks, unknown);
		}
	}

	/**
	 * Turns a design-mode behavior into the pieces of its class: 0 contents (the code run when it
	 * is created), 1 messages (its fields in AS3, and its methods), 2 its fields in OBJC, 3 the
	 * name map (AS3), 4 library imports, 5 the events it registers. The design is read from the
	 * test build (saveAsTemp) or from the game folder; one that does not parse throws.
	 */
	public static String[] XMLToCode(BaseSnippet s, String language, boolean saveAsTemp)
	{
		String[] out = {"", "", "", "", "", ""};
		String fields = "";

		for(BaseVariable v : s.getVariables().values())
		{
			fields += "public var " + v.getName() + ":" + as3Type(v.getType()) + ";\n";
			out[2] += objcType(v.getType()) + " " + v.getName() + ";\n";
			out[3] += "nameMap[" + quote(v.getDisplayName()) + "] = " + quote(v.getName()) + ";\n";
		}

		if(language.equals("AS3"))
		{
			out[1] = fields;
		}

		try
		{
			InputStream in = saveAsTemp ? new FileInputStream(SnippetsWriter.getFTempSourceLocation(G.getGame(), s)) : SnippetsWriter.getSourceAsStream(s);
			EditArea area = new EditArea(s);

			try
			{
				area.load(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}

			finally
			{
				in.close();
			}

			for(Block b : area.blocks)
			{
				BehaviorEvent event = ((ISnippet) s).getEvents().get(b.event);

				if(b.def == null || b.def.blockType != Block.BlockType.EVENT || (event != null && !event.isEnabled()))
				{
					continue;
				}

				String code = area.toCode(b, language) + "\n";

				if(b.tag.equals("event-custom-import"))
				{
					out[4] += code;
				}

				else if(b.tag.equals("init"))
				{
					out[0] += code;
				}

				else if(MESSAGE_EVENTS.contains(b.tag))
				{
					out[1] += code;
				}

				else
				{
					out[5] += code;
				}
			}
		}

		catch(Exception e)
		{
			// A design that cannot be read gives no class, so the test build says it failed.
			throw new IllegalStateException("The design of " + s.getName() + " does not parse", e);
		}

		return out;
	}

	//---------------------------------------------------------------------

	private Block readBlock(Element e)
	{
		String tag = e.getAttribute("tag");
		ArrayList<Block> children = new ArrayList<Block>();
		ArrayList<AbstractField> slots = new ArrayList<AbstractField>();

		for(Element se : children(e, "slot"))
		{
			int i = Integer.parseInt(se.getAttribute("i"));
			Block.Slot slot = new Block.Slot();

			while(slots.size() <= i)
			{
				slots.add(null);
			}

			slots.set(i, slot);

			if(se.hasAttribute("index"))
			{
				slot.index = Integer.parseInt(se.getAttribute("index"));
			}

			for(Element be : children(se, "block"))
			{
				Block child = readBlock(be);
				slot.blocks.add(child);
				children.add(child);
			}

			if(slot.blocks.isEmpty())
			{
				slot.text = se.getTextContent();
			}
		}

		Block b = Definitions.get().convertBlock(tag, children, slots, this);

		if(b == null)
		{
			b = new Block(Definitions.get().get(tag), children, slots);
		}

		b.tag = b.def == null ? tag : b.def.tag;

		if(e.hasAttribute("event"))
		{
			b.event = Integer.parseInt(e.getAttribute("event"));
		}

		return b;
	}

	private static ArrayList<Element> children(Element parent, String name)
	{
		ArrayList<Element> list = new ArrayList<Element>();

		for(Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if(n instanceof Element && ((Element) n).getTagName().equals(name))
			{
				list.add((Element) n);
			}
		}

		return list;
	}

	/**
	 * The block's code: its template with each slot's code in place, kept in its code map.
	 */
	private String toCode(Block b, String language)
	{
		Definition d = b.def;

		if(d == null)
		{
			return "";
		}

		String code;

		if(d.blockType == Block.BlockType.LITERAL)
		{
			code = literal(d.fields[0], d.tag, slot(b, 0) == null ? "" : slot(b, 0).text, language);
		}

		else
		{
			String[] values = new String[d.fields.length];

			for(int i = 0; i < values.length; i++)
			{
				values[i] = d.attached[i] != null ? "" : slotCode(b, i, language);
			}

			code = fill(d.code.getCode(language) == null ? "" : d.code.getCode(language), values, d.attached, language);
		}

		b.code.put(language, code);

		return code;
	}

	private String slotCode(Block b, int i, String language)
	{
		Block.Slot slot = slot(b, i);
		Type type = b.def.fields[i];

		if(type == Type.CODE_BLOCK)
		{
			String code = "";

			for(int k = 0; slot != null && k < slot.blocks.size(); k++)
			{
				code += (k > 0 ? "\n" : "") + toCode(slot.blocks.get(k), language);
			}

			return code;
		}

		if(type == Type.DROPDOWN)
		{
			DropdownData dd = b.def.dropdowns[i];
			int index = slot == null ? 0 : slot.index;
			Object ext = null;

			// A list from the game hands its converter the value stored for the chosen entry.
			if(dd.source != null)
			{
				ArrayList<String> values = new ArrayList<String>(dd.source.getChoices(snippet.getID()).keySet());
				ext = index >= 0 && index < values.size() ? values.get(index) : null;
			}

			return dd.converter.toJava(i, b, index, ext, language);
		}

		if(slot != null && !slot.blocks.isEmpty())
		{
			return toCode(slot.blocks.get(0), language);
		}

		return literal(type, b.def.tag, slot == null ? "" : slot.text, language);
	}

	private static Block.Slot slot(Block b, int i)
	{
		return i < b.fields.size() ? (Block.Slot) b.fields.get(i) : null;
	}

	/**
	 * One pass over the template: ~ takes the next slot without a helper block, ` the first
	 * slot, #N slot N, and $ (OBJC) the class's short name.
	 */
	private String fill(String template, String[] values, Definition[] attached, String language)
	{
		StringBuilder out = new StringBuilder();
		int next = 0;

		for(int c = 0; c < template.length(); c++)
		{
			char ch = template.charAt(c);

			if(ch == '~')
			{
				while(next < values.length && attached[next] != null)
				{
					next++;
				}

				out.append(next < values.length ? values[next++] : "");
			}

			else if(ch == '`')
			{
				out.append(values[0]);
			}

			else if(ch == '#' && c + 1 < template.length() && Character.isDigit(template.charAt(c + 1)))
			{
				int end = c + 1;

				while(end < template.length() && Character.isDigit(template.charAt(end)))
				{
					end++;
				}

				out.append(values[Integer.parseInt(template.substring(c + 1, end))]);
				c = end - 1;
			}

			else if(ch == '$' && language.equals("OBJC"))
			{
				out.append(snippet.getClassname().substring(SnippetsWriter.SCRIPTS_PACKAGE.length()));
			}

			else
			{
				out.append(ch);
			}
		}

		return out.toString();
	}

	/**
	 * A typed value as code. An empty actor slot is the behavior's own actor.
	 */
	private static String literal(Type type, String tag, String text, String language)
	{
		boolean objc = language.equals("OBJC");

		if(type == Type.TEXT)
		{
			return RAW_TEXT.contains(tag) ? text : (objc ? "@" : "") + quote(text);
		}

		if(type == Type.NUMBER)
		{
			return text.isEmpty() ? "0" : text;
		}

		if(type == Type.BOOLEAN)
		{
			boolean value = Boolean.parseBoolean(text);
			return objc ? (value ? "TRUE" : "FALSE") : "" + value;
		}

		if(text.isEmpty())
		{
			if(type == Type.ACTOR)
			{
				return objc ? "mActor" : "actor";
			}

			return objc ? "nil" : "null";
		}

		// Typed in a slot of any kind, or as an animation's or a control's name, words are a text;
		// a number in any form the code takes, true/false or null stays as it is.
		if((type == Type.OBJECT || type == Type.ANIMATION || type == Type.CONTROL) && !text.trim().matches("-?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?|0[xX][0-9a-fA-F]+|true|false|null"))
		{
			return (objc ? "@" : "") + quote(text);
		}

		return text;
	}

	private static String quote(String text)
	{
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
	}

	private static String as3Type(String type)
	{
		switch(type)
		{
			case "number": case "float": case "int": return "Number";
			case "text": case "string": return "String";
			case "boolean": return "Boolean";
			case "list": return "Array";
			default: return "*";
		}
	}

	private static String objcType(String type)
	{
		switch(type)
		{
			case "number": case "float": case "int": return "float";
			case "boolean": return "BOOL";
			default: return "id";
		}
	}
}
