/*
 * Registers and unregisters the app for push messages by sending service intents through the app's
 * dispatcher, and keeps a notification payload string. Register clears the payload before it sends
 * its request, and results are handed to cbOnActivityResult. The registration id is read from a
 * static field of the receiver class, so every instance reports the same value. The static helpers
 * build one-, two- and three-level arrays filled with fresh instances.
 */
package ca.lanredex.flight;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import ca.lanredex.flight.scrabblefree.C2DMReceiver;

public class FlPushNotificationManagerAndroidImp implements Intercom
{
	public FlPushNotificationManagerAndroidImp()
	{
		payload = new String("");		
	}
	
	public void	destruct()
	{
		payload = new String(); 		
	}
	
	public void Register() 	
	{
		payload = new String("");
		Log.w("FlightApp", "C2DM FlPushNotificationManagerAndroidImp.Register()");
		// The intent is restricted to the services framework package so only that service receives
		// it, and the app extra is a broadcast PendingIntent that identifies this application to
		// the registration service.
		Intent RegisterIntent = new Intent("com.google.android.c2dm.intent.REGISTER");			
		RegisterIntent.setPackage("com.google.android.gsf");
		RegisterIntent.putExtra("app", PendingIntent.getBroadcast(FlAndroidApp.instance, 0, new Intent(), 0));
		RegisterIntent.putExtra("sender", "push.sender@mail.example");	
		// Request code 0 tags registration and Unregister uses 1, so the two requests carry
		// different codes; this object goes along with the request.
		FlAndroidApp.instance.DispatchStartService(RegisterIntent, 0, this);	
	}
	
	public void Unregister() 
	{
		Log.w("FlightApp", "C2DM FlPushNotificationManagerAndroidImp.Unregister()");
		Intent UnregisterIntent = new Intent("com.google.android.c2dm.intent.UNREGISTER");			
		UnregisterIntent.setPackage("com.google.android.gsf");
		UnregisterIntent.putExtra("app", PendingIntent.getBroadcast(FlAndroidApp.instance, 0, new Intent(), 0));
		FlAndroidApp.instance.DispatchStartService(UnregisterIntent, 1, this);		
	}
	
	/**
	 * Returns whatever the receiver's static field holds at call time; nothing is cached on this
	 * object.
	 */
	public String	GetRegistrationId()			{ return C2DMReceiver.mRegistrationId; }
	
	public String	GetNotificationPayload()	{ return payload; }
	/**
	 * Key is not used: the whole payload string is returned, and the int variant returns 0 for
	 * every key.
	 */
	public String	GetNotificationStringValueWithKey(String Key) { return payload; }
	public int	GetNotificationIntValueWithKey(String Key) { return 0; }

	public String		payload = new String();
	
	public void cbOnActivityResult(int requestCode, int resultCode, Intent data)
	{
		//Android Push Notification Registration
		if("com.google.android.c2dm.intent.REGISTRATION".equals(data.getAction()))
		{
			// Get token
		    String TheToken = data.getStringExtra("registration_id");
		    String TheError = data.getStringExtra("error");
			String TheUnregistered = data.getStringExtra("unregistered");
		    if(TheError != null || TheUnregistered != null || TheToken == null)
		    {
		    }
		}
		else if(data.getAction().equals("com.google.android.c2dm.intent.RECEIVE"))
		{
		}
	}

	public void cbOnIntentCreation(Object activity) { }

	public Dialog cbOnIntentCreateDialog(int id) { return null; }
	
	
    // ---------------------------------------------------------
	// ---------- FlPushNotificationManagerAndroidImp ----------
	// ---------------------------------------------------------

	
	// *****************************************************
	// ********** FlPushNotificationManagerAndroidImp::InstArrayFlPushNotificationManagerAndroidImp
	// *****************************************************
	public static FlPushNotificationManagerAndroidImp[]	InstArrayFlPushNotificationManagerAndroidImp ( final int xiCount )
	{
		// Every slot gets its own new instance; a count of 0 gives an empty array, and a negative
		// count throws NegativeArraySizeException.
		final FlPushNotificationManagerAndroidImp[] lArray = new FlPushNotificationManagerAndroidImp[ xiCount ];
		for ( int i = 0; i < xiCount; i++ )
			lArray[ i ] = new FlPushNotificationManagerAndroidImp();
	
		return lArray;
	}
	
	public static FlPushNotificationManagerAndroidImp[][] InstArrayFlPushNotificationManagerAndroidImp ( final int xiCount1, final int xiCount2 )
	{
		// Each row is allocated separately, so rows never share an array; counts 2 and 3 create 2
		// rows and 6 instances.
		final FlPushNotificationManagerAndroidImp[][] lArray = new FlPushNotificationManagerAndroidImp[ xiCount1 ][];
		for ( int i = 0; i < xiCount1; i++ )
		{
			lArray[ i ] = new FlPushNotificationManagerAndroidImp[ xiCount2 ];
			for ( int j = 0; j < xiCount2; j++ )
				lArray[ i ][ j ] = new FlPushNotificationManagerAndroidImp();
		}
	
		return lArray;
	}
	
	public static FlPushNotificationManagerAndroidImp[][][] InstArrayFlPushNotificationManagerAndroidImp ( final int xiCount1, final int xiCount2, final int xiCount3 )
	{
		// Same pattern one level deeper: counts 2, 3 and 4 yield 6 innermost arrays and 24
		// instances.
		final FlPushNotificationManagerAndroidImp[][][] lArray = new FlPushNotificationManagerAndroidImp[ xiCount1 ][][];
		for ( int i = 0; i < xiCount1; i++ )
		{
			lArray[ i ] = new FlPushNotificationManagerAndroidImp[ xiCount2 ][];
			for ( int j = 0; j < xiCount2; j++ )
			{
				lArray[ i ][ j ] = new FlPushNotificationManagerAndroidImp[ xiCount3 ];
				for ( int k = 0; k < xiCount3; k++ )
					lArray[ i ][ j ][ k ] = new FlPushNotificationManagerAndroidImp();
			}
		}
	
		return lArray;
	}
}
