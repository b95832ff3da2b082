package callera.sw.editors.snippet.designer.dropdown;

/**
 * Emits the ID of the chosen group.
 */
public class GroupConverter extends ValueConverter
{
}
