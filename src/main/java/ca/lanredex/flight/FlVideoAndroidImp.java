/*
 * Describes one video for the Android player: a path and an orientation code, which
 * FlVideoPlayerAndroidImp reads back. A path under the app's data or external storage directory is
 * played as a file. Any other path is looked up by name as a raw resource through the app, giving
 * an id or an AssetFileDescriptor. Static helpers build one, two or three dimensional arrays in
 * which every slot holds a new instance.
 */
package ca.lanredex.flight;

import android.content.res.AssetFileDescriptor;

/**
 * Android implementation Wrapper for video
 */
public class FlVideoAndroidImp
{
	///////////////////////////////////////////////
	//
	//////////////////////////////////////////////
    public int GetAndroidResId(FlAndroidApp flAndroidApp)
    {
    	// Any exception from the lookup is caught and 0 is returned, including the one a null app
    	// argument would raise.
    	try
        {
    		return flAndroidApp.GetResId("raw", this.mJavaFilePath);
        }catch (Exception e) 
    	{
        	return 0;
        }
    }
    
    public AssetFileDescriptor GetAssetFileDescriptor()
    {
    	// Unlike GetAndroidResId, this goes through the shared FlAndroidApp.instance, so that
    	// instance must be set before the call.
    	return FlAndroidApp.instance.GetResFd("raw", this.mJavaFilePath);
    }

    
	///////////////////////////////////////////////
	//
	//////////////////////////////////////////////
    public void SetFilePath(String aPath)
    {
    	mJavaFilePath = aPath;
    }
    
	///////////////////////////////////////////////
	//
	//////////////////////////////////////////////
    public String GetInternalFilePath()
    {
    	return mJavaFilePath;
    }
    
	///////////////////////////////////////////////
	//
	//////////////////////////////////////////////
    public void SetOrientation(short aOrientation)
    {
    	// The short is widened to int. The player compares it with the FlVideoTypes codes, and
    	// only 1 and 2 change the screen orientation.
    	mOrientation = aOrientation;
    }

	///////////////////////////////////////////////
	//
	//////////////////////////////////////////////
    public int GetOrientation()
    {
    	return mOrientation;
    }
    
	//////////////////////////////////////////
	// 
	//////////////////////////////////////////
    static public FlVideoAndroidImp[] InstArrayFlVideoAndroidImp(int iSize)
    {
        // A bare new array starts with null slots, so each slot gets its own new instance here. A
        // size of 0 returns an empty array, and a negative size throws NegativeArraySizeException.
        FlVideoAndroidImp ResultArray[] = new FlVideoAndroidImp[iSize];
        
        for (int i = 0; i < iSize; i++)
        {
        	ResultArray[i] = new FlVideoAndroidImp();
        }
        
        return ResultArray;
    }

	//////////////////////////////////////////
	// 
	//////////////////////////////////////////
    static public FlVideoAndroidImp[][] InstArrayFlVideoAndroidImp(int iSizeA, int iSizeB)
    {
        FlVideoAndroidImp ResultArray[][] = new FlVideoAndroidImp[iSizeA][];
        
        for (int i = 0; i < iSizeA; i++)
        {
        	// Each row is a separate array, so sizes (2, 3) give two rows holding six distinct
        	// objects.
        	ResultArray[i] = new FlVideoAndroidImp[iSizeB];
            
            for (int j = 0; j < iSizeB; j++)
            {
            	ResultArray[i][j] = new FlVideoAndroidImp();
            }
        }
        
        return ResultArray;
    }

	//////////////////////////////////////////
	// 
	//////////////////////////////////////////
    static public FlVideoAndroidImp[][][] InstArrayFlVideoAndroidImp(int iSizeA, int iSizeB, int iSizeC)
    {
        FlVideoAndroidImp ResultArray[][][] = new FlVideoAndroidImp[iSizeA][][];
        
        for (int i = 0; i < iSizeA; i++)
        {
        	ResultArray[i] = new FlVideoAndroidImp[iSizeB][];
            
            for (int j = 0; j < iSizeB; j++)
            {
            	// Innermost arrays are created for each (i, j) pair, so (2, 2, 2) yields eight
            	// distinct objects with no shared sub-arrays.
            	ResultArray[i][j] = new FlVideoAndroidImp[iSizeC];
                
                for (int k = 0; k < iSizeC; k++)
                {
                	ResultArray[i][j][k] = new FlVideoAndroidImp();
                }
            }
        }
        
        return ResultArray;
    }
    
    /** Internal file path of the video to be played on the device */
    private String mJavaFilePath;
    
    /** Internal orientation of the video to be played on the device */
    public int mOrientation;
}
