package callera.sw.editors.snippet.designer;
import java.util.HashMap;

import callera.sw.editors.snippet.designer.Block.BlockType;
import callera.sw.editors.snippet.designer.Definition.Category;
import callera.sw.editors.snippet.designer.Definition.Type;
import callera.sw.editors.snippet.designer.codemap.BasicCodeMap;
import callera.sw.editors.snippet.designer.dropdown.DefaultConverter;
import callera.sw.editors.snippet.designer.dropdown.DropdownData;
import callera.sw.editors.snippet.designer.dropdown.EasingConverter;
import callera.sw.editors.snippet.designer.dropdown.JavaConverter;

/**
 * This is a map from block id to its Definition, and vars fills it. Lookups by id, such as the one
 * in for-each, depend on entries already present.
 */
@SuppressWarnings("serial")
public class Definitions extends HashMap<String, Definition>
{	
	/**
	 * This is a placeholder with no options. It keeps the dropdown array the same length as the
	 * type array for slots that take a typed value instead of a dropdown.
	 */
	public static DropdownData blank = new DropdownData(new String[] { }, new DefaultConverter());
	
	// Fills the first character of the "~=" operator: "!=" for "has value", "==" for "has no value"
	private DropdownData value = new DropdownData
	(
		new String[] { "value.hasvalue", "value.hasnovalue" },
		new JavaConverter()
		{
			@Override
			public String toJava(int dropdownID, Block b, int index, Object specialBlockID, String language)
			{
				// Only index 0 yields "!". Every other index, including one outside the two
				// options, falls through to "=".
				if(index == 0)
				{
					return "!";
				}
				
				return "=";
			}
		}
	);
	/**
	 * These are the easing choices for the last slot of tween-number. The list order sets each
	 * option's index.
	 */
	private DropdownData easing = new DropdownData
	(
		new String[] 
		{
			"easing.none", 
			"easing.backin", 
			"easing.backinout", 
			"easing.backout", 
			"easing.elasticin", 
			"easing.elasticinout",
			"easing.elasticout", 
			"easing.regularin",
			"easing.regularinout", 
			"easing.regularout", 
			"easing.strongin",
			"easing.stronginout", 
			"easing.strongout"
		},
		
		new EasingConverter()
	);	
	
