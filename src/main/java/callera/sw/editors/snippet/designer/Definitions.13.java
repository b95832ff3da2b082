package callera.sw.editors.snippet.designer;

import java.util.ArrayList;
import java.util.HashMap;

import callera.sw.editors.snippet.designer.codemap.BasicCodeMap;
import callera.sw.editors.snippet.designer.dropdown.DefaultConverter;
import callera.sw.editors.snippet.designer.dropdown.DropdownData;
import callera.sw.editors.snippet.designer.dropdown.JavaConverter;
import callera.sw.editors.snippet.designer.dropdown.YesNoConverter;

/**
* A map of block definitions by tag. Also holds the block converters that map
* old block tags to new ones.
*/
public class Definitions extends HashMap<String, Definition>
{
	/**
	 * Keyed by the old tag. Registering a second converter for the same old tag replaces the
	 * first.
	 */
	public HashMap<String, BlockConverter> converters = new HashMap<String, BlockConverter>();
	public HashMap<String, ComplexBlockConverter> complexConverters = new HashMap<String, ComplexBlockConverter>();
	
	/**
	 * Shared, not cloned, in string(), so every text slot that uses it holds this same instance.
	 */
	public static DropdownData blank = new DropdownData
	(
		new String[] {},
		new DefaultConverter()
	);
	
	/**
	 * Option order fixes the index the YesNoConverter sees: the "yes" entry is index 0.
	 */
	private DropdownData collisionHit = new DropdownData
	(
		new String[]
		{
			"collision.hit.yes",
			"collision.hit.no"
		},
		new YesNoConverter()
	);
	
	private DropdownData collisionHitActive = new DropdownData
	(
		new String[]
		{
			"collision.hit.yes.active",
			"collision.hit.no.active"
		},
		new YesNoConverter()
	);
	
	/**
	 * Each "~" in a code string is filled, left to right, from the argument slots.
	 * "~event.~FromTop" has two "~" for its two dropdowns. Adding or removing a slot needs the
	 * matching "~" change in every language. Every dropdown but blank is cloned, so each
	 * definition gets its own copy. This method reads firstSecondAB, which is declared further
	 * down. That works because instance field initializers all run during construction, before
	 * this method can be called.
	 */
	public void collision()
	{
		create("collision-top", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN, Definition.Type.DROPDOWN}, new DropdownData[] {collisionHit.clone(), collisionActors.clone()}, new BasicCodeMap().setCode("AS3", "~event.~FromTop")
		.setCode("OBJC", "~[Collision fromTop:c actor:mActor]"), "collision.top", Block.BlockType.NORMAL, Definition.Type.BOOLEAN, "blocks/collision/basic/collisionside.html");
		
