package callera.sw.editors.snippet.designer;

/**
 * The canvas of the block designer. The registry only hands it on to the block converters.
 */
public class EditArea
{
}
