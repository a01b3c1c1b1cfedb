/*
 * Shows or hides the soft keyboard for the app's text field. FlVirtualKeyboard builds one of these
 * with the wanted state and calls run inside a UI-thread runnable, so the view work here happens
 * on the UI thread.
 */
package ca.lanredex.flight;

import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public class FlVirtualkeyboardThread implements Runnable
{
	private FlAndroidTextfield mTextField;
	private boolean mVisible = false;
	private boolean mTextFieldAdded = false;
    private final InputMethodManager mInputMethodManager;
	private static final boolean DEBUG_SHOW_TEXT_FIELD = false;
	
    public FlVirtualkeyboardThread(FlAndroidTextfield aTextField, 
    								InputMethodManager aInputMethodManager,
    								boolean aTextFieldAdded,
    								boolean aVisible)
    {
    	mTextField = aTextField;
       	mInputMethodManager = aInputMethodManager;
    	mVisible = aVisible;
    	mTextFieldAdded = aTextFieldAdded;
    }
	 
	public void run()
	{
		if(mVisible) // state to install / display
		{
			if(!mTextFieldAdded)
			{
				// Added only when the caller's flag says it is not yet in the view. Its width is 0
				// unless DEBUG_SHOW_TEXT_FIELD is set, so it stays unseen while still taking
				// input.
				FlAndroidApp.instance.addContentView(mTextField, 
						new ViewGroup.LayoutParams(
								(DEBUG_SHOW_TEXT_FIELD ? ViewGroup.LayoutParams.FILL_PARENT : 0),
								50));
			}
	        // Focus comes before showSoftInput because the input method attaches to the focused
	        // view.
	        mTextField.requestFocus();
	        mInputMethodManager.showSoftInput(mTextField, 0);
		}
		else // state to remove / hide
		{
			mTextField.clearFocus();
			// The window token comes from the activity's window, which holds it whether or not a
			// view has focus.
			mInputMethodManager.hideSoftInputFromWindow(
						FlAndroidApp.instance.getWindow().getDecorView().getWindowToken(), 0);
		}		
	}
}
