package callera.sw.editors.snippet.designer;
import java.util.HashMap;

import callera.sw.editors.snippet.designer.Definition.Category;
import callera.sw.editors.snippet.designer.Definition.Type;
import callera.sw.editors.snippet.designer.codemap.BasicCodeMap;
import callera.sw.editors.snippet.designer.codemap.CodeMap;
import callera.sw.editors.snippet.designer.dropdown.ActorTypeConverter;
import callera.sw.editors.snippet.designer.dropdown.ActorTypeDropdownConverter;
import callera.sw.editors.snippet.designer.dropdown.ControlConverter;
import callera.sw.editors.snippet.designer.dropdown.ControlDropdownConverter;
import callera.sw.editors.snippet.designer.dropdown.DropdownData;
import callera.sw.editors.snippet.designer.dropdown.EnableDisableConverter;
import callera.sw.editors.snippet.designer.dropdown.FadeInOutConverter;
import callera.sw.editors.snippet.designer.dropdown.FirstLastConverter;
import callera.sw.editors.snippet.designer.dropdown.GroupConverter;
import callera.sw.editors.snippet.designer.dropdown.GroupDropdownConverter;
import callera.sw.editors.snippet.designer.dropdown.IconProvider;
import callera.sw.editors.snippet.designer.dropdown.JavaConverter;
import callera.sw.editors.snippet.designer.dropdown.PlayLoopConverter;
import callera.sw.editors.snippet.designer.dropdown.PushShoveConverter;
import callera.sw.editors.snippet.designer.dropdown.SceneConverter;
import callera.sw.editors.snippet.designer.dropdown.SceneDropdownConverter;
import callera.sw.editors.snippet.designer.dropdown.ShowHideConverter;
import callera.sw.editors.snippet.designer.dropdown.SoundConverter;
import callera.sw.editors.snippet.designer.dropdown.SoundDropdownConverter;
import callera.sw.editors.snippet.designer.dropdown.SoundPlaybackConverter;
import callera.sw.editors.snippet.designer.dropdown.TrueFalseConverter;
import callera.sw.editors.snippet.designer.dropdown.VarConverter;
import callera.sw.editors.snippet.designer.dropdown.VarDropdownConverter;
import callera.sw.editors.snippet.designer.dropdown.YesNoConverter;
import callera.sw.util.debug.Debug;

/**
 * Registers the snippet block definitions, their dropdown data and their
 * get/set attribute blocks.
 */
@SuppressWarnings("serial")
public class Definitions extends HashMap<String, Definition> 
{
	/**
	 * Built once when the class loads. Java runs the dropdown field initializers below before the
	 * constructor body, so every DropdownData field already exists when the category methods use
	 * it.
	 */
	private static Definitions instance = new Definitions();
	
	/**
	 * Each call builds a new DropdownData, so callers never share one instance.
	 */
	public static DropdownData getSceneDropdown()
	{
		return new DropdownData(new SceneDropdownConverter(), new SceneConverter());
	}
	
	public static DropdownData getControlDropdown()
	{
		return new DropdownData(new ControlDropdownConverter(), new ControlConverter());
	}
	
	public static DropdownData getGroupDropdown()
	{
		return new DropdownData(new GroupDropdownConverter(), new GroupConverter());
	}
	
	public static DropdownData getSoundDropdown()
	{
		return new DropdownData(new SoundDropdownConverter(), new SoundConverter());
	}
	
	public static DropdownData getActorTypeDropdown()
	{
		return new DropdownData(
			new ActorTypeDropdownConverter(),
			new ActorTypeConverter(),
			new IconProvider[]
			{
				new IconProvider.ActorTypeIconProvider(16, 16),
				new IconProvider.ActorTypeIconProvider()
			},
			true);
	}
	
	/**
	 * The type is handed to the dropdown converter, and the value converter is the same for every
	 * type.
	 */
	public static DropdownData getVarDropdown(Type type)
	{
		return new DropdownData(new VarDropdownConverter(type), new VarConverter());
	}
	
	/**
	 * Returns null for a tag that was never registered or has since been removed.
	 */
	public static Definition fetch(String tag)
	{
		return instance.get(tag);
	}
	
	//==========================================================
	// Collections of attribute get/set blocks
	//==========================================================
	
