package callera.sw.editors.snippet.designer;
import java.util.HashMap;

import callera.sw.editors.snippet.designer.Block.BlockType;
import callera.sw.editors.snippet.designer.Definition.Category;
import callera.sw.editors.snippet.designer.Definition.Type;
import callera.sw.editors.snippet.designer.codemap.BasicCodeMap;
import callera.sw.editors.snippet.designer.dropdown.AllPositionsConverter;
import callera.sw.editors.snippet.designer.dropdown.DefaultConverter;
import callera.sw.editors.snippet.designer.dropdown.DropdownData;
import callera.sw.editors.snippet.designer.dropdown.EnableDisableConverter;
import callera.sw.editors.snippet.designer.dropdown.JavaConverter;
import callera.sw.editors.snippet.designer.dropdown.LayerConverter;
import callera.sw.editors.snippet.designer.dropdown.PauseUnpauseConverter;
import callera.sw.editors.snippet.designer.dropdown.ShowHideConverter;
import callera.sw.editors.snippet.designer.dropdown.TransitionInConverter;
import callera.sw.editors.snippet.designer.dropdown.TransitionOutConverter;
import callera.sw.editors.snippet.designer.dropdown.TransitionThroughConverter;
import callera.sw.editors.snippet.designer.dropdown.WidthHeightConverter;

/**
 * Registry of block definitions keyed by block ID, the first argument of each create call.
 * Definitions that refer to others look them up with get while registering, so a referenced ID has
 * to be created earlier in the same pass.
 */
public class Definitions extends HashMap<String, Definition>
{
	//Store list of known definitions for creating blocks 
	//Format is ID -> Info about a block
	
	/*===================================*/
	/* -- Helpful values --------------- */
	/*===================================*/	
		
	public static DropdownData blank = new DropdownData(new String[] {}, new DefaultConverter());
	
	/**
	 * Leave transitions. In the scene change and reload blocks they fill the first transition
	 * slot, and each is paired with the duration after it.
	 */
	private DropdownData outTransitions = new DropdownData(new String[] 
	{ 
		"transition.fadeout", "transition.blinds.out", "transition.bubbles.out", "transition.circle.out", "transition.pixel.out", "transition.box.out" 
	},
	new TransitionOutConverter());

	/**
	 * Enter transitions. They fill the second transition slot, after the leave transition and its
	 * duration.
	 */
	private DropdownData inTransitions = new DropdownData(new String[] 
	{
		"transition.fadein", "transition.blinds.in", "transition.bubbles.in", "transition.circle.in", "transition.pixel.in", "transition.box.in"
	},
	new TransitionInConverter());

	/**
	 * Single transitions for a whole switch. The blocks that use them pass null where a leave
	 * transition would go.
	 */
	private DropdownData throughTransitions = new DropdownData(new String[]
	{
		 "transition.crossfade", "transition.slide.up", "transition.slide.down", "transition.slide.left", "transition.slide.right"
	},
	new TransitionThroughConverter());
	
