package callera.sw.editors.snippet.designer;
import java.util.HashMap;

import callera.sw.editors.snippet.designer.Block.BlockType;
import callera.sw.editors.snippet.designer.Definition.Category;
import callera.sw.editors.snippet.designer.Definition.Type;
import callera.sw.editors.snippet.designer.codemap.BasicCodeMap;
import callera.sw.editors.snippet.designer.dropdown.DefaultConverter;
import callera.sw.editors.snippet.designer.dropdown.DropdownData;
import callera.sw.editors.snippet.designer.dropdown.EnableDisableConverter;
import callera.sw.editors.snippet.designer.dropdown.JavaConverter;
import callera.sw.editors.snippet.designer.dropdown.ShowHideConverter;

/**
 * HashMap is Serializable, and this class declares no serialVersionUID.
 */
@SuppressWarnings("serial")
public class Definitions extends HashMap<String, Definition>
{	
	/**
	 * This is one public static instance with no options. Every definition that pads a
	 * non-dropdown slot passes this same object without clone(), so it is shared by all of them.
	 */
	public static DropdownData blank = new DropdownData(new String[0], new DefaultConverter());

	/**
	 * The converter returns "iPhone" for index 0 and "iPad" for any other index, including an
	 * index outside the array. This text is put into "[Game game].~", so the first entry must stay
	 * "iPhone".
	 */
	private DropdownData iPhoneiPad = new DropdownData(new String[] { "iPhone", "iPad" }, new JavaConverter() 
	{ 
		public String toJava(int dropdownID, Block b, int index, Object o, String language) 
		{
               		if(index == 0)
			{
				return "iPhone";
			}
               
               		return "iPad";
		}
	});
			
	/**
	 * Index 0 gives "load" and any other index gives "unload". That word goes in front of "Atlas:"
	 * in load-unload-atlas, giving loadAtlas or unloadAtlas.
	 */
	private DropdownData loadUnload = new DropdownData(new String[] { "load", "unload" }, new JavaConverter() 
	{ 
		public String toJava(int dropdownID, Block b, int index, Object o, String language) 
		{
               		if(index == 0)
			{
				return "load";
			}
               
               		return "unload";
		}
	});

	private DropdownData enableDisable = new DropdownData(new String[] { "block.enable", "block.disable" }, new EnableDisableConverter());
	/**
	 * The order here is hide then show, the reverse of enableDisable. The index the converter
	 * receives follows this order.
	 */
	private DropdownData showHide2 = new DropdownData(new String[] { "block.hide", "block.show" }, new ShowHideConverter());

