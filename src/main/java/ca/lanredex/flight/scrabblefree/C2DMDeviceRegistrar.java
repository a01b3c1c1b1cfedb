/*
 * Sends the device's push registration ID to a remote push server, and revokes it, on new
 * background threads. registerWithServer first gets a server uid through the shared
 * C2DMAppEngineClient if the preferences hold none yet. It then stores the registration ID and
 * posts it together with that uid. unregisterWithServer posts a revoke request and then removes
 * the stored ID. Both paths go through makeRequest, which chooses the request by comparing the URL
 * to the two constants and records the result in the "eaRegistration" preference.
 */
package ca.lanredex.flight.scrabblefree;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class C2DMDeviceRegistrar {
	public final static String REGISTER_URL = "https://push-api.example/m2u/api/android/storePushRegistrationId";
	public final static String UNREGISTER_URL = "https://push-api.example/m2u/api/android/revokePushRegistrationId";
	public static final String SENDER_ID = "sender@push.example";
	public static final String STATUS_EXTRA = "Status";
	public static final int REGISTERED_STATUS = 1;
	public static final int AUTH_ERROR_STATUS = 2;
	public static final int UNREGISTERED_STATUS = 3;
	public static final int ERROR_STATUS = 4;
	private static final String TAG = "C2DMDeviceRegistrar";
	/**
	 * Sent as the sellId parameter on both the register and the revoke request.
	 */
	public static  final String SELLID =  "YOUR_SELL_ID";
	public C2DMDeviceRegistrar() {
		
	}
	/**
	 * Shared by both background paths and created on first use inside each thread's run, so
	 * makeRequest can rely on it being set when either caller reaches it.
	 */
	public static C2DMAppEngineClient c2dmAppengineClient;
	public static void registerWithServer(final Context context, final String deviceRegistrationID) {
		  
		//Obtain a Synergy uid first if none is stored yet
		
		Thread t = new Thread() {
            @Override
            public void run() {
            	// The outer try covers storing the ID and the server request, while the inner try
            	// isolates the uid step so that a uid failure does not stop registration.
            	try {
	                SharedPreferences prefs = C2DMPrefs.get(context);
	                try {
		            	if(c2dmAppengineClient == null) c2dmAppengineClient = new C2DMAppEngineClient(context);
		                // The "NoRegisteredWithSynergy" default means no uid has been stored yet;
		                // the new uid is requested using the device's ANDROID_ID.
		                if (prefs.getString("uid", "NoRegisteredWithSynergy").equals("NoRegisteredWithSynergy")) {
		                	String registerWithSynergyReply = c2dmAppengineClient.getUid(Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID));
		                	// A null reply stores nothing, so the default stays in place and the
		                	// next registration asks for a uid again.
		                	if (registerWithSynergyReply != null) {
		                		//New uid has been received, we store it
		                		JSONObject objResultCode = new JSONObject(registerWithSynergyReply);
		                		String resultCode = objResultCode.getString("resultCode");
		                		// Only resultCode "0" carries a uid to store; any other code just
		                		// logs the server's message.
		                		if  (resultCode.equals("0")) {
		                			String newUid = objResultCode.getString("uid");
		                			//We store the uid on the prefs
		    	                	SharedPreferences.Editor editor = prefs.edit();
		    	                	editor.putString("uid", newUid);
		                			editor.commit();
		                			Log.w("FlightApp","C2DM registerUserWithSynergy NEW SYNERGY ID="+newUid);
		                		} else {
		                			Log.w("FlightApp","C2DM registerUserWithSynergy Message="+objResultCode.getString("message"));
		                		}
		                	}
		                } else {
		                	Log.w("FlightApp","C2DM registerUserWithSynergy ALREADY REGISTERED WITH SYNERGY ID="+prefs.getString("uid", "NoRegisteredWithSynergy"));
		                }
	                }catch (Exception e) {
	                	Log.w("FlightApp","C2DM registerUserWithSynergy ERROR="+e.getMessage());
	                }
	                //Store the Google registration ID
			    	SharedPreferences.Editor editor = prefs.edit();
		        	// Stored before the request so that makeRequest's success log can read it
		        	// back.
		        	editor.putString("deviceRegistrationID", deviceRegistrationID);
		        	editor.commit();
	                makeRequest(context, deviceRegistrationID, REGISTER_URL);
            	} catch (Exception ex) {
            		Log.w(TAG,  "C2DMDeviceRegistrar Registration error " + ex.getMessage());
            	}
            }
        };
        t.start();
    }
	public static void unregisterWithServer(final Context context, final String deviceRegistrationID) {
		Thread t = new Thread() {
            @Override
            public void run() {
                SharedPreferences prefs = C2DMPrefs.get(context);
                try {
                	
                	if(c2dmAppengineClient == null) c2dmAppengineClient = new C2DMAppEngineClient(context);
                	// makeRequest catches its own network errors, so the stored ID below is
                	// removed whether or not the server confirmed the revoke.
                	makeRequest(context, deviceRegistrationID, UNREGISTER_URL);
    		    	prefs.edit().remove("deviceRegistrationID").commit();
                } catch (Exception ex) {
                	Log.w(TAG,  "C2DMDeviceRegistrar Unegistration error " + ex.getMessage());
                }
            }
        };
        t.start();
    }
		  
	/**
	 * The url must be exactly one of the two constants; any other value sends nothing and returns
	 * "". Success is judged by a substring search of the raw reply, so {"resultCode":0,...} counts
	 * as success while a spaced "resultCode": 0 does not.
	 */
	private static String makeRequest(Context context, String deviceRegistrationID, String url) throws Exception {
		SharedPreferences prefs = C2DMPrefs.get(context);
		String result = "";
		if (url.equals(REGISTER_URL)) {
			ArrayList<BasicNameValuePair> nvList = new ArrayList<BasicNameValuePair>();
			nvList.add(new BasicNameValuePair("registrationId", deviceRegistrationID));
			// Falls back to "NoUserIdWithSynergy" when the uid step never stored one.
			nvList.add(new BasicNameValuePair("uid", prefs.getString("uid", "NoUserIdWithSynergy")));
			nvList.add(new BasicNameValuePair("language", "en"));
			nvList.add(new BasicNameValuePair("sellId",SELLID));
			try {
				Log.w(TAG,  "C2DMDeviceRegistrar C2DM DeviceRegistrar.makeRequest CALLING SERVER TO REGISTER");
				// If this throws, result stays "" and the failure branch below runs.
				result = c2dmAppengineClient.getFromURL(url, nvList);
			} catch (Exception ex) {
				Log.w(TAG,  "C2DMDeviceRegistrar C2DM DeviceRegistrar.makeRequest error: " + ex);
			 }
			 if (result != null && result.indexOf("\"resultCode\":0") != -1) {
				 Log.w(TAG,  "C2DMDeviceRegistrar C2DM DeviceRegistrar.REGISTRATION SUCCESS " 
						 + prefs.getString("uid", "NoUserIdWithSynergy") + " " + prefs.getString("deviceRegistrationID", "NoUserIdGoogle"));
				 SharedPreferences.Editor editor = prefs.edit();
				 // This marker is set only on a confirmed register and cleared only on a confirmed
				 // revoke.
				 editor.putString("eaRegistration", "registered");
				 editor.commit();
        	} else {
        		Log.w(TAG,  "C2DMDeviceRegistrar C2DM DeviceRegistrar.REGISTRATION FAILURE " + result);
        	}
		} else if (url.equals(UNREGISTER_URL)) {
			ArrayList<BasicNameValuePair> nvList = new ArrayList<BasicNameValuePair>();
			// The revoke request identifies the device only by uid and sellId.
			nvList.add(new BasicNameValuePair("uid", prefs.getString("uid", "NoUserIdWithSynergy")));
			nvList.add(new BasicNameValuePair("sellId",SELLID));
			try {
				Log.w(TAG,  "C2DMDeviceRegistrar C2DM DeviceRegistrar.makeRequest CALLING SERVER TO UNREGISTER ");
				result = c2dmAppengineClient.deleteFromURL(url, nvList);
			} catch (Exception ex) {
				Log.w(TAG,  "C2DMDeviceRegistrar C2DM DeviceRegistrar.makeRequest unregistration error:  " + ex);
			 }
			 if (result != null && result.indexOf("\"resultCode\":0") != -1) {
				Log.w(TAG,  "C2DMDeviceRegistrar C2DM DeviceRegistrar.UNREGISTRATION SUCCESS ");
			 	SharedPreferences.Editor editor = prefs.edit();
			 	editor.remove("eaRegistration");
			 	editor.commit();
			 } else {
				 Log.w(TAG,  "C2DMDeviceRegistrar C2DM DeviceRegistrar.UNREGISTRATION FAILURE " + result);
			 }
		}
		return result;
    }
}
