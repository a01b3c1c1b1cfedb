/*
 * Holds short codes for ad events and an ad type, plus helpers that build one-, two- and
 * three-dimension arrays filled with new instances; each level delegates to the one below.
 */
package ca.lanredex.flight;

public class FlAdManagerTypes
{
	/**
	 * Event codes run 0 to 7 with no gaps.
	 */
	public static final short AdEventPageClosed = 0;
	public static final short AdEventFailed = 1;
	public static final short AdEventReturned = 2;
	public static final short AdEventClickedToNewBrowser = 3;
	public static final short AdEventClickedToOverlay = 4;
	public static final short AdEventOverlayLaunched = 5;
	public static final short AdEventPresentFullScreen = 6;
	public static final short AdEventDismissed = 7;
	/**
	 * The ad type shares the value 0 with AdEventPageClosed, so type and event codes must not be
	 * compared with each other.
	 */
	public static final short AdTypeMillennials = 0;
	
	/*----------------------------------------------------------------
	Array utility functions
	----------------------------------------------------------------*/
	/**
	 * Array instantiation of FlAdManagerTypes.
	 * Use the function below.
	 */
	public static FlAdManagerTypes[] InstArrayFlAdManagerTypes( int i_count )
	{
		// Zero gives an empty array; a negative count throws NegativeArraySizeException.
		FlAdManagerTypes[] pA = new FlAdManagerTypes[ i_count ];
		for (int i = 0; i < pA.length; ++ i)
			pA[i] = new FlAdManagerTypes();
		return pA;
	}
	
	/**	
	 * Second-order array instantiation of FlAdManagerTypes.
	 * Use the function below.
	 */
	public static FlAdManagerTypes[][] InstArrayFlAdManagerTypes( int i_count, int i_count2 )
	{
		// Each row comes from a separate one-dimension call, so rows are distinct arrays; for
		// example (2, 3) gives 2 rows of 3 new instances.
		FlAdManagerTypes[][] pA = new FlAdManagerTypes[ i_count ][];
		for (int i = 0; i < pA.length; ++ i)
			pA[i] = FlAdManagerTypes.InstArrayFlAdManagerTypes( i_count2 );
		return pA;
	}
	
	/**
	 * Third-order array instantiation of FlAdManagerTypes.
	 */
	public static FlAdManagerTypes[][][] InstArrayFlAdManagerTypes( int s1, int s2, int s3 )
	{
		// For example, (2, 3, 4) creates 24 instances in all.
		FlAdManagerTypes[][][] pA = new FlAdManagerTypes[s1][][];
		for (int i = 0; i < pA.length; ++ i)
			pA[i] = FlAdManagerTypes.InstArrayFlAdManagerTypes( s2, s3 );
		return pA;
	}
}
