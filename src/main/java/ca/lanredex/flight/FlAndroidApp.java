/*
 * Hosts the native game engine inside an Android activity and routes Android callbacks back to
 * native-side Intercom objects. The first creation loads the native library, builds the GL view
 * inside a RelativeLayout, records the threads and starts a watchdog. Later creations that carry a
 * "UID" extra become child activities, registered in a 16-slot map of Intercom callbacks on the
 * main instance. Results from activities and services return through codes whose top byte is the
 * slot index and whose low 24 bits are the caller's own code. Static helpers reach everything
 * through the static instance, so the main onCreate must run before any of them.
 */
package ca.lanredex.flight;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.lang.reflect.Method;

public class FlAndroidApp extends Activity implements Runnable
{
	/**
	 * Set by the main activity's onCreate; children, dialogs and every static helper dereference
	 * it, and the watchdog resets it to null just before exiting.
	 */
	public  static FlAndroidApp  instance						= null;
	public  RelativeLayout		 mFlipper;
	/**
	 * True for an activity created with a UID extra while the main instance exists; it changes the
	 * behaviour of onStart, onStop, onKeyDown, onActivityResult and onDestroy.
	 */
	public  boolean				 childActivity				= false;
	/**
	 * Set for an activity created without a UID while the main instance exists; such an activity
	 * finishes at once and does no teardown.
	 */
	public  boolean				 mFantomActivity			= false;
	private FlGameViewGL	mGameView;
	private Thread 				 mPaintThread;
	private Thread				 mEventThread;
	private Thread				 mGameThread;
	/**
	 * Only the main instance's counter changes: child onCreate adds one and child onDestroy
	 * subtracts one, so GetIsPreventPause is true while any child is alive.
	 */
	private int					 mChildCount				= 0;
	private long				 mLastLoopGameTime;
	private long				 mStartTick					= System.currentTimeMillis();
	/**
	 * Last slot handed out; each registration advances it modulo 16, so after slot 15 the next one
	 * is 0 and overwrites whatever that slot still held.
	 */
	private int					 mUID;

	public  boolean GetIsPreventPause() { return (mChildCount > 0); }

	/**
	 * Polls the flag that the child's onCreate sets, at most 100 times at 10 ms (about one
	 * second), then returns whether or not the child appeared.
	 */
	public	void	WaitForActivityCreation(Intent intent)
	{
		int uid = intent.getIntExtra("UID", -1);
		if (uid == -1) { try { Thread.sleep(50); } catch(Exception e){}; return; }
		
		for (int i = 0; i < 100; i++)
		{
			if (instance.mMap[uid].mChildCreated)
			{
				break;
			}
			else
			{
				try { Thread.sleep(10); } catch(Exception e){}
			}
		}
		return;
	}

	/**
	 * Registers the intercom in a new slot and starts another instance of this class tagged with
	 * that slot; returns null from a child activity or for a null intercom.
	 */
	public	Intent	InternalCreateActivityIntent(Intercom intercom)
	{
		if ((childActivity == false) && (intercom != null))
		{
			try
			{
				Intent child = new Intent(this, getClass());
				mUID = (mUID + 1)  % consMaxMapId;
				instance.mMap[mUID] = new tChildActivity();
				instance.mMap[mUID].mIntercom = intercom;
				instance.mMap[mUID].mChildCreated = false;
				child.putExtra("UID", mUID);
				
				try
				{
					startActivity(child);
					instance.WaitForActivityCreation(child);
				}
				catch (Exception e)
				{
					Log.v("Flightapp", "ACTIVITY ERROR : " + e.toString());
				}				
				
				// The intent is returned even when startActivity threw, since that failure is only
				// logged.
				return child;
			}
			catch (Exception e)
			{
				return null;
			}
		}
		else
			return null;
		
	}

