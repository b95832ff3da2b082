package callera.sw.editors.snippet.designer;
import java.util.HashMap;

import callera.sw.editors.snippet.designer.Block.BlockType;
import callera.sw.editors.snippet.designer.Definition.Category;
import callera.sw.editors.snippet.designer.Definition.Type;
import callera.sw.editors.snippet.designer.codemap.BasicCodeMap;
import callera.sw.editors.snippet.designer.dropdown.DefaultConverter;
import callera.sw.editors.snippet.designer.dropdown.DropdownData;

import static callera.sw.editors.snippet.designer.Definition.Type.*;

/**
 * Block definitions keyed by block name. flow() declares the event, flow-control and boolean
 * blocks along with their AS3 and OBJC code templates.
 */
public class Definitions extends HashMap<String, Definition>
{
	/**
	 * An empty option list, shared by every slot that offers no dropdown choices.
	 */
	public static DropdownData blank = new DropdownData(new String[0], new DefaultConverter());
	
	/**
	 * Each template's ~ marks are filled in the same order as the block's slot types.
	 */
	public void flow()
	{
		// The body runs only while wrapper.enabled is true in AS3. In OBJC, self is rebound from
		// theScript inside the block.
		create("step",
				Category.EVENTS,
				new Type[] { CODE_BLOCK },
				new BasicCodeMap()
					.setCode("AS3", "addWhenUpdatedListener(null, function(list:Array):void {\nif(wrapper.enabled){\n~\n}\n});")
					.setCode("OBJC", "[self addWhenUpdatedListener:nil func:^(NSMutableArray* list, Script* theScript){\n$* self = ($*) theScript;\n~\n}];"),
				"event.step",
				BlockType.EVENT,
				VOID);

		// The template is just the body, with no listener wrapped around it.
		create("init",
				Category.EVENTS,
				new Type[] { CODE_BLOCK },
				new BasicCodeMap()
					.setCode("AS3", "~")
					.setCode("OBJC", "~"),
				"event.init",
				BlockType.EVENT,
				VOID);
		
		create("draw",
				Category.EVENTS,
				new Type[] { CODE_BLOCK },
				new BasicCodeMap()
					.setCode("AS3", "addWhenDrawingListener(null, function(list:Array, g:Graphics, x:Number, y:Number):void {\nif(wrapper.enabled){\n~\n}\n});")
					.setCode("OBJC", "[self addWhenDrawingListener:nil func:^(SPRenderSupport* g, int x, int y, BOOL screen, NSMutableArray* list, Script* theScript){\n$* self = ($*) theScript;\n~\n}];"),
				"event.draw",
				BlockType.EVENT,
				VOID);

		// The two OBJECT slots take their defaults from get("this-actor") and get("other-actor").
		// HashMap.get gives null for a missing key, so both entries must already be in this map
		// before flow() runs.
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

		// The third slot's default is read with get("loopindex"), which is created just above.
		// Moving that block below this one would leave the default null.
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

		// The extra parentheses make the negation cover the whole condition. For example, a || b
		// becomes !(a || b), not !a || b.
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
	
		// The entered number is multiplied by 1000, so 2.5 becomes 2500. The ~ marks follow the
		// slot order: number, then body, then actor. The OBJC template has no third ~.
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

		// Only meaningful when placed inside a loop body.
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

		// Emits a bare return, which ends the enclosing function or listener.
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
			
		// timeTask is the parameter name in the AS3 templates of "dolater" and "periodic", and
		// parent is the OBJC name. This text only compiles inside the body of one of those blocks.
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

		// The OBJC templates use TRUE and FALSE, and the AS3 templates use lowercase.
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
}
