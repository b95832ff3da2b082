package callera.sw.editors.snippet.designer;

import java.util.HashMap;

import callera.sw.editors.snippet.designer.Block.BlockType;
import callera.sw.editors.snippet.designer.Definition.Category;
import callera.sw.editors.snippet.designer.Definition.Type;
import callera.sw.editors.snippet.designer.codemap.BasicCodeMap;
import callera.sw.editors.snippet.designer.dropdown.DefaultConverter;
import callera.sw.editors.snippet.designer.dropdown.DropdownData;
import callera.sw.editors.snippet.designer.dropdown.JavaConverter;
import callera.sw.editors.snippet.designer.dropdown.YesNoConverter;

/**
 * The map is keyed by block id. Entries created earlier in event() are looked up by later ones, so
 * creation order matters.
 */
public class Definitions extends HashMap<String, Definition>
{
	/**
	 * This is one shared static instance used for every non-dropdown slot. It is passed as is,
	 * while the named dropdowns are cloned per block.
	 */
	public static DropdownData blank = new DropdownData(new String[] {}, new DefaultConverter());

    /**
     * The converter output is spliced into a method name (addTouch~Listener). Index 0 gives
     * addTouchPressedListener, even though its label reads "touched".
     */
    private DropdownData deviceStates = new DropdownData(new String[] {"touched", "dragged", "released"}, new JavaConverter()
    {
        public String toJava(int dropdownID, Block b, int index, Object o, String language)
        {
            // Only 0 and 1 are tested. Any other index, including out-of-range or negative, falls
            // through to "Released".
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

    /**
     * This emits the bare index, which the touch-actor template compares against the callback's
     * int state. Label order therefore fixes the numbers: touched 0, dragged 1, released 2.
     * Reordering the labels changes which state each choice tests.
     */
    private DropdownData deviceStates2 = new DropdownData(new String[] {"touched", "dragged", "released"}, new JavaConverter()
    {
        public String toJava(int dropdownID, Block b, int index, Object o, String language)
        {
            // The empty string forces string concatenation, so an index of 2 emits "2".
            return "" + index;
        }
    });

    /**
     * These converters' output is placed directly in front of a name (~lost, ~paused, ~sameAs).
     * Whatever they return has to form a valid expression when prefixed to that name.
     */
    private DropdownData focusState = new DropdownData(new String[] {"loses", "gains"}, new YesNoConverter());

    private DropdownData equalUnequal = new DropdownData(new String[] {"equal", "notequal"}, new YesNoConverter());

    private DropdownData pauseState = new DropdownData(new String[] {"paused", "unpaused"}, new YesNoConverter());

    @SuppressWarnings("unchecked")
	public void event()
    {
		// Helper blocks that refer to the actors involved in the event that just happened
		
		create("actor-created-killed", Category.ACTORS, new Type[] { }, new BasicCodeMap().setCode("AS3", "eventActor").setCode("OBJC", "eventActor"),
		"event.helper.actorcreated", BlockType.NORMAL, Type.ACTOR);
		
		// Helper code strings are bare callback parameter names. "a" matches the Actor parameter
		// named a in the region and screen listeners. Renaming either the helper code or the
		// template parameter alone leaves the generated code referring to an undefined name.
		create("actor-entered-exited", Category.ACTORS, new Type[] { }, new BasicCodeMap().setCode("AS3", "a").setCode("OBJC", "a"),
		"event.helper.actorentered", BlockType.NORMAL, Type.ACTOR);
		
		// In AS3 the expression relies on the collision callback's parameter being named event. In
		// OBJC it relies on the parameter being named c, and every collision template must keep
		// those names.
		create("other-actor", Category.ACTORS, new Type[] { }, new BasicCodeMap().setCode("AS3", "event.otherActor").setCode("OBJC", "c.otherActor"),
		"event.helper.otheractor", BlockType.NORMAL, Type.ACTOR);
		
		create("second-actor", Category.ACTORS, new Type[] { }, new BasicCodeMap().setCode("AS3", "event.otherActor").setCode("OBJC", "c.otherActor"),
		"event.helper.secondactor", BlockType.NORMAL, Type.ACTOR);
		
		create("this-actor", Category.ACTORS, new Type[] { }, new BasicCodeMap().setCode("AS3", "event.thisActor").setCode("OBJC", "c.thisActor"),
		"event.helper.thisactor", BlockType.NORMAL, Type.ACTOR);
		
		// This emits exactly the same code as "this-actor". Only the id and label differ, so the
		// actor-to-actor events can show first/second wording over the same collision fields.
		create("first-actor", Category.ACTORS, new Type[] { }, new BasicCodeMap().setCode("AS3", "event.thisActor").setCode("OBJC", "c.thisActor"),
		"event.helper.firstactor", BlockType.NORMAL, Type.ACTOR);
		
		create("collide-member-of-group", Category.ACTORS, new Type[] { }, new BasicCodeMap().setCode("AS3", "event.otherActor").setCode("OBJC", "c.otherActor"),
		"event.helper.memberofgroup", BlockType.NORMAL, Type.ACTOR);
		
		create("collide-actor-of-type", Category.ACTORS, new Type[] { }, new BasicCodeMap().setCode("AS3", "event.otherActor").setCode("OBJC", "c.otherActor"),
		"event.helper.actoroftype", BlockType.NORMAL, Type.ACTOR);

		// The slots fill the ~ markers in order: key control, pressed/released dropdown, code
		// body. In the OBJC form the block takes the script as theScript and rebinds self from it,
		// so the body's references to self go through that cast.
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
		
		// The dropdown value is spliced into the listener method name (addMouse~Listener), not
		// passed as an argument.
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
		
		// The AS3 code is empty while the OBJC template fills two markers: the state name in the
		// method name, then the body.
		create("event-device-touch", Category.EVENTS, new Type[] {Type.DROPDOWN, Type.CODE_BLOCK}, 
			new DropdownData[] {deviceStates.clone(), blank},
			new BasicCodeMap().setCode("AS3", "")
			.setCode("OBJC",
			"[self addTouch~Listener:^(NSMutableArray* list, Script* theScript){\n" +
			"$* self = ($*) theScript;\n" +
			"~\n" +
			"}];"),
			"event.device.touch", BlockType.EVENT, Type.VOID);
			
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
		
		// There is only a body slot, so the template has a single ~.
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

		// The number slot is multiplied by 1000 in the emitted code, so a value of 2.5 becomes
		// 1000 * 2.5 = 2500. The periodic event below uses the same scaling.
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
		
		// get() reads this map while event() runs, so "actor-created-killed" must already be
		// created above this line. HashMap.get returns null for an absent key. The OBJECT slot has
		// no ~ in either template. Its helper emits "eventActor", which only works because both
		// callbacks name their Actor parameter eventActor.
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
		
		// The one template serves both the type and the group variant. sameAsAny checks the
		// selected item against both the actor's type and its group, so either kind of slot value
		// can match.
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
		
		// The two dropdown outputs land as ~~ with nothing between them. Together they have to
		// read as one condition over the callback's enteredScreen, exitedScreen, enteredScene and
		// exitedScene parameters. Neither dropdown alone forms the condition, so their label order
		// and converters must stay paired.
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
		
		// The AS3 listener is attached to the literal actor, not to a slot value. The single ~
		// before the body is the ACTOR slot, used only to filter event.otherActor with sameAs. The
		// two OBJECT slots add no ~ markers.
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
		
		// Both type slots go straight into addSceneCollisionListener in order. Unlike the actor
		// variants, no sameAs filter follows, so the body runs for every pair the listener
		// reports.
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

		// The attribute name is emitted inside quotes as the property key. The comparison operator
		// dropdown sits between the cast property value and the number slot.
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
		
		// The template has four ~ markers, and they take the four slots in order: attribute name,
		// equal/notequal prefix, second attribute, body. The #2 and #0 markers are extra
		// references that repeat the values of slots 2 and 0. That is why the second attribute is
		// also passed as a quoted name to the listener, and why slot 0 reappears inside sameAs.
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
		
		create("event-custom-block", Category.EVENTS, new Type[] {Type.CODE_BLOCK},
			new BasicCodeMap().setCode("AS3", "public function ():void\n{\n~\n}\n")
			.setCode("OBJC", "-(void)dummy\n{\n~\n}\n"),
			"event.cmsg",
			BlockType.EVENT,
			Type.VOID,
			"blocks/messaging/CustomBlocks/CustomBlocks.html");
		
		create("event-custom-block-global", Category.EVENTS, new Type[] {Type.CODE_BLOCK},
			"public function ():void\n{\n~\n}\n",
			"event.cmsg2",
			BlockType.EVENT,
			Type.VOID,
			"blocks/messaging/CustomBlocks/CustomBlocks.html");
		
		// The body is emitted verbatim in both languages, with no listener or enabled check around
		// it. The import block on the next line does the same.
		create("event-custom-code", Category.EVENTS, new Type[] {Type.CODE_BLOCK}, new BasicCodeMap().setCode("AS3", "~").setCode("OBJC", "~"), "event.custom.code", BlockType.EVENT, Type.VOID);
		create("event-custom-import", Category.EVENTS, new Type[] {Type.CODE_BLOCK}, new BasicCodeMap().setCode("AS3", "~").setCode("OBJC", "~"), "event.custom.import", BlockType.EVENT, Type.VOID);
    }
}