	/**
	 * The slot index doubles as the dialog id, which onCreateDialog on the main activity (no UID
	 * extra) uses to find this intercom.
	 */
	public	void	InternalCreateDialog(final Intercom intercom)
	{
		if (intercom != null)
		{
			try
			{
				mUID = (mUID + 1)  % consMaxMapId;
				instance.mMap[mUID] = new tChildActivity();
				instance.mMap[mUID].mIntercom = intercom;
				instance.mMap[mUID].mChildCreated = false;
			}
			catch (Exception e)
			{
				return;
			}
			
			// Copied to a final local because the runnable runs later on the UI thread, when mUID
			// may already have advanced.
			final int uid = mUID;
			Runnable myRunnable = new Runnable()
			{
				public void run()
				{
					instance.showDialog(uid);
				}
			};
			instance.runOnUiThread(myRunnable);
		}
	}
	
	/**
	 * One registry entry: the callback target and whether its child activity has finished
	 * onCreate.
	 */
	class tChildActivity
	{
        public	Intercom 	mIntercom = null;
        public	boolean	 	mChildCreated = false;
	}

	/**
	 * The slot index is packed into the top byte of 32-bit codes, so the slot count must stay
	 * below 256.
	 */
	private final	int			consMaxMapId	= 16;	
	private			tChildActivity	mMap[] = new tChildActivity[consMaxMapId];

	/**
	 * Packs the slot into bits 24-31 and keeps only the low 24 bits of the caller's code: slot 3
	 * with code 0x12 is sent as 0x03000012.
	 */
	public	void	DispatchStartActivityForResult(Intent intent, int requestCode, Intercom intercom)
	{
		mUID = (mUID + 1)  % consMaxMapId;
		instance.mMap[mUID] = new tChildActivity();
		instance.mMap[mUID].mChildCreated = false;
		instance.mMap[mUID].mIntercom = intercom;

		startActivityForResult(intent, (mUID << 24) | (requestCode & 0xffffff));
	}
	
	@Override
	public  void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The upper byte of requestCode holds the map index of the requester.
		int childUID = ((requestCode >> 24) & 0xff);
		// Unpacking 0x03000012 gives childUID 3 and requestCode 0x12, which is what super and the
		// intercom see.
		requestCode = (requestCode & 0xffffff);
		
		super.onActivityResult(requestCode, resultCode, data);

		// In a child activity, a result without a known index goes to this child's own intercom.
		if (childActivity && (childUID >= consMaxMapId || instance.mMap[childUID] == null))
		{
			// The child's own slot from its launching intent; this slot is not released here.
			int parentUID = getIntent().getIntExtra("UID", -1);
			if (parentUID != -1)
			{
				instance.mMap[parentUID].mIntercom.cbOnActivityResult(requestCode, resultCode, data);
			}
		}
		
