package callera.sw.editors.snippet.designer;

import java.util.HashMap;
import callera.sw.editors.snippet.designer.dropdown.AllPositionsConverter;
import callera.sw.editors.snippet.designer.dropdown.BlendConverter;
import callera.sw.editors.snippet.designer.dropdown.DefaultConverter;
import callera.sw.editors.snippet.designer.dropdown.DropdownData;
import callera.sw.editors.snippet.designer.dropdown.EasingConverter;
import callera.sw.editors.snippet.designer.dropdown.JavaConverter;
import callera.sw.editors.snippet.designer.dropdown.LayerConverter;
import callera.sw.editors.snippet.designer.dropdown.MouseConverter;
import callera.sw.editors.snippet.designer.dropdown.PauseUnpauseConverter;
import callera.sw.editors.snippet.designer.dropdown.RoundConverter;
import callera.sw.editors.snippet.designer.dropdown.TransitionInConverter;
import callera.sw.editors.snippet.designer.dropdown.TransitionOutConverter;
import callera.sw.editors.snippet.designer.dropdown.TransitionThroughConverter;
import callera.sw.editors.snippet.designer.dropdown.TrigConverter;
import callera.sw.editors.snippet.designer.dropdown.UpDownConverter;
import callera.sw.editors.snippet.designer.dropdown.WidthHeightConverter;
import callera.sw.editors.snippet.designer.dropdown.YesNoConverter;

/**
 * Singleton registry of block definitions, keyed by string. It also carries side maps for
 * attribute get and set blocks and for converters, and it holds the dropdown option sets used by
 * those blocks.
 */
public class Definitions extends HashMap<String, Definition>
{
    /**
     * Built eagerly when the class loads, so get() never returns null.
     */
    private static Definitions instance = new Definitions();
    public static Definitions get() { return instance; }

    public HashMap<String, Definition> attributeGetBlocks = new HashMap<String, Definition>();
    public HashMap<String, Definition> attributeSetBlocks = new HashMap<String, Definition>();
    public HashMap<String, Definition> gameAttributeGetBlocks = new HashMap<String, Definition>();
    public HashMap<String, Definition> gameAttributeSetBlocks = new HashMap<String, Definition>();
    public HashMap<String, BlockConverter> converters = new HashMap<String, BlockConverter>();
    public HashMap<String, ComplexBlockConverter> complexConverters = new HashMap<String, ComplexBlockConverter>();

    /**
     * Empties every map on the current instance before swapping in a fresh one. Any caller that
     * kept the old reference from get() will then see empty maps rather than stale definitions, so
     * callers should call get() again after a game closes.
     */
    public static void closedGame()
    {
    	instance.clear();
    	instance.converters.clear();
    	instance.attributeGetBlocks.clear();
    	instance.attributeSetBlocks.clear();
    	instance.gameAttributeGetBlocks.clear();
    	instance.gameAttributeSetBlocks.clear();
    	// The fresh instance rebuilds every dropdown field below, because they are instance
    	// fields.
    	instance = new Definitions();
    }
    
	/**
	 * Static, so it is shared across instances and survives closedGame(). It has no options, and
	 * the DefaultConverter is never given a valid index from it.
	 */
	public static DropdownData blank = new DropdownData(new String[] {}, new DefaultConverter());
	/**
	 * Each DropdownData pairs label keys with a converter. The converter receives the position of
	 * the chosen label as its index, so reordering a label array changes what is emitted unless
	 * the converter changes with it.
	 */
	private DropdownData outTransitions = new DropdownData(new String[] {"transition.fadeout", "transition.blinds.out", "transition.bubbles.out", "transition.circle.out", "transition.pixel.out", "transition.box.out"}, new TransitionOutConverter());
	private DropdownData inTransitions = new DropdownData(new String[] {"transition.fadein", "transition.blinds.in", "transition.bubbles.in", "transition.circle.in", "transition.pixel.in", "transition.box.in"}, new TransitionInConverter());
	private DropdownData throughTransitions = new DropdownData(new String[] {"transition.crossfade", "transition.slide.up", "transition.slide.down", "transition.slide.left", "transition.slide.right"}, new TransitionThroughConverter());
	private DropdownData layers = new DropdownData(new String[] {"layer.front", "layer.middle", "layer.back"}, new LayerConverter());
	private DropdownData round = new DropdownData(new String[] {"num.roundtext", "num.floortext", "num.ceiltext"}, new RoundConverter());
	private DropdownData trig = new DropdownData(new String[] {"num.sintext", "num.costext", "num.tantext", "num.asintext", "num.acostext", "num.atantext"}, new TrigConverter());
	private DropdownData mouse = new DropdownData(new String[] {"mouse.left", "mouse.right"}, new MouseConverter());
	private DropdownData upDown = new DropdownData(new String[] {"up", "down"}, new UpDownConverter());
	/**
	 * Labels run down, up, which is the reverse of upDown. Index 0 here is "down", and
	 * YesNoConverter sees it that way.
	 */
	private DropdownData kupDown = new DropdownData(new String[] {"down", "up"}, new YesNoConverter());


