/*
 * Holds the numeric codes for push notification callback events and notification types as static
 * short constants. It also has array builders that fill arrays with new instances. An instance
 * carries no state of its own, so callers need only the constants.
 */
package ca.lanredex.flight;

public class FlPushNotificationManagerTypes
{
    public FlPushNotificationManagerTypes()
    {
    }

    // Registration Call Back events
    public static final short EventRegistrationSuccess		= 0x0000;
    /**
     * The event codes, counting Success above, run from 0 through 6 with no gaps or repeats, so
     * each value names exactly one event.
     */
    public static final short EventRegistrationError		= 0x0001;
    // Push Notification Call Back events
    public static final short EventNotificationReceived		= 0x0002;
    public static final short EventNotificationLaunchedGame	= 0x0003;
    public static final short EventPushTokenSucceeded		= 0x0004;
    public static final short EventPushTokenFailed			= 0x0005;
    // Offline Call Back events
    public static final short EventUnRegistrationSuccess	= 0x0006;

	/**
	 * Each type code is a single bit, 1, 2 or 4, so Alert together with Sound is 0x0005 and both
	 * bits can still be read back; None is 0. These values overlap the event codes above, so the
	 * two sets must not be mixed.
	 */
	public static final short	NotificationTypeNone		= 0x0000;
	public static final short	NotificationTypeAlert		= 0x0001;
	public static final short	NotificationTypeIconBadge	= 0x0002;
	public static final short	NotificationTypeSound		= 0x0004;
	
	
    // --------------------------------------------------------------
	// ---------- FlPushNotificationManagerTypes ----------
	// --------------------------------------------------------------
	// *****************************************************
	// ********** FlPushNotificationManagerTypes::InstArrayFlPushNotificationManagerTypes
	// *****************************************************
	public static FlPushNotificationManagerTypes[] InstArrayFlPushNotificationManagerTypes ( final int xiCount )
	{
		// Every slot gets its own new instance; a count of 0 gives an empty array, and a negative
		// count throws NegativeArraySizeException.
		final FlPushNotificationManagerTypes[] lArray = new FlPushNotificationManagerTypes[ xiCount ];
		for ( int i = 0; i < xiCount; i++ )
			lArray[ i ] = new FlPushNotificationManagerTypes();
	
		return lArray;
	}
	
	public static FlPushNotificationManagerTypes[][] InstArrayFlPushNotificationManagerTypes ( final int xiCount1, final int xiCount2 )
	{
		// Rows are allocated one by one; counts 2 and 3 give 2 rows holding 6 instances.
		final FlPushNotificationManagerTypes[][] lArray = new FlPushNotificationManagerTypes[ xiCount1 ][];
		for ( int i = 0; i < xiCount1; i++ )
		{
			lArray[ i ] = new FlPushNotificationManagerTypes[ xiCount2 ];
			for ( int j = 0; j < xiCount2; j++ )
				lArray[ i ][ j ] = new FlPushNotificationManagerTypes();
		}
	
		return lArray;
	}
	
	public static FlPushNotificationManagerTypes[][][] InstArrayFlPushNotificationManagerTypes ( final int xiCount1, final int xiCount2, final int xiCount3 )
	{
		// Counts 2, 3 and 4 give 6 innermost arrays and 24 instances.
		final FlPushNotificationManagerTypes[][][] lArray = new FlPushNotificationManagerTypes[ xiCount1 ][][];
		for ( int i = 0; i < xiCount1; i++ )
		{
			lArray[ i ] = new FlPushNotificationManagerTypes[ xiCount2 ][];
			for ( int j = 0; j < xiCount2; j++ )
			{
				lArray[ i ][ j ] = new FlPushNotificationManagerTypes[ xiCount3 ];
				for ( int k = 0; k < xiCount3; k++ )
					lArray[ i ][ j ][ k ] = new FlPushNotificationManagerTypes();
			}
		}
	
		return lArray;
	}
}
