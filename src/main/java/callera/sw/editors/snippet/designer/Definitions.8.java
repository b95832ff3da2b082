package callera.sw.editors.snippet.designer;
import java.util.HashMap;

import callera.sw.editors.snippet.designer.Definition.Category;
import callera.sw.editors.snippet.designer.Definition.Type;
import callera.sw.editors.snippet.designer.codemap.BasicCodeMap;
import callera.sw.editors.snippet.designer.dropdown.DefaultConverter;
import callera.sw.editors.snippet.designer.dropdown.DropdownData;
import callera.sw.editors.snippet.designer.dropdown.EasingConverter;
import callera.sw.editors.snippet.designer.dropdown.EnableDisableConverter;
import callera.sw.editors.snippet.designer.dropdown.JavaConverter;
import callera.sw.editors.snippet.designer.dropdown.PushShoveConverter;
import callera.sw.editors.snippet.designer.dropdown.TrueFalseConverter;

/**
 * Each create call below describes one block: an id, a category, the input types, an optional
 * DropdownData array, per-target code templates, a key string, a block kind, a result type and,
 * for most blocks, a help page path. In each template every ~ stands for one input, in the order
 * of the Type array. A template therefore holds exactly as many ~ as the array has entries. Where
 * a DropdownData array is given, it is as long as the Type array and holds blank in every slot
 * that is not a dropdown.
 */
public class Definitions extends HashMap<String, Definition>
{	
	/**
	 * This is a placeholder for input slots that are not dropdowns. One static instance is shared,
	 * while each real dropdown below is cloned for every definition that uses it.
	 */
	public static DropdownData blank = new DropdownData(new String[0], new DefaultConverter());
	
	/**
	 * Both target branches return the same text, so the result depends only on index: 0 gives "X"
	 * and anything else gives "Y". With set-xy this turns ~.set~(~); into a.setX(5); for AS3 and
	 * [a setXPosition:5]; for OBJC.
	 */
	private DropdownData xy = new DropdownData(new String[]{"x", "y"}, new JavaConverter()
	{
		public String toJava(int dropdownID, Block b, int index, Object obj, String targetLang)
		{
			if(targetLang.equals("AS3"))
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
		};
	});
	
	/**
	 * Index 0 is "by", and any other index gives "To". The text becomes part of a method name, so
	 * its capitalisation must match the runtime method.
	 */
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
	
	/**
	 * Only index 0 maps to "1"; any other index, not just 1, gives "0".
	 */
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
	
	private DropdownData easing = new DropdownData(new String[]{"easing.none", "easing.backin", "easing.backinout", "easing.backout", "easing.elasticin", "easing.elasticinout", "easing.elasticout", "easing.regularin", "easing.regularinout", "easing.regularout", "easing.strongin", "easing.stronginout", "easing.strongout"}, new EasingConverter());
	
	private DropdownData pushShove = new DropdownData(new String[]{"push", "shove"}, new PushShoveConverter());	
	private DropdownData enableDisable = new DropdownData(new String[]{"block.enable", "block.disable"}, new EnableDisableConverter());
	/**
	 * This has the same labels as enableDisable but a different converter. toggle-grav needs a
	 * value it can negate with !, whereas toggle-rot splices its dropdown result into a method
	 * name.
	 */
	private DropdownData enableDisableTF = new DropdownData(new String[]{"block.enable", "block.disable"}, new TrueFalseConverter());
	
	/**
	 * This uses the same converter as enableDisable. toggle-image joins its result to ActorDrawing
	 * to form the method name.
	 */
	private DropdownData showHide = new DropdownData(new String[]{"block.show", "block.hide"}, new EnableDisableConverter());
	
	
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
		
		// The dropdown output is spliced after get to name the velocity getter, on both targets.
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
		
		// Blocks work in degrees, but the runtime angle calls take radians. Getters convert the
		// result with toDegrees / SP_R2D, and setters convert the input with toRadians / SP_D2R,
		// so 90 becomes about 1.5708.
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
				.setCode("AS3", "~.get~")
				.setCode("OBJC", "[~ get~"), 
			"sactor.widthheight",
			Block.BlockType.NORMAL,
			Type.NUMBER,
			"blocks/actor/properties/Size.html"
		);
		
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
		
		// The AS3 form is parenthesised so the halving stays grouped when the result is embedded
		// in a larger expression, as in 10 - (w/2).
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
		
		// ACTION blocks produce complete statements ending in ; and return VOID. NORMAL blocks
		// produce bare expressions so they can sit inside other code.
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
		
		// The template negates the dropdown value because the call sets whether gravity is
		// ignored, which is the opposite of enabling it.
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
		
		// Unlike the AS3 form, the OBJC form looks the group up through the actor's groupID field.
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
		
		// The pushShove choice supplies the AS3 method name and the first part of the OBJC
		// selector. In the OBJC selector the last two numbers are labelled dirY and withForce.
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
		
		// Here the same choice is joined to InDirection, and the block takes a direction and a
		// force.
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
		
		// This is the same as rotate with the converted angle negated, so an input of 30 turns the
		// actor by 30 degrees the other way.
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
		
		// This turns any value into text. AS3 forces string conversion by concatenating with a
		// string literal, and OBJC formats the value with %@. It pairs with setanim, whose AS3
		// form also calls toString on its animation input.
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
		
		// The group is chosen from the dropdown returned by getGroupDropdown and is then resolved
		// through getActorGroup.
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
		
		// This block supplies a single template string instead of a BasicCodeMap, and it has no
		// help page.
		create
		(
			"setcamanchor", Category.ACTORS, 
			new Type[]{Type.ACTOR, Type.NUMBER, Type.NUMBER},
			"~.setCameraAnchor(~, ~);",
			"sactor.setcamanchor",
			Block.BlockType.ACTION,
			Type.VOID
		);
		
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
		
		// recycleActor is called on the surrounding code, not on the actor, and the actor is its
		// argument. bullet-mode below follows the same pattern.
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
	
		// The dropdown output is joined to Set to name the setter on the physics body. OBJC
		// reaches the body through a pointer with ->.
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
		
		// On OBJC the template is only a comment, so this block, and clear-filter below, emit no
		// call for that target.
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
		
		// The byTo choice is spliced into the method name. "by" gives moveBy / moveByX:, and "to"
		// gives moveTo / moveToX:. The remaining inputs are x, y, duration and easing.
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
		
		// The inOut choice becomes the target opacity: "in" yields 1 and "out" yields 0. This
		// makes the block emit the same call as fadeIn or fadeOut.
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
		
		// For AS3 the duration is multiplied by 1000, so 2.5 becomes 2500. The easing value is
		// also wrapped in quotes to form a string literal. The OBJC form passes both as entered.
		// Every tween block in this group follows the same pattern.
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
		
		// The percent input becomes a fraction, so 50 gives 0.5. The OBJC form casts both sides to
		// float because a C integer division 50/100 would yield 0.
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
				
		// The percent inputs become scale factors, so 150 gives 1.5. The OBJC form divides by
		// 100.0 so integer inputs are not truncated. AS3 division is already floating point.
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
}
