package callera.sw.editors.snippet.designer.dropdown;

import callera.sw.editors.snippet.designer.Block;

/**
 * Emits the word at the chosen index. An index outside the list gives the last word, as the
 * registry's own converters do. The second list, where given, is for OBJC.
 */
abstract class WordConverter implements JavaConverter
{
	private String[] words;
	private String[] objcWords;
	
	WordConverter(String... words)
	{
		this(words, words);
	}
	
	WordConverter(String[] words, String[] objcWords)
	{
		this.words = words;
		this.objcWords = objcWords;
	}
	
	public String toJava(int dropdownID, Block b, int index, Object ext, String language)
	{
		String[] list = language.equals("OBJC") ? objcWords : words;
		
		if(index >= 0 && index < list.length)
		{
			return list[index];
		}
		
		return list[list.length - 1];
	}
}
