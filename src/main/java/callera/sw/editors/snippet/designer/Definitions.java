/*
 * Builds the registry that the snippet designer's blocks are made from: one shared map from block
 * tag to Definition, filled in the private constructor by sixteen category methods and then by
 * initBlockConverters. Each create overload turns a tag, input types, optional dropdowns and
 * per-target code templates ("AS3" and often "OBJC") into a Definition and puts it under its tag,
 * so a later create with the same tag replaces the earlier one. The DropdownData fields pair label
 * keys with a converter that turns the chosen index into text spliced into a template slot. Side
 * maps hold attribute get/set blocks added at run time and the converters that rewrite old block
 * tags. closedGame empties the current instance and builds a new one, so a reference taken earlier
 * from get() is left holding empty maps.
 */
package callera.sw.editors.snippet.designer;

import static callera.sw.editors.snippet.designer.Block.BlockType.*;
import static callera.sw.editors.snippet.designer.Definition.Type.*;

import java.util.ArrayList;
import java.util.HashMap;

import callera.sw.editors.snippet.designer.Block.BlockType;
import callera.sw.editors.snippet.designer.Definition.Category;
import callera.sw.editors.snippet.designer.Definition.Type;
import callera.sw.editors.snippet.designer.codemap.BasicCodeMap;
import callera.sw.editors.snippet.designer.codemap.CodeMap;
import callera.sw.editors.snippet.designer.dropdown.ActorTypeConverter;
import callera.sw.editors.snippet.designer.dropdown.ActorTypeDropdownConverter;
import callera.sw.editors.snippet.designer.dropdown.AllPositionsConverter;
import callera.sw.editors.snippet.designer.dropdown.BlendConverter;
import callera.sw.editors.snippet.designer.dropdown.ControlConverter;
import callera.sw.editors.snippet.designer.dropdown.ControlDropdownConverter;
import callera.sw.editors.snippet.designer.dropdown.DefaultConverter;
import callera.sw.editors.snippet.designer.dropdown.DropdownData;
import callera.sw.editors.snippet.designer.dropdown.EasingConverter;
import callera.sw.editors.snippet.designer.dropdown.EnableDisableConverter;
import callera.sw.editors.snippet.designer.dropdown.FadeInOutConverter;
import callera.sw.editors.snippet.designer.dropdown.FirstLastConverter;
import callera.sw.editors.snippet.designer.dropdown.GroupConverter;
import callera.sw.editors.snippet.designer.dropdown.GroupDropdownConverter;
import callera.sw.editors.snippet.designer.dropdown.IconProvider;
import callera.sw.editors.snippet.designer.dropdown.JavaConverter;
import callera.sw.editors.snippet.designer.dropdown.LayerConverter;
import callera.sw.editors.snippet.designer.dropdown.MouseConverter;
import callera.sw.editors.snippet.designer.dropdown.PauseUnpauseConverter;
import callera.sw.editors.snippet.designer.dropdown.PlayLoopConverter;
import callera.sw.editors.snippet.designer.dropdown.PushShoveConverter;
import callera.sw.editors.snippet.designer.dropdown.RoundConverter;
import callera.sw.editors.snippet.designer.dropdown.SceneConverter;
import callera.sw.editors.snippet.designer.dropdown.SceneDropdownConverter;
import callera.sw.editors.snippet.designer.dropdown.ShowHideConverter;
import callera.sw.editors.snippet.designer.dropdown.SoundConverter;
import callera.sw.editors.snippet.designer.dropdown.SoundDropdownConverter;
import callera.sw.editors.snippet.designer.dropdown.SoundPlaybackConverter;
import callera.sw.editors.snippet.designer.dropdown.TransitionInConverter;
import callera.sw.editors.snippet.designer.dropdown.TransitionOutConverter;
import callera.sw.editors.snippet.designer.dropdown.TransitionThroughConverter;
import callera.sw.editors.snippet.designer.dropdown.TrigConverter;
import callera.sw.editors.snippet.designer.dropdown.TrueFalseConverter;
import callera.sw.editors.snippet.designer.dropdown.UpDownConverter;
import callera.sw.editors.snippet.designer.dropdown.VarConverter;
import callera.sw.editors.snippet.designer.dropdown.VarDropdownConverter;
import callera.sw.editors.snippet.designer.dropdown.WidthHeightConverter;
import callera.sw.editors.snippet.designer.dropdown.YesNoConverter;
import callera.sw.util.debug.Debug;

/**
 * Singleton registry of block definitions, keyed by string. It also carries side maps for
 * attribute get and set blocks and for converters, and it holds the dropdown option sets used by
 * those blocks.
 *
 * Registers the snippet block definitions, their dropdown data and their
 * get/set attribute blocks.
 *
 * This is a map from block id to its Definition, and vars fills it. Lookups by id, such as the one
 * in for-each, depend on entries already present.
 *
 * A map of block definitions keyed by name. Lookups with get inside controls() see only entries
 * added earlier in that method, so the order of the create calls matters.
 *
 * The map is keyed by block id. Entries created earlier in event() are looked up by later ones, so
 * creation order matters.
 *
 * Block definitions keyed by block name. flow() declares the event, flow-control and boolean
 * blocks along with their AS3 and OBJC code templates.
 *
 * Each create call below describes one block: an id, a category, the input types, an optional
 * DropdownData array, per-target code templates, a key string, a block kind, a result type and,
 * for most blocks, a help page path. In each template every ~ stands for one input, in the order
 * of the Type array. A template therefore holds exactly as many ~ as the array has entries. Where
 * a DropdownData array is given, it is as long as the Type array and holds blank in every slot
 * that is not a dropdown.
 *
 * Registry of block definitions keyed by block ID, the first argument of each create call.
 * Definitions that refer to others look them up with get while registering, so a referenced ID has
 * to be created earlier in the same pass.
 *
 * Registry of block definitions keyed by name, filled by game() and sounds(). Entries that look up
 * other entries through get depend on the order of the create calls in these methods.
 *
 * HashMap is Serializable, and this class declares no serialVersionUID.
 *
 * A map of block definitions keyed by String. drawing() declares the drawing and filter blocks
 * through create calls. Each call gives an id, a category, input types, optional dropdowns, code
 * templates per target ("AS3", "OBJC"), a language key, a block type, a return type and sometimes
 * a help page.
 *
 * A map of block definitions by tag. Also holds the block converters that map
 * old block tags to new ones.
 */
@SuppressWarnings({"serial", "unchecked"})
public class Definitions extends HashMap<String, Definition>
{
	//Store list of known definitions for creating blocks
	//Format is ID -> Info about a block
	/*===================================*/
	/* -- Helpful values --------------- */
	/*===================================*/
	/**
	 * Shared, not cloned, in string(), so every text slot that uses it holds this same instance.
	 *
	 * Static, so it is shared across instances and survives closedGame(). It has no options, and
	 * the DefaultConverter is never given a valid index from it.
	 *
	 * This is a placeholder with no options. It keeps the dropdown array the same length as the
	 * type array for slots that take a typed value instead of a dropdown.
	 *
	 * Shared dropdown with no choices for slots that are not dropdowns. It is passed uncloned
	 * everywhere, while the instance dropdowns below are cloned at each use.
	 *
	 * This is one shared static instance used for every non-dropdown slot. It is passed as is,
	 * while the named dropdowns are cloned per block.
	 *
	 * An empty option list, shared by every slot that offers no dropdown choices.
	 *
	 * This entry has no options and uses the default converter. It fills the DropdownData slots
	 * that line up with non-DROPDOWN inputs.
	 *
	 * This is a placeholder for input slots that are not dropdowns. One static instance is shared,
	 * while each real dropdown below is cloned for every definition that uses it.
	 *
	 * Shared static instance with no options. It is passed as is to every plain slot, while the
	 * option templates below are only handed out through clone().
	 *
	 * This is one public static instance with no options. Every definition that pads a
	 * non-dropdown slot passes this same object without clone(), so it is shared by all of them.
	 *
	 * Every plain number slot in the dropdown arrays below uses this one instance, while the named
	 * dropdowns are passed as clone() results for each block.
	 */
	// Declared before instance: static initialisers run in text order, and new Definitions() reads blank.
	public static DropdownData blank = new DropdownData
	(
		new String[] {},
		new DefaultConverter()
	);

    /**
     * Built eagerly when the class loads, so get() never returns null.
     *
     * Built once when the class loads. Java runs the dropdown field initializers below before the
     * constructor body, so every DropdownData field already exists when the category methods use
     * it.
     */
    private static Definitions instance = new Definitions();
    // Returns whichever instance is current. After closedGame this is a new object, and the one
    // handed out before has had all of its maps cleared.
    public static Definitions get() { return instance; }
	
	// Looks the tag up in the current instance, so it sees the rebuilt registry after closedGame.
	// A tag that was never registered gives null, as HashMap.get does; fetch("plus") returns the
	// Definition that numbers() built for the addition block.
	public static Definition fetch(String tag)
	{
		return instance.get(tag);
	}
	
	// Unlike the instance dropdown fields, which blocks receive through clone(), this factory and
	// the other get*Dropdown methods build a new DropdownData with new converters on every call.
	// Each definition that calls them therefore gets its own object. The scene options come from
	// SceneDropdownConverter rather than from a fixed label array.
	public static DropdownData getSceneDropdown()
	{
		return new DropdownData(new SceneDropdownConverter(), new SceneConverter());
	}
	
	// Fresh control dropdown on each call, with options supplied by ControlDropdownConverter and
	// output text by ControlConverter.
	public static DropdownData getControlDropdown()
	{
		return new DropdownData(new ControlDropdownConverter(), new ControlConverter());
	}
	
	// Fresh group dropdown on each call; pick-group and pause-all-group use it, and its chosen
	// text goes inside getActorGroup(~).
	public static DropdownData getGroupDropdown()
	{
		return new DropdownData(new GroupDropdownConverter(), new GroupConverter());
	}
	
	// Fresh sound dropdown on each call; set-val-sound wraps its text in getSound(~).
	public static DropdownData getSoundDropdown()
	{
		return new DropdownData(new SoundDropdownConverter(), new SoundConverter());
	}
	
	// The only factory that also passes icon providers: one built with a 16 by 16 size and one
	// with the provider's default constructor. What the trailing true does is decided inside
	// DropdownData.
	public static DropdownData getActorTypeDropdown()
	{
		return new DropdownData(
			new ActorTypeDropdownConverter(),
			new ActorTypeConverter(),
			new IconProvider[]
			{
				new IconProvider.ActorTypeIconProvider(16, 16),
				new IconProvider.ActorTypeIconProvider()
			},
			true);
	}
	
	// The Type decides which variables VarDropdownConverter lists, and the result type of each
	// get-val block matches the Type passed here. vars() and the event blocks pass null for
	// hasvalue, hasnovalue, clear, value and event-att-equals, whose templates compare with null
	// or nil whatever the variable's type.
	public static DropdownData getVarDropdown(Type type)
	{
		return new DropdownData(new VarDropdownConverter(type), new VarConverter());
	}

    // The order matters. The old instance's main map and all six side maps are cleared first, so
    // any holder of the old reference sees empty maps rather than stale definitions. Only then is
    // a new instance built, which reruns every category method and initBlockConverters. Attribute
    // blocks added through createGetVariableBlock and the other attribute methods are not
    // recreated by the constructor, so they have to be registered again on the new instance.
    public static void closedGame()
    {
    	instance.clear();
    	instance.converters.clear();
    	instance.complexConverters.clear();
    	instance.attributeGetBlocks.clear();
    	instance.attributeSetBlocks.clear();
    	instance.gameAttributeGetBlocks.clear();
    	instance.gameAttributeSetBlocks.clear();
    	// Reassigns the static field only. The static blank dropdown is not rebuilt, so old and
    	// new instances share it.
    	instance = new Definitions();
    }

    //==========================================================
    // Collections of attribute get/set blocks
    //==========================================================
    public HashMap<String, Definition> attributeGetBlocks = new HashMap<String, Definition>();

    // Filled only by createSetVariableBlock and emptied by removeSetBlock or closedGame. Every
    // entry here is also in the main map under the same tag.
    public HashMap<String, Definition> attributeSetBlocks = new HashMap<String, Definition>();
    // Game-level counterpart of attributeGetBlocks, written by createGetGameVariableBlock and
    // removeGetGameBlock.
    public HashMap<String, Definition> gameAttributeGetBlocks = new HashMap<String, Definition>();
    // Game-level counterpart of attributeSetBlocks, written by createSetGameVariableBlock and
    // removeSetGameBlock.
    public HashMap<String, Definition> gameAttributeSetBlocks = new HashMap<String, Definition>();

    // Keyed by the old tag. addBlockConverter writes here and convertBlock reads here. Registering
    // a second converter for the same old tag replaces the first.
    public HashMap<String, BlockConverter> converters = new HashMap<String, BlockConverter>();
    // Same keying as converters, but for ComplexBlockConverter instances. complexConvertBlock
    // consults this map and hands the block back unchanged on a miss.
    public HashMap<String, ComplexBlockConverter> complexConverters = new HashMap<String, ComplexBlockConverter>();
	
	/**
	 * Leave transitions. In the scene change and reload blocks they fill the first transition
	 * slot, and each is paired with the duration after it.
	 *
	 * Each DropdownData pairs label keys with a converter. The converter receives the position of
	 * the chosen label as its index, so reordering a label array changes what is emitted unless
	 * the converter changes with it.
	 */
	private DropdownData outTransitions = new DropdownData(new String[] 
	{ 
		"transition.fadeout", "transition.blinds.out", "transition.bubbles.out", "transition.circle.out", "transition.pixel.out", "transition.box.out" 
	},
	new TransitionOutConverter());

	// Enter transitions for the second transition slot of scene-reload-new and scene-change-new.
	// The labels follow outTransitions in the same order (fade, blinds, bubbles, circle, pixel,
	// box), but each list has its own converter.
	private DropdownData inTransitions = new DropdownData(new String[] 
	{
		"transition.fadein", "transition.blinds.in", "transition.bubbles.in", "transition.circle.in", "transition.pixel.in", "transition.box.in"
	},
	new TransitionInConverter());

	// Five options with no in/out pairing. Only scene-reload-through and scene-change-through use
	// it; their AS3 templates pass null in the leave position and put this transition and its
	// duration after it.
	private DropdownData throughTransitions = new DropdownData(new String[]
	{
		 "transition.crossfade", "transition.slide.up", "transition.slide.down", "transition.slide.left", "transition.slide.right"
	},
	new TransitionThroughConverter());

	// Layer options for the last slot of create-actor3, create-recycled-actor and
	// create-actor3-next. LayerConverter receives 0 for front, 1 for middle and 2 for back.
	private DropdownData layers = new DropdownData(new String[] {"layer.front", "layer.middle", "layer.back"}, new LayerConverter());
	
	// Used by roundnew, whose templates are "Math.~(~)" for AS3 and "((int) ~(~))" for OBJC. The
	// converter's text therefore has to work both as a Math member name and as a C function name.
	private DropdownData round = new DropdownData
	(
		new String[] {"num.roundtext", "num.floortext", "num.ceiltext"},
		new RoundConverter()
	);

	// Six functions for trig-master, which splices the converter's text into "Math.~(~)" for AS3
	// and "~(~)" for OBJC.
	private DropdownData trig = new DropdownData
	(
		new String[] {"num.sintext", "num.costext", "num.tantext", "num.asintext", "num.acostext", "num.atantext"},
		new TrigConverter()
	);
	private DropdownData mouse = new DropdownData(new String[] {"mouse.left", "mouse.right"}, new MouseConverter());
	private DropdownData upDown = new DropdownData(new String[] {"up", "down"}, new UpDownConverter());
    
    // Down comes first here, and the converter is YesNoConverter. The converted text is a prefix
    // in mousednew ("~isMouseDown()") and keydown2new ("~isKeyDown(~)"), so the label order
    // decides which index gives which prefix.
    private DropdownData downUp = new DropdownData(new String[]
    {
        "down",
        "up"
    }, new YesNoConverter());


    // Both targets get the same word. keystate therefore turns index 1 into isKeyPressed(k) for
    // AS3 and [self isKeyPressed:k] for OBJC. mousestate splices the word into isMouse~(), while
    // its OBJC template is the constant FALSE.
    private DropdownData downPressRelease = new DropdownData(new String[] {"in.down.yes", "in.press.yes", "in.release.yes"}, new JavaConverter(){
        @Override
        public String toJava
        (
                int dropdownID, Block b, int index,
                Object ext, String language
        )
        {
            if(index == 0)
            {
                if(language.equals("AS3"))
                {
                    return "Down";
                }

                return "Down";
            }

            else if(index == 1)
            {
                if(language.equals("AS3"))
                {
                    return "Pressed";
                }

                return "Pressed";
            }

            else
            {
                if(language.equals("AS3"))
                {
                    return "Released";
                }

                return "Released";
            }
        }
    });

    // Used by mousexy, with xy after it. "getMouse~~()" becomes getMouseX() for index 0, because
    // index 0 gives empty text, and getMousePressedY() for index 1 with y. Non-AS3 branches return
    // the literal !ERROR!, but the OBJC template for mousexy is the constant 0, so that text is
    // not spliced anywhere.
    private DropdownData mouseLocations = new DropdownData(new String[] {"in.mouse.loc", "in.mouse.pressloc", "in.mouse.releaseloc"}, new JavaConverter(){
        @Override
        public String toJava
        (
                int dropdownID, Block b, int index,
                Object ext, String language
        )
        {
            if(index == 0)
            {
                if(language.equals("AS3"))
                {
                    return "";
                }

                return "!ERROR!";
            }

            else if(index == 1)
            {
                if(language.equals("AS3"))
                {
                    return "Pressed";
                }

                return "!ERROR!";
            }

            else
            {
                if(language.equals("AS3"))
                {
                    return "Released";
                }

                return "!ERROR!";
            }
        }
    });

    // Used by amousestate, whose AS3 template "~.isMouse~()" gives a.isMouseOver() for index 3 and
    // a.isMouseDown() for index 0. Its OBJC template is the constant FALSE.
    private DropdownData mouseActor = new DropdownData(new String[] {"in.down.actor.yes", "in.press.actor.yes", "in.release.actor.yes", "in.over.yes"}, new JavaConverter(){
        @Override
        public String toJava
        (
                int dropdownID, Block b, int index,
                Object ext, String language
        )
        {
            if(index == 0)
            {
                if(language.equals("AS3"))
                {
                    return "Down";
                }

                return "!ERROR!";
            }

            else if(index == 1)
            {
                if(language.equals("AS3"))
                {
                    return "Pressed";
                }

                return "!ERROR!";
            }

            else if(index == 2)
            {
                if(language.equals("AS3"))
                {
                    return "Released";
                }

                return "!ERROR!";
            }

            else
            {
                if(language.equals("AS3"))
                {
                    return "Over";
                }

                return "!ERROR!";
            }
        }
    });