	public HashMap<String, Definition> attributeGetBlocks;
	/**
	 * These four maps hold only attribute blocks. Every tag in them is also a key of this map, and
	 * the main map is what fetch reads.
	 */
	public HashMap<String, Definition> attributeSetBlocks;
	public HashMap<String, Definition> gameAttributeGetBlocks;
	public HashMap<String, Definition> gameAttributeSetBlocks;
	
	//==========================================================
	// Dropdown data
	//==========================================================
	
	private DropdownData pressedReleasedMovedDragged = new DropdownData(new String[]{"pressed", "released", "moved", "dragged"}, new JavaConverter()
	{
		public String toJava(int dropdownID, Block b, int index, Object o, String language)
		{
			// Here and in the other converters that check the language, language must not be null.
			// Any language other than "AS3" takes the second branch.
			if(language.equals("AS3"))
			{
				if(index == 0)
				{
					return "Pressed";
				}
				
				if(index == 1)
				{
					return "Released";
				}
				
				if(index == 2)
				{
					return "Moved";
				}
				
				// Any index not matched above falls through to the last value, so index 3 or
				// higher gives "Dragged".
				return "Dragged";
			}
			
			if(index == 0)
			{
				return "touched";
			}
			
			if(index == 1)
			{
				return "dragged";
			}
			
			// For other languages only three results exist, so index 2 and index 3 both give
			// "released".
			return "released";
		}
	});
	
	private DropdownData mouseStates = new DropdownData(new String[]{"enters", "exits", "pressedon", "draggedon", "releasedon"}, new JavaConverter()
	{
		public String toJava(int dropdownID, Block b, int index, Object o, String language)
		{
			if(language.equals("AS3"))
			{
				if(index == 0)
				{
					return "1";
				}
				
				if(index == 1)
				{
					return "-1";
				}
				
				if(index == 2)
				{
					return "3";
				}
				
				if(index == 3)
				{
					return "4";
				}
				
				// Index 4 or higher gives "5".
				return "5";
			}
			
			if(index == 0)
			{
				return "";
			}
			
			if(index == 1)
			{
				return "";
			}
			
			return "";
		}
	});
	
	private DropdownData deviceStates = new DropdownData(new String[]{"touched", "dragged", "released"}, new JavaConverter()
	{
		public String toJava(int dropdownID, Block b, int index, Object o, String language)
		{
			// The language is ignored, and index 2 or higher gives "Released".
			if(index == 0)
			{
				return "Pressed";
			}
			
			if(index == 1)
			{
				return "Dragged";
			}
			
			return "Released";
		}
	});
	
	private DropdownData deviceStates2 = new DropdownData(new String[]{"touched", "dragged", "released"}, new JavaConverter()
	{
		public String toJava(int dropdownID, Block b, int index, Object o, String language)
		{
			// Emits the index itself, so index 2 gives "2".
			return "" + index;
		}
	});
	
	private DropdownData entersExits = new DropdownData(new String[]{"enters", "exits"}, new JavaConverter()
	{
		public String toJava(int dropdownID, Block b, int index, Object o, String language)
		{
			if(language.equals("AS3"))
			{
				if(index == 0)
				{
					return "entered";
				}
				
				// Both branches return the same strings, so the output does not depend on the
				// language.
				return "exited";
			}
			
			if(index == 0)
			{
				return "entered";
			}
			
			return "exited";
		}
	});
	
	private DropdownData entersExits2 = new DropdownData(new String[]{"enters", "exits"}, new JavaConverter()
	{
		public String toJava(int dropdownID, Block b, int index, Object o, String language)
		{
			if(language.equals("AS3"))
			{
				if(index == 0)
				{
					return "Enters";
				}
				
				return "Exits";
			}
			
			if(index == 0)
			{
				return "Enters";
			}
			
			return "Exits";
		}
	});
	
	private DropdownData pressRelease = new DropdownData(new String[]{"press", "release"}, new JavaConverter()
	{
		public String toJava(int dropdownID, Block b, int index, Object o, String language)
		{
			// The language is ignored, and any index except 0 gives "Release".
			if(index == 0)
			{
				return "Press";
			}
			
			return "Release";
		}
	});
	