    private DropdownData downPressRelease = new DropdownData(new String[] {"in.down.yes", "in.press.yes", "in.release.yes"}, new JavaConverter(){
        // Both language branches return the same text. Each toJava below calls
        // language.equals(...), so language must be non-null, or these converters throw
        // NullPointerException.
        @Override
        public String toJava
        (
                int dropdownID, Block b, int index,
                Object ext, String language
        )
        {
            // Any index other than 0 or 1 falls to the last branch, so an out-of-range index emits
            // "Released" instead of failing.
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

    private DropdownData mouseLocations = new DropdownData(new String[] {"in.mouse.loc", "in.mouse.pressloc", "in.mouse.releaseloc"}, new JavaConverter(){
        @Override
        public String toJava
        (
                int dropdownID, Block b, int index,
                Object ext, String language
        )
        {
            // Only AS3 has output here. Index 0 adds no suffix, and every other language gets the
            // "!ERROR!" marker for all three options.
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

    private DropdownData mouseActor = new DropdownData(new String[] {"in.down.actor.yes", "in.press.actor.yes", "in.release.actor.yes", "in.over.yes"}, new JavaConverter(){
        @Override
        public String toJava
        (
                int dropdownID, Block b, int index,
                Object ext, String language
        )
        {
            // As with mouseLocations, non-AS3 output is the "!ERROR!" marker for every option.
            // Index 3 and anything beyond it emit "Over".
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


	private DropdownData shiftCtrl = new DropdownData(new String[] {"in.shift", "in.ctrl"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			// Only two labels exist, so every index other than 0 is treated as Ctrl.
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

	private DropdownData widthHeightHalf = new DropdownData(new String[] {"width", "height", "hwidth", "hheight"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			// AS3 fragments end in "()", while the others end in "]". The half variants append
			// "/2" after either ending, so the fragment is only valid inside its surrounding block
			// text for that language.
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
				// Half width: an actor 64 wide yields 32 from "Width()/2".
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

	private DropdownData backForward = new DropdownData(new String[] {"back1", "forward1", "toback", "tofront"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			// Language is ignored. Any index above 2 gives bringToFront.
			if(index == 0){return "sendBackward";}
			else if(index == 1){return "bringForward";}
			else if(index == 2){return "sendToBack";}

			return "bringToFront";
		}
	});

    private DropdownData pauseUnpause = new DropdownData(new String[] {"pause", "unpause"}, new PauseUnpauseConverter());
    private DropdownData allPositions = new DropdownData(new String[] {"x", "y", "xc", "yc"}, new AllPositionsConverter());

    private DropdownData xyCenterScreen= new DropdownData(new String[] {"x", "y", "xc", "yc", "xscreen", "yscreen"}, new JavaConverter(){
        @Override
        public String toJava
        (
                int dropdownID, Block b, int index,
                Object ext, String language
        )
        {
            // Indices 0 to 3 are language independent. Only the two screen-relative options differ
            // in name order: ScreenX in AS3, XOnScreen elsewhere.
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


	private DropdownData xy = new DropdownData(new String[] {"x", "y"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			// Both branches are identical, so the output does not depend on language. The same
			// holds for xyLower, frictionBounciness, xyVelocity, xyz, collisionType, lnExp and
			// beforeAfter.
			if(language.equals("AS3"))
			{
				if(index == 0){return "X";}

				return "Y";
			}

			else
			{
				if(index == 0){return "X";}

				return "Y";
			}
		}
	});

	private DropdownData xyLower = new DropdownData(new String[] {"x", "y"}, new JavaConverter(){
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
				if(index == 0){return "x";}

				return "y";
			}
		}
	});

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

	private DropdownData touchDragRelease = new DropdownData(new String[] {"touch", "drag", "release", "curtouch"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			// AS3 emits no text for drag and for the current touch, while the other language emits
			// no text for touch. The empty options rely on the surrounding block text alone.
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


	private DropdownData startDragEnd = new DropdownData(new String[] {"started", "dragged", "released"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			// AS3 emits "0" whatever the index, so the chosen label has no effect there.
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
				// For AS3, dragged and down both map to "Down", so the last two options produce
				// the same text.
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

	private DropdownData nameID = new DropdownData(new String[] {"name", "ID"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			// AS3 emits "0" for both options. Elsewhere the index 1 branch and the fallback both
			// give "ID".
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

	private DropdownData titleDescPrice = new DropdownData(new String[] {"title", "desc", "price"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			// AS3 emits no text for any option, so only the other language distinguishes title,
			// desc and price.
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

	private DropdownData grav = new DropdownData(new String[] {"horizontal", "vertical"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			// The axis case differs by language: lower case in AS3, upper case elsewhere.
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

	private DropdownData value = new DropdownData(new String[] {"value.hasvalue", "value.hasnovalue"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			// A single character only. Index 0 (has value) gives "!" and index 1 gives "=", so the
			// surrounding text must supply the rest of the expression.
			if(index == 0){return "!";}

			return "=";
		}
	});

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
	
    private DropdownData byTo = new DropdownData(new String[] {"by", "to"}, new JavaConverter(){
        @Override
        public String toJava
        (
            int dropdownID, Block b, int index,
            Object ext, String language
        )
        {
            if(index == 0){return "By";}

            return "To";
        }
    });
	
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
	
	/**
	 * Order is point x, point y, normal x, normal y. Both languages keep it, but AS3 uses "."
	 * member access where the other uses "->".
	 */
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
	
	private DropdownData firstSecondAB = new DropdownData(new String[] {"first", "second"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			if(index == 0){return "A";}

			return "B";
		}
	});
	
	private DropdownData incDec = new DropdownData(new String[] {"increment", "decrement"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			if(index == 0){return "+";}

			return "-";
		}
	});
	
	private DropdownData smallerLarger = new DropdownData(new String[] {"smaller", "larger"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			// Same two options in both languages, lower case in AS3 and upper case elsewhere.
			if(language.equals("AS3"))
			{
				if(index == 0){return "min";}

				return "max";
			}
			
			if(index == 0){return "MIN";}

			return "MAX";
		}
	});
	
	private DropdownData degreesRadians = new DropdownData(new String[] {"degrees", "radians"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			// The languages use differently named tokens, and there is no fallback past index 1.
			if(language.equals("AS3"))
			{
				if(index == 0){return "Degrees";}
	
				return "Radians";
			}
			
			if(index == 0){return "R2D";}

			return "D2R";
		}
	});
	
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
	
	private DropdownData beforeAfter = new DropdownData(new String[] {"before", "after"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			if(language.equals("AS3"))
			{
				if(index == 0){return "<";}
	
				return ">";
			}
			
			if(index == 0){return "<";}

			return ">";
		}
	});
	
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
	
	private DropdownData inOut = new DropdownData(new String[] {"in", "out"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			// Emitted as a digit: in becomes "1", out becomes "0".
			if(index == 0){return "1";}

			return "0";
		}
	});
	
	private DropdownData transToBy = new DropdownData(new String[] {"by", "to"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			// Index 0 ("by") maps to a relative call and index 1 ("to") to an absolute one.
			if(index == 0){return "translate";}

			return "moveTo";
		}
	});
	
	private DropdownData sceneWidthHeight = new DropdownData(new String[] {"scene.scenewh.wp", "scene.scenewh.hp", "scene.scenewh.wt", "scene.scenewh.ht"}, new JavaConverter(){
		@Override
		public String toJava
		(
			int dropdownID, Block b, int index,
			Object ext, String language
		)
		{
			// Indices 2 and 3 divide the pixel size by the tile size at runtime. For example, a
			// scene 640 wide with 32-wide tiles gives 20.
			if(language.equals("AS3"))
			{
				if(index == 0){return "Width()";}
				else if(index == 1){return "Height()";}
				else if(index == 2){return "Width()/getTileWidth()";}
	
				return "Height()/getTileHeight()";
			}
			
			// Non-AS3 uses bare names without "()", including the tile getters.
			if(index == 0){return "Width";}
			else if(index == 1){return "Height";}
			else if(index == 2){return "Width/getTileWidth";}

			return "Height/getTileHeight";
		}
	});

	/**
	 * Thirteen options in alphabetical key order. BlendConverter receives the position in this
	 * array, so inserting a key shifts every later index.
	 */
	private DropdownData blend = new DropdownData(new String[] {"blend.add", "blend.alpha", "blend.darken", "blend.difference", "blend.erase", "blend.hardlight", "blend.invert", "blend.lighten", "blend.multiply", "blend.normal", "blend.overlay", "blend.screen", "blend.subtract"}, new BlendConverter());
	
	/**
	 * "easing.none" sits first, ahead of the alphabetical pairs. EasingConverter receives the
	 * position in this array, so its index 0 is none.
	 */
	private DropdownData easing = new DropdownData(new String[] {"easing.none", "easing.backin", "easing.backinout", "easing.backout", "easing.elasticin", "easing.elasticinout", "easing.elasticout", "easing.regularin", "easing.regularinout", "easing.regularout", "easing.strongin", "easing.stronginout", "easing.strongout"}, new EasingConverter());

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
	            // Upper-case TRUE and FALSE are emitted as text, not Java booleans, and any index
	            // other than 0 yields FALSE.
	            if(index == 0){return "TRUE";}
	
	            return "FALSE";
	        }
	    });
	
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
}
