package ca.lanredex.flight;

import android.view.MotionEvent;

import java.lang.reflect.Method;

/**
 * The multi-touch methods of MotionEvent, looked up once; each is null where the platform lacks it.
 */
public class MotionEvent_Reflect
{
	/**
	 * Set when the class is first loaded; a caller must test each for null before invoking it.
	 */
	public static final Method getPointerId_I	= FlReflectionManager.MethodInit(MotionEvent.class, "getPointerId", new Class[] { int.class });
	public static final Method getPointerCount	= FlReflectionManager.MethodInit(MotionEvent.class, "getPointerCount", null);
	public static final Method getX_I			= FlReflectionManager.MethodInit(MotionEvent.class, "getX", new Class[] { int.class });
	public static final Method getY_I			= FlReflectionManager.MethodInit(MotionEvent.class, "getY", new Class[] { int.class });
}
