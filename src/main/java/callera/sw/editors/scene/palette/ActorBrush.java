/*
 * Holds one actor type as a Brush; ActorPalette builds one for each pick and passes it to
 * setBrush.
 */
package callera.sw.editors.scene.palette;

import callera.core.engine.base.BaseActorType;

/**
 * An actor type to place.
 */
public class ActorBrush implements Brush
{
	private BaseActorType type;
	
	public ActorBrush(BaseActorType type)
	{
		this.type = type;
	}
	
	public BaseActorType getType()
	{
		return type;
	}
}