		create("collision-left", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN, Definition.Type.DROPDOWN}, new DropdownData[] {collisionHit.clone(), collisionActors.clone()}, new BasicCodeMap().setCode("AS3", "~event.~FromLeft")
		.setCode("OBJC", "~[Collision fromLeft:c actor:mActor]"), "collision.left", Block.BlockType.NORMAL, Definition.Type.BOOLEAN, "blocks/collision/basic/collisionside.html");
		
		create("collision-bottom", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN, Definition.Type.DROPDOWN}, new DropdownData[] {collisionHit.clone(), collisionActors.clone()}, new BasicCodeMap().setCode("AS3", "~event.~FromBottom")
		.setCode("OBJC", "~[Collision fromBottom:c actor:mActor]"), "collision.bottom", Block.BlockType.NORMAL, Definition.Type.BOOLEAN, "blocks/collision/basic/collisionside.html");
		
		create("collision-right", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN, Definition.Type.DROPDOWN}, new DropdownData[] {collisionHit.clone(), collisionActors.clone()}, new BasicCodeMap().setCode("AS3", "~event.~FromRight")
		.setCode("OBJC", "~[Collision fromRight:c actor:mActor]"), "collision.right", Block.BlockType.NORMAL, Definition.Type.BOOLEAN, "blocks/collision/basic/collisionside.html");
		
		create("collision-type2", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN, Definition.Type.DROPDOWN, Definition.Type.DROPDOWN}, new DropdownData[] {collisionHitActive.clone(), collisionActors.clone(), collisionType.clone()}, new BasicCodeMap().setCode("AS3", "~event.~CollidedWith~")
		.setCode("OBJC", "~[Collision collidedWith~:c actor:mActor]"), "collision.type2", Block.BlockType.NORMAL, Definition.Type.BOOLEAN, "blocks/collision/basic/otheractor.html");
		
		create("collision-type", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN, Definition.Type.DROPDOWN}, new DropdownData[] {collisionHitActive.clone(), collisionType.clone()}, new BasicCodeMap().setCode("AS3", "~event.thisCollidedWith~")
		.setCode("OBJC", "~[Collision collidedWith~:c actor:mActor]"), "collision.type", Block.BlockType.NORMAL, Definition.Type.BOOLEAN, "blocks/collision/basic/otheractor.html");
		
		create("collision-actor", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN}, new DropdownData[] {collisionHitActive.clone()}, new BasicCodeMap().setCode("AS3", "~event.collidedWithActor")
		.setCode("OBJC", "~c.collidedWithActor"), "collision.actor", Block.BlockType.NORMAL, Definition.Type.BOOLEAN, "blocks/collision/basic/otheractor.html");
		
		// Passes no help page, so this uses the create overload without one.
		create("collision-terrain", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN}, new DropdownData[] {collisionHitActive.clone()}, new BasicCodeMap().setCode("AS3", "~event.collidedWithTerrain")
		.setCode("OBJC", "~c.collidedWithTerrain"), "collision.terrain", Block.BlockType.NORMAL, Definition.Type.BOOLEAN);

		create("collision-tile", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN}, new DropdownData[] {collisionHitActive.clone()}, new BasicCodeMap().setCode("AS3", "~event.collidedWithTile")
		.setCode("OBJC", "~c.collidedWithTile"), "collision.tile", Block.BlockType.NORMAL, Definition.Type.BOOLEAN, "blocks/collision/basic/otheractor.html");
		
		create("collision-sensor", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN}, new DropdownData[] {collisionHitActive.clone()}, new BasicCodeMap().setCode("AS3", "~event.collidedWithSensor")
		.setCode("OBJC", "~c.collidedWithSensor"), "collision.sensor", Block.BlockType.NORMAL, Definition.Type.BOOLEAN, "blocks/collision/basic/otheractor.html");
		
		// Only one dropdown, so both languages get a single "~" here.
		create("collision-shape-group2", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN}, new DropdownData[] {collisionActors.clone()}, new BasicCodeMap().setCode("AS3", "scene.getGroup(event.~Shape.groupID, (event.`Shape.GetBody().GetUserData() as Actor))").setCode("OBJC", "[[Game game] getGroup:c.~Shape->groupID actor:(Actor*)c.otherShape->GetBody()->GetUserData()]"), "collision.shape.group2", Block.BlockType.NORMAL, Definition.Type.GROUP, "blocks/collision/basic/otheractor.html");

		create("collision-shape-group-me", Definition.Category.COLLISION, new Definition.Type[0], new BasicCodeMap().setCode("AS3", "scene.getGroup(event.thisShape.groupID, (event.thisShape.GetBody().GetUserData() as Actor))").setCode("OBJC", "[[Game game] getGroup:c.thisShape->groupID actor:(Actor*)c.otherShape->GetBody()->GetUserData()]"), "collision.shape.group.me", Block.BlockType.NORMAL, Definition.Type.GROUP, "blocks/collision/basic/thisactor.html");

		create("collision-shape-group", Definition.Category.COLLISION, new Definition.Type[0], new BasicCodeMap().setCode("AS3", "scene.getGroup(event.otherShape.groupID, (event.otherShape.GetBody().GetUserData() as Actor))").setCode("OBJC", "[[Game game] getGroup:c.otherShape->groupID actor:(Actor*)c.otherShape->GetBody()->GetUserData()]"), "collision.shape.group", Block.BlockType.NORMAL, Definition.Type.GROUP, "blocks/collision/basic/otheractor.html");
		
		// A wrapper: the one "~" takes the nested code block, inside a loop that binds "point".
		// The point blocks below produce code that refers to that name, so they only compile
		// inside this block.
		create("collision-foreach", Definition.Category.FLOW, new Definition.Type[] {Definition.Type.CODE_BLOCK}, new BasicCodeMap()
			.setCode("AS3", "for each(var point:CollisionPoint in event.points)\n{\n~\n}\n")
			.setCode("OBJC", "for(CollisionPoint* point in [Collision points:c actor:mActor])\n{\n~\n}\n"), "collision.foreach", Block.BlockType.WRAPPER, Definition.Type.VOID);

		// firstSecondAB turns the choice into a suffix, so "event.actor~" becomes "event.actorA"
		// or "event.actorB".
		create("collision-actorAB", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN}, new DropdownData[] {firstSecondAB.clone()}, new BasicCodeMap().setCode("AS3", "event.actor~")
		.setCode("OBJC", "[Collision actor~:c actor:mActor]"), "collision.actorAB", Block.BlockType.NORMAL, Definition.Type.ACTOR);
		
		create("collision-actor1", Definition.Category.COLLISION, new Definition.Type[0], new BasicCodeMap().setCode("AS3", "event.actorA")
		.setCode("OBJC", "c.actorA"), "collision.actor1", Block.BlockType.NORMAL, Definition.Type.ACTOR);
		
		create("collision-actor2", Definition.Category.COLLISION, new Definition.Type[0], new BasicCodeMap().setCode("AS3", "event.actorB")
		.setCode("OBJC", "c.actorB"), "collision.actor2", Block.BlockType.NORMAL, Definition.Type.ACTOR);
		
		create("collision-isthisAB", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN}, new DropdownData[] {firstSecondAB.clone()}, new BasicCodeMap().setCode("AS3", "(event.actor~ == actor)")
		.setCode("OBJC", "([Collision actor~:c actor:mActor] == mActor)"), "collision.isthisAB", Block.BlockType.NORMAL, Definition.Type.BOOLEAN);
		
		create("collision-isthis1", Definition.Category.COLLISION, new Definition.Type[0], new BasicCodeMap().setCode("AS3", "(event.actorA == actor)")
		.setCode("OBJC", "(c.actorA == mActor)"), "collision.isthis1", Block.BlockType.NORMAL, Definition.Type.BOOLEAN);
		
		create("collision-isthis2", Definition.Category.COLLISION, new Definition.Type[0], new BasicCodeMap().setCode("AS3", "(event.actorB == actor)")
		.setCode("OBJC", "(c.actorB == mActor)"), "collision.isthis2", Block.BlockType.NORMAL, Definition.Type.BOOLEAN);

		// AS3 rounds the converted value to a whole number, while OBJC only scales it. The same
		// block can therefore give 12 on one target and 12.4 on the other.
		create("collision-xynxy", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN}, new DropdownData[] {collisionPoints.clone()}, new BasicCodeMap().setCode("AS3", "Math.round(GameState.toPixelUnits(point.~))")
		.setCode("OBJC", "(point.~ * PHYSICS_SCALE)"), "collision.xynxy", Block.BlockType.NORMAL, Definition.Type.NUMBER);
		
		create("collision-x", Definition.Category.COLLISION, new Definition.Type[0], new BasicCodeMap().setCode("AS3", "Math.round(GameState.toPixelUnits(point.point.x))")
		.setCode("OBJC", "(point.point->x * PHYSICS_SCALE)"), "collision.x", Block.BlockType.NORMAL, Definition.Type.NUMBER);
		
		create("collision-y", Definition.Category.COLLISION, new Definition.Type[0], new BasicCodeMap().setCode("AS3", "Math.round(GameState.toPixelUnits(point.point.y))")
		.setCode("OBJC", "(point.point->y * PHYSICS_SCALE)"), "collision.y", Block.BlockType.NORMAL, Definition.Type.NUMBER);

		// The normal is passed through with no pixel conversion or rounding, unlike the x and y
		// blocks above.
		create("collision-nx", Definition.Category.COLLISION, new Definition.Type[0], new BasicCodeMap()
			.setCode("AS3", "point.normal.x")
			.setCode("OBJC", "point.normal->x"),
			"collision.nx", Block.BlockType.NORMAL, Definition.Type.NUMBER
		);
		
		create("collision-ny", Definition.Category.COLLISION, new Definition.Type[0], new BasicCodeMap()
			.setCode("AS3", "point.normal.y")
			.setCode("OBJC", "point.normal->y"),
			"collision.ny", Block.BlockType.NORMAL, Definition.Type.NUMBER
		);
	}
	
	/**
	 * Index 0 gives "A" and any other index gives "B", so an out-of-range index still yields "B".
	 */
	private DropdownData firstSecondAB = new DropdownData
	(
		new String[]
		{
			"first",
			"second"
		},
		new JavaConverter()
		{
			@Override
			public String toJava(int dropdownID, Block b, int index, Object arg, String language)
			{
				if(index == 0)
				{
					return "A";
				}
				
				return "B";
			}

		}
	);
	
	/**
	 * The result fills the operator slot in "(... ~ 0)". With index 0 the text becomes
	 * "(String(a).localeCompare(String(b)) < 0)", which is true when a sorts first. Both languages
	 * get the same symbols.
	 */
	private DropdownData beforeAfter = new DropdownData
	(
		new String[]
		{
			"before",
			"after"
		},
		new JavaConverter()
		{
			@Override
			public String toJava(int dropdownID, Block b, int index, Object arg, String language)
			{
				// language must not be null here, since equals is called on it.
				if(language.equals("AS3"))
				{
					if(index == 0)
					{
						return "<";
					}
					
					return ">";
				}
				
				if(index == 0)
				{
					return "<";
				}
				
				return ">";
			}

		}
	);
		
	public void string()
	{
		create("str-length", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT}, new BasicCodeMap()
			.setCode("AS3", "String(~).length")
			.setCode("OBJC", "[~ length]"),
			"gui.str.length", Block.BlockType.NORMAL, Definition.Type.NUMBER, "blocks/numbers_text/text/Operations.html"
		);
		
		create("str-combine", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT, Definition.Type.TEXT}, new BasicCodeMap()
			.setCode("AS3", "(String(~) + String(~))")
			.setCode("OBJC", "[~ stringByAppendingString:~]"),
			"gui.str.combine", Block.BlockType.NORMAL, Definition.Type.TEXT, "blocks/numbers_text/text/Operations.html"
		);
		
		// AS3 tests equality with the empty literal, while OBJC tests a length of 0.
		create("str-empty", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT}, new BasicCodeMap()
			.setCode("AS3", "String(~).equals(\"\")")
			.setCode("OBJC", "([~ length] == 0)"),
			"gui.str.empty", Block.BlockType.NORMAL, Definition.Type.BOOLEAN, "blocks/numbers_text/text/Comparison.html"
		);
		
		// The two text slots take the shared blank dropdown, and only the third slot carries
		// options. The third "~" in each code string is the comparison operator.
		create("str-beforeafter", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT, Definition.Type.TEXT, Definition.Type.DROPDOWN},  new DropdownData[]{blank, blank, beforeAfter.clone()}, new BasicCodeMap()
			.setCode("AS3", "(String(~).localeCompare(String(~)) ~ 0)")
			.setCode("OBJC", "([~ compare:~] ~ 0)"),
			"gui.str.beforeafter", Block.BlockType.NORMAL, Definition.Type.BOOLEAN, "blocks/numbers_text/text/Comparison.html"
		);
		
		create("str-before", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT, Definition.Type.TEXT}, new BasicCodeMap()
			.setCode("AS3", "(String(~).localeCompare(String(~)) < 0)")
			.setCode("OBJC", "([~ compare:~] < 0)"),
			"gui.str.before", Block.BlockType.NORMAL, Definition.Type.BOOLEAN, "blocks/numbers_text/text/Comparison.html"
		);
		
		create("str-after", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT, Definition.Type.TEXT}, new BasicCodeMap()
			.setCode("AS3", "(String(~).localeCompare(String(~)) > 0)")
			.setCode("OBJC", "([~ compare:~] > 0)"),
			"gui.str.after", Block.BlockType.NORMAL, Definition.Type.BOOLEAN, "blocks/numbers_text/text/Comparison.html"
		);
		
		// The dropdown text is spliced into a method name. The AS3 output must form toUpperCase or
		// toLowerCase, and the OBJC output must form uppercaseString or lowercaseString.
		create("str-toupperlower", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT, Definition.Type.DROPDOWN}, new DropdownData[]{blank, upperLower.clone()}, new BasicCodeMap()
			.setCode("AS3", "String(~).to~Case()")
			.setCode("OBJC", "[~ ~caseString]"),
			"gui.str.toupperlower", Block.BlockType.NORMAL, Definition.Type.TEXT, "blocks/numbers_text/text/Case.html"
		);
		
		create("str-toupper", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT}, new BasicCodeMap()
			.setCode("AS3", "String(~).toUpperCase()")
			.setCode("OBJC", "[~ uppercaseString]"),
			"gui.str.toupper", Block.BlockType.NORMAL, Definition.Type.TEXT, "blocks/numbers_text/text/Case.html"
		);
		
		create("str-tolower", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT}, new BasicCodeMap()
			.setCode("AS3", "String(~).toLowerCase()")
			.setCode("OBJC", "[~ lowercaseString]"),
			"gui.str.tolower", Block.BlockType.NORMAL, Definition.Type.TEXT, "blocks/numbers_text/text/Case.html"
		);
		
		create("str-trim", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT}, new BasicCodeMap()
			.setCode("AS3", "StringUtil.trim(String(~))")
			.setCode("OBJC", "[~ stringByTrimmingCharactersInSet:[NSCharacterSet whitespaceCharacterSet]]"),
			"gui.str.trim", Block.BlockType.NORMAL, Definition.Type.TEXT, "blocks/numbers_text/text/Operations.html"
		);
		
		create("str-indexof", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT, Definition.Type.TEXT}, new BasicCodeMap()
			.setCode("AS3", "String(~).indexOf(~)")
			.setCode("OBJC", "[Script searchString:~ for:~]"),
			"gui.str.locof", Block.BlockType.NORMAL, Definition.Type.NUMBER, "blocks/numbers_text/text/Find_Replace.html"
		);
		
		// characterAtIndex returns a single UTF-16 unit, and "%C" turns it back into a
		// one-character NSString. AS3 charAt already returns a string.
		create("str-char-at", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT, Definition.Type.NUMBER}, new BasicCodeMap()
			.setCode("AS3", "String(~).charAt(~)")
			.setCode("OBJC", "[NSString stringWithFormat:@\"%C\", [~ characterAtIndex:~]]"),
			"gui.str.charat", Block.BlockType.NORMAL, Definition.Type.TEXT, "blocks/numbers_text/text/Find_Replace.html"
		);
		
		create("str-substring", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT, Definition.Type.NUMBER, Definition.Type.NUMBER}, new BasicCodeMap()
			.setCode("AS3", "String(~).substring(~, ~)")
			.setCode("OBJC", "[Script substring:~ start:~ end:~]"),
			"gui.str.substr", Block.BlockType.NORMAL, Definition.Type.TEXT, "blocks/numbers_text/text/Find_Replace.html"
		);
		
		create("str-replace", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT, Definition.Type.TEXT, Definition.Type.TEXT}, new BasicCodeMap()
			.setCode("AS3", "StringUtil.replace(String(~), ~, ~)")
			.setCode("OBJC", "[~ stringByReplacingOccurrencesOfString:~ withString:~]"),
			"gui.str.replace", Block.BlockType.NORMAL, Definition.Type.TEXT, "blocks/numbers_text/text/Find_Replace.html"
		);
		
		create("str-split", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT, Definition.Type.TEXT}, new BasicCodeMap()
			.setCode("AS3", "String(~).split(~)")
			.setCode("OBJC", "[[Game game] addToWeakCache:[~ componentsSeparatedByString:~]]"),
			"gui.str.split", Block.BlockType.NORMAL, Definition.Type.LIST, "blocks/numbers_text/text/Find_Replace.html"
		);
		
		create("str-split-space", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT}, new BasicCodeMap()
			.setCode("AS3", "String(~).split(\" \")")
			.setCode("OBJC", "[[Game game] addToWeakCache:[~ componentsSeparatedByString:@\" \"]]"),
			"gui.str.splitspace", Block.BlockType.NORMAL, Definition.Type.LIST, "blocks/numbers_text/text/Find_Replace.html"
		);
	}

	
	
	/**
	 * The Converters instance is not kept, so only what its constructor does with this has any
	 * effect.
	 */
	public void initBlockConverters()
	{
		new Converters(this);
	}
	
	/**
	 * The map entry is stored before mapDefinition runs, so the converter is already findable
	 * under oldTag while it maps itself.
	 */
	public void addBlockConverter(BlockConverter bc, String oldTag, String newTag, Object[] data)
	{
		converters.put(oldTag, bc);
		bc.mapDefinition(oldTag, newTag, data);
	}
	
	/**
	 * Same as the four-argument form, with null data.
	 */
	public void addBlockConverter(BlockConverter bc, String oldTag, String newTag)
	{
		addBlockConverter(bc, oldTag, newTag, null);
	}
	
	/**
	 * Kept in a separate map from the plain converters. An old tag can have an entry in each, and
	 * each lookup only consults its own map.
	 */
	public void addComplexBlockConverter(ComplexBlockConverter bc, String oldTag, String newTag, Object[] data)
	{
		complexConverters.put(oldTag, bc);
		bc.mapDefinition(oldTag, newTag, data);
	}
	
	/**
	 * Returns null when no plain converter is registered for oldTag, so callers must check for
	 * null.
	 */
	public Block convertBlock(String oldTag, ArrayList<Block> blocks, ArrayList<AbstractField> fields, EditArea area)
	{
		if(converters.containsKey(oldTag))
		{
			Block block = converters.get(oldTag).convertBlock(oldTag, blocks, fields, area);
			return block;
		}
		
		return null;
	}
	
	/**
	 * Unlike convertBlock, an unregistered tag returns the given block unchanged rather than null.
	 */
	public Block complexConvertBlock(String oldTag, Block b, EditArea area, boolean headless)
	{
		if(complexConverters.containsKey(oldTag))
		{
			Block newBlock = complexConverters.get(oldTag).convertBlock(oldTag, b, area, headless);
			return newBlock;
		}
		
		return b;
	}
}
