/*
 * Hosts the OpenGL drawing surface and turns the platform's input callbacks into events on the
 * shared event queue. Keys become translated key codes, touches become pen down, move and up
 * events, trackball motion becomes roll and key events, and size or focus changes become resize,
 * pause and resume events. Most of these are queued only while the app's main loop runs. Key
 * translation tries the character map with a native converter first, then a fixed code table. The
 * character map is static and loaded by the first constructor, so translation needs a view to have
 * been built. While focus is lost, a background thread keeps stepping the app's suspended state.
 */
package ca.lanredex.flight;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * A view container where OpenGL ES graphics can be drawn on screen.
 * This view can also be used to capture touch events, such as a user 
 * interacting with drawn objects.
 */
public class FlSurfaceView extends GLSurfaceView 
{
    
    public FlSurfaceView(Context context) 
    {
        super(context);
		// Uid is static and shared, so each new view takes the next id, starting at 10.
		setId(Uid++);		
    	mCurrentView	= this;
    	
        // Request the focus, and be sure to get TouchEvents.
        mCurrentView.setFocusable(true);
        mCurrentView.setFocusableInTouchMode(true);
        
        // KeyCharacterMap setup.
		if (sKeyCharacterMap == null)
		{
			// Loaded once for all views; later views reuse the same map.
			sKeyCharacterMap = KeyCharacterMap.load(KeyCharacterMap.BUILT_IN_KEYBOARD);
		}
    }
            
	public static int TranslateKey(short androidKey, short androidKeyMeta)
	{
		int retKey = 0;
		// Printing keys are first resolved to a character using the meta state, or with Alt forced
		// on when the native alt mode is set, and that character goes to the native converter; a 0
		// result means no mapping, so the fixed table is tried next.
		if (sKeyCharacterMap.isPrintingKey(androidKey))
		{
			retKey = AsciiToFlightKey(sKeyCharacterMap.get(androidKey, (GetKeyAltMode()? KeyEvent.META_ALT_ON : androidKeyMeta)));

			if (retKey != 0)
			{
				return retKey;
			}
		}
		retKey = ConstToFlightKey(androidKey);
		
		return retKey;
	}
	
