/*
 * Integer codes for the orientation a video asks for. They are stored in FlVideoAndroidImp and
 * read by FlVideoPlayerAndroidImp when it shows the player view. The class has no instance fields,
 * so the array helpers fill arrays with stateless instances.
 */
package ca.lanredex.flight;

/**
 * Class used to know the orientation needed when launching the video player
 */
public class FlVideoTypes {
	
	///////////////////////////////////////////////
	//
	//////////////////////////////////////////////
	public static final int VideoOrientationAuto      = 0;
	/**
	 * Makes the player request SCREEN_ORIENTATION_LANDSCAPE, while 0 leaves the activity's
	 * orientation unchanged.
	 */
	public static final int VideoOrientationLandscape = 1;
	/**
	 * Makes the player request SCREEN_ORIENTATION_PORTRAIT.
	 */
	public static final int VideoOrientationPortrait  = 2;
	
	
	//////////////////////////////////////////
	// 
	//////////////////////////////////////////
    static public FlVideoTypes[] InstArrayFlVideoTypes(int iSize)
    {
        // Slots are filled with new instances rather than left null. Size 0 returns an empty
        // array, and a negative size throws.
        FlVideoTypes ResultArray[] = new FlVideoTypes[iSize];
        
        for (int i = 0; i < iSize; i++)
        {
        	ResultArray[i] = new FlVideoTypes();
        }
        
        return ResultArray;
    }
    
	//////////////////////////////////////////
	// 
	//////////////////////////////////////////
    static public FlVideoTypes[][] InstArrayFlVideoTypes(int iSizeA, int iSizeB)
    {
        FlVideoTypes ResultArray[][] = new FlVideoTypes[iSizeA][];
        
        for (int i = 0; i < iSizeA; i++)
        {
        	// Rows are separate arrays, so (2, 3) gives six distinct objects.
        	ResultArray[i] = new FlVideoTypes[iSizeB];
            
            for (int j = 0; j < iSizeB; j++)
            {
            	ResultArray[i][j] = new FlVideoTypes();
            }
        }
        
        return ResultArray;
    }
    
	//////////////////////////////////////////
	// 
	//////////////////////////////////////////
    static public FlVideoTypes[][][] InstArrayFlVideoTypes(int iSizeA, int iSizeB, int iSizeC)
    {
        FlVideoTypes ResultArray[][][] = new FlVideoTypes[iSizeA][][];
        
        for (int i = 0; i < iSizeA; i++)
        {
        	ResultArray[i] = new FlVideoTypes[iSizeB][];
            
            for (int j = 0; j < iSizeB; j++)
            {
            	// One innermost array is made for each (i, j), so (2, 2, 2) gives eight objects.
            	ResultArray[i][j] = new FlVideoTypes[iSizeC];
                
                for (int k = 0; k < iSizeC; k++)
                {
                	ResultArray[i][j][k] = new FlVideoTypes();
                }
            }
        }
        
        return ResultArray;
    }
    
    
}
