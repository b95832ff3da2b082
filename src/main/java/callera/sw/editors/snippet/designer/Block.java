package callera.sw.editors.snippet.designer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One placed block: the definition it was made from, the blocks in its slots and its fields.
 */
public class Block
{
	/**
	 * Where a block can sit: an event at the top of a behavior, a statement, a statement that
	 * holds others, an expression, or a literal whose field is its code.
	 */
	public enum BlockType
	{
		EVENT, ACTION, WRAPPER, NORMAL, LITERAL
	}
	
	/**
	 * What a design holds in one slot of a block: a typed value, a dropdown's chosen position
	 * (the first unless the design names one), or blocks (one in a value slot, any number in a
	 * CODE_BLOCK slot).
	 */
	public static class Slot extends AbstractField
	{
		public String text = "";
		public int index = 0;
		public ArrayList<Block> blocks = new ArrayList<Block>();
	}
	
	public Definition def;
	
	/**
	 * Every child block, in the order of their slots.
	 */
	public ArrayList<Block> blocks;
	
	/**
	 * One Slot per slot number of the definition; null where the design holds nothing.
	 */
	public ArrayList<AbstractField> fields;
	
	/**
	 * The tag the design gives, which the registry may lack (then def is null).
	 */
	public String tag;
	
	/**
	 * For an event at the top of a behavior, the ID of its entry in the behavior's events; else -1.
	 */
	public int event = -1;
	
	/**
	 * The block's code per language, filled by EditArea.XMLToCode.
	 */
	public HashMap<String, String> code = new HashMap<String, String>();
	
	public Block(Definition def, ArrayList<Block> blocks, ArrayList<AbstractField> fields)
	{
		this.def = def;
		this.blocks = blocks;
		this.fields = fields;
	}
}
