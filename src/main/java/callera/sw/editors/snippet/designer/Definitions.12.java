package callera.sw.editors.snippet.designer;

import java.util.HashMap;

import callera.sw.editors.snippet.designer.Block.BlockType;
import callera.sw.editors.snippet.designer.Definition.Category;
import callera.sw.editors.snippet.designer.Definition.Type;
import callera.sw.editors.snippet.designer.codemap.BasicCodeMap;
import callera.sw.editors.snippet.designer.dropdown.BlendConverter;
import callera.sw.editors.snippet.designer.dropdown.DefaultConverter;
import callera.sw.editors.snippet.designer.dropdown.DropdownData;
import callera.sw.editors.snippet.designer.dropdown.JavaConverter;

/**
 * A map of block definitions keyed by String. drawing() declares the drawing and filter blocks
 * through create calls. Each call gives an id, a category, input types, optional dropdowns, code
 * templates per target ("AS3", "OBJC"), a language key, a block type, a return type and sometimes
 * a help page.
 */
public class Definitions extends HashMap<String, Definition>
{	
	/**
	 * Every plain number slot in the dropdown arrays below uses this one instance, while the named
	 * dropdowns are passed as clone() results for each block.
	 */
	public static DropdownData blank = new DropdownData(new String[] {}, new DefaultConverter());
	
	/**
	 * Index 0 yields "draw" and every other index yields "fill". The templates put this word in
	 * front of a shape name, so "g.~Rect(~, ~, ~, ~);" becomes "g.drawRect(...)" or
	 * "g.fillRect(...)". The label order must stay in step with this index test.
	 */
	private DropdownData drawFill = new DropdownData(new String[] {"draw", "fill"}, new JavaConverter() {
		@Override
		public String toJava(int dropdownID, Block b, int index, Object o, String language)
		{
			if(index == 0)
			{
				return "draw";
			}
			
			return "fill";
		}
	});
	
	/**
	 * The words are capitalised because they are spliced into the middle of a camel-cased name.
	 * Index 0 turns "g.begin~Polygon();" into "g.beginDrawPolygon();", the same call
	 * begin-draw-poly emits. Any index other than 0 yields "Fill".
	 */
	private DropdownData drawFill2 = new DropdownData(new String[] {"draw.outlined", "draw.filled"}, new JavaConverter() {
		@Override
		public String toJava(int dropdownID, Block b, int index, Object o, String language)
		{
			if(index == 0)
			{
				return "Draw";
			}
			
			return "Fill";
		}
	});
	
	/**
	 * Index 0 ("by") emits the method name "translate" and any other index emits "moveTo". The
	 * transform block therefore produces the same call as translate or translate-to, and swapping
	 * the labels would swap the behaviour.
	 */
	private DropdownData transToBy = new DropdownData(new String[] {"by", "to"}, new JavaConverter() {
		@Override
		public String toJava(int dropdownID, Block b, int index, Object o, String language)
		{
			if(index == 0)
			{
				return "translate";
			}
			
			return "moveTo";
		}
	});
	
	private DropdownData blend = new DropdownData(new String[] 
	{
		"blend.add", 
		"blend.alpha", 
		"blend.darken", 
		"blend.difference", 
		"blend.erase", 
		"blend.hardlight", 
		"blend.invert", 
		"blend.lighten", 
		"blend.multiply", 
		"blend.normal", 
		"blend.overlay", 
		"blend.screen", 
		"blend.subtract" 
	}, new BlendConverter());
	

	//==========================================================
	//== Drawing
	//==========================================================
	
