package callera.sw.editors.snippet.designer.dropdown;

/**
 * The blend mode constant, in the order of the labels. Only AS3 has a blend block.
 */
public class BlendConverter extends WordConverter
{
	public BlendConverter()
	{
		super("BlendMode.ADD", "BlendMode.ALPHA", "BlendMode.DARKEN", "BlendMode.DIFFERENCE", "BlendMode.ERASE",
			"BlendMode.HARDLIGHT", "BlendMode.INVERT", "BlendMode.LIGHTEN", "BlendMode.MULTIPLY", "BlendMode.NORMAL",
			"BlendMode.OVERLAY", "BlendMode.SCREEN", "BlendMode.SUBTRACT");
	}
}
