package callera.sw.editors.snippet.designer.dropdown;

/**
 * A dropdown of a block: its choices and the converter that turns the chosen one into code. The
 * choices are fixed label keys, or they come from the game through a source.
 */
public class DropdownData implements Cloneable
{
	public String[] labels;
	public DropdownConverter source;
	public JavaConverter converter;
	public IconProvider[] icons;
	public boolean showIcons;
	
	public DropdownData(String[] labels, JavaConverter converter)
	{
		this.labels = labels;
		this.converter = converter;
	}
	
	public DropdownData(DropdownConverter source, JavaConverter converter)
	{
		this(source, converter, null, false);
	}
	
	public DropdownData(DropdownConverter source, JavaConverter converter, IconProvider[] icons, boolean showIcons)
	{
		this(new String[0], converter);
		this.source = source;
		this.icons = icons;
		this.showIcons = showIcons;
	}
	
	/**
	 * Each definition gets its own copy; the labels and converters are shared.
	 */
	@Override
	public DropdownData clone()
	{
		try
		{
			return (DropdownData) super.clone();
		}
		
		catch(CloneNotSupportedException e)
		{
			throw new AssertionError(e);
		}
	}
}
