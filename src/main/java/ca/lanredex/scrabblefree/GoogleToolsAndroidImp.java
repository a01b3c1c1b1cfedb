/*
 * Starts and stops the Google Analytics tracker, passing it the app singleton that the constructor
 * captured. The static helpers build one-, two- or three-dimensional arrays in which every slot
 * holds a new instance.
 */
package ca.lanredex.scrabblefree;

import ca.lanredex.flight.FlAndroidApp;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class GoogleToolsAndroidImp{

	// Properties
	public FlAndroidApp mClassOfIntent = null;

	/**
	 * Reads FlAndroidApp.instance once, at construction, so an instance built before that
	 * singleton is assigned keeps null and later passes null to the tracker.
	 */
	public GoogleToolsAndroidImp() {

		// Store a reference to that singleton class instance
		mClassOfIntent = FlAndroidApp.instance;
	}
		
	public static GoogleToolsAndroidImp[] InstArrayGoogleToolsAndroidImp( int dim1 )
	{
		GoogleToolsAndroidImp[] o_array = new GoogleToolsAndroidImp[ dim1 ];
		for ( int i_dim1 = 0; i_dim1 < dim1; ++i_dim1 )
		{
			o_array[ i_dim1 ] = new GoogleToolsAndroidImp();
		}
		return( o_array );
	}

	/**
	 * Each row is filled by the one-dimensional overload, so every element is a distinct object;
	 * for example (2, 3) builds two rows of three, six instances in all.
	 */
	public static GoogleToolsAndroidImp[][] InstArrayGoogleToolsAndroidImp( int dim1, int dim2 )
	{
		GoogleToolsAndroidImp[][] o_array = new GoogleToolsAndroidImp[ dim1 ][];
		for ( int i_dim1 = 0; i_dim1 < dim1; ++i_dim1 )
		{
			o_array[ i_dim1 ] = InstArrayGoogleToolsAndroidImp( dim2 );
		}

		return( o_array );
	}

	public static GoogleToolsAndroidImp[][][] InstArrayGoogleToolsAndroidImp( int dim1, int dim2, int dim3 )
	{
		GoogleToolsAndroidImp[][][] o_array = new GoogleToolsAndroidImp[ dim1 ][][];
		for ( int i_dim1 = 0; i_dim1 < dim1; ++i_dim1 )
		{
			o_array[ i_dim1 ] = InstArrayGoogleToolsAndroidImp( dim2, dim3 );
		}

		return( o_array );
	}

	// Start the tracker
	public void StartGoogleAnalyticsTracker()
	{
		// The context handed to the tracker is whatever mClassOfIntent held when this object was
		// built, or a value later assigned to the public field.
		GoogleAnalyticsTracker.getInstance().start("UA-XXXXXXXX-X", mClassOfIntent);
	}

	// Stop the tracker
	public void StopGoogleAnalyticsTracker()
	{
		GoogleAnalyticsTracker.getInstance().stop();
	}
}
