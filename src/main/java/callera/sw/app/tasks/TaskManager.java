package callera.sw.app.tasks;

import java.util.function.Consumer;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import callera.sw.util.debug.Debug;

/**
 * Runs tasks one after another off the event thread, and shows their progress messages.
 */
public class TaskManager
{
	private final Consumer<String> status;

	/**
	 * @param status shows a progress message; called on the event thread
	 */
	public TaskManager(Consumer<String> status)
	{
		this.status = status;
	}

	public void run(final Task task)
	{
		new SwingWorker<Boolean, Void>()
		{
			@Override
			protected Boolean doInBackground()
			{
				synchronized(TaskManager.this)
				{
					return task.execute();
				}
			}

			@Override
			protected void done()
			{
				boolean success = false;

				try
				{
					success = get();
				}

				catch(Exception e)
				{
					Debug.error(e);
				}

				if(task.getCallback() != null)
				{
					task.getCallback().done(success);
				}
			}
		}.execute();
	}

	public void setProgressMessage(final String message)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				status.accept(message);
			}
		});
	}

	/**
	 * Called before a modal dialog of the editor's is shown. Progress shows in the main window's
	 * status line, which a dialog does not hide, so nothing needs to be done.
	 */
	public void preShowDialog(boolean modal)
	{
	}

	/**
	 * Called after a modal dialog of the editor's is hidden.
	 */
	public void postShowDialog(boolean modal)
	{
	}
}
