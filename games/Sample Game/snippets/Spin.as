package scripts
{
	public class Spin
	{
		public var degrees:Number;

		public function Spin()
		{
		}
	}
}