	private DropdownData pressedReleased = new DropdownData(new String[]{"pressed", "released"}, new JavaConverter()
	{
		public String toJava(int dropdownID, Block b, int index, Object o, String language)
		{
			if(language.equals("AS3"))
			{
				if(index == 0)
				{
					return "pressed";
				}
				
				return "released";
			}
			
			if(index == 0)
			{
				return "pressed";
			}
			
			return "released";
		}
	});
	
	private DropdownData actorCreateKill = new DropdownData(new String[]{"created", "killed"}, new JavaConverter()
	{
		public String toJava(int dropdownID, Block b, int index, Object o, String language)
		{
			if(language.equals("AS3"))
			{
				if(index == 0)
				{
					return "Created";
				}
				
				return "Killed";
			}
			
			if(index == 0)
			{
				return "Created";
			}
			
			return "Killed";
		}
	});
	
	private DropdownData sceneScreen = new DropdownData(new String[]{"scene", "screen"}, new JavaConverter()
	{
		public String toJava(int dropdownID, Block b, int index, Object o, String language)
		{
			if(language.equals("AS3"))
			{
				if(index == 0)
				{
					return "Scene";
				}
				
				return "Screen";
			}
			
			if(index == 0)
			{
				return "Scene";
			}
			
			return "Screen";
		}
	});
	
	private DropdownData greaterLessThan = new DropdownData(new String[]{"greater", "less"}, new JavaConverter()
	{
		public String toJava(int dropdownID, Block b, int index, Object o, String language)
		{
			if(language.equals("AS3"))
			{
				if(index == 0)
				{
					// Index 0 ("greater") emits ">" and anything else emits "<".
					return ">";
				}
				
				return "<";
			}
			
			if(index == 0)
			{
				return ">";
			}
			
			return "<";
		}
	});
	
	private DropdownData collisionActors = new DropdownData(new String[]{"col.actor1", "col.actor2"}, new JavaConverter()
	{
		public String toJava(int dropdownID, Block b, int index, Object o, String language)
		{
			if(language.equals("AS3"))
			{
				if(index == 0)
				{
					// Index 0 ("col.actor1") emits "this" and anything else emits "other".
					return "this";
				}
				
				return "other";
			}
			
			if(index == 0)
			{
				return "this";
			}
			
			return "other";
		}
	});
	
	private DropdownData focusState = new DropdownData(new String[]{"loses", "gains"}, new YesNoConverter());
	private DropdownData equalUnequal = new DropdownData(new String[]{"equal", "notequal"}, new YesNoConverter());
	private DropdownData pauseState = new DropdownData(new String[]{"paused", "unpaused"}, new YesNoConverter());
	private DropdownData is = new DropdownData(new String[]{"is", "isnt"}, new TrueFalseConverter());
	private DropdownData pushShove = new DropdownData(new String[]{"push", "shove"}, new PushShoveConverter());
	private DropdownData enableDisable = new DropdownData(new String[]{"block.enable", "block.disable"}, new EnableDisableConverter());
	/**
	 * Same labels as enableDisable, but converted with TrueFalseConverter instead.
	 */
	private DropdownData enableDisableTF = new DropdownData(new String[]{"block.enable", "block.disable"}, new TrueFalseConverter());
	private DropdownData showHide = new DropdownData(new String[]{"block.show", "block.hide"}, new EnableDisableConverter());
	/**
	 * The option order is reversed relative to showHide, so index 0 here is "block.hide".
	 */
	private DropdownData showHide2 = new DropdownData(new String[]{"block.hide", "block.show"}, new ShowHideConverter());
	/**
	 * Same options and converter as showHide's converter, but the labels are enable/disable.
	 */
	private DropdownData showHide3 = new DropdownData(new String[]{"block.enable", "block.disable"}, new EnableDisableConverter());
	private DropdownData collisionHit = new DropdownData(new String[]{"collision.hit.yes", "collision.hit.no"}, new YesNoConverter());
	private DropdownData collisionHitActive = new DropdownData(new String[]{"collision.hit.yes.active", "collision.hit.no.active"}, new YesNoConverter());
	private DropdownData inputHover = new DropdownData(new String[]{"in.hover.yes", "in.hover.no"}, new YesNoConverter());
	private DropdownData inputOver = new DropdownData(new String[]{"in.over.yes", "in.over.no"}, new YesNoConverter());
	private DropdownData inputPress = new DropdownData(new String[]{"in.press.yes", "in.press.no"}, new YesNoConverter());
	private DropdownData inputRelease = new DropdownData(new String[]{"in.release.yes", "in.release.no"}, new YesNoConverter());
	private DropdownData firstLast = new DropdownData(new String[]{"block.first", "block.last"}, new FirstLastConverter());
	/**
	 * Three options, so the converter receives indices 0 to 2.
	 */
	private DropdownData soundPlayback = new DropdownData(new String[]{"stop", "pause", "resume"}, new SoundPlaybackConverter());
	private DropdownData playLoop = new DropdownData(new String[]{"play", "loop"}, new PlayLoopConverter());
	private DropdownData fadeInOut = new DropdownData(new String[]{"fadein", "fadeout"}, new FadeInOutConverter());

