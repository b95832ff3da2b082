package callera.core.api;

/**
 * An actor type as the behavior pickers see it; IActorType is the full view.
 */
public interface ActorType
{
}
