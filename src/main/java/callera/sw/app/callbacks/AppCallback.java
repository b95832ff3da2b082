package callera.sw.app.callbacks;

/**
 * Told on the event thread when a task has finished.
 */
public interface AppCallback
{
	void done(boolean success);
}
