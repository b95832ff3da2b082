package callera.sw.data;

import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import callera.core.engine.shapes.ShapeEntry;
import callera.core.lib.sprite.Animation;

/**
 * An animation the editor shows and edits: its frames with their durations, origin and
 * collision shapes. The current frame follows the clock, so a repaint shows it moving.
 */
public class EditableAnimation extends Animation
{
	/**
	 * One frame: its image and how long it shows, in milliseconds.
	 */
	public static class Frame
	{
		private Image image;
		private int duration;

		public Frame(Image image, int duration)
		{
			this.image = image;
			this.duration = duration;
		}

		public Image getImage()
		{
			return image;
		}

		public int getDuration()
		{
			return duration;
		}
	}

	private int atlasID;
	private boolean looping = true;
	private Point origin = new Point(-1, -1);
	private List<Frame> frames = new ArrayList<Frame>();
	private Map<Integer, ShapeEntry> shapes = new LinkedHashMap<Integer, ShapeEntry>();

	public EditableAnimation(int ID, String name)
	{
		super(ID, name);
	}

	public void addFrame(Frame f)
	{
		frames.add(f);
	}

	public int getNumFrames()
	{
		return frames.size();
	}

	public Frame getFrame(int i)
	{
		return frames.get(i);
	}

	/**
	 * The double-resolution frame for mobile projects; the editor keeps one resolution.
	 */
	public Frame getFrame(int i, boolean doubleRes)
	{
		return getFrame(i);
	}

	/**
	 * Null when there is no such frame.
	 */
	public Image getImage(int i)
	{
		return i < frames.size() ? frames.get(i).getImage() : null;
	}

	public Image getImage(int i, boolean doubleRes)
	{
		return getImage(i);
	}

	/**
	 * The frame the clock is at now, the animation running over and over.
	 */
	public Image getCurrentImage()
	{
		int total = 0;

		for(Frame f : frames)
		{
			total += Math.max(f.getDuration(), 1);
		}

		if(total == 0)
		{
			return null;
		}

		long t = System.currentTimeMillis() % total;

		for(Frame f : frames)
		{
			t -= Math.max(f.getDuration(), 1);

			if(t < 0)
			{
				return f.getImage();
			}
		}

		return getImage(0);
	}

	public int getAtlasID()
	{
		return atlasID;
	}

	public void setAtlasID(int atlasID)
	{
		this.atlasID = atlasID;
	}

	public boolean isLooping()
	{
		return looping;
	}

	public void setLooping(boolean looping)
	{
		this.looping = looping;
	}

	/**
	 * (-1, -1) when unset.
	 */
	public Point getOriginPoint()
	{
		return origin;
	}

	public void setOriginX(int x)
	{
		origin.x = x;
	}

	public void setOriginY(int y)
	{
		origin.y = y;
	}

	public Map<Integer, ShapeEntry> getShapes()
	{
		return shapes;
	}
}
