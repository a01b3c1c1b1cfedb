package ca.lanredex.flight;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInputMethodManager;

/** The on-screen keyboard: its text field, the input method, and what typing queues. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest
{
	private static int TextFields(FlAndroidApp app)
	{
		ViewGroup content = app.findViewById(android.R.id.content);
		int count = 0;
		for (int i = 0; i < content.getChildCount(); i++)
		{
			count += (content.getChildAt(i) instanceof FlAndroidTextfield) ? 1 : 0;
		}
		return count;
	}

	/** Shows the keyboard; the host then reports the field as the activity's focus. */
	private static FlAndroidTextfield Show(FlAndroidApp app, FlVirtualKeyboard keyboard)
	{
		keyboard.UserSetVisible(true);
		FlAndroidTextfield field = (FlAndroidTextfield) app.getWindow().getCurrentFocus();
		shadowOf(app).setCurrentFocus(field);
		return field;
	}

	private static void PhysicalKeyboard(FlAndroidApp app, int hidden)
	{
		Configuration config = new Configuration(app.getResources().getConfiguration());
		config.hardKeyboardHidden = hidden;
		app.onConfigurationChanged(config);
	}

	@Test
	public void keyboardShowsItsFieldAndHidesForAPhysicalKeyboard()
	{
		FlAndroidApp app = Engine.Running().get();
		ShadowInputMethodManager input = shadowOf(app.getSystemService(InputMethodManager.class));
		FlVirtualKeyboard keyboard = new FlVirtualKeyboard();

		FlAndroidTextfield field = Show(app, keyboard);
		assertTrue(input.isSoftInputVisible());
		keyboard.UserSetVisible(false);
		assertFalse(input.isSoftInputVisible());
		keyboard.UserSetVisible(true);
		assertEquals(1, TextFields(app));

		PhysicalKeyboard(app, Configuration.HARDKEYBOARDHIDDEN_NO);
		assertFalse(input.isSoftInputVisible());
		PhysicalKeyboard(app, Configuration.HARDKEYBOARDHIDDEN_YES);
		assertTrue(input.isSoftInputVisible());

		keyboard.SetInputType(InputType.TYPE_CLASS_NUMBER);
		assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType());
		keyboard.SetInputType(InputType.TYPE_CLASS_TEXT);
		keyboard.SetShiftEnabled(true);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, field.getInputType());
		keyboard.SetShiftEnabled(false);
		assertEquals(InputType.TYPE_CLASS_TEXT, field.getInputType());
	}

	@Test
	public void keyboardHidesWithNoFocusAndShowsWhenAskedFromTheGameThread() throws Exception
	{
		FlAndroidApp app = Engine.Running().get();
		ShadowInputMethodManager input = shadowOf(app.getSystemService(InputMethodManager.class));
		new FlVirtualKeyboard().UserSetVisible(false);

		Thread game = new Thread(() -> {
			FlVirtualKeyboard keyboard = new FlVirtualKeyboard();
			keyboard.UserSetVisible(true);
			keyboard.SetInputType(InputType.TYPE_CLASS_NUMBER);
		});
		game.start();
		game.join();
		shadowOf(app.getMainLooper()).idle();
		assertTrue(input.isSoftInputVisible());
		assertEquals(1, TextFields(app));
		assertEquals(InputType.TYPE_CLASS_NUMBER, ((FlAndroidTextfield) app.getWindow().getCurrentFocus()).getInputType());
	}

	@Test
	public void typingQueuesKeysAndBackspacesButNeverThePlaceholder()
	{
		FlAndroidApp app = Engine.Running().get();
		FlAndroidTextfield field = Show(app, new FlVirtualKeyboard());

		field.getText().append("ab");
		field.getText().delete(2, 3);
		field.getText().clear();
		assertEquals("_", field.getText().toString());
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(asList("event 2 97", "event 3 97", "event 2 98", "event 3 98", "event 2 10", "event 3 10",
				"event 2 10", "event 3 10", "event 2 10", "event 3 10", "event 2 31", "event 3 31"),
				Engine.Only(Engine.Take(), "event"));

		assertTrue(field.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(asList("EnableOnScreenKeyboard 0 0"), Engine.Take());
	}

	@Test
	public void appDrivesTheInputMethodForTheGameView()
	{
		FlAndroidApp app = Engine.Running().get();
		ShadowInputMethodManager input = shadowOf(app.getSystemService(InputMethodManager.class));
		FlAndroidApp.EnableVirtualKeyboard(true);
		assertTrue(input.isSoftInputVisible());
		FlAndroidApp.EnableVirtualKeyboard(false);
		assertFalse(input.isSoftInputVisible());
		FlAndroidApp.ToggleVirtualKeyboard();
		assertTrue(input.isSoftInputVisible());
	}
}
