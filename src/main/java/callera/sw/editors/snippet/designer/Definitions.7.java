package callera.sw.editors.snippet.designer;
import static callera.sw.editors.snippet.designer.Block.BlockType.*;
import static callera.sw.editors.snippet.designer.Definition.Type.*;

import java.util.HashMap;

import callera.sw.editors.snippet.designer.Definition.Category;
import callera.sw.editors.snippet.designer.Definition.Type;
import callera.sw.editors.snippet.designer.codemap.BasicCodeMap;
import callera.sw.editors.snippet.designer.dropdown.DefaultConverter;
import callera.sw.editors.snippet.designer.dropdown.DropdownData;
import callera.sw.editors.snippet.designer.dropdown.JavaConverter;
import callera.sw.editors.snippet.designer.dropdown.RoundConverter;
import callera.sw.editors.snippet.designer.dropdown.TrigConverter;

@SuppressWarnings("unchecked")
public class Definitions extends HashMap<String, Definition>
{
	/**
	 * This entry has no options and uses the default converter. It fills the DropdownData slots
	 * that line up with non-DROPDOWN inputs.
	 */
	public static DropdownData blank = new DropdownData(new String[] {}, new DefaultConverter());
	
	private DropdownData round = new DropdownData
	(
		new String[] {"num.roundtext", "num.floortext", "num.ceiltext"},
		new RoundConverter()
	);

	private DropdownData trig = new DropdownData
	(
		new String[] {"num.sintext", "num.costext", "num.tantext", "num.asintext", "num.acostext", "num.atantext"},
		new TrigConverter()
	);
	
	private DropdownData incDec = new DropdownData
	(
		new String[] {"increment", "decrement"},
		new JavaConverter()
		{
			// The returned sign becomes the first half of the compound operator in the "incdec"
			// template "~ ~= ~". For example, variable x, option index 0 and amount 5 give "x +=
			// 5;". Any index other than 0 yields "-", so a third option would also decrement.
			public String toJava(int dropdownID, Block block, int index, Object value, String language)
			{
				if(index == 0)
				{
					return "+";
				}
				
				return "-";
			}
		}
	);

	//==============================================
	//Numbers
	//==============================================
	
	public void numbers()
	{
		// Binary operators are wrapped in parentheses so that nested blocks keep their grouping.
		// For example, a plus block inside times gives "((a + b) * c)".
		create("plus", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER },
			(new BasicCodeMap()).setCode("AS3", "(~ + ~)").setCode("OBJC", "(~ + ~)"),
			"num.plus",	NORMAL, NUMBER, "blocks/numbers_text/math/arithmetic.html");
			
