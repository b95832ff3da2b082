package callera.sw.editors.snippet.designer.dropdown;

/**
 * Emits the ID of the chosen actor type.
 */
public class ActorTypeConverter extends ValueConverter
{
}
