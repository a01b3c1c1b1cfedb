package ca.lanredex.flight;

import ca.lanredex.flight.scrabblefree.FlAndroidEntryPoint;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the game as its host does, playing the GL thread's part, and reads what the engine
 * stand-in logged.
 */
public class Engine
{
	public static final String TAG = "FlightEngine";

	public static ActivityController<FlAndroidEntryPoint> Start()
	{
		FlAndroidApp.instance = null;
		FlGLRenderer.bFirstCreated = true;
		while (FlEventQueue.GetInstance().GetNextEvent() != null) { }
		ShadowLog.clear();
		ActivityController<FlAndroidEntryPoint> controller = Robolectric.buildActivity(FlAndroidEntryPoint.class).setup();
		FlGLRenderer renderer = ((FlGameViewGL) controller.get().GetGameView()).GetRenderer();
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 480, 800);
		DrawFrames(renderer, 3);
		WaitFor("MainLoop running");
		return controller;
	}

	/** The game started, with what its start logged taken away. */
	public static ActivityController<FlAndroidEntryPoint> Running()
	{
		ActivityController<FlAndroidEntryPoint> controller = Start();
		Take();
		return controller;
	}

	/**
	 * Draws frames on a GL thread of its own; a frame spends 39 ms by SystemClock, which here only
	 * moves when the test moves it.
	 */
	static void DrawFrames(final FlGLRenderer renderer, final int frames)
	{
		Thread gl = new Thread(new Runnable()
		{
			public void run()
			{
				for (int i = 0; i < frames; i++)
				{
					renderer.onDrawFrame(null);
				}
			}
		});
		gl.start();
		while (gl.isAlive())
		{
			ShadowSystemClock.advanceBy(Duration.ofMillis(1));
			try { gl.join(1); } catch (InterruptedException e) { }
		}
	}

	public static List<String> Lines()
	{
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TAG))
		{
			lines.add(item.msg);
		}
		return lines;
	}

	/**
	 * What the engine logged since the last call, up to the events queued so far: a marker event
	 * is queued and waited for, and left out.
	 */
	public static List<String> Take()
	{
		FlEventQueue.GetInstance().AddEvent(99);
		WaitFor("event 99");
		List<String> lines = Lines();
		lines.remove("event 99");
		ShadowLog.clear();
		return lines;
	}

	/** The lines that start with one of the given texts. */
	public static List<String> Only(List<String> lines, String... starts)
	{
		List<String> only = new ArrayList<String>();
		for (String line : lines)
		{
			for (String start : starts)
			{
				if (line.startsWith(start))
				{
					only.add(line);
					break;
				}
			}
		}
		return only;
	}

	/** Waits up to five seconds for a line that starts with the given text. */
	public static void WaitFor(String start) 
	{
		for (int i = 0; i < 500; i++)
		{
			for (String line : Lines())
			{
				if (line.startsWith(start))
				{
					return;
				}
			}
			try { Thread.sleep(10); } catch (InterruptedException e) { }
		}
		throw new AssertionError("the engine never logged \"" + start + "\": " + Lines());
	}
}
