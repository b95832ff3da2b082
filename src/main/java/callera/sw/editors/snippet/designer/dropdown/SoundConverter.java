package callera.sw.editors.snippet.designer.dropdown;

/**
 * Emits the ID of the chosen sound.
 */
public class SoundConverter extends ValueConverter
{
}
