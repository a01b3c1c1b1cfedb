/*
 * Defines the integer codes that identify event types on the event queue. The codes run from
 * EventVoid at 0 to EventDateChooser at 24, each one higher than the last. Other classes pass
 * these codes to FlEventQueue.AddEvent. The class holds no instance state, so its array builders
 * only return grids of empty instances.
 */
package ca.lanredex.flight;

public class FlEventQueueEvents
{
    // Each and every event handled by the GameEngine has to be listed here along with its type identifier
    public static final int EventVoid = 0;
    public static final int EventExit = 1;
    public static final int EventKeyDown = 2;
    public static final int EventKeyUp = 3;
    public static final int EventFlightKeyDown = 4;
    public static final int EventFlightKeyUp = 5;
    public static final int EventFocusLost = 6;
    public static final int EventFocusGained = 7;
    public static final int EventPause = 8;
    public static final int EventResume = 9;
    /**
     * Posted by FlGLRenderer.onSurfaceChanged right after the framework is initialized with the
     * new surface size.
     */
    public static final int EventInvalidate = 10;
    public static final int EventPenMoved = 11;
    public static final int EventPenDown = 12;
    public static final int EventPenUp = 13;
    public static final int EventTrackballRoll = 14;
    public static final int EventSizeChanged = 15;
    public static final int EventVideoEnd = 16;
    public static final int EventLowMemoryWarning = 17;
    /**
     * FlMailClientImp posts this for request code 0, with value 1 when the result flags are
     * nonzero and 0 otherwise.
     */
    public static final int EventMailSent = 18;
    /**
     * This code and the next one carry a short status from FlFacebookConnectGraphAPITypes: login
     * outcomes carry LoginStatus values and UID request outcomes carry RequestStatus values.
     */
    public static final int EventFacebookRouteLoginMessage = 19;
    public static final int EventFacebookRouteRequestMessage = 20;
    public static final int EventDownloadManager = 21;
    public static final int EventPushNotification = 22;
    public static final int EventAdManager = 23;
    public static final int EventDateChooser = 24;



    
    /**
     * Every slot holds a new instance, not null. A size of 0 gives an empty array, and a negative
     * size throws NegativeArraySizeException.
     */
    public static FlEventQueueEvents[] InstArrayFlEventQueueEvents(int nSize){
        FlEventQueueEvents[] pInst = new FlEventQueueEvents[nSize];
        for(int nArrayIndex0 = 0; nArrayIndex0 < nSize; nArrayIndex0++){
            pInst[nArrayIndex0] = new FlEventQueueEvents();
        }
        return pInst;
    }
    
    /**
     * The array is built row by row, so each row is its own array. For example, sizes 2 and 3 give
     * six instances.
     */
    public static FlEventQueueEvents[][] InstArrayFlEventQueueEvents(int nSize0, int nSize1){
        FlEventQueueEvents[][] pInst = new FlEventQueueEvents[nSize0][];
        for(int nArrayIndex0 = 0; nArrayIndex0 < nSize0; nArrayIndex0++){
            pInst[nArrayIndex0] = new FlEventQueueEvents[nSize1];
            for(int nArrayIndex1 = 0; nArrayIndex1 < nSize1; nArrayIndex1++){
                pInst[nArrayIndex0][nArrayIndex1] = new FlEventQueueEvents();
            }
        }
        return pInst;
    }
    
    /**
     * Uses the same scheme one level deeper, so sizes 2, 3 and 4 give 24 instances.
     */
    public static FlEventQueueEvents[][][] InstArrayFlEventQueueEvents(int nSize0, int nSize1, int nSize2){
        FlEventQueueEvents[][][] pInst = new FlEventQueueEvents[nSize0][][];
        for(int nArrayIndex0 = 0; nArrayIndex0 < nSize0; nArrayIndex0++){
            pInst[nArrayIndex0] = new FlEventQueueEvents[nSize1][];
            for(int nArrayIndex1 = 0; nArrayIndex1 < nSize1; nArrayIndex1++){
                pInst[nArrayIndex0][nArrayIndex1] = new FlEventQueueEvents[nSize2];
                for(int nArrayIndex2 = 0; nArrayIndex2 < nSize2; nArrayIndex2++){
                    pInst[nArrayIndex0][nArrayIndex1][nArrayIndex2] = new FlEventQueueEvents();
                }
            }
        }
        return pInst;
    }
}
