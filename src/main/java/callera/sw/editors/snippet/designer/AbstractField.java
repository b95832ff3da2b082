package callera.sw.editors.snippet.designer;

/**
 * A field of a placed block, such as a text box or a dropdown.
 */
public abstract class AbstractField
{
}
