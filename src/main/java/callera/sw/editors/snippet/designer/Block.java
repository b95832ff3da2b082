package callera.sw.editors.snippet.designer;

import java.util.ArrayList;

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
	
	public Definition def;
	public ArrayList<Block> blocks;
	public ArrayList<AbstractField> fields;
	
	public Block(Definition def, ArrayList<Block> blocks, ArrayList<AbstractField> fields)
	{
		this.def = def;
		this.blocks = blocks;
		this.fields = fields;
	}
}
