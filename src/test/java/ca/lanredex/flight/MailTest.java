/*
 * Checks that FlMailClientImp sends mail through a system chooser and reports each send's result
 * to the engine. It also checks that only contacts with both a name and an email reach the engine.
 * Sent drives one send: it starts the mail, takes the activity the app started for a result, feeds
 * the chosen result code back through onActivityResult, and returns the mail intent wrapped inside
 * the chooser.
 */
package ca.lanredex.flight;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;

/** Mail through the system's mail apps, and the contacts handed to the engine. */
@RunWith(RobolectricTestRunner.class)
public class MailTest
{
	private static Intent Sent(FlAndroidApp app, FlMailClientImp mail, String body, int resultCode)
	{
		// The recipients go in as one comma-separated string, and the test expects them split into
		// the two entries of EXTRA_EMAIL.
		mail.SendMail("ann@x.org,bob@y.org", "Hi", body);
		IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
		// The result is delivered before the next send, so each send produces its own engine event
		// in the order of the sends.
		app.onActivityResult(started.requestCode, resultCode, null);
		assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
		return started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void mailGoesThroughAChooserAndReportsWhetherItWasSent()
	{
		FlAndroidApp app = Engine.Running().get();
		FlMailClientImp mail = new FlMailClientImp();

		Intent html = Sent(app, mail, "<html><body>Come <b>play</b></body></html>", Activity.RESULT_OK);
		assertEquals("text/html", html.getType());
		assertArrayEquals(new String[] { "ann@x.org", "bob@y.org" }, html.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Hi", html.getStringExtra(Intent.EXTRA_SUBJECT));
		// A body without html markup is expected to go out as message/rfc822 with the body as
		// plain text. This time result code 0 is passed instead of RESULT_OK.
		Intent plain = Sent(app, mail, "Come play", 0);
		assertEquals("message/rfc822", plain.getType());
		assertEquals("Come play", plain.getStringExtra(Intent.EXTRA_TEXT));

		// Two sends give exactly two events, in send order: the first follows RESULT_OK and the
		// second follows result code 0.
		assertEquals(asList("event 18 1", "event 18 0"), Engine.Only(Engine.Take(), "event"));
	}

	/** The contacts provider's email table: a name and an email a row. */
	public static class Contacts extends ContentProvider
	{
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
		{
			// Rows two and three each lack one of the two fields: row two has an empty email and
			// row three has a null name.
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "name", "data" });
			cursor.addRow(new Object[] { 1, "Ann", "ann@x.org" });
			cursor.addRow(new Object[] { 2, "NoMail", "" });
			cursor.addRow(new Object[] { 3, null, "anon@x.org" });
			cursor.addRow(new Object[] { 4, "Bob", "bob@y.org" });
			return cursor;
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void contactsWithNameAndEmailReachTheEngine()
	{
		Engine.Running();
		Contacts contacts = new Contacts();
		// The provider is registered under the authority "contacts", so a query that
		// FlMailClientImp makes against that authority reaches these rows.
		ShadowContentResolver.registerProviderInternal("contacts", contacts);
		new FlMailClientImp().PopulateContactsList();
		// Of the four rows, only Ann and Bob have both a name and an email. So exactly those two
		// reach the engine, in row order, each formatted as the name followed by the email in
		// angle brackets.
		assertEquals(asList("AddContact Ann <ann@x.org>", "AddContact Bob <bob@y.org>"), Engine.Only(Engine.Take(), "AddContact"));
	}
}
