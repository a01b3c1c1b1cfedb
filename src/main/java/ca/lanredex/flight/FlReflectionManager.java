/*
 * Wraps Java reflection so a caller can look up a public method once, test whether it was found,
 * and call it for a primitive or object result. Each failure, whether in the lookup, in access, an
 * exception thrown by the target, or a result of the wrong wrapper type, is swallowed and becomes
 * null, false or 0. A caller therefore probes with MethodInit and MethodExists first. It cannot
 * tell a failed call from a genuine zero result.
 */
package ca.lanredex.flight;

import java.lang.reflect.Method;

public class FlReflectionManager
{
	public FlReflectionManager()
	{
	}
	
	public static Method MethodInit(Class classObject, String methodName, Class[] parameterTypes)
	{
		Method method = null;
		
		try {
			// getMethod only sees public methods, inherited ones included; NoSuchMethodException
			// and SecurityException both leave null.
			method = classObject.getMethod(methodName, parameterTypes);
		} catch (Exception e) {
		}

		return method;
	}
	
	public static boolean MethodExists(Method method)
	{
		// A null Method means the lookup failed, so this check works as a feature test before
		// invoking.
		return method != null;
	}
	
	// ****************************************************************************
	//	Invoke Methods
	// ****************************************************************************
	public static boolean MethodInvokeBoolean(Method method, Object instance, Object[] params)
	{
		boolean	retValue = false;
		
		try
		{
			// A null method, a failing call, or a result that is not a Boolean, such as null from
			// a void method, all raise something caught below, so false comes back.
			retValue = ((Boolean) method.invoke(instance, params)).booleanValue();
		}
		catch (Throwable t)
		{
		}
		
		return retValue;
	}
	
	public static byte MethodInvokeByte(Method method, Object instance, Object[] params)
	{
		byte	retValue = 0;
		
		try
		{
			// The cast needs the exact wrapper type; any mismatch or failure returns 0.
			retValue = ((Byte) method.invoke(instance, params)).byteValue();
		}
		catch (Throwable t)
		{
		}
		
		return retValue;
	}

	public static short MethodInvokeShort(Method method, Object instance, Object[] params)
	{
		short	retValue = 0;
		
		try
		{
			retValue = ((Short) method.invoke(instance, params)).shortValue();
		}
		catch (Throwable t)
		{
		}
		
		return retValue;
	}

	public static int MethodInvokeInt(Method method, Object instance, Object[] params)
	{
		int	retValue = 0;
		
		try
		{
			// The cast must match exactly: a target returning Long or Short throws
			// ClassCastException here and yields 0, not a widened value.
			retValue = ((Integer) method.invoke(instance, params)).intValue();
		}
		catch (Throwable t)
		{
		}
		
		return retValue;
	}
	
	public static long MethodInvokeLong(Method method, Object instance, Object[] params)
	{
		long	retValue = 0;
		
		try
		{
			retValue = ((Long) method.invoke(instance, params)).longValue();
		}
		catch (Throwable t)
		{
		}
		
		return retValue;
	}
	
	public static float MethodInvokeFloat(Method method, Object instance, Object[] params)
	{
		float	retValue = 0;
		
		try
		{
			// An Integer result is not converted to float; it fails the cast and yields 0.
			retValue = ((Float) method.invoke(instance, params)).floatValue();
		}
		catch (Throwable t)
		{
		}
		
		return retValue;
	}

	public static Object MethodInvokeObject(Method method, Object instance, Object[] params)
	{
		Object	retValue = null;
		
		try
		{
			// A void target and any failure both give null; a null params array is taken as no
			// arguments.
			retValue = method.invoke(instance, params);
		}
		catch (Throwable t)
		{
		}
		
		return retValue;
	}
	
	
    // ---------------------------------------------------------
	// ---------- FlReflectionManager ----------
	// ---------------------------------------------------------

	
	// *****************************************************
	// ********** FlReflectionManager::InstArrayFlReflectionManager
	// *****************************************************
	public static FlReflectionManager[]	InstArrayFlReflectionManager ( final int xiCount )
	{
		// Every slot gets its own new instance; a count of 0 gives an empty array.
		final FlReflectionManager[] lArray = new FlReflectionManager[ xiCount ];
		for ( int i = 0; i < xiCount; i++ )
			lArray[ i ] = new FlReflectionManager();
	
		return lArray;
	}
	
	public static FlReflectionManager[][] InstArrayFlReflectionManager ( final int xiCount1, final int xiCount2 )
	{
		// Counts 2 and 3 give 2 separate rows holding 6 instances.
		final FlReflectionManager[][] lArray = new FlReflectionManager[ xiCount1 ][];
		for ( int i = 0; i < xiCount1; i++ )
		{
			lArray[ i ] = new FlReflectionManager[ xiCount2 ];
			for ( int j = 0; j < xiCount2; j++ )
				lArray[ i ][ j ] = new FlReflectionManager();
		}
	
		return lArray;
	}
	
	public static FlReflectionManager[][][] InstArrayFlReflectionManager ( final int xiCount1, final int xiCount2, final int xiCount3 )
	{
		// Counts 2, 3 and 4 give 24 instances.
		final FlReflectionManager[][][] lArray = new FlReflectionManager[ xiCount1 ][][];
		for ( int i = 0; i < xiCount1; i++ )
		{
			lArray[ i ] = new FlReflectionManager[ xiCount2 ][];
			for ( int j = 0; j < xiCount2; j++ )
			{
				lArray[ i ][ j ] = new FlReflectionManager[ xiCount3 ];
				for ( int k = 0; k < xiCount3; k++ )
					lArray[ i ][ j ][ k ] = new FlReflectionManager();
			}
		}
	
		return lArray;
	}
}
