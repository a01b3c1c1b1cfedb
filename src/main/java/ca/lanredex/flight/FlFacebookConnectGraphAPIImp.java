/*
 * Bridges native code and the Facebook Android SDK. Authorize turns a permission bitfield into
 * permission names and has the login dialog run on the UI thread, and GetUID polls an asynchronous
 * "me" graph request. The field mCurrentRequestType records which operation is outstanding, and
 * the dialog and request callbacks read it to choose the event they post. Native code sees login
 * outcomes as EventFacebookRouteLoginMessage events and UID outcomes as
 * EventFacebookRouteRequestMessage events, and it can also read IsConnected and GetUID.
 */
package ca.lanredex.flight;

import android.os.Bundle;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;

// Glue class between the native code and the Facebook Java API.
// The results received in the Facebook callbacks are pushed
// to the event queue so that the native side can handle them.
public class FlFacebookConnectGraphAPIImp implements 
                                                Facebook.DialogListener,
                                                AsyncFacebookRunner.RequestListener
{
    /**
     * These are the values of mCurrentRequestType. Every callback that posts an event first sets
     * the type back to None.
     */
    public static final short FacebookRequestTypeNone = 0;
    public static final short FacebookRequestTypeAuthorize = 1;
    public static final short FacebookRequestTypeGetUID = 2;
    
    /**
     * Authorize fills this array and InternalAuthorize passes it to the SDK, so Authorize must run
     * first.
     */
    String[] mJavaPermissions;
    public short mCurrentRequestType;
    
    public Facebook mFacebook;
    public AsyncFacebookRunner mAsyncRunner;
    
    public String mApiKey = new String();
    public String mApiSecret = new String();
    
    /**
     * Only a successful login dialog sets this to true, and Logout clears it. GetUID returns -1
     * while it is false.
     */
    public boolean mConnected;
    /**
     * A value of 0 means not yet fetched, and -1 marks a failed fetch that GetUID reports once.
     * Any other value is the parsed id.
     */
    public long mUID;
    

    // Constructor
    public FlFacebookConnectGraphAPIImp(String szApplicationID)
    {
        mFacebook = new Facebook(szApplicationID);
        mConnected = false;
        mUID = 0;
        mCurrentRequestType = FacebookRequestTypeNone;
    }

    // Open the client session and store service information
    public boolean OpenSession (String             szApiKey,
                            String             szApiSecret)
    {
        mApiKey = szApiKey;
        mApiSecret = szApiSecret;
        boolean bRetVal = false;
        try
        {
        	// The runner is built on mFacebook, and GetUID needs it, so this method must run
        	// before GetUID. An exception makes the method return false.
        	mAsyncRunner = new AsyncFacebookRunner(mFacebook);
        	bRetVal = true;
        }
        catch (Exception e)
        {
        	
        }
        return bRetVal;
    }
    
    /**
     * Maps a permission index, which is also a bit position in Authorize's bitfield, to its SDK
     * name. An index with no case, such as 12 or higher, yields an empty string.
     */
    public String GetPermission(short nPermission)
    {
    	String szAuthorize = "";
    	switch (nPermission)
    	{
    		case FlFacebookConnectGraphAPITypes.PermissionCreateEvent:
    			szAuthorize = "create_event";
    			break;
    		case FlFacebookConnectGraphAPITypes.PermissionCreateNote:
    			szAuthorize = "create_note";
    			break;
    		case FlFacebookConnectGraphAPITypes.PermissionEmail:
    			szAuthorize = "email";
    			break;
    		case FlFacebookConnectGraphAPITypes.PermissionOfflineAccess:
    			szAuthorize = "offline_access";
    			break;
    		case FlFacebookConnectGraphAPITypes.PermissionPhotoUpload:
    			szAuthorize = "photo_upload";
    			break;
    		case FlFacebookConnectGraphAPITypes.PermissionPublishStream:
    			szAuthorize = "publish_stream";
    			break;
    		case FlFacebookConnectGraphAPITypes.PermissionReadStream:
    			szAuthorize = "read_stream";
    			break;
    		case FlFacebookConnectGraphAPITypes.PermissionRSVPEvent:
    			szAuthorize = "rsvp_event";
    			break;
    		case FlFacebookConnectGraphAPITypes.PermissionShareItem:
    			szAuthorize = "share_item";
    			break;
    		case FlFacebookConnectGraphAPITypes.PermissionSMS:
    			szAuthorize = "sms";
    			break;
    		case FlFacebookConnectGraphAPITypes.PermissionStatusUpdate:
    			szAuthorize = "status_update";
    			break;
    		case FlFacebookConnectGraphAPITypes.PermissionVideoUpload:
    			szAuthorize = "video_upload";
    			break;
    	}
    	return szAuthorize;
    }

    // [Facebook Java API]
    // Start a user session.
    // The user will be authenticated for this app
    // and if the attempt was successful
    // will have his session created.
    public boolean Authorize(int nPermissionBitfield)
    {
    	// Count the bits set in the bitfield
    	int nBit = nPermissionBitfield;
    	int nPermission;
    	int nNumberOfBits = 0;
    	
    	// The first pass only counts the set bits, so the array gets an exact size. The loop
    	// always runs 32 passes, which covers every bit, including the sign bit.
    	for (nPermission = 0; nPermission < 32; nPermission++)
    	{
    		if ((nBit & 1) != 0)
    			nNumberOfBits++;
    		nBit = nBit >> 1;
    	}
    	
    	mJavaPermissions = new String[nNumberOfBits];
    	
    	int nPermissionIndex = 0;
    	nBit = nPermissionBitfield;
    	// The second pass fills the names in ascending bit order. For example, bitfield 5 (bits 0
    	// and 2) gives publish_stream, then email.
    	for (nPermission = 0; nPermission < 32; nPermission++)
    	{
    		if ((nBit & 1) != 0)
    			mJavaPermissions[nPermissionIndex++] = GetPermission((short)nPermission);
    		nBit = nBit >> 1;
    	}
    	
    	// The type is set before the runnable is queued, so that onCancel reports a login cancel
    	// rather than a request cancel.
    	mCurrentRequestType = FacebookRequestTypeAuthorize;
    	// The method returns true at once, before the dialog ends. The login outcome arrives later
    	// as an event.
    	FacebookThread r = new FacebookThread(FacebookRequestTypeAuthorize, this); 
    	FlAndroidApp.instance.runOnUiThread(r);
    	return true;
    }

    // Return the Access Token used for this Facebook Session and User.
    public String GetAccessToken()
    {
    	// If the SDK throws, the empty string is returned.
    	String szAccessToken = new String();
    	try
    	{
    		szAccessToken = mFacebook.getAccessToken();
    	}
    	catch (Exception e)
    	{
    		return szAccessToken;
    	}
    	return szAccessToken;
    }

    // [Facebook Java API]
    // Stop the current Facebook session.
    public boolean Logout()
    {
    	try
    	{
    		// If logout throws, the method returns false and mUID and mConnected keep their
    		// values.
    		mFacebook.logout(FlAndroidApp.instance);
    	}
    	catch (Exception e)
    	{
    		return false;
    	}

    	mUID = 0;
    	mConnected = false;
    	return true;
    }

    // [Facebook Java API]
    // Check if a user is logged in.
    public boolean IsConnected()
    {
    	return mConnected;
    }

    // [Facebook Java API]
    // This will return this Facebook UID.
    // The UID is requested asynchronously: 0 is returned
    // while the request is pending and -1 once after
    // a failed request.
    public long GetUID()
    {
    	// The checks run in this order: not connected gives -1, then a pending request gives 0,
    	// then a recorded failure gives -1 once and resets mUID to 0 so the next call sends a
    	// fresh request. A typical run returns 0, then 0, then the id.
    	if (mConnected == false)
    		return -1;
    	if (mCurrentRequestType == FacebookRequestTypeGetUID)
    		return 0;
    	if (mUID == -1)
    	{
    		mUID = 0;
    		return -1;
    	}
    	if (mUID == 0)
    	{
    		mCurrentRequestType = FacebookRequestTypeGetUID;
    		// The reply arrives in onComplete(String, Object) or in one of the error callbacks
    		// below.
    		mAsyncRunner.request("me", this);
    		return 0;
    	}
    	return mUID; 
    }

    // [Facebook Java API]
    // To be called with my thread class
    // as it only works on the UI thread.
    // -1 as activity code forces the dialog authorization.
    public void InternalAuthorize()
    {
    	mFacebook.authorize(FlAndroidApp.instance, mJavaPermissions, -1, this);
    }
    
    public void onComplete(Bundle values)
    {
    	// Success of the login dialog marks the session as connected and posts LoginStatusSuccess.
    	// The values bundle is not read.
    	mConnected = true;
		mCurrentRequestType = FacebookRequestTypeNone;
		FlEventQueue pQueue = FlEventQueue.GetInstance();
		pQueue.AddEvent(FlEventQueueEvents.EventFacebookRouteLoginMessage, FlFacebookConnectGraphAPITypes.LoginStatusSuccess);
    }

    // Error during the request or incomplete.
    public void onFacebookError(FacebookError e)
    {
    	mCurrentRequestType = FacebookRequestTypeNone;
		FlEventQueue pQueue = FlEventQueue.GetInstance();
     	// A Facebook error from the dialog is posted as LoginStatusCancelled, while onError posts
     	// LoginStatusFailed.
     	pQueue.AddEvent(FlEventQueueEvents.EventFacebookRouteLoginMessage, FlFacebookConnectGraphAPITypes.LoginStatusCancelled);
    }

    // Error during the request or incomplete.
    public void onError(DialogError e)
    {
      	mCurrentRequestType = FacebookRequestTypeNone;
		FlEventQueue pQueue = FlEventQueue.GetInstance();
     	pQueue.AddEvent(FlEventQueueEvents.EventFacebookRouteLoginMessage, FlFacebookConnectGraphAPITypes.LoginStatusFailed);
    }
    // The user cancelled the authorization.
    public void onCancel()
    {
    	// Can be called during authorization and during request
    	if (mCurrentRequestType == FacebookRequestTypeAuthorize)
    	{
    		mCurrentRequestType = FacebookRequestTypeNone;
    		FlEventQueue pQueue = FlEventQueue.GetInstance();
    		pQueue.AddEvent(FlEventQueueEvents.EventFacebookRouteLoginMessage, FlFacebookConnectGraphAPITypes.LoginStatusCancelled);
    	}
    	else
    	{
    		// Any type other than Authorize, None included, is reported as a cancelled request.
    		mCurrentRequestType = FacebookRequestTypeNone;
    		FlEventQueue pQueue = FlEventQueue.GetInstance();
    		pQueue.AddEvent(FlEventQueueEvents.EventFacebookRouteRequestMessage, FlFacebookConnectGraphAPITypes.RequestStatusCancelled);
    	}
    }

	@Override
	public void onComplete(String response, Object state) 
	{
		// Only a GetUID request is handled. With any other type the response is dropped and the
		// type stays unchanged.
		switch(mCurrentRequestType)
		{
			case FacebookRequestTypeAuthorize:
				break;
			case FacebookRequestTypeGetUID:
				JSONObject pJsonObject = new JSONObject();	
  				String szUIDValue = new String();
				try
				{
					// A parse failure or a missing "id" stores -1, so the next GetUID reports the
					// failure once, and posts RequestStatusFailed.
					pJsonObject = new JSONObject(response);
				}
				catch(Exception e)
				{
					mUID = -1;
					mCurrentRequestType = FacebookRequestTypeNone;
					FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventFacebookRouteRequestMessage, FlFacebookConnectGraphAPITypes.RequestStatusFailed);
					break;
				}
				try
				{
					szUIDValue = pJsonObject.getString("id");
				}
				catch(Exception e)
				{
					mUID = -1;
					mCurrentRequestType = FacebookRequestTypeNone;
					FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventFacebookRouteRequestMessage, FlFacebookConnectGraphAPITypes.RequestStatusFailed);
					break;
				}
				// For the response {"id":"1234"}, mUID becomes 1234, and later GetUID calls return
				// it without sending a request.
				mUID = Long.parseLong(szUIDValue);
				mCurrentRequestType = FacebookRequestTypeNone;
				FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventFacebookRouteRequestMessage, FlFacebookConnectGraphAPITypes.RequestStatusSuccess);
				break;
		}
	}

	@Override
	public void onIOException(IOException e, Object state) 
	{
		// For a UID request, this error and each error callback after it are handled like a parse
		// failure: mUID becomes -1, the type is reset and RequestStatusFailed is posted.
		switch(mCurrentRequestType)
		{
			case FacebookRequestTypeAuthorize:
				break;
			case FacebookRequestTypeGetUID:
				mUID = -1;
				mCurrentRequestType = FacebookRequestTypeNone;
				FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventFacebookRouteRequestMessage, FlFacebookConnectGraphAPITypes.RequestStatusFailed);
				break;
		}
	}

	@Override
	public void onFileNotFoundException(FileNotFoundException e, Object state) 
	{
		switch(mCurrentRequestType)
		{
			case FacebookRequestTypeAuthorize:
				break;
			case FacebookRequestTypeGetUID:
				mUID = -1;
				mCurrentRequestType = FacebookRequestTypeNone;
				FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventFacebookRouteRequestMessage, FlFacebookConnectGraphAPITypes.RequestStatusFailed);
				break;
		}
	}

	@Override
	public void onMalformedURLException(MalformedURLException e, Object state) 
	{
		switch(mCurrentRequestType)
		{
			case FacebookRequestTypeAuthorize:
				break;
			case FacebookRequestTypeGetUID:
				mUID = -1;
				mCurrentRequestType = FacebookRequestTypeNone;
				FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventFacebookRouteRequestMessage, FlFacebookConnectGraphAPITypes.RequestStatusFailed);
				break;
		}
	}

	@Override
	public void onFacebookError(FacebookError e, Object state) 
	{
		switch(mCurrentRequestType)
		{
			case FacebookRequestTypeAuthorize:
				break;
			case FacebookRequestTypeGetUID:
				mUID = -1;
				mCurrentRequestType = FacebookRequestTypeNone;
				FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventFacebookRouteRequestMessage, FlFacebookConnectGraphAPITypes.RequestStatusFailed);
				break;
		}
	}
}
