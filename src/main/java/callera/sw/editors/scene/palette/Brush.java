package callera.sw.editors.scene.palette;

/**
 * What the pencil paints with: tiles or an actor type.
 */
public interface Brush
{
}
