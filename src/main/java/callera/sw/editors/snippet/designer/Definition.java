package callera.sw.editors.snippet.designer;

import java.util.Arrays;

import callera.sw.editors.snippet.designer.codemap.CodeMap;
import callera.sw.editors.snippet.designer.dropdown.DropdownData;

/**
 * What a block is: its slots, its code per language, how it is shown and what it returns.
 */
public class Definition
{
	/**
	 * The palette page a block is listed on.
	 */
	public enum Category
	{
		ACTORS, ATTRIBUTES, COLLISION, DEBUG, DRAWING, EVENTS, FLOW, GAME, GATTRIBUTES, INPUT, MOBILE,
		NUMBERS, SCENE, SNIPPET, SOUND, TEXT
	}
	
	/**
	 * The kind of a slot or of a returned value.
	 */
	public enum Type
	{
		ACTOR, ACTORTYPE, ANIMATION, BLEND, BOOLEAN, CAMERA, CODE_BLOCK, COLOR, CONTROL, DROPDOWN,
		FILTER, FONT, GROUP, JOINT, LIST, NUMBER, OBJECT, REGION, SCENE, SOUND, TEXT, VOID
	}
	
	public Category category;
	public String tag;
	public Type[] fields;
	public CodeMap code;
	public String gui;
	public Block.BlockType blockType;
	public Type returnType;
	public String helpString;
	
	/**
	 * One per slot: the shared blank for a slot that is not a dropdown.
	 */
	public DropdownData[] dropdowns;
	
	/**
	 * One per slot: the helper block a slot offers, or null.
	 */
	public Definition[] attached;
	
	public boolean attributeBlock;
	public String[] text;
	public int ID;
	public int customBlockID;
	
	public Definition(Category cat, String tag, Type[] fields, CodeMap code, String gui, Block.BlockType blockType, Type returnType)
	{
		this(cat, tag, fields, code, gui, blockType, returnType, null);
	}
	
	public Definition(Category cat, String tag, Type[] fields, CodeMap code, String gui, Block.BlockType blockType, Type returnType, String helpString)
	{
		this.category = cat;
		this.tag = tag;
		this.fields = fields;
		this.code = code;
		this.gui = gui;
		this.blockType = blockType;
		this.returnType = returnType;
		this.helpString = helpString;
		
		dropdowns = new DropdownData[fields.length];
		Arrays.fill(dropdowns, Definitions.blank);
		attached = new Definition[fields.length];
	}
	
	public void setAttributeBlock(boolean attributeBlock)
	{
		this.attributeBlock = attributeBlock;
	}
	
	public void resetText(String[] text)
	{
		this.text = text;
	}
	
	/**
	 * The array may be shorter than the slots; the slots past its end keep blank.
	 */
	public void initDropdowns(DropdownData[] data)
	{
		System.arraycopy(data, 0, dropdowns, 0, data.length);
	}
	
	public void attachDefinitions(Definition[] defs)
	{
		attached = defs;
	}
}
