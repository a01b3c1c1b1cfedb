package ca.lanredex.flight;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Facebook connect as the engine calls it, against the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest
{
	/** The engine calls from its own thread; the dialog opens when the UI thread runs. */
	private static void Authorize(final FlFacebookConnectGraphAPIImp facebook, final int permissions) throws Exception
	{
		Thread engine = new Thread(new Runnable()
		{
			public void run()
			{
				facebook.Authorize(permissions);
			}
		});
		engine.start();
		engine.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static long UidWhenAnswered(FlFacebookConnectGraphAPIImp facebook)
	{
		assertEquals(0, facebook.GetUID());
		Engine.WaitFor("event 20");
		return facebook.GetUID();
	}

	@Test
	public void signInGetsTheUserIdTokenAndLogsOut() throws Exception
	{
		Engine.Running();
		Facebook.setSignedInUser("1234", "token-1");
		FlFacebookConnectGraphAPIImp facebook = new FlFacebookConnectGraphAPIImp("app-1");
		assertTrue(facebook.OpenSession("key", "secret"));
		assertEquals(-1, facebook.GetUID());

		Authorize(facebook, 0x5);
		assertArrayEquals(new String[] { "publish_stream", "email" }, facebook.mJavaPermissions);
		assertTrue(facebook.IsConnected());
		assertEquals("token-1", facebook.GetAccessToken());
		assertEquals(1234, UidWhenAnswered(facebook));
		assertEquals(asList("event 19 2", "event 20 2"), Engine.Only(Engine.Take(), "event"));

		assertTrue(facebook.Logout());
		assertFalse(facebook.IsConnected());
		assertEquals(-1, facebook.GetUID());
		assertNull(facebook.GetAccessToken());
	}

	@Test
	public void cancelsErrorsAndFailedRequestsAreReported() throws Exception
	{
		Engine.Running();
		Facebook.setSignedInUser(null, null);
		FlFacebookConnectGraphAPIImp facebook = new FlFacebookConnectGraphAPIImp("app-1");
		facebook.OpenSession("key", "secret");
		Authorize(facebook, 0);
		assertFalse(facebook.IsConnected());
		facebook.onError(new DialogError("no network"));
		facebook.onFacebookError(new FacebookError("denied"));
		assertEquals(asList("event 19 1", "event 19 0", "event 19 1"), Engine.Only(Engine.Take(), "event"));

		// Connected, but the session has no user: the id request fails, which GetUID tells once.
		facebook.onComplete(null);
		assertEquals(-1, UidWhenAnswered(facebook));
		assertEquals(0, facebook.GetUID());
	}
}
