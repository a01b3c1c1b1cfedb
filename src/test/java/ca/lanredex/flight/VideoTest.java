/*
 * Checks that FlVideoPlayerAndroidImp plays a file in a child activity it starts. It also checks
 * the player's volume and the child's orientation, and what the engine hears of touches,
 * completion and focus changes. Finally it checks that the child finishes when the video ends or
 * cannot be prepared. Play builds the child from the intent the app started and calls
 * surfaceCreated itself. It then runs the main looper so that work queued on the UI thread is done
 * before the assertions.
 */
package ca.lanredex.flight;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import ca.lanredex.flight.scrabblefree.FlAndroidEntryPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** Video: the child activity, the player, and what the engine hears of it. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest
{
	private FlVideoPlayerAndroidImp player;
	private FlAndroidApp child;

	/** Plays the video at the path up to the surface's creation, which is the host's part. */
	private void Play(String path)
	{
		FlAndroidApp app = Engine.Running().get();
		// Every data source gets a 1000 ms duration and no preparation delay, so the shadow player
		// does not wait before preparing.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		FlVideoAndroidImp video = new FlVideoAndroidImp();
		video.SetFilePath(path);
		video.SetOrientation((short) FlVideoTypes.VideoOrientationLandscape);
		player = new FlVideoPlayerAndroidImp();
		player.ConcreteSetVideo(video);
		player.ConcretePlay();
		// ConcretePlay starts the child activity. Building the child from that exact intent gives
		// it the extras the player put there.
		child = Robolectric.buildActivity(FlAndroidEntryPoint.class, shadowOf(app).getNextStartedActivity()).create().get();
		// Under Robolectric no surface is ever created, so the callback is invoked by hand with
		// the player's own holder.
		player.surfaceCreated(player.mSurfaceHolder);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void videoPlaysInAChildActivityAndEnds() throws Exception
	{
		Engine.Running();
		File file = new File(FlAndroidApp.GetAbsDataDir(), "intro.mp4");
		// An empty file is created at the path so that the file exists. The test never checks what
		// the file contains.
		new FileOutputStream(file).close();
		Play(file.getPath());
		MediaPlayer media = ReflectionHelpers.getField(player, "mMediaPlayer");
		assertEquals(1.0f, shadowOf(media).getLeftVolume(), 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, child.getRequestedOrientation());
		assertSame(player.mFlVideoPlayerView, ((ViewGroup) child.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(player.getVideoIsPlaying());

		// A touch at (3, 4) is expected to come first in the event list, as "event 12 3 4 0". The
		// later events follow the order of completion, focus gained and focus lost.
		player.mFlVideoPlayerView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 3, 4, 0));
		player.onCompletion(media);
		player.mFlVideoPlayerView.onWindowFocusChanged(true);
		player.mFlVideoPlayerView.onWindowFocusChanged(false);
		assertFalse(player.getVideoIsPlaying());
		assertEquals(asList("event 12 3 4 0", "event 16", "event 9", "event 7", "event 6", "event 8", "event 16"),
				Engine.Only(Engine.Take(), "event"));

		// ConcreteOnVideoEnd is called a second time after the first has already ended the video.
		// This must not throw, and afterwards the media player field is null and the child is
		// finishing.
		player.ConcreteOnVideoEnd();
		player.ConcreteOnVideoEnd();
		assertNull(ReflectionHelpers.getField(player, "mMediaPlayer"));
		assertTrue(child.isFinishing());
	}

	@Test
	public void videoThatCannotBePreparedFinishesTheChild()
	{
		// The relative path "missing.mp4" has no file behind it. The player is expected to give up
		// without playing and to finish the child.
		Play("missing.mp4");
		assertFalse(player.getVideoIsPlaying());
		assertTrue(child.isFinishing());
	}
}
