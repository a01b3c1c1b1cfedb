/*
 * Turns the soft keyboard's done action on a text field into a key press and release with code 31
 * on the shared event queue, the same code the key table gives Enter. The static helpers fill
 * one-, two- or three-level arrays with new listeners.
 */
package ca.lanredex.flight;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class FlTextfieldEditorActionListener implements TextView.OnEditorActionListener 
{
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		boolean handled = false;

		// Only the done action is consumed; any other action returns false so the text view's
		// default handling runs. The key event argument is never read, so a null event changes
		// nothing.
		if (actionId == EditorInfo.IME_ACTION_DONE)
		{
			// Send an Enter key press followed by its release.
			FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventKeyDown, 31);
			FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventKeyUp, 31);

			handled = true;
		}
		// True tells the text view the done action was consumed here.
		return handled;
	}
	
    // -----------------------------------------------
	// ---------- FlTextfieldEditorActionListener ----------
	// -----------------------------------------------

	
	// *****************************************************
	// ********** FlTextfieldEditorActionListener::InstArrayFlTextfieldEditorActionListener
	// *****************************************************
	public static FlTextfieldEditorActionListener[] InstArrayFlTextfieldEditorActionListener ( final int xiCount )
	{
		// Every slot gets its own new listener; a count of 0 gives an empty array, and a negative
		// count throws NegativeArraySizeException.
		final FlTextfieldEditorActionListener[] lArray = new FlTextfieldEditorActionListener[ xiCount ];
		for ( int i = 0; i < xiCount; i++ )
			lArray[ i ] = new FlTextfieldEditorActionListener();
	
		return lArray;
	}
	
	public static FlTextfieldEditorActionListener[][] InstArrayFlTextfieldEditorActionListener ( final int xiCount1, final int xiCount2 )
	{
		// Each row is allocated separately; counts 2 and 3 give 2 rows holding 6 listeners.
		final FlTextfieldEditorActionListener[][] lArray = new FlTextfieldEditorActionListener[ xiCount1 ][];
		for ( int i = 0; i < xiCount1; i++ )
		{
			lArray[ i ] = new FlTextfieldEditorActionListener[ xiCount2 ];
			for ( int j = 0; j < xiCount2; j++ )
				lArray[ i ][ j ] = new FlTextfieldEditorActionListener();
		}
	
		return lArray;
	}
	
	public static FlTextfieldEditorActionListener[][][] InstArrayFlTextfieldEditorActionListener ( final int xiCount1, final int xiCount2, final int xiCount3 )
	{
		// Same pattern one level deeper: counts 2, 3 and 4 give 6 innermost arrays and 24
		// listeners.
		final FlTextfieldEditorActionListener[][][] lArray = new FlTextfieldEditorActionListener[ xiCount1 ][][];
		for ( int i = 0; i < xiCount1; i++ )
		{
			lArray[ i ] = new FlTextfieldEditorActionListener[ xiCount2 ][];
			for ( int j = 0; j < xiCount2; j++ )
			{
				lArray[ i ][ j ] = new FlTextfieldEditorActionListener[ xiCount3 ];
				for ( int k = 0; k < xiCount3; k++ )
					lArray[ i ][ j ][ k ] = new FlTextfieldEditorActionListener();
			}
		}
	
		return lArray;
	}
}
