/*
 * Holds short code constants: one ad type and eight ad event codes numbered 0 through 7. Instances
 * carry no state, so the array helpers only fill arrays with empty objects, one per slot, in the
 * same nested way as the other array builders in this package.
 */
package ca.lanredex.scrabblefree;

/**
 * Event codes are the values queued as the second argument of EventAdManager, so they must stay in
 * step with whoever reads that queue.
 */
public class ScrabbleAdManagerTypes
{
	/**
	 * Shares the value 0 with AdEventPageClosed, so a reader can only tell them apart by which
	 * field or argument the value arrives in.
	 */
	public static final short AdTypeMillennials					= 0;	

	/**
	 * The event codes run without gaps from 0 to 7 and must stay unique, since the queue reader
	 * tells events apart by value alone; a new event would take 8.
	 */
	public static final short AdEventPageClosed                   = 0 ;               
	public static final short AdEventFailed                       = 1 ;               
	public static final short AdEventReturned                     = 2 ;               
	public static final short AdEventClickedToNewBrowser          = 3 ;              
	public static final short AdEventClickedToOverlay             = 4 ;               
	public static final short AdEventOverlayLaunched              = 5 ;       
    public static final short AdEventPresentFullScreen            = 6 ;       
    public static final short AdEventDismissed                    = 7 ;      

	// Multifile Arrays - Start
	public static ScrabbleAdManagerTypes[] InstArrayScrabbleAdManagerTypes(int dim1)
	{
		ScrabbleAdManagerTypes[] o_array = new ScrabbleAdManagerTypes[dim1];
		for (int i_dim1 = 0; i_dim1 < dim1; ++i_dim1)
		{
			o_array[i_dim1] = new ScrabbleAdManagerTypes();
		}
		return (o_array);
	}

	public static ScrabbleAdManagerTypes[][] InstArrayScrabbleAdManagerTypes(int dim1, int dim2)
	{
		ScrabbleAdManagerTypes[][] o_array = new ScrabbleAdManagerTypes[dim1][];
		for (int i_dim1 = 0; i_dim1 < dim1; ++i_dim1)
		{
			o_array[i_dim1] = InstArrayScrabbleAdManagerTypes(dim2);
		}

		return (o_array);
	}

	/**
	 * Each outer slot gets a full two-dimensional block, so (2, 2, 2) creates eight instances.
	 */
	public static ScrabbleAdManagerTypes[][][] InstArrayScrabbleAdManagerTypes(int dim1, int dim2, int dim3)
	{
		ScrabbleAdManagerTypes[][][] o_array = new ScrabbleAdManagerTypes[dim1][][];
		for (int i_dim1 = 0; i_dim1 < dim1; ++i_dim1)
		{
			o_array[i_dim1] = InstArrayScrabbleAdManagerTypes(dim2, dim3);
		}

		return (o_array);
	}
	// Multifile Arrays - End
}
