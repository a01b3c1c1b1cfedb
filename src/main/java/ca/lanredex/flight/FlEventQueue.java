package ca.lanredex.flight;

import java.util.LinkedList;

/**
 * The events the Java side sends to the engine, in the order they were added. Any thread may add;
 * the engine's main loop takes them off with GetNextEvent.
 */
public class FlEventQueue
{
	private static final FlEventQueue sInstance = new FlEventQueue();
	private final LinkedList<int[]> mEvents = new LinkedList<int[]>();

	public static FlEventQueue GetInstance()
	{
		return sInstance;
	}

	public void AddEvent(int type)
	{
		Add(new int[] { type });
	}

	public void AddEvent(int type, int param)
	{
		Add(new int[] { type, param });
	}

	/**
	 * Shorts widen to int with their sign kept, so -1 comes back as -1.
	 */
	public void AddEvent(int type, short param1, short param2)
	{
		Add(new int[] { type, param1, param2 });
	}

	public void AddEvent(int type, short param1, short param2, short param3)
	{
		Add(new int[] { type, param1, param2, param3 });
	}

	/**
	 * The oldest event, its type first and then its parameters, or null when the queue is empty.
	 */
	public synchronized int[] GetNextEvent()
	{
		return mEvents.poll();
	}

	/**
	 * Synchronized on the same object as GetNextEvent, so an add and a take never run at once.
	 */
	private synchronized void Add(int[] event)
	{
		mEvents.add(event);
	}
}
