package callera.sw.editors.snippet.designer;
import java.util.HashMap;

import callera.sw.editors.snippet.designer.Block.BlockType;
import callera.sw.editors.snippet.designer.Definition.Type;
import callera.sw.editors.snippet.designer.codemap.BasicCodeMap;
import callera.sw.editors.snippet.designer.dropdown.DefaultConverter;
import callera.sw.editors.snippet.designer.dropdown.DropdownData;
import callera.sw.editors.snippet.designer.dropdown.EnableDisableConverter;
import callera.sw.editors.snippet.designer.dropdown.JavaConverter;
import callera.sw.editors.snippet.designer.dropdown.ShowHideConverter;
import callera.sw.editors.snippet.designer.dropdown.TrueFalseConverter;
import callera.sw.editors.snippet.designer.dropdown.YesNoConverter;

/**
 * A map of block definitions keyed by name. Lookups with get inside controls() see only entries
 * added earlier in that method, so the order of the create calls matters.
 */
public class Definitions extends HashMap<String, Definition>
{
    /**
     * Shared dropdown with no choices for slots that are not dropdowns. It is passed uncloned
     * everywhere, while the instance dropdowns below are cloned at each use.
     */
    public static DropdownData blank = new DropdownData(new String[0], new DefaultConverter());
    
    private DropdownData kupDown = new DropdownData(new String[]
    {
        "down",
        "up"
    }, new YesNoConverter());
    
    private DropdownData xy = new DropdownData(new String[]
    {
        "x",
        "y"
    },
    new JavaConverter()
    {
        // The result is upper-case so it joins a method name. For example, getMouse~~() with X in
        // the second slot ends in X(). Both language branches return the same text. Index 0 gives
        // X, and any other index gives Y. language must not be null because equals is called on
        // it.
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
    
    private DropdownData xyLower = new DropdownData(new String[]
    {
        "x",
        "y"
    },
    new JavaConverter()
    {
        // The result is lower-case because it is used as a property name after a dot, as in
        // locationInSpace:...].x.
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
    
    private DropdownData pressRelease = new DropdownData(new String[]
    {
        "press",
        "release"
    },
    new JavaConverter()
    {
        // language is ignored. Index 0 gives Press and any other index gives Release, so
        // simulateKey~(~); becomes simulateKeyPress(...) or simulateKeyRelease(...).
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
    
    private DropdownData is = new DropdownData(new String[]
    {
        "is",
        "isnt"
    }, new TrueFalseConverter());
    
    /**
     * The converters receive the index of the chosen entry, so reordering these entries changes
     * which text is generated.
     */
    private DropdownData showHide2 = new DropdownData(new String[]
    {
        "block.hide",
        "block.show"
    }, 
    new ShowHideConverter());
    
    private DropdownData showHide3 = new DropdownData(new String[]
    {
        "block.enable",
        "block.disable"
    }, 
    new EnableDisableConverter());
    
    private DropdownData inputOver = new DropdownData(new String[]
    {
        "in.over.yes",
        "in.over.no"
    }, new YesNoConverter());
    
    private DropdownData inputHover = new DropdownData(new String[]
    {
        "in.hover.yes",
        "in.hover.no"
    }, new YesNoConverter());
    
    private DropdownData inputPress = new DropdownData(new String[]
    {
        "in.press.yes",
        "in.press.no"
    }, new YesNoConverter());
    
    private DropdownData inputRelease = new DropdownData(new String[]
    {
        "in.release.yes",
        "in.release.no"
    }, new YesNoConverter());

	/**
	 * In each code string, the ~ marks line up in order with the entries of the Type array. The
	 * DropdownData array has the same length as the Type array, with blank in every slot that is
	 * not a dropdown. Adding or removing an input means changing all three together.
	 */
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
        
        // On OBJC the choice is appended to accel as a property name. On AS3 this block always
        // yields 0.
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
        
        // On AS3 this always yields 0.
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
        
        // Both dropdowns feed one method name. The touchDragRelease choice comes first and X or Y
        // last, with no separator, as getMouse~~() or getTouch~~.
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
        
        // The OBJC code reads a variable named touchPoint, which the OBJC loop written by
        // for-each-touch-drag-release declares. xyLower picks the property, so the template ends
        // in .x or .y.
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
        
        // get reads this map as it stands at this call, so the touch-point-xy definition must stay
        // above; moved below, this lookup returns null. The OBJC loop names its variable
        // touchPoint, which is the name that block's OBJC code reads.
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

        // The converted choice is placed directly before isMouseDown(), with no space or operator
        // in between.
        create
        (
            "mousednew",
            Definition.Category.INPUT,
            new Type[]{Type.DROPDOWN},
            new DropdownData[]{kupDown.clone()},
            "~isMouseDown()",
            "in.mousednew",
            BlockType.NORMAL,
            Type.BOOLEAN,
            "blocks/user_input/mouse/MouseState.html"      
        );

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

        // On OBJC this action writes no code at all.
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
        
        // The first ~ completes the method name and the second is the key argument. OBJC uses
        // selector syntax, so the name part comes before the colon.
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

        create
        (
            "keydown2new",
            Definition.Category.INPUT,
            new Type[]{Type.DROPDOWN, Type.CONTROL},
            new DropdownData[]{kupDown.clone(), blank},
            "~isKeyDown(~)",
            "in.keydown2new",
            BlockType.NORMAL,
            Type.BOOLEAN,
            "blocks/user_input/keyboard/KeyState.html"         
        );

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

        // The converted is/isnt choice is compared with == to the actor's isMouseDown() result.
        // The first ~ is the dropdown and the second is the actor.
        create
        (
            "amoused",
            Definition.Category.INPUT,
            new Type[]{Type.DROPDOWN, Type.ACTOR},
            new DropdownData[]{is.clone(), blank},
            "~ == ~.isMouseDown()",
            "in.amoused",
            BlockType.NORMAL,
            Type.BOOLEAN,
            "blocks/user_input/mouse_on_actor/MouseState.html"            
        );

        // Two ~ with nothing between them: the converted choice comes first and the actor
        // expression follows, right before .isMouseOver().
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
        
        // On AS3 this always yields 0, and only OBJC reads the thumbstick direction.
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
        
        // On AS3 this always yields 0.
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

		// The enable/disable choice becomes the start of the selector, placed directly before
		// Thumbstick.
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

		// The same showHide3 choices are reused here, so the enable/disable text joins
		// SwipeDetection as well.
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
}
