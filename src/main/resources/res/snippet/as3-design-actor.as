package scripts
{
	import callera.engine.*;
LIBRARYIMPORTS

	/**
	 * An actor behavior made from blocks.
	 */
	public class CLASSNAME extends ActorScript
	{
MESSAGES

		public function CLASSNAME(actor:Actor, scene:Scene)
		{
			super(actor, scene);
NAMEMAP
		}

		override public function init():void
		{
CONTENTS
EVENTS
		}
	}
}
