/*
 * Checks the block registry that Definitions.get() returns. It covers the size of the registry and
 * the rules each definition keeps, the per-language code that dropdown converters produce, adding
 * and removing attribute get blocks, and converting old tags to their replacements. It also covers
 * the fresh registry that closedGame() starts and the actor-type dropdown built from a loaded
 * game. All tests share one static registry, so a block added by one test is still present in
 * later tests until closedGame() replaces the registry.
 */
package callera.sw.editors.snippet.designer;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import callera.core.lib.io.read.GameReader;
import callera.sw.editors.snippet.designer.Block.BlockType;
import callera.sw.editors.snippet.designer.Definition.Category;
import callera.sw.editors.snippet.designer.Definition.Type;
import callera.sw.editors.snippet.designer.codemap.BasicCodeMap;
import callera.sw.editors.snippet.designer.dropdown.DropdownData;
import callera.sw.util.Locations;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class DefinitionsTest
{
	/**
	 * The registry built when the class loads, checked first, before closedGame() empties it.
	 */
	private static final Definitions FIRST = Definitions.get();
	
	@Test
	@Order(1)
	public void everyCategoryIsBuiltWithCodeAndDropdowns()
	{
		Definitions defs = FIRST;
		EnumSet<Category> seen = EnumSet.noneOf(Category.class);
		
		// A fresh registry after closedGame() must reach this same count, so adding or removing a
		// built-in block means changing both assertions.
		assertEquals(530, defs.size());
		
		for(Definition d : defs.values())
		{
			seen.add(d.category);
			// Every definition needs AS3 code. The tag is passed as the message so that a failure
			// names the block.
			assertNotNull(d.code.getCode("AS3"), d.tag);
			// fields and dropdowns are parallel arrays, with one dropdown entry for each slot,
			// including slots that are not dropdowns.
			assertEquals(d.fields.length, d.dropdowns.length, d.tag);
			
			for(int i = 0; i < d.fields.length; i++)
			{
				assertNotNull(d.dropdowns[i], d.tag + " slot " + i);
				// A slot holds a real dropdown exactly when its field is DROPDOWN. Every other
				// slot holds the shared Definitions.blank object, which is compared by identity.
				assertEquals(d.fields[i] == Type.DROPDOWN, d.dropdowns[i] != Definitions.blank, d.tag + " slot " + i);
			}
		}
		
		// Every Category value must be used by at least one definition.
		assertEquals(EnumSet.allOf(Category.class), seen);
	}
	
	@Test
	public void dropdownConverterGivesTheCodeOfEachLanguage()
	{
		DropdownData dd = Definitions.get().get("toggle-grav").dropdowns[1];
		
		// The same dropdown gives different text per language: choice 0 gives "true" in AS3, and
		// choice 1 gives "FALSE" in OBJC.
		assertEquals("true", dd.converter.toJava(1, null, 0, null, "AS3"));
		assertEquals("FALSE", dd.converter.toJava(1, null, 1, null, "OBJC"));
		// roundnew's AS3 template leaves the function name open, and the converter of slot 0
		// supplies it; for example, choice 1 in OBJC gives floor.
		assertEquals("Math.~(~)", Definitions.get().get("roundnew").code.getCode("AS3"));
		assertEquals("floor", Definitions.get().get("roundnew").dropdowns[0].converter.toJava(0, null, 1, null, "OBJC"));
	}
	
	@Test
	public void attributeBlocksAreAddedOnceAndRemoved()
	{
		Definitions defs = Definitions.get();
		Type[] fields = {Type.DROPDOWN, Type.NUMBER};
		
		defs.createGetVariableBlock("get-att-speed", Category.ATTRIBUTES, new Type[0], new BasicCodeMap().setCode("AS3", "speed"), "vars.getvalue", BlockType.NORMAL, Type.NUMBER, "speed");
		// A second get block with the same tag is ignored, so the AS3 code is still "speed" and
		// not "other".
		defs.createGetVariableBlock("get-att-speed", Category.ATTRIBUTES, new Type[0], new BasicCodeMap().setCode("AS3", "other"), "vars.getvalue", BlockType.NORMAL, Type.NUMBER, "other");
		// "int" is already a built-in literal block, so this set block neither replaces it nor is
		// listed among the variable set blocks.
		defs.createSetVariableBlock("int", Category.ATTRIBUTES, fields, new DropdownData[] {Definitions.getVarDropdown(Type.NUMBER)}, new BasicCodeMap(), "vars.setvalue", BlockType.ACTION, Type.VOID, "speed");
		
		assertEquals("speed", defs.get("get-att-speed").code.getCode("AS3"));
		// A get block is stored in the main registry and in the get-block map as the same object.
		assertSame(defs.get("get-att-speed"), defs.getVariableGetBlocks().get("get-att-speed"));
		assertEquals(BlockType.LITERAL, defs.get("int").blockType);
		assertFalse(defs.getVariableSetBlocks().containsKey("int"));
		
		defs.removeGetBlock("get-att-speed");
		
		// Removing the block drops it from both places, so the static fetch() on the current
		// registry finds nothing.
		assertNull(Definitions.fetch("get-att-speed"));
		assertFalse(defs.getVariableGetBlocks().containsKey("get-att-speed"));
	}
	
	@Test
	public void oldTagsConvertToTheirReplacement()
	{
		Definitions defs = Definitions.get();
		ArrayList<Block> blocks = new ArrayList<Block>();
		
		// An old tag gives a new Block bound to its replacement definition, and that Block keeps
		// the block list it was given.
		Block b = defs.convertBlock("set-font", blocks, new ArrayList<AbstractField>(), null);
		
		assertSame(defs.get("set-font-new"), b.def);
		assertSame(blocks, b.blocks);
		// A tag that is already current is not converted, so convertBlock returns null.
		assertNull(defs.convertBlock("set-font-new", blocks, null, null));
		
		Block old = new Block(null, blocks, null);
		
		assertSame(defs.get("get-font-width2-new"), defs.complexConvertBlock("get-font-width2", old, null, true).def);
		// complexConvertBlock instead returns the block it was given when the tag needs no
		// conversion.
		assertSame(old, defs.complexConvertBlock("get-font-width2-new", old, null, true));
	}
	
	@Test
	public void closedGameStartsAFreshRegistry()
	{
		Definitions old = Definitions.get();
		// This game attribute block is added to the old registry just before that registry is
		// dropped.
		old.createGetGameVariableBlock("get-game-att-lives", Category.GATTRIBUTES, new Type[0], new BasicCodeMap(), "vars.getvalue", BlockType.NORMAL, Type.NUMBER, "lives");
		
		// closedGame() replaces the singleton and empties the old registry. The new registry holds
		// only the built-in blocks and can still convert old tags.
		Definitions.closedGame();
		
		assertNotSame(old, Definitions.get());
		assertTrue(old.isEmpty());
		assertEquals(530, Definitions.get().size());
		assertNull(Definitions.fetch("get-game-att-lives"));
		assertTrue(Definitions.get().getVariableGetGameBlocks().isEmpty());
		assertNotNull(Definitions.get().convertBlock("set-font", new ArrayList<Block>(), null, null));
	}
	
	@Test
	public void actorTypeDropdownListsTheGamesActorTypes() throws Exception
	{
		// Loading a game gives the actor-type dropdown something to list. Its choices map each
		// actor type's ID, as a string, to that type's name.
		GameReader.load(new File(Locations.getGamesFolder(), "Sample Game"));
		DropdownData dd = Definitions.getActorTypeDropdown();
		LinkedHashMap<String, String> choices = dd.source.getChoices(1);
		
		assertEquals(2, choices.size());
		assertEquals("Hero", choices.get("3"));
		assertEquals("Crate", choices.get("4"));
		// The converter turns the chosen ID into code unchanged, so "4" gives "4".
		assertEquals("4", dd.converter.toJava(0, null, 1, "4", "AS3"));
	}
}
