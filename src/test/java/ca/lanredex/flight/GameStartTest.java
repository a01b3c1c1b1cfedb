package ca.lanredex.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import ca.lanredex.flight.scrabblefree.FlAndroidEntryPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The game's start: the host builds FlAndroidEntryPoint, the GL thread's part starts the engine,
 * a touch and a key reach it, and destroying the activity stops the game thread.
 * This is also the README's start command, which prints what the engine was told.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest
{
	@Test
	public void gameStartsTakesInputAndShutsDown()
	{
		ActivityController<FlAndroidEntryPoint> controller = Engine.Start();
		FlAndroidApp app = controller.get();
		FlSurfaceView view = app.GetGameView();
		long now = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
		view.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		Engine.WaitFor("event 2 97");

		controller.pause().stop().destroy();

		List<String> lines = Engine.Lines();
		String gameThread = "";
		for (String line : lines)
		{
			System.out.println(Engine.TAG + ": " + line);
			if (line.startsWith("MainLoop running "))
			{
				gameThread = line.substring("MainLoop running ".length());
			}
		}
		assertNotEquals("on thread " + Thread.currentThread().getName(), gameThread);
		assertTrue(lines.contains("event 12 100 200 0"));
		assertTrue(lines.indexOf("MainLoop stopped " + gameThread) > lines.indexOf("MainLoopStop"));
		assertTrue(lines.contains("TerminateFrameworkApplication"));
		assertEquals(gameThread, "on thread " + app.GetGameThread().getName());
		assertFalse(app.IsMainLoopRunning());
	}
}
