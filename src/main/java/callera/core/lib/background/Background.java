package callera.core.lib.background;

/**
 * What a scene shows behind (or in front of) its layers: a colour, a gradient or an image.
 */
public interface Background
{
}