	//Registers every block category, then the block converters
	private Definitions()
	{	
		// Assigned before any registration call, so a create...VariableBlock call made while
		// registering does not hit a null map.
		attributeGetBlocks = new HashMap<String, Definition>();
		attributeSetBlocks = new HashMap<String, Definition>();
		gameAttributeGetBlocks = new HashMap<String, Definition>();
		gameAttributeSetBlocks = new HashMap<String, Definition>();
		
		numbers();
		controls();
		literals();
		actors();
		event();
		flow();
		scene();
		game();
		string();
		sounds();
		snippet();
		sceneSnippet();
		debug();
		drawing();
		collision();
		vars();
		
		// Runs last, after every category has put its tags.
		initBlockConverters();
	}
	
	public void create(String tag, Category cat, Type[] fields, CodeMap code, String gui, Block.BlockType blockType, Type returnType)
	{
		create(tag, cat, fields, code, gui, blockType, returnType, null);
	}
	
	public void create(String tag, Category cat, Type[] fields, CodeMap code, String gui, Block.BlockType blockType, Type returnType, String helpString)
	{		
		// Plain put, so unlike the attribute-block methods this silently replaces any Definition
		// already under the tag.
		put(tag, new Definition(cat, tag, fields, code, gui, blockType, returnType, helpString));
	}
	
	public void create(String tag, Category cat, Type[] fields, String java, String gui, Block.BlockType blockType, Type returnType)
	{
		create(tag, cat, fields, java, gui, blockType, returnType, null);
	}
	
	public void create(String tag, Category cat, Type[] fields, String java, String gui, Block.BlockType blockType, Type returnType, String helpString)
	{
		// The string is stored only under the "AS3" key of the code map.
		put(tag, new Definition(cat, tag, fields, new BasicCodeMap().setCode("AS3", java), gui, blockType, returnType, helpString));
	}
	
	public void createGetVariableBlock(String tag, Category cat, Type[] fields, CodeMap java, String gui, Block.BlockType blockType, Type returnType, String varName)
	{
		Definition d = new Definition(cat, tag, fields, java, gui, blockType, returnType);
		d.setAttributeBlock(true);
		d.resetText(new String[]{varName});

		// First registration wins. If the tag is already present, even as an ordinary block, this
		// Definition is discarded and attributeGetBlocks is left unchanged.
		if(!containsKey(tag))
		{
			Debug.log("Adding: " + tag);
			put(tag, d);
			attributeGetBlocks.put(tag, d);		
		}
	}
	
	public void createSetVariableBlock(String tag, Category cat, Type[] fields, DropdownData[] ddd, CodeMap java, String gui, Block.BlockType blockType, Type returnType, String varName)
	{
		Definition d = new Definition(cat, tag, fields, java, gui, blockType, returnType);
		d.setAttributeBlock(true);
		d.resetText(new String[]{varName});
		d.initDropdowns(ddd);
		
		// As with get blocks, an existing tag is kept and attributeSetBlocks is not touched.
		if(!containsKey(tag))
		{
			Debug.log("Adding: " + tag);
			put(tag, d);
			attributeSetBlocks.put(tag, d);	
		}
	}
	
	/**
	 * Removes the tag from the main map too, even if it was registered by a plain create call and
	 * never appeared in attributeGetBlocks.
	 */
	public void removeGetBlock(String tag)
	{
		attributeGetBlocks.remove(tag);
		remove(tag);
	}
	
