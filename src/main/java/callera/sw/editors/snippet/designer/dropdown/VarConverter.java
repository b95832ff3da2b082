package callera.sw.editors.snippet.designer.dropdown;

/**
 * Emits the name of the chosen attribute, which is its name in the code.
 */
public class VarConverter extends ValueConverter
{
}
