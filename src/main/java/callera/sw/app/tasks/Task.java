package callera.sw.app.tasks;

import callera.sw.app.callbacks.AppCallback;

/**
 * Work that the task manager runs off the event thread.
 */
public abstract class Task
{
	private AppCallback callback;

	public void setCallback(AppCallback callback)
	{
		this.callback = callback;
	}

	public AppCallback getCallback()
	{
		return callback;
	}

	/**
	 * Does the work; returns whether it succeeded.
	 */
	public abstract boolean execute();
}
