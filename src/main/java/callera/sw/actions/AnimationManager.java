/*
 * A lazily made singleton wraps a Swing timer firing every 33 ms. Each tick measures the real time
 * since the last one and passes it to every listener. Adding a listener starts the timer, and
 * removing the last one stops it.
 */
package callera.sw.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Timer;

import callera.core.lib.sprite.Animated;

/**
 * The editor's animation clock: about 30 times a second it tells every listener how many
 * milliseconds have passed. It runs only while someone listens.
 */
public final class AnimationManager
{
	private static final int DELAY = 33;

	private static AnimationManager instance;

	/**
	 * Copy-on-write, so a listener can remove itself inside refreshAnimation without breaking the
	 * loop in tick.
	 */
	private final List<Animated> listeners = new CopyOnWriteArrayList<Animated>();
	private final Timer timer;
	private long last;

	private AnimationManager()
	{
		timer = new Timer(DELAY, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				tick();
			}
		});
	}

	public static synchronized AnimationManager instance()
	{
		if(instance == null)
		{
			instance = new AnimationManager();
		}

		return instance;
	}

	public void addListener(Animated a)
	{
		if(!listeners.contains(a))
		{
			listeners.add(a);
		}

		if(!timer.isRunning())
		{
			// Resetting the reference time keeps the first tick from reporting the whole pause
			// since the timer stopped.
			last = System.currentTimeMillis();
			timer.start();
		}
	}

	public void removeListener(Animated a)
	{
		listeners.remove(a);

		if(listeners.isEmpty())
		{
			timer.stop();
		}
	}

	private void tick()
	{
		long now = System.currentTimeMillis();
		// Real elapsed time, not DELAY: a tick that comes 40 ms after the last passes 40.
		int elapsed = (int) (now - last);
		last = now;

		for(Animated a : listeners)
		{
			a.refreshAnimation(elapsed);
		}
	}
}
