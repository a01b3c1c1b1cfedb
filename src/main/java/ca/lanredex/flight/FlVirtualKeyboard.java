package ca.lanredex.flight;

import android.content.Context;
import android.content.res.Configuration;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;

/**
 * This Component manages the virtual keyboard.
 */
public class FlVirtualKeyboard
{
	/**
	 * Singleton instance for the set of text field service services
	 */	
	public static FlVirtualKeyboard instance = null;				
	
	/** The text field needed by Android to manage the keyboard. */
	private FlAndroidTextfield mTextField;
	
	/** Currently active virtual keyboard layout */
	private int mLayout = 1;
	
	/** Reflects shift key's state */
	private boolean mShiftEnabled = false;
	
	/** Refers to what the rest of the application (as opposed to this component) wants to happen */
	private boolean mVirtualKeyboardVisibleRequested = false;	/* "virtual" because it is displayed only when the "physical" one is not visible */ 

	/** If there is a physical keyboard on the device and it is visible */
	private boolean mPhysicalKeyboardVisible = false;
	
	/** Defines if the text field has been added to the view holder*/
	private boolean mTextFieldAdded = false;

    /** The InputMethodManager. */
    private final InputMethodManager mInputMethodManager;
	
	/**
	 * The text field is created asynchronously on the UI thread, so it may still be null right
	 * after construction; a failure leaves it null.
	 */
	public FlVirtualKeyboard()
	{
		instance = this;
		Runnable aRunnable = new Runnable() 
		{
			public void run() 
			{ 
				try
				{
					mTextField = new FlAndroidTextfield();
				}
				catch(Exception e) {}
			}
		};
		
		FlAndroidApp.instance.runOnUiThread(aRunnable);
		
		Configuration aCfg = FlAndroidApp.instance.getResources().getConfiguration();
		// Initial physical keyboard state comes from the current configuration; later changes
		// arrive through OnPhysicalKeyboardVisibilityChanged.
		mPhysicalKeyboardVisible = (aCfg.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO);
		
        mInputMethodManager = (InputMethodManager) FlAndroidApp.instance.getSystemService(
                Context.INPUT_METHOD_SERVICE);
	}

	/** Register the desired state as set in the flavor code to be applied when possible */
	public void UserSetVisible(boolean aState)
	{
		mVirtualKeyboardVisibleRequested = aState;
		// While a physical keyboard is out, the request is only stored and applied when it is
		// hidden again.
		if(!mPhysicalKeyboardVisible)
		{
			SetVirtualKeyboardVisible(mVirtualKeyboardVisibleRequested);
		}
	}
	
	/** Following a physical screen event, this handles the appearance (and disappearance) of the
	 *  virtual keyboard.
	 * @param aState: true if the physical keyboard is visible (i.e. has been
	 *                pushed in/unhidden)
	 */
	public void OnPhysicalKeyboardVisibilityChanged(boolean aState)
	{
		mPhysicalKeyboardVisible = aState;
		if(aState)
		{
			// An exposed physical keyboard always hides the virtual one but keeps the stored
			// request.
			SetVirtualKeyboardVisible(false);
		}
		else
		{
			SetVirtualKeyboardVisible(mVirtualKeyboardVisibleRequested);
		}
	}
	
	/** Sets the virtual keyboard layout based on a top-level FlTextfieldKeyboardType */ 
	public void SetInputType(final int aLayout)
	{
		// Runs on the UI thread, after the text field's creation there.
		mLayout = aLayout;
		FlAndroidApp.instance.runOnUiThread(new Runnable()
		{
			public void run() { mTextField.SetInputType(aLayout); }
		});
	}

    /**
     * Operates the virtual keyboard.
     * @param aShow if true, the keyboard is requested to be displayed; if false, hidden.
     */
    private void SetVirtualKeyboardVisible(final boolean aShow)
    {
    	// The added flag is captured before it is updated, so only the first show asks the
    	// runnable to add the field to the view. The field is taken on the UI thread, after its
    	// creation there.
    	final boolean aTextFieldAdded = mTextFieldAdded;
    	if(aShow && !mTextFieldAdded)
    	{
    		mTextFieldAdded = true;
    	}    	
    	FlAndroidApp.instance.runOnUiThread(new Runnable()
    	{
    		public void run() { new FlVirtualkeyboardThread(mTextField, mInputMethodManager, aTextFieldAdded, aShow).run(); }
    	});
    }
    
	/** 
	 * Records the shift key's state and updates the keyboard display.
	 */
	public void SetShiftEnabled(boolean enabled)
	{
		mShiftEnabled = enabled;
		UpdateKeyboardDisplay();
    }
	
	/**
	 * Converts the current input type from a top-level FlTextfieldKeyboardType
	 * to an Android internal layout bitfield.
	 * @return Android input type
	 */
	private int EncodeInputType()
	{
		// Only text-class layouts get the caps flag; numeric and other classes ignore shift.
		switch(mLayout & InputType.TYPE_MASK_CLASS)
		{
			/**
			 * Shift key's state does not actually modify keyboard layout, rather 
			 * requests capital characters
			 */
			case InputType.TYPE_CLASS_TEXT:
				return (mLayout | (mShiftEnabled ? InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS : 0));
			default:
				return mLayout;
		}
	}
	
	/**
	 * Updates the Android keyboard visual state.
	 */
    private void UpdateKeyboardDisplay()
    {
    	final int aInputType = EncodeInputType();
    	FlAndroidApp.instance.runOnUiThread(new Runnable()
    	{
    		public void run() { mTextField.SetInputType(aInputType); }
    	});
    }
  
	// ************************* STATIC ALLOCATORS ****************************
	  
    static public FlVirtualKeyboard[] InstArrayFlVirtualKeyboard(int iSize)
    {
        FlVirtualKeyboard ResultArray[] = new FlVirtualKeyboard[iSize];
        
        for (int i = 0; i < iSize; i++)
        {
        	// Each element constructs a keyboard, which replaces the static instance, so the last
        	// one built becomes current.
        	ResultArray[i] = new FlVirtualKeyboard();
        }
        
        return ResultArray;
    }
  
    static public FlVirtualKeyboard[][] InstArrayFlVirtualKeyboard(int iSizeA, int iSizeB)
    {
        FlVirtualKeyboard ResultArray[][] = new FlVirtualKeyboard[iSizeA][];
        
        for (int i = 0; i < iSizeA; i++)
        {
        	ResultArray[i] = new FlVirtualKeyboard[iSizeB];
            
            for (int j = 0; j < iSizeB; j++)
            {
            	ResultArray[i][j] = new FlVirtualKeyboard();
            }
        }
        
        return ResultArray;
    }
  
    static public FlVirtualKeyboard[][][] InstArrayFlVirtualKeyboard(int iSizeA, int iSizeB, int iSizeC)
    {
        FlVirtualKeyboard ResultArray[][][] = new FlVirtualKeyboard[iSizeA][][];
        
        for (int i = 0; i < iSizeA; i++)
        {
        	ResultArray[i] = new FlVirtualKeyboard[iSizeB][];
            
            for (int j = 0; j < iSizeB; j++)
            {
            	ResultArray[i][j] = new FlVirtualKeyboard[iSizeC];
                
                for (int k = 0; k < iSizeC; k++)
                {
                	ResultArray[i][j][k] = new FlVirtualKeyboard();
                }
            }
        }
        
        return ResultArray;
    }  
}
