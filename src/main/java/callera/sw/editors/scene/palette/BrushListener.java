package callera.sw.editors.scene.palette;

/**
 * Told when the palette's brush changes.
 */
public interface BrushListener
{
	public void brushChanged(Brush b);
}
