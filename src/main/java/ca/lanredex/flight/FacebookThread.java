package ca.lanredex.flight;

public class FacebookThread implements Runnable
{
    public FacebookThread(short type, FlFacebookConnectGraphAPIImp listener)
    {
        mListener = listener;
        mType = type;
    }

    public void run()
    {
        // Only the authorize type does anything; any other value makes run() return without
        // calling the listener.
        switch ( mType )
        {
            case FlFacebookConnectGraphAPIImp.FacebookRequestTypeAuthorize:
            // This runs on whatever thread executes this Runnable, not the caller's thread.
            mListener.InternalAuthorize();
            break;
        }
    }
    
    public short mType;
    public FlFacebookConnectGraphAPIImp mListener;    
}
