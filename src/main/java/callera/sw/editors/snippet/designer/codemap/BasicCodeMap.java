/*
 * Stores code templates in a map keyed by language name; setCode returns the map itself, so calls
 * can be chained.
 */
package callera.sw.editors.snippet.designer.codemap;

import java.util.HashMap;

/**
 * A code map filled by chained setCode calls.
 */
public class BasicCodeMap implements CodeMap
{
	private HashMap<String, String> codes = new HashMap<String, String>();
	
	public BasicCodeMap setCode(String language, String code)
	{
		// A second call for the same language replaces the template stored before.
		codes.put(language, code);
		return this;
	}
	
	public String getCode(String language)
	{
		return codes.get(language);
	}
}
