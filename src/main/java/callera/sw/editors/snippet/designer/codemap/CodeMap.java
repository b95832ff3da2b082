package callera.sw.editors.snippet.designer.codemap;

/**
 * A block's code template per language ("AS3", "OBJC").
 */
public interface CodeMap
{
	/**
	 * Null when the block has no code in that language.
	 */
	public String getCode(String language);
}