	// Feeds is-special-down: "is~Down()" becomes isShiftDown() for index 0, and any other index
	// gives isCtrlDown().
	private DropdownData shiftCtrl = new DropdownData(new String[] {"in.shift", "in.ctrl"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			if(index == 0)
			{
				if(language.equals("AS3"))
				{
					return "Shift";
				}

				return "!ERROR!";
			}

            if(language.equals("AS3"))
            {
                return "Ctrl";
            }

			return "!ERROR!";
		}
	});

	private DropdownData widthHeight = new DropdownData(new String[] {"width", "height"}, new WidthHeightConverter());

	// get-wh splices this text after "get". The AS3 template "(~.get~)" with index 2 gives
	// (a.getWidth()/2). The OBJC template "[~ get~" with "Width]/2" gives [a getWidth]/2. The
	// closing bracket lives in the converter's text, not in the template, so the OBJC template and
	// these strings must change together.
	private DropdownData widthHeightHalf = new DropdownData(new String[] {"width", "height", "hwidth", "hheight"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			if(index == 0)
			{
				if(language.equals("AS3"))
				{
					return "Width()";
				}

				return "Width]";
			}

			else if(index == 1)
			{
				if(language.equals("AS3"))
				{
					return "Height()";
				}

				return "Height]";
			}

			else if(index == 2)
			{
				if(language.equals("AS3"))
				{
					return "Width()/2";
				}

				return "Width]/2";
			}

			else
			{
				if(language.equals("AS3"))
				{
					return "Height()/2";
				}

				return "Height]/2";
			}
		}
	});

	// Gives one method name for both targets. In backforward, "~.~();" becomes a.sendToBack(); for
	// index 2, the same call the separate toback block emits.
	private DropdownData backForward = new DropdownData(new String[] {"back1", "forward1", "toback", "tofront"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			// Index 3 and anything beyond fall through to bringToFront.
			if(index == 0){return "sendBackward";}
			else if(index == 1){return "bringForward";}
			else if(index == 2){return "sendToBack";}

			return "bringToFront";
		}
	});

    // Used by pause-all ("~All();"), pause-all-group ("getActorGroup(~).~All();") and
    // pause-unpause ("scene.~();"). The converter supplies the verb in all three.
    private DropdownData pauseUnpause = new DropdownData(new String[] {"pause", "unpause"}, new PauseUnpauseConverter());

    // Four position options for get-region-pos, spliced into "~.get~()" for AS3 and "[~ get~]" for
    // OBJC.
    private DropdownData allPositions = new DropdownData(new String[] {"x", "y", "xc", "yc"}, new AllPositionsConverter());

    // Feeds get-xy. Indexes 0 to 3 give the same word on both targets, so "~.get~()" yields
    // a.getXCenter() for index 2. Indexes 4 and 5 differ: index 4 gives a.getScreenX() in AS3 but
    // [a getXOnScreen] in OBJC, the same pair the getsx block emits. Any index above 4 takes the
    // last branch.
    private DropdownData xyCenterScreen= new DropdownData(new String[] {"x", "y", "xc", "yc", "xscreen", "yscreen"}, new JavaConverter(){
        @Override
        public String toJava
        (
                int dropdownID, Block b, int index,
                Object ext, String language
        )
        {
            if(index == 0)
            {
                return "X";
            }

            else if(index == 1)
            {
                return "Y";
            }
            
            else if(index == 2)
            {
            	return "XCenter";
            }
            
            else if(index == 3)
            {
            	return "YCenter";
            }

            else if(index == 4)
            {
                if(language.equals("AS3"))
                {
                    return "ScreenX";
                }

                return "XOnScreen";
            }

            else
            {
                if(language.equals("AS3"))
                {
                    return "ScreenY";
                }

                return "YOnScreen";
            }
        }
    });
    
    // Both branches are identical, so the output does not depend on language. The same
    // holds for xyLower, frictionBounciness, xyVelocity, xyz, collisionType, lnExp and
    // beforeAfter.
    // language must be non-null, since equals is called on it. Both branches return the same
    // text.
    /**
     * Both target branches return the same text, so the result depends only on index: 0 gives "X"
     * and anything else gives "Y". With set-xy this turns ~.set~(~); into a.setX(5); for AS3 and
     * [a setXPosition:5]; for OBJC.
     *
     * Index 0 yields "X" and any other index yields "Y", on every target. Spliced into
     * "getScreen~()", this produces getScreenX or getScreenY.
     */
    private DropdownData xy = new DropdownData(new String[]
    {
        "x",
        "y"
    },
    new JavaConverter()
    {
        public String toJava(int dropdownID, Block b, int index, Object o, String language)
        {
            if(language.equals("AS3"))
            {
                if(index == 0)
                {
                    return "X";
                }
                
                else
                {
                    return "Y";
                }
            }
            
            else
            {
                if(index == 0)
                {
                    return "X";
                }
                
                else
                {
                    return "Y";
                }
            }
        }
    });
    
    // Lower case because touch-point-xy's OBJC template reads a field: [touchPoint
    // locationInSpace:[Game game].realStage].x. Its AS3 template is the constant 0, so the AS3
    // branch's text is never spliced there.
    private DropdownData xyLower = new DropdownData(new String[]
    {
        "x",
        "y"
    },
    new JavaConverter()
    {
        public String toJava(int dropdownID, Block b, int index, Object o, String language)
        {
            if(language.equals("AS3"))
            {
                if(index == 0)
                {
                    return "x";
                }
                
                else
                {
                    return "y";
                }
            }
            
            else
            {
                if(index == 0)
                {
                    return "x";
                }
                
                else
                {
                    return "y";
                }
            }
        }
    });

	// set-fric-bounce turns "~.getBody().Set~(~);" into a.getBody().SetFriction(0.5); for index 0.
	// The OBJC form "[~ getBody]->Set~(~);" becomes [a getBody]->SetBounciness(0.5); for any other
	// index.
	private DropdownData frictionBounciness = new DropdownData(new String[] {"friction", "bounciness"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			if(language.equals("AS3"))
			{
				if(index == 0){return "Friction";}

				return "Bounciness";
			}

			else
			{
				if(index == 0){return "Friction";}

				return "Bounciness";
			}
		}
	});

	// Shared by get-dxy and set-dxy: a.getXVelocity() in AS3, and [a setYVelocity:3]; in OBJC for
	// index 1 with the value 3.
	private DropdownData xyVelocity = new DropdownData(new String[] {"xspeed", "yspeed"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			if(language.equals("AS3"))
			{
				if(index == 0){return "XVelocity";}

				return "YVelocity";
			}

			else
			{
				if(index == 0){return "XVelocity";}

				return "YVelocity";
			}
		}
	});

	// Feeds accelerometer, whose OBJC template "[Game game].accel~" becomes [Game game].accelZ for
	// index 2. Its AS3 template is the constant 0.
	private DropdownData xyz = new DropdownData(new String[] {"x", "y", "z"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			if(language.equals("AS3"))
			{
				if(index == 0){return "X";}
				else if(index == 1){return "Y";}

				return "Z";
			}

			else
			{
				if(index == 0){return "X";}
				else if(index == 1){return "Y";}

				return "Z";
			}
		}
	});

	// The two targets map the same label to different words. In AS3, index 0 gives Pressed and
	// index 1 gives empty text; in OBJC, index 0 is empty and index 1 is Drag. With xy in
	// touch-drag-release, index 1 and x give getMouseX() for AS3 and [self getTouchDragX] for
	// OBJC. Index 3 is empty in AS3 and Down in OBJC.
	private DropdownData touchDragRelease = new DropdownData(new String[] {"touch", "drag", "release", "curtouch"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			if(language.equals("AS3"))
			{
				if(index == 0){return "Pressed";}
				else if(index == 1){return "";}
				else if(index == 2){return "Released";}

				return "";
			}

			else
			{
				if(index == 0){return "";}
				else if(index == 1){return "Drag";}
				else if(index == 2){return "Release";}

				return "Down";
			}
		}
	});


	// for-each-touch-drag-release splices this into "[Game game].~Touches", giving startTouches,
	// dragTouches or endTouches. The AS3 branch returns 0, but that block's AS3 template is empty,
	// so the value is never emitted.
	private DropdownData startDragEnd = new DropdownData(new String[] {"started", "dragged", "released"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			if(language.equals("AS3"))
			{
				return "0";
			}

			else
			{
				if(index == 0){return "start";}
				else if(index == 1){return "drag";}

				return "end";
			}
		}
	});

	// Feeds began-dragged-released-touch. The AS3 template "isMouse~()" gives isMousePressed() for
	// index 0 and isMouseDown() for indexes 1 and 3. The OBJC template "[[Game game] ~Touch]"
	// gives beganTouch for index 0 and activeTouch for index 3.
	private DropdownData touchedDraggedReleased = new DropdownData(new String[] {"started", "dragged", "released", "down"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			if(language.equals("AS3"))
			{
				if(index == 0){return "Pressed";}
				else if(index == 1){return "Down";}
				else if(index == 2){return "Released";}

				return "Down";
			}

			else
			{
				if(index == 0){return "began";}
				else if(index == 1){return "dragged";}
				else if(index == 2){return "released";}

				return "active";
			}
		}
	});
	
	// Feeds touch-drag-release-actor. The AS3 template "~.isMouse~()" gives a.isMouseReleased()
	// for index 2. The OBJC template "[~ ~Actor]" gives [a touchingActor] for index 3.
	private DropdownData touchedDraggedReleased2 = new DropdownData(new String[] {"touched", "isdragging", "released", "istouching"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			if(language.equals("AS3"))
			{
				if(index == 0){return "Pressed";}
				else if(index == 1){return "Down";}
				else if(index == 2){return "Released";}

				return "Down";
			}

			else
			{
				if(index == 0){return "touched";}
				else if(index == 1){return "dragged";}
				else if(index == 2){return "released";}

				return "touching";
			}
		}
	});

	// gamecenter-id-name's OBJC template "[[Game game] getGameCenter~]" becomes getGameCenterName
	// or getGameCenterID. Its AS3 template is an empty quoted string, so the AS3 branch's 0 is
	// never used.
	private DropdownData nameID = new DropdownData(new String[] {"name", "ID"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			if(language.equals("AS3"))
			{
				return "0";
			}

			else
			{
				if(index == 0){return "Name";}
				else if(index == 1){return "ID";}

				return "ID";
			}
		}
	});

	// iap-title-desc-price's OBJC template "[[Game game].purchases getProduct~:~]" becomes
	// getProductPrice:id for index 2. Its AS3 template is an empty quoted string.
	private DropdownData titleDescPrice = new DropdownData(new String[] {"title", "desc", "price"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			if(language.equals("AS3"))
			{
				return "";
			}

			else
			{
				if(index == 0){return "Name";}
				else if(index == 1){return "Description";}

				return "Price";
			}
		}
	});

	// Letter case differs by target because AS3 reads a field and OBJC calls a method: grav-xy
	// gives getGravity().x in AS3 and [self getGravityY] in OBJC for index 1.
	private DropdownData grav = new DropdownData(new String[] {"horizontal", "vertical"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			if(language.equals("AS3"))
			{
				if(index == 0){return "x";}

				return "y";
			}

			else
			{
				if(index == 0){return "X";}

				return "Y";
			}
		}
	});

	// swipe-detect's OBJC template "[Game game].swipe~" becomes [Game game].swipeLeft for index 2.
	// Its AS3 template is the constant 0.
	private DropdownData upDownLeftRight = new DropdownData(new String[] {"up", "down", "left", "right"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			if(index == 0){return "Up";}
			else if(index == 1){return "Down";}
			else if(index == 2){return "Left";}

			return "Right";
		}
	});
	
	// Fills the first character of the "~=" operator: "!=" for "has value", "==" for "has no value"
	// A single character only. Index 0 (has value) gives "!" and index 1 gives "=", so the
	// surrounding text must supply the rest of the expression.
	private DropdownData value = new DropdownData
	(
		new String[] { "value.hasvalue", "value.hasnovalue" },
		new JavaConverter()
		{
			@Override
			public String toJava(int dropdownID, Block b, int index, Object ext, String language)
			{
				if(index == 0)
				{
					return "!";
				}
				
				return "=";
			}
		}
	);

	// Lower-case verb that starts a method name. drawfill-rect's "g.~Rect(~, ~, ~, ~);" becomes
	// g.fillRect(x, y, w, h); for index 1, and its OBJC form becomes [[Game game] drawRect:x y:y
	// w:w h:h]; for index 0. These match what the separate draw-rect and fill-rect blocks emit.
	// drawfill-roundrect and drawfill-circle use it the same way.
	private DropdownData drawFill = new DropdownData(new String[] {"draw", "fill"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			if(index == 0){return "draw";}

			return "fill";
		}
	});
	
    // Capitalised because the word follows a verb. begin-drawfill-poly yields
    // g.beginDrawPolygon(); or [[Game game] startFillPolygon];, and begin-drawfill-curve yields
    // g.beginFillCurve(x, y);.
    private DropdownData drawFill2 = new DropdownData(new String[] {"draw.outlined", "draw.filled"}, new JavaConverter(){
        @Override
        public String toJava
        (
            int dropdownID, Block b, int index,
            Object ext, String language
        )
        {
        	if(index == 0){return "Draw";}

        	return "Fill";
        }
    });
	
	// Capitalised because the word is glued after move or spin. moveToBy yields a.moveBy(...) or,
	// for OBJC, [a moveToX:...]. spinToBy yields a.spinTo(...) or [a spinBy:SP_D2R(...) ...].
	private DropdownData byTo = new DropdownData(new String[]{"by", "to"}, new JavaConverter()
	{
		public String toJava(int dropdownID, Block b, int index, Object obj, String targetLang)
		{
			if(index == 0)
			{
				return "By";
			}
			
			else
			{
				return "To";
			}
		};
		
	});
	
	// Gives the same word on both targets. collision-type turns "~event.thisCollidedWith~" into
	// event.thisCollidedWithTile after the yes/no prefix. The OBJC form "[Collision
	// collidedWith~:c actor:mActor]" becomes collidedWithSensor for index 3.
	private DropdownData collisionType = new DropdownData(new String[] {"collision.hit.actor", "collision.hit.terrain", "collision.hit.tile", "collision.hit.sensor"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			if(language.equals("AS3"))
			{
				if(index == 0){return "Actor";}
				else if(index == 1){return "Terrain";}
				else if(index == 2){return "Tile";}

				return "Sensor";
			}

			else
			{
				if(index == 0){return "Actor";}
				else if(index == 1){return "Terrain";}
				else if(index == 2){return "Tile";}

				return "Sensor";
			}
		}
	});
	
	// AS3 uses dot access and OBJC uses pointer arrows. collision-xynxy wraps the AS3 text as
	// Math.round(GameState.toPixelUnits(point.point.x)) for index 0, the same text collision-x
	// emits. The OBJC form becomes (point.normal->y * PHYSICS_SCALE) for index 3.
	private DropdownData collisionPoints = new DropdownData(new String[] {"x", "y", "collision.normal.x", "collision.normal.y"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			if(language.equals("AS3"))
			{
				if(index == 0){return "point.x";}
				else if(index == 1){return "point.y";}
				else if(index == 2){return "normal.x";}

				return "normal.y";
			}

			else
			{
				if(index == 0){return "point->x";}
				else if(index == 1){return "point->y";}
				else if(index == 2){return "normal->x";}
				
				return "normal->y";
			}
		}
	});
	
	// A single letter appended to "actor": collision-actorAB gives event.actorA, and
	// collision-isthisAB gives (event.actorB == actor) for index 1.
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
	
	// Supplies the first character of a compound operator. incdec's "~ ~= ~;" becomes the
	// variable's text followed by " += 5;" for index 0, or " -= 5;" for index 1, with 5 as the
	// input.
	private DropdownData incDec = new DropdownData
	(
		new String[] {"increment", "decrement"},
		new JavaConverter()
		{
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
	
	// Feeds minmax. The AS3 template "Math.~(~, ~)" gives Math.min(a, b). The OBJC template "~(~,
	// ~)" gives MAX(a, b) for index 1, the same text the separate min and max blocks emit.
	private DropdownData smallerLarger = new DropdownData(new String[] {"smaller", "larger"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			if(language.equals("AS3"))
			{
				if(index == 0){return "min";}

				return "max";
			}
			
			if(index == 0){return "MIN";}

			return "MAX";
		}
	});
	
	// Feeds to-degreesradians. The AS3 template "Util.to~(~)" gives Util.toDegrees(x). The OBJC
	// template "SP_~(~)" gives SP_R2D(x) for index 0 and SP_D2R(x) for index 1, matching the
	// to-degrees and to-radians blocks.
	private DropdownData degreesRadians = new DropdownData(new String[] {"degrees", "radians"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			if(language.equals("AS3"))
			{
				if(index == 0){return "Degrees";}
	
				return "Radians";
			}
			
			if(index == 0){return "R2D";}

			return "D2R";
		}
	});
	
	// lnexp gives Math.log(x) or Math.exp(x) in AS3, and log(x) or exp(x) in OBJC.
	private DropdownData lnExp = new DropdownData(new String[] {"ln", "e^"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			if(language.equals("AS3"))
			{
				if(index == 0){return "log";}
	
				return "exp";
			}
			
			if(index == 0){return "log";}

			return "exp";
		}
	});
	
	// Feeds str-beforeafter. Index 0 gives (String(a).localeCompare(String(b)) < 0) in AS3, and
	// index 1 gives ([a compare:b] > 0) in OBJC. These are the same tests str-before and str-after
	// emit.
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
	
	// The first letter's case differs because of where the word lands. AS3 camel-cases it after
	// "to", so "String(~).to~Case()" becomes String(s).toUpperCase(). OBJC puts it first, so "[~
	// ~caseString]" becomes [s lowercaseString] for index 1.
	private DropdownData upperLower = new DropdownData(new String[] {"upper", "lower"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			if(language.equals("AS3"))
			{
				if(index == 0){return "Upper";}
	
				return "Lower";
			}
			
			if(index == 0){return "upper";}

			return "lower";
		}
	});
	
	// fadeInOut splices the number as the target opacity: a.fadeTo(1, ...) for in and a.fadeTo(0,
	// ...) for out. These are the values fadeIn and fadeOut hard-code.
	private DropdownData inOut = new DropdownData(new String[]{"in", "out"}, new JavaConverter()
	{
		public String toJava(int dropdownID, Block b, int index, Object obj, String targetLang)
		{
			if(index == 0)
			{
				return "1";
			}

			else
			{
				return "0";	
			}
		};
	});
	
	// draw-transtoby gives g.translate(x, y); or g.moveTo(x, y);, matching the translate and
	// translate-to blocks. The OBJC form becomes [[Game game] moveTo:x y:y]; for index 1.
	private DropdownData transToBy = new DropdownData(new String[] {"by", "to"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			if(index == 0){return "translate";}

			return "moveTo";
		}
	});
	
	// Feeds scene-wh. The AS3 template "(getScene~)" with index 2 gives
	// (getSceneWidth()/getTileWidth()), the same text scenewt emits. The OBJC text carries no
	// parentheses, so index 1 gives [self getSceneHeight].
	private DropdownData sceneWidthHeight = new DropdownData(new String[] {"scene.scenewh.wp", "scene.scenewh.hp", "scene.scenewh.wt", "scene.scenewh.ht"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			if(language.equals("AS3"))
			{
				if(index == 0){return "Width()";}
				else if(index == 1){return "Height()";}
				else if(index == 2){return "Width()/getTileWidth()";}
	
				return "Height()/getTileHeight()";
			}
			
			if(index == 0){return "Width";}
			else if(index == 1){return "Height";}
			else if(index == 2){return "Width/getTileWidth";}

			return "Height/getTileHeight";
		}
	});
	
	// Thirteen modes in alphabetical label order, used only by set-blend, whose OBJC template is
	// empty.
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

	/**
	 * These are the easing choices for the last slot of tween-number. The list order sets each
	 * option's index.
	 *
	 * "easing.none" sits first, ahead of the alphabetical pairs. EasingConverter receives the
	 * position in this array, so its index 0 is none.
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

	 // is-iphone-ipad's OBJC template "[Game game].~" reads the flag with the chosen name. Its AS3
	 // template is the constant false.
	 private DropdownData iPhoneiPad = new DropdownData(new String[] {"iPhone", "iPad"}, new JavaConverter(){
	        @Override
	        public String toJava
	        (
	            int dropdownID, Block b, int index,
	            Object ext, String language
	        )
	        {
	            if(index == 0){return "iPhone";}
	
	            return "iPad";
	        }
	    });

	 private DropdownData draggable = new DropdownData(new String[] {"draggable", "notdraggable"}, new JavaConverter(){
	        @Override
	        public String toJava
	        (
	            int dropdownID, Block b, int index,
	            Object ext, String language
	        )
	        {
	            if(index == 0){return "TRUE";}
	
	            return "FALSE";
	        }
	    });
	
	 // load-unload-atlas's OBJC template "[[Assets get] ~Atlas:~];" becomes [[Assets get]
	 // unloadAtlas:3]; for index 1. Its AS3 template is empty.
	 private DropdownData loadUnload = new DropdownData(new String[] {"load", "unload"}, new JavaConverter(){
	        @Override
	        public String toJava
	        (
	            int dropdownID, Block b, int index,
	            Object ext, String language
	        )
	        {
	            if(index == 0){return "load";}
	
	            return "unload";
	        }
	    });
	
	//==========================================================
	// Dropdown data
	//==========================================================
	
	private DropdownData pressedReleasedMovedDragged = new DropdownData(new String[]{"pressed", "released", "moved", "dragged"}, new JavaConverter()
	{
		public String toJava(int dropdownID, Block b, int index, Object o, String language)
		{
			if(language.equals("AS3"))
			{
				if(index == 0)
				{
					return "Pressed";
				}
				
				if(index == 1)
				{
					return "Released";
				}
				
				if(index == 2)
				{
					return "Moved";
				}
				
				return "Dragged";
			}
			
			if(index == 0)
			{
				return "touched";
			}
			
			if(index == 1)
			{
				return "dragged";
			}
			
			return "released";
		}
	});
	
	// AS3 gets a numeric code that the enter/exit event templates compare with the listener's
	// mouseState argument: "~ == mouseState" becomes -1 == mouseState for index 1. Every OBJC
	// branch returns empty text, and both event blocks' OBJC templates are empty.
	private DropdownData mouseStates = new DropdownData(new String[]{"enters", "exits", "pressedon", "draggedon", "releasedon"}, new JavaConverter()
	{
		public String toJava(int dropdownID, Block b, int index, Object o, String language)
		{
			if(language.equals("AS3"))
			{
				if(index == 0)
				{
					return "1";
				}
				
				if(index == 1)
				{
					return "-1";
				}
				
				if(index == 2)
				{
					return "3";
				}
				
				if(index == 3)
				{
					return "4";
				}
				
				return "5";
			}
			
			if(index == 0)
			{
				return "";
			}
			
			if(index == 1)
			{
				return "";
			}
			
			return "";
		}
	});

    // event-device-touch's OBJC template "[self addTouch~Listener:" becomes
    // addTouchDraggedListener for index 1. The AS3 template is empty.
    private DropdownData deviceStates = new DropdownData(new String[] {"touched", "dragged", "released"}, new JavaConverter()
    {
        public String toJava(int dropdownID, Block b, int index, Object o, String language)
        {
            if (index == 0)
            {
                return "Pressed";
            }

            else if (index == 1)
            {
                return "Dragged";
            }

            else
            {
                return "Released";
            }
        }
    });
	
	// The index itself is the emitted text, so event-device-touch-actor tests if(state == 2) for
	// released. Reordering the labels would change which state number each label matches.
	private DropdownData deviceStates2 = new DropdownData(new String[]{"touched", "dragged", "released"}, new JavaConverter()
	{
		public String toJava(int dropdownID, Block b, int index, Object o, String language)
		{
			return "" + index;
		}
	});
	
	// Used with sceneScreen in the screen-position events. "~~" joins the two words into one
	// parameter name: index 1 with Scene gives exitedScene, one of the four Boolean parameters
	// those templates declare. Both targets use the same words, so these must stay in step with
	// the parameter names.
	private DropdownData entersExits = new DropdownData(new String[]{"enters", "exits"}, new JavaConverter()
	{
		public String toJava(int dropdownID, Block b, int index, Object o, String language)
		{
			if(language.equals("AS3"))
			{
				if(index == 0)
				{
					return "entered";
				}
				
				return "exited";
			}
			
			if(index == 0)
			{
				return "entered";
			}
			
			return "exited";
		}
	});
	
	// Capitalised for the middle of a method name. The region events' "addActor~RegionListener"
	// becomes addActorEntersRegionListener, and the OBJC form becomes [self
	// addActorExitsRegionListener:r ...].
	private DropdownData entersExits2 = new DropdownData(new String[]{"enters", "exits"}, new JavaConverter()
	{
		public String toJava(int dropdownID, Block b, int index, Object o, String language)
		{
			if(language.equals("AS3"))
			{
				if(index == 0)
				{
					return "Enters";
				}
				
				return "Exits";
			}
			
			if(index == 0)
			{
				return "Enters";
			}
			
			return "Exits";
		}
	});
    
    // simulate-key gives simulateKeyPress(k); in AS3, or [self simulateKeyRelease:k]; in OBJC for
    // index 1.
    private DropdownData pressRelease = new DropdownData(new String[]
    {
        "press",
        "release"
    },
    new JavaConverter()
    {
        public String toJava(int dropdownID, Block b, int index, Object o, String language)
        {
            if(index == 0)
            {
                return "Press";
            }
            
            else
            {
                return "Release";
            }
        }
    });
	
	// The word names a Boolean parameter that both key callbacks declare. event-key-press-release
	// turns "if(wrapper.enabled && ~)" into if(wrapper.enabled && pressed).
	private DropdownData pressedReleased = new DropdownData(new String[]{"pressed", "released"}, new JavaConverter()
	{
		public String toJava(int dropdownID, Block b, int index, Object o, String language)
		{
			if(language.equals("AS3"))
			{
				if(index == 0)
				{
					return "pressed";
				}
				
				return "released";
			}
			
			if(index == 0)
			{
				return "pressed";
			}
			
			return "released";
		}
	});
	
	// Feeds the create/kill events. "addWhen~Listener" becomes addWhenCreatedListener, and the
	// type and group variants become addWhenTypeGroupKilledListener for index 1.
	private DropdownData actorCreateKill = new DropdownData(new String[]{"created", "killed"}, new JavaConverter()
	{
		public String toJava(int dropdownID, Block b, int index, Object o, String language)
		{
			if(language.equals("AS3"))
			{
				if(index == 0)
				{
					return "Created";
				}
				
				return "Killed";
			}
			
			if(index == 0)
			{
				return "Created";
			}
			
			return "Killed";
		}
	});
	
	// Second half of the listener parameter name that entersExits starts: entered plus Screen
	// gives enteredScreen.
	private DropdownData sceneScreen = new DropdownData(new String[]{"scene", "screen"}, new JavaConverter()
	{
		public String toJava(int dropdownID, Block b, int index, Object o, String language)
		{
			if(language.equals("AS3"))
			{
				if(index == 0)
				{
					return "Scene";
				}
				
				return "Screen";
			}
			
			if(index == 0)
			{
				return "Scene";
			}
			
			return "Screen";
		}
	});
	
	// event-att-number turns "(property as Number) ~ ~" into (property as Number) > 10 for index 0
	// with 10 as the input.
	private DropdownData greaterLessThan = new DropdownData(new String[]{"greater", "less"}, new JavaConverter()
	{
		public String toJava(int dropdownID, Block b, int index, Object o, String language)
		{
			if(language.equals("AS3"))
			{
				if(index == 0)
				{
					return ">";
				}
				
				return "<";
			}
			
			if(index == 0)
			{
				return ">";
			}
			
			return "<";
		}
	});
	
	// Used by the collision side tests and by collision-shape-group2. "~event.~FromTop" becomes
	// event.otherFromTop after the yes/no prefix. The OBJC form "c.~Actor" becomes c.thisActor,
	// and "event.~Shape" becomes event.otherShape.
	private DropdownData collisionActors = new DropdownData(new String[]{"col.actor1", "col.actor2"}, new JavaConverter()
	{
		public String toJava(int dropdownID, Block b, int index, Object o, String language)
		{
			if(language.equals("AS3"))
			{
				if(index == 0)
				{
					return "this";
				}
				
				return "other";
			}
			
			if(index == 0)
			{
				return "this";
			}
			
			return "other";
		}
	});
	
	// The converted text sits directly before a callback parameter, for example "~lost" in
	// event-focus-changed, so it acts as a prefix on that Boolean. equalUnequal and pauseState
	// below are spliced the same way, before sameAs and paused.
	private DropdownData focusState = new DropdownData(new String[]{"loses", "gains"}, new YesNoConverter());
	// Prefix for sameAs in event-att-equals: "~sameAs(#0, ~)".
	private DropdownData equalUnequal = new DropdownData(new String[]{"equal", "notequal"}, new YesNoConverter());
	// Prefix for the paused parameter in event-paused: "~paused".
	private DropdownData pauseState = new DropdownData(new String[]{"paused", "unpaused"}, new YesNoConverter());
    
    // Used by amoused, whose template "(~ == ~.isMouseDown())" compares the converted text with
    // the call's result.
    private DropdownData is = new DropdownData(new String[]
    {
        "is",
        "isnt"
    }, new TrueFalseConverter());
	// The converter's word becomes a method name. push-shove gives "~.~(~, ~, ~);", and
	// push-shove2 gives "~.~InDirection(~, ~);".
	private DropdownData pushShove = new DropdownData(new String[]{"push", "shove"}, new PushShoveConverter());

	//TODO: Merge this with one below?
	private DropdownData enableDisable = new DropdownData(new String[]{"block.enable", "block.disable"}, new EnableDisableConverter());

	/**
	 * Same labels as enableDisable, but converted with TrueFalseConverter instead.
	 *
	 * This has the same labels as enableDisable but a different converter. toggle-grav needs a
	 * value it can negate with !, whereas toggle-rot splices its dropdown result into a method
	 * name.
	 */
	private DropdownData enableDisableTF = new DropdownData(new String[]{"block.enable", "block.disable"}, new TrueFalseConverter());

	// Show/hide labels, but converted with EnableDisableConverter. toggle-image splices the result
	// before ActorDrawing.
	private DropdownData showHide = new DropdownData(new String[]{"block.show", "block.hide"}, new EnableDisableConverter());
    
    /**
     * The converters receive the index of the chosen entry, so reordering these entries changes
     * which text is generated.
     *
     * The option order is reversed relative to showHide, so index 0 here is "block.hide".
     *
     * Index 0 is hide and index 1 is show. The chosen text becomes the prefix of "TileLayer".
     *
     * These templates are never placed in a block directly; each block gets its own clone().
     *
     * The order here is hide then show, the reverse of enableDisable. The index the converter
     * receives follows this order.
     */
    private DropdownData showHide2 = new DropdownData(new String[]
    {
        "block.hide",
        "block.show"
    }, 
    new ShowHideConverter());
    
    // Enable/disable labels, used by joystick-show-hide ("[[Game game] ~Thumbstick];") and
    // swipe-show-hide. Both of those blocks have empty AS3 templates.
    private DropdownData showHide3 = new DropdownData(new String[]
    {
        "block.enable",
        "block.disable"
    }, 
    new EnableDisableConverter());
	
	// Prefix for the four side tests, as in "~event.~FromTop". It shares its converter with
	// collisionHitActive and differs only in label keys.
	private DropdownData collisionHit = new DropdownData
	(
		new String[]
		{
			"collision.hit.yes",
			"collision.hit.no"
		},
		new YesNoConverter()
	);
	
	// Prefix for collision-type2, collision-type, collision-actor, collision-terrain,
	// collision-tile and collision-sensor.
	private DropdownData collisionHitActive = new DropdownData
	(
		new String[]
		{
			"collision.hit.yes.active",
			"collision.hit.no.active"
		},
		new YesNoConverter()
	);
    
    // amouseh's "~~.isMouseHover()" glues the converted text straight onto the actor's code, with
    // no space between them.
    private DropdownData inputHover = new DropdownData(new String[]
    {
        "in.hover.yes",
        "in.hover.no"
    }, new YesNoConverter());
    
    // Used only by amouseo, through the same prefix pattern, "~~.isMouseOver()".
    private DropdownData inputOver = new DropdownData(new String[]
    {
        "in.over.yes",
        "in.over.no"
    }, new YesNoConverter());
    
    // Prefix in mousep ("~isMousePressed()"), keypress2 and amousep.
    private DropdownData inputPress = new DropdownData(new String[]
    {
        "in.press.yes",
        "in.press.no"
    }, new YesNoConverter());
    
    // Prefix in mouser ("~isMouseReleased()"), keyrelease2 and amouser.
    private DropdownData inputRelease = new DropdownData(new String[]
    {
        "in.release.yes",
        "in.release.no"
    }, new YesNoConverter());
	private DropdownData firstLast = new DropdownData(new String[]{"block.first", "block.last"}, new FirstLastConverter());
	// control-sound-channel splices the verb into "~SoundOnChannel(~);".
	private DropdownData soundPlayback = new DropdownData(new String[]{"stop", "pause", "resume"}, new SoundPlaybackConverter());
	// Verb for play-sound4 ("~Sound(~);") and play-sound-channel ("~SoundOnChannel(~, ~);").
	private DropdownData playLoop = new DropdownData(new String[]{"play", "loop"}, new PlayLoopConverter());
	// Verb prefix for fade-sounds ("~ForAllSounds(...)") and fade-sound-channel.
	private DropdownData fadeInOut = new DropdownData(new String[]{"fadein", "fadeout"}, new FadeInOutConverter());

	//Registers every block category, then the block converters
	private Definitions()
	{	
		// The field initializers already made these four maps. This replaces them with new empty
		// ones before any category method runs.
		attributeGetBlocks = new HashMap<String, Definition>();
		attributeSetBlocks = new HashMap<String, Definition>();
		gameAttributeGetBlocks = new HashMap<String, Definition>();
		gameAttributeSetBlocks = new HashMap<String, Definition>();
		
		// The order of these calls matters wherever a definition looks another up with get.
		// collide in flow() reads this-actor and other-actor, which event() registers, so event()
		// must stay before flow(). The other lookups, such as for-each-item, loopindex and
		// visit-site-response, point at entries created earlier in the same method.
		numbers();
		controls();
		literals();
		actors();
		event();
		flow();
		scene();
		game();
		string();
		sounds();
		snippet();
		sceneSnippet();
		debug();
		drawing();
		collision();
		vars();
		
		// Runs last, so converters are set up only after every built-in definition is in the map.
		initBlockConverters();
	}
	
	// Shortest public form: no dropdowns and no help page, so it forwards null as helpString.
	public void create(String tag, Category cat, Type[] fields, CodeMap code, String gui, Block.BlockType blockType, Type returnType)
	{
		create(tag, cat, fields, code, gui, blockType, returnType, null);
	}
	
	// The tag is both the map key and an argument to Definition. put silently replaces any entry
	// already under that tag, whereas the attribute-block methods below keep the first entry.
	public void create(String tag, Category cat, Type[] fields, CodeMap code, String gui, Block.BlockType blockType, Type returnType, String helpString)
	{		
		put(tag, new Definition(cat, tag, fields, code, gui, blockType, returnType, helpString));
	}
	
	// Single-target form with no help page.
	public void create(String tag, Category cat, Type[] fields, String java, String gui, Block.BlockType blockType, Type returnType)
	{
		create(tag, cat, fields, java, gui, blockType, returnType, null);
	}
	
	// Wraps the string as the only entry of a new BasicCodeMap, under "AS3". Definitions made this
	// way, such as kong-init or get-color, carry no "OBJC" code.
	public void create(String tag, Category cat, Type[] fields, String java, String gui, Block.BlockType blockType, Type returnType, String helpString)
	{
		put(tag, new Definition(cat, tag, fields, new BasicCodeMap().setCode("AS3", java), gui, blockType, returnType, helpString));
	}
	
	// Builds the definition, marks it as an attribute block and sets its text to the variable name
	// before checking the tag. If the tag is already in the main map, from an earlier attribute
	// block or a built-in definition, nothing is stored and the new Definition is dropped, so the
	// first registration wins. On success it goes into both the main map and attributeGetBlocks,
	// which removeGetBlock later undoes together.
	public void createGetVariableBlock(String tag, Category cat, Type[] fields, CodeMap java, String gui, Block.BlockType blockType, Type returnType, String varName)
	{
		Definition d = new Definition(cat, tag, fields, java, gui, blockType, returnType);
		d.setAttributeBlock(true);
		d.resetText(new String[]{varName});

		if(!containsKey(tag))
		{
			Debug.log("Adding: " + tag);
			put(tag, d);
			attributeGetBlocks.put(tag, d);		
		}
	}
	
	// Same as createGetVariableBlock, but initDropdowns runs before the tag check. Dropdown setup
	// therefore happens even when the tag is taken and the object is thrown away.
	public void createSetVariableBlock(String tag, Category cat, Type[] fields, DropdownData[] ddd, CodeMap java, String gui, Block.BlockType blockType, Type returnType, String varName)
	{
		Definition d = new Definition(cat, tag, fields, java, gui, blockType, returnType);
		d.setAttributeBlock(true);
		d.resetText(new String[]{varName});
		d.initDropdowns(ddd);
		
		if(!containsKey(tag))
		{
			Debug.log("Adding: " + tag);
			put(tag, d);
			attributeSetBlocks.put(tag, d);	
		}
	}
	
	// Removes from both maps. HashMap.remove ignores a missing key, so calling it twice does no
	// harm. The main-map removal deletes whatever is under the tag, even a definition a category
	// method created.
	public void removeGetBlock(String tag)
	{
		attributeGetBlocks.remove(tag);
		remove(tag);
	}
	
	// Set-block counterpart of removeGetBlock, with the same effect on the main map.
	public void removeSetBlock(String tag)
	{
		attributeSetBlocks.remove(tag);
		remove(tag);
	}
	
	// Returns the live map, not a copy. A caller that edits it edits the registry's record, and
	// closedGame clears this same object.
	public HashMap<String, Definition> getVariableGetBlocks()
	{
		return attributeGetBlocks;
	}
	
	public HashMap<String, Definition> getVariableSetBlocks()
	{
		return attributeSetBlocks;
	}
	
	// Game-level version of createGetVariableBlock: same first-wins check, but it records the
	// block in gameAttributeGetBlocks.
	public void createGetGameVariableBlock(String tag, Category cat, Type[] fields, CodeMap java, String gui, Block.BlockType blockType, Type returnType, String varName)
	{
		Definition d = new Definition(cat, tag, fields, java, gui, blockType, returnType);		
		d.setAttributeBlock(true);
		d.resetText(new String[]{varName});
		
		if(!containsKey(tag))
		{
			Debug.log("Adding: " + tag);
			put(tag, d);
			gameAttributeGetBlocks.put(tag, d);		
		}
	}
	
	// Game-level version of createSetVariableBlock. Its dropdowns are initialised before the
	// duplicate check, as there.
	public void createSetGameVariableBlock(String tag, Category cat, Type[] fields, DropdownData[] ddd, CodeMap java, String gui, Block.BlockType blockType, Type returnType, String varName)
	{
		Definition d = new Definition(cat, tag, fields, java, gui, blockType, returnType);		
		d.setAttributeBlock(true);
		d.resetText(new String[]{varName});
		d.initDropdowns(ddd);
		
		if(!containsKey(tag))
		{
			Debug.log("Adding: " + tag);
			put(tag, d);
			gameAttributeSetBlocks.put(tag, d);			
		}
	}
	
	// Removes from gameAttributeGetBlocks and from the main map.
	public void removeGetGameBlock(String tag)
	{
		gameAttributeGetBlocks.remove(tag);
		remove(tag);
	}
	
	// Removes from gameAttributeSetBlocks and from the main map.
	public void removeSetGameBlock(String tag)
	{
		gameAttributeSetBlocks.remove(tag);
		remove(tag);
	}
	
	// Live map, not a copy, and closedGame clears it.
	public HashMap<String, Definition> getVariableGetGameBlocks()
	{
		return gameAttributeGetBlocks;
	}
	
	public HashMap<String, Definition> getVariableSetGameBlocks()
	{
		return gameAttributeSetBlocks;
	}
	
	// Private form with dropdowns and no help page.
	private void create(String tag, Category cat, Type[] fields, DropdownData[] data, CodeMap code, String gui, Block.BlockType blockType, Type returnType)
	{
		create(tag, cat, fields, data, code, gui, blockType, returnType, null);
	}
	
	// Unlike the public overloads, this one attaches dropdown data to the definition before
	// storing it.
	private void create(String tag, Category cat, Type[] fields, DropdownData[] data, CodeMap code, String gui, Block.BlockType blockType, Type returnType, String helpString)
	{
		Definition def = new Definition(cat, tag, fields, code, gui, blockType, returnType, helpString);
		def.initDropdowns(data);
		put(tag, def);
	}
	
	// Attaches helper definitions before the dropdowns. defs lines up with the type array: each
	// OBJECT slot that a wrapper exposes holds a Definition fetched with get, and the other slots
	// hold null. repeat, for example, puts loopindex in its third slot. get returns null for a tag
	// not yet created, so the helper must be registered before this call.
	private void create(String tag, Category cat, Type[] fields, DropdownData[] data, Definition[] defs, CodeMap code, String gui, Block.BlockType blockType, Type returnType, String helpString)
	{
		Definition def = new Definition(cat, tag, fields, code, gui, blockType, returnType, helpString);
		def.attachDefinitions(defs);
		def.initDropdowns(data);
		put(tag, def);
	}
	
	// AS3-only form with dropdowns and no help page, used by blocks such as mousednew and
	// keydown2new.
	private void create(String tag, Category cat, Type[] fields, DropdownData[] data, String java, String gui, Block.BlockType blockType, Type returnType)
	{
		create(tag, cat, fields, data, java, gui, blockType, returnType, null);
	}
	
	// Wraps the string under "AS3" only, then attaches the dropdowns and stores the definition.
	private void create(String tag, Category cat, Type[] fields, DropdownData[] data, String java, String gui, Block.BlockType blockType, Type returnType, String helpString)
	{
		Definition def = new Definition(cat, tag, fields, new BasicCodeMap().setCode("AS3", java), gui, blockType, returnType, helpString);
		def.initDropdowns(data);
		put(tag, def);
	}

	// Registers only int: a LITERAL block with one NUMBER slot and an empty AS3 template. It runs
	// third, after numbers() and controls().
	public void literals()
	{
		//Literals
		create("int", Category.NUMBERS, new Type[]{ Type.NUMBER }, "", "types.int", Block.BlockType.LITERAL, Type.NUMBER);
	}
	
	// Registers the typed variable getters and setters, the null checks, tween-number, game
	// attributes and list blocks. Each get-val block emits just the chosen variable ("~"), and
	// each set-val block assigns to it. for-each is created last because it looks up
	// for-each-item, defined just before it.
	public void vars()
	{
		// getVarDropdown builds a new variable dropdown for each block. The block's result type
		// matches the Type used to filter it, ACTOR here.
		create("get-val-actor", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN }, new DropdownData[] { getVarDropdown(Type.ACTOR) }, "~", "vars.getvalue", BlockType.NORMAL, Type.ACTOR, "blocks/attributes/Getters/Getters.html");
		// The second input is a typed ACTOR slot, so its dropdown entry is blank. "~ = ~;" becomes
		// the variable text, then " = ", then the input's code.
		create("set-val-actor", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN, Type.ACTOR }, new DropdownData[] { getVarDropdown(Type.ACTOR), blank }, "~ = ~;", "vars.setvalue", BlockType.ACTION, Type.VOID, "blocks/attributes/Setters/Setters.html");
		create("get-val-actortype", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN }, new DropdownData[] { getVarDropdown(Type.ACTORTYPE) }, "~", "vars.getvalue", BlockType.NORMAL, Type.ACTORTYPE, "blocks/attributes/Getters/Getters.html");
		// Unlike the plain setters, the value comes from a second dropdown and is wrapped in
		// getActorType(~). set-val-scene and set-val-sound do the same with getScene and getSound.
		create("set-val-actortype", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN, Type.DROPDOWN }, new DropdownData[] { getVarDropdown(Type.ACTORTYPE), getActorTypeDropdown() }, "~ = getActorType(~);", "vars.setvalue", BlockType.ACTION, Type.VOID, "blocks/attributes/Setters/Setters.html");
		create("get-val-bool", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN }, new DropdownData[] { getVarDropdown(Type.BOOLEAN) }, "~", "vars.getvalue", BlockType.NORMAL, Type.BOOLEAN, "blocks/attributes/Getters/Getters.html");
		create("set-val-bool", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN, Type.BOOLEAN }, new DropdownData[] { getVarDropdown(Type.BOOLEAN), blank }, "~ = ~;", "vars.setvalue", BlockType.ACTION, Type.VOID, "blocks/attributes/Setters/Setters.html");
		create("get-val-camera", Category.ATTRIBUTES, new Type[] { Type.DROPDOWN }, new DropdownData[] { getVarDropdown(Type.CAMERA) }, "~", "vars.getvalue", BlockType.NORMAL, Type.CAMERA, "blocks/attributes/Getters/Getters.html");
		// The camera setter's value is a typed CAMERA input, but it is still wrapped in
		// getCamera(~) rather than assigned directly.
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
		
		// Two dropdowns fill "(~ ~= null)": first the variable, then value's one-character prefix.
		// Index 0 gives (v != null) and index 1 gives (v == null); OBJC compares with nil.
		// hasvalue and hasnovalue below emit the same two forms with the operator fixed.
		create
		(
			"value",
			Category.ATTRIBUTES,
			new Type[] { Type.DROPDOWN, Type.DROPDOWN },
			new DropdownData[] { getVarDropdown(null), value.clone() },
			new BasicCodeMap().setCode("AS3", "(~ ~= null)").setCode("OBJC", "(~ ~= nil)"),
			"vars.value", 
			BlockType.NORMAL, 
			Type.BOOLEAN,
			"blocks/attributes/Functions/operations.html"
		);
		
		// Fixed form of value with index 0: (v != null), or (v != nil) for OBJC.
		create
		(
			"hasvalue", 
			Category.ATTRIBUTES, 
			new Type[] { Type.DROPDOWN },
			new DropdownData[] { getVarDropdown(null) },
			new BasicCodeMap().setCode("AS3", "(~ != null)").setCode("OBJC", "(~ != nil)"),
			"vars.hasvalue",
			BlockType.NORMAL,
			Type.BOOLEAN,
			"blocks/attributes/Functions/operations.html"
		);
		
		// Fixed form of value with index 1: (v == null), or (v == nil) for OBJC.
		create
		(
			"hasnovalue", 
			Category.ATTRIBUTES, 
			new Type[] { Type.DROPDOWN },
			new DropdownData[] { getVarDropdown(null) },
			new BasicCodeMap().setCode("AS3", "(~ == null)").setCode("OBJC", "(~ == nil)"),
			"vars.hasnovalue",
			BlockType.NORMAL,
			Type.BOOLEAN,
			"blocks/attributes/Functions/operations.html"
		);
		
		// Statement form that resets the chosen variable to null or nil.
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
		
		// The third input is in seconds and is multiplied by 1000 in the emitted call. The easing
		// text goes inside quotes, so a 2-second tween gives tweenNumber("score", 100, (2 * 1000),
		// "…") with EasingConverter's text between the quotes. Only an AS3 template is given.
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
		
		// The general setter sits in GATTRIBUTES and has both targets. The typed variants below
		// are AS3-only and sit in ATTRIBUTES.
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
		
		// AS3-only typed setter. The NUMBER type constrains the block's input, but the emitted
		// call is the same as for text, bool and list.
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
		
		// AS3 wraps the call in parentheses so it can be used inside larger expressions; OBJC
		// sends getGameAttribute: to self.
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
		
		// Casts with "as Number" so the value can be used as a NUMBER block.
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
		
		// Concatenating with an empty string turns any stored value into text.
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
		
		// Casts with "as Boolean".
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
		
		// Returns the stored value with no cast, typed LIST.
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
		
		// AS3 appends with push, OBJC with addObject:. Both add at the end of the list.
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
		
		// Three inputs in order list, index, value. AS3 goes through ArrayUtil.insert, OBJC
		// through a script helper.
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
		
		// Removes by value, unlike remove-index below, which removes by position.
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
		
		// Removes the element at the given position.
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
		
		// AS3 casts to Array before ArrayUtil.empty; OBJC uses removeAllObjects.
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
		
		// AS3 assigns by subscript ("list[i] = v;"), OBJC uses replaceObjectAtIndex:withObject:.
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
		
		// Returns the element untyped as OBJECT; the two blocks below convert it.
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
		
		// AS3 goes through a string, giving Number("" + list[i]). OBJC asks the element for
		// floatValue.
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
		
		// OBJC formats the element with %@ and passes the new string through addToWeakCache. AS3
		// concatenates with an empty string.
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
		
		// Membership test: ArrayUtil.arrayContainsValue in AS3, containsObject: in OBJC.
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
		
		// Element count: the length property in AS3, count in OBJC.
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
		
		// Compares the length with 0, so a list of length 0 gives true.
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
		
		// No inputs, so neither template contains a ~.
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

		// Makes a new list from the input: ArrayUtil.copyArray in AS3, arrayWithArray: in OBJC.
		create
		(
			"copy-list",
			Category.ATTRIBUTES,
			new Type[] { Type.LIST },
			new BasicCodeMap().setCode("AS3", "ArrayUtil.copyArray(~)").setCode("OBJC", "[NSMutableArray arrayWithArray:~]"),
			"vars.list.copy",
			BlockType.NORMAL,
			Type.LIST,
			"blocks/attributes/Lists/create.html"
		);
		
		// Emits the bare name item, the loop variable that both for-each templates declare. It has
		// meaning only inside that wrapper, and it must exist before for-each is created.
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
		
		// Three slots: the list, the body, and an OBJECT slot that carries for-each-item through
		// the Definition array. The templates hold two ~, for the list and the body. A list
		// expression such as myList gives for each(var item:* in myList) for AS3 and for(id item
		// in myList) for OBJC.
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

	// Registers mobile, keyboard, mouse and joystick blocks. Many work on one target only: mobile
	// ones emit a constant or empty template for AS3, and several mouse ones emit 0 or FALSE for
	// OBJC. touch-point-xy is created before for-each-touch-drag-release, which looks it up with
	// get.
	public void controls()
	{ 
        //Mobile
        
        create
        (
            "vibrate",
            Definition.Category.MOBILE,
            new Type[]{},
            new BasicCodeMap().setCode("AS3", "").setCode("OBJC", "AudioServicesPlaySystemSound(kSystemSoundID_Vibrate);"),
            "in.vibrate",
            BlockType.ACTION,
            Type.VOID
        );
        
        // One dropdown picks the axis. The OBJC template reads [Game game].accelX, accelY or
        // accelZ; AS3 yields 0.
        create 
        (                                                    
            "accelerometer",
            Definition.Category.MOBILE,
            new Type[] {Type.DROPDOWN},
            new DropdownData[] {xyz.clone()},
            new BasicCodeMap().setCode("AS3", "0").setCode("OBJC", "[Game game].accel~"),
            "in.accelerometer",
            BlockType.NORMAL,
            Type.NUMBER
        );
        
        // No inputs. AS3 yields 0 and OBJC asks [[Game game] numTouches].
        create
        (
            "num-touches",
            Definition.Category.MOBILE,
            new Type[0],
            new BasicCodeMap().setCode("AS3", "0").setCode("OBJC", "[[Game game] numTouches]"),
            "in.numtouches",
            BlockType.NORMAL,
            Type.NUMBER
        );

		//Keyboard
		        
        create
        (
            "simulate-key",
            Definition.Category.INPUT,
            new Type[]{Type.DROPDOWN, Type.CONTROL},
            new DropdownData[]{pressRelease.clone(), blank},
            new BasicCodeMap().setCode("AS3", "simulateKey~(~);").setCode("OBJC", "[self simulateKey~:~];"),
            "in.simulate.key",
            BlockType.ACTION,
            Type.VOID
        );

        //Multi Touch
        
        create
        (
            "began-dragged-released-touch",
            Definition.Category.MOBILE,
            new Type[]{Type.DROPDOWN},
            new DropdownData[]{touchedDraggedReleased.clone()},
            new BasicCodeMap().setCode("AS3", "isMouse~()").setCode("OBJC", "[[Game game] ~Touch]"),
            "in.begandraggedreleasedtouch",
            BlockType.NORMAL,
            Type.BOOLEAN
        );
        
        // Two dropdowns spliced back to back: the event word, then the axis. "getMouse~~()" with
        // Pressed and X gives getMousePressedX().
        create
        (
            "touch-drag-release",
            Definition.Category.MOBILE,
            new Type[]{Type.DROPDOWN, Type.DROPDOWN},
            new DropdownData[]{touchDragRelease.clone(), xy.clone()},
            new BasicCodeMap().setCode("AS3", "getMouse~~()").setCode("OBJC", "[self getTouch~~]"),
            "in.touchdragrelease",
            BlockType.NORMAL,
            Type.NUMBER
        );
        
        // OBJC-only: [a makeDraggableWithSensitivity:s]; with the actor first and the sensitivity
        // second. AS3 emits nothing.
        create
        (
            "drag-actor",
            Definition.Category.MOBILE,
            new Type[]{Type.ACTOR, Type.NUMBER},
            new DropdownData[]{blank, blank},
            new BasicCodeMap().setCode("AS3", "").setCode("OBJC", "[~ makeDraggableWithSensitivity:~];"),
            "in.actordrag",
            BlockType.ACTION,
            Type.VOID
        );
        
        // Actor first, then the state word, so "[~ ~Actor]" becomes [a touchedActor].
        create
        (
            "touch-drag-release-actor",
            Definition.Category.MOBILE,
            new Type[]{Type.ACTOR, Type.DROPDOWN},
            new DropdownData[]{blank, touchedDraggedReleased2.clone()},
            new BasicCodeMap().setCode("AS3", "~.isMouse~()").setCode("OBJC", "[~ ~Actor]"),
            "in.touchdragreleaseactor",
            BlockType.NORMAL,
            Type.BOOLEAN
        );
        
        // Reads touchPoint, the loop variable declared by the OBJC template of
        // for-each-touch-drag-release. Elsewhere the name has no declaration.
        create
        (
            "touch-point-xy",
            Definition.Category.MOBILE,
            new Type[]{Type.DROPDOWN},
            new DropdownData[]{xyLower.clone()},
            new BasicCodeMap()
                .setCode("AS3", "0")
                .setCode("OBJC", "[touchPoint locationInSpace:[Game game].realStage].~"),
            "in.touchpxy",
            BlockType.NORMAL,
            Type.NUMBER
        );
        
        // The OBJECT slot carries touch-point-xy. The OBJC loop walks [Game game].startTouches,
        // dragTouches or endTouches, as startDragEnd chooses. AS3 emits nothing, and the help path
        // is null.
        create
        (
            "for-each-touch-drag-release",
            Definition.Category.MOBILE,
            new Type[]{Type.DROPDOWN, Type.CODE_BLOCK, Type.OBJECT},
            new DropdownData[]{startDragEnd.clone(), blank, blank},
            new Definition[]{null, null, get("touch-point-xy")},
            new BasicCodeMap().setCode("AS3", "")
                .setCode("OBJC", "for(SPTouch* touchPoint in [Game game].~Touches)\n{\n~\n}\n"),
            "in.foreachtouchdragrelease",
            BlockType.WRAPPER,
            Type.VOID,
            null
        );        
        
        //Mouse
        
        create
        (
            "mousexy",
            Definition.Category.INPUT,
            new Type[]{Type.DROPDOWN, Type.DROPDOWN},
            new DropdownData[]{mouseLocations.clone(),xy.clone()},
            new BasicCodeMap().setCode("AS3", "getMouse~~()").setCode("OBJC", "0"),
            "in.mousexy",
            BlockType.NORMAL,
            Type.NUMBER
        );        
        
        // One dropdown, spliced as isMouseDown(), isMousePressed() or isMouseReleased() for AS3.
        // OBJC is always FALSE.
        create
        (
            "mousestate",
            Definition.Category.INPUT,
            new Type[]{Type.DROPDOWN},
            new DropdownData[]{downPressRelease.clone()},
            new BasicCodeMap().setCode("AS3", "isMouse~()").setCode("OBJC", "FALSE"),
            "in.mousestate",
            BlockType.NORMAL,
            Type.BOOLEAN,
            "blocks/user_input/mouse/MouseState.html"        
        );

        // AS3-only: downUp's text prefixes isMouseDown().
        create
        (
            "mousednew",
            Definition.Category.INPUT,
            new Type[]{Type.DROPDOWN},
            new DropdownData[]{downUp.clone()},
            "~isMouseDown()",
            "in.mousednew",
            BlockType.NORMAL,
            Type.BOOLEAN,
            "blocks/user_input/mouse/MouseState.html"      
        );

        // AS3-only: inputPress's text prefixes isMousePressed().
        create
        (
            "mousep",
            Definition.Category.INPUT,
            new Type[]{Type.DROPDOWN},
            new DropdownData[]{inputPress.clone()},
            "~isMousePressed()",
            "in.mousep",
            BlockType.NORMAL,
            Type.BOOLEAN,
            "blocks/user_input/mouse/MouseState.html"                  
        );

        // showHide2's text prefixes Cursor(); in AS3, and OBJC emits nothing.
        create
        (
            "mousedisp",
            Definition.Category.INPUT,
            new Type[]{Type.DROPDOWN},
            new DropdownData[]{showHide2.clone()},
            new BasicCodeMap().setCode("AS3", "~Cursor();").setCode("OBJC", ""),
            "in.mousedisp",
            BlockType.ACTION,
            Type.VOID,
            "blocks/user_input/mouse/MouseState.html"                  
        );

        // AS3-only: inputRelease's text prefixes isMouseReleased().
        create
        (
            "mouser",
            Definition.Category.INPUT,
            new Type[]{Type.DROPDOWN},
            new DropdownData[]{inputRelease.clone()},
            "~isMouseReleased()",
            "in.mouser",
            BlockType.NORMAL,
            Type.BOOLEAN,
            "blocks/user_input/mouse/MouseState.html"
        );

        //Special  
        
        create
        (
            "is-special-down",
            Definition.Category.INPUT,
            new Type[]{Type.DROPDOWN},
            new DropdownData[]{shiftCtrl.clone()},
            new BasicCodeMap().setCode("AS3", "is~Down()").setCode("OBJC", "FALSE"),
            "in.specialdown",
            BlockType.NORMAL,
            Type.BOOLEAN,
            "blocks/user_input/keyboard/SpecialKey.html"
        );
        
        // The dropdown comes before the control in both templates, so index 0 with key k gives
        // isKeyDown(k) or [self isKeyDown:k].
        create
        (
            "keystate",
            Definition.Category.INPUT,
            new Type[]{Type.DROPDOWN, Type.CONTROL},
            new DropdownData[]{downPressRelease.clone(), blank},
            new BasicCodeMap().setCode("AS3", "isKey~(~)").setCode("OBJC", "[self isKey~:~]"),
            "in.keystate",
            BlockType.NORMAL,
            Type.BOOLEAN,
            "blocks/user_input/keyboard/KeyState.html"
        );

        // AS3-only: downUp's prefix followed by isKeyDown(control).
        create
        (
            "keydown2new",
            Definition.Category.INPUT,
            new Type[]{Type.DROPDOWN, Type.CONTROL},
            new DropdownData[]{downUp.clone(), blank},
            "~isKeyDown(~)",
            "in.keydown2new",
            BlockType.NORMAL,
            Type.BOOLEAN,
            "blocks/user_input/keyboard/KeyState.html"         
        );

        // AS3-only key-pressed test with inputPress's prefix.
        create
        (
            "keypress2",
            Definition.Category.INPUT,
            new Type[]{Type.DROPDOWN, Type.CONTROL},
            new DropdownData[]{inputPress.clone(), blank},
            "~isKeyPressed(~)",
            "in.keypress2",
            BlockType.NORMAL,
            Type.BOOLEAN,
            "blocks/user_input/keyboard/KeyState.html"               
        );

        // AS3-only key-released test with inputRelease's prefix.
        create
        (
            "keyrelease2",
            Definition.Category.INPUT,
            new Type[]{Type.DROPDOWN, Type.CONTROL},
            new DropdownData[]{inputRelease.clone(), blank},
            "~isKeyReleased(~)",
            "in.keyrelease2",
            BlockType.NORMAL,
            Type.BOOLEAN,
            "blocks/user_input/keyboard/KeyState.html"              
        );

        //Mouse Actor
        
        create
        (
            "amousestate",
            Definition.Category.INPUT,
            new Type[]{Type.ACTOR, Type.DROPDOWN},
            new DropdownData[]{blank, mouseActor.clone()},
            new BasicCodeMap().setCode("AS3", "~.isMouse~()").setCode("OBJC", "FALSE"),
            "in.amousestate",
            BlockType.NORMAL,
            Type.BOOLEAN,
            "blocks/user_input/mouse_on_actor/MouseState.html"
        );

        // Compares the is/isn't converter's text with the actor's isMouseDown() result, so the
        // chosen option selects which outcome counts as true.
        create
        (
            "amoused",
            Definition.Category.INPUT,
            new Type[]{Type.DROPDOWN, Type.ACTOR},
            new DropdownData[]{is.clone(), blank},
            "(~ == ~.isMouseDown())",
            "in.amoused",
            BlockType.NORMAL,
            Type.BOOLEAN,
            "blocks/user_input/mouse_on_actor/MouseState.html"            
        );

        // The yes/no prefix is glued to the actor's code, giving prefix + a.isMouseOver().
        create
        (
            "amouseo",
            Definition.Category.INPUT,
            new Type[]{Type.DROPDOWN, Type.ACTOR},
            new DropdownData[]{inputOver.clone(), blank},
            "~~.isMouseOver()",
            "in.amouseo",
            BlockType.NORMAL,
            Type.BOOLEAN,
            "blocks/user_input/mouse_on_actor/MouseHoverState.html"      
        );

        // Same prefix pattern with isMouseHover().
        create
        (
            "amouseh",
            Definition.Category.INPUT,
            new Type[]{Type.DROPDOWN, Type.ACTOR},
            new DropdownData[]{inputHover.clone(), blank},
            "~~.isMouseHover()",
            "in.amouseh",
            BlockType.NORMAL,
            Type.BOOLEAN,
            "blocks/user_input/mouse_on_actor/MouseHoverState.html"           
        );

        // Same prefix pattern with isMousePressed().
        create
        (
            "amousep",
            Definition.Category.INPUT,
            new Type[]{Type.DROPDOWN, Type.ACTOR},
            new DropdownData[]{inputPress.clone(), blank},
            "~~.isMousePressed()",
            "in.amousep",
            BlockType.NORMAL,
            Type.BOOLEAN,
            "blocks/user_input/mouse_on_actor/MouseState.html"            
        );

        // Same prefix pattern with isMouseReleased().
        create
        (
            "amouser",
            Definition.Category.INPUT,
            new Type[]{Type.DROPDOWN, Type.ACTOR},
            new DropdownData[]{inputRelease.clone(), blank},
            "~~.isMouseReleased()",
            "in.amouser",
            BlockType.NORMAL,
            Type.BOOLEAN,
            "blocks/user_input/mouse_on_actor/MouseState.html"
        );

		//Joystick

		create
		(
			"joystick-set-xy",
			Definition.Category.MOBILE,
			new Type[]{Type.DROPDOWN, Type.NUMBER},
			new DropdownData[]{xy.clone(), blank},
			new BasicCodeMap().setCode("AS3", "/*iOS: set joystick~ pos to ~*/").setCode("OBJC", "[[Game game] setThumbstick~: ~];"),
			"in.joystick.setxy",
			BlockType.ACTION,
			Type.VOID
		);
        
        // OBJC reads [Game game].thumbstickDirection; AS3 yields 0.
        create
        (
            "joystick-direction",
            Definition.Category.MOBILE,
            new Type[0],
            new BasicCodeMap().setCode("AS3", "0").setCode("OBJC", "[Game game].thumbstickDirection"),
            "in.joystick.dir",
            BlockType.NORMAL,
            Type.NUMBER
        );
        
        // OBJC reads [Game game].thumbstickDistance; AS3 yields 0.
        create
        (
            "joystick-magnitude",
            Definition.Category.MOBILE,
            new Type[0],
            new BasicCodeMap().setCode("AS3", "0").setCode("OBJC", "[Game game].thumbstickDistance"),
            "in.joystick.mag",
            BlockType.NORMAL,
            Type.NUMBER
        );

		// showHide3's text prefixes Thumbstick in an OBJC message; AS3 emits nothing.
		create
		(
			"joystick-show-hide",
			Definition.Category.MOBILE,
			new Type[]{Type.DROPDOWN},
			new DropdownData[]{showHide3.clone()},
			new BasicCodeMap().setCode("AS3", "").setCode("OBJC", "[[Game game] ~Thumbstick];"),
			"in.joystick.toggle",
			BlockType.ACTION,
			Type.VOID
		);

		//MULTI TOUCH
		  
		create
		(                                             
			"swipe-detect",
			Definition.Category.MOBILE,
			new Type[]{Type.DROPDOWN},
			new DropdownData[]{upDownLeftRight.clone()},
			new BasicCodeMap().setCode("AS3", "0").setCode("OBJC", "[Game game].swipe~"),
			"in.swipe.detect",
			BlockType.NORMAL,
			Type.BOOLEAN
		);

		// Same pattern as joystick-show-hide, ending in SwipeDetection.
		create
		(
			"swipe-show-hide",
			Definition.Category.MOBILE,
			new Type[]{Type.DROPDOWN},
			new DropdownData[]{showHide3.clone()},
			new BasicCodeMap().setCode("AS3", "").setCode("OBJC", "[[Game game] ~SwipeDetection];"),
			"in.swipe.toggle",
			BlockType.ACTION,
			Type.VOID
		);
	} 

    // Registers the helper actor blocks first, then the event blocks that attach them through get,
    // so the helpers must stay at the top. Most AS3 templates wrap the body in if(wrapper.enabled
    // ...). Most OBJC templates begin the callback with a "$* self = ($*) theScript;" line, which
    // contains no ~ and so takes no input.
    @SuppressWarnings("unchecked")
	public void event()
    {
		// Helper blocks that refer to the actors involved in the event that just happened
		
		create("actor-created-killed", Category.ACTORS, new Type[] { }, new BasicCodeMap().setCode("AS3", "eventActor").setCode("OBJC", "eventActor"),
		"event.helper.actorcreated", BlockType.NORMAL, Type.ACTOR);
		
		// Emits a, the Actor parameter that the region and screen-position listener templates
		// declare.
		create("actor-entered-exited", Category.ACTORS, new Type[] { }, new BasicCodeMap().setCode("AS3", "a").setCode("OBJC", "a"),
		"event.helper.actorentered", BlockType.NORMAL, Type.ACTOR);
		
		// Names the collision parameter: event in the AS3 callbacks, c in the OBJC ones.
		create("other-actor", Category.ACTORS, new Type[] { }, new BasicCodeMap().setCode("AS3", "event.otherActor").setCode("OBJC", "c.otherActor"),
		"event.helper.otheractor", BlockType.NORMAL, Type.ACTOR);
		
		// Same code as other-actor under a different tag and label, used as the second helper of
		// the two-sided collision events.
		create("second-actor", Category.ACTORS, new Type[] { }, new BasicCodeMap().setCode("AS3", "event.otherActor").setCode("OBJC", "c.otherActor"),
		"event.helper.secondactor", BlockType.NORMAL, Type.ACTOR);
		
		// The collision's own actor: event.thisActor in AS3, c.thisActor in OBJC.
		create("this-actor", Category.ACTORS, new Type[] { }, new BasicCodeMap().setCode("AS3", "event.thisActor").setCode("OBJC", "c.thisActor"),
		"event.helper.thisactor", BlockType.NORMAL, Type.ACTOR);
		
		// Same code as this-actor, used as the first helper in the two-sided collision events.
		create("first-actor", Category.ACTORS, new Type[] { }, new BasicCodeMap().setCode("AS3", "event.thisActor").setCode("OBJC", "c.thisActor"),
		"event.helper.firstactor", BlockType.NORMAL, Type.ACTOR);
		
		// Same code as other-actor, attached to the group-based collision events.
		create("collide-member-of-group", Category.ACTORS, new Type[] { }, new BasicCodeMap().setCode("AS3", "event.otherActor").setCode("OBJC", "c.otherActor"),
		"event.helper.memberofgroup", BlockType.NORMAL, Type.ACTOR);
		
		// Same code as other-actor, attached to the type-based collision events.
		create("collide-actor-of-type", Category.ACTORS, new Type[] { }, new BasicCodeMap().setCode("AS3", "event.otherActor").setCode("OBJC", "c.otherActor"),
		"event.helper.actoroftype", BlockType.NORMAL, Type.ACTOR);

		// Three ~ per target: the control passed to the listener, the pressed/released word tested
		// in the if, and the body. Choosing released with key k gives a test of wrapper.enabled &&
		// released.
		create("event-key-press-release", Category.EVENTS, new Type[] {Type.CONTROL, Type.DROPDOWN, Type.CODE_BLOCK},
			new DropdownData[] {blank, pressedReleased.clone(), blank},
			new BasicCodeMap().setCode("AS3",
			"addKeyStateListener(~, function(list:Array, pressed:Boolean, released:Boolean):void {\n" +
			"if(wrapper.enabled && ~){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC",
			"[self addKeyPressedListener:~ func:^(BOOL pressed, BOOL released, NSMutableArray* list, Script* theScript){\n" +
			"$* self = ($*) theScript;\n" +
			"if(self.wrapper.enabled && ~){\n" +
			"~\n" +
			"}\n" +
			"}];"),
			"event.key.pressrelease", BlockType.EVENT, Type.VOID);
		
		// AS3 builds the listener name from the dropdown, for example addMouseMovedListener. OBJC
		// emits nothing.
		create("event-mouse-press-release", Category.EVENTS, new Type[] {Type.DROPDOWN, Type.CODE_BLOCK},
			new DropdownData[] {pressedReleasedMovedDragged.clone(), blank},
			new BasicCodeMap().setCode("AS3",
			"addMouse~Listener(function(list:Array):void {\n" +
			"if(wrapper.enabled){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC", ""),
			"event.mouse.pressrelease", BlockType.EVENT, Type.VOID);
		
		// The numeric code from mouseStates is compared with the callback's mouseState. OBJC emits
		// nothing.
		create("event-mouse-enter-exit-actor", Category.EVENTS, new Type[] {Type.ACTOR, Type.DROPDOWN, Type.CODE_BLOCK}, 
			new DropdownData[] {blank, mouseStates.clone(), blank},
			new BasicCodeMap().setCode("AS3",
			"addMouseOverActorListener(~, function(list:Array, mouseState:int):void {\n" +
			"if(wrapper.enabled && ~ == mouseState){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC", ""),
			"event.mouse.enterexitactor", BlockType.EVENT, Type.VOID);
			
		// Same AS3 call as the actor version, with a region as the first argument.
		create("event-mouse-enter-exit-region", Category.EVENTS, new Type[] {Type.REGION, Type.DROPDOWN, Type.CODE_BLOCK}, 
			new DropdownData[] {blank, mouseStates.clone(), blank},
			new BasicCodeMap().setCode("AS3",
			"addMouseOverActorListener(~, function(list:Array, mouseState:int):void {\n" +
			"if(wrapper.enabled && ~ == mouseState){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC", ""),
			"event.mouse.enterexitregion", BlockType.EVENT, Type.VOID);
		
		// OBJC-only: the word from deviceStates picks addTouchPressedListener,
		// addTouchDraggedListener or addTouchReleasedListener.
		create("event-device-touch", Category.EVENTS, new Type[] {Type.DROPDOWN, Type.CODE_BLOCK}, 
			new DropdownData[] {deviceStates.clone(), blank},
			new BasicCodeMap().setCode("AS3", "")
			.setCode("OBJC",
			"[self addTouch~Listener:^(NSMutableArray* list, Script* theScript){\n" +
			"$* self = ($*) theScript;\n" +
			"~\n" +
			"}];"),
			"event.device.touch", BlockType.EVENT, Type.VOID);
			
		// OBJC-only: one listener for the actor, with the chosen state number tested against the
		// callback's state.
		create("event-device-touch-actor", Category.EVENTS, new Type[] {Type.ACTOR, Type.DROPDOWN, Type.CODE_BLOCK}, 
			new DropdownData[] {blank, deviceStates2.clone(), blank},
			new BasicCodeMap().setCode("AS3", "")
			.setCode("OBJC",
			"[self addTouchActorListener:~ func:^(int state, NSMutableArray* list, Script* theScript){\n" +
			"$* self = ($*) theScript;\n" +
			"if(state == ~){\n" +
			"~\n" +
			"}\n" +
			"}];"),
			"event.device.touch.actor", BlockType.EVENT, Type.VOID);
		
		// Body only, with no dropdown data, so the CodeMap overload without dropdowns is used.
		create("event-device-swipe", Category.EVENTS, new Type[] {Type.CODE_BLOCK}, 
			new BasicCodeMap().setCode("AS3", "")
			.setCode("OBJC",
			"[self addSwipedListener:^(NSMutableArray* list, Script* theScript){\n" +
			"$* self = ($*) theScript;\n" +
			"~\n" +
			"}];"),
			"event.device.swipe", BlockType.EVENT, Type.VOID);
		
		//Not in OBJC -- do we need it?
		create("event-focus-changed", Category.EVENTS, new Type[] {Type.DROPDOWN, Type.CODE_BLOCK}, 
			new DropdownData[] {focusState.clone(), blank},
			new BasicCodeMap().setCode("AS3",
			"addFocusChangeListener(function(list:Array, lost:Boolean):void {\n" +
			"if(wrapper.enabled && ~lost){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC", ""),
			"event.focus.changed", BlockType.EVENT, Type.VOID);

		// Multiplies seconds by 1000, so 1.5 gives runLater(1000 * 1.5, ...). AS3 passes null as
		// the third argument; OBJC wraps the body in createRunnable.
		create("event-delay", Category.EVENTS, new Type[] {Type.NUMBER, Type.CODE_BLOCK},
			new BasicCodeMap().setCode("AS3",
			"runLater(1000 * ~, function(timeTask:TimedTask):void {\n" +
			"if(wrapper.enabled){\n" +
			"~\n" +
			"}\n" +
			"}, null);")
			.setCode("OBJC",
			"[self doLater:1000 * ~ task:[self createRunnable:^(Runnable* parent, Script* theScript){\n" +
			"$* self = ($*) theScript;\n" +
			"~\n" +
			"}]];"),
			"flow.dolater",
			BlockType.EVENT,
			Type.VOID,
			"blocks/flow/flow_time/delayed.html");
		
		// Same shape as event-delay, but repeating, through runPeriodically or doPeriodically.
		create("event-periodic", Category.EVENTS, new Type[] {Type.NUMBER, Type.CODE_BLOCK},
			new BasicCodeMap().setCode("AS3",
			"runPeriodically(1000 * ~, function(timeTask:TimedTask):void {\n" +
			"if(wrapper.enabled){\n" +
			"~\n" +
			"}\n" +
			"}, null);")
			.setCode("OBJC",
			"[self doPeriodically:1000 * ~ task:[self createRunnable:^(Runnable* parent, Script* theScript){\n" +
			"$* self = ($*) theScript;\n" +
			"~\n" +
			"}]];"),
			"flow.periodic",
			BlockType.EVENT,
			Type.VOID,
			"blocks/flow/flow_time/periodic.html");
		
		//TODO; need to handle pausing in OBJC
		create("event-paused", Category.EVENTS, new Type[] {Type.DROPDOWN, Type.CODE_BLOCK},
			new DropdownData[] {pauseState.clone(), blank},
			new BasicCodeMap().setCode("AS3",
			"addPauseListener(function(list:Array, paused:Boolean):void {\n" +
			"if(wrapper.enabled && ~paused){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC", ""),
			"event.paused",
			BlockType.EVENT,
			Type.VOID);

		// Listens for the chosen sound on both targets.
		create("event-sound-finished", Category.EVENTS, new Type[] {Type.SOUND, Type.CODE_BLOCK},
			new BasicCodeMap().setCode("AS3", "addSoundListener(~, function(list:Array):void {\n" +
			"if(wrapper.enabled){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC",
			"[self addSoundListener:~ func:^(NSMutableArray* list, Script* theScript){\n" +
			"$* self = ($*) theScript;\n" +
			"~\n" +
			"}];"),
			"event.soundfinished", BlockType.EVENT, Type.VOID);
		
		// AS3 uses the same addSoundListener call with a channel number, while OBJC uses
		// addSoundChannelListener.
		create("event-channel-finished", Category.EVENTS, new Type[] {Type.NUMBER, Type.CODE_BLOCK},
			new BasicCodeMap().setCode("AS3", "addSoundListener(~, function(list:Array):void {\n" +
			"if(wrapper.enabled){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC",
			"[self addSoundChannelListener:~ func:^(NSMutableArray* list, Script* theScript){\n" +
			"$* self = ($*) theScript;\n" +
			"~\n" +
			"}];"),
			"event.channelfinished", BlockType.EVENT, Type.VOID);
		
		// ACTOR things...
		
		create("event-actor-create-kill", Category.EVENTS, new Type[] {Type.DROPDOWN, Type.ACTOR, Type.CODE_BLOCK},
			new DropdownData[] {actorCreateKill.clone(), blank, blank},
			new BasicCodeMap().setCode("AS3", "addWhen~Listener(~, function(list:Array):void {\n" +
			"if(wrapper.enabled){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC",
			"[self addWhen~Listener:~ func:^(NSMutableArray* list, Script* theScript){\n" +
			"$* self = ($*) theScript;\n" +
			"~\n" +
			"}];"),
			"event.actor.createkill", BlockType.EVENT, Type.VOID);
		
		// The OBJECT slot carries actor-created-killed, which emits eventActor, the Actor
		// parameter declared by both callbacks here.
		create("event-type-create-kill", Category.EVENTS, new Type[] {Type.DROPDOWN, Type.ACTORTYPE, Type.CODE_BLOCK, Type.OBJECT},
			new DropdownData[] {actorCreateKill.clone(), blank, blank, blank},
			new Definition[] {null, null, null, get("actor-created-killed")},
			new BasicCodeMap().setCode("AS3",
			"addWhenTypeGroup~Listener(~, function(list:Array, eventActor:Actor):void {\n" +
			"if(wrapper.enabled){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC",
			"[self addWhenTypeGroup~Listener:~ func:^(Actor* eventActor, NSMutableArray* list, Script* theScript){\n" +
			"$* self = ($*) theScript;\n" +
			"~\n" +
			"}];"),
			"event.type.createkill", BlockType.EVENT, Type.VOID, null);
		
		// Same templates as event-type-create-kill, with a group input in place of the actor type.
		create("event-group-create-kill", Category.EVENTS, new Type[] {Type.DROPDOWN, Type.GROUP, Type.CODE_BLOCK, Type.OBJECT},
			new DropdownData[] {actorCreateKill.clone(), blank, blank, blank},
			new Definition[] {null, null, null, get("actor-created-killed")},
			new BasicCodeMap().setCode("AS3",
			"addWhenTypeGroup~Listener(~, function(list:Array, eventActor:Actor):void {\n" +
			"if(wrapper.enabled){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC",
			"[self addWhenTypeGroup~Listener:~ func:^(Actor* eventActor, NSMutableArray* list, Script* theScript){\n" +
			"$* self = ($*) theScript;\n" +
			"~\n" +
			"}];"),
			"event.group.createkill", BlockType.EVENT, Type.VOID, null);
		
		// The region and actor are the first two ~ after the dropdown word. sameAs compares the
		// chosen actor with the callback's a before the body runs.
		create("event-actor-region", Category.EVENTS, new Type[] {Type.DROPDOWN, Type.REGION, Type.ACTOR, Type.CODE_BLOCK},
			new DropdownData[] {entersExits2.clone(), blank, blank, blank},
			new BasicCodeMap().setCode("AS3",
			"addActor~RegionListener(~, function(list:Array, a:Actor):void  {\n" +
			"if(wrapper.enabled && sameAs(~, a)){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC",
			"[self addActor~RegionListener:~ func:^(Actor* a, NSMutableArray* list, Script* theScript){\n" +
			"$* self = ($*) theScript;\n" +
			"if([self sameAs:~ two:a]){\n" +
			"~\n" +
			"}\n" +
			"}];"),
			"event.actor.region", BlockType.EVENT, Type.VOID);
		
		// Tests sameAsAny(type, a.getType(), a.getGroup()), so the event fires for an actor whose
		// type or group matches the input.
		create("event-type-region", Category.EVENTS, new Type[] {Type.DROPDOWN, Type.REGION, Type.ACTORTYPE, Type.CODE_BLOCK, Type.OBJECT},
			new DropdownData[] {entersExits2.clone(), blank, blank, blank, blank},
			new Definition[] {null, null, null, null, get("actor-entered-exited")},
			new BasicCodeMap().setCode("AS3",
			"addActor~RegionListener(~, function(list:Array, a:Actor):void  {\n" +
			"if(wrapper.enabled && sameAsAny(~,a.getType(),a.getGroup())){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC",
			"[self addActor~RegionListener:~ func:^(Actor* a, NSMutableArray* list, Script* theScript){\n" +
			"$* self = ($*) theScript;\n" +
			"if([self sameAsOthers:~ otherOne:[self getActorType:a.typeID] otherTwo:[self getActorGroup:a.groupID]]){\n" +
			"~\n" +
			"}\n" +
			"}];"),
			"event.type.region", BlockType.EVENT, Type.VOID, null);
		
		// Same templates as event-type-region, with a group as the third input.
		create("event-group-region", Category.EVENTS, new Type[] {Type.DROPDOWN, Type.REGION, Type.GROUP, Type.CODE_BLOCK, Type.OBJECT},
			new DropdownData[] {entersExits2.clone(), blank, blank, blank, blank},
			new Definition[] {null, null, null, null, get("actor-entered-exited")},
			new BasicCodeMap().setCode("AS3",
			"addActor~RegionListener(~, function(list:Array, a:Actor):void  {\n" +
			"if(wrapper.enabled && sameAsAny(~,a.getType(),a.getGroup())){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC",
			"[self addActor~RegionListener:~ func:^(Actor* a, NSMutableArray* list, Script* theScript){\n" +
			"$* self = ($*) theScript;\n" +
			"if([self sameAsOthers:~ otherOne:[self getActorType:a.typeID] otherTwo:[self getActorGroup:a.groupID]]){\n" +
			"~\n" +
			"}\n" +
			"}];"),
			"event.group.region", BlockType.EVENT, Type.VOID, null);
		
		// The two dropdowns form one parameter name in "~~", for example enteredScreen, which is
		// then tested together with wrapper.enabled.
		create("event-actor-screen", Category.EVENTS, new Type[] {Type.ACTOR, Type.DROPDOWN, Type.DROPDOWN, Type.CODE_BLOCK},
			new DropdownData[] {blank, entersExits.clone(), sceneScreen.clone(), blank},
			new BasicCodeMap().setCode("AS3",
			"addActorPositionListener(~, function(list:Array, enteredScreen:Boolean, exitedScreen:Boolean, enteredScene:Boolean, exitedScene:Boolean):void {\n" +
			"if(wrapper.enabled && ~~){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC",
			"[self addActorPositionListener:~ func:^(Actor* a, BOOL enteredScreen, BOOL exitedScreen, BOOL enteredScene, BOOL exitedScene, NSMutableArray* list, Script* theScript){\n" +
			"$* self = ($*) theScript;\n" +
			"if(~~){\n" +
			"~\n" +
			"}\n" +
			"}];"),
			"event.actor.screen", BlockType.EVENT, Type.VOID);
		
		// Type version: the same parameter-name splice, with a passed to the callback and exposed
		// through actor-entered-exited.
		create("event-type-screen", Category.EVENTS, new Type[] {Type.ACTORTYPE, Type.DROPDOWN, Type.DROPDOWN, Type.CODE_BLOCK, Type.OBJECT},
			new DropdownData[] {blank, entersExits.clone(), sceneScreen.clone(), blank, blank},
			new Definition[] {null, null, null, null, get("actor-entered-exited")},
			new BasicCodeMap().setCode("AS3",
			"addActorTypeGroupPositionListener(~, function(list:Array, a:Actor, enteredScreen:Boolean, exitedScreen:Boolean, enteredScene:Boolean, exitedScene:Boolean):void {\n" +
			"if(wrapper.enabled && ~~){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC",
			"[self addActorTypeGroupPositionListener:~ func:^(Actor* a, BOOL enteredScreen, BOOL exitedScreen, BOOL enteredScene, BOOL exitedScene, NSMutableArray* list, Script* theScript){\n" +
			"$* self = ($*) theScript;\n" +
			"if(~~){\n" +
			"~\n" +
			"}\n" +
			"}];"),
			"event.type.screen", BlockType.EVENT, Type.VOID, null);
		
		// Group version of event-type-screen with identical templates.
		create("event-group-screen", Category.EVENTS, new Type[] {Type.GROUP, Type.DROPDOWN, Type.DROPDOWN, Type.CODE_BLOCK, Type.OBJECT},
			new DropdownData[] {blank, entersExits.clone(), sceneScreen.clone(), blank, blank},
			new Definition[] {null, null, null, null, get("actor-entered-exited")},
			new BasicCodeMap().setCode("AS3",
			"addActorTypeGroupPositionListener(~, function(list:Array, a:Actor, enteredScreen:Boolean, exitedScreen:Boolean, enteredScene:Boolean, exitedScene:Boolean):void {\n" +
			"if(wrapper.enabled && ~~){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC",
			"[self addActorTypeGroupPositionListener:~ func:^(Actor* a, BOOL enteredScreen, BOOL exitedScreen, BOOL enteredScene, BOOL exitedScene, NSMutableArray* list, Script* theScript){\n" +
			"$* self = ($*) theScript;\n" +
			"if(~~){\n" +
			"~\n" +
			"}\n" +
			"}];"),
			"event.group.screen", BlockType.EVENT, Type.VOID, null);
		
		// The AS3 listener is bound to actor, the script's own actor; the single ~ is the other
		// actor compared with event.otherActor. OBJC emits nothing.
		create("event-collide-actor", Category.EVENTS, new Type[] {Type.ACTOR, Type.CODE_BLOCK, Type.OBJECT, Type.OBJECT},
			new DropdownData[] {blank, blank, blank, blank},
			new Definition[] {null, null, get("this-actor"), get("other-actor")},
			new BasicCodeMap().setCode("AS3",
			"addCollisionListener(actor, function(list:Array, event:Collision):void {\n" +
			"if(wrapper.enabled && sameAs(~,event.otherActor)){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC", ""),
			"event.collide.actor", BlockType.EVENT, Type.VOID, null);
		
		// Matches the other actor by type or group through sameAsAny. OBJC emits nothing.
		create("event-collide-type", Category.EVENTS, new Type[] {Type.ACTORTYPE, Type.CODE_BLOCK, Type.OBJECT, Type.OBJECT},
			new DropdownData[] {blank, blank, blank, blank},
			new Definition[] {null, null, get("this-actor"), get("collide-actor-of-type")},
			new BasicCodeMap().setCode("AS3",
			"addCollisionListener(actor, function(list:Array, event:Collision):void {\n" +
			"if(wrapper.enabled && sameAsAny(~,event.otherActor.getType(),event.otherActor.getGroup())){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC", ""),
			"event.collide.type", BlockType.EVENT, Type.VOID, null);
		
		// Group version of event-collide-type with identical templates.
		create("event-collide-group", Category.EVENTS, new Type[] {Type.GROUP, Type.CODE_BLOCK, Type.OBJECT, Type.OBJECT},
			new DropdownData[] {blank, blank, blank, blank},
			new Definition[] {null, null, get("this-actor"), get("collide-member-of-group")},
			new BasicCodeMap().setCode("AS3",
			"addCollisionListener(actor, function(list:Array, event:Collision):void {\n" +
			"if(wrapper.enabled && sameAsAny(~,event.otherActor.getType(),event.otherActor.getGroup())){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC", ""),
			"event.collide.group", BlockType.EVENT, Type.VOID, null);
		
		// The first actor becomes the listener's target and the second is compared with the other
		// party. OBJC tests [self sameAs:~ two:c.otherActor].
		create("event-collide-actortoactor", Category.EVENTS, new Type[] {Type.ACTOR, Type.ACTOR, Type.CODE_BLOCK, Type.OBJECT, Type.OBJECT},
			new DropdownData[] {blank, blank, blank, blank, blank},
			new Definition[] {null, null, null, get("first-actor"), get("second-actor")},
			new BasicCodeMap().setCode("AS3",
			"addCollisionListener(~, function(list:Array, event:Collision):void {\n" +
			"if(wrapper.enabled && sameAs(~,event.otherActor)){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC",
			"[self addCollisionListener:~ func:^(Collision* c, NSMutableArray* list, Script* theScript){\n" +
			"$* self = ($*) theScript;\n" +
			"if([self sameAs:~ two:c.otherActor]){\n" +
			"~\n" +
			"}\n" +
			"}];"),
			"event.collide.actortoactor", BlockType.EVENT, Type.VOID, null);
		
		// OBJC resolves the other actor's type with [c.otherActor getType] and its group with
		// getActorGroup: before comparing.
		create("event-collide-actortotype", Category.EVENTS, new Type[] {Type.ACTOR, Type.ACTORTYPE, Type.CODE_BLOCK, Type.OBJECT, Type.OBJECT},
			new DropdownData[] {blank, blank, blank, blank, blank},
			new Definition[] {null, null, null, get("first-actor"), get("collide-actor-of-type")},
			new BasicCodeMap().setCode("AS3",
			"addCollisionListener(~, function(list:Array, event:Collision):void {\n" +
			"if(wrapper.enabled && sameAsAny(~,event.otherActor.getType(),event.otherActor.getGroup())){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC",
			"[self addCollisionListener:~ func:^(Collision* c, NSMutableArray* list, Script* theScript){\n" +
			"$* self = ($*) theScript;\n" +
			"if([self sameAsOthers:~ otherOne:[c.otherActor getType] otherTwo:[self getActorGroup:c.otherActor.groupID]]){\n" +
			"~\n" +
			"}\n" +
			"}];"),
			"event.collide.actortotype", BlockType.EVENT, Type.VOID, null);
		
		// Same templates as actortotype, with a group input.
		create("event-collide-actortogroup", Category.EVENTS, new Type[] {Type.ACTOR, Type.GROUP, Type.CODE_BLOCK, Type.OBJECT, Type.OBJECT},
			new DropdownData[] {blank, blank, blank, blank, blank},
			new Definition[] {null, null, null, get("first-actor"), get("collide-member-of-group")},
			new BasicCodeMap().setCode("AS3",
			"addCollisionListener(~, function(list:Array, event:Collision):void {\n" +
			"if(wrapper.enabled && sameAsAny(~,event.otherActor.getType(),event.otherActor.getGroup())){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC",
			"[self addCollisionListener:~ func:^(Collision* c, NSMutableArray* list, Script* theScript){\n" +
			"$* self = ($*) theScript;\n" +
			"if([self sameAsOthers:~ otherOne:[c.otherActor getType] otherTwo:[self getActorGroup:c.otherActor.groupID]]){\n" +
			"~\n" +
			"}\n" +
			"}];"),
			"event.collide.actortogroup", BlockType.EVENT, Type.VOID, null);
		
		// Registers a scene-wide listener on both types with no extra test, so the body runs for
		// every matching pair.
		create("event-collide-typetotype", Category.EVENTS, new Type[] {Type.ACTORTYPE, Type.ACTORTYPE, Type.CODE_BLOCK, Type.OBJECT, Type.OBJECT},
			new DropdownData[] {blank, blank, blank, blank, blank},
			new Definition[] {null, null, null, get("first-actor"), get("second-actor")},
			new BasicCodeMap().setCode("AS3",
			"addSceneCollisionListener(~, ~, function(list:Array, event:Collision):void {\n" +
			"if(wrapper.enabled){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC",
			"[self addSceneCollisionListener:~ obj2:~ func:^(Collision* c, NSMutableArray* list, Script* theScript){\n" +
			"$* self = ($*) theScript;\n" +
			"~\n" +
			"}];"),
			"event.collide.typetotype", BlockType.EVENT, Type.VOID, null);
		
		// Group version of typetotype.
		create("event-collide-grouptogroup", Category.EVENTS, new Type[] {Type.GROUP, Type.GROUP, Type.CODE_BLOCK, Type.OBJECT, Type.OBJECT},
			new DropdownData[] {blank, blank, blank, blank, blank},
			new Definition[] {null, null, null, get("first-actor"), get("second-actor")},
			new BasicCodeMap().setCode("AS3",
			"addSceneCollisionListener(~, ~, function(list:Array, event:Collision):void {\n" +
			"if(wrapper.enabled){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC",
			"[self addSceneCollisionListener:~ obj2:~ func:^(Collision* c, NSMutableArray* list, Script* theScript){\n" +
			"$* self = ($*) theScript;\n" +
			"~\n" +
			"}];"),
			"event.collide.grouptogroup", BlockType.EVENT, Type.VOID, null);

		// The variable name goes inside quotes for addPropertyChangeListener, and the callback
		// compares (property as Number) against the number with greaterLessThan's operator. OBJC
		// emits nothing.
		create("event-att-number", Category.EVENTS,
			new Type[] {Type.DROPDOWN, Type.DROPDOWN, Type.NUMBER, Type.CODE_BLOCK},
			new DropdownData[] {getVarDropdown(Type.NUMBER), greaterLessThan.clone(), blank},
			new BasicCodeMap().setCode("AS3",
			"addPropertyChangeListener(\"~\", null, function(list:Array, property:Object):void {\n" +
			"if(wrapper.enabled && (property as Number) ~ ~){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC", ""),
			"event.att.number", BlockType.EVENT, Type.VOID);
		
		// Besides its four ~, the AS3 template repeats slot text: "#2" quotes the third slot's
		// variable again and #0 reuses the first.
		create("event-att-equals", Category.EVENTS,
			new Type[] {Type.DROPDOWN, Type.DROPDOWN, Type.DROPDOWN, Type.CODE_BLOCK},
			new DropdownData[] {getVarDropdown(null), equalUnequal.clone(), getVarDropdown(null), blank},
			new BasicCodeMap().setCode("AS3",
			"addPropertyChangeListener(\"~\", \"#2\", function(list:Array, property:Object):void {\n" +
			"if(wrapper.enabled && ~sameAs(#0, ~)){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC", ""),
			"event.att.equals", BlockType.EVENT, Type.VOID);
		
		// Fires when the property, cast to Boolean, equals the BOOLEAN input.
		create("event-att-bool", Category.EVENTS,
			new Type[] {Type.DROPDOWN, Type.BOOLEAN, Type.CODE_BLOCK},
			new DropdownData[] {getVarDropdown(Type.BOOLEAN), blank, blank},
			new BasicCodeMap().setCode("AS3",
			"addPropertyChangeListener(\"~\", null, function(list:Array, property:Object):void {\n" +
			"if(wrapper.enabled && (property as Boolean) == ~){\n" +
			"~\n" +
			"}\n" +
			"});")
			.setCode("OBJC", ""),
			"event.att.bool", BlockType.EVENT, Type.VOID);
		
		// === Custom ===
		
		create("event-custom", Category.EVENTS, new Type[] {Type.TEXT, Type.CODE_BLOCK},
			new BasicCodeMap().setCode("AS3", "public function ~():void\n{\n~\n}\n")
			.setCode("OBJC", "-(void)~\n{\n~\n}\n"),
			"event.msg",
			BlockType.EVENT,
			Type.VOID,
			"blocks/messaging/Receiving/ReceiveMessage.html");
		
		// AS3 declares a function with an empty name and OBJC one named dummy. Only the body is
		// spliced.
		create("event-custom-block", Category.EVENTS, new Type[] {Type.CODE_BLOCK},
			new BasicCodeMap().setCode("AS3", "public function ():void\n{\n~\n}\n")
			.setCode("OBJC", "-(void)dummy\n{\n~\n}\n"),
			"event.cmsg",
			BlockType.EVENT,
			Type.VOID,
			"blocks/messaging/CustomBlocks/CustomBlocks.html");
		
		// AS3-only twin of event-custom-block under a different label key.
		create("event-custom-block-global", Category.EVENTS, new Type[] {Type.CODE_BLOCK},
			"public function ():void\n{\n~\n}\n",
			"event.cmsg2",
			BlockType.EVENT,
			Type.VOID,
			"blocks/messaging/CustomBlocks/CustomBlocks.html");
		
		// The template is a bare ~, so the body's code is emitted as is on both targets.
		create("event-custom-code", Category.EVENTS, new Type[] {Type.CODE_BLOCK}, new BasicCodeMap().setCode("AS3", "~").setCode("OBJC", "~"), "event.custom.code", BlockType.EVENT, Type.VOID);
		// Same pass-through as event-custom-code under its own tag and label.
		create("event-custom-import", Category.EVENTS, new Type[] {Type.CODE_BLOCK}, new BasicCodeMap().setCode("AS3", "~").setCode("OBJC", "~"), "event.custom.import", BlockType.EVENT, Type.VOID);
    }
	
	// Registers the event, flow-control and boolean blocks. collide depends on helpers registered
	// by event(), and repeat depends on loopindex, created earlier in this method.
	public void flow()
	{
		// Body runs on each update through addWhenUpdatedListener with a null or nil target.
		create("step",
				Category.EVENTS,
				new Type[] { CODE_BLOCK },
				new BasicCodeMap()
					.setCode("AS3", "addWhenUpdatedListener(null, function(list:Array):void {\nif(wrapper.enabled){\n~\n}\n});")
					.setCode("OBJC", "[self addWhenUpdatedListener:nil func:^(NSMutableArray* list, Script* theScript){\n$* self = ($*) theScript;\n~\n}];"),
				"event.step",
				BlockType.EVENT,
				VOID);

		// The template is a bare ~, so the init body is emitted without a wrapper.
		create("init",
				Category.EVENTS,
				new Type[] { CODE_BLOCK },
				new BasicCodeMap()
					.setCode("AS3", "~")
					.setCode("OBJC", "~"),
				"event.init",
				BlockType.EVENT,
				VOID);
		
		// Declares g, the graphics parameter that the AS3 drawing templates (g.drawRect and the
		// like) write to. The OBJC callback declares g as well, but its drawing blocks go through
		// [Game game].
		create("draw",
				Category.EVENTS,
				new Type[] { CODE_BLOCK },
				new BasicCodeMap()
					.setCode("AS3", "addWhenDrawingListener(null, function(list:Array, g:Graphics, x:Number, y:Number):void {\nif(wrapper.enabled){\n~\n}\n});")
					.setCode("OBJC", "[self addWhenDrawingListener:nil func:^(SPRenderSupport* g, int x, int y, BOOL screen, NSMutableArray* list, Script* theScript){\n$* self = ($*) theScript;\n~\n}];"),
				"event.draw",
				BlockType.EVENT,
				VOID);

		// Looks up this-actor and other-actor, created in event(), which the constructor runs
		// before flow().
		create("collide",
				Category.EVENTS,
				new Type[] {
					CODE_BLOCK, OBJECT, OBJECT },
				new DropdownData[] {
					blank, blank, blank },
				new Definition[] {
					null, get("this-actor"), get("other-actor") },
				new BasicCodeMap()
					.setCode("AS3", "addCollisionListener(actor, function(list:Array, event:Collision):void {\nif(wrapper.enabled){\n~\n}\n});")
					.setCode("OBJC", "[self addCollisionListener:mActor func:^(Collision* c, NSMutableArray* list, Script* theScript){\n$* self = ($*) theScript;\n~\n}];"),
				"event.collide",
				BlockType.EVENT,
				VOID,
				null);
		
		// Same templates and label key as event-custom-block, under a different tag.
		create("custom-receive-message",
				Category.EVENTS,
				new Type[] { CODE_BLOCK },
				new BasicCodeMap()
					.setCode("AS3", "public function ():void\n{\n~\n}\n")
					.setCode("OBJC", "-(void)dummy\n{\n~\n}\n"),
				"event.cmsg",
				BlockType.EVENT,
				VOID,
				"blocks/messaging/CustomBlocks/CustomBlocks.html");
		
		// AS3-only, like event-custom-block-global.
		create("custom-receive-message2",
				Category.EVENTS,
				new Type[] { CODE_BLOCK },
				"public function ():void\n{\n~\n}\n",
				"event.cmsg2",
				BlockType.EVENT,
				VOID,
				"blocks/messaging/CustomBlocks/CustomBlocks.html");

		//---------------------------------------------------------------------------------------------
		
		create("receive-message",
				Category.EVENTS,
				new Type[] {
					TEXT, 
					CODE_BLOCK },
				new BasicCodeMap()
					.setCode("AS3", "public function ~():void\n{\n~\n}\n")
					.setCode("OBJC", "-(void)~\n{\n~\n}\n"),
				"event.msg",
				BlockType.EVENT,
				VOID,
				"blocks/messaging/Receiving/ReceiveMessage.html");
		
		// Identical to receive-message except that no help page is given.
		create("receive-message-copy",
				Category.EVENTS,
				new Type[] {
					TEXT, 
					CODE_BLOCK },
				new BasicCodeMap()
					.setCode("AS3", "public function ~():void\n{\n~\n}\n")
					.setCode("OBJC", "-(void)~\n{\n~\n}\n"),
				"event.msg",
				BlockType.EVENT,
				VOID);

		//---------------------------------------------------------------------------------------------

		create("return",
				Category.FLOW,
				new Type[] { OBJECT },
				new BasicCodeMap()
					.setCode("AS3", "return ~;")
					.setCode("OBJC", "return ~;"),
				"event.return",
				BlockType.ACTION,
				VOID,
				"blocks/messaging/CustomBlocks/CustomBlocks.html");

		//---------------------------------------------------------------------------------------------
		
		create("if",
				Category.FLOW,
				new Type[] {
					BOOLEAN, 
					CODE_BLOCK },
				new BasicCodeMap()
					.setCode("AS3", "if(~)\n{\n~\n}\n")
					.setCode("OBJC", "if(~)\n{\n~\n}\n"),
				"flow.if",
				BlockType.WRAPPER,
				VOID,
				"blocks/flow/flow_conditionals/Conditionals.html");
		
		// Body only. It is emitted as a separate else block, so it relies on being placed right
		// after an if or else-if.
		create("else",
				Category.FLOW,
				new Type[] { CODE_BLOCK },
				new BasicCodeMap()
					.setCode("AS3", "else\n{\n~\n}\n")
					.setCode("OBJC", "else\n{\n~\n}\n"),
				"flow.else",
				BlockType.WRAPPER,
				VOID,
				"blocks/flow/flow_conditionals/Conditionals.html");
		
		// Same as if with else prepended.
		create("else-if",
				Category.FLOW,
				new Type[] {
					BOOLEAN, 
					CODE_BLOCK },
				new BasicCodeMap()
					.setCode("AS3", "else if(~)\n{\n~\n}\n")
					.setCode("OBJC", "else if(~)\n{\n~\n}\n"),
				"flow.elseif",
				BlockType.WRAPPER,
				VOID,
				"blocks/flow/flow_conditionals/Conditionals.html");

		//---------------------------------------------------------------------------------------------
		
		create("loopindex",
				Category.NUMBERS,
				new Type[] { },
				new BasicCodeMap()
					.setCode("AS3", "index")
					.setCode("OBJC", "index"),
				"flow.loopindex",
				BlockType.NORMAL,
				NUMBER,
				"blocks/flow/flow_looping/DefiniteLoops.html");

		// The loop counter is named index, which loopindex emits. 5 gives for(var index:int = 0;
		// index < 5; index++). Nested repeats declare the same name.
		create("repeat",
				Category.FLOW,
				new Type[] {
					NUMBER,
					CODE_BLOCK,
					OBJECT },
				new DropdownData[] {
					blank, blank, blank },
				new Definition[] {
					null, null, get("loopindex") },
				new BasicCodeMap()
					.setCode("AS3", "for(var index:int = 0; index < ~; index++)\n{\n~\n}\n")
					.setCode("OBJC", "for(int index = 0; index < ~; index++)\n{\n~\n}\n"),

				"flow.repeat",
				BlockType.WRAPPER,
				VOID,
				"blocks/flow/flow_looping/DefiniteLoops.html");

		// Negates the condition, so the body repeats until it becomes true.
		create("repeatu",
				Category.FLOW,
				new Type[] {
					BOOLEAN, 
					CODE_BLOCK
					},
				new BasicCodeMap()
					.setCode("AS3", "while(!(~))\n{\n~\n}\n")
					.setCode("OBJC", "while(!(~))\n{\n~\n}\n"),
				"flow.repeatu",
				BlockType.WRAPPER,
				VOID,
				"blocks/flow/flow_looping/IndefiniteLoops.html");
		
		// Plain while loop with the condition as given.
		create("while",
				Category.FLOW,
				new Type[] {
					BOOLEAN,
					CODE_BLOCK},
				new BasicCodeMap()
					.setCode("AS3", "while(~)\n{\n~\n}\n")
					.setCode("OBJC", "while(~)\n{\n~\n}\n"),
				"flow.while",
				BlockType.WRAPPER,
				VOID,
				"blocks/flow/flow_looping/IndefiniteLoops.html");
	
		// AS3 has three ~: seconds, body, and the actor passed as runLater's third argument. The
		// OBJC template has two ~ and no actor argument.
		create("dolater",
				Category.FLOW,
				new Type[] {
					NUMBER, 
					CODE_BLOCK,
					ACTOR
				},
				new BasicCodeMap()
					.setCode("AS3", "runLater(1000 * ~, function(timeTask:TimedTask):void {\n~\n}, ~);")
					.setCode("OBJC", "[self doLater:1000 * ~ task:[self createRunnable:^(Runnable* parent, Script* theScript){\n$* self = ($*) theScript;\n~\n}]];"),
					
					"flow.dolater",
				BlockType.WRAPPER,
				VOID,
				"blocks/flow/flow_time/delayed.html");

		// Same slot layout as dolater, but repeating.
		create("periodic",
				Category.FLOW,
				new Type[] {
					NUMBER,
					CODE_BLOCK,
					ACTOR
				},
				new BasicCodeMap()
					.setCode("AS3", "runPeriodically(1000 * ~, function(timeTask:TimedTask):void {\n~\n}, ~);")
					.setCode("OBJC", "[self doPeriodically:1000 * ~ task:[self createRunnable:^(Runnable* parent, Script* theScript){\n$* self = ($*) theScript;\n~\n}]];"),
				"flow.periodic",
				BlockType.WRAPPER,
				VOID,
				"blocks/flow/flow_time/periodic.html");

		// Emits break; with no check that it sits inside a loop.
		create("break",
				Category.FLOW,
				new Type[] { },
				new BasicCodeMap()
					.setCode("AS3", "break;")
					.setCode("OBJC", "break;"),
				"flow.break",
				BlockType.ACTION,
				VOID,
				"blocks/flow/flow_looping/Stopping.html");
		
		// Emits continue; on both targets.
		create("continue",
				Category.FLOW,
				new Type[] { },
				new BasicCodeMap()
					.setCode("AS3", "continue;")
					.setCode("OBJC", "continue;"),
				"flow.continue",
				BlockType.ACTION,
				VOID,
				"blocks/flow/flow_looping/Stopping.html");

		// Emits a bare return; on both targets.
		create("stop",
				Category.FLOW,
				new Type[] { },
				new BasicCodeMap()
					.setCode("AS3", "return;")
					.setCode("OBJC", "return;"),
				"flow.stop",
				BlockType.ACTION,
				VOID,
				"blocks/flow/flow_looping/Stopping.html");
			
		// Refers to timeTask in AS3 and parent in OBJC, the parameters of the delayed and periodic
		// callbacks, so it works only inside those bodies. AS3 turns off repeats before returning.
		create("cancel",
			Category.FLOW,
			new Type[] {},
			new BasicCodeMap()
				.setCode("AS3", "timeTask.repeats = false;\nreturn;")
				.setCode("OBJC", "[parent cancel];\nreturn;"),
			"flow.cancel",
			BlockType.ACTION,
			VOID,
			"blocks/flow/flow_time/periodic.html");

		//---------------------------------------------------------------------------------------------
			
		create("and",
				Category.NUMBERS,
				new Type[] {
					BOOLEAN, 
					BOOLEAN },
				new BasicCodeMap()
					.setCode("AS3", "(~ && ~)")
					.setCode("OBJC", "(~ && ~)"),
				"flow.and",
				BlockType.NORMAL,
				BOOLEAN,
				"blocks/flow/flow_conditionals/Booleans.html");
		
		// Parenthesised like and, so chained uses keep their grouping.
		create("or",
				Category.NUMBERS,
				new Type[] {
					BOOLEAN, 
					BOOLEAN },
				new BasicCodeMap()
					.setCode("AS3", "(~ || ~)")
					.setCode("OBJC", "(~ || ~)"),
				"flow.or",
				BlockType.NORMAL,
				BOOLEAN,
				"blocks/flow/flow_conditionals/Booleans.html");

		// Wraps the operand in parentheses before negating, so not of a || b gives !(a || b).
		create("not",
				Category.NUMBERS,
				new Type[] { BOOLEAN },
				new BasicCodeMap()
					.setCode("AS3", "!(~)")
					.setCode("OBJC", "!(~)"),
				"flow.not",
				BlockType.NORMAL,
				BOOLEAN,
				"blocks/flow/flow_conditionals/Booleans.html");

		// The targets differ in literal spelling: true versus TRUE.
		create("true",
				Category.NUMBERS,
				new Type[] { },
				new BasicCodeMap()
					.setCode("AS3", "true")
					.setCode("OBJC", "TRUE"),
				"flow.true",
				BlockType.NORMAL,
				BOOLEAN,
				"blocks/flow/flow_conditionals/Booleans.html");

		// false versus FALSE.
		create("false",
				Category.NUMBERS,
				new Type[] { },
				new BasicCodeMap()
					.setCode("AS3", "false")
					.setCode("OBJC", "FALSE"),
				"flow.false",
				BlockType.NORMAL,
				BOOLEAN,
				"blocks/flow/flow_conditionals/Booleans.html");
		
		// Converts any object through asBoolean on the script.
		create("as-boolean",
				Category.NUMBERS,
				new Type[] { OBJECT },
				new BasicCodeMap()
					.setCode("AS3", "asBoolean(~)")
					.setCode("OBJC", "[self asBoolean:~]"),
				"flow.asboolean",
				BlockType.NORMAL,
				BOOLEAN,
				"blocks/flow/flow_conditionals/Booleans.html");
	}

	//==============================================
	//Numbers
	//==============================================
	
	public void numbers()
	{
		// Parenthesised so nested arithmetic keeps its grouping: plus inside times gives ((a + b)
		// * c).
		create("plus", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER },
			(new BasicCodeMap()).setCode("AS3", "(~ + ~)").setCode("OBJC", "(~ + ~)"),
			"num.plus",	NORMAL, NUMBER, "blocks/numbers_text/math/arithmetic.html");
			
		// Parenthesised subtraction on both targets.
		create("minus", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER },
			(new BasicCodeMap()).setCode("AS3", "(~ - ~)").setCode("OBJC", "(~ - ~)"),
			"num.minus", NORMAL, NUMBER, "blocks/numbers_text/math/arithmetic.html");
			
		// Parenthesised multiplication on both targets.
		create("times", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER },
			(new BasicCodeMap()).setCode("AS3", "(~ * ~)").setCode("OBJC", "(~ * ~)"),
			"num.times", NORMAL, NUMBER, "blocks/numbers_text/math/arithmetic.html");
			
		// Plain division on both targets.
		create("div", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER },
			(new BasicCodeMap()).setCode("AS3", "(~ / ~)").setCode("OBJC", "(~ / ~)"),
			"num.divide", NORMAL, NUMBER,
			"blocks/numbers_text/math/arithmetic.html");
			
		// OBJC casts both operands to int first, because the C % operator takes only integers: 7.5
		// and 2 become 7 % 2, which is 1. AS3 keeps fractional operands.
		create("mod", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER },
			(new BasicCodeMap()).setCode("AS3", "(~ % ~)").setCode("OBJC","(((int) ~) % ((int) ~))"),
			"num.mod", NORMAL, NUMBER, "blocks/numbers_text/math/arithmetic.html");
			
		// Numeric comparison; eq and noteq below use sameAs instead.
		create("less", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER },
			(new BasicCodeMap()).setCode("AS3", "(~ < ~)").setCode("OBJC", "(~ < ~)"),
			"num.less",	NORMAL, BOOLEAN, "blocks/numbers_text/compare/less-than.html");

		// Takes OBJECT inputs and compares them with sameAs rather than ==.
		create("eq", Category.NUMBERS,
			new Type[] { OBJECT, OBJECT },
			(new BasicCodeMap().setCode("AS3", "sameAs(~, ~)").setCode("OBJC", "[self sameAs:~ two:~]")),
			"num.eq", NORMAL, BOOLEAN, "blocks/numbers_text/compare/equality.html");

		// Same templates and label key as eq, with no help page.
		create("str-same", Category.NUMBERS,
			new Type[] { OBJECT, OBJECT },
			(new BasicCodeMap()).setCode("AS3", "sameAs(~, ~)").setCode("OBJC","[self sameAs:~ two:~]"),
			"num.eq", NORMAL, BOOLEAN);
			
		// AS3-only sameAs comparison.
		create("eq2", Category.NUMBERS,
			new Type[] { OBJECT, OBJECT },
			"sameAs(~, ~)",
			"num.eq2", NORMAL, BOOLEAN);
			
		// Greater-than comparison, parenthesised.
		create("more", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER },
			(new BasicCodeMap()).setCode("AS3", "(~ > ~)").setCode("OBJC", "(~ > ~)"),
			"num.more", NORMAL, BOOLEAN, "blocks/numbers_text/compare/greater-than.html");

		// Less-than-or-equal comparison.
		create("lesseq", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER },
			(new BasicCodeMap()).setCode("AS3", "(~ <= ~)").setCode("OBJC", "(~ <= ~)"),
			"num.lesseq", NORMAL, BOOLEAN, "blocks/numbers_text/compare/less-than.html");

		// Negates sameAs on both targets.
		create("noteq", Category.NUMBERS,
			new Type[] { OBJECT, OBJECT },
			(new BasicCodeMap()).setCode("AS3", "!sameAs(~, ~)").setCode("OBJC", "![self sameAs:~ two:~]"),
			"num.noteq", NORMAL, BOOLEAN, "blocks/numbers_text/compare/equality.html");

		// Greater-than-or-equal comparison.
		create("moreeq", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER },
			(new BasicCodeMap()).setCode("AS3", "(~ >= ~)").setCode("OBJC", "(~ >= ~)"),
			"num.moreeq", NORMAL, BOOLEAN, "blocks/numbers_text/compare/greater-than.html");

		// Both bounds are truncated first: AS3 floors them and OBJC casts to int, so 2.7 and 5.2
		// become 2 and 5.
		create("randint", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER },
			(new BasicCodeMap()).setCode("AS3", "randomInt(Math.floor(~), Math.floor(~))")
			.setCode("OBJC", "[Script randomIntBetween:(int)~ to:(int)~]"),
			"num.randint",
			NORMAL, NUMBER, "blocks/numbers_text/math/random.html");
			
		// No inputs: randomFloat on the script.
		create("random", Category.NUMBERS,
			new Type[] {},
			(new BasicCodeMap()).setCode("AS3", "randomFloat()").setCode("OBJC", "[Script randomFloat]"),
			"num.rand",
			NORMAL, NUMBER, "blocks/numbers_text/math/random.html");

		// AS3 Math.abs, OBJC fabs.
		create("abs", Category.NUMBERS,
			new Type[] { NUMBER },
			(new BasicCodeMap()).setCode("AS3", "Math.abs(~)").setCode("OBJC", "fabs(~)"),
			"num.abs",
			NORMAL, NUMBER, "blocks/numbers_text/math/operations.html");
			
		// The dropdown supplies the function name before the number.
		create("roundnew", Category.NUMBERS,
			new Type[] { DROPDOWN, NUMBER },
			new DropdownData[] {round.clone(), blank},
			(new BasicCodeMap()).setCode("AS3", "Math.~(~)").setCode("OBJC", "((int) ~(~))"),
			"num.generic",
			NORMAL, NUMBER, "blocks/numbers_text/math/operations.html");

		// Wraps the operand before negating, so -(a - b) keeps its grouping.
		create("neg", Category.NUMBERS,
			new Type[] { NUMBER },
			(new BasicCodeMap()).setCode("AS3", "-(~)").setCode("OBJC", "-(~)"),
			"num.neg", NORMAL, NUMBER, "blocks/numbers_text/math/arithmetic.html");
			
		// AS3 adds a propertyChanged call after the update, which OBJC omits. The ` marks in it
		// are not ~ slots and take no input.
		create("incdec", Category.NUMBERS,
			new Type[] { DROPDOWN, DROPDOWN, NUMBER },
			new DropdownData[] {getVarDropdown(NUMBER), incDec.clone(), blank},
			(new BasicCodeMap()).setCode("AS3", "~ ~= ~;\npropertyChanged(\"`\", `);").setCode("OBJC", "~ ~= ~;"),
			"num.incdec", ACTION, VOID, "blocks/numbers_text/math/increment.html");

		// Adds in place to the chosen number variable.
		create("increment", Category.NUMBERS,
			new Type[] { DROPDOWN, NUMBER },
			new DropdownData[] {getVarDropdown(NUMBER), blank},
			(new BasicCodeMap()).setCode("AS3", "~ += ~;").setCode("OBJC","~ += ~;"),
			"num.increment", ACTION, VOID, "blocks/numbers_text/math/increment.html");
			
		// Subtracts in place from the chosen number variable.
		create("decrement", Category.NUMBERS,
			new Type[] { DROPDOWN, NUMBER },
			new DropdownData[] {getVarDropdown(NUMBER), blank},
			(new BasicCodeMap()).setCode("AS3", "~ -= ~;").setCode("OBJC", "~ -= ~;"),
			"num.decrement", ACTION, VOID, "blocks/numbers_text/math/increment.html");

		// The dropdown picks min or max before two numbers.
		create("minmax", Category.NUMBERS,
			new Type[] { DROPDOWN, NUMBER, NUMBER },
			new DropdownData[] {smallerLarger.clone(), blank, blank},
			(new BasicCodeMap()).setCode("AS3", "Math.~(~, ~)").setCode("OBJC", "~(~, ~)"),
			"num.minmax",
			NORMAL, NUMBER, "blocks/numbers_text/math/operations.html");

		// Fixed minimum, the same text minmax gives for smaller.
		create("min", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER },
			(new BasicCodeMap()).setCode("AS3", "Math.min(~, ~)").setCode("OBJC", "MIN(~, ~)"),
			"num.min",
			NORMAL, NUMBER,
			"blocks/numbers_text/math/operations.html");
			
		// Fixed maximum.
		create("max", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER },
			(new BasicCodeMap()).setCode("AS3", "Math.max(~, ~)").setCode("OBJC", "MAX(~, ~)"),
			"num.max",
			NORMAL, NUMBER,
			"blocks/numbers_text/math/operations.html");

		// Square root on both targets.
		create("sqrt", Category.NUMBERS,
			new Type[] { NUMBER },
			(new BasicCodeMap()).setCode("AS3", "Math.sqrt(~)").setCode("OBJC", "sqrt(~)"),
			"num.sqrt",
			NORMAL, NUMBER, "blocks/numbers_text/exponents/Powers.html");

		// The dropdown picks log or exp.
		create("lnexp", Category.NUMBERS,
			new Type[] { DROPDOWN, NUMBER },
			new DropdownData[] {lnExp.clone(), blank},
			(new BasicCodeMap()).setCode("AS3", "Math.~(~)").setCode("OBJC", "~(~)"),
			"num.lnexp",
			NORMAL, NUMBER, "blocks/numbers_text/exponents/Logarithms.html");

		// Natural log, fixed.
		create("ln", Category.NUMBERS,
			new Type[] { NUMBER },
			(new BasicCodeMap()).setCode("AS3", "Math.log(~)").setCode("OBJC", "log(~)"),
			"num.ln",
			NORMAL, NUMBER, "blocks/numbers_text/exponents/Logarithms.html");
			
		// Exponential, fixed.
		create("exp", Category.NUMBERS,
			new Type[] { NUMBER },
			(new BasicCodeMap()).setCode("AS3", "Math.exp(~)").setCode("OBJC", "exp(~)"),
			"num.exp",
			NORMAL, NUMBER, "blocks/numbers_text/exponents/Logarithms.html");			

		// Raises the first input to the second.
		create("pow", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER },
			(new BasicCodeMap()).setCode("AS3", "Math.pow(~, ~)").setCode("OBJC", "pow(~, ~)"),
			"num.pow",
			NORMAL, NUMBER, "blocks/numbers_text/exponents/Powers.html");
			
		// AS3 uses Number(~) and OBJC the script's asNumber:.
		create("as-number", Category.NUMBERS,
			new Type[] { OBJECT },
			(new BasicCodeMap()).setCode("AS3", "Number(~)").setCode("OBJC", "[self asNumber:~]"),
			"num.asnumber",
			NORMAL, NUMBER, "blocks/numbers_text/math/conversion.html");

		// The dropdown picks the conversion direction.
		create("to-degreesradians", Category.NUMBERS,
			new Type[] { DROPDOWN, NUMBER},
			new DropdownData[] {degreesRadians.clone(), blank},
			(new BasicCodeMap()).setCode("AS3", "Util.to~(~)").setCode("OBJC", "SP_~(~)"),
			"num.degreesradians",
			NORMAL, NUMBER, "blocks/numbers_text/trig/Conversion.html");

		// Radians to degrees.
		create("to-degrees", Category.NUMBERS,
			new Type[] { NUMBER },
			(new BasicCodeMap()).setCode("AS3", "Util.toDegrees(~)").setCode("OBJC", "SP_R2D(~)"),
			"num.degrees",
			NORMAL, NUMBER, "blocks/numbers_text/trig/Conversion.html");
			
		// Degrees to radians.
		create("to-radians", Category.NUMBERS,
			new Type[] { NUMBER },
			(new BasicCodeMap()).setCode("AS3", "Util.toRadians(~)").setCode("OBJC", "SP_D2R(~)"),
			"num.radians",
			NORMAL, NUMBER, "blocks/numbers_text/trig/Conversion.html");
			
		// Same template shape as roundnew: the converter's name goes after "Math." for AS3 and
		// stands alone for OBJC.
		create("trig-master", Category.NUMBERS,
			new Type[] { DROPDOWN, NUMBER},
			new DropdownData[] {trig.clone(), blank},
			(new BasicCodeMap()).setCode("AS3", "Math.~(~)").setCode("OBJC", "~(~)"),
			"num.generic",
			NORMAL, NUMBER,
			"blocks/numbers_text/trig/trig-functions.html");
			
		// Two-argument arctangent with the inputs in the order given.
		create("atan2", Category.NUMBERS,
			new Type[] { NUMBER, NUMBER},
			(new BasicCodeMap()).setCode("AS3", "Math.atan2(~, ~)").setCode("OBJC", "atan2(~, ~)"),
			"num.atan2",
			NORMAL, NUMBER,
			"blocks/numbers_text/trig/trig-functions.html");	

		// Created in numbers() but placed in the TEXT category. AS3 concatenates with an empty
		// string, and OBJC formats with %@.
		create("tostring", Category.TEXT,
			new Type[] { OBJECT },
			(new BasicCodeMap()).setCode("AS3", "(\"\" + ~)").setCode("OBJC","[NSString stringWithFormat:@\"%@\", ~]"),
			"num.string",
			NORMAL, TEXT, "blocks/numbers_text/text/Conversion.html");
			
		// Constant: Math.PI or M_PI.
		create("pi", Category.NUMBERS,
			new Type[] {},
			(new BasicCodeMap()).setCode("AS3", "Math.PI").setCode("OBJC", "M_PI"),
			"num.pi",
			NORMAL, NUMBER, "blocks/numbers_text/trig/Constants.html");
			
		// Constant: Math.E or M_E.
		create("e", Category.NUMBERS,
			new Type[] {},
			(new BasicCodeMap()).setCode("AS3", "Math.E").setCode("OBJC", "M_E"),
			"num.e",
			NORMAL, NUMBER, "blocks/numbers_text/exponents/Constants.html");

	}
	
	
	//Actors
	
	public void actors()
	{
		//Positioning
		
		create
		(
			"get-xy", Category.ACTORS,
			new Type[]{Type.ACTOR, Type.DROPDOWN},
			new DropdownData[]{blank, xyCenterScreen.clone()},
			new BasicCodeMap()
				.setCode("AS3", "~.get~()")
				.setCode("OBJC", "[~ get~]"),
			"sactor.xy",
			Block.BlockType.NORMAL,
			Type.NUMBER,
			"blocks/actor/position/ActorPosition.html"
		);
		
		// Same text get-xy gives for index 0.
		create
		(
			"getx", Category.ACTORS,
			new Type[]{Type.ACTOR},
			new BasicCodeMap()
				.setCode("AS3", "~.getX()")
				.setCode("OBJC", "[~ getX]"),
			"sactor.x",
			Block.BlockType.NORMAL,
			Type.NUMBER,
			"blocks/actor/position/ActorPosition.html"
		);	
		
		// Same text get-xy gives for index 1.
		create
		(
			"gety", Category.ACTORS, 
			new Type[]{Type.ACTOR},
			new BasicCodeMap()
				.setCode("AS3", "~.getY()")
				.setCode("OBJC", "[~ getY]"),
			"sactor.y",
			Block.BlockType.NORMAL,
			Type.NUMBER,
			"blocks/actor/position/ActorPosition.html"
		);	
		
		// Same text get-xy gives for index 2.
		create
		(
			"getxc", Category.ACTORS, 
			new Type[]{Type.ACTOR},
			new BasicCodeMap()
			.setCode("AS3", "~.getXCenter()")
			.setCode("OBJC", "[~ getXCenter]"),
			"sactor.xc",
			Block.BlockType.NORMAL,
			Type.NUMBER,
			"blocks/actor/position/CenterPosition.html"
		);
		
		// Same text get-xy gives for index 3.
		create
		(
			"getyc", Category.ACTORS, 
			new Type[]{Type.ACTOR},
			new BasicCodeMap()
				.setCode("AS3", "~.getYCenter()")
				.setCode("OBJC", "[~ getYCenter]"), 
			"sactor.yc",
			Block.BlockType.NORMAL,
			Type.NUMBER,
			"blocks/actor/position/CenterPosition.html"
		);
		
		// AS3 calls getScreenX and OBJC getXOnScreen, the same pair xyCenterScreen gives for index
		// 4.
		create
		(
			"getsx", Category.ACTORS, 
			new Type[]{Type.ACTOR},
			new BasicCodeMap()
				.setCode("AS3", "~.getScreenX()")
				.setCode("OBJC", "[~ getXOnScreen]"), 
			"sactor.sx",
			Block.BlockType.NORMAL,
			Type.NUMBER,
			"blocks/actor/position/ScreenPosition.html"
		);
		
		// Vertical counterpart of getsx.
		create(
			"getsy", Category.ACTORS, 
			new Type[]{Type.ACTOR},
			new BasicCodeMap()
				.setCode("AS3", "~.getScreenY()")
				.setCode("OBJC", "[~ getYOnScreen]"), 
			"sactor.sy",
			Block.BlockType.NORMAL,
			Type.NUMBER,
			"blocks/actor/position/ScreenPosition.html"
		);	
		
		// The dropdown picks the axis: a.getXVelocity() or a.getYVelocity().
		create
		(
			"get-dxy", Category.ACTORS, 
			new Type[]{Type.ACTOR,  Type.DROPDOWN},
			new DropdownData[]{blank, xyVelocity.clone()},
			new BasicCodeMap()
				.setCode("AS3", "~.get~()")
				.setCode("OBJC", "[~ get~]"), 
			"sactor.dxy",
			Block.BlockType.NORMAL,
			Type.NUMBER,
			"blocks/actor/motion/getspeed.html"
		);
		
		// Fixed X velocity.
		create
		(
			"getdx", Category.ACTORS, 
			new Type[]{Type.ACTOR}, 
			new BasicCodeMap()
				.setCode("AS3", "~.getXVelocity()")
				.setCode("OBJC", "[~ getXVelocity]"), 
			"sactor.dx",
			Block.BlockType.NORMAL,
			Type.NUMBER,
			"blocks/actor/motion/getspeed.html"
		);
		
		// Fixed Y velocity.
		create
		(
			"getdy", Category.ACTORS, 
			new Type[]{Type.ACTOR}, 
			new BasicCodeMap()
				.setCode("AS3", "~.getYVelocity()")
				.setCode("OBJC", "[~ getYVelocity]"), 
			"sactor.dy",
			Block.BlockType.NORMAL,
			Type.NUMBER,
			"blocks/actor/motion/getspeed.html"
		);	
		
		// The actor's angle is read in radians and returned in degrees through Util.toDegrees or
		// SP_R2D.
		create
		(
			"getdir", Category.ACTORS, 
			new Type[]{Type.ACTOR}, 
			new BasicCodeMap()
				.setCode("AS3", "Util.toDegrees(~.getAngle())")
				.setCode("OBJC", "SP_R2D([~ getAngle])"), 
			"sactor.angle",
			Block.BlockType.NORMAL,
			Type.NUMBER,
			"blocks/actor/position/Direction.html"
		);
		
		// Angular velocity, converted to degrees the same way as getdir.
		create
		(
			"getangvel", Category.ACTORS, 
			new Type[]{Type.ACTOR}, 
			new BasicCodeMap()
				.setCode("AS3", "Util.toDegrees(~.getAngularVelocity())")
				.setCode("OBJC", "SP_R2D([~ getAngularVelocity])"),
			"sactor.av",
			Block.BlockType.NORMAL,
			Type.NUMBER,
			"blocks/actor/motion/turningspeed.html"
		);
		
		//Size
		
		create
		(
			"get-wh", Category.ACTORS,
			new Type[]{Type.ACTOR, Type.DROPDOWN},
			new DropdownData[]{blank, widthHeightHalf.clone()},
			new BasicCodeMap()
				.setCode("AS3", "(~.get~)")
				.setCode("OBJC", "[~ get~"), 
			"sactor.widthheight",
			Block.BlockType.NORMAL,
			Type.NUMBER,
			"blocks/actor/properties/Size.html"
		);
		
		// Full width; gethwidth below halves it.
		create
		(
			"getwidth", Category.ACTORS, 
			new Type[]{Type.ACTOR}, 
			new BasicCodeMap()
				.setCode("AS3", "~.getWidth()")
				.setCode("OBJC", "[~ getWidth]"), 
			"sactor.width",
			Block.BlockType.NORMAL,
			Type.NUMBER,
			"blocks/actor/properties/Size.html"
		);	
		
		// Full height.
		create
		(
			"getheight", Category.ACTORS, 
			new Type[]{Type.ACTOR}, 
			new BasicCodeMap()
				.setCode("AS3", "~.getHeight()")
				.setCode("OBJC", "[~ getHeight]"), 
			"sactor.height",
			Block.BlockType.NORMAL,
			Type.NUMBER,
			"blocks/actor/properties/Size.html"
		);
		
		// AS3 wraps the halving in parentheses; OBJC emits [a getWidth]/2.
		create
		(
			"gethwidth", Category.ACTORS,
			new Type[]{Type.ACTOR},
			new BasicCodeMap()
				.setCode("AS3", "(~.getWidth()/2)")
				.setCode("OBJC", "[~ getWidth]/2"), 
			"sactor.hwidth",
			Block.BlockType.NORMAL,
			Type.NUMBER,
			"blocks/actor/properties/Size.html"
		);
		
		// Half height, with the same parenthesisation as gethwidth.
		create
		(
			"gethheight", Category.ACTORS, 
			new Type[]{Type.ACTOR}, 
			new BasicCodeMap()
				.setCode("AS3", "(~.getHeight()/2)")
				.setCode("OBJC", "[~ getHeight]/2"),
			"sactor.hheight",
			Block.BlockType.NORMAL,
			Type.NUMBER,
			"blocks/actor/properties/Size.html"
		);
		
		
		//Animation
		
		create
		(
			"getanim", Category.ACTORS, 
			new Type[]{Type.ACTOR}, 
			new BasicCodeMap()
				.setCode("AS3", "~.getAnimation()")
				.setCode("OBJC", "[~ getAnimation]"),
			"sactor.anim",
			Block.BlockType.NORMAL,
			Type.ANIMATION,
			"blocks/actor/draw/animation.html"
		);
		
		// Boolean query on the actor.
		create
		(
			"is-anim", Category.ACTORS, 
			new Type[]{Type.ACTOR}, 
			new BasicCodeMap()
				.setCode("AS3", "~.isAnimationPlaying()")
				.setCode("OBJC", "[~ isAnimationPlaying]"),
			"sactor.isanim",
			Block.BlockType.NORMAL,
			Type.BOOLEAN,
			"blocks/actor/draw/animation.html"
		);	
		
		
		//Screen checking
		
		create(
			"isonscreen", Category.ACTORS, 
			new Type[]{Type.ACTOR}, 
			new BasicCodeMap()
				.setCode("AS3", "~.isOnScreen()")
				.setCode("OBJC", "[~ isOnScreen]"), 
			"sactor.isonscreen",
			Block.BlockType.NORMAL,
			Type.BOOLEAN,
			"blocks/actor/position/ScreenPosition.html"
		);
		
		//Misc actor stuff
		
		create(
			"isalive", Category.ACTORS, 
			new Type[]{Type.ACTOR}, 
			new BasicCodeMap()
				.setCode("AS3", "~.isAlive()")
				.setCode("OBJC", "[Actor isAlive:~]"), 
			"sactor.isalive",
			Block.BlockType.NORMAL,
			Type.BOOLEAN,
			"blocks/actor/properties/AliveDead.html"
		);	
		
		// Statement form: the actor marks itself to be killed after it leaves the screen.
		create
		(
			"kill-leave-screen", Category.ACTORS, 
			new Type[]{Type.ACTOR}, 
			new BasicCodeMap()
				.setCode("AS3", "~.killSelfAfterLeavingScreen();")
				.setCode("OBJC", "[~ killSelfAfterLeavingScreen];"), 
			"sactor.killleavescreen",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/properties/AliveDead.html"
		);
		
		// Returns whether the actor ignores gravity.
		create(
			"ignoregrav", Category.ACTORS, 
			new Type[]{Type.ACTOR}, 
			new BasicCodeMap()
				.setCode("AS3", "~.ignoresGravity()")
				.setCode("OBJC", "[~ ignoresGravity]"), 
			"sactor.ignoregrav",
			Block.BlockType.NORMAL,
			Type.BOOLEAN
		);	
		
		create
		(
			"toggle-grav", Category.ACTORS,
			new Type[]{Type.ACTOR, Type.DROPDOWN},
			new DropdownData[]{blank, enableDisableTF.clone()},
			new BasicCodeMap()
				.setCode("AS3", "~.setIgnoreGravity(!~);")
				.setCode("OBJC", "[~ setIgnoreGravity:!~];"), 
			"sactor.togglegrav",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/motion/physics.html"
		);
		
		// Returns the actor's layer order as a number.
		create
		(
			"getlayer", Category.ACTORS,
			new Type[]{Type.ACTOR},
			new BasicCodeMap()
				.setCode("AS3", "~.getLayerOrder()")
				.setCode("OBJC", "[~ getLayerOrder]"), 
			"sactor.layer",
			Block.BlockType.NORMAL,
			Type.NUMBER,
			"blocks/actor/draw/layer.html"
		);
		
		// Moves the actor to the layer order given.
		create
		(
			"setlayer", Category.ACTORS,
			new Type[]{Type.ACTOR, Type.NUMBER},
			new BasicCodeMap()
				.setCode("AS3", "~.moveToLayerOrder(~);")
				.setCode("OBJC", "[~ moveToLayerOrder:~];"), 
			"sactor.setlayer",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/draw/layer.html"
		);
		
		// AS3 asks the actor for its group. OBJC looks it up from the actor's groupID through the
		// script.
		create
		(
			"getgroup", Category.ACTORS, 
			new Type[]{Type.ACTOR}, 
			new BasicCodeMap()
				.setCode("AS3", "~.getGroup()")
				.setCode("OBJC", "[self getActorGroup:~.groupID]"),
			"sactor.group",
			Block.BlockType.NORMAL,
			Type.GROUP,
			"blocks/actor/properties/GroupsType.html"
		);
		
		// Returns the actor's type, typed ACTORTYPE.
		create
		(
			"getatype", Category.ACTORS, 
			new Type[]{Type.ACTOR}, 
			new BasicCodeMap()
				.setCode("AS3", "~.getType()")
				.setCode("OBJC", "[~ getType]"),
			"sactor.atype",
			Block.BlockType.NORMAL,
			Type.ACTORTYPE,
			"blocks/actor/properties/GroupsType.html"
		);	
			
		create
		(
			"set-xy", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.DROPDOWN, Type.NUMBER}, 
			new DropdownData[]{blank, xy.clone(), blank},
			new BasicCodeMap()
				.setCode("AS3", "~.set~(~);")
				.setCode("OBJC", "[~ set~Position:~];"), 
			"sactor.setxy",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/position/ChangePosition.html"
		);
		
		// Same text set-xy gives for index 0.
		create
		(
			"setx", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.NUMBER},
			new BasicCodeMap()
				.setCode("AS3", "~.setX(~);")
				.setCode("OBJC", "[~ setXPosition:~];"), 
			"sactor.setx",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/position/ChangePosition.html"
		);
		
		// Same text set-xy gives for index 1.
		create
		(
			"sety", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.NUMBER}, 
			new BasicCodeMap()
				.setCode("AS3", "~.setY(~);")
				.setCode("OBJC", "[~ setYPosition:~];"), 
			"sactor.sety",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/position/ChangePosition.html"
		);
		
		// AS3 passes two positional numbers to setVelocity. OBJC names them
		// setVelocityAtAngle:withSpeed:, so the first number is the angle.
		create
		(
			"setvel", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.NUMBER, Type.NUMBER}, 
			new BasicCodeMap()
				.setCode("AS3", "~.setVelocity(~, ~);")
				.setCode("OBJC", "[~ setVelocityAtAngle:~ withSpeed:~];"), 
			"sactor.setvel",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/motion/changespeed.html"
		);
		
		// Five slots. The converter's word becomes the method name, followed by three numbers;
		// OBJC labels the second and third dirY: and withForce:.
		create
		(
			"push-shove", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.DROPDOWN, Type.NUMBER, Type.NUMBER, Type.NUMBER}, 
			new DropdownData[]{blank, pushShove.clone(), blank, blank, blank},
			new BasicCodeMap()
				.setCode("AS3", "~.~(~, ~, ~);")
				.setCode("OBJC", "[~ ~:~ dirY:~ withForce:~];"),
			"sactor.pushshove",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/motion/force.html"
		);	
		
		// The converter's word is prefixed to InDirection, followed by two numbers.
		create
		(
			"push-shove2", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.DROPDOWN, Type.NUMBER, Type.NUMBER},
			new DropdownData[]{blank, pushShove.clone(), blank, blank},
			new BasicCodeMap()
				.setCode("AS3", "~.~InDirection(~, ~);")
				.setCode("OBJC", "[~ ~InDirection:~ withForce:~];"), 
			"sactor.pushshove2",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/motion/force.html"
		);	
		
		// Degrees in, radians out: applyTorque gets Util.toRadians(n) or SP_D2R(n).
		create
		(
			"twist", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.NUMBER}, 
			new BasicCodeMap()
				.setCode("AS3", "~.applyTorque(Util.toRadians(~));")
				.setCode("OBJC", "[~ applyTorque:SP_D2R(~)];"), 
			"sactor.torque",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/motion/force.html"
		);	
		

		// The dropdown picks which velocity setter is called.
		create
		(
			"set-dxy", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.DROPDOWN, Type.NUMBER}, 
			new DropdownData[]{blank, xyVelocity.clone(), blank},
			new BasicCodeMap()
				.setCode("AS3", "~.set~(~);")
				.setCode("OBJC", "[~ set~:~];"), 
			"sactor.setdxy",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/motion/changespeed.html"
		);
		
		create
		(
			"setdx", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.NUMBER}, 
			new BasicCodeMap()
				.setCode("AS3", "~.setXVelocity(~);")
				.setCode("OBJC", "[~ setXVelocity:~];"), 
			"sactor.setdx",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/motion/changespeed.html"
		);
		
		create
		(
			"setdy", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.NUMBER}, 
			new BasicCodeMap()
				.setCode("AS3", "~.setYVelocity(~);")
				.setCode("OBJC", "[~ setYVelocity:~];"), 
			"sactor.setdy",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/motion/changespeed.html"
		);
		
		// Converts the degree input to radians before setting the angle; no help page.
		create
		(
			"setangle", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.NUMBER}, 
			new BasicCodeMap()
				.setCode("AS3", "~.setAngle(Util.toRadians(~));")
				.setCode("OBJC", "[~ setAngle:SP_D2R(~)];"), 
			"sactor.setangle",
			Block.BlockType.ACTION,
			Type.VOID
		);
		
		// Converts degrees to radians.
		create
		(
			"setav", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.NUMBER}, 
			new BasicCodeMap()
				.setCode("AS3", "~.setAngularVelocity(Util.toRadians(~));")
				.setCode("OBJC", "[~ setAngularVelocity:SP_D2R(~)];"),
			"sactor.setav",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/motion/turningspeed.html"
		);
		
		// Converts degrees to radians, so 90 rotates by about 1.5708 radians.
		create
		(
			"rotate", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.NUMBER}, 
			new BasicCodeMap()
				.setCode("AS3", "~.rotate(Util.toRadians(~));")
				.setCode("OBJC", "[~ rotate:SP_D2R(~)];"), 
			"sactor.rotate",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/position/Direction.html"
		);	
		
		// Negates the converted amount, so 90 gives rotate(-Util.toRadians(90)), turning the other
		// way from rotate.
		create
		(
			"rotate2", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.NUMBER},
			new BasicCodeMap()
				.setCode("AS3", "~.rotate(-Util.toRadians(~));")
				.setCode("OBJC", "[~ rotate:-SP_D2R(~)];"), 
			"sactor.rotate2",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/position/Direction.html"
		);	
		
		// Changes angular velocity by the converted amount.
		create
		(
			"changeav", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.NUMBER}, 
			new BasicCodeMap()
				.setCode("AS3", "~.changeAngularVelocity(Util.toRadians(~));")
				.setCode("OBJC", "[~ changeAngularVelocityBy:SP_D2R(~)];"), 
			"sactor.changeav",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/motion/turningspeed.html"
		);
		
		// AS3 calls toString on the animation input; OBJC passes it as is.
		create
		(
			"setanim", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.ANIMATION}, 
			new BasicCodeMap()
				.setCode("AS3", "~.setAnimation(~.toString());")
				.setCode("OBJC", "[~ setAnimation:~];"), 
			"sactor.setanim",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/draw/animation.html"
		);
		
		// Turns any object into text and types the result ANIMATION, so text can feed setanim.
		create(
			"string-to-anim", Category.ACTORS, 
			new Type[]{Type.OBJECT}, 
			new BasicCodeMap()
				.setCode("AS3", "(\"\" + ~)")
				.setCode("OBJC", "[NSString stringWithFormat:@\"%@\", ~]"), 
			"sactor.stringtoanim",
			Block.BlockType.NORMAL,
			Type.ANIMATION,
			"blocks/actor/draw/animation.html"
		);
		
		// Sets the current animation frame.
		create
		(
			"set-frame", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.NUMBER}, 
			new BasicCodeMap()
				.setCode("AS3", "~.setCurrentFrame(~);")
				.setCode("OBJC", "[~ setCurrentFrame:~];"),
			"sactor.setframe",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/draw/animation.html"
		);
		
		// Reads the current frame.
		create
		(
			"get-frame", Category.ACTORS, 
			new Type[]{Type.ACTOR}, 
			new BasicCodeMap()
				.setCode("AS3", "~.getCurrentFrame()")
				.setCode("OBJC", "[~ getCurrentFrame]"),
			"sactor.getframe",
			Block.BlockType.NORMAL,
			Type.NUMBER,
			"blocks/actor/draw/animation.html"
		);
		
		// The method names differ: getNumFrames in AS3, getFrameCount in OBJC.
		create(
			"get-num-frames", Category.ACTORS, 
			new Type[]{Type.ACTOR}, 
			new BasicCodeMap()
				.setCode("AS3", "~.getNumFrames()")
				.setCode("OBJC", "[~ getFrameCount]"),
			"sactor.getnumframes",
			Block.BlockType.NORMAL,
			Type.NUMBER, 
			"blocks/actor/draw/animation.html"
		);
		
		// The dropdown's method name follows the actor.
		create
		(
			"backforward", Category.ACTORS,
			new Type[]{Type.ACTOR, Type.DROPDOWN},
			new DropdownData[]{blank, backForward.clone()},
			new BasicCodeMap()
				.setCode("AS3", "~.~();")
				.setCode("OBJC", "[~ ~];"),
			"sactor.backforward",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/draw/layer.html"
		);
		
		// Fixed form of backforward index 0.
		create
		(
			"backone", Category.ACTORS,
			new Type[]{Type.ACTOR},
			new BasicCodeMap()
				.setCode("AS3", "~.sendBackward();")
				.setCode("OBJC", "[~ sendBackward];"),
			"sactor.backone",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/draw/layer.html"
		);
		
		// Fixed form of backforward index 1.
		create
		(
			"forwardone", Category.ACTORS,
			new Type[]{Type.ACTOR},
			new BasicCodeMap()
				.setCode("AS3", "~.bringForward();")
				.setCode("OBJC", "[~ bringForward];"),
			"sactor.forwardone",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/draw/layer.html"
		);
		
		// Fixed form of backforward index 2.
		create
		(
			"toback", Category.ACTORS,
			new Type[]{Type.ACTOR},
			new BasicCodeMap()
				.setCode("AS3", "~.sendToBack();")
				.setCode("OBJC", "[~ sendToBack];"),
			"sactor.toback",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/draw/layer.html"
		);
		
		// Fixed form of backforward index 3.
		create
		(
			"tofront", Category.ACTORS,
			new Type[]{Type.ACTOR},
			new BasicCodeMap()
				.setCode("AS3", "~.bringToFront();")
				.setCode("OBJC", "[~ bringToFront];"),
			"sactor.tofront",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/draw/layer.html"
		);
	
		create
		(
			"setgroup", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.NUMBER}, 
			new BasicCodeMap()
				.setCode("AS3", "~.setGroup(getActorGroup(~)); //NOT IMPLEMENTED")
				.setCode("OBJC", "[~ setGroup:[self getActorGroup:~]]; //NOT IMPLEMENTED"), 
			"sactor.setgroup",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/properties/GroupsType.html"
		);
		
		// The group dropdown's text goes inside getActorGroup(~).
		create
		(
			"pick-group", Category.ACTORS, 
			new Type[]{Type.DROPDOWN}, 
			new DropdownData[]{getGroupDropdown()},
			new BasicCodeMap()
				.setCode("AS3", "getActorGroup(~)")
				.setCode("OBJC", "[self getActorGroup:~]"),
			"sactor.pickgroup",
			Block.BlockType.NORMAL,
			Type.GROUP,
			"blocks/scene/actors/GetActorsinGroup.html"
		);
		
		// Passes the actor type's code through unchanged but types the result GROUP. It shares
		// pick-group's label key.
		create
		(
			"pick-type", Category.ACTORS,
			new Type[]{Type.ACTORTYPE},
			new BasicCodeMap()
				.setCode("AS3", "~")
				.setCode("OBJC", "~"), 
			"sactor.pickgroup",
			Block.BlockType.NORMAL,
			Type.GROUP,
			"blocks/scene/actors/GroupsType.html"
		);
		
		// AS3-only, with two numbers after the actor.
		create
		(
			"setcamanchor", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.NUMBER, Type.NUMBER},
			"~.setCameraAnchor(~, ~);",
			"sactor.setcamanchor",
			Block.BlockType.ACTION,
			Type.VOID
		);
		
		// Anchors the actor to the screen.
		create(
			"anchor-screen", Category.ACTORS, 
			new Type[]{Type.ACTOR}, 
			new BasicCodeMap()
				.setCode("AS3", "~.anchorToScreen();")
				.setCode("OBJC", "[~ anchorToScreen];"), 
			"sactor.anchortoscreen",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/draw/anchoring.html"
		);
		
		// Undoes anchor-screen.
		create(
			"unanchor-screen", Category.ACTORS, 
			new Type[]{Type.ACTOR}, 
			new BasicCodeMap()
				.setCode("AS3", "~.unanchorFromScreen();")
				.setCode("OBJC", "[~ unanchorFromScreen];"), 
			"sactor.anchorfromscreen",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/draw/anchoring.html"
		);
		
		// Calls die on the actor.
		create
		(
			"die", Category.ACTORS, 
			new Type[]{Type.ACTOR}, 
			new BasicCodeMap()
				.setCode("AS3", "~.die();")
				.setCode("OBJC", "[~ die];"), 
			"sactor.die",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/properties/AliveDead.html"
		);
		
		// Recycling goes through the script rather than the actor, as recycleActor(a).
		create
		(
			"recycle", Category.ACTORS, 
			new Type[]{Type.ACTOR}, 
			new BasicCodeMap()
				.setCode("AS3", "recycleActor(~);")
				.setCode("OBJC", "[self recycleActor:~];"), 
			"sactor.recycle",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/scene/actors/recycling.html"
		);
		
		// Pause query on the actor, under the tag is-paused, which scene() uses again.
		create(
			"is-paused", Category.ACTORS, 
			new Type[]{Type.ACTOR}, 
			new BasicCodeMap()
				.setCode("AS3", "~.isPaused()")
				.setCode("OBJC", "[~ isPaused]"),
			"sactor.ispaused",
			Block.BlockType.NORMAL,
			Type.BOOLEAN
		);
	
		// Setter on the physics body, picked by frictionBounciness.
		create
		(
			"set-fric-bounce", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.DROPDOWN, Type.NUMBER},
			new DropdownData[]{blank, frictionBounciness.clone(), blank},
			new BasicCodeMap()
				.setCode("AS3", "~.getBody().Set~(~);")
				.setCode("OBJC", "[~ getBody]->Set~(~);"), 
			"sactor.setfricbounce",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/motion/physics.html"
		);
		
		// Fixed friction form of set-fric-bounce.
		create(
			"set-friction", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.NUMBER},
			new BasicCodeMap()
				.setCode("AS3", "~.getBody().SetFriction(~);")
				.setCode("OBJC", "[~ getBody]->SetFriction(~);"), 
			"sactor.setfriction",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/motion/physics.html"
		);
		
		// Fixed bounciness form.
		create
		(
			"set-bounciness", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.NUMBER},
			new BasicCodeMap()
				.setCode("AS3", "~.getBody().SetBounciness(~);")
				.setCode("OBJC", "[~ getBody]->SetBounciness(~);"), 
			"sactor.setbounciness",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/motion/physics.html"
		);
		
		// AS3 sets the filter; OBJC emits only a //NO-OP comment.
		create(
			"apply-filter", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.FILTER}, 
			new BasicCodeMap()
				.setCode("AS3", "~.setFilter(~);")
				.setCode("OBJC", "//NO-OP"), 
			"sactor.filter",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/effects/Add_Remove.html"
		);
		
		// AS3 passes null to setFilter; OBJC emits //NO-OP.
		create
		(
			"clear-filter", Category.ACTORS, 
			new Type[]{Type.ACTOR}, 
			new BasicCodeMap()
				.setCode("AS3", "~.setFilter(null);")
				.setCode("OBJC", "//NO-OP"),
			"sactor.clearfilter",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/effects/Add_Remove.html"
		);
		
		// The enableDisable converter's word prefixes Rotation.
		create
		(
			"toggle-rot", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.DROPDOWN}, 
			new DropdownData[]{blank, enableDisable.clone()},
			new BasicCodeMap()
				.setCode("AS3", "~.~Rotation();")
				.setCode("OBJC", "[~ ~Rotation];"), 
			"sactor.togglerot",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/motion/physics.html"
		);
		
		// The converted word prefixes ActorDrawing.
		create
		(
			"toggle-image", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.DROPDOWN}, 
			new DropdownData[]{blank, showHide.clone()},
			new BasicCodeMap()
				.setCode("AS3", "~.~ActorDrawing();")
				.setCode("OBJC", "[~ ~ActorDrawing];"), 
			"sactor.toggleimage",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/draw/drawing.html"
		);	
		
		// Makes the actor simulate even when off screen.
		create
		(
			"ignore-screen-tolerance", Category.ACTORS, 
			new Type[]{Type.ACTOR}, 
			new BasicCodeMap()
				.setCode("AS3", "~.makeAlwaysSimulate();")
				.setCode("OBJC", "[~ makeAlwaysSimulate];"), 
			"sactor.ignoretolerance",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/properties/Miscellaneous.html"
		);
		
		// Goes through the script with the actor as its argument.
		create
		(
			"bullet-mode", Category.ACTORS, 
			new Type[]{Type.ACTOR},
			new BasicCodeMap()
				.setCode("AS3", "makeActorNotPassThroughTerrain(~);")
				.setCode("OBJC", "[self makeActorNotPassThroughTerrain:~];"),
			"sactor.bullet",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/properties/Miscellaneous.html"
		);
		
		// Three inputs: actor, key text, value.
		create
		(
			"actor-set-prop", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.TEXT, Type.OBJECT}, 
			new BasicCodeMap()
				.setCode("AS3", "~.setActorValue(~, ~);")
				.setCode("OBJC", "[~ setActorValue:~ value:~];"), 
			"sactor.setprop",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/properties/Properties.html"
		);
		
		// Reads the value stored under the key on the actor.
		create
		(
			"actor-get-prop", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.TEXT},
			new BasicCodeMap()
				.setCode("AS3", "~.getActorValue(~)")
				.setCode("OBJC", "[~ getActorValue:~]"), 
			"sactor.getprop",
			Block.BlockType.NORMAL,
			Type.OBJECT,
			"blocks/actor/properties/Properties.html"
		);
		
		// Six slots. AS3 turns seconds into milliseconds and quotes the easing text, for example
		// a.moveTo(100, 50, (1000 * 2), "…"). OBJC passes the time unscaled after move plus the
		// By/To word plus X:.
		create
		(
			"moveToBy", Category.ACTORS,
			new Type[]{Type.ACTOR, Type.DROPDOWN, Type.NUMBER, Type.NUMBER, Type.NUMBER, Type.DROPDOWN},
			new DropdownData[]{blank, byTo.clone(), blank, blank, blank, easing.clone()},
			new BasicCodeMap()
				.setCode("AS3", "~.move~(~, ~, (1000 * ~), \"~\");")
				.setCode("OBJC", "[~ move~X:~ y:~ time:~ transition:~];"), 
			"sactor.movetoby",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/tweening/Slide.html"
		);
		
		// OBJC converts the angle with SP_D2R and passes the time unscaled. AS3 passes the angle
		// as is and multiplies the time by 1000.
		create
		(
			"spinToBy", Category.ACTORS,
			new Type[]{Type.ACTOR, Type.DROPDOWN, Type.NUMBER, Type.NUMBER, Type.DROPDOWN},
			new DropdownData[]{blank, byTo.clone(), blank, blank, easing.clone()},
			new BasicCodeMap()
				.setCode("AS3", "~.spin~(~, (1000 * ~), \"~\");")
				.setCode("OBJC", "[~ spin~:SP_D2R(~) time:~ transition:~];"), 
			"sactor.spintoby",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/tweening/Spin.html"
		);
		
		// The in/out dropdown supplies 1 or 0 as the target opacity.
		create
		(
			"fadeInOut", Category.ACTORS,
			new Type[]{Type.ACTOR, Type.DROPDOWN, Type.NUMBER, Type.DROPDOWN},
			new DropdownData[]{blank, inOut.clone(), blank, easing.clone()},
			new BasicCodeMap()
				.setCode("AS3", "~.fadeTo(~, (1000 * ~), \"~\");")
				.setCode("OBJC", "[~ fadeTo:~ time:~ transition:~];"),
			"sactor.fadeinout",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/tweening/Fade.html"
		);	
		
		// Fixed To form of moveToBy.
		create
		(
			"moveTo", Category.ACTORS,
			new Type[]{Type.ACTOR, Type.NUMBER, Type.NUMBER, Type.NUMBER, Type.DROPDOWN},
			new DropdownData[]{blank, blank, blank, blank, easing.clone()},
			new BasicCodeMap()
				.setCode("AS3", "~.moveTo(~, ~, (1000 * ~), \"~\");")
				.setCode("OBJC", "[~ moveToX:~ y:~ time:~ transition:~];"), 
			"sactor.moveto",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/tweening/Slide.html"
		);
		
		// Fixed By form of moveToBy.
		create
		(
			"moveBy", Category.ACTORS,
			new Type[]{Type.ACTOR, Type.NUMBER, Type.NUMBER, Type.NUMBER, Type.DROPDOWN},
			new DropdownData[]{blank, blank, blank, blank, easing.clone()},
			new BasicCodeMap()
				.setCode("AS3", "~.moveBy(~, ~, (1000 * ~), \"~\");")
				.setCode("OBJC", "[~ moveByX:~ y:~ time:~ transition:~];"),
			"sactor.moveby",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/tweening/Slide.html"
		);	

		// Fixed To form of spinToBy, with the angle passed unconverted on both targets.
		create
		(
			"spinTo", Category.ACTORS,
			new Type[]{Type.ACTOR, Type.NUMBER, Type.NUMBER, Type.DROPDOWN},
			new DropdownData[]{blank, blank, blank, easing.clone()},
			new BasicCodeMap()
				.setCode("AS3", "~.spinTo(~, (1000 * ~), \"~\");")
				.setCode("OBJC", "[~ spinTo:~ time:~ transition:~];"), 
			"sactor.spinto",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/tweening/Spin.html"
		);	
		
		// Fixed By form of spinToBy.
		create
		(
			"spinBy", Category.ACTORS,
			new Type[]{Type.ACTOR, Type.NUMBER, Type.NUMBER, Type.DROPDOWN},
			new DropdownData[]{blank, blank, blank, easing.clone()}, 
			new BasicCodeMap()
				.setCode("AS3", "~.spinBy(~, (1000 * ~), \"~\");")
				.setCode("OBJC", "[~ spinBy:~ time:~ transition:~];"), 
			"sactor.spinby",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/tweening/Spin.html"
		);	
		
		// The percentage is divided by 100, so 50 gives 0.5. OBJC casts both sides to float so
		// that C does not do integer division.
		create
		(
			"fadeTo", Category.ACTORS,
			new Type[]{Type.ACTOR, Type.NUMBER, Type.NUMBER, Type.DROPDOWN},
			new DropdownData[]{blank, blank, blank, easing.clone()},
			new BasicCodeMap()
				.setCode("AS3", "~.fadeTo(~ / 100, (1000 * ~), \"~\");")				
				.setCode("OBJC", "[~ fadeTo:((float)~)/((float) 100) time:~ transition:~];"),
			"sactor.fadeto",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/tweening/Fade.html"
		);
		
		// Fixed target opacity of 1.
		create
		(
			"fadeIn", Category.ACTORS,
			new Type[]{Type.ACTOR, Type.NUMBER, Type.DROPDOWN},
			new DropdownData[]{blank, blank, easing.clone()},
			new BasicCodeMap()
				.setCode("AS3", "~.fadeTo(1, (1000 * ~), \"~\");")
				.setCode("OBJC", "[~ fadeTo:1 time:~ transition:~];"), 
			"sactor.fadein",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/tweening/Fade.html"
		);
		
		// Fixed target opacity of 0.
		create
		(
			"fadeOut", Category.ACTORS,
			new Type[]{Type.ACTOR, Type.NUMBER, Type.DROPDOWN},
			new DropdownData[]{blank, blank, easing.clone()},
			new BasicCodeMap()
				.setCode("AS3", "~.fadeTo(0, (1000 * ~), \"~\");")
				.setCode("OBJC", "[~ fadeTo:0 time:~ transition:~];"), 
			"sactor.fadeout",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/tweening/Fade.html"
		);
				
		// Percent inputs become scale factors: 150 gives 1.5. OBJC divides by 100.0 to keep the
		// result fractional.
		create
		(
			"scaleTo", Category.ACTORS,
			new Type[]{Type.ACTOR, Type.NUMBER, Type.NUMBER, Type.NUMBER, Type.DROPDOWN},
			new DropdownData[]{blank, blank, blank, blank, easing.clone()},
			new BasicCodeMap()
				.setCode("AS3", "~.growTo(~/100, ~/100, (1000 * ~), \"~\");")
				.setCode("OBJC", "[~ scaleToWidth:~/100.0 height:~/100.0 time:~ transition:~];"), 
			"sactor.scaleto",
			Block.BlockType.ACTION,
			Type.VOID,
			"blocks/actor/tweening/Scale.html"
		);
	}
	
	/*===================================*/
	/* -- Scenes ----------------------- */
	/*===================================*/	
	
	public void scene()
	{
		//----------------------
		//Actors
		//----------------------
		
		create("create-actor3", Category.SCENE, new Type[] { Type.ACTORTYPE, Type.NUMBER, Type.NUMBER, Type.DROPDOWN }, new DropdownData[] { blank, blank, blank, layers.clone() }, 
				new BasicCodeMap()
					.setCode("AS3", "createActor(~, ~, ~, ~);")
					.setCode("OBJC", "[self createActor:~ x:~ y:~ layerConst:~];"), 				
		"scene.createactor", BlockType.ACTION, Type.ACTOR, "blocks/scene/actors/CreateActor.html");
		
		// Same slots as create-actor3, but calls createRecycledActor.
		create("create-recycled-actor", Category.SCENE, new Type[] { Type.ACTORTYPE, Type.NUMBER, Type.NUMBER, Type.DROPDOWN }, new DropdownData[] { blank, blank, blank, layers.clone() }, 
				new BasicCodeMap()
					.setCode("AS3", "createRecycledActor(~, ~, ~, ~);")
					.setCode("OBJC", "[self createRecycledActor:~ x:~ y:~ layerConst:~];"), 
		"scene.createractor", BlockType.ACTION, Type.ACTOR, "blocks/scene/actors/recycling.html");

		//------			

		create("actor", Category.SCENE, new Type[] { Type.ACTOR }, 
				new BasicCodeMap()
					.setCode("AS3", "~")
					.setCode("OBJC", "~"), 
		"scene.actor", BlockType.NORMAL, Type.ACTOR, "blocks/scene/actors/GetActor.html");

		//------			

		create("actor-of-type", Category.SCENE, new Type[] { }, 
				new BasicCodeMap()
					.setCode("AS3", "actorOfType")
					.setCode("OBJC", "actorOfType"),
		"scene.actor.foreach.actor", BlockType.NORMAL, Type.ACTOR, "blocks/scene/actors/GetActorsofType.html");

		// AS3 skips actors that are null, dead or recycled; OBJC skips null or dead. actor-of-type
		// emits the loop variable actorOfType declared here.
		create("actors-of-type3", Category.SCENE, new Type[] { Type.ACTORTYPE, Type.CODE_BLOCK, Type.OBJECT }, new DropdownData[] { blank, blank, blank }, 
				new Definition[] { null, null, get("actor-of-type") }, 
				new BasicCodeMap()
					.setCode("AS3", "for each(var actorOfType:Actor in getActorsOfType(~))\n" +
								"{\n"+
									"if(actorOfType != null && !actorOfType.dead && !actorOfType.recycled){\n" +
										"~\n" +							
									"}\n" +
								"}\n")
					
					.setCode("OBJC", "for(Actor* actorOfType in [self getActorsOfType:~])\n" +
								"{\n" +
									"if(actorOfType != nil && !actorOfType.dead){\n" +
										"~\n" +							
									"}\n" +
								"}\n"),
		"scene.actor.foreach", BlockType.WRAPPER, Type.VOID, "blocks/scene/actors/GetActorsofType.html");
		
		//------		
		
		create("actor-in-group", Category.SCENE, new Type[] { }, 
				new BasicCodeMap()
					.setCode("AS3", "actorInGroup")
					.setCode("OBJC", "actorInGroup"),
		"scene.group.foreach.actor", BlockType.NORMAL, Type.ACTOR, "blocks/scene/actors/GetActorsinGroup.html");

		// AS3 iterates the group's members after casting it to FlxGroup. OBJC walks an
		// NSEnumerator inside its own braces, so groupEnumerator and collectionMemberObject stay
		// local to this block.
		create("actors-in-group", Category.SCENE, new Type[] { Type.GROUP, Type.CODE_BLOCK, Type.OBJECT }, new DropdownData[] { blank, blank, blank }, 
			new Definition[] { null, null, get("actor-in-group") }, 
			new BasicCodeMap()
				.setCode("AS3",	
						  "for each(var actorInGroup:Actor in (~ as FlxGroup).members)\n"+						
						  "{\n"+
						    "if(actorInGroup != null && !actorInGroup.dead && !actorInGroup.recycled){\n" +
							  "~\n" +							
						    "}\n" +
						  "}\n")
				
				.setCode("OBJC",
						  "\n" +
						  "{\n" +							
						    " NSEnumerator *groupEnumerator = [~ objectEnumerator];\n" +
						    "id collectionMemberObject;\n" +
						    "while(collectionMemberObject = [groupEnumerator nextObject])\n" +
						    "{\n" +
							"Actor* actorInGroup = (Actor*) collectionMemberObject;\n"+
						      "if(actorInGroup != NULL && !actorInGroup.dead){\n" +
						        "~\n" +
						      "}\n" +
						    "}\n" +
						  " }\n"),
						  				  
		"scene.group.foreach", BlockType.WRAPPER, Type.VOID, "blocks/scene/actors/GetActorsinGroup.html");
		
		//------		
		
		create("actor-on-screen", Category.SCENE, new Type[] {}, 
				new BasicCodeMap()
					.setCode("AS3", "actorOnScreen")
					.setCode("OBJC", "actorOnScreen"),
		"scene.screenactor.foreach.actor", BlockType.NORMAL, Type.ACTOR, null);

		// AS3 iterates scene.actorsOnScreen with the same null, dead and recycled checks; OBJC
		// emits nothing.
		create("actors-on-screen", Category.SCENE, new Type[] { Type.CODE_BLOCK, Type.OBJECT }, new DropdownData[] { blank, blank }, 
				new Definition[] { null, get("actor-on-screen") },		
				new BasicCodeMap()
					.setCode("AS3", "for each(var actorOnScreen:Actor in scene.actorsOnScreen)\n" +						
								"{\n" +
									"if(actorOnScreen != null && !actorOnScreen.dead && !actorOnScreen.recycled)\n" +
									"{\n" +
										"~\n" +							
									"}\n" +
								"}\n")
					.setCode("OBJC", ""),
		"scene.screenactor.foreach", BlockType.WRAPPER, Type.VOID, null);
		
		//------		
		
		create("pause-all", Category.SCENE, new Type[] { Type.DROPDOWN }, new DropdownData[] { pauseUnpause.clone() }, 
				new BasicCodeMap()
					.setCode("AS3", "~All();")
					.setCode("OBJC", "[self ~All];"),
		"scene.actor.pauseall", BlockType.ACTION, Type.VOID);

		// The group dropdown comes first, and its text goes into getActorGroup before the pause
		// verb.
		create("pause-all-group", Category.SCENE, new Type[] { Type.DROPDOWN, Type.DROPDOWN }, new DropdownData[] { getGroupDropdown(), pauseUnpause.clone() }, 
				new BasicCodeMap()
					.setCode("AS3", "getActorGroup(~).~All();")
					.setCode("OBJC", "[[self getActorGroup:~] ~All];"),
		"scene.actor.pauseall.group", BlockType.ACTION, Type.VOID);		
		
		//----------------------
		//Regions
		//----------------------
		
		create("region", Category.SCENE, new Type[] { Type.REGION }, 
				new BasicCodeMap()
					.setCode("AS3", "~")
					.setCode("OBJC", "~"),		
		"scene.region", BlockType.NORMAL, Type.REGION, "blocks/scene/region/GetRegion.html");
		
		// ----------------------
		// Joints
		// ----------------------

		create("joint", Category.SCENE, new Type[] { Type.JOINT }, 
				new BasicCodeMap()
					.setCode("AS3", "~")
					.setCode("OBJC", "~"),
		"scene.joint", BlockType.NORMAL, Type.JOINT);

		//----------------------
		//Switching Scenes
		//----------------------
		
		create("scene-reload-new", Category.SCENE, new Type[] { Type.DROPDOWN, Type.NUMBER, Type.DROPDOWN, Type.NUMBER }, new DropdownData[] { outTransitions.clone(), blank, inTransitions.clone(), blank },
				new BasicCodeMap()
					.setCode("AS3", "reloadCurrentScene(~((1000*~))),~((1000*~))));")
					.setCode("OBJC", "[self reloadCurrentScene:~((1000*~)) color:0] enter:~((1000*~)) color:0]];"),			
		"scene.reload", BlockType.ACTION, Type.VOID, "blocks/scene/switching/Transitions.html");			

		// The leave transition and its duration come before the enter transition and its duration.
		// Each duration is multiplied by 1000 inside the template.
		create("scene-change-new", Category.SCENE, new Type[] { Type.SCENE, Type.DROPDOWN, Type.NUMBER, Type.DROPDOWN, Type.NUMBER }, new DropdownData[] { blank, outTransitions.clone(), blank, inTransitions.clone(), blank },				
				new BasicCodeMap()
					.setCode("AS3", "switchScene(~, ~((1000*~))),~((1000*~))));")
					.setCode("OBJC", "[self switchScene:~ leave:~((1000*~)) color:0] enter:~((1000*~)) color:0]];"),					
		"scene.change", BlockType.ACTION, Type.VOID, "blocks/scene/switching/Transitions.html");			
		
		//------		

		create("scene-reload-through", Category.SCENE, new Type[] { Type.DROPDOWN, Type.NUMBER }, new DropdownData[] { throughTransitions.clone(), blank },
				new BasicCodeMap()
					.setCode("AS3", "reloadCurrentScene(null,~((1000*~))));")
					.setCode("OBJC", ""),			
		"scene.reload.through", BlockType.ACTION, Type.VOID, "blocks/scene/switching/Transitions.html");			

		// AS3-only through transition; the leave argument is null.
		create("scene-change-through", Category.SCENE, new Type[] { Type.SCENE, Type.DROPDOWN, Type.NUMBER }, new DropdownData[] { blank, throughTransitions.clone(), blank },				
				new BasicCodeMap()
					.setCode("AS3", "switchScene(~, null,~((1000*~))));")
					.setCode("OBJC", ""),					
		"scene.change.through", BlockType.ACTION, Type.VOID, "blocks/scene/switching/Transitions.html");	
		
		//----------------------
		//Post-transitions
		//----------------------		
		
		create("create-actor3-next", Category.SCENE, new Type[] { Type.ACTORTYPE, Type.NUMBER, Type.NUMBER, Type.DROPDOWN }, new DropdownData[] { blank, blank, blank, layers.clone() }, 
				new BasicCodeMap()
					.setCode("AS3", 
						     "createActorInNextScene(~, ~, ~, ~);")
					.setCode("OBJC", 
							"[[Game game] createActorInNextScene:~ x:~ y:~ layer:~];"),		
		"scene.createactor.next", BlockType.ACTION, Type.ACTOR, "blocks/scene/switching/Post-Transition.html");	
		
		//----------------------
		//Other Scenes
		//----------------------		
		
		create("is-transitioning", Category.SCENE, new Type[] {},
				new BasicCodeMap()
					.setCode("AS3", "isTransitioning()")
					.setCode("OBJC", "[self isTransitioning]"),
		"scene.istransition", BlockType.NORMAL, Type.BOOLEAN, "blocks/scene/switching/OtherSceneisTransition.html");		
		
		//----------------------
		//Scene-wide Data
		//----------------------
		
		create("grav-xy", Category.SCENE, new Type[] { Type.DROPDOWN }, new DropdownData[] { grav.clone() }, 
				new BasicCodeMap()
					.setCode("AS3", "getGravity().~")
					.setCode("OBJC", "[self getGravity~]"),
		"scene.gravxy", BlockType.NORMAL, Type.NUMBER, "blocks/scene/world/Gravity.html");						

		//------		

		create("gravx", Category.SCENE, new Type[] {}, 
			new BasicCodeMap()
				.setCode("AS3", "getGravity().x")
				.setCode("OBJC", "[self getGravityX]"),
		"scene.gravx", BlockType.NORMAL, Type.NUMBER, "blocks/scene/world/Gravity.html");						

		// Fixed vertical form of grav-xy.
		create("gravy", Category.SCENE, new Type[] {}, 
			new BasicCodeMap()
				.setCode("AS3", "getGravity().y")
				.setCode("OBJC", "[self getGravityY]"),
		"scene.gravy", BlockType.NORMAL, Type.NUMBER, "blocks/scene/world/Gravity.html");						

		//-----------		
		
		create("setgrav", Category.SCENE, new Type[] { Type.NUMBER, Type.NUMBER }, 
			new BasicCodeMap()
				.setCode("AS3", "setGravity(~, ~);")
				.setCode("OBJC", "[self setGravity:~ y:~];"),
		"scene.gravs", BlockType.ACTION, Type.VOID, "blocks/scene/world/Gravity.html");						
		
		//----------------------	
		//Regions
		//----------------------		

		create("is-in-region", Category.SCENE, new Type[] { Type.ACTOR, Type.REGION }, 
				new BasicCodeMap()
					.setCode("AS3", "isInRegion(~, ~)")
					.setCode("OBJC", "[self isInRegion:~ r:~]"),
		"scene.isinregion", BlockType.NORMAL, Type.BOOLEAN, "blocks/scene/regions/GetRegion.html");						
		
		//------		

		create("actor-in-region", Category.SCENE, new Type[] { }, 
				new BasicCodeMap()
					.setCode("AS3", "actorInRegion")
					.setCode("OBJC", "actorInRegion"),
		"scene.region.foreach.actor", BlockType.NORMAL, Type.ACTOR, "blocks/scene/regions/GetActorsInside.html");

		// Both targets skip null or dead actors in the region. actor-in-region emits the loop
		// variable actorInRegion.
		create("actors-in-region", Category.SCENE, new Type[] { Type.REGION, Type.CODE_BLOCK, Type.OBJECT }, new DropdownData[] { blank, blank, blank }, 
			new Definition[] { null, null, get("actor-in-region") }, 
				new BasicCodeMap()
					.setCode("AS3", "for each(var actorInRegion:Actor in getActorsInRegion(~))\n" +						
								"{\n" +
									"if(actorInRegion != null && !actorInRegion.dead){\n" +
										"~\n" +							
									"}\n" +
								"}\n")
						.setCode("OBJC", "for(Actor* actorInRegion in [self getActorsInRegion:~])\n" +						
								"{\n" +
									"if(actorInRegion != nil && !actorInRegion.dead){\n" +
										"~\n" +							
									"}\n" +
								"}\n"),		
		"scene.region.foreach", BlockType.WRAPPER, Type.VOID, "blocks/scene/regions/GetActorsInside.html");		

		//------		

		create("create-region", Category.SCENE, new Type[] { Type.NUMBER, Type.NUMBER, Type.NUMBER, Type.NUMBER }, 
				new BasicCodeMap()
					.setCode("AS3", "createBoxRegion(~, ~, ~, ~);")
					.setCode("OBJC", "[self createBoxRegion:~ y:~ w:~ h:~];"),		
		"scene.creater", BlockType.ACTION, Type.REGION, "blocks/scene/regions/Create.html");							

		// Moves the region to x and y.
		create("move-region", Category.SCENE, new Type[] { Type.REGION, Type.NUMBER, Type.NUMBER }, 
				new BasicCodeMap()
					.setCode("AS3", "~.setLocation(~, ~);")
					.setCode("OBJC", "[~ setLocation:~ y:~];"),		
		"scene.mover", BlockType.ACTION, Type.VOID, "blocks/scene/regions/Move.html");								
		
		// Makes the region follow the actor.
		create("follow-region", Category.SCENE, new Type[] { Type.REGION, Type.ACTOR }, 
				new BasicCodeMap()
					.setCode("AS3", "~.follow(~);")
					.setCode("OBJC", "[~ follow:~];"),		
		"scene.followr", BlockType.ACTION, Type.VOID, "blocks/scene/regions/Move.html");								

		//------		

		create("reset-region", Category.SCENE, new Type[] { Type.REGION },
				new BasicCodeMap()
					.setCode("AS3", "~.resetSize();")
					.setCode("OBJC", "[~ resetSize];"),
		"scene.region.reset", BlockType.ACTION, Type.VOID, "blocks/scene/regions/Resize.html");								

		// One number, passed as the region's diameter.
		create("resize-region1", Category.SCENE, new Type[] { Type.REGION, Type.NUMBER }, 
				new BasicCodeMap()
					.setCode("AS3", "~.setRegionDiameter(~);")
					.setCode("OBJC", "[~ setRegionDiameter:~];"),
		"scene.region.setsize1", BlockType.ACTION, Type.VOID, "blocks/scene/regions/Resize.html");								

		// Two numbers: width, then height.
		create("resize-region2", Category.SCENE, new Type[] { Type.REGION, Type.NUMBER, Type.NUMBER }, 
				new BasicCodeMap()
					.setCode("AS3", "~.setRegionSize(~, ~);")
					.setCode("OBJC", "[~ setRegionSize:~ height:~];"),
		"scene.region.setsize2", BlockType.ACTION, Type.VOID, "blocks/scene/regions/Resize.html");								
		
		//------		

		create("get-region-pos", Category.SCENE, new Type[] { Type.REGION, Type.DROPDOWN }, new DropdownData[] { blank, allPositions.clone() }, 
				new BasicCodeMap()
					.setCode("AS3", "~.get~()")
					.setCode("OBJC", "[~ get~]"),
		"scene.region.pos", BlockType.NORMAL, Type.NUMBER, "blocks/scene/regions/Properties.html");												

		// Region width or height picked by widthHeight.
		create("get-region-size", Category.SCENE, new Type[] { Type.REGION, Type.DROPDOWN }, new DropdownData[] { blank, widthHeight.clone() }, 
				new BasicCodeMap()
					.setCode("AS3", "~.get~()")
					.setCode("OBJC", "[~ get~]"),
		"scene.region.size", BlockType.NORMAL, Type.NUMBER, "blocks/scene/regions/Properties.html");												
		
		//----------------------
		//Scene View - Layers
		//----------------------			
		
		create("showhide-layer", Category.SCENE, new Type[] { Type.DROPDOWN, Type.NUMBER }, new DropdownData[] { showHide2.clone() }, 
				new BasicCodeMap()
					.setCode("AS3", "~TileLayer((~));")
					.setCode("OBJC", "[self ~TileLayer:~];"),			
		"scene.showhidelayer", BlockType.ACTION, Type.VOID, "blocks/scene/view/showhide_layers.html");

		// Fixed show form; the layer number sits in double parentheses in AS3.
		create("show-layer", Category.SCENE, new Type[] { Type.NUMBER }, 
				new BasicCodeMap()
					.setCode("AS3", "showTileLayer((~));")
					.setCode("OBJC", "[self showTileLayer:~];"),			
		"scene.showlayer", BlockType.ACTION, Type.VOID, "blocks/scene/view/showhide_layers.html");

		// Fixed hide form.
		create("hide-layer", Category.SCENE, new Type[] { Type.NUMBER }, 
				new BasicCodeMap()
					.setCode("AS3", "hideTileLayer((~));")
					.setCode("OBJC", "[self hideTileLayer:~];"),			
		"scene.hidelayer", BlockType.ACTION, Type.VOID, "blocks/scene/view/showhide_layers.html");					

		// AS3 scales a 0 to 100 percentage to a 0 to 256 range with a cap: 50 gives 128, and 120
		// gives min(307.2, 256), which is 256. OBJC passes MIN(~, 1) and the duration unscaled.
		create("fadeTo-layer", Category.SCENE, new Type[] { Type.NUMBER, Type.NUMBER, Type.NUMBER }, 
				new BasicCodeMap()
					.setCode("AS3", "fadeTileLayerTo(~, Math.min((~ * 2.56), 256), (1000 * ~));")
					.setCode("OBJC", "[self fadeTileLayer:~ alpha:MIN(~, 1) duration:~ easing:SP_TRANSITION_LINEAR];"),			
		"scene.fadeto", BlockType.ACTION, Type.VOID, "blocks/scene/view/showhide_layers.html");
		
		//----------------------
		//Scene
		//----------------------	
		
		create("scenename", Category.SCENE, new Type[] {}, 
				new BasicCodeMap()
					.setCode("AS3", "getCurrentSceneName()")
					.setCode("OBJC", "[self getCurrentSceneName]"),
		"scene.getname", BlockType.NORMAL, Type.TEXT, "blocks/scene/world/Property.html");
		
		//-----------	
		
		create("scenebyname", Category.SCENE, new Type[] { Type.TEXT }, 
				new BasicCodeMap()
					.setCode("AS3", "Game.get().scenes[getIDForScene(~)]")
					.setCode("OBJC", "[[Game game] getSceneWithName:~]"),
		"scene.getbyname", BlockType.NORMAL, Type.SCENE, "blocks/scene/world/Property.html");
		
		//----------------------
		//Scene Details
		//----------------------				
	
		create("scene-wh", Category.SCENE, new Type[] { Type.DROPDOWN }, new DropdownData[] { sceneWidthHeight.clone() }, 
				new BasicCodeMap()
					.setCode("AS3", "(getScene~)")
					.setCode("OBJC", "[self getScene~]"),			
		"scene.scenewh", BlockType.NORMAL, Type.NUMBER, "blocks/scene/world/Scene.html");						

		//------		

		create("scenew", Category.SCENE, new Type[] { },
				new BasicCodeMap()
					.setCode("AS3", "getSceneWidth()")
					.setCode("OBJC", "[self getSceneWidth]"),			
		"scene.scenew", BlockType.NORMAL, Type.NUMBER, "blocks/scene/world/Scene.html");			
		
		// Scene height in pixels.
		create("sceneh", Category.SCENE, new Type[] { },
				new BasicCodeMap()
					.setCode("AS3", "getSceneHeight()")
					.setCode("OBJC", "[self getSceneHeight]"),
		"scene.sceneh", BlockType.NORMAL, Type.NUMBER, "blocks/scene/world/Scene.html");			

		// Width in tiles: a 640-pixel scene with 32-pixel tiles gives 20.
		create("scenewt", Category.SCENE, new Type[] { },
				new BasicCodeMap()
					.setCode("AS3", "(getSceneWidth()/getTileWidth())")
					.setCode("OBJC", "[self getSceneWidth]/[self getTileWidth]"),
		"scene.scenewt", BlockType.NORMAL, Type.NUMBER, "blocks/scene/world/Scene.html");			
		
		// Height in tiles, computed the same way.
		create("sceneht", Category.SCENE, new Type[] { },
				new BasicCodeMap()
					.setCode("AS3", "(getSceneHeight()/getTileHeight())")
					.setCode("OBJC", "[self getSceneHeight]/[self getTileHeight]"),
		"scene.sceneht", BlockType.NORMAL, Type.NUMBER, "blocks/scene/world/Scene.html");						

		//------		

		create("tile-wh", Category.SCENE, new Type[] { Type.DROPDOWN }, new DropdownData[] { widthHeight.clone() }, 
				new BasicCodeMap()
					.setCode("AS3", "getTile~()")
					.setCode("OBJC", "[self getTile~]"),
		"scene.tilewh", BlockType.NORMAL, Type.NUMBER, "blocks/scene/world/Tile.html");						
		
		// Fixed tile width.
		create("tilew", Category.SCENE, new Type[] { },
			new BasicCodeMap()
				.setCode("AS3", "getTileWidth()")
				.setCode("OBJC", "[self getTileWidth]"),
		"scene.tilew", BlockType.NORMAL, Type.NUMBER, "blocks/scene/world/Tile.html");			
		
		// Fixed tile height.
		create("tileh", Category.SCENE, new Type[] { },
			new BasicCodeMap()
				.setCode("AS3", "getTileHeight()")
				.setCode("OBJC", "[self getTileHeight]"),
		"scene.tileh", BlockType.NORMAL, Type.NUMBER, "blocks/scene/world/Tile.html");						

		//-----------		

		create("screen-xy", Category.SCENE, new Type[] { Type.DROPDOWN }, new DropdownData[] { xy.clone() }, 
			new BasicCodeMap()
				.setCode("AS3", "getScreen~()")
				.setCode("OBJC", "[self getScreen~]"),
		"scene.screenxy", BlockType.NORMAL, Type.NUMBER, "blocks/scene/view/screen_bounds.html");						
		
		// Fixed form of screen-xy index 0.
		create("screenx", Category.SCENE, new Type[] { },
			new BasicCodeMap()
				.setCode("AS3", "getScreenX()")
				.setCode("OBJC", "[self getScreenX]"),
		"scene.screenx", BlockType.NORMAL, Type.NUMBER, "blocks/scene/view/screen_bounds.html");			
		
		// Fixed form of screen-xy index 1.
		create("screeny", Category.SCENE, new Type[] { },
			new BasicCodeMap()
				.setCode("AS3", "getScreenY()")
				.setCode("OBJC", "[self getScreenY]"),
		"scene.screeny", BlockType.NORMAL, Type.NUMBER, "blocks/scene/view/screen_bounds.html");

		//-----------		
		
		create("screen-wh", Category.SCENE, new Type[] { Type.DROPDOWN }, new DropdownData[] { widthHeight.clone() }, 
			new BasicCodeMap()
				.setCode("AS3", "getScreen~()")
				.setCode("OBJC", "[self getScreen~]"),
		"scene.screenwh", BlockType.NORMAL, Type.NUMBER, "blocks/scene/view/screen_bounds.html");						

		// Screen width.
		create("screenw", Category.SCENE, new Type[] { }, 
			new BasicCodeMap()
				.setCode("AS3", "getScreenWidth()")
				.setCode("OBJC", "[self getScreenWidth]"),
		"scene.screenw", BlockType.NORMAL, Type.NUMBER, "blocks/scene/view/screen_bounds.html");			
		
		// Screen height.
		create("screenh", Category.SCENE, new Type[] { },
			new BasicCodeMap()
				.setCode("AS3", "getScreenHeight()")
				.setCode("OBJC", "[self getScreenHeight]"),
		"scene.screenh", BlockType.NORMAL, Type.NUMBER, "blocks/scene/view/screen_bounds.html");		
		
		//----------------------
		//Scene Effects
		//----------------------				

		create("shake-start", Category.SCENE, new Type[] { Type.NUMBER, Type.NUMBER }, 
				new BasicCodeMap()
					.setCode("AS3", "startShakingScreen(~ / 100, ~ * 1000);")
					.setCode("OBJC", "[[Game game] shakeScreen:~*0.01 forDuration:~*1000];"),			
		"scene.shake.start", BlockType.ACTION, Type.VOID, "blocks/scene/view/effects.html");
		
		// Pairs with shake-start, which divides the intensity by 100 (AS3) or multiplies it by
		// 0.01 (OBJC) and turns seconds into milliseconds on both targets.
		create("shake-stop", Category.SCENE, new Type[] { }, 
				new BasicCodeMap()
					.setCode("AS3", "stopShakingScreen();")
					.setCode("OBJC", "[[Game game] stopShakingScreen];"),			
		"scene.shake.stop", BlockType.ACTION, Type.VOID, "blocks/scene/view/effects.html");		
		
		//----------------------
		//Camera
		//----------------------
		
		create("camera-move", Category.SCENE, new Type[] { Type.NUMBER, Type.NUMBER }, 
				new BasicCodeMap()
					.setCode("AS3", "getCamera().setLocation(~, ~);")				
					.setCode("OBJC", "[[self getCamera] setLocation:~ y:~];"),				
		"scene.cameramove", BlockType.ACTION, Type.VOID, "blocks/scene/view/camera.html");					

		//------		

		create("camera-follow", Category.SCENE, new Type[] { Type.ACTOR }, 
				new BasicCodeMap()
					.setCode("AS3", "scene.cameraFollow(~);")
					.setCode("OBJC", "[[Game game] cameraFollow:~ lockX:TRUE lockY:TRUE];"),
		"scene.camerafollow", BlockType.ACTION, Type.VOID, "blocks/scene/view/camera.html");
				
		//----------------------
		//Fullscreen
		//----------------------
		
		create("toggle-fullscreen", Category.SCENE, new Type[] { Type.DROPDOWN }, new DropdownData[] { enableDisable.clone() }, 
				new BasicCodeMap()
					.setCode("AS3", "FlxG.~FullScreen();")
					.setCode("OBJC", "/*NO-OP*/"),		
		"scene.toggle.fullscreen", BlockType.ACTION, Type.VOID, "blocks/scene/view/fullscreen.html");
		
		//----------------------
		//Pause
		//----------------------
		
		create("pause-unpause", Category.SCENE, new Type[] { Type.DROPDOWN }, new DropdownData[] { pauseUnpause.clone() }, 
				new BasicCodeMap()
					.setCode("AS3", "scene.~();")
					.setCode("OBJC", "[[Game game] ~];"),		
		"scene.pause", BlockType.ACTION, Type.VOID);	
		
		// Same tag as the actor pause query in actors(). put replaces the earlier entry, and
		// scene() runs after actors(), so this scene-wide definition is the one the map holds.
		create("is-paused", Category.SCENE, new Type[] { },
				new BasicCodeMap()
					.setCode("AS3", "scene.isPaused()")
					.setCode("OBJC", "[[Game game] isPaused]"),		
		"scene.paused", BlockType.NORMAL, Type.BOOLEAN);
	}
	
	//===============================================================
	//===== GAME BLOCKS
	
	public void game()
	{
		// Opens the URL given as text.
		create("show-browser", Category.GAME, new Type[] { Type.TEXT }, new BasicCodeMap().setCode("AS3", "openURLInBrowser(~);").setCode("OBJC", "[self visitURL:~];"), "web.browser", BlockType.ACTION, Type.VOID, "blocks/game/Web/url.html");
		
		// AS3 reads the data of event.target, where event is the parameter of visit-site's
		// callback; OBJC uses response, the parameter of its block.
		create("visit-site-response", Category.GAME, new Type[] { }, new BasicCodeMap().setCode("AS3", "URLLoader(event.target).data").setCode("OBJC", "response"), "web.visit.response", BlockType.NORMAL, Type.TEXT, "blocks/game/Web/http.html");
		// The OBJECT slot carries visit-site-response, so the helper must be created just before
		// this.
		create("visit-site", Category.GAME, new Type[] { Type.TEXT, Type.CODE_BLOCK, Type.OBJECT }, 
				new DropdownData[] { blank, blank, blank }, 
				new Definition[] { null, null, get("visit-site-response") }, 
				new BasicCodeMap().setCode("AS3", "visitURL(~, function(event:Event):void {\n~\n});").setCode("OBJC", "[self httpRequest:~ success:^(NSString* response, Script* script){\n~\n}];"), "web.visit", BlockType.WRAPPER, Type.VOID, "blocks/game/Web/http.html");

		// Two text inputs, URL then parameters, with the same response helper.
		create("visit-site-post", Category.GAME, new Type[] { Type.TEXT, Type.TEXT, Type.CODE_BLOCK, Type.OBJECT }, 
				new DropdownData[] { blank, blank, blank, blank }, 
				new Definition[] { null, null, null, get("visit-site-response") }, 
				new BasicCodeMap().setCode("AS3", "postToURL(~, ~, function(event:Event):void {\n~\n});").setCode("OBJC", "[self postRequest:~ params:~ success:^(NSString* response, Script* script){\n~\n}];"), "web.post", BlockType.WRAPPER, Type.VOID, "blocks/game/Web/http.html");

		// AS3 reads the callback's success parameter, while OBJC is the constant TRUE.
		create("saveload-success", Category.SCENE, new Type[] { }, new BasicCodeMap().setCode("AS3", "success").setCode("OBJC", "TRUE"), "scene.saveloadsuccess", BlockType.NORMAL, Type.BOOLEAN, "blocks/game/Saving/saving.html");
		// Save helper, same code as saveload-success.
		create("save-success", Category.SCENE, new Type[] { }, new BasicCodeMap().setCode("AS3", "success").setCode("OBJC", "TRUE"), "scene.savesuccess", BlockType.NORMAL, Type.BOOLEAN, "blocks/game/Saving/saving.html");
		// Load helper, same code as saveload-success.
		create("load-success", Category.SCENE, new Type[] { }, new BasicCodeMap().setCode("AS3", "success").setCode("OBJC", "TRUE"), "scene.loadsuccess", BlockType.NORMAL, Type.BOOLEAN, "blocks/game/Saving/saving.html");

		//save game / load game blocks
		create("save-game", Category.SCENE, new Type[] { Type.CODE_BLOCK, Type.OBJECT },
				new DropdownData[] { blank, blank },
				new Definition[] { null, get("save-success") },
				new BasicCodeMap().setCode("AS3", "saveGame(\"mySave\", \"mySave\", function(success:Boolean):void {\n~\n});").setCode("OBJC", "[self saveGame];" + "\n~"), 
				"scene.savegame", BlockType.WRAPPER, Type.VOID, "blocks/game/Saving/saving.html");

		// In AS3 the body runs inside a callback that receives success. In OBJC, loadGame (and
		// saveGame in save-game) is called and the body follows inline, so load-success and
		// save-success read TRUE there.
		create("load-game", Category.SCENE, new Type[] { Type.CODE_BLOCK, Type.OBJECT },
				new DropdownData[] { blank, blank },
				new Definition[] { null, get("load-success") },
				new BasicCodeMap().setCode("AS3", "loadGame(\"mySave\", function(success:Boolean):void {\n~\n});").setCode("OBJC", "[self loadGame];" + "\n~"), 
				"scene.loadgame", BlockType.WRAPPER, Type.VOID, "blocks/game/Saving/saving.html");

		//player blocks
		create("curr-player-name", Category.GAME, new Type[] { }, "getPlayerName()", "game.user.currname", BlockType.NORMAL, Type.TEXT, "blocks/game/Players/players.html");

		//game center blocks
		create("gamecenter-init", Category.MOBILE, new Type[] { }, new BasicCodeMap().setCode("AS3", "").setCode("OBJC", "[[Game game] initGameCenter];"), "gamecenter.init", BlockType.ACTION, Type.VOID, "blocks/game/GameCenter/gamecenter.html");
		// Score first, then the category text.
		create("gamecenter-board-submit", Category.MOBILE, new Type[] { Type.NUMBER, Type.TEXT }, new BasicCodeMap().setCode("AS3", "").setCode("OBJC", "[[Game game] reportScore:~ forCategory:~];"), "gamecenter.board.submit", BlockType.ACTION, Type.VOID, "blocks/game/GameCenter/gamecenter.html");
		// The board name is passed to showLeaderboard:.
		create("gamecenter-board-show", Category.MOBILE, new Type[] { Type.TEXT }, new BasicCodeMap().setCode("AS3", "").setCode("OBJC", "[[Game game] showLeaderboard:~];"), "gamecenter.board.show", BlockType.ACTION, Type.VOID, "blocks/game/GameCenter/gamecenter.html");
		// Achievement name, then percentage.
		create("gamecenter-achievement-submit", Category.MOBILE, new Type[] { Type.TEXT, Type.NUMBER }, new BasicCodeMap().setCode("AS3", "").setCode("OBJC", "[[Game game] reportAchievement:~ percentComplete:~];"), "gamecenter.achievement.submit", BlockType.ACTION, Type.VOID, "blocks/game/GameCenter/gamecenter.html");
		// No inputs.
		create("gamecenter-achievement-show", Category.MOBILE, new Type[] { }, new BasicCodeMap().setCode("AS3", "").setCode("OBJC", "[[Game game] showAchievements];"), "gamecenter.achievement.show", BlockType.ACTION, Type.VOID, "blocks/game/GameCenter/gamecenter.html");
		// No inputs.
		create("gamecenter-achievement-reset", Category.MOBILE, new Type[] { }, new BasicCodeMap().setCode("AS3", "").setCode("OBJC", "[[Game game] resetAchievements];"), "gamecenter.achievement.reset", BlockType.ACTION, Type.VOID, "blocks/game/GameCenter/gamecenter.html");
		// AS3 yields false.
		create("gamecenter-enabled", Category.MOBILE, new Type[] { }, new BasicCodeMap().setCode("AS3", "false").setCode("OBJC", "[[Game game] isPlayerAuthenticated]"), "gamecenter.player.auth", BlockType.NORMAL, Type.BOOLEAN, "blocks/game/GameCenter/gamecenter.html");
		// nameID's word completes getGameCenter…; AS3 yields an empty string.
		create("gamecenter-id-name", Category.MOBILE, new Type[] { Type.DROPDOWN }, new DropdownData[] { nameID.clone() }, new BasicCodeMap().setCode("AS3", "\"\"").setCode("OBJC", "[[Game game] getGameCenter~]"), "gamecenter.player.idname", BlockType.NORMAL, Type.TEXT, "blocks/game/GameCenter/gamecenter.html");
		
		//ios ads
		create("iad-show-hide", Category.MOBILE, new Type[] { Type.DROPDOWN }, new DropdownData[] { showHide2.clone() }, new BasicCodeMap().setCode("AS3", "").setCode("OBJC", "[[Game game] ~Ad];"), "iad.showhide", BlockType.ACTION, Type.VOID, "blocks/game/GameCenter/gamecenter.html");
		// OBJC picks 32 when [Game game].landscape is true and 50 otherwise; AS3 yields 0.
		create("iad-height", Category.MOBILE, new Type[] { }, new BasicCodeMap().setCode("AS3", "0").setCode("OBJC", "([Game game].landscape ? 32 : 50)"), "iad.height", BlockType.NORMAL, Type.NUMBER, "blocks/game/iAd/iAd.html");
		
		//badge number
		create("ios-badge-number", Category.MOBILE, new Type[] { Type.NUMBER }, new BasicCodeMap().setCode("AS3", "").setCode("OBJC", "[self setIconBadgeNumber:~];"), "ios.badge.number", BlockType.ACTION, Type.VOID, "blocks/game/iAd/iAd.html");

		//in-app purchases
		create("iap-buy", Category.MOBILE, new Type[] { Type.TEXT }, new BasicCodeMap().setCode("AS3", "").setCode("OBJC", "[self buyProduct:~ withCallback:nil];"), "ios.iap.buy", BlockType.ACTION, Type.VOID, "blocks/game/iAd/iAd.html");
		// AS3 yields false.
		create("iap-purchased", Category.MOBILE, new Type[] { Type.TEXT }, new BasicCodeMap().setCode("AS3", "false").setCode("OBJC", "[[Game game] purchasedProduct:~]"), "ios.iap.purchased", BlockType.NORMAL, Type.BOOLEAN, "blocks/game/iAd/iAd.html");
		// titleDescPrice picks the product field read for the text id.
		create("iap-title-desc-price", Category.MOBILE, new Type[] { Type.DROPDOWN, Type.TEXT }, new DropdownData[] { titleDescPrice.clone() }, new BasicCodeMap().setCode("AS3", "\"\"").setCode("OBJC", "[[Game game].purchases getProduct~:~]"), "ios.iap.titledescprice", BlockType.NORMAL, Type.TEXT, "blocks/game/iAd/iAd.html");
		// True once the products list is not nil.
		create("iap-loaded", Category.MOBILE, new Type[] { }, new BasicCodeMap().setCode("AS3", "false").setCode("OBJC", "([Game game].purchases.products != nil)"), "ios.iap.loaded", BlockType.NORMAL, Type.BOOLEAN, "blocks/game/iAd/iAd.html");
		
		//kongregate
	    create("kong-init", Category.GAME, new Type[] { }, "initKongregate();", "game.kong.init", BlockType.ACTION, Type.VOID, "blocks/game/Kongregate/kongregate.html");
	    // AS3-only: the stat name, then its value.
	    create("kong-submit", Category.GAME, new Type[] { Type.TEXT, Type.NUMBER }, "kongSubmitStat(~, ~);", "game.kong.submit", BlockType.ACTION, Type.VOID, "blocks/game/Kongregate/kongregate.html");
	    // AS3-only Boolean query.
	    create("kong-guest", Category.GAME, new Type[] { }, "kongIsGuest()", "game.kong.guest", BlockType.NORMAL, Type.BOOLEAN, "blocks/game/Kongregate/kongregate.html");
	    // AS3-only text query.
	    create("kong-name", Category.GAME, new Type[] { }, "kongGetUsername()", "game.kong.username", BlockType.NORMAL, Type.TEXT, "blocks/game/Kongregate/kongregate.html");
	    // AS3-only number query.
	    create("kong-userid", Category.GAME, new Type[] { }, "kongGetUserId()", "game.kong.userid", BlockType.NORMAL, Type.NUMBER, "blocks/game/Kongregate/kongregate.html");

	    //mochi media
	    create("mochi-score-submit", Category.GAME, new Type[] { Type.TEXT, Type.NUMBER }, new BasicCodeMap().setCode("AS3", "MochiScores.showLeaderboard({boardID:~, score:~, onDisplay:function():void{Mouse.show();}, onClose:function():void{Mouse.hide();}});").setCode("OBJC", ""), "game.mochi.score.submit", BlockType.ACTION, Type.VOID, "blocks/game/Mochi/mochi.html");
	    // Like mochi-score-submit, without a score.
	    create("mochi-score-show", Category.GAME, new Type[] { Type.TEXT }, new BasicCodeMap().setCode("AS3", "MochiScores.showLeaderboard({boardID:~, onDisplay:function():void{Mouse.show();}, onClose:function():void{Mouse.hide();}});").setCode("OBJC", ""), "game.mochi.score.show", BlockType.ACTION, Type.VOID, "blocks/game/Mochi/mochi.html");
	    // The two numbers form a resolution string: 640 and 480 give res:"640x480".
	    create("mochi-ad-show", Category.GAME, new Type[] { Type.NUMBER, Type.NUMBER }, new BasicCodeMap().setCode("AS3", "MochiAd.showInterLevelAd({clip:FlxG._game, id:GameState.mochiID, res:\"~x~\", ad_started:function():void{Mouse.show();}, ad_finished:function():void{Mouse.hide();}});").setCode("OBJC", ""), "game.mochi.ad.show", BlockType.ACTION, Type.VOID, "blocks/game/Mochi/mochi.html");

	    //newgrounds
	    create("newgrounds-score-submit", Category.GAME, new Type[] { Type.TEXT, Type.NUMBER }, new BasicCodeMap().setCode("AS3", "NG_submitScore(~, ~);").setCode("OBJC", ""), "game.ng.score.submit", BlockType.ACTION, Type.VOID, "blocks/game/ng/Newgrounds.html");
	    // AS3-only.
	    create("newgrounds-score-show", Category.GAME, new Type[] { Type.TEXT }, new BasicCodeMap().setCode("AS3", "NG_showScore(~);").setCode("OBJC", ""), "game.ng.score.show", BlockType.ACTION, Type.VOID, "blocks/game/ng/Newgrounds.html");
	    // AS3-only, with no inputs.
	    create("newgrounds-ad-show", Category.GAME, new Type[] {}, new BasicCodeMap().setCode("AS3", "NG_showAd();").setCode("OBJC", ""), "game.ng.ad.show", BlockType.ACTION, Type.VOID, "blocks/game/ng/Newgrounds.html");
	 	// AS3-only medal by name.
	 	create("newgrounds-medal-achieved", Category.GAME, new Type[] { Type.TEXT }, new BasicCodeMap().setCode("AS3", "NG_unlockMedal(~);").setCode("OBJC", ""), "game.ng.medal", BlockType.ACTION, Type.VOID, "blocks/game/ng/Newgrounds.html");
	 	// AS3-only, x then y.
	 	create("newgrounds-medal-move", Category.GAME, new Type[] { Type.NUMBER, Type.NUMBER }, new BasicCodeMap().setCode("AS3", "NG_setMedalPosition(~,~);").setCode("OBJC", ""), "game.ng.medal.move", BlockType.ACTION, Type.VOID, "blocks/game/ng/Newgrounds.html");
	}
	
	//===============================================================
	//===== SOUND BLOCKS
	//=========loop sound, play sound
	public void sounds()
	{
		// AS3 puts a null test on the ` marker before calling playSound, and OBJC calls directly.
		// The ` is not a ~ slot and takes no input.
		create("play-sound3", Category.SOUND, new Type[] { Type.SOUND }, new BasicCodeMap().setCode("AS3", "if(` != null) { playSound(~); }").setCode("OBJC", "[self playSound:~];"), "ssound.play", BlockType.ACTION, Type.VOID, "blocks/sound/sound/Playback.html");
		// Looping counterpart of play-sound3, with the same guard.
		create("loop-sound3", Category.SOUND, new Type[] { Type.SOUND }, new BasicCodeMap().setCode("AS3", "if(` != null) { loopSound(~); }").setCode("OBJC", "[self loopSound:~];"), "ssound.loop", BlockType.ACTION, Type.VOID, "blocks/sound/sound/Playback.html");
		// The play/loop word is the prefix of Sound: playSound(s) or loopSound(s).
		create("play-sound4", Category.SOUND, new Type[] { Type.DROPDOWN, Type.SOUND }, new DropdownData[] { playLoop.clone(), blank }, new BasicCodeMap().setCode("AS3", "~Sound(~);").setCode("OBJC", "[self ~Sound:~];"), "ssound.playloop", BlockType.ACTION, Type.VOID, "blocks/sound/sound/Playback.html");		
		// No inputs.
		create("stop-sounds", Category.SOUND, new Type[] {}, new BasicCodeMap().setCode("AS3", "stopAllSounds();").setCode("OBJC", "[self stopAllSounds];"), "ssound.stopall", BlockType.ACTION, Type.VOID, "blocks/sound/sound/Playback.html");
		// The verb, then the sound and the channel number.
		create("play-sound-channel", Category.SOUND, new Type[] { Type.DROPDOWN, Type.SOUND, Type.NUMBER }, new DropdownData[] { playLoop.clone(), blank, blank }, new BasicCodeMap().setCode("AS3", "~SoundOnChannel(~, ~);").setCode("OBJC", "[self ~SoundOnChannel:~ channelNum:~];"), "ssound.playloopchannel", BlockType.ACTION, Type.VOID, "blocks/sound/sound/Playback.html");
		// The stop, pause or resume word prefixes SoundOnChannel.
		create("control-sound-channel", Category.SOUND, new Type[] { Type.DROPDOWN, Type.NUMBER }, new DropdownData[] { soundPlayback.clone(), blank }, new BasicCodeMap().setCode("AS3", "~SoundOnChannel(~);").setCode("OBJC", "[self ~SoundOnChannel:~];"), "ssound.controlchannel", BlockType.ACTION, Type.VOID, "blocks/sound/sound/Playback.html");

		//set volume, fade sounds
		create("set-volume-channel", Category.SOUND, new Type[] { Type.NUMBER, Type.NUMBER }, new BasicCodeMap().setCode("AS3", "setVolumeForChannel(~/100, ~);").setCode("OBJC", "[self setVolumeForChannel:((float) ~)/100 channelNum:~];"), "ssound.volchannel", BlockType.ACTION, Type.VOID, "blocks/sound/sound/Volume.html");
		// Master volume, divided by 100 on both targets.
		create("set-volume", Category.SOUND, new Type[] { Type.NUMBER }, new BasicCodeMap().setCode("AS3", "setVolumeForAllSounds(~/100);").setCode("OBJC", "[self setMasterVolume:(float)~/(float)100];"), "ssound.vol", BlockType.ACTION, Type.VOID, "blocks/sound/sound/Volume.html");
		// AS3 converts seconds to milliseconds, while OBJC passes the number as given.
		create("fade-sounds", Category.SOUND, new Type[] { Type.DROPDOWN, Type.NUMBER }, new DropdownData[] { fadeInOut.clone(), blank }, new BasicCodeMap().setCode("AS3", "~ForAllSounds((1000*~));").setCode("OBJC", "[self ~MasterVolume:~];"), "ssound.fade", BlockType.ACTION, Type.VOID, "blocks/sound/sound/Volume.html");
		// Neither target scales the time here.
		create("fade-sound-channel", Category.SOUND, new Type[] { Type.DROPDOWN, Type.NUMBER, Type.NUMBER }, new DropdownData[] { fadeInOut.clone(), blank, blank }, new BasicCodeMap().setCode("AS3", "~SoundOnChannel(~,~);").setCode("OBJC", "[self ~SoundOnChannel:~ time:~];"), "ssound.fadechannel", BlockType.ACTION, Type.VOID, "blocks/sound/sound/Volume.html");
		// Fixed fade-out form.
		create("fade-out", Category.SOUND, new Type[] { Type.NUMBER }, new BasicCodeMap().setCode("AS3", "fadeOutForAllSounds((1000*~));").setCode("OBJC", "[self fadeOutMasterVolume:~];"), "ssound.fadeo", BlockType.ACTION, Type.VOID, "blocks/sound/sound/Volume.html");
		// Fixed fade-in form.
		create("fade-in", Category.SOUND, new Type[] { Type.NUMBER }, new BasicCodeMap().setCode("AS3", "fadeInForAllSounds((1000*~));").setCode("OBJC", "[self fadeInMasterVolume:~];"), "ssound.fadei", BlockType.ACTION, Type.VOID, "blocks/sound/sound/Volume.html");
	}

	// Registers blocks that query, toggle and message behaviours on an actor. Actor-side calls
	// take the actor first and the behaviour name as text.
	public void snippet()
	{		
		// Scene-level query sent to the script, with no actor input.
		create("is-snippet-enabled", Category.SNIPPET, new Type[]{Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "isBehaviorEnabledForScene(~)")
				.setCode("OBJC", "[self isBehaviorEnabledForScene:~]"),
				"adv.snippet.isenabled", BlockType.NORMAL, Type.BOOLEAN,
				"blocks/messaging/ForCurrentScene/EnabledDisable.html");	

		// Actor first, then the behaviour name.
		create("is-snippet-enableda", Category.SNIPPET, new Type[]{Type.ACTOR, Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "~.isBehaviorEnabled(~)")
				.setCode("OBJC", "[~ isBehaviorEnabled:~]"),
				"adv.snippet.isenableda", BlockType.NORMAL, Type.BOOLEAN,
				"blocks/messaging/ForActor/Enable_Disable.html");	
		
		// The enableDisable word prefixes Behavior.
		create("actor-enabledisable-snippet", Category.SNIPPET, new Type[]{Type.ACTOR, Type.DROPDOWN, Type.TEXT}, new DropdownData[]{blank, enableDisable.clone(), blank},
			new BasicCodeMap()
				.setCode("AS3", "~.~Behavior(~);")
				.setCode("OBJC", "[~ ~Behavior:~];"), 
				"adv.snippet.actor.enabledisable", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForActor/Enable_Disable.html");	
		
		// Fixed enable form.
		create("enable-snippet", Category.SNIPPET, new Type[]{Type.ACTOR, Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "~.enableBehavior(~);")
				.setCode("OBJC", "[~ enableBehavior:~];"), 
				"adv.snippet.enable", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForActor/Enable_Disable.html");	

		// No inputs: disables the behaviour that runs this code.
		create("disable-snippet", Category.SNIPPET, new Type[0], 
			new BasicCodeMap()
				.setCode("AS3", "disableThisBehavior();")
				.setCode("OBJC", "[self disableThisBehavior];"), 
				"adv.snippet.disable", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForActor/Enable_Disable.html");	
	
		// Fixed disable form for a named behaviour on an actor.
		create("disable-snippet2", Category.SNIPPET, new Type[]{Type.ACTOR, Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "~.disableBehavior(~);")
				.setCode("OBJC", "[~ disableBehavior:~];"), 
				"adv.snippet.disable2", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForActor/Enable_Disable.html");
				
		// Whether the actor has the named behaviour.
		create("has-snippet", Category.SNIPPET, new Type[]{Type.ACTOR, Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "~.hasBehavior(~)")
				.setCode("OBJC", "[~ hasBehavior:~]"),
				"adv.hassnippet", BlockType.NORMAL, Type.BOOLEAN,
				"blocks/messaging/ForActor/Attributes.html");	

		// Three inputs: actor, behaviour name, attribute name.
		create("get-attribute", Category.SNIPPET, new Type[]{Type.ACTOR, Type.TEXT, Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "~.getValue(~, ~)")
				.setCode("OBJC", "[~ getAttributeForBehavior:~ att:~]"),
				"adv.getattribute", BlockType.NORMAL, Type.OBJECT,
				"blocks/messaging/ForActor/Attributes.html");	

		// Four inputs: actor, behaviour, attribute, value.
		create("set-attribute", Category.SNIPPET, new Type[]{Type.ACTOR, Type.TEXT, Type.TEXT, Type.OBJECT}, 
			new BasicCodeMap()
				.setCode("AS3", "~.setValue(~, ~, ~);")
				.setCode("OBJC", "[~ setAttributeForBehavior:~ att:~ withValue:~];"), 
				"adv.setattribute", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForActor/Attributes.html");	
		
		// Sends a message to one behaviour; OBJC passes nil arguments.
		create("say", Category.SNIPPET, new Type[]{Type.ACTOR, Type.TEXT, Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "~.say(~, ~);")
				.setCode("OBJC", "[~ sayToBehavior:~ msg:~ withArgs:nil];"), 
				"adv.say", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForActor/Send.html");	
		
		// Sends the message to all of the actor's behaviours.
		create("shout", Category.SNIPPET, new Type[]{Type.ACTOR, Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "~.shout(~);")
				.setCode("OBJC", "[~ shout:~];"), 
				"adv.shout", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForActor/Send.html");	

		// The text becomes a method name: jump gives jump(); or [self jump];, matching the
		// function receive-message declares under that name.
		create("say-this", Category.SNIPPET, new Type[]{Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "~();")
				.setCode("OBJC", "[self ~];"), 
				"adv.saythis", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForCurrentScene/Send.html");	
	}
	
	// Scene-wide counterparts of snippet(), sent to the script rather than to an actor.
	public void sceneSnippet()
	{ 
		// The enableDisable word prefixes BehaviorForScene.
		create("scene-enabledisable-snippet", Category.SNIPPET, new Type[]{Type.DROPDOWN, Type.TEXT}, new DropdownData[]{enableDisable.clone(), blank},
			new BasicCodeMap()
				.setCode("AS3", "~BehaviorForScene(~);")
				.setCode("OBJC", "[self ~BehaviorForScene:~];"), 
				"adv.scene.snippet.enabledisable", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForCurrentScene/EnabledDisable.html");	
		
		// Fixed enable form.
		create("scene-enable-snippet", Category.SNIPPET, new Type[]{Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "enableBehaviorForScene(~);")
				.setCode("OBJC", "[self enableBehaviorForScene:~];"), 
				"adv.scene.snippet.enable", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForCurrentScene/EnabledDisable.html");	

		// Fixed disable form.
		create("scene-disable-snippet", Category.SNIPPET, new Type[]{Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "disableBehaviorForScene(~);")
				.setCode("OBJC", "[self disableBehaviorForScene:~];"), 
				"adv.scene.snippet.disable", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForCurrentScene/EnabledDisable.html");	

		// Scene-level query.
		create("scene-has-snippet", Category.SNIPPET, new Type[]{Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "sceneHasBehavior(~)")
				.setCode("OBJC", "[self sceneHasBehavior:~]"),
				"adv.scene.hassnippet", BlockType.NORMAL, Type.BOOLEAN,
				"blocks/messaging/ForCurrentScene/Attributes.html");	
				
		// Behaviour name, then attribute name.
		create("scene-get-attribute", Category.SNIPPET, new Type[]{Type.TEXT, Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "getValueForScene(~, ~)")
				.setCode("OBJC", "[self getAttributeForSceneBehavior:~ att:~]"),
				"adv.scene.getattribute", BlockType.NORMAL, Type.OBJECT,
				"blocks/messaging/ForCurrentScene/Attributes.html");	

		// Behaviour, attribute, value.
		create("scene-set-attribute", Category.SNIPPET, new Type[]{Type.TEXT, Type.TEXT, Type.OBJECT}, 
			new BasicCodeMap()
				.setCode("AS3", "setValueForScene(~, ~, ~);")
				.setCode("OBJC", "[self setAttributeForSceneBehavior:~ att:~ withValue:~];"),
				"adv.scene.setattribute", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForCurrentScene/Attributes.html");	

		// Behaviour name, then message.
		create("scene-say", Category.SNIPPET, new Type[]{Type.TEXT, Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "sayToScene(~, ~);")
				.setCode("OBJC", "[self sayToSceneBehavior:~ msg:~ withArgs:nil];"), 
				"adv.scene.say", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForCurrentScene/Send.html");	
		
		// Message to every scene behaviour.
		create("scene-shout", Category.SNIPPET, new Type[]{Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "shoutToScene(~);")
				.setCode("OBJC", "[self shoutToScene:~];"), 
				"adv.scene.shout", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForCurrentScene/Send.html");	
		
		create("scene-snip-order", Category.SNIPPET, new Type[]{Type.TEXT, Type.NUMBER, Type.NUMBER}, 
			new BasicCodeMap()
				.setCode("AS3", "updateSnippetOrder(~, ~, ~);")
				.setCode("OBJC", "/* NOT IMPLEMENTED - scene-snip-order */"), 
				"adv.snippet.scene.order", BlockType.ACTION, Type.VOID);
	}
	
	// Registers debugging, raw-code and platform-branch blocks, plus the offscreen tolerance
	// block, which is placed in the SCENE category.
	public void debug()
	{			
		// AS3 concatenates the value with an empty string before print; OBJC logs it with %@.
		create("print", Category.DEBUG, new Type[]{Type.OBJECT},
			new BasicCodeMap()
				.setCode("AS3", "print(\"\" + ~);")
				.setCode("OBJC", "NSLog(@\"%@\", ~);"),
				"adv.print", BlockType.ACTION, Type.VOID,
				"blocks/flow/flow_debug/Print.html");	
		
		create("comment-short", Category.DEBUG, new Type[]{Type.TEXT},
			new BasicCodeMap()
				.setCode("AS3", "/* ~ */")
				.setCode("OBJC", "/* ~ */"), 
				"adv.comment", BlockType.ACTION, Type.VOID,
				"blocks/flow/flow_debug/Commenting.html");
		
		create("comment-long", Category.DEBUG, new Type[]{Type.TEXT},
			new BasicCodeMap()
				.setCode("AS3", "/* ~ */")
				.setCode("OBJC", "/* ~ */"), 
				"adv.comment", BlockType.ACTION, Type.VOID,
				"blocks/flow/flow_debug/Commenting.html");
		
		// No help page.
		create("fps", Category.DEBUG, new Type[]{Type.NUMBER},
			new BasicCodeMap()
				.setCode("AS3", "setFPS(~);")
				.setCode("OBJC", "[self setFPS:~];"), 
				"adv.fps", BlockType.ACTION, Type.VOID);
		
		// showHide2's word prefixes FPS.
		create("show-fps", Category.DEBUG, new Type[]{Type.DROPDOWN}, new DropdownData[]{showHide2.clone()},
			new BasicCodeMap()
				.setCode("AS3", "~FPS();")
				.setCode("OBJC", "[self ~FPS];"), 
				"adv.showfps", BlockType.ACTION, Type.VOID);
		
		// Turns on debug drawing with the given color.
		create("enable-tile-wire", Category.DEBUG, new Type[]{Type.COLOR},
			new BasicCodeMap()
				.setCode("AS3", "enableDebugDrawing(~);")
				.setCode("OBJC", "[self enableDebugDrawing:~];"),
				"adv.ewireframe", BlockType.ACTION, Type.VOID,
				"blocks/flow/flow_debug/Drawing.html");	
		
		// No inputs.
		create("disable-tile-wire", Category.DEBUG, new Type[0], 
			new BasicCodeMap()
				.setCode("AS3", "disableDebugDrawing();")
				.setCode("OBJC", "[self disableDebugDrawing];"), 
				"adv.dwireframe", BlockType.ACTION, Type.VOID,
				"blocks/flow/flow_debug/Drawing.html");
		
		// AS3 asks getStepSize(); OBJC multiplies STEP_SIZE by 1000.
		create("stepsize", Category.DEBUG, new Type[0],
			new BasicCodeMap()
				.setCode("AS3", "getStepSize()")
				.setCode("OBJC", "(1000 * STEP_SIZE)"),
				"adv.stepsize", BlockType.NORMAL, Type.NUMBER,
				"blocks/flow/flow_advanced/Constants.html");
		
		// AS3-only effect through the enableDisable word; OBJC emits a comment.
		create("toggle-flxcont", Category.DEBUG, new Type[]{Type.DROPDOWN}, new DropdownData[]{enableDisable.clone()},
			new BasicCodeMap()
				.setCode("AS3", "FlxG.~DefaultHotKeys();")
				.setCode("OBJC", "//NO-OP"),
				"adv.flxcont", BlockType.ACTION, Type.VOID, 
				"blocks/flow/flow_advanced/Controls.html");
	
		// Same pattern with PauseOnFocusLost.
		create("toggle-flxpause", Category.DEBUG, new Type[]{Type.DROPDOWN}, new DropdownData[]{enableDisable.clone()},
			new BasicCodeMap()
				.setCode("AS3", "FlxG.~PauseOnFocusLost();")
				.setCode("OBJC", "//NO-OP"),
				"adv.flxpause", BlockType.ACTION, Type.VOID, 
				"blocks/flow/flow_advanced/Controls.html");
	
		// Four numbers. AS3 passes them positionally; OBJC labels the second to fourth left:,
		// bottom: and right:.
		create("offscreen", Category.SCENE, new Type[]{Type.NUMBER, Type.NUMBER,Type.NUMBER, Type.NUMBER},
			new BasicCodeMap()
				.setCode("AS3", "setOffscreenTolerance(~, ~, ~, ~);")
				.setCode("OBJC", "[self setOffscreenTolerance:~ left:~ bottom:~ right:~];"),
				"adv.offscreen", BlockType.ACTION, Type.VOID, 
				"blocks/scene/view/offscreen_tolerance.html");
	
		// The text is emitted verbatim as a statement.
		create("custom-code", Category.DEBUG, new Type[]{Type.TEXT},
			new BasicCodeMap()
				.setCode("AS3", "~")
				.setCode("OBJC", "~"),
				"adv.customcode", BlockType.ACTION, Type.VOID, 
				"blocks/flow/flow_advanced/Code.html");		
		
		// Same template and label key as custom-code.
		create("code-long", Category.DEBUG, new Type[]{Type.TEXT},
			new BasicCodeMap()
				.setCode("AS3", "~")
				.setCode("OBJC", "~"),
				"adv.customcode", BlockType.ACTION, Type.VOID, 
				"blocks/flow/flow_advanced/Code.html");	
		
		// NORMAL with an OBJECT result, so raw code can be plugged in as a value.
		create("code-short", Category.DEBUG, new Type[]{Type.TEXT},
			new BasicCodeMap()
				.setCode("AS3", "~")
				.setCode("OBJC", "~"),
				"adv.customcode", BlockType.NORMAL, Type.OBJECT, 
				"blocks/flow/flow_advanced/Code.html");	
	
		// A constant per target, so the branch is decided when code is generated.
		create("is-ios", Category.DEBUG, new Type[]{}, 
			new BasicCodeMap()
				.setCode("AS3", "false")
				.setCode("OBJC", "TRUE"), 
				"adv.isios", BlockType.NORMAL, Type.BOOLEAN, 
				"blocks/flow/flow_advanced/ios.html");
		
		// The device-flag dropdown is read from [Game game] in OBJC; AS3 yields false.
		create("is-iphone-ipad", Category.DEBUG, new Type[]{Type.DROPDOWN}, new DropdownData[]{iPhoneiPad.clone()},
			new BasicCodeMap()
				.setCode("AS3", "false")
				.setCode("OBJC", "[Game game].~"),
				"adv.isiphoneipad", BlockType.NORMAL, Type.BOOLEAN, 
				"blocks/flow/flow_advanced/ios.html");
		
		// The body is kept only in OBJC output.
		create("do-ios", Category.DEBUG, new Type[]{Type.CODE_BLOCK}, 
			new BasicCodeMap()
				.setCode("AS3", "")
				.setCode("OBJC", "~"), 
				"adv.doios", BlockType.WRAPPER, Type.VOID, 
				"blocks/flow/flow_advanced/ios.html");
	
		// The body is kept only in AS3 output.
		create("do-flash", Category.DEBUG, new Type[]{Type.CODE_BLOCK}, 
			new BasicCodeMap()
				.setCode("AS3", "~")
				.setCode("OBJC", ""), 
				"adv.doflash", BlockType.WRAPPER, Type.VOID, 
				"blocks/flow/flow_advanced/ios.html");		
		
		// The load/unload word prefixes Atlas before the number.
		create("load-unload-atlas", Category.DEBUG, new Type[]{Type.DROPDOWN, Type.NUMBER}, new DropdownData[]{loadUnload.clone()}, 
			new BasicCodeMap()
				.setCode("AS3", "")
				.setCode("OBJC", "[[Assets get] ~Atlas:~];"), 
				"adv.loadunloadatlas", BlockType.ACTION, Type.VOID, 
				"blocks/flow/flow_advanced/ios.html");
	}	
	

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
		
		// AS3 drawing goes through g, the parameter the draw event declares; OBJC goes through
		// [Game game].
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
		
		// Fill counterpart of draw-rect.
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
		
		// Six slots: the draw/fill word, then x, y, width, height and arc size.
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
		
		// Fixed draw form of the rounded rectangle.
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
		
		// Fixed fill form.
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
		
		// Two endpoints. OBJC labels the later ones y1:, x2: and y2:.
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
		
		// One point.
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
		
		// Center and radius.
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
		
		// Filled circle with the same inputs.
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
		
		// AS3-only; its OBJC counterpart is begin-drawfill-poly.
		create("begin-draw-poly", 
			Category.DRAWING,
			new Type[0],
			"g.beginDrawPolygon();",
			"draw.begindrawpoly", 
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawing/polygons.html"
		);
		
		// AS3-only fill start.
		create("begin-fill-poly", 
			Category.DRAWING,
			new Type[0],
			"g.beginFillPolygon();",
			"draw.beginfillpoly", 
			BlockType.ACTION, 
			Type.VOID,
			"blocks/drawing/drawing/polygons.html"
		);
		
		// Closes the polygon that a begin block started.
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
		
		// Adds one point to the open polygon.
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
		
		// AS3-only, with a start point.
		create("begin-draw-curve", 
			Category.DRAWING,
			new Type[] {Type.NUMBER, Type.NUMBER},
				"g.beginDrawCurve(~, ~);",
			"draw.begindrawcurve", 
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawing/curves.html"
		);
		
		// AS3-only fill start for curves.
		create("begin-fill-curve", 
			Category.DRAWING,
			new Type[] {Type.NUMBER, Type.NUMBER},
				"g.beginFillCurve(~, ~);",
			"draw.beginfillcurve", 
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawing/curves.html"
		);
		
		// AS3-only curve end.
		create("end-curve", 
			Category.DRAWING,
			new Type[0],
				"g.endDrawingCurve();",
			"draw.endfillcurve", 
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawing/curves.html"
		);
		
		// Four numbers per call on AS3.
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
		
		// Picks a color variable instead of taking a COLOR input, with the same templates and
		// label key as set-color.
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
		
		// AS3-only, two colors.
		create("set-gradient-linear", 
			Category.DRAWING,
			new Type[] {Type.COLOR, Type.COLOR},
			"g.setGradient(~, ~);",
			"draw.gradient.linear",
			BlockType.ACTION, 
			Type.VOID
		);
		
		// AS3-only radial form.
		create("set-gradient-radial", 
			Category.DRAWING,
			new Type[] {Type.COLOR, Type.COLOR},
			"g.setRadialGradient(~, ~);",
			"draw.gradient.radial",
			BlockType.ACTION, 
			Type.VOID
		);
		
		// Sets the stroke color.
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
		
		// Variable-dropdown form of set-stroke-color.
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
		
		// Sets the font color.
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
		
		// Passes 0 on both targets.
		create("clear-font-color", 
			Category.DRAWING,
			new Type[] {},
					new BasicCodeMap()
						.setCode("AS3", "g.setFontColor(0);")
						.setCode("OBJC", "[[Game game] setFontColor:0];"),
			"draw.clearfontcolor", 
			BlockType.ACTION, 
			Type.VOID,
			"blocks/drawing/drawingproperties/ClearFontColor.html"
		);
		
		// AS3 scales a 0 to 100 percentage to 0 to 256 with a cap (50 gives 128); OBJC divides by
		// 100.0 (50 gives 0.5).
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
		
		// The OBJC template is empty, so only AS3 sets a blend mode.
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
		
		// Stroke thickness in the units the graphics object uses.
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
		
		// AS3-only, typed COLOR.
		create("get-color", 
			Category.DRAWING,
			new Type[0],
			"g.getColor()",
			"draw.getcolor",
			BlockType.NORMAL, 
			Type.COLOR
		);
			
		// Returns the current font.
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
			
		// OBJC measures the sample text "A1" in the current font; AS3 asks the font for its
		// height.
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
		
		// Font-input version of get-font-height.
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
		
		// Width of the given text in the current font.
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
		
		// Font and text inputs.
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
		
		// AS3-only.
		create("get-alpha", 
			Category.DRAWING,
			new Type[0],
			"g.getAlpha()",
			"draw.getalpha",
			BlockType.NORMAL, 
			Type.NUMBER
		);
			
		// AS3-only, typed BLEND.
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
		
		// AS3-only, fixed translate.
		create("translate", 
			Category.DRAWING,
			new Type[] {Type.NUMBER, Type.NUMBER},
				"g.translate(~, ~);",
			"draw.translate",
			BlockType.ACTION, 
			Type.VOID, 
			"blocks/drawing/drawingtransforms/transforms.html"
		);
		
		// AS3-only, fixed moveTo.
		create("translate-to", 
			Category.DRAWING,
			new Type[] {Type.NUMBER, Type.NUMBER},
				"g.moveTo(~, ~);",
			"draw.translateto",
			BlockType.ACTION,
			Type.VOID, 
			"blocks/drawing/drawingtransforms/transforms.html"
		);
		
		// No inputs.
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
		
		// OBJC ignores the actor input and calls toActorSpace, while AS3 passes the actor to
		// translateToActor.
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
		
		// Same code as filter-tint, but the color comes from a variable dropdown; the amount is
		// divided by 100.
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
		
		// AS3-only hue filter.
		create("filter-hsb", 
			Category.ACTORS,
			new Type[] {Type.NUMBER},
				"createHueFilter(~)",
			"draw.filter.hsb",
			BlockType.NORMAL, 
			Type.FILTER,
			"blocks/actor/effects/Tint.html"
		);
		
		// AS3-only saturation filter.
		create("filter-sat", 
			Category.ACTORS,
			new Type[] {Type.NUMBER},
				"createSaturationFilter(~)",
			"draw.filter.sat",
			BlockType.NORMAL, 
			Type.FILTER,
			"blocks/actor/effects/Tint.html"
		);
		
		// AS3-only brightness filter.
		create("filter-bright", 
			Category.ACTORS,
			new Type[] {Type.NUMBER},
				"createBrightnessFilter(~)",
			"draw.filter.bright",
			BlockType.NORMAL, 
			Type.FILTER,
			"blocks/actor/effects/Tint.html"
		);
		
		// AS3-only, no inputs.
		create("filter-grayscale", 
			Category.ACTORS,
			new Type[0],
				"createGrayscaleFilter()",
			"draw.filter.grayscale",
			BlockType.NORMAL, 
			Type.FILTER,
			"blocks/actor/effects/Other.html"
		);
		
		// AS3-only, no inputs.
		create("filter-negative", 
			Category.ACTORS,
			new Type[0],
				"createNegativeFilter()",
			"draw.filter.negative",
			BlockType.NORMAL, 
			Type.FILTER,
			"blocks/actor/effects/Other.html"
		);
		
		// AS3-only, no inputs.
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
	
	/**
	 * Each "~" in a code string is filled, left to right, from the argument slots ("#N" takes
	 * slot N).
	 * "~event.~FromTop" has two "~" for its two dropdowns. Adding or removing a slot needs the
	 * matching "~" change in every language. Every dropdown but blank is cloned, so each
	 * definition gets its own copy. This method reads firstSecondAB, which is declared further
	 * down. That works because instance field initializers all run during construction, before
	 * this method can be called.
	 */
	public void collision()
	{
		// The yes/no prefix, then the side test for the chosen actor.
		create("collision-top", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN, Definition.Type.DROPDOWN}, new DropdownData[] {collisionHit.clone(), collisionActors.clone()}, new BasicCodeMap().setCode("AS3", "~event.~FromTop")
		.setCode("OBJC", "~[Collision fromTop:c actor:c.~Actor]"), "collision.top", Block.BlockType.NORMAL, Definition.Type.BOOLEAN, "blocks/collision/basic/collisionside.html");
		
		// Same shape as collision-top.
		create("collision-left", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN, Definition.Type.DROPDOWN}, new DropdownData[] {collisionHit.clone(), collisionActors.clone()}, new BasicCodeMap().setCode("AS3", "~event.~FromLeft")
		.setCode("OBJC", "~[Collision fromLeft:c actor:c.~Actor]"), "collision.left", Block.BlockType.NORMAL, Definition.Type.BOOLEAN, "blocks/collision/basic/collisionside.html");
		
		// Same shape as collision-top.
		create("collision-bottom", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN, Definition.Type.DROPDOWN}, new DropdownData[] {collisionHit.clone(), collisionActors.clone()}, new BasicCodeMap().setCode("AS3", "~event.~FromBottom")
		.setCode("OBJC", "~[Collision fromBottom:c actor:c.~Actor]"), "collision.bottom", Block.BlockType.NORMAL, Definition.Type.BOOLEAN, "blocks/collision/basic/collisionside.html");
		
		// Same shape as collision-top.
		create("collision-right", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN, Definition.Type.DROPDOWN}, new DropdownData[] {collisionHit.clone(), collisionActors.clone()}, new BasicCodeMap().setCode("AS3", "~event.~FromRight")
		.setCode("OBJC", "~[Collision fromRight:c actor:c.~Actor]"), "collision.right", Block.BlockType.NORMAL, Definition.Type.BOOLEAN, "blocks/collision/basic/collisionside.html");
		
		// OBJC reorders the slots with #0, #2 and #1, so the collision kind lands in the message
		// name before the actor: prefix + [Collision collidedWithTile:c actor:c.otherActor].
		create("collision-type2", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN, Definition.Type.DROPDOWN, Definition.Type.DROPDOWN}, new DropdownData[] {collisionHitActive.clone(), collisionActors.clone(), collisionType.clone()}, new BasicCodeMap().setCode("AS3", "~event.~CollidedWith~")
		.setCode("OBJC", "#0[Collision collidedWith#2:c actor:c.#1Actor]"), "collision.type2", Block.BlockType.NORMAL, Definition.Type.BOOLEAN, "blocks/collision/basic/otheractor.html");
		
		// Fixes the actor to this in AS3 and to mActor in OBJC.
		create("collision-type", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN, Definition.Type.DROPDOWN}, new DropdownData[] {collisionHitActive.clone(), collisionType.clone()}, new BasicCodeMap().setCode("AS3", "~event.thisCollidedWith~")
		.setCode("OBJC", "~[Collision collidedWith~:c actor:mActor]"), "collision.type", Block.BlockType.NORMAL, Definition.Type.BOOLEAN, "blocks/collision/basic/otheractor.html");
		
		// Fixed actor kind with the yes/no prefix.
		create("collision-actor", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN}, new DropdownData[] {collisionHitActive.clone()}, new BasicCodeMap().setCode("AS3", "~event.collidedWithActor")
		.setCode("OBJC", "~c.collidedWithActor"), "collision.actor", Block.BlockType.NORMAL, Definition.Type.BOOLEAN, "blocks/collision/basic/otheractor.html");
		
		// Fixed terrain kind; no help page.
		create("collision-terrain", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN}, new DropdownData[] {collisionHitActive.clone()}, new BasicCodeMap().setCode("AS3", "~event.collidedWithTerrain")
		.setCode("OBJC", "~c.collidedWithTerrain"), "collision.terrain", Block.BlockType.NORMAL, Definition.Type.BOOLEAN);

		// Fixed tile kind.
		create("collision-tile", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN}, new DropdownData[] {collisionHitActive.clone()}, new BasicCodeMap().setCode("AS3", "~event.collidedWithTile")
		.setCode("OBJC", "~c.collidedWithTile"), "collision.tile", Block.BlockType.NORMAL, Definition.Type.BOOLEAN, "blocks/collision/basic/otheractor.html");
		
		// Fixed sensor kind.
		create("collision-sensor", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN}, new DropdownData[] {collisionHitActive.clone()}, new BasicCodeMap().setCode("AS3", "~event.collidedWithSensor")
		.setCode("OBJC", "~c.collidedWithSensor"), "collision.sensor", Block.BlockType.NORMAL, Definition.Type.BOOLEAN, "blocks/collision/basic/otheractor.html");
		
		// Only one dropdown, so both languages get a single "~" here, and "`" repeats it.
		create("collision-shape-group2", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN}, new DropdownData[] {collisionActors.clone()}, new BasicCodeMap().setCode("AS3", "scene.getGroup(event.~Shape.groupID, (event.`Shape.GetBody().GetUserData() as Actor))").setCode("OBJC", "[[Game game] getGroup:c.~Shape->groupID actor:(Actor*)c.`Shape->GetBody()->GetUserData()]"), "collision.shape.group2", Block.BlockType.NORMAL, Definition.Type.GROUP, "blocks/collision/basic/otheractor.html");

		// Always reads this shape's group.
		create("collision-shape-group-me", Definition.Category.COLLISION, new Definition.Type[0], new BasicCodeMap().setCode("AS3", "scene.getGroup(event.thisShape.groupID, (event.thisShape.GetBody().GetUserData() as Actor))").setCode("OBJC", "[[Game game] getGroup:c.thisShape->groupID actor:(Actor*)c.thisShape->GetBody()->GetUserData()]"), "collision.shape.group.me", Block.BlockType.NORMAL, Definition.Type.GROUP, "blocks/collision/basic/thisactor.html");

		// Always reads the other shape's group.
		create("collision-shape-group", Definition.Category.COLLISION, new Definition.Type[0], new BasicCodeMap().setCode("AS3", "scene.getGroup(event.otherShape.groupID, (event.otherShape.GetBody().GetUserData() as Actor))").setCode("OBJC", "[[Game game] getGroup:c.otherShape->groupID actor:(Actor*)c.otherShape->GetBody()->GetUserData()]"), "collision.shape.group", Block.BlockType.NORMAL, Definition.Type.GROUP, "blocks/collision/basic/otheractor.html");
		
		// Declares point, which collision-x and the other point blocks read.
		create("collision-foreach", Definition.Category.FLOW, new Definition.Type[] {Definition.Type.CODE_BLOCK}, new BasicCodeMap()
			.setCode("AS3", "for each(var point:CollisionPoint in event.points)\n{\n~\n}\n")
			.setCode("OBJC", "for(CollisionPoint* point in [Collision points:c actor:mActor])\n{\n~\n}\n"), "collision.foreach", Block.BlockType.WRAPPER, Definition.Type.VOID);

		// Appends A or B to actor.
		create("collision-actorAB", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN}, new DropdownData[] {firstSecondAB.clone()}, new BasicCodeMap().setCode("AS3", "event.actor~")
		.setCode("OBJC", "[Collision actor~:c actor:mActor]"), "collision.actorAB", Block.BlockType.NORMAL, Definition.Type.ACTOR);
		
		// Fixed A form.
		create("collision-actor1", Definition.Category.COLLISION, new Definition.Type[0], new BasicCodeMap().setCode("AS3", "event.actorA")
		.setCode("OBJC", "c.actorA"), "collision.actor1", Block.BlockType.NORMAL, Definition.Type.ACTOR);
		
		// Fixed B form.
		create("collision-actor2", Definition.Category.COLLISION, new Definition.Type[0], new BasicCodeMap().setCode("AS3", "event.actorB")
		.setCode("OBJC", "c.actorB"), "collision.actor2", Block.BlockType.NORMAL, Definition.Type.ACTOR);
		
		// Compares the chosen actor with the script's actor.
		create("collision-isthisAB", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN}, new DropdownData[] {firstSecondAB.clone()}, new BasicCodeMap().setCode("AS3", "(event.actor~ == actor)")
		.setCode("OBJC", "([Collision actor~:c actor:mActor] == mActor)"), "collision.isthisAB", Block.BlockType.NORMAL, Definition.Type.BOOLEAN);
		
		// Fixed A test.
		create("collision-isthis1", Definition.Category.COLLISION, new Definition.Type[0], new BasicCodeMap().setCode("AS3", "(event.actorA == actor)")
		.setCode("OBJC", "(c.actorA == mActor)"), "collision.isthis1", Block.BlockType.NORMAL, Definition.Type.BOOLEAN);
		
		// Fixed B test.
		create("collision-isthis2", Definition.Category.COLLISION, new Definition.Type[0], new BasicCodeMap().setCode("AS3", "(event.actorB == actor)")
		.setCode("OBJC", "(c.actorB == mActor)"), "collision.isthis2", Block.BlockType.NORMAL, Definition.Type.BOOLEAN);

		// Converts to pixel units and rounds in AS3, and multiplies by PHYSICS_SCALE in OBJC.
		create("collision-xynxy", Definition.Category.COLLISION, new Definition.Type[] {Definition.Type.DROPDOWN}, new DropdownData[] {collisionPoints.clone()}, new BasicCodeMap().setCode("AS3", "Math.round(GameState.toPixelUnits(point.~))")
		.setCode("OBJC", "(point.~ * PHYSICS_SCALE)"), "collision.xynxy", Block.BlockType.NORMAL, Definition.Type.NUMBER);
		
		// Same conversion as collision-xynxy index 0.
		create("collision-x", Definition.Category.COLLISION, new Definition.Type[0], new BasicCodeMap().setCode("AS3", "Math.round(GameState.toPixelUnits(point.point.x))")
		.setCode("OBJC", "(point.point->x * PHYSICS_SCALE)"), "collision.x", Block.BlockType.NORMAL, Definition.Type.NUMBER);
		
		// Same conversion as collision-xynxy index 1.
		create("collision-y", Definition.Category.COLLISION, new Definition.Type[0], new BasicCodeMap().setCode("AS3", "Math.round(GameState.toPixelUnits(point.point.y))")
		.setCode("OBJC", "(point.point->y * PHYSICS_SCALE)"), "collision.y", Block.BlockType.NORMAL, Definition.Type.NUMBER);

		// Unscaled normal component.
		create("collision-nx", Definition.Category.COLLISION, new Definition.Type[0], new BasicCodeMap()
			.setCode("AS3", "point.normal.x")
			.setCode("OBJC", "point.normal->x"),
			"collision.nx", Block.BlockType.NORMAL, Definition.Type.NUMBER
		);
		
		// Unscaled normal component, y.
		create("collision-ny", Definition.Category.COLLISION, new Definition.Type[0], new BasicCodeMap()
			.setCode("AS3", "point.normal.y")
			.setCode("OBJC", "point.normal->y"),
			"collision.ny", Block.BlockType.NORMAL, Definition.Type.NUMBER
		);
	}
		
	// Registers text blocks. AS3 wraps inputs in String() so non-string values convert first.
	public void string()
	{
		// Length of the text after conversion.
		create("str-length", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT}, new BasicCodeMap()
			.setCode("AS3", "String(~).length")
			.setCode("OBJC", "[~ length]"),
			"gui.str.length", Block.BlockType.NORMAL, Definition.Type.NUMBER, "blocks/numbers_text/text/Operations.html"
		);
		
		// AS3 converts both sides with String and adds them; OBJC appends.
		create("str-combine", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT, Definition.Type.TEXT}, new BasicCodeMap()
			.setCode("AS3", "(String(~) + String(~))")
			.setCode("OBJC", "[~ stringByAppendingString:~]"),
			"gui.str.combine", Block.BlockType.NORMAL, Definition.Type.TEXT, "blocks/numbers_text/text/Operations.html"
		);
		
		// Compares with an empty string in AS3 and with length 0 in OBJC.
		create("str-empty", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT}, new BasicCodeMap()
			.setCode("AS3", "(String(~) == \"\")")
			.setCode("OBJC", "([~ length] == 0)"),
			"gui.str.empty", Block.BlockType.NORMAL, Definition.Type.BOOLEAN, "blocks/numbers_text/text/Comparison.html"
		);
		
		// The dropdown's operator compares the result of localeCompare or compare: with 0.
		create("str-beforeafter", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT, Definition.Type.TEXT, Definition.Type.DROPDOWN},  new DropdownData[]{blank, blank, beforeAfter.clone()}, new BasicCodeMap()
			.setCode("AS3", "(String(~).localeCompare(String(~)) ~ 0)")
			.setCode("OBJC", "([~ compare:~] ~ 0)"),
			"gui.str.beforeafter", Block.BlockType.NORMAL, Definition.Type.BOOLEAN, "blocks/numbers_text/text/Comparison.html"
		);
		
		// Fixed before form.
		create("str-before", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT, Definition.Type.TEXT}, new BasicCodeMap()
			.setCode("AS3", "(String(~).localeCompare(String(~)) < 0)")
			.setCode("OBJC", "([~ compare:~] < 0)"),
			"gui.str.before", Block.BlockType.NORMAL, Definition.Type.BOOLEAN, "blocks/numbers_text/text/Comparison.html"
		);
		
		// Fixed after form.
		create("str-after", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT, Definition.Type.TEXT}, new BasicCodeMap()
			.setCode("AS3", "(String(~).localeCompare(String(~)) > 0)")
			.setCode("OBJC", "([~ compare:~] > 0)"),
			"gui.str.after", Block.BlockType.NORMAL, Definition.Type.BOOLEAN, "blocks/numbers_text/text/Comparison.html"
		);
		
		// The dropdown picks the case conversion.
		create("str-toupperlower", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT, Definition.Type.DROPDOWN}, new DropdownData[]{blank, upperLower.clone()}, new BasicCodeMap()
			.setCode("AS3", "String(~).to~Case()")
			.setCode("OBJC", "[~ ~caseString]"),
			"gui.str.toupperlower", Block.BlockType.NORMAL, Definition.Type.TEXT, "blocks/numbers_text/text/Case.html"
		);
		
		// Fixed upper case.
		create("str-toupper", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT}, new BasicCodeMap()
			.setCode("AS3", "String(~).toUpperCase()")
			.setCode("OBJC", "[~ uppercaseString]"),
			"gui.str.toupper", Block.BlockType.NORMAL, Definition.Type.TEXT, "blocks/numbers_text/text/Case.html"
		);
		
		// Fixed lower case.
		create("str-tolower", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT}, new BasicCodeMap()
			.setCode("AS3", "String(~).toLowerCase()")
			.setCode("OBJC", "[~ lowercaseString]"),
			"gui.str.tolower", Block.BlockType.NORMAL, Definition.Type.TEXT, "blocks/numbers_text/text/Case.html"
		);
		
		// OBJC trims whitespace characters only.
		create("str-trim", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT}, new BasicCodeMap()
			.setCode("AS3", "StringUtil.trim(String(~))")
			.setCode("OBJC", "[~ stringByTrimmingCharactersInSet:[NSCharacterSet whitespaceCharacterSet]]"),
			"gui.str.trim", Block.BlockType.NORMAL, Definition.Type.TEXT, "blocks/numbers_text/text/Operations.html"
		);
		
		// AS3 indexOf; OBJC goes through a script helper.
		create("str-indexof", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT, Definition.Type.TEXT}, new BasicCodeMap()
			.setCode("AS3", "String(~).indexOf(~)")
			.setCode("OBJC", "[Script searchString:~ for:~]"),
			"gui.str.locof", Block.BlockType.NORMAL, Definition.Type.NUMBER, "blocks/numbers_text/text/Find_Replace.html"
		);
		
		// OBJC formats the character at the index with %C.
		create("str-char-at", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT, Definition.Type.NUMBER}, new BasicCodeMap()
			.setCode("AS3", "String(~).charAt(~)")
			.setCode("OBJC", "[NSString stringWithFormat:@\"%C\", [~ characterAtIndex:~]]"),
			"gui.str.charat", Block.BlockType.NORMAL, Definition.Type.TEXT, "blocks/numbers_text/text/Find_Replace.html"
		);
		
		// AS3 substring excludes the end index: ("hello", 1, 3) gives "el".
		create("str-substring", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT, Definition.Type.NUMBER, Definition.Type.NUMBER}, new BasicCodeMap()
			.setCode("AS3", "String(~).substring(~, ~)")
			.setCode("OBJC", "[Script substring:~ start:~ end:~]"),
			"gui.str.substr", Block.BlockType.NORMAL, Definition.Type.TEXT, "blocks/numbers_text/text/Find_Replace.html"
		);
		
		// Replaces the first text's matches of the second with the third.
		create("str-replace", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT, Definition.Type.TEXT, Definition.Type.TEXT}, new BasicCodeMap()
			.setCode("AS3", "StringUtil.replace(String(~), ~, ~)")
			.setCode("OBJC", "[~ stringByReplacingOccurrencesOfString:~ withString:~]"),
			"gui.str.replace", Block.BlockType.NORMAL, Definition.Type.TEXT, "blocks/numbers_text/text/Find_Replace.html"
		);
		
		// OBJC builds a mutable array and passes it through addToWeakCache.
		create("str-split", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT, Definition.Type.TEXT}, new BasicCodeMap()
			.setCode("AS3", "String(~).split(~)")
			.setCode("OBJC", "[[Game game] addToWeakCache:[NSMutableArray arrayWithArray:[~ componentsSeparatedByString:~]]]"),
			"gui.str.split", Block.BlockType.NORMAL, Definition.Type.LIST, "blocks/numbers_text/text/Find_Replace.html"
		);
		
		// Splits on a single space.
		create("str-split-space", Definition.Category.TEXT, new Definition.Type[] {Definition.Type.TEXT}, new BasicCodeMap()
			.setCode("AS3", "String(~).split(\" \")")
			.setCode("OBJC", "[[Game game] addToWeakCache:[NSMutableArray arrayWithArray:[~ componentsSeparatedByString:@\" \"]]]"),
			"gui.str.splitspace", Block.BlockType.NORMAL, Definition.Type.LIST, "blocks/numbers_text/text/Find_Replace.html"
		);
	}

	
	
	// The new Converters object is not kept. Only the this reference passed in links it to this
	// registry.
	public void initBlockConverters()
	{
		new Converters(this);
	}
	
	// Stores the converter under the old tag before calling mapDefinition, so the map already
	// holds it during that call.
	public void addBlockConverter(BlockConverter bc, String oldTag, String newTag, Object[] data)
	{
		converters.put(oldTag, bc);
		bc.mapDefinition(oldTag, newTag, data);
	}
	
	// Forwards null data.
	public void addBlockConverter(BlockConverter bc, String oldTag, String newTag)
	{
		addBlockConverter(bc, oldTag, newTag, null);
	}
	
	// Same order as addBlockConverter, for the complex map.
	public void addComplexBlockConverter(ComplexBlockConverter bc, String oldTag, String newTag, Object[] data)
	{
		complexConverters.put(oldTag, bc);
		bc.mapDefinition(oldTag, newTag, data);
	}
	
	// Returns null when no converter is registered for the tag. With one registered, the blocks,
	// fields and area go to that converter, and its result is returned.
	public Block convertBlock(String oldTag, ArrayList<Block> blocks, ArrayList<AbstractField> fields, EditArea area)
	{
		if(converters.containsKey(oldTag))
		{
			return converters.get(oldTag).convertBlock(oldTag, blocks, fields, area);
		}
		
		return null;
	}
	
	// Returns b unchanged when no complex converter is registered, so callers always get a block
	// back.
	public Block complexConvertBlock(String oldTag, Block b, EditArea area, boolean headless)
	{
		if(complexConverters.containsKey(oldTag))
		{
			return complexConverters.get(oldTag).convertBlock(oldTag, b, area, headless);
		}
		
		return b;
	}
}
