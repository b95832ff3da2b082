package callera.sw.editors.snippet.designer.dropdown;

/**
 * The layer constant passed when an actor is created: front, middle or back.
 */
public class LayerConverter extends WordConverter
{
	public LayerConverter()
	{
		super(new String[] {"Script.FRONT", "Script.MIDDLE", "Script.BACK"}, new String[] {"FRONT", "MIDDLE", "BACK"});
	}
}
