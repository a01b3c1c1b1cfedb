/*
 * Defines the numeric codes for the Facebook bridge. The permission indices also serve as bit
 * positions in the bitfield passed to FlFacebookConnectGraphAPIImp.Authorize. The status values
 * are posted with that class's login and request events.
 */
package ca.lanredex.flight;

// Permissions
public class FlFacebookConnectGraphAPITypes
{
	// Key names of the functional permissions. The enum value
	// is in parenthesis at the right of the text
	// publish_stream (0)
	// read_stream (1)
	// email (2)
	// offline_access (3)
	// create_event (4)
	// rsvp_event (5)
	// sms (6)
	// status_update (7)
	// photo_upload (8)
	// video_upload (9)
	// create_note (10)
	// share_item (11)
	public static final short PermissionPublishStream = 0;
	/**
	 * Together with PermissionCount (12), this bounds the valid indices to 0 through 11, so bits
	 * above 0xFFF name no permission.
	 */
	public static final short PermissionFirst = 0;
	public static final short PermissionReadStream = 1;
	public static final short PermissionEmail = 2;
	public static final short PermissionOfflineAccess = 3;
	public static final short PermissionCreateEvent = 4;
	public static final short PermissionRSVPEvent = 5;
	public static final short PermissionSMS = 6;
	public static final short PermissionStatusUpdate = 7;
	public static final short PermissionPhotoUpload = 8;
	public static final short PermissionVideoUpload = 9;
	public static final short PermissionCreateNote = 10;
	public static final short PermissionShareItem = 11;
	public static final short PermissionCount = 12;

	// Status values sent with the Facebook route events
	public static final short RequestStatusFailed = 0;
	public static final short RequestStatusCancelled = 1;
	public static final short RequestStatusSuccess = 2;
	public static final short RequestStatusUnknown = 3;

	public static final short LoginStatusFailed = 0;
	public static final short LoginStatusCancelled = 1;
	public static final short LoginStatusSuccess = 2;
	public static final short LoginStatusUnknown = 3;

	/**
	 * Every slot gets a new instance. A negative size throws NegativeArraySizeException.
	 */
	public static FlFacebookConnectGraphAPITypes[] InstArrayFlFacebookConnectGraphAPITypes(int nSize){
		FlFacebookConnectGraphAPITypes SubInst[] = new FlFacebookConnectGraphAPITypes[nSize];
		for(int nArrayIndex0 = 0; nArrayIndex0 < nSize; nArrayIndex0++){
			SubInst[nArrayIndex0] = new FlFacebookConnectGraphAPITypes();
		}
		return SubInst;
	}

	/**
	 * Each row comes from the one-dimensional overload, so sizes 2 and 3 give six instances in two
	 * separate rows.
	 */
	public static FlFacebookConnectGraphAPITypes[][] InstArrayFlFacebookConnectGraphAPITypes(int nSize0, int nSize1){
		FlFacebookConnectGraphAPITypes SubInst[][] = new FlFacebookConnectGraphAPITypes[nSize0][];
		for(int nArrayIndex0 = 0; nArrayIndex0 < nSize0; nArrayIndex0++){
			SubInst[nArrayIndex0] = FlFacebookConnectGraphAPITypes.InstArrayFlFacebookConnectGraphAPITypes(nSize1);
		}
		return SubInst;
	}

	/**
	 * Each outer slot comes from the two-dimensional overload, so sizes 2, 3 and 4 give 24
	 * instances.
	 */
	public static FlFacebookConnectGraphAPITypes[][][] InstArrayFlFacebookConnectGraphAPITypes(int nSize0, int nSize1, int nSize2){
		FlFacebookConnectGraphAPITypes SubInst[][][] = new FlFacebookConnectGraphAPITypes[nSize0][][];
		for(int nArrayIndex0 = 0; nArrayIndex0 < nSize0; nArrayIndex0++){
			SubInst[nArrayIndex0] = FlFacebookConnectGraphAPITypes.InstArrayFlFacebookConnectGraphAPITypes(nSize1, nSize2);
		}
		return SubInst;
	}
}
