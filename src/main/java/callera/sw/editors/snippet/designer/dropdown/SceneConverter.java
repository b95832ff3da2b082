package callera.sw.editors.snippet.designer.dropdown;

/**
 * Emits the ID of the chosen scene.
 */
public class SceneConverter extends ValueConverter
{
}
