package callera.sw.editors.snippet.designer.dropdown;

/**
 * Gives the choices of a dropdown an icon.
 */
public abstract class IconProvider
{
	/**
	 * The sprite of an actor type, at the given size; 0 keeps the sprite's own size.
	 */
	public static class ActorTypeIconProvider extends IconProvider
	{
		public int width;
		public int height;
		
		public ActorTypeIconProvider(int width, int height)
		{
			this.width = width;
			this.height = height;
		}
		
		public ActorTypeIconProvider()
		{
			this(0, 0);
		}
	}
}