	public void snippet()
	{		
		create("is-snippet-enabled", Category.SNIPPET, new Type[]{Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "isBehaviorEnabledForScene(~)")
				.setCode("OBJC", "[self isBehaviorEnabledForScene:~]"),
				"adv.snippet.isenabled", BlockType.NORMAL, Type.BOOLEAN,
				"blocks/messaging/ForCurrentScene/EnabledDisable.html");	

		create("is-snippet-enableda", Category.SNIPPET, new Type[]{Type.ACTOR, Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "~.isBehaviorEnabled(~)")
				.setCode("OBJC", "[~ isBehaviorEnabled:~]"),
				"adv.snippet.isenableda", BlockType.NORMAL, Type.BOOLEAN,
				"blocks/messaging/ForActor/Enable_Disable.html");	
		
		// The DropdownData array lines up with the Type array by position. Slots that are not
		// dropdowns take the shared blank, which has no options. Here only the middle slot, the
		// dropdown, gets real options.
		create("actor-enabledisable-snippet", Category.SNIPPET, new Type[]{Type.ACTOR, Type.DROPDOWN, Type.TEXT}, new DropdownData[]{blank, enableDisable.clone(), blank},
			new BasicCodeMap()
				.setCode("AS3", "~.~Behavior(~);")
				.setCode("OBJC", "[~ ~Behavior:~];"), 
				"adv.snippet.actor.enabledisable", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForActor/Enable_Disable.html");	
		
		create("enable-snippet", Category.SNIPPET, new Type[]{Type.ACTOR, Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "~.enableBehavior(~);")
				.setCode("OBJC", "[~ enableBehavior:~];"), 
				"adv.snippet.enable", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForActor/Enable_Disable.html");	

		// This takes no inputs and always targets the running behavior itself. disable-snippet2 is
		// the form that takes an actor and a behavior name.
		create("disable-snippet", Category.SNIPPET, new Type[0], 
			new BasicCodeMap()
				.setCode("AS3", "disableThisBehavior();")
				.setCode("OBJC", "[self disableThisBehavior];"), 
				"adv.snippet.disable", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForActor/Enable_Disable.html");	
	
		create("disable-snippet2", Category.SNIPPET, new Type[]{Type.ACTOR, Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "~.disableBehavior(~);")
				.setCode("OBJC", "[~ disableBehavior:~];"), 
				"adv.snippet.disable2", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForActor/Enable_Disable.html");
				
		create("has-snippet", Category.SNIPPET, new Type[]{Type.ACTOR, Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "~.hasBehavior(~)")
				.setCode("OBJC", "[~ hasBehavior:~]"),
				"adv.hassnippet", BlockType.NORMAL, Type.BOOLEAN,
				"blocks/messaging/ForActor/Attributes.html");	

		create("get-attribute", Category.SNIPPET, new Type[]{Type.ACTOR, Type.TEXT, Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "~.getValue(~, ~)")
				.setCode("OBJC", "[~ getAttributeForBehavior:~ att:~]"),
				"adv.getattribute", BlockType.NORMAL, Type.OBJECT,
				"blocks/messaging/ForActor/Attributes.html");	

		create("set-attribute", Category.SNIPPET, new Type[]{Type.ACTOR, Type.TEXT, Type.TEXT, Type.OBJECT}, 
			new BasicCodeMap()
				.setCode("AS3", "~.setValue(~, ~, ~);")
				.setCode("OBJC", "[~ setAttributeForBehavior:~ att:~ withValue:~];"), 
				"adv.setattribute", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForActor/Attributes.html");	
		
		// OBJC always passes nil for withArgs, so the block cannot pass any message arguments.
		create("say", Category.SNIPPET, new Type[]{Type.ACTOR, Type.TEXT, Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "~.say(~, ~);")
				.setCode("OBJC", "[~ sayToBehavior:~ msg:~ withArgs:nil];"), 
				"adv.say", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForActor/Send.html");	
		
		create("shout", Category.SNIPPET, new Type[]{Type.ACTOR, Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "~.shout(~);")
				.setCode("OBJC", "[~ shout:~];"), 
				"adv.shout", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForActor/Send.html");	

		create("say-this", Category.SNIPPET, new Type[]{Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "~();")
				.setCode("OBJC", "[self ~];"), 
				"adv.saythis", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForCurrentScene/Send.html");	
	}
	
	public void sceneSnippet()
	{ 
		// The converter's output is joined directly to "BehaviorForScene" with no space between,
		// so the dropdown sets the first half of the method name.
		create("scene-enabledisable-snippet", Category.SNIPPET, new Type[]{Type.DROPDOWN, Type.TEXT}, new DropdownData[]{enableDisable.clone(), blank},
			new BasicCodeMap()
				.setCode("AS3", "~BehaviorForScene(~);")
				.setCode("OBJC", "[self ~BehaviorForScene:~];"), 
				"adv.scene.snippet.enabledisable", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForCurrentScene/EnabledDisable.html");	
		
		create("scene-enable-snippet", Category.SNIPPET, new Type[]{Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "enableBehaviorForScene(~);")
				.setCode("OBJC", "[self enableBehaviorForScene:~];"), 
				"adv.scene.snippet.enable", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForCurrentScene/EnabledDisable.html");	

		create("scene-disable-snippet", Category.SNIPPET, new Type[]{Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "disableBehaviorForScene(~);")
				.setCode("OBJC", "[self disableBehaviorForScene:~];"), 
				"adv.scene.snippet.disable", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForCurrentScene/EnabledDisable.html");	

		create("scene-has-snippet", Category.SNIPPET, new Type[]{Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "sceneHasBehavior(~)")
				.setCode("OBJC", "[self sceneHasBehavior:~]"),
				"adv.scene.hassnippet", BlockType.NORMAL, Type.BOOLEAN,
				"blocks/messaging/ForCurrentScene/Attributes.html");	
				
		create("scene-get-attribute", Category.SNIPPET, new Type[]{Type.TEXT, Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "getValueForScene(~, ~)")
				.setCode("OBJC", "[self getAttributeForSceneBehavior:~ att:~]"),
				"adv.scene.getattribute", BlockType.NORMAL, Type.OBJECT,
				"blocks/messaging/ForCurrentScene/Attributes.html");	

		create("scene-set-attribute", Category.SNIPPET, new Type[]{Type.TEXT, Type.TEXT, Type.OBJECT}, 
			new BasicCodeMap()
				.setCode("AS3", "setValueForScene(~, ~, ~);")
				.setCode("OBJC", "[self setAttributeForSceneBehavior:~ att:~ withValue:~];"),
				"adv.scene.setattribute", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForCurrentScene/Attributes.html");	

		create("scene-say", Category.SNIPPET, new Type[]{Type.TEXT, Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "sayToScene(~, ~);")
				.setCode("OBJC", "[self sayToSceneBehavior:~ msg:~ withArgs:nil];"), 
				"adv.scene.say", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForCurrentScene/Send.html");	
		
		create("scene-shout", Category.SNIPPET, new Type[]{Type.TEXT}, 
			new BasicCodeMap()
				.setCode("AS3", "shoutToScene(~);")
				.setCode("OBJC", "[self shoutToScene:~];"), 
				"adv.scene.shout", BlockType.ACTION, Type.VOID,
				"blocks/messaging/ForCurrentScene/Send.html");	
		
		// This has no help page, so the shorter create overload is used. OBJC emits only a
		// comment.
		create("scene-snip-order", Category.SNIPPET, new Type[]{Type.TEXT, Type.NUMBER, Type.NUMBER}, 
			new BasicCodeMap()
				.setCode("AS3", "updateSnippetOrder(~, ~, ~);")
				.setCode("OBJC", "/* NOT IMPLEMENTED - scene-snip-order */"), 
				"adv.snippet.scene.order", BlockType.ACTION, Type.VOID);
	}
	
	public void debug()
	{			
		// In AS3, the leading "" + turns the argument into a string before print, so numbers and
		// objects can be passed in too.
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
		
		// This has the same code and key as comment-short. Only the id differs.
		create("comment-long", Category.DEBUG, new Type[]{Type.TEXT},
			new BasicCodeMap()
				.setCode("AS3", "/* ~ */")
				.setCode("OBJC", "/* ~ */"), 
				"adv.comment", BlockType.ACTION, Type.VOID,
				"blocks/flow/flow_debug/Commenting.html");
		
		create("fps", Category.DEBUG, new Type[]{Type.NUMBER},
			new BasicCodeMap()
				.setCode("AS3", "setFPS(~);")
				.setCode("OBJC", "[self setFPS:~];"), 
				"adv.fps", BlockType.ACTION, Type.VOID);
		
		create("show-fps", Category.DEBUG, new Type[]{Type.DROPDOWN}, new DropdownData[]{showHide2.clone()},
			new BasicCodeMap()
				.setCode("AS3", "~FPS();")
				.setCode("OBJC", "[self ~FPS];"), 
				"adv.showfps", BlockType.ACTION, Type.VOID);
		
		create("enable-tile-wire", Category.DEBUG, new Type[]{Type.COLOR},
			new BasicCodeMap()
				.setCode("AS3", "enableDebugDrawing(~);")
				.setCode("OBJC", "[self enableDebugDrawing:~];"),
				"adv.ewireframe", BlockType.ACTION, Type.VOID,
				"blocks/flow/flow_debug/Drawing.html");	
		
		create("disable-tile-wire", Category.DEBUG, new Type[0], 
			new BasicCodeMap()
				.setCode("AS3", "disableDebugDrawing();")
				.setCode("OBJC", "[self disableDebugDrawing];"), 
				"adv.dwireframe", BlockType.ACTION, Type.VOID,
				"blocks/flow/flow_debug/Drawing.html");
		
		// The two targets scale the value differently. On OBJC, if STEP_SIZE were 0.01 the block
		// would yield 10. AS3 passes getStepSize() through unscaled.
		create("stepsize", Category.DEBUG, new Type[0],
			new BasicCodeMap()
				.setCode("AS3", "getStepSize()")
				.setCode("OBJC", "(1000 * STEP_SIZE)"),
				"adv.stepsize", BlockType.NORMAL, Type.NUMBER,
				"blocks/flow/flow_advanced/Constants.html");
		
		// On OBJC this emits a line comment, so the block compiles to nothing there.
		create("toggle-flxcont", Category.DEBUG, new Type[]{Type.DROPDOWN}, new DropdownData[]{enableDisable.clone()},
			new BasicCodeMap()
				.setCode("AS3", "FlxG.~DefaultHotKeys();")
				.setCode("OBJC", "//NO-OP"),
				"adv.flxcont", BlockType.ACTION, Type.VOID, 
				"blocks/flow/flow_advanced/Controls.html");
	
		create("toggle-flxpause", Category.DEBUG, new Type[]{Type.DROPDOWN}, new DropdownData[]{enableDisable.clone()},
			new BasicCodeMap()
				.setCode("AS3", "FlxG.~PauseOnFocusLost();")
				.setCode("OBJC", "//NO-OP"),
				"adv.flxpause", BlockType.ACTION, Type.VOID, 
				"blocks/flow/flow_advanced/Controls.html");
	
		// This is registered under Category.SCENE even though it is created in debug().
		create("offscreen", Category.SCENE, new Type[]{Type.NUMBER, Type.NUMBER,Type.NUMBER, Type.NUMBER},
			new BasicCodeMap()
				.setCode("AS3", "setOffscreenTolerance(~, ~, ~, ~);")
				.setCode("OBJC", "[self setOffscreenTolerance:~ left:~ bottom:~ right:~];"),
				"adv.offscreen", BlockType.ACTION, Type.VOID, 
				"blocks/scene/view/offscreen_tolerance.html");
	
		create("custom-code", Category.DEBUG, new Type[]{Type.TEXT},
			new BasicCodeMap()
				.setCode("AS3", "~")
				.setCode("OBJC", "~"),
				"adv.customcode", BlockType.ACTION, Type.VOID, 
				"blocks/flow/flow_advanced/Code.html");		
		
		create("code-long", Category.DEBUG, new Type[]{Type.TEXT},
			new BasicCodeMap()
				.setCode("AS3", "~")
				.setCode("OBJC", "~"),
				"adv.customcode", BlockType.ACTION, Type.VOID, 
				"blocks/flow/flow_advanced/Code.html");	
		
		// This shares its key and raw code with custom-code. Being NORMAL with an OBJECT result,
		// it goes inside expressions instead of standing as its own statement.
		create("code-short", Category.DEBUG, new Type[]{Type.TEXT},
			new BasicCodeMap()
				.setCode("AS3", "~")
				.setCode("OBJC", "~"),
				"adv.customcode", BlockType.NORMAL, Type.OBJECT, 
				"blocks/flow/flow_advanced/Code.html");	
	
		// This is a constant for each target, fixed when the code is generated: false for AS3 and
		// TRUE for OBJC.
		create("is-ios", Category.DEBUG, new Type[]{}, 
			new BasicCodeMap()
				.setCode("AS3", "false")
				.setCode("OBJC", "TRUE"), 
				"adv.isios", BlockType.NORMAL, Type.BOOLEAN, 
				"blocks/flow/flow_advanced/ios.html");
		
		// On AS3 this is always false, so the dropdown only has an effect in OBJC output.
		create("is-iphone-ipad", Category.DEBUG, new Type[]{Type.DROPDOWN}, new DropdownData[]{iPhoneiPad.clone()},
			new BasicCodeMap()
				.setCode("AS3", "false")
				.setCode("OBJC", "[Game game].~"),
				"adv.isiphoneipad", BlockType.NORMAL, Type.BOOLEAN, 
				"blocks/flow/flow_advanced/ios.html");
		
		// This is a wrapper whose body is emitted only for OBJC. The empty AS3 code drops the
		// wrapped blocks from that target entirely.
		create("do-ios", Category.DEBUG, new Type[]{Type.CODE_BLOCK}, 
			new BasicCodeMap()
				.setCode("AS3", "")
				.setCode("OBJC", "~"), 
				"adv.doios", BlockType.WRAPPER, Type.VOID, 
				"blocks/flow/flow_advanced/ios.html");
	
		// This mirrors do-ios. The body is emitted only for AS3, and the OBJC target gets nothing.
		create("do-flash", Category.DEBUG, new Type[]{Type.CODE_BLOCK}, 
			new BasicCodeMap()
				.setCode("AS3", "~")
				.setCode("OBJC", ""), 
				"adv.doflash", BlockType.WRAPPER, Type.VOID, 
				"blocks/flow/flow_advanced/ios.html");		
		
		// Only one DropdownData entry is given for two inputs. The NUMBER slot has no blank
		// padding, unlike the other dropdown blocks here.
		create("load-unload-atlas", Category.DEBUG, new Type[]{Type.DROPDOWN, Type.NUMBER}, new DropdownData[]{loadUnload.clone()}, 
			new BasicCodeMap()
				.setCode("AS3", "")
				.setCode("OBJC", "[[Assets get] ~Atlas:~];"), 
				"adv.loadunloadatlas", BlockType.ACTION, Type.VOID, 
				"blocks/flow/flow_advanced/ios.html");
	}	
}