	/**
	 * This registers the attribute, game attribute and list blocks. Each call pairs the input
	 * types with dropdown data in the same order, followed by the code, label key, block kind,
	 * return type and help page.
	 */
	public void vars()
	{
		// In every getter and setter here, the first slot is the variable dropdown for that type.
		// The number of "~" placeholders matches the number of slots.
		create("get-val-actor", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN }, new DropdownData[] { getVarDropdown(Type.ACTOR) }, "~", "vars.getvalue", BlockType.NORMAL, Type.ACTOR, "blocks/attributes/Getters/Getters.html");
		create("set-val-actor", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN, Type.ACTOR }, new DropdownData[] { getVarDropdown(Type.ACTOR), blank }, "~ = ~;", "vars.setvalue", BlockType.ACTION, Type.VOID, "blocks/attributes/Setters/Setters.html");
		create("get-val-actortype", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN }, new DropdownData[] { getVarDropdown(Type.ACTORTYPE) }, "~", "vars.getvalue", BlockType.NORMAL, Type.ACTORTYPE, "blocks/attributes/Getters/Getters.html");
		// Actor type, scene and sound setters pick the value from a second dropdown and wrap it in
		// a lookup call. Camera takes a typed input but is still wrapped in getCamera. The other
		// types assign the input directly.
		create("set-val-actortype", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN, Type.DROPDOWN }, new DropdownData[] { getVarDropdown(Type.ACTORTYPE), getActorTypeDropdown() }, "~ = getActorType(~);", "vars.setvalue", BlockType.ACTION, Type.VOID, "blocks/attributes/Setters/Setters.html");
		create("get-val-bool", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN }, new DropdownData[] { getVarDropdown(Type.BOOLEAN) }, "~", "vars.getvalue", BlockType.NORMAL, Type.BOOLEAN, "blocks/attributes/Getters/Getters.html");
		create("set-val-bool", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN, Type.BOOLEAN }, new DropdownData[] { getVarDropdown(Type.BOOLEAN), blank }, "~ = ~;", "vars.setvalue", BlockType.ACTION, Type.VOID, "blocks/attributes/Setters/Setters.html");
		create("get-val-camera", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN }, new DropdownData[] { getVarDropdown(Type.CAMERA) }, "~", "vars.getvalue", BlockType.NORMAL, Type.CAMERA, "blocks/attributes/Getters/Getters.html");
		create("set-val-camera", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN, Type.CAMERA }, new DropdownData[] { getVarDropdown(Type.CAMERA), blank }, "~ = getCamera(~);", "vars.setvalue", BlockType.ACTION, Type.VOID, "blocks/attributes/Setters/Setters.html");
		create("get-val-color", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN }, new DropdownData[] { getVarDropdown(Type.COLOR) }, "~", "vars.getvalue", BlockType.NORMAL, Type.COLOR, "blocks/attributes/Getters/Getters.html");
		create("set-val-color", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN, Type.COLOR }, new DropdownData[] { getVarDropdown(Type.COLOR), blank }, "~ = ~;", "vars.setvalue", BlockType.ACTION, Type.VOID, "blocks/attributes/Setters/Setters.html");
		create("get-val-float", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN }, new DropdownData[] { getVarDropdown(Type.NUMBER) }, "~", "vars.getvalue", BlockType.NORMAL, Type.NUMBER, "blocks/attributes/Getters/Getters.html");
		create("set-val-float", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN, Type.NUMBER }, new DropdownData[] { getVarDropdown(Type.NUMBER), blank }, "~ = ~;", "vars.setvalue", BlockType.ACTION, Type.VOID, "blocks/attributes/Setters/Setters.html");
		create("get-val-joint", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN }, new DropdownData[] { getVarDropdown(Type.JOINT) }, "~", "vars.getvalue", BlockType.NORMAL, Type.JOINT, "blocks/attributes/Getters/Getters.html");
		create("set-val-joint", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN, Type.JOINT }, new DropdownData[] { getVarDropdown(Type.JOINT), blank }, "~ = ~;", "vars.setvalue", BlockType.ACTION, Type.VOID, "blocks/attributes/Setters/Setters.html");
		create("get-val-region", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN }, new DropdownData[] { getVarDropdown(Type.REGION) }, "~", "vars.getvalue", BlockType.NORMAL, Type.REGION, "blocks/attributes/Getters/Getters.html");
		create("set-val-region", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN, Type.REGION }, new DropdownData[] { getVarDropdown(Type.REGION), blank }, "~ = ~;", "vars.setvalue", BlockType.ACTION, Type.VOID, "blocks/attributes/Setters/Setters.html");
		create("get-val-scene", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN }, new DropdownData[] { getVarDropdown(Type.SCENE) }, "~", "vars.getvalue", BlockType.NORMAL, Type.SCENE, "blocks/attributes/Getters/Getters.html");
		create("set-val-scene", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN, Type.DROPDOWN }, new DropdownData[] { getVarDropdown(Type.SCENE), getSceneDropdown() }, "~ = getScene(~);", "vars.setvalue", BlockType.ACTION, Type.VOID, "blocks/attributes/Setters/Setters.html");
		create("get-val-sound", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN }, new DropdownData[] { getVarDropdown(Type.SOUND) }, "~", "vars.getvalue", BlockType.NORMAL, Type.SOUND, "blocks/attributes/Getters/Getters.html");
		create("set-val-sound", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN, Type.DROPDOWN }, new DropdownData[] { getVarDropdown(Type.SOUND), getSoundDropdown() }, "~ = getSound(~);", "vars.setvalue", BlockType.ACTION, Type.VOID, "blocks/attributes/Setters/Setters.html");
		create("get-val-text", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN }, new DropdownData[] { getVarDropdown(Type.TEXT) }, "~", "vars.getvalue", BlockType.NORMAL, Type.TEXT, "blocks/attributes/Getters/Getters.html");
		create("set-val-text", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN, Type.TEXT }, new DropdownData[] { getVarDropdown(Type.TEXT), blank }, "~ = ~;", "vars.setvalue", BlockType.ACTION, Type.VOID, "blocks/attributes/Setters/Setters.html");
		
		// The second placeholder takes "!" or "=" from the converter, and the "=" that follows
		// completes the operator. For example, variable score with option 0 gives "score != null",
		// and with option 1 gives "score == null".
		create
		(
			"value",
			Category.ATTRIBUTES,
			new Type[] { Type.DROPDOWN, Type.DROPDOWN },
			new DropdownData[] { getVarDropdown(null), value.clone() },
			new BasicCodeMap().setCode("AS3", "~ ~= null").setCode("OBJC", "(~ ~= nil)"),
			"vars.value", 
			BlockType.NORMAL, 
			Type.BOOLEAN,
			"blocks/attributes/Functions/operations.html"
		);
		
		create
		(
			"hasvalue", 
			Category.ATTRIBUTES, 
			new Type[] { Type.DROPDOWN },
			new DropdownData[] { getVarDropdown(null) },
			new BasicCodeMap().setCode("AS3", "~ != null").setCode("OBJC", "(~ != nil)"),
			"vars.hasvalue",
			BlockType.NORMAL,
			Type.BOOLEAN,
			"blocks/attributes/Functions/operations.html"
		);
		
		create
		(
			"hasnovalue", 
			Category.ATTRIBUTES, 
			new Type[] { Type.DROPDOWN },
			new DropdownData[] { getVarDropdown(null) },
			new BasicCodeMap().setCode("AS3", "~ == null").setCode("OBJC", "(~ == nil)"),
			"vars.hasnovalue",
			BlockType.NORMAL,
			Type.BOOLEAN,
			"blocks/attributes/Functions/operations.html"
		);
		
		create
		(
			"clear", 
			Category.ATTRIBUTES, 
			new Type[] { Type.DROPDOWN },
			new DropdownData[] { getVarDropdown(null) },
			new BasicCodeMap().setCode("AS3", "~ = null;").setCode("OBJC", "~ = nil;"),
			"vars.clear",
			BlockType.ACTION,
			Type.VOID,
			"blocks/attributes/Functions/operations.html"
		);
		
		// The entered duration is multiplied by 1000 in the generated code, so 2 becomes (2 *
		// 1000) = 2000. The easing placeholder sits inside quotes, so the converter's output
		// becomes a string literal.
		create
		(
			"tween-number",
			Category.ATTRIBUTES,
			new Type[] { Type.TEXT, Type.NUMBER, Type.NUMBER, Type.DROPDOWN },
			new DropdownData[] { blank, blank, blank, easing.clone() },
			"tweenNumber(~, ~, (~ * 1000), \"~\");",
			"vars.tween.num",
			BlockType.ACTION,
			Type.VOID,
			"blocks/attributes/Functions/tween.html"
		);
		
		// The untyped game attribute blocks use GATTRIBUTES and take or return OBJECT. The typed
		// variants below use ATTRIBUTES.
		create
		(
			"set-game-att",
			Category.GATTRIBUTES,
			new Type[] { Type.TEXT, Type.OBJECT },
			new BasicCodeMap().setCode("AS3", "setGameAttribute(~, ~);").setCode("OBJC", "[self setGameAttribute:~ value:~];"),
			"vars.game.set",
			BlockType.ACTION,
			Type.VOID,
			"blocks/attributes/Game_Attributes/GameAttributes.html"
		);
		
		// Unlike the untyped blocks, this and the other typed game attribute blocks give a single
		// code string rather than separate AS3 and OBJC mappings.
		create
		(
			"set-game-att-num",
			Category.ATTRIBUTES,
			new Type[] { Type.TEXT, Type.NUMBER },
			"setGameAttribute(~, ~);",
			"vars.game.set.num",
			BlockType.ACTION,
			Type.VOID,
			"blocks/attributes/Game_Attributes/GameAttributes.html"
		);
		
		create
		(
			"set-game-att-text",
			Category.ATTRIBUTES,
			new Type[] { Type.TEXT, Type.TEXT },
			"setGameAttribute(~, ~);",
			"vars.game.set.text",
			BlockType.ACTION,
			Type.VOID,
			"blocks/attributes/Game_Attributes/GameAttributes.html"
		);
		
		create
		(
			"set-game-att-bool",
			Category.ATTRIBUTES,
			new Type[] { Type.TEXT, Type.BOOLEAN },
			"setGameAttribute(~, ~);",
			"vars.game.set.bool",
			BlockType.ACTION,
			Type.VOID,
			"blocks/attributes/Game_Attributes/GameAttributes.html"
		);
		
		create
		(
			"set-game-att-list",
			Category.ATTRIBUTES,
			new Type[] { Type.TEXT, Type.LIST },
			"setGameAttribute(~, ~);",
			"vars.game.set.list",
			BlockType.ACTION,
			Type.VOID,
			"blocks/attributes/Game_Attributes/GameAttributes.html"
		);
		
		create
		(
			"get-game-att",
			Category.GATTRIBUTES,
			new Type[] { Type.TEXT },
			new BasicCodeMap().setCode("AS3", "(getGameAttribute(~))").setCode("OBJC", "[self getGameAttribute:~]"),
			"vars.game.get",
			BlockType.NORMAL,
			Type.OBJECT,
			"blocks/attributes/Game_Attributes/GameAttributes.html"
		);
		
		// In AS3, "as Number" yields null rather than throwing when the stored value is not a
		// Number. The Boolean getter below behaves the same way.
		create
		(
			"get-game-att-num",
			Category.ATTRIBUTES,
			new Type[] { Type.TEXT },
			"(getGameAttribute(~) as Number)",
			"vars.game.get.num",
			BlockType.NORMAL,
			Type.NUMBER,
			"blocks/attributes/Game_Attributes/GameAttributes.html"
		);
		
		// Concatenating with an empty string turns any stored value into text instead of casting
		// it.
		create
		(
			"get-game-att-text",
			Category.ATTRIBUTES,
			new Type[] { Type.TEXT },
			"(\"\" + getGameAttribute(~))",
			"vars.game.get.text",
			BlockType.NORMAL,
			Type.TEXT,
			"blocks/attributes/Game_Attributes/GameAttributes.html"
		);
		
		create
		(
			"get-game-att-bool",
			Category.ATTRIBUTES,
			new Type[] { Type.TEXT },
			"(getGameAttribute(~) as Boolean)",
			"vars.game.get.bool",
			BlockType.NORMAL,
			Type.BOOLEAN,
			"blocks/attributes/Game_Attributes/GameAttributes.html"
		);
		
		create
		(
			"get-game-att-list",
			Category.ATTRIBUTES,
			new Type[] { Type.TEXT },
			"getGameAttribute(~)",
			"vars.game.get.list",
			BlockType.NORMAL,
			Type.LIST,
			"blocks/attributes/Game_Attributes/GameAttributes.html"
		);
		
		create
		(
			"add-list",
			Category.ATTRIBUTES,
			new Type[] { Type.LIST, Type.OBJECT },
			new BasicCodeMap().setCode("AS3", "~.push(~);").setCode("OBJC", "[~ addObject:~];"),
			"vars.list.add",
			BlockType.ACTION,
			Type.VOID,
			"blocks/attributes/Lists/insert.html"
		);
		
		create
		(
			"insert-list",
			Category.ATTRIBUTES,
			new Type[] { Type.LIST, Type.NUMBER, Type.OBJECT },
			new BasicCodeMap().setCode("AS3", "ArrayUtil.insert(~, ~, ~);").setCode("OBJC", "[self insertIntoList:~ atIndex:~ withObject:~];"),
			"vars.list.insert",
			BlockType.ACTION,
			Type.VOID,
			"blocks/attributes/Lists/insert.html"
		);
		
		create
		(
			"remove-item",
			Category.ATTRIBUTES,
			new Type[] { Type.LIST, Type.OBJECT },
			new BasicCodeMap().setCode("AS3", "ArrayUtil.removeValueFromArray(~, ~);").setCode("OBJC", "[~ removeObject:~];"),
			"vars.list.remove",
			BlockType.ACTION,
			Type.VOID,
			"blocks/attributes/Lists/remove.html"
		);
		
		// In OBJC, an index outside the list raises a range exception.
		create
		(
			"remove-index",
			Category.ATTRIBUTES,
			new Type[] { Type.LIST, Type.NUMBER },
			new BasicCodeMap().setCode("AS3", "ArrayUtil.removeAt(~, ~);").setCode("OBJC", "[~ removeObjectAtIndex:~];"),
			"vars.list.removeat",
			BlockType.ACTION,
			Type.VOID,
			"blocks/attributes/Lists/remove.html"
		);
		
		// The list is cast to Array in the AS3 output before it is emptied.
		create
		(
			"clear-list",
			Category.ATTRIBUTES,
			new Type[] { Type.LIST },
			new BasicCodeMap().setCode("AS3", "ArrayUtil.empty(~ as Array);").setCode("OBJC", "[~ removeAllObjects];"),
			"vars.list.clear",
			BlockType.ACTION,
			Type.VOID,
			"blocks/attributes/Lists/remove.html"
		);
		
		// An index past the end grows the array in AS3, but raises a range exception in OBJC.
		create
		(
			"replace-list",
			Category.ATTRIBUTES,
			new Type[] { Type.LIST, Type.NUMBER, Type.OBJECT },
			new BasicCodeMap().setCode("AS3", "~[~] = ~;").setCode("OBJC", "[~ replaceObjectAtIndex:~ withObject:~];"),
			"vars.list.replace",
			BlockType.ACTION,
			Type.VOID,
			"blocks/attributes/Lists/replace.html"
		);
		
		create
		(
			"get-item",
			Category.ATTRIBUTES,
			new Type[] { Type.LIST, Type.NUMBER },
			new BasicCodeMap().setCode("AS3", "~[~]").setCode("OBJC", "[~ objectAtIndex:~]"),
			"vars.list.get",
			BlockType.NORMAL,
			Type.OBJECT,
			"blocks/attributes/Lists/getter.html"
		);
		
		// The AS3 version converts the item to text and then parses it, so "5" becomes 5 and
		// non-numeric text becomes NaN. The OBJC version asks the element for floatValue.
		create
		(
			"get-item-number",
			Category.ATTRIBUTES,
			new Type[] { Type.LIST, Type.NUMBER },
			new BasicCodeMap().setCode("AS3", "Number(\"\" + ~[~])").setCode("OBJC", "[[~ objectAtIndex:~] floatValue]"),
			"vars.list.get.number",
			BlockType.NORMAL,
			Type.NUMBER,
			"blocks/attributes/Lists/getter.html"
		);
		
		create
		(
			"get-item-text",
			Category.ATTRIBUTES,
			new Type[] { Type.LIST, Type.NUMBER },
			new BasicCodeMap().setCode("AS3", "(\"\" + ~[~])").setCode("OBJC", "[[Game game] addToWeakCache:[NSString stringWithFormat:@\"%@\", [~ objectAtIndex:~]]]"),
			"vars.list.get.text",
			BlockType.NORMAL,
			Type.TEXT,
			"blocks/attributes/Lists/getter.html"
		);
		
		create
		(
			"contains-item",
			Category.ATTRIBUTES,
			new Type[] { Type.LIST, Type.OBJECT },
			new BasicCodeMap().setCode("AS3", "ArrayUtil.arrayContainsValue(~, ~)").setCode("OBJC", "[~ containsObject:~]"),
			"vars.list.contains",
			BlockType.NORMAL,
			Type.BOOLEAN,
			"blocks/attributes/Lists/getter.html"
		);
		
		create
		(
			"length-list",
			Category.ATTRIBUTES,
			new Type[] { Type.LIST },
			new BasicCodeMap().setCode("AS3", "~.length").setCode("OBJC", "[~ count]"),
			"vars.list.length",
			BlockType.NORMAL,
			Type.NUMBER,
			"blocks/attributes/Lists/getter.html"
		);
		
		create
		(
			"is-empty",
			Category.ATTRIBUTES,
			new Type[] { Type.LIST },
			new BasicCodeMap().setCode("AS3", "(~.length == 0)").setCode("OBJC", "([~ count] == 0)"),
			"vars.list.empty",
			BlockType.NORMAL,
			Type.BOOLEAN,
			"blocks/attributes/Lists/getter.html"
		);
		
		create
		(
			"create-list",
			Category.ATTRIBUTES,
			new Type[] { },
			new BasicCodeMap().setCode("AS3", "new Array()").setCode("OBJC", "[[NSMutableArray alloc] init]"),
			"vars.list.create",
			BlockType.NORMAL,
			Type.LIST,
			"blocks/attributes/Lists/create.html"
		);

		create
		(
			"copy-list",
			Category.ATTRIBUTES,
			new Type[] { Type.LIST },
			new BasicCodeMap().setCode("AS3", "ArrayUtil.copyArray(~)").setCode("OBJC", "[NSArray arrayWithArray:~]"),
			"vars.list.copy",
			BlockType.NORMAL,
			Type.LIST,
			"blocks/attributes/Lists/create.html"
		);
		
		// The loop variable is named "item" in both for-each templates, so the name emitted here
		// and the one declared there must change together.
		create
		(
			"for-each-item",
			Category.ATTRIBUTES,
			new Type[] { },
			new BasicCodeMap().setCode("AS3", "item").setCode("OBJC", "item"),
			"vars.list.foreachitem",
			BlockType.NORMAL,
			Type.OBJECT,
			"blocks/attributes/Lists/looping.html"
		);
		
		// This reads for-each-item back out of the map, so for-each-item must be created before
		// this block; if the order is reversed, get returns null for that slot.
		create
		(
			"for-each", 
			Category.FLOW, 
			new Type[] { Type.LIST, Type.CODE_BLOCK, Type.OBJECT },			
			new DropdownData[] { blank, blank, blank },
			new Definition[] { null, null, get("for-each-item") },
			new BasicCodeMap().setCode("AS3", "for each(var item:* in ~)\n{\n~\n}\n").setCode("OBJC", "for(id item in ~)\n{\n~\n}\n"),
			"vars.list.foreach",
			BlockType.WRAPPER,
			Type.VOID,
			"blocks/attributes/Lists/looping.html"
		);
    }

}