	public void drawing()
	{		
		//Actors
	
		create("draw-image-actor", 
			Category.DRAWING,
			new Type[] {Type.ACTOR},
				new BasicCodeMap()
					.setCode("AS3", "~.drawImage(g);")
					.setCode("OBJC", "[[Game game] drawImageForActor:~];"),
			"draw.drawimagea", 
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawing/actor_drawing.html"
		);
		
		//Shapes - Text
	
		create("draw-text", 
			Category.DRAWING,
			new Type[] {Type.OBJECT, Type.NUMBER, Type.NUMBER},
				new BasicCodeMap()
					.setCode("AS3", "g.drawString(\"\" + ~, ~, ~);")
					.setCode("OBJC", "[[Game game] drawString:~ x:~ y:~];"),
			"draw.drawtext", 
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawing/basic.html"
		);
		
		//Primitives - Rectangles
		
		create("drawfill-rect", 
			Category.DRAWING,
			new Type[] {Type.DROPDOWN, Type.NUMBER, Type.NUMBER, Type.NUMBER, Type.NUMBER},
			new DropdownData[] {drawFill.clone(), blank, blank, blank, blank}, 
				new BasicCodeMap()
					.setCode("AS3", "g.~Rect(~, ~, ~, ~);")
					.setCode("OBJC", "[[Game game] ~Rect:~ y:~ w:~ h:~];"),
			"draw.drawfillrect", 
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawing/rectangles.html"
		);
		
		// Produces the same AS3 and OBJC text as drawfill-rect with its dropdown at index 0.
		// fill-rect matches index 1.
		create("draw-rect", 
			Category.DRAWING,
			new Type[] {Type.NUMBER, Type.NUMBER, Type.NUMBER, Type.NUMBER}, 
				new BasicCodeMap()
					.setCode("AS3", "g.drawRect(~, ~, ~, ~);")
					.setCode("OBJC", "[[Game game] drawRect:~ y:~ w:~ h:~];"),
			"draw.drawrect", 
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawing/rectangles.html"
		);
		
		create("fill-rect", 
			Category.DRAWING,
			new Type[] {Type.NUMBER, Type.NUMBER, Type.NUMBER, Type.NUMBER},
				new BasicCodeMap()
					.setCode("AS3", "g.fillRect(~, ~, ~, ~);")
					.setCode("OBJC", "[[Game game] fillRect:~ y:~ w:~ h:~];"),
			"draw.fillrect", 
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawing/rectangles.html"
		);
		
		// Each ~ is filled in the order of the Type array. The first takes the draw/fill word and
		// the next five take the numbers, so on OBJC index 0 gives "drawRoundRect:", the same
		// selector draw-roundrect emits.
		create("drawfill-roundrect", 
			Category.DRAWING,
			new Type[] {Type.DROPDOWN, Type.NUMBER, Type.NUMBER, Type.NUMBER, Type.NUMBER, Type.NUMBER},
			new DropdownData[] {drawFill.clone(), blank, blank, blank, blank, blank}, 
				new BasicCodeMap()
					.setCode("AS3", "g.~RoundRect(~, ~, ~, ~, ~);")
					.setCode("OBJC", "[[Game game] ~RoundRect:~ y:~ w:~ h:~ arcSize:~];"),
			"draw.drawfillroundrect", 
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawing/rectangles.html"
		);
		
		create("draw-roundrect", 
			Category.DRAWING,
			new Type[] {Type.NUMBER, Type.NUMBER, Type.NUMBER, Type.NUMBER, Type.NUMBER},
				new BasicCodeMap()
					.setCode("AS3", "g.drawRoundRect(~, ~, ~, ~, ~);")
					.setCode("OBJC", "[[Game game] drawRoundRect:~ y:~ w:~ h:~ arcSize:~];"),
			"draw.drawroundrect", 
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawing/rectangles.html"
		);
		
		create("fill-roundrect", 
			Category.DRAWING,
			new Type[] {Type.NUMBER, Type.NUMBER, Type.NUMBER, Type.NUMBER, Type.NUMBER},
				new BasicCodeMap()
					.setCode("AS3", "g.fillRoundRect(~, ~, ~, ~, ~);")
					.setCode("OBJC", "[[Game game] fillRoundRect:~ y:~ w:~ h:~ arcSize:~];"),
			"draw.fillroundrect", 
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawing/rectangles.html"
		);
		
		create("draw-line", 
			Category.DRAWING,
			new Type[] {Type.NUMBER, Type.NUMBER, Type.NUMBER, Type.NUMBER},
				new BasicCodeMap()
					.setCode("AS3", "g.drawLine(~, ~, ~, ~);")
					.setCode("OBJC", "[[Game game] drawLine:~ y1:~ x2:~ y2:~];"),
			"draw.drawline", 
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawing/basic.html"
		);
		
		create("draw-pixel", 
			Category.DRAWING,
			new Type[] {Type.NUMBER, Type.NUMBER},
				new BasicCodeMap()
					.setCode("AS3", "g.drawPixel(~, ~);")
					.setCode("OBJC", "[[Game game] drawPixel:~ y:~];"),
			"draw.drawpixel", 
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawing/basic.html"
		);
		
		//Primitives - Circles
		
		create("drawfill-circle", 
			Category.DRAWING,
			new Type[] {Type.DROPDOWN, Type.NUMBER, Type.NUMBER, Type.NUMBER},
			new DropdownData[] {drawFill.clone(), blank, blank, blank},
				new BasicCodeMap()
					.setCode("AS3", "g.~Circle(~, ~, ~);")
					.setCode("OBJC", "[[Game game] ~Circle:~ y:~ radius:~];"),
			"draw.drawfillcircle", 
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawing/circles.html"
		);
		
		create("draw-circle", 
			Category.DRAWING,
			new Type[] {Type.NUMBER, Type.NUMBER, Type.NUMBER},
				new BasicCodeMap()
					.setCode("AS3", "g.drawCircle(~, ~, ~);")
					.setCode("OBJC", "[[Game game] drawCircle:~ y:~ radius:~];"),
			"draw.drawcircle", 
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawing/circles.html"
		);
		
		create("fill-circle", 
			Category.DRAWING,
			new Type[] {Type.NUMBER, Type.NUMBER, Type.NUMBER},
				new BasicCodeMap()
					.setCode("AS3", "g.fillCircle(~, ~, ~);")
					.setCode("OBJC", "[[Game game] fillCircle:~ y:~ radius:~];"),
			"draw.fillcircle", 
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawing/circles.html"
		);
		
		//Primitives - Polygons
		
			create("begin-drawfill-poly", 
			Category.DRAWING,
			new Type[] {Type.DROPDOWN},
			new DropdownData[] {drawFill2.clone()},
				new BasicCodeMap()
					.setCode("AS3", "g.begin~Polygon();")
					.setCode("OBJC", "[[Game game] start~Polygon];"),
			"draw.begindrawfillpoly", 
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawing/polygons.html"
		);
		
		// Gives a single template string instead of a per-language map. Its text equals what
		// begin-drawfill-poly emits for the "draw.outlined" choice.
		create("begin-draw-poly", 
			Category.DRAWING,
			new Type[0],
			"g.beginDrawPolygon();",
			"draw.begindrawpoly", 
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawing/polygons.html"
		);
		
		// Its text equals what begin-drawfill-poly emits for the "draw.filled" choice.
		create("begin-fill-poly", 
			Category.DRAWING,
			new Type[0],
			"g.beginFillPolygon();",
			"draw.beginfillpoly", 
			BlockType.ACTION, 
			Type.VOID,
			"blocks/drawing/drawing/polygons.html"
		);
		
		// One end block closes both outlined and filled polygons, which is why the language key is
		// draw.endfillpoly.
		create("end-poly", 
			Category.DRAWING,
			new Type[0],
				new BasicCodeMap()
					.setCode("AS3", "g.endDrawingPolygon();")
					.setCode("OBJC", "[[Game game] endPolygon];"),
			"draw.endfillpoly", 
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawing/polygons.html"
		);
		
		create("add-to-poly", 
			Category.DRAWING,
			new Type[] {Type.NUMBER, Type.NUMBER},
				new BasicCodeMap()
					.setCode("AS3", "g.addPointToPolygon(~, ~);")
					.setCode("OBJC", "[[Game game] addPointToPolygon:~ y:~];"),
			"draw.addtopoly", 
			BlockType.ACTION, 
			Type.VOID,
			"blocks/drawing/drawing/polygons.html"
		);
		
		//Primitives - Curves
		 
		create("begin-drawfill-curve", 
			Category.DRAWING,
			new Type[] {Type.DROPDOWN, Type.NUMBER, Type.NUMBER},
			new DropdownData[] {drawFill2.clone(), blank, blank},
				"g.begin~Curve(~, ~);",
			"draw.begindrawfillcurve",
			BlockType.ACTION, 
			Type.VOID,
			"blocks/drawing/drawing/curves.html"
		);
		
		create("begin-draw-curve", 
			Category.DRAWING,
			new Type[] {Type.NUMBER, Type.NUMBER},
				"g.beginDrawCurve(~, ~);",
			"draw.begindrawcurve", 
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawing/curves.html"
		);
		
		create("begin-fill-curve", 
			Category.DRAWING,
			new Type[] {Type.NUMBER, Type.NUMBER},
				"g.beginFillCurve(~, ~);",
			"draw.beginfillcurve", 
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawing/curves.html"
		);
		
		// Like end-poly, one end block closes both kinds of curve.
		create("end-curve", 
			Category.DRAWING,
			new Type[0],
				"g.endDrawingCurve();",
			"draw.endfillcurve", 
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawing/curves.html"
		);
		
		// Takes four numbers per call, where add-to-poly takes two.
		create("add-to-curve", 
			Category.DRAWING,
			new Type[] {Type.NUMBER, Type.NUMBER, Type.NUMBER, Type.NUMBER},
				"g.addPointToCurve(~, ~, ~, ~);",
			"draw.addtocurve", 
			BlockType.ACTION, 
			Type.VOID,
			"blocks/drawing/drawing/curves.html"
		);
		
		//Drawing - Colors/Stroke
		
		create("set-color", 
			Category.DRAWING,
			new Type[] {Type.COLOR},
					new BasicCodeMap()
						.setCode("AS3", "g.setColor(~);")
						.setCode("OBJC", "[[Game game] setColor:~];"),
			"draw.setcolor", 
			BlockType.ACTION, 
			Type.VOID,
			"blocks/drawing/drawingproperties/Color.html"
		);
		
		// Emits the same code as set-color. The color comes from a dropdown built by
		// getVarDropdown(Type.COLOR) instead of a color slot, and the block shares the
		// draw.setcolor key.
		create("set-color2", 
			Category.DRAWING,
			new Type[] {Type.DROPDOWN},
			new DropdownData[] {getVarDropdown(Type.COLOR)},
					new BasicCodeMap()
						.setCode("AS3", "g.setColor(~);")
						.setCode("OBJC", "[[Game game] setColor:~];"),
			"draw.setcolor", 
			BlockType.ACTION, 
			Type.VOID,
			"blocks/drawing/drawingproperties/Color.html"
		);
		
		// No help page path is passed here, unlike the drawing blocks above.
		create("set-gradient-linear", 
			Category.DRAWING,
			new Type[] {Type.COLOR, Type.COLOR},
			"g.setGradient(~, ~);",
			"draw.gradient.linear",
			BlockType.ACTION, 
			Type.VOID
		);
		
		create("set-gradient-radial", 
			Category.DRAWING,
			new Type[] {Type.COLOR, Type.COLOR},
			"g.setRadialGradient(~, ~);",
			"draw.gradient.radial",
			BlockType.ACTION, 
			Type.VOID
		);
		
		create("set-stroke-color", 
			Category.DRAWING,
			new Type[] {Type.COLOR},
					new BasicCodeMap()
						.setCode("AS3", "g.setStrokeColor(~);")
						.setCode("OBJC", "[[Game game] setStrokeColor:~];"),
			"draw.stroke.setcolor", 
			BlockType.ACTION, 
			Type.VOID,
			"blocks/drawing/drawingproperties/Stroke.html"
		);
		
		// Emits the same code as set-stroke-color, with the color taken from a variable dropdown,
		// and shares its language key.
		create("set-stroke-color2", 
			Category.DRAWING,
			new Type[] {Type.DROPDOWN},
			new DropdownData[] {getVarDropdown(Type.COLOR)},
					new BasicCodeMap()
						.setCode("AS3", "g.setStrokeColor(~);")
						.setCode("OBJC", "[[Game game] setStrokeColor:~];"),
			"draw.stroke.setcolor", 
			BlockType.ACTION, 
			Type.VOID,
			"blocks/drawing/drawingproperties/Stroke.html"
		);

		//Drawing - Font
		
		create("set-font-new",
			Category.DRAWING,
			new Type[] {Type.FONT},
					new BasicCodeMap()
						.setCode("AS3", "g.setFont(~);")
						.setCode("OBJC", "[[Game game] setFont:~ size:1];"),
			"draw.setfont", 
			BlockType.ACTION, 
			Type.VOID,
			"blocks/drawing/drawingproperties/Color.html"
		);
		
		create("set-font-color", 
			Category.DRAWING,
			new Type[] {Type.COLOR},
					new BasicCodeMap()
						.setCode("AS3", "g.setFontColor(~);")
						.setCode("OBJC", "[[Game game] setFontColor:~];"),
			"draw.setfontcolor", 
			BlockType.ACTION, 
			Type.VOID,
			"blocks/drawing/drawingproperties/FontColor.html"
		);
		
		create("clear-font-color", 
			Category.DRAWING,
			new Type[] {Type.COLOR},
					new BasicCodeMap()
						.setCode("AS3", "g.setFontColor(0);")
						.setCode("OBJC", "[[Game game] setFontColor:0];"),
			"draw.clearfontcolor", 
			BlockType.ACTION, 
			Type.VOID,
			"blocks/drawing/drawingproperties/ClearFontColor.html"
		);
		
		// The AS3 side turns a 0–100 percentage into the 0–256 range by multiplying by 2.56 and
		// capping at 256, so 50 gives 128, and 150 still gives 256. The OBJC side divides by 100.0
		// instead, so 50 gives 0.5, and values above 100 are not capped.
		create("set-alpha", 
			Category.DRAWING,
			new Type[] {Type.NUMBER},
					new BasicCodeMap()
						.setCode("AS3", "g.setOpacity(Math.min((~ * 2.56), 256));")
						.setCode("OBJC", "[[Game game] setAlpha:~/100.0];"),
			"draw.setalpha", 
			BlockType.ACTION, 
			Type.VOID,
			"blocks/drawing/drawingproperties/Opacity.html"
		);
		
		create("set-blend", 
			Category.DRAWING,
			new Type[] {Type.DROPDOWN},
			new DropdownData[] {blend.clone()},
					new BasicCodeMap()
						.setCode("AS3", "g.setBlendMode(~);")
						.setCode("OBJC", ""),
			"draw.setblend", 
			BlockType.ACTION, 
			Type.VOID,
			"blocks/drawing/drawingproperties/Opacity.html"
		);
		
		create("set-thickness", 
			Category.DRAWING,
			new Type[] {Type.NUMBER},
				new BasicCodeMap()
					.setCode("AS3", "g.setStrokeThickness(~);")
					.setCode("OBJC", "[[Game game] setStrokeThickness:~];"),
			"draw.stroke.setthickness", 
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawingproperties/Stroke.html"
		);
		
		// NORMAL blocks yield a value, so their templates have no trailing semicolon and can sit
		// inside an expression. ACTION templates end with one.
		create("get-color", 
			Category.DRAWING,
			new Type[0],
			"g.getColor()",
			"draw.getcolor",
			BlockType.NORMAL, 
			Type.COLOR
		);
			
		create("get-font", 
			Category.DRAWING,
			new Type[0],
				new BasicCodeMap()
					.setCode("AS3", "g.getFont()")
					.setCode("OBJC", "[[Game game] getFont]"),
			"draw.getfont",
			BlockType.NORMAL, 
			Type.FONT
		);
			
		// On OBJC the height is the measured height of the sample string "A1" in the current font,
		// while AS3 asks the font object directly.
		create("get-font-height", 
			Category.TEXT,
			new Type[0],
				new BasicCodeMap()
					.setCode("AS3", "g.getFont().getHeight()")
					.setCode("OBJC", "[[Game game] getHeightForString:[[Game game] getFont] string:@\"A1\"]"),
			"draw.getfontheight",
			BlockType.NORMAL,
			Type.NUMBER,
			"blocks/drawing/drawingproperties/Height.html"
		);
		
		// Uses the same "A1" sample as get-font-height, so both blocks report the same height for
		// the same font.
		create("get-font-height2-new",
			Category.TEXT,
			new Type[] {Type.FONT},
				new BasicCodeMap()
					.setCode("AS3", "~.getHeight()")
					.setCode("OBJC", "[[Game game] getHeightForString:~ string:@\"A1\"]"),
			"draw.getfontheight2",
			BlockType.NORMAL, 
			Type.NUMBER,
			"blocks/drawing/drawingproperties/Height.html"
		);
		
		// AS3 measures through the font's inner font field. OBJC measures the string against the
		// current font.
		create("get-font-width", 
			Category.TEXT,
			new Type[] {Type.TEXT},
				new BasicCodeMap()
					.setCode("AS3", "g.getFont().font.getTextWidth(~)")
					.setCode("OBJC", "[[Game game] getWidthForString:[[Game game] getFont] string:~]"),
			"draw.getfontwidth",
			BlockType.NORMAL, 
			Type.NUMBER,
			"blocks/drawing/drawingproperties/Width.html"
		);
		
		create("get-font-width2-new",
			Category.TEXT,
			new Type[] {Type.FONT,
			Type.TEXT},
				new BasicCodeMap()
					.setCode("AS3", "~.font.getTextWidth(~)")
					.setCode("OBJC", "[[Game game] getWidthForString:~ string:~]"),
			"draw.getfontwidth2",
			BlockType.NORMAL, 
			Type.NUMBER,
			"blocks/drawing/drawingproperties/Width.html"
		);
		
		create("get-alpha", 
			Category.DRAWING,
			new Type[0],
			"g.getAlpha()",
			"draw.getalpha",
			BlockType.NORMAL, 
			Type.NUMBER
		);
			
		create("get-blend",
			Category.DRAWING,
			new Type[0],
			"g.getBlendMode()",
			"draw.getblend",
			BlockType.NORMAL,
			Type.BLEND
		);
		
		//Drawing - Transforms
		
		create("draw-transtoby", 
			Category.DRAWING,
			new Type[] {Type.DROPDOWN, Type.NUMBER, Type.NUMBER},
			new DropdownData[] {transToBy.clone(), blank, blank},
				new BasicCodeMap()
					.setCode("AS3", "g.~(~, ~);")
					.setCode("OBJC", "[[Game game] ~:~ y:~];"),
			"draw.transtoby", 
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawingtransforms/transforms.html"
		);
		
		// Emits the same call as draw-transtoby with "by" selected.
		create("translate", 
			Category.DRAWING,
			new Type[] {Type.NUMBER, Type.NUMBER},
				"g.translate(~, ~);",
			"draw.translate",
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawingtransforms/transforms.html"
		);
		
		// Emits the same call as draw-transtoby with "to" selected.
		create("translate-to", 
			Category.DRAWING,
			new Type[] {Type.NUMBER, Type.NUMBER},
				"g.moveTo(~, ~);",
			"draw.translateto",
			BlockType.ACTION,
			Type.VOID, 
			"blocks/drawing/drawingtransforms/transforms.html"
		);
		
		create("to-screen-space", 
			Category.DRAWING,
			new Type[0],
			new BasicCodeMap()
				.setCode("AS3", "g.translateToScreen();")
				.setCode("OBJC", "[self toScreenSpace];"),
			"draw.toscreenspace", 
			BlockType.ACTION,
			Type.VOID, 
			"blocks/drawing/drawingtransforms/SpaceConversion.html"
		);
		
		create("to-local-space", 
			Category.DRAWING,
			new Type[] {Type.ACTOR},
				new BasicCodeMap()
					.setCode("AS3", "g.translateToActor(~);")
					.setCode("OBJC", "[self toActorSpace];"),
			"draw.tolocalspace", 
			BlockType.ACTION,
			Type.VOID, 
			"blocks/drawing/drawingtransforms/SpaceConversion.html"
		);
		
		
		//==========================================================
		//== Filters
		//==========================================================
		
		create("filter-tint", 
			Category.ACTORS,
			new Type[] {Type.COLOR, Type.NUMBER},
				"createTintFilter(~, ~/100)",
			"draw.filter.tint",
			BlockType.NORMAL, 
			Type.FILTER,
			"blocks/actor/effects/Tint.html"
		);
		
		// Emits the same text as filter-tint, with the color chosen from a variable dropdown. The
		// generated expression divides the amount by 100, so a percentage of 50 becomes 50/100.
		create("filter-tint2", 
			Category.ACTORS,
			new Type[] {Type.DROPDOWN, Type.NUMBER},
			new DropdownData[] {getVarDropdown(Type.COLOR)},
				"createTintFilter(~, ~/100)",
			"draw.filter.tint",
			BlockType.NORMAL, 
			Type.FILTER,
			"blocks/actor/effects/Tint.html"
		);
		
		// The filter blocks are defined in drawing() but placed under Category.ACTORS. They return
		// FILTER values instead of drawing anything.
		create("filter-hsb", 
			Category.ACTORS,
			new Type[] {Type.NUMBER},
				"createHueFilter(~)",
			"draw.filter.hsb",
			BlockType.NORMAL, 
			Type.FILTER,
			"blocks/actor/effects/Tint.html"
		);
		
		create("filter-sat", 
			Category.ACTORS,
			new Type[] {Type.NUMBER},
				"createSaturationFilter(~)",
			"draw.filter.sat",
			BlockType.NORMAL, 
			Type.FILTER,
			"blocks/actor/effects/Tint.html"
		);
		
		create("filter-bright", 
			Category.ACTORS,
			new Type[] {Type.NUMBER},
				"createBrightnessFilter(~)",
			"draw.filter.bright",
			BlockType.NORMAL, 
			Type.FILTER,
			"blocks/actor/effects/Tint.html"
		);
		
		create("filter-grayscale", 
			Category.ACTORS,
			new Type[0],
				"createGrayscaleFilter()",
			"draw.filter.grayscale",
			BlockType.NORMAL, 
			Type.FILTER,
			"blocks/actor/effects/Other.html"
		);
		
		create("filter-negative", 
			Category.ACTORS,
			new Type[0],
				"createNegativeFilter()",
			"draw.filter.negative",
			BlockType.NORMAL, 
			Type.FILTER,
			"blocks/actor/effects/Other.html"
		);
		
		create("filter-sepia", 
			Category.ACTORS,
			new Type[0],
				"createSepiaFilter()",
			"draw.filter.sepia",
			BlockType.NORMAL, 
			Type.FILTER,
			"blocks/actor/effects/Other.html"
		);
	}
}