	/**
	 * Layer choice for the create actor blocks, spliced into the last argument of createActor.
	 */
	private DropdownData layers = new DropdownData(new String[] { "layer.front", "layer.middle", "layer.back" }, new LayerConverter());
	/**
	 * Shared by the region size, tile size and screen size blocks. Its text is spliced straight
	 * after "get", "getTile" or "getScreen".
	 */
	private DropdownData widthHeight = new DropdownData(new String[] { "width", "height" }, new WidthHeightConverter());	
	/**
	 * Its text is spliced directly in front of "All" or used alone as a method name, so it must be
	 * a bare method name prefix.
	 */
	private DropdownData pauseUnpause = new DropdownData(new String[] { "pause", "unpause" }, new PauseUnpauseConverter());
	/**
	 * Feeds "~.get~()" in the region position block, so its output has to complete a getter name.
	 */
	private DropdownData allPositions = new DropdownData(new String[] { "x", "y", "xc", "yc" }, new AllPositionsConverter());
	/**
	 * Index 0 yields "X" and any other index yields "Y", on every target. Spliced into
	 * "getScreen~()", this produces getScreenX or getScreenY.
	 */
	private DropdownData xy = new DropdownData(new String[] { "x", "y" }, new JavaConverter()
	{
		// language must be non-null, since equals is called on it. Both branches return the same
		// text.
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
	
	//TODO: Merge this with one below?			
	private DropdownData enableDisable = new DropdownData(new String[] { "block.enable", "block.disable" }, new EnableDisableConverter());
	/**
	 * Index 0 is hide and index 1 is show. The chosen text becomes the prefix of "TileLayer".
	 */
	private DropdownData showHide2 = new DropdownData(new String[] { "block.hide", "block.show" }, new ShowHideConverter());
	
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
		
		// Same inputs and layer dropdown as plain actor creation. Only the called runtime method
		// differs.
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

		// "actor-of-type" must be registered above this line, because get returns null for a
		// missing key and the loop variable slot would be left without a definition. The loop
		// variable actorOfType in both templates has to match the name that block emits. The AS3
		// loop skips null, dead and recycled actors. The OBJC loop skips null and dead ones.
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

		// The OBJC code sits inside its own braces, so groupEnumerator and collectionMemberObject
		// are local to it. Two group loops in one method therefore don't declare the same names
		// twice. AS3 casts the group to FlxGroup and walks its members, skipping null, dead and
		// recycled actors.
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

		// There is no input besides the body, so the first ~ is the body. The OBJECT slot links to
		// "actor-on-screen", which must be created first for get to find it.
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

		// The group comes first and the pause or unpause text second, matching the order of the
		// two ~ marks.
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

		// Inputs run in this order: scene, leave transition, its duration, enter transition, its
		// duration. Durations are entered in seconds and multiplied by 1000 in the emitted code,
		// so 0.5 becomes 500.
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

		// null fills the leave slot, and one through-transition covers the whole switch. Its
		// duration is in seconds and is multiplied by 1000, so 2 becomes 2000.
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

		// The gravity x and y blocks read one component each. The result matches the grav-xy
		// dropdown block.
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

		// Relies on "actor-in-region" being created just above, and on its emitted name
		// actorInRegion. The loop skips null and dead actors on both targets.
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

		// The first ~ is the region receiving the call. The next two are the new x and y.
		create("move-region", Category.SCENE, new Type[] { Type.REGION, Type.NUMBER, Type.NUMBER }, 
				new BasicCodeMap()
					.setCode("AS3", "~.setLocation(~, ~);")
					.setCode("OBJC", "[~ setLocation:~ y:~];"),		
		"scene.mover", BlockType.ACTION, Type.VOID, "blocks/scene/regions/Move.html");								
		
		// The region is the receiver and the actor is the argument.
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

		// A single number sets the diameter.
		create("resize-region1", Category.SCENE, new Type[] { Type.REGION, Type.NUMBER }, 
				new BasicCodeMap()
					.setCode("AS3", "~.setRegionDiameter(~);")
					.setCode("OBJC", "[~ setRegionDiameter:~];"),
		"scene.region.setsize1", BlockType.ACTION, Type.VOID, "blocks/scene/regions/Resize.html");								

		// Width comes first, then height, in both templates.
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

		// The region is the receiver. The dropdown text completes the getter name after "get".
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

		// The AS3 argument is wrapped in its own parentheses, so an expression passed in stays
		// grouped.
		create("show-layer", Category.SCENE, new Type[] { Type.NUMBER }, 
				new BasicCodeMap()
					.setCode("AS3", "showTileLayer((~));")
					.setCode("OBJC", "[self showTileLayer:~];"),			
		"scene.showlayer", BlockType.ACTION, Type.VOID, "blocks/scene/view/showhide_layers.html");

		// Same argument wrapping as the show layer block.
		create("hide-layer", Category.SCENE, new Type[] { Type.NUMBER }, 
				new BasicCodeMap()
					.setCode("AS3", "hideTileLayer((~));")
					.setCode("OBJC", "[self hideTileLayer:~];"),			
		"scene.hidelayer", BlockType.ACTION, Type.VOID, "blocks/scene/view/showhide_layers.html");					

		// Inputs are layer, amount and duration. AS3 scales the amount by 2.56 and caps it at 256,
		// so 50 gives 128 and 120 gives 256. It also turns seconds into milliseconds, so 1.5 gives
		// 1500. OBJC caps the raw amount at 1 and passes the duration unchanged.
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
					.setCode("AS3", "getScene~")
					.setCode("OBJC", "[self getScene~]"),			
		"scene.scenewh", BlockType.NORMAL, Type.NUMBER, "blocks/scene/world/Scene.html");						

		//------		

		create("scenew", Category.SCENE, new Type[] { },
				new BasicCodeMap()
					.setCode("AS3", "getSceneWidth()")
					.setCode("OBJC", "[self getSceneWidth]"),			
		"scene.scenew", BlockType.NORMAL, Type.NUMBER, "blocks/scene/world/Scene.html");			
		
		// Plain getter, the same one the scene-wh dropdown reaches through "getScene~".
		create("sceneh", Category.SCENE, new Type[] { },
				new BasicCodeMap()
					.setCode("AS3", "getSceneHeight()")
					.setCode("OBJC", "[self getSceneHeight]"),
		"scene.sceneh", BlockType.NORMAL, Type.NUMBER, "blocks/scene/world/Scene.html");			

		// Width in tiles is scene width over tile width. For example, 640 / 32 gives 20.
		create("scenewt", Category.SCENE, new Type[] { },
				new BasicCodeMap()
					.setCode("AS3", "getSceneWidth()/getTileWidth()")
					.setCode("OBJC", "[self getSceneWidth]/[self getTileWidth]"),
		"scene.scenewt", BlockType.NORMAL, Type.NUMBER, "blocks/scene/world/Scene.html");			
		
		// Height in tiles is scene height over tile height. For example, 480 / 32 gives 15.
		create("sceneht", Category.SCENE, new Type[] { },
				new BasicCodeMap()
					.setCode("AS3", "getSceneHeight()/getTileHeight()")
					.setCode("OBJC", "[self getSceneHeight]/[self getTileHeight]"),
		"scene.sceneht", BlockType.NORMAL, Type.NUMBER, "blocks/scene/world/Scene.html");						

		//------		

		create("tile-wh", Category.SCENE, new Type[] { Type.DROPDOWN }, new DropdownData[] { widthHeight.clone() }, 
				new BasicCodeMap()
					.setCode("AS3", "getTile~()")
					.setCode("OBJC", "[self getTile~]"),
		"scene.tilewh", BlockType.NORMAL, Type.NUMBER, "blocks/scene/world/Tile.html");						
		
		// Same call the tile-wh dropdown builds from "getTile~()".
		create("tilew", Category.SCENE, new Type[] { },
			new BasicCodeMap()
				.setCode("AS3", "getTileWidth()")
				.setCode("OBJC", "[self getTileWidth]"),
		"scene.tilew", BlockType.NORMAL, Type.NUMBER, "blocks/scene/world/Tile.html");			
		
		// Same call the tile-wh dropdown builds for height.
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
		
		// Same result as screen-xy with index 0.
		create("screenx", Category.SCENE, new Type[] { },
			new BasicCodeMap()
				.setCode("AS3", "getScreenX()")
				.setCode("OBJC", "[self getScreenX]"),
		"scene.screenx", BlockType.NORMAL, Type.NUMBER, "blocks/scene/view/screen_bounds.html");			
		
		// Same result as screen-xy with any index other than 0.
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

		// Same call the screen-wh dropdown builds from "getScreen~()".
		create("screenw", Category.SCENE, new Type[] { }, 
			new BasicCodeMap()
				.setCode("AS3", "getScreenWidth()")
				.setCode("OBJC", "[self getScreenWidth]"),
		"scene.screenw", BlockType.NORMAL, Type.NUMBER, "blocks/scene/view/screen_bounds.html");			
		
		// Same call the screen-wh dropdown builds for height.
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
		
		// The shake start block above divides intensity by 100 and multiplies the duration by
		// 1000, so inputs 5 and 0.5 give 0.05 and 500. Stopping takes no inputs.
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
		
		// Pairs with the pause-unpause block above, which calls the pause or unpause method on the
		// same scene or Game object.
		create("is-paused", Category.SCENE, new Type[] { },
				new BasicCodeMap()
					.setCode("AS3", "scene.isPaused()")
					.setCode("OBJC", "[[Game game] isPaused]"),		
		"scene.paused", BlockType.NORMAL, Type.BOOLEAN);
	}
}
