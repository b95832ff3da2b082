package callera.sw.editors.snippet.designer.dropdown;

import java.util.LinkedHashMap;

import callera.core.engine.base.BaseSnippet;
import callera.core.engine.base.BaseVariable;
import callera.core.lib.G;
import callera.sw.editors.snippet.designer.Definition.Type;

/**
 * Lists the attributes of a snippet of the game that have the given type, by name. A null type
 * lists them all.
 */
public class VarDropdownConverter extends DropdownConverter
{
	private Type type;
	
	public VarDropdownConverter(Type type)
	{
		this.type = type;
	}
	
	public LinkedHashMap<String, String> getChoices(int snippetID)
	{
		LinkedHashMap<String, String> choices = new LinkedHashMap<String, String>();
		BaseSnippet s = G.getGame().getSnippetList().get(snippetID);
		
		for(BaseVariable v : s.getVariables().values())
		{
			if(fits(v.getType()))
			{
				choices.put(v.getName(), v.getDisplayName());
			}
		}
		
		return choices;
	}
	
	/**
	 * Attribute types are the sheet's names: a number may be "number", "float" or "int", and a
	 * text "text" or "string"; the others are the type's name in lower case.
	 */
	private boolean fits(String varType)
	{
		if(type == null)
		{
			return true;
		}
		
		if(type == Type.NUMBER)
		{
			return varType.equals("number") || varType.equals("float") || varType.equals("int");
		}
		
		if(type == Type.TEXT)
		{
			return varType.equals("text") || varType.equals("string");
		}
		
		return varType.equals(type.name().toLowerCase());
	}
}