	public static int TranslateVirtualKeyboardKey(short androidKey)
	{
		// The value is tried first as a character code and only then as a platform key code, so a
		// number valid as both is taken as a character.
		int retKey = AsciiToFlightKey(androidKey);
		if (retKey == 0)
		{
			retKey = ConstToFlightKey(androidKey);
		}
		return retKey;
	}
	
	
	/**
	 * Returns a Flight key code that corresponds to the supplied Android keyCode,
	 * or 0 when the key is not mapped. The Flight key code is used 
	 * with the event propagation system, which then translates into the
	 * corresponding event.
	 */
	public static int ConstToFlightKey(int androidKey)
	{
		int retKey = 0;
		
		switch (androidKey)
		{
			// Any key not listed below falls through to the default and returns 0.
			case KeyEvent.KEYCODE_SOFT_LEFT             : retKey = 13  ; break; 
			case KeyEvent.KEYCODE_SOFT_RIGHT            : retKey = 14  ; break; 
			case KeyEvent.KEYCODE_BACK                  : retKey = 9   ; break; 

			case KeyEvent.KEYCODE_0               		: retKey = 48  ; break; 
			case KeyEvent.KEYCODE_1               		: retKey = 49  ; break; 
			case KeyEvent.KEYCODE_2               		: retKey = 50  ; break; 
			case KeyEvent.KEYCODE_3               		: retKey = 51  ; break; 
			case KeyEvent.KEYCODE_4               		: retKey = 52  ; break; 
			case KeyEvent.KEYCODE_5               		: retKey = 53  ; break; 
			case KeyEvent.KEYCODE_6               		: retKey = 54  ; break; 
			case KeyEvent.KEYCODE_7               		: retKey = 55  ; break; 
			case KeyEvent.KEYCODE_8               		: retKey = 56  ; break; 
			case KeyEvent.KEYCODE_9               		: retKey = 57  ; break; 
			case KeyEvent.KEYCODE_STAR                  : retKey = 42  ; break; 
			case KeyEvent.KEYCODE_POUND                 : retKey = 35  ; break; 

			case KeyEvent.KEYCODE_DPAD_UP               : retKey = 1   ; break; 
			case KeyEvent.KEYCODE_DPAD_DOWN             : retKey = 2   ; break; 
			case KeyEvent.KEYCODE_DPAD_LEFT             : retKey = 3   ; break; 
			case KeyEvent.KEYCODE_DPAD_RIGHT            : retKey = 4   ; break; 
			case KeyEvent.KEYCODE_DPAD_CENTER           : retKey = 7   ; break; 
			case KeyEvent.KEYCODE_VOLUME_UP             : retKey = 11  ; break; 
			case KeyEvent.KEYCODE_VOLUME_DOWN           : retKey = 12  ; break; 
			// Clear gives 10, the same code Del gives further down.
			case KeyEvent.KEYCODE_CLEAR                 : retKey = 10  ; break; 

			// Letters map to their lowercase ASCII codes, 97 to 122, and the digits above to 48 to
			// 57, whatever the shift state.
			case KeyEvent.KEYCODE_A               		: retKey = 97  ; break; 
			case KeyEvent.KEYCODE_B                 	: retKey = 98  ; break; 
			case KeyEvent.KEYCODE_C               		: retKey = 99  ; break; 
			case KeyEvent.KEYCODE_D               		: retKey = 100 ; break; 
			case KeyEvent.KEYCODE_E               		: retKey = 101 ; break; 
			case KeyEvent.KEYCODE_F               		: retKey = 102 ; break; 
			case KeyEvent.KEYCODE_G               		: retKey = 103 ; break; 
			case KeyEvent.KEYCODE_H               		: retKey = 104 ; break; 
			case KeyEvent.KEYCODE_I               		: retKey = 105 ; break; 
			case KeyEvent.KEYCODE_J               		: retKey = 106 ; break; 
			case KeyEvent.KEYCODE_K               		: retKey = 107 ; break; 
			case KeyEvent.KEYCODE_L               		: retKey = 108 ; break; 
			case KeyEvent.KEYCODE_M               		: retKey = 109 ; break; 
			case KeyEvent.KEYCODE_N               		: retKey = 110 ; break; 
			case KeyEvent.KEYCODE_O               		: retKey = 111 ; break; 
			case KeyEvent.KEYCODE_P               		: retKey = 112 ; break; 
			case KeyEvent.KEYCODE_Q               		: retKey = 113 ; break; 
			case KeyEvent.KEYCODE_R               		: retKey = 114 ; break; 
			case KeyEvent.KEYCODE_S               		: retKey = 115 ; break; 
			case KeyEvent.KEYCODE_T               		: retKey = 116 ; break; 
			case KeyEvent.KEYCODE_U               		: retKey = 117 ; break; 
			case KeyEvent.KEYCODE_V               		: retKey = 118 ; break; 
			case KeyEvent.KEYCODE_W               		: retKey = 119 ; break; 
			case KeyEvent.KEYCODE_X               		: retKey = 120 ; break; 
			case KeyEvent.KEYCODE_Y               		: retKey = 121 ; break; 
			case KeyEvent.KEYCODE_Z               		: retKey = 122 ; break; 
		
			case KeyEvent.KEYCODE_COMMA               	: retKey = 44  ; break; 
			case KeyEvent.KEYCODE_PERIOD               	: retKey = 46  ; break; 
			// Left and right Alt share 144 and both Shift keys share 145, so the side is not
			// reported; Tab and Space both give 32.
			case KeyEvent.KEYCODE_ALT_LEFT              : retKey = 144 ; break; 
			case KeyEvent.KEYCODE_ALT_RIGHT             : retKey = 144 ; break; 
			case KeyEvent.KEYCODE_SHIFT_LEFT            : retKey = 145 ; break; 
			case KeyEvent.KEYCODE_SHIFT_RIGHT           : retKey = 145 ; break; 
			case KeyEvent.KEYCODE_TAB            		: retKey = 32  ; break; 
			case KeyEvent.KEYCODE_SPACE               	: retKey = 32  ; break; 
			case KeyEvent.KEYCODE_SYM                   : retKey = 148 ; break; 
			// Enter gives 31, the same code the text field listener queues for its done action.
			case KeyEvent.KEYCODE_ENTER                 : retKey = 31  ; break; 
			case KeyEvent.KEYCODE_DEL                   : retKey = 10  ; break; // for back space
			case KeyEvent.KEYCODE_GRAVE                 : retKey = 96  ; break; 
			case KeyEvent.KEYCODE_MINUS                 : retKey = 45  ; break; 
			case KeyEvent.KEYCODE_LEFT_BRACKET          : retKey = 91  ; break; 
			case KeyEvent.KEYCODE_RIGHT_BRACKET         : retKey = 93  ; break; 
			case KeyEvent.KEYCODE_BACKSLASH             : retKey = 92  ; break; 
			case KeyEvent.KEYCODE_SEMICOLON             : retKey = 59  ; break; 
			case KeyEvent.KEYCODE_SLASH                 : retKey = 47  ; break; 
			case KeyEvent.KEYCODE_AT                    : retKey = 64  ; break; 
			case KeyEvent.KEYCODE_PLUS                  : retKey = 43  ; break; 
			case KeyEvent.KEYCODE_MENU                  : retKey = 8   ; break; 
			default:
				break;
		}
		
		return retKey;
	}
	
	
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) 
    {
		// Size changes before the main loop runs are dropped; width and height are cast to short,
		// so values over 32767 would wrap.
		if (FlAndroidApp.instance.IsMainLoopRunning())
		{
	        // Resolution change event
	        FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventSizeChanged, (short)w, (short)h);
		}
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        if (FlAndroidApp.instance != null)
        {
	        if (hasFocus)
	        {
	        	FlAndroidApp.instance.mOutOfFocus = false;
	        }
	        else if (!hasFocus)
	        {
	        	// The flag is set before the main-loop check below, so the suspend stepping starts
	        	// even when the loop is not running.
	        	FlAndroidApp.instance.mOutOfFocus = true;
	        	//perform a 'busy wait' loop in a seperate thread.
	        	Runnable r = new Runnable()
	        	{
	            	public void run()
	            	{
	            		// This loop ends only after focus returns and the flag is cleared; each
	            		// focus loss starts one more such thread.
	            		while(FlAndroidApp.instance.mOutOfFocus)
	            		{
	            			FlAndroidApp.instance.MainStepSuspend();
	            		}
	            	}
	        	};
	        	new Thread(r).start();
	        }
	        
			// Pause and resume events are queued only once the main loop runs.
			if (!FlAndroidApp.instance.IsMainLoopRunning())
				return;

			// Focus gain always queues a resume; focus loss queues a pause unless the app asks to
			// prevent pausing.
			if (hasFocus)
			{
		        // Focus gained event
		        FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventResume);
			}
			else if (!FlAndroidApp.instance.GetIsPreventPause())
			{
		        // Focus lost event
		        FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventPause);
			}
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
		return onKey(FlEventQueueEvents.EventKeyDown, keyCode, event.getRepeatCount(), event.getMetaState());
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event){
		return onKey(FlEventQueueEvents.EventKeyUp, keyCode, event.getRepeatCount(), event.getMetaState());
    }
    
    private static boolean onKey(int eventType, int androidKey, int repeatCount, int androidKeyMeta)
	{
		Log.e("FlSurfaceView", "OnKey --- androidkey: " + androidKey + " repeatCount: " + repeatCount + " androidKeyMeta: " + androidKeyMeta);

		boolean handled = false;
		
		
		// Ignored keys, and any key before the main loop runs, return false so the platform's
		// default handling proceeds.
		if (!IsIgnoredKey(androidKey) && FlAndroidApp.instance.IsMainLoopRunning())
		{
			handled = true;

			// handle keyDown repeat
			if (repeatCount > 0)
			{
				// Repeats of a held key queue nothing: the key is still reported handled, and the
				// UI thread only sleeps for the spec's sleep time.
				try {
	        		Thread.sleep( SpecConstants.GetUiThreadSleepTime() );//sleep before queuing any more events
				} catch (Exception e) {};
			}
			else
			{
				// Send the event
				FlEventQueue.GetInstance().AddEvent(eventType, TranslateKey((short)androidKey, (short)androidKeyMeta));
			}

		}
		
		return handled;
	}
	
	/**
	 * Home, call, end call, both volume keys and power are left to the system, so onKey never
	 * translates the volume entries of the key table.
	 */
	public static boolean IsIgnoredKey(int androidKey)
	{
		boolean isIgnoredKey = false;
		
		switch (androidKey)
		{
		case KeyEvent.KEYCODE_HOME:
		case KeyEvent.KEYCODE_CALL:
		case KeyEvent.KEYCODE_ENDCALL:
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_POWER:
			isIgnoredKey = true;
			break;
		}
		
		return isIgnoredKey;
	}
	
	protected void SetAsContentView()
	{
		Runnable r = new Runnable()
		{
        	public void run()
        	{
        		SetAsContentViewFromEventThread();
        	}
		};
		
		// setContentView must run on the UI thread, so the work is posted there; this method
		// itself may be called from another thread.
		FlAndroidApp.instance.runOnUiThread(r);
	}
	
	private void SetAsContentViewFromEventThread()
	{
		FlAndroidApp.instance.setContentView(mCurrentView);		
	    
		mCurrentView.requestFocus();
		// Both requests are made so the view holds focus in normal and in touch mode, matching the
		// focusable settings made in the constructor.
		mCurrentView.requestFocusFromTouch();
	}
    
    @Override
    public boolean onTouchEvent(MotionEvent e) 
    {   
    	// The multi-touch path is used only when the reflected pointer-id method was found;
    	// otherwise a single pointer with id 0 is reported.
    	if (FlReflectionManager.MethodExists(MotionEvent_Reflect.getPointerId_I))
    	{
        	// Masking with ACTION_MASK strips the pointer index bits from the action.
        	int action = (e.getAction() & MotionEvent.ACTION_MASK);
            int actionIndex = -1;
            
        	// For example, an action of 0x0105 masks to 5, ACTION_POINTER_DOWN, and shifting by 8
        	// gives index 1, so only pointer 1 is reported; for moves the index stays -1 and every
        	// pointer is reported.
        	if(action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP)
            {
        		// The pointer index is shifted out of the action bits.
        		actionIndex = (e.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT);
            }

        	int numTouches = FlReflectionManager.MethodInvokeInt(MotionEvent_Reflect.getPointerCount, e, null);
            
            for(int c = 0; c < numTouches; ++c)
            {
				// The one-element array is reused as the argument list for each reflected call
				// instead of allocating one per pointer.
				mTouchEvent_CurTouchObject[0] = Integer.valueOf(c);
            	// The pointer id, not the index, goes with the queued events and is used to free
            	// the pen index on release.
            	short curPenId = (short) FlReflectionManager.MethodInvokeInt(MotionEvent_Reflect.getPointerId_I, e, mTouchEvent_CurTouchObject);

                if(actionIndex == -1 || c == actionIndex)
                {
            	 // Get the coordinates at which the touch occured.
	                short xval = (short)(FlReflectionManager.MethodInvokeFloat(MotionEvent_Reflect.getX_I, e, mTouchEvent_CurTouchObject));
	                short yval = (short)(FlReflectionManager.MethodInvokeFloat(MotionEvent_Reflect.getY_I, e, mTouchEvent_CurTouchObject));
	                // The float coordinates were truncated to short before being queued.
	                HandleTouchEvent(action, xval, yval, curPenId);
                }
            }
            
    	}
    	else
    	{
    		// Get the coordinates at which the touch occured.
            short xval = (short)(e.getX());
            short yval = (short)(e.getY());
            // The raw action is passed unmasked, which matches the plain down, up, move and cancel
            // cases.
            HandleTouchEvent(e.getAction(), xval, yval, (short)0);
    	}
    	// Every touch event is consumed, whichever path ran.
    	return true;
    }

    private void HandleTouchEvent(int curAction, short xval, short yval, short pointerId)
    {
        switch(curAction)
        {
            case(MotionEvent.ACTION_DOWN):
        	case(MotionEvent.ACTION_POINTER_DOWN):
        	{
        		// A pen index is requested before the down event is queued; up and cancel free the
        		// index for the pointer id cast to byte, and actions not listed queue nothing.
        		FlPenManager.Get().RequestPenIndex();
                FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventPenDown, xval, yval, pointerId);
                break;
            }
            case(MotionEvent.ACTION_UP):
            case(MotionEvent.ACTION_POINTER_UP):
        	case(MotionEvent.ACTION_CANCEL):
        	{
        		FlPenManager.Get().FreePenIndex( (byte)pointerId);
                FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventPenUp, xval, yval, pointerId);
                break;
            }
            case(MotionEvent.ACTION_MOVE):
            {
                FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventPenMoved, xval, yval, pointerId);
                break;
            }
        }
    }

    public void UpdateDisplayContext()
	{
		// Reads the view's current size and forwards it, each value cast to short.
		UpdateDisplayContext((short)getWidth(), (short)getHeight());
	}
    
	public void UpdateDisplayContext(short width, short height)
	{
	}
	
	public void SetTrackballScale(float scale)
	{
		// Reads and writes of the scale share one lock, so a value set on another thread is seen
		// by the trackball handler.
		synchronized(mTrackballLock)
		{
			mTrackballScale = scale;
		}
	}

	public float GetTrackballScale()
	{
		synchronized(mTrackballLock)
		{
			return mTrackballScale;
		}
	}

    @Override
    public boolean onTrackballEvent(MotionEvent e) 
    {
        FlEventQueue eq = FlEventQueue.GetInstance();
        
        if (e != null && eq != null)
        {
	        switch (e.getAction()) 
	        {
	        case MotionEvent.ACTION_DOWN:
	            // Pressing or releasing the ball queues key code 153 as a down or up event.
	            eq.AddEvent(FlEventQueueEvents.EventFlightKeyDown, 153);
	        	break;
	        case MotionEvent.ACTION_UP:
	            eq.AddEvent(FlEventQueueEvents.EventFlightKeyUp, 153);
	            break;
	        case MotionEvent.ACTION_MOVE:
	            // accumulate the movement and send one directional event per whole unit
	            mTrackballDeltaX += e.getX() * GetTrackballScale();
	            mTrackballDeltaY += e.getY() * GetTrackballScale();
	            
	            // Scaled motion accumulates, and one roll event is sent per whole unit while the
	            // fraction is kept: with scale 1 and three moves of x = 0.4 the sum goes 0.4, 0.8,
	            // 1.2, sending one code 152 event and keeping about 0.2. Negative x sends 151,
	            // negative y 149, positive y 150.
	            while(mTrackballDeltaX <= -1)
	            {
	        		eq.AddEvent(FlEventQueueEvents.EventTrackballRoll, 151);
	            	mTrackballDeltaX += 1;
	            }
	            while(mTrackballDeltaX >= 1)
	            {
	        		eq.AddEvent(FlEventQueueEvents.EventTrackballRoll, 152);
	            	mTrackballDeltaX -= 1;
	            }
	            while(mTrackballDeltaY <= -1)
	            {
	        		eq.AddEvent(FlEventQueueEvents.EventTrackballRoll, 149);
	            	mTrackballDeltaY += 1;
	            }
	            while(mTrackballDeltaY >= 1)
	            {
	        		eq.AddEvent(FlEventQueueEvents.EventTrackballRoll, 150);
	            	mTrackballDeltaY -= 1;
	            }

				try {
	        		// Each move sleeps 4 ms after its events are queued.
	        		Thread.sleep( 4 );
				} catch (Exception e2) {}
	
	            break;
	        }
        }
        
        // Trackball events are always consumed, even when the queue is missing or the action is
        // not down, up or move.
        return true;
    }
	
    /**
     * Callers treat a 0 result as no mapping and fall back to the key table.
     */
    private static native int AsciiToFlightKey(int asciiKey);
	private static native boolean GetKeyAltMode();
	
	/**
	 * Set to this view in the constructor; used when setting the content view and requesting
	 * focus.
	 */
	private FlSurfaceView mCurrentView;
	
	/**
	 * Fractional trackball motion carried between move events; after each move it lies strictly
	 * between -1 and 1.
	 */
	private float mTrackballDeltaX = 0.0f;
	private float mTrackballDeltaY = 0.0f;
	/**
	 * Multiplier on trackball motion; 1.0 passes the raw deltas through.
	 */
	private float mTrackballScale = 1.0f;
	private Object mTrackballLock = new Object();
	private Object[] mTouchEvent_CurTouchObject = new Object[1];
	
	public static int Uid = 10;
	
	/**
	 * Shared by all views; null until the first constructor runs.
	 */
	private static KeyCharacterMap sKeyCharacterMap;
    
}