		// Otherwise forward to the requester and release its slot.
		else if (childUID < consMaxMapId)
		{
			if (instance.mMap[childUID] != null)
			{
				instance.mMap[childUID].mIntercom.cbOnActivityResult(requestCode, resultCode, data);
				instance.mMap[childUID] = null;
			}
			// Also clears the slot in this object's own map, which for the main activity is the
			// same array as instance.mMap.
			mMap[childUID] = null;
		}
	}
	
	/**
	 * Decodes the "Tag" extra that DispatchStartService packed and reports it with result code 0;
	 * the slot stays registered. A bundle without Tag reads as 0, meaning slot 0 and tag 0.
	 */
	public  void onReceive(Context context, Intent intent)
	{
		Bundle bundle = intent.getExtras();
		
		if (bundle != null)
		{
			int tag = bundle.getInt("Tag");
			int uid = (tag >> 24) & 0xff;
			tag = (tag & 0xffffff);

			instance.mMap[uid].mIntercom.cbOnActivityResult(tag, 0, intent);
		}
	}

	public	void	DispatchRegisterReceiver(BroadcastReceiver theBCR, IntentFilter theIntentFilter)
	{
		registerReceiver(theBCR, theIntentFilter);
	}

	public	void	DispatchUnRegisterReceiver(BroadcastReceiver theBCR)
	{
		unregisterReceiver(theBCR);
	}

	/**
	 * Uses the same slot-in-top-byte layout as request codes, carried in the service intent's
	 * "Tag" extra for onReceive.
	 */
	public	void	DispatchStartService(Intent intent, int tag, Intercom intercom)
	{
		{
			mUID = (mUID + 1)  % consMaxMapId;
			instance.mMap[mUID] = new tChildActivity();
			instance.mMap[mUID].mIntercom = intercom;
			instance.mMap[mUID].mChildCreated = false;

			intent.putExtra("Tag", ((mUID << 24) | (tag & 0xffffff)));
			startService(intent);
		}
	}

	/**
	 * Calls onDestroy on the main instance directly; its main-activity branch ends by killing the
	 * process.
	 */
	public static void 				OSExit() 
	{ 
		Log.e("Jordan", "instance is going to be destroyed");
		instance.onDestroy();
	}
	
	public static String 				getModel() { return Build.MODEL;}
	public static String 				getManufacturer() { return Build.MANUFACTURER;}
	public static String 				getBrand() { return Build.BRAND;}
	/**
	 * Reads a string from this activity's manifest meta-data and returns "" when the component is
	 * not found.
	 */
	public static String 				getMetaData()
	{
		
		// find metaData from AndroidManifest
		
		try {
			ActivityInfo ai = instance.getPackageManager().getActivityInfo(instance.getComponentName(), PackageManager.GET_META_DATA);
			return (String) ai.metaData.get("Black_listed_devices");
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
		return "";
	}
	public static String 				getAndroidVersion()
	{ 
		
		// The SDK level as decimal text, for example level 21 becomes "21".
		return "" +Build.VERSION.SDK_INT;
	}

	// ********************************************************************
	// * Runnable related methods.
	// ********************************************************************
	public void run ()
	{
		MainLoop();
	}
	
	// ***************** Native methods
	private static native boolean 	InitNative();
	
	public  native void	 			InitializeFramework(short width, short height);
	public  native void				InitializeGame();
	public  native void	 			MainStep();
	public  native void	 			MainStepSuspend();
	private native void	 			MainLoop();
	private native void	 			MainLoopStop();
	public  native void				TerminateFrameworkApplication();
	public  native short 			GetMasterVolume();
	public	native boolean			IsSuspended();
	public  native boolean 			IsMainLoopRunning();
	public  native void				EnableOnScreenKeyboard(boolean active, boolean bUpPosition);
	
	public	static void		 	 	SetTrackballScale(float scaleFactor)
	{
		instance.GetCurrentScene().SetTrackballScale(scaleFactor);
	}

	public static void ToggleVirtualKeyboard()
    {
		InputMethodManager mgr = (InputMethodManager) instance.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.toggleSoftInput(0, 0);
    }
	
	public static void EnableVirtualKeyboard(boolean active)
	{
		if (active)
		{
			// turn the virtual keyboard on.
			InputMethodManager mgr = (InputMethodManager) instance.getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.showSoftInput(instance.mGameView, 0);
		}
		else
		{
			// turn the virtual keyboard off.
			InputMethodManager mgr = (InputMethodManager) instance.getSystemService(Context.INPUT_METHOD_SERVICE);
	        mgr.hideSoftInputFromWindow(instance.mGameView.getWindowToken(), 0);			
		}		
	}
	
	public static void	ForceRepaint()
	{
		instance.mGameView.requestRender();
	}
	
	public void InitAndroidApp()
	{
		// The native library is named after the last part of the package name.
		String appName = "ca.lanredex.flight.scrabblefree";
		// Keeps the text after the last dot, so "ca.lanredex.flight.scrabblefree" becomes
		// "scrabblefree" and loadLibrary looks for libscrabblefree.so.
		for (int i = appName.length()-1; i > 0; i--)
			if (appName.charAt(i) == '.') 
			{ appName = appName.substring(i+1, appName.length()); break; }
		
		System.loadLibrary(appName);
		
		// Native registration must follow the library load, since the native method does not exist
		// before it.
		InitNative();
	}
	
	// ********************************************************************
	// * Member access methods.
	// ********************************************************************
	public	FlSurfaceView	GetCurrentScene()	{ return GetGameView(); }
	public	FlSurfaceView	GetGameView()		{ return mGameView; }
	public	Thread		GetGameThread()		{ return mGameThread; }
	public	Thread		GetEventThread()	{ return mEventThread; }
	public	Thread		GetPaintThread()	{ return mPaintThread; }
	public  void	SetPaintThread(Thread thread)	{ mPaintThread = thread; }
	
	// ********************************************************************
	// * Absolute paths used by the native file streams.
	// ********************************************************************
	public	static String 	GetAbsDataDir()
	{
		// The file streams compare paths against this prefix to tell data files from assets.
		return instance.getFilesDir().getAbsolutePath();
	}
	
	public static String GetAbsExternalStorageDir()
	{
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	public static boolean IsExternalStorageReadable()
	{
		String state = Environment.getExternalStorageState();
		// Both read-only and read-write mounts count as readable.
		if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state) ||
			Environment.MEDIA_MOUNTED.equals(state) ) {
			return true;
		}

		return false;
	
	}
	
	
	// ********************************************************************
	// * Shows a toast from a separate thread with its own looper.
	// ********************************************************************
	public static void DisplayMessage(final String displayedMessage)
	{
		final Runnable theRunnable = new Runnable() 
		{
			public void run() 
			{
					// A thread needs a Looper before it can create a Toast; Looper.loop keeps this
					// thread alive afterwards, so each call leaves one thread running.
					Looper.prepare();
					Toast toast = Toast.makeText(instance, displayedMessage, Toast.LENGTH_LONG);
					toast.show();
					Looper.loop();
			}
		};
		new Thread(theRunnable).start();
	}

	public int GetResId(String type, String resSpecifier)
    {
        // Drops an extension, so "click.ogg" is looked up as "click"; getIdentifier returns 0 when
        // no resource of that type and name exists.
        int dotIndex = resSpecifier.indexOf(".");
        if (dotIndex != -1)
            resSpecifier = resSpecifier.substring(0, dotIndex);
        
        return getResources().getIdentifier(resSpecifier, type, getPackageName());
    }
    
    public Uri GetResUri(String type, String resSpecifier)
    {
        return GetResUri(GetResId(type, resSpecifier));
    }
    
    public Uri GetResUri(int resId)
    {
        return Uri.parse("android.resource://" + getPackageName() + "/" + resId);
    }
    
    public AssetFileDescriptor GetResFd(String type, String resSpecifier)
    {
        return GetResFd(GetResId(type, resSpecifier));
    }
    
    public AssetFileDescriptor GetResFd(int resId)
    {
        return getResources().openRawResourceFd(resId);
    }
	
	// ********************************************************************
	// * Framework methods.
	// ********************************************************************
	@Override
	protected void onStart() {
		super.onStart();
		
		// Only the main activity posts focus events, so opening or closing a child leaves the
		// engine's focus state unchanged.
		if(!childActivity)
			FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventFocusGained);
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		if(!childActivity)
			FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventFocusLost);
		
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{	
			
			// Chooses one of three roles: no UID with an existing instance is a phantom that
			// re-shows the main activity and finishes, no instance is the main activity, and a UID
			// with an instance is a child.
			int uid = getIntent().getIntExtra("UID", -1);
			Log.e("Jordan", "Call OnCreate()");
			if ((uid == -1) && (instance != null))
			{
				Log.e("Jordan", "Call OnCreate(mFantomActivity)");
				super.onCreate(savedInstanceState);
				instance.setVisible(true);
				instance.mGameView.requestFocus();
				mFantomActivity = true;
				finish();
			}
	
		
			else
			{
				mFantomActivity = false;
				if (instance == null)
				{
					Log.e("Jordan", "Call OnCreate(Main Activity)");
					// This is my first activity.
					childActivity = false;
	
					// Loads the native library before super.onCreate and before any native method
					// can be called.
					InitAndroidApp();
				
					super.onCreate(savedInstanceState);
					instance = this;
					// The title feature must be requested before setContentView below, so this
					// call has to stay ahead of it.
					SetFullScreen();
					mEventThread = Thread.currentThread();
					// The game thread is created here but only started by MainLoopStart, after
					// StartApplication has set up the framework and the game.
					mGameThread = new Thread(this);
					ReflectInit();
					// Set the sound controls to use the media stream, regardless of rings turned up/down.
					setVolumeControlStream(AudioManager.STREAM_MUSIC);
	
					// Create view (flights game engine runs inside a View).
					mGameView = new FlGameViewGL(this);
	
					// Create base layout for the child activity view to attach to.
					mFlipper = new RelativeLayout(this);
					// Both -1 values are MATCH_PARENT, so the game view fills the layout, at index
					// 0 beneath any views added later.
					mFlipper.addView(mGameView, 0, new ViewGroup.LayoutParams(-1,-1));
	
					// Set as the view of this activity.
					setContentView(mFlipper);
	
					WatchDog();
				}
				else
				{
					Log.e("Jordan", "Call OnCreate(Child Activity)");
					super.onCreate(savedInstanceState);
					instance.mChildCount++;
					childActivity = true; // This is a child activity.
					
					// The callback receives this child first, and only then is the flag set, so a
					// caller in WaitForActivityCreation resumes after the callback has finished.
					instance.mMap[uid].mIntercom.cbOnIntentCreation(this);
					instance.mMap[uid].mChildCreated = true;
				}
			}
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
			if (childActivity)
			{  
				// Back is swallowed in child activities, so they cannot be dismissed with it.
				if (keyCode == KeyEvent.KEYCODE_BACK)
				{
					return true;
				}	         
			}
			return super.onKeyDown(keyCode, event);
		}
		
		@Override
		public void onLowMemory()
		{
			super.onLowMemory();
			FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventLowMemoryWarning);
		}
		
	// Reflection lookup for Activity.hasWindowFocus
	private static Method reflect_hasWindowFocus;
			
	private static void ReflectInit()
	{
		try { reflect_hasWindowFocus = Class.forName("android.app.Activity").getMethod("hasWindowFocus"); }
		catch(Exception e) { }
	}
	private boolean ReflectExists_hasWindowFocus() { return (reflect_hasWindowFocus != null); }
	private boolean ReflectInvoke_hasWindowFocus()
	{
		boolean success = false;
		try { success = (Boolean)(reflect_hasWindowFocus).invoke(this); } catch (Throwable e) { } 
		return success;
	}
	public  boolean mOutOfFocus = false;
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);
	    // Passes true when a hardware keyboard is exposed (HARDKEYBOARDHIDDEN_NO).
	    if (FlVirtualKeyboard.instance != null)
	        FlVirtualKeyboard.instance.OnPhysicalKeyboardVisibilityChanged(newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO);
	}
	@Override
	protected void onDestroy() 
 	{
		
		super.onDestroy();
		
		Log.e("Jordan", "Call onDestroy()");
		if(mFantomActivity)
		{
			Log.e("Jordan", "Call onDestroy(mFantomActivity)");
		}
		else
		
		if (childActivity)
		{
			Log.e("Jordan", "Call onDestroy(childActivity)");
			// Forget about this activity.
			int uid = getIntent().getIntExtra("UID", -1);
			
			// Releases the child's slot and then returns focus to the main view and lowers the
			// child count on the main instance.
			if (uid != -1 && instance.mMap[uid] != null)
			{
				instance.mMap[uid].mIntercom = null;
				instance.mMap[uid].mChildCreated = false;
				instance.mMap[uid] = null;
			}
			// Return to parent activity.
			instance.setVisible(true);
			instance.mGameView.requestFocus();
			instance.mChildCount--;
		}
		else
		{
			Log.e("Jordan", "Call onDestroy(main Activity)");
	
			MixerAndroidNativeSoundManagerImp.Close();
			// Stopping the native loop lets MainLoop return, so the join below can finish; the
			// join is retried on each interrupt until the thread has ended.
			MainLoopStop();
	
			int retry = 1;
			while(retry!=0){
			    try{
			    	mGameThread.join();
			        retry = 0;//Thread has joined.
			    }
			    catch(InterruptedException e){
			        //failed, try again.
			    }
			}
			
			// Called only after the game thread has ended, so the framework is torn down while
			// nothing is running in it.
			instance.TerminateFrameworkApplication();
			Log.e("Jordan", "onDestroy - Exit");

			finish();

			// Ends the whole process, including the watchdog and toast threads.
			android.os.Process.killProcess(android.os.Process.myPid());
		
		}
	}

	// ********************************************************************
	// * Initialization methods.
	// ********************************************************************
	void SetFullScreen()
	{
		// Create fullscreen window (no titlebar).
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
								  WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	/**
	 * Order matters: the framework gets the screen size first, the view is sized, the game is
	 * initialized, and only then does the game thread start.
	 */
	void StartApplication()
	{
		// Get the window size from Android.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		
		// Initialize the Flight framework.
		short width = (short)metrics.widthPixels;
		// Casting to short wraps sizes above 32767.
		short height = (short)metrics.heightPixels;
		InitializeFramework(width,height);
		
		// Get the display into the right state (portrait vs ldandscape)
		mGameView.UpdateDisplayContext(width,height);
		
		// Initialize the Flight game.
		InitializeGame();
		
		MainLoopStart();
	}
	
	private void MainLoopStart()
	{
		// A Thread can be started only once; a second call throws IllegalThreadStateException.
		mGameThread.start();
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id)
	{
              Dialog dialog = null;

		// A child looks up its own slot from its UID; the main activity treats the dialog id as
		// the slot, as InternalCreateDialog set it up. The result is null when no intercom is
		// found.
		int uid = getIntent().getIntExtra("UID", -1);
		if (uid != -1)
		{
                     dialog = instance.mMap[uid].mIntercom.cbOnIntentCreateDialog(id);
		}
		else 
		{
			if (id < consMaxMapId && instance.mMap[id] != null)
			{
                             dialog = instance.mMap[id].mIntercom.cbOnIntentCreateDialog(id);
			}
		}
              return dialog;
	}
	
  
  // Polls the renderer and exits the process once it reports an error.
  public void WatchDog()
  {
	  Runnable myRunnable = new Runnable()
		{
			public void run()
			{
				// Checks every 500 ms for the lifetime of the process; once the renderer flags an
				// error, the UI thread removes the views, clears instance and exits.
				while (true)
				{
					try
					{
						Thread.sleep(500);
					}
					catch (Exception e)
					{
						
					}
					
					if(mGameView != null &&mGameView.mRenderer != null && mGameView.mRenderer.bError)
					{
						
						Runnable myRunnable = new Runnable()
								{
									public void run()
									{
										Log.e("ERROR" , "WatchDog Call New GameView is called");
										mFlipper.removeAllViews();
										instance = null;
										System.exit(0);
									}
								};
						instance.runOnUiThread(myRunnable);
					}
					
				}
			}
		};
		
		new Thread(myRunnable).start();
  }
  
  /**
   * Each element is a new instance; the 2D and 3D overloads build every row with the overload one
   * dimension lower, so (2, 3) gives two rows of three.
   */
  public static FlAndroidApp[]    InstArrayFlAndroidApp(int dim1)
	{
		FlAndroidApp[]    ret = new FlAndroidApp[dim1];
		
		for (int i = 0; i < dim1; i++)
		{
			ret[i] = new FlAndroidApp();
		}
		
		return ret;
	}

	public static FlAndroidApp[][]  InstArrayFlAndroidApp(int dim1, int dim2)
	{
		FlAndroidApp[][]  ret = new FlAndroidApp[dim1][];
		
		for (int i = 0; i < dim1; i++)
		{
			ret[i] = InstArrayFlAndroidApp(dim2);
		}
		
		return ret;
	}

	public static FlAndroidApp[][][]InstArrayFlAndroidApp(int dim1, int dim2, int dim3)
	{
		FlAndroidApp[][][]ret = new FlAndroidApp[dim1][][];
		
		for (int i = 0; i < dim1; i++)
		{
			ret[i] = InstArrayFlAndroidApp(dim2, dim3);
		}
		
		return ret;
	}

}
