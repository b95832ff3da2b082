/*
 * Stands in for the commercial JIDE dock context: where a docked frame starts.
 */
package com.jidesoft.docking;

/**
 * The side (1 north, 2 south, 4 east, 8 west) and the place on that side where a frame is docked.
 */
public class DockContext
{
	private int initSide = 4;
	private int initIndex;

	public void setInitSide(int side)
	{
		initSide = side;
	}

	public void setInitIndex(int index)
	{
		initIndex = index;
	}

	/**
	 * Does nothing: frames always stay docked.
	 */
	public void setInitMode(int mode)
	{
	}

	int getInitSide()
	{
		return initSide;
	}

	int getInitIndex()
	{
		return initIndex;
	}
}
