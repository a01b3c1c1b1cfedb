package ca.lanredex.flight;

import android.graphics.Rect;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class FlAndroidTextfield extends EditText
{
	static public final int TYPE_TEXT_FLAG_NO_SUGGESTIONS = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;

	/**
	 * The field always holds at least this placeholder, so Backspace always has a character to
	 * delete and still raises a text change.
	 */
	private final CharSequence mDefaultText = "_";
	private final int mDefaultTextLength = mDefaultText.length();

	public FlAndroidTextfield()
	{
		super(FlAndroidApp.instance);

		setText(mDefaultText);
		setInputType(TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		setSelection(mDefaultTextLength);
		setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
		/*
		IME_FLAG_NO_EXTRACT_UI keeps the keyboard from switching to the full screen extract editor.

		TEXT_FLAG_NO_SUGGESTIONS keeps this EditText (and derived textfields) free of the android
		text suggestion feature.
		 */

		setOnEditorActionListener(new FlTextfieldEditorActionListener());
	}

	private boolean IsDefaultText(CharSequence text)
	{
		if (text.length() == mDefaultTextLength)
		{
			for (int i = 0; i < mDefaultTextLength; i++)
				if (text.charAt(i) != mDefaultText.charAt(i))
					return false;

			return true;
		}

		return false;
	}

	public void SetInputType(int inputType)
	{
		setInputType(inputType);
	}


	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
	{
		super.onTextChanged(text, start, lengthBefore, lengthAfter);

		// Writing back the placeholder triggers this method again; the check keeps that from being
		// sent to the game as keystrokes.
		if (IsDefaultText(text)) return;

		// Each removed character becomes a down/up pair for key code 10, which the game treats as
		// Backspace.
		if (lengthBefore > 0)
		{
			// One key down/up pair per removed character.
			for (int i = 0; i < lengthBefore; i++)
			{
				FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventKeyDown, 10);
				FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventKeyUp, 10);
			}
		}

		if (lengthAfter > 0)
		{
			// Only the newly inserted range from start to start + lengthAfter is sent, one down/up
			// pair per character after translation.
			for (int i = start; i < start + lengthAfter; i++)
			{
				FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventKeyDown, FlAndroidApp.instance.GetGameView().TranslateVirtualKeyboardKey((short)text.charAt(i)));
				FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventKeyUp, FlAndroidApp.instance.GetGameView().TranslateVirtualKeyboardKey((short)text.charAt(i)));
			}
		}

		// An empty field is refilled with the placeholder, and the cursor is kept at the end so
		// later deletions keep coming through.
		if (text.length() == 0)
		{
			setText(mDefaultText);
			setSelection(mDefaultTextLength);
		}
		else
		{
			setSelection(text.length());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Forward the event as if the native textfield were focused.  If we don't do this then any button
		// corresponding to a key (e.g. right arrow), would trigger.
		FlAndroidApp.instance.GetGameView().onKeyDown(keyCode, event);

		// Returning false lets EditText handle the key as usual after the game view has seen it.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Forward the event as if the native textfield were focused.  If we don't do this then any button
		// corresponding to a key (e.g. right arrow), would trigger.
		FlAndroidApp.instance.GetGameView().onKeyUp(keyCode, event);

		return false;
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
	{
		// Multi-character and shortcut key events are consumed, so they never change the text.
		return true;
	}

	@Override
	public boolean onKeyShortcut(int keyCode, KeyEvent event)
	{
		return true;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
	{
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{  
			// User has pressed Back key. So hide the keyboard
			FlAndroidApp.instance.EnableOnScreenKeyboard(false, false);

			// Consume the event
			return true;
		}
		return super.onKeyPreIme(keyCode, event);
	}


	public static FlAndroidTextfield[]    InstArrayFlAndroidTextfield(int dim1)
	{
		FlAndroidTextfield[] ret = new FlAndroidTextfield[dim1];
		for (int i = 0; i < dim1; i++)
		{
			ret[i] = new FlAndroidTextfield();
		}

		return ret;
	}

	public static FlAndroidTextfield[][]  InstArrayFlAndroidTextfield(int dim1, int dim2)
	{
		FlAndroidTextfield[][]  ret = new FlAndroidTextfield[dim1][];
		for (int i = 0; i < dim1; i++)
		{
			ret[i] = InstArrayFlAndroidTextfield(dim2);
		}

		return ret;
	}

	public static FlAndroidTextfield[][][]InstArrayFlAndroidTextfield(int dim1, int dim2, int dim3)
	{
		FlAndroidTextfield[][][]ret = new FlAndroidTextfield[dim1][][];
		for (int i = 0; i < dim1; i++)
		{
			ret[i] = InstArrayFlAndroidTextfield(dim2, dim3);
		}

		return ret;
	}

}