	public void removeSetBlock(String tag)
	{
		attributeSetBlocks.remove(tag);
		remove(tag);
	}
	
	/**
	 * Returns the live map rather than a copy, so changes made through it bypass the create/remove
	 * methods.
	 */
	public HashMap<String, Definition> getVariableGetBlocks()
	{
		return attributeGetBlocks;
	}
	
	public HashMap<String, Definition> getVariableSetBlocks()
	{
		return attributeSetBlocks;
	}
	
	public void createGetGameVariableBlock(String tag, Category cat, Type[] fields, CodeMap java, String gui, Block.BlockType blockType, Type returnType, String varName)
	{
		Definition d = new Definition(cat, tag, fields, java, gui, blockType, returnType);		
		d.setAttributeBlock(true);
		d.resetText(new String[]{varName});
		
		// An existing tag is kept and gameAttributeGetBlocks is not touched.
		if(!containsKey(tag))
		{
			Debug.log("Adding: " + tag);
			put(tag, d);
			gameAttributeGetBlocks.put(tag, d);		
		}
	}
	
	public void createSetGameVariableBlock(String tag, Category cat, Type[] fields, DropdownData[] ddd, CodeMap java, String gui, Block.BlockType blockType, Type returnType, String varName)
	{
		Definition d = new Definition(cat, tag, fields, java, gui, blockType, returnType);		
		d.setAttributeBlock(true);
		d.resetText(new String[]{varName});
		d.initDropdowns(ddd);
		
		// An existing tag is kept and gameAttributeSetBlocks is not touched.
		if(!containsKey(tag))
		{
			Debug.log("Adding: " + tag);
			put(tag, d);
			gameAttributeSetBlocks.put(tag, d);			
		}
	}
	
	public void removeGetGameBlock(String tag)
	{
		gameAttributeGetBlocks.remove(tag);
		remove(tag);
	}
	
	public void removeSetGameBlock(String tag)
	{
		gameAttributeSetBlocks.remove(tag);
		remove(tag);
	}
	
	public HashMap<String, Definition> getVariableGetGameBlocks()
	{
		return gameAttributeGetBlocks;
	}
	
	public HashMap<String, Definition> getVariableSetGameBlocks()
	{
		return gameAttributeSetBlocks;
	}
	
	private void create(String tag, Category cat, Type[] fields, DropdownData[] data, CodeMap code, String gui, Block.BlockType blockType, Type returnType)
	{
		create(tag, cat, fields, data, code, gui, blockType, returnType, null);
	}
	
	private void create(String tag, Category cat, Type[] fields, DropdownData[] data, CodeMap code, String gui, Block.BlockType blockType, Type returnType, String helpString)
	{
		Definition def = new Definition(cat, tag, fields, code, gui, blockType, returnType, helpString);
		def.initDropdowns(data);
		put(tag, def);
	}
	
	private void create(String tag, Category cat, Type[] fields, DropdownData[] data, Definition[] defs, CodeMap code, String gui, Block.BlockType blockType, Type returnType, String helpString)
	{
		Definition def = new Definition(cat, tag, fields, code, gui, blockType, returnType, helpString);
		// Attached definitions are set before the dropdowns are initialized.
		def.attachDefinitions(defs);
		def.initDropdowns(data);
		put(tag, def);
	}
	
	private void create(String tag, Category cat, Type[] fields, DropdownData[] data, String java, String gui, Block.BlockType blockType, Type returnType)
	{
		create(tag, cat, fields, data, java, gui, blockType, returnType, null);
	}
	
	private void create(String tag, Category cat, Type[] fields, DropdownData[] data, String java, String gui, Block.BlockType blockType, Type returnType, String helpString)
	{
		// As in the public overload, the string becomes the "AS3" code only, and an existing tag
		// is overwritten.
		Definition def = new Definition(cat, tag, fields, new BasicCodeMap().setCode("AS3", java), gui, blockType, returnType, helpString);
		def.initDropdowns(data);
		put(tag, def);
	}

	public void literals()
	{
		//Literals
		create("int", Category.NUMBERS, new Type[]{ Type.NUMBER }, "", "types.int", Block.BlockType.LITERAL, Type.NUMBER);
	}
}