		create("minus", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER },
			(new BasicCodeMap()).setCode("AS3", "(~ - ~)").setCode("OBJC", "(~ - ~)"),
			"num.minus", NORMAL, NUMBER, "blocks/numbers_text/math/arithmetic.html");
			
		create("times", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER },
			(new BasicCodeMap()).setCode("AS3", "(~ * ~)").setCode("OBJC", "(~ * ~)"),
			"num.times", NORMAL, NUMBER, "blocks/numbers_text/math/arithmetic.html");
			
		create("div", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER },
			(new BasicCodeMap()).setCode("AS3", "(~ / ~)").setCode("OBJC", "(~ / ~)"),
			"num.divide", NORMAL, NUMBER,
			"blocks/numbers_text/math/arithmetic.html");
			
		// The OBJC template casts both operands to int before taking the remainder, so fractions
		// are dropped there. For example, 7.5 mod 2 gives 1 in OBJC but 1.5 in AS3.
		create("mod", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER },
			(new BasicCodeMap()).setCode("AS3", "(~ % ~)").setCode("OBJC","(((int) ~) % ((int) ~))"),
			"num.mod", NORMAL, NUMBER, "blocks/numbers_text/math/arithmetic.html");
			
		create("less", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER },
			(new BasicCodeMap()).setCode("AS3", "(~ < ~)").setCode("OBJC", "(~ < ~)"),
			"num.less",	NORMAL, BOOLEAN, "blocks/numbers_text/compare/less-than.html");

		// Equality takes OBJECT inputs and goes through sameAs, unlike the ordering comparisons,
		// which only accept NUMBER.
		create("eq", Category.NUMBERS,
			new Type[] { OBJECT, OBJECT },
			(new BasicCodeMap().setCode("AS3", "sameAs(~, ~)").setCode("OBJC", "[self sameAs:~ two:~]")),
			"num.eq", NORMAL, BOOLEAN, "blocks/numbers_text/compare/equality.html");

		// This block shares the "num.eq" label and templates with "eq", but it has no help page
		// argument.
		create("str-same", Category.NUMBERS,
			new Type[] { OBJECT, OBJECT },
			(new BasicCodeMap()).setCode("AS3", "sameAs(~, ~)").setCode("OBJC","[self sameAs:~ two:~]"),
			"num.eq", NORMAL, BOOLEAN);
			
		// This block passes one plain template string instead of a BasicCodeMap with per-language
		// code.
		create("eq2", Category.NUMBERS,
			new Type[] { OBJECT, OBJECT },
			"sameAs(~, ~)",
			"num.eq2", NORMAL, BOOLEAN);
			
		create("more", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER },
			(new BasicCodeMap()).setCode("AS3", "(~ > ~)").setCode("OBJC", "(~ > ~)"),
			"num.more", NORMAL, BOOLEAN, "blocks/numbers_text/compare/greater-than.html");

		create("lesseq", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER },
			(new BasicCodeMap()).setCode("AS3", "(~ <= ~)").setCode("OBJC", "(~ <= ~)"),
			"num.lesseq", NORMAL, BOOLEAN, "blocks/numbers_text/compare/less-than.html");

		create("noteq", Category.NUMBERS,
			new Type[] { OBJECT, OBJECT },
			(new BasicCodeMap()).setCode("AS3", "!sameAs(~, ~)").setCode("OBJC", "![self sameAs:~ two:~]"),
			"num.noteq", NORMAL, BOOLEAN, "blocks/numbers_text/compare/equality.html");

		create("moreeq", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER },
			(new BasicCodeMap()).setCode("AS3", "(~ >= ~)").setCode("OBJC", "(~ >= ~)"),
			"num.moreeq", NORMAL, BOOLEAN, "blocks/numbers_text/compare/greater-than.html");

		// The AS3 bounds are floored, while the OBJC casts truncate toward zero. The two targets
		// differ for negative fractions: -1.5 becomes -2 in AS3 and -1 in OBJC.
		create("randint", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER },
			(new BasicCodeMap()).setCode("AS3", "randomInt(Math.floor(~), Math.floor(~))")
			.setCode("OBJC", "[Script randomIntBetween:(int)~ to:(int)~]"),
			"num.randint",
			NORMAL, NUMBER, "blocks/numbers_text/math/random.html");
			
		create("random", Category.NUMBERS,
			new Type[] {},
			(new BasicCodeMap()).setCode("AS3", "randomFloat()").setCode("OBJC", "[Script randomFloat]"),
			"num.rand",
			NORMAL, NUMBER, "blocks/numbers_text/math/random.html");

		create("abs", Category.NUMBERS,
			new Type[] { NUMBER },
			(new BasicCodeMap()).setCode("AS3", "Math.abs(~)").setCode("OBJC", "fabs(~)"),
			"num.abs",
			NORMAL, NUMBER, "blocks/numbers_text/math/operations.html");
			
		// Each DropdownData array has one entry per Type entry, in the same order. The blank entry
		// sits in every slot that is not DROPDOWN, so the two arrays stay aligned.
		create("roundnew", Category.NUMBERS,
			new Type[] { DROPDOWN, NUMBER },
			new DropdownData[] {round.clone(), blank},
			(new BasicCodeMap()).setCode("AS3", "Math.~(~)").setCode("OBJC", "((int) ~(~))"),
			"num.generic",
			NORMAL, NUMBER, "blocks/numbers_text/math/operations.html");

		// The parentheses make the minus apply to the whole input. For example, an input of "a -
		// b" gives "-(a - b)" rather than "-a - b".
		create("neg", Category.NUMBERS,
			new Type[] { NUMBER },
			(new BasicCodeMap()).setCode("AS3", "-(~)").setCode("OBJC", "-(~)"),
			"num.neg", NORMAL, NUMBER, "blocks/numbers_text/math/arithmetic.html");
			
		// There are three Type entries and three ~ placeholders here, as in every template: one
		// placeholder per input. Reordering the Type or DropdownData arrays changes which input
		// fills which ~.
		create("incdec", Category.NUMBERS,
			new Type[] { DROPDOWN, DROPDOWN, NUMBER },
			new DropdownData[] {getVarDropdown(NUMBER), incDec.clone(), blank},
			(new BasicCodeMap()).setCode("AS3", "~ ~= ~;\npropertyChanged(\"`\", `);").setCode("OBJC", "~ ~= ~;"),
			"num.incdec", ACTION, VOID, "blocks/numbers_text/math/increment.html");

		// ACTION blocks return VOID, and their templates end in ";", so they produce statements
		// rather than expressions.
		create("increment", Category.NUMBERS,
			new Type[] { DROPDOWN, NUMBER },
			new DropdownData[] {getVarDropdown(NUMBER), blank},
			(new BasicCodeMap()).setCode("AS3", "~ += ~;").setCode("OBJC","~ += ~;"),
			"num.increment", ACTION, VOID, "blocks/numbers_text/math/increment.html");
			
		create("decrement", Category.NUMBERS,
			new Type[] { DROPDOWN, NUMBER },
			new DropdownData[] {getVarDropdown(NUMBER), blank},
			(new BasicCodeMap()).setCode("AS3", "~ -= ~;").setCode("OBJC", "~ -= ~;"),
			"num.decrement", ACTION, VOID, "blocks/numbers_text/math/increment.html");

		create("minmax", Category.NUMBERS,
			new Type[] { DROPDOWN, NUMBER, NUMBER },
			new DropdownData[] {smallerLarger.clone(), blank, blank},
			(new BasicCodeMap()).setCode("AS3", "Math.~(~, ~)").setCode("OBJC", "~(~, ~)"),
			"num.minmax",
			NORMAL, NUMBER, "blocks/numbers_text/math/operations.html");

		create("min", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER },
			(new BasicCodeMap()).setCode("AS3", "Math.min(~, ~)").setCode("OBJC", "MIN(~, ~)"),
			"num.min",
			NORMAL, NUMBER,
			"blocks/numbers_text/math/operations.html");
			
		create("max", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER },
			(new BasicCodeMap()).setCode("AS3", "Math.max(~, ~)").setCode("OBJC", "MAX(~, ~)"),
			"num.max",
			NORMAL, NUMBER,
			"blocks/numbers_text/math/operations.html");

		create("sqrt", Category.NUMBERS,
			new Type[] { NUMBER },
			(new BasicCodeMap()).setCode("AS3", "Math.sqrt(~)").setCode("OBJC", "sqrt(~)"),
			"num.sqrt",
			NORMAL, NUMBER, "blocks/numbers_text/exponents/Powers.html");

		create("lnexp", Category.NUMBERS,
			new Type[] { DROPDOWN, NUMBER },
			new DropdownData[] {lnExp.clone(), blank},
			(new BasicCodeMap()).setCode("AS3", "Math.~(~)").setCode("OBJC", "~(~)"),
			"num.lnexp",
			NORMAL, NUMBER, "blocks/numbers_text/exponents/Logarithms.html");

		create("ln", Category.NUMBERS,
			new Type[] { NUMBER },
			(new BasicCodeMap()).setCode("AS3", "Math.log(~)").setCode("OBJC", "log(~)"),
			"num.ln",
			NORMAL, NUMBER, "blocks/numbers_text/exponents/Logarithms.html");
			
		create("exp", Category.NUMBERS,
			new Type[] { NUMBER },
			(new BasicCodeMap()).setCode("AS3", "Math.exp(~)").setCode("OBJC", "exp(~)"),
			"num.exp",
			NORMAL, NUMBER, "blocks/numbers_text/exponents/Logarithms.html");			

		create("pow", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER },
			(new BasicCodeMap()).setCode("AS3", "Math.pow(~, ~)").setCode("OBJC", "pow(~, ~)"),
			"num.pow",
			NORMAL, NUMBER, "blocks/numbers_text/exponents/Powers.html");
			
		create("as-number", Category.NUMBERS,
			new Type[] { OBJECT },
			(new BasicCodeMap()).setCode("AS3", "Number(~)").setCode("OBJC", "[self asNumber:~]"),
			"num.asnumber",
			NORMAL, NUMBER, "blocks/numbers_text/math/conversion.html");

		create("to-degreesradians", Category.NUMBERS,
			new Type[] { DROPDOWN, NUMBER},
			new DropdownData[] {degreesRadians.clone(), blank},
			(new BasicCodeMap()).setCode("AS3", "Util.to~(~)").setCode("OBJC", "SP_~(~)"),
			"num.degreesradians",
			NORMAL, NUMBER, "blocks/numbers_text/trig/Conversion.html");

		create("to-degrees", Category.NUMBERS,
			new Type[] { NUMBER },
			(new BasicCodeMap()).setCode("AS3", "Util.toDegrees(~)").setCode("OBJC", "SP_R2D(~)"),
			"num.degrees",
			NORMAL, NUMBER, "blocks/numbers_text/trig/Conversion.html");
			
		create("to-radians", Category.NUMBERS,
			new Type[] { NUMBER },
			(new BasicCodeMap()).setCode("AS3", "Util.toRadians(~)").setCode("OBJC", "SP_D2R(~)"),
			"num.radians",
			NORMAL, NUMBER, "blocks/numbers_text/trig/Conversion.html");
			
		create("trig-master", Category.NUMBERS,
			new Type[] { DROPDOWN, NUMBER},
			new DropdownData[] {trig.clone(), blank},
			(new BasicCodeMap()).setCode("AS3", "Math.~(~)").setCode("OBJC", "~(~)"),
			"num.generic",
			NORMAL, NUMBER,
			"blocks/numbers_text/trig/trig-functions.html");
			
		create("atan2", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER},
			(new BasicCodeMap()).setCode("AS3", "Math.atan2(~, ~)").setCode("OBJC", "atan2(~, ~)"),
			"num.atan2",
			NORMAL, NUMBER,
			"blocks/numbers_text/trig/trig-functions.html");	

		create("tostring", Category.TEXT,
			new Type[] { OBJECT },
			(new BasicCodeMap()).setCode("AS3", "(\"\" + ~)").setCode("OBJC","[NSString stringWithFormat:@\"%@\", ~]"),
			"num.string",
			NORMAL, TEXT, "blocks/numbers_text/text/Conversion.html");
			
		create("pi", Category.NUMBERS,
			new Type[] {},
			(new BasicCodeMap()).setCode("AS3", "Math.PI").setCode("OBJC", "M_PI"),
			"num.pi",
			NORMAL, NUMBER, "blocks/numbers_text/trig/Constants.html");
			
		create("e", Category.NUMBERS,
			new Type[] {},
			(new BasicCodeMap()).setCode("AS3", "Math.E").setCode("OBJC", "M_E"),
			"num.e",
			NORMAL, NUMBER, "blocks/numbers_text/exponents/Constants.html");

	}
}
