package scripts
{
	import callera.engine.*;
LIBRARYIMPORTS

	/**
	 * A scene behavior made from blocks.
	 */
	public class CLASSNAME extends SceneScript
	{
MESSAGES

		public function CLASSNAME(scene:Scene)
		{
			super(scene);
NAMEMAP
		}

		override public function init():void
		{
CONTENTS
EVENTS
		}
	}
}
