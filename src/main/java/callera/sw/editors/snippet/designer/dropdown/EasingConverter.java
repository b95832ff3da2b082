package callera.sw.editors.snippet.designer.dropdown;

/**
 * The easing of a tween. AS3 templates quote it, so it is a bare name there; OBJC gets the
 * transition constant, and its strong easings fall back to the regular ones.
 */
public class EasingConverter extends WordConverter
{
	public EasingConverter()
	{
		super(new String[]
		{
			"None.easeNone",
			"Back.easeIn", "Back.easeInOut", "Back.easeOut",
			"Elastic.easeIn", "Elastic.easeInOut", "Elastic.easeOut",
			"Regular.easeIn", "Regular.easeInOut", "Regular.easeOut",
			"Strong.easeIn", "Strong.easeInOut", "Strong.easeOut"
		},
		new String[]
		{
			"SP_TRANSITION_LINEAR",
			"SP_TRANSITION_EASE_IN_BACK", "SP_TRANSITION_EASE_IN_OUT_BACK", "SP_TRANSITION_EASE_OUT_BACK",
			"SP_TRANSITION_EASE_IN_ELASTIC", "SP_TRANSITION_EASE_IN_OUT_ELASTIC", "SP_TRANSITION_EASE_OUT_ELASTIC",
			"SP_TRANSITION_EASE_IN", "SP_TRANSITION_EASE_IN_OUT", "SP_TRANSITION_EASE_OUT",
			"SP_TRANSITION_EASE_IN", "SP_TRANSITION_EASE_IN_OUT", "SP_TRANSITION_EASE_OUT"
		});
	}
}
