package ca.lanredex.flight;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;

// File stream of the Flight version of the Android JNI,
// backed by a RandomAccessFile. Any I/O error exits the application.
public class FlFileBasicFileStream extends FlAndroidNativeBasicFileStream
{
    private RandomAccessFile mFile;

    public FlFileBasicFileStream(String szFileName)
    {
        super(szFileName);
    }

    public static boolean FileDelete ( String szFileName)
    {
        File pFile = new File(szFileName);
        return pFile.delete();
    }

public static boolean FileExists ( String szFileName)
{
    File pFile = new File(szFileName);
    return pFile.exists();
}

public static boolean IsDirectory ( String szDirectoryName)
{
    File pFile = new File(szDirectoryName);
    return pFile.isDirectory();
}

/**
 * Returns null when the path is not a readable directory and an empty array when it holds no
 * files; subdirectories are left out.
 */
public static String[] ListFiles(String szPath)
{
    String[] InternalArray = null;
    File pDir = new File(szPath);
    File[] pListFile = pDir.listFiles();

    if (pListFile != null)
    {
        Vector<String> InternalList = new Vector<String>();
        for (int nIndex = 0; nIndex < pListFile.length; nIndex++)
        {
            File pFile = pListFile[nIndex];
            if (pFile.isFile() == true)
            {
                String szFile = pFile.getName();
                InternalList.add(szFile);
            }
        }

        int nSize = InternalList.size();
        InternalArray = new String[nSize];
        for(int nIndex = 0; nIndex < nSize; nIndex++)
        {
            InternalArray[nIndex] = InternalList.get(nIndex);
        }
    }
    return InternalArray;
}

/**
 * Any exception, a missing file in read mode included, ends the process rather than returning
 * false.
 */
public boolean Open(int eMode)
{
    try
    {
        mFile = new RandomAccessFile(mFilename, GetNativeFileMode(eMode));
        // Write mode starts an empty file
        if ( eMode == FileStreamEnums.fileModeWrite)
        {
            mFile.setLength(0);
        }
        // Append mode starts at the end of the file
        if ( eMode == FileStreamEnums.fileModeAppend)
        {
            // Seeking 0 from the end moves to the end of the file, GetSize() minus 0, so writes append.
            if (Seek(0, FileStreamEnums.streamSeekOriginEnd) == false)
            {
                return false;
            }
        }
    }
    catch(Exception e)
    {
        System.exit(0);
        return false;
    }
    return true;	
}

public void Close()
{
    try
    {
        mFile.close();
    }
    catch (Exception e)
    {
        System.exit(0);
    }
    mFile = null;
}

public boolean IsOpen()
{
    return ((mFile != null));
}

public int Read(byte[] pData, int nOffset, int nLength)
{
    int nRetVal = -1;
    try
    {
        // End of file comes back as 0 instead of -1.
        nRetVal = mFile.read(pData, nOffset, nLength);
        if(nRetVal < 0)
        {
            return 0;
        }
    }
    catch (Exception e)
    {
        System.exit(0);
    }
    return nRetVal;
}

public int Write(byte[] pData, int nOffset, int nLength)
{
    try
    {
        mFile.write(pData, nOffset, nLength);
    }
    catch (Exception e)
    {
        System.exit(0);
        nLength = -1;
    }
    return nLength;
}

// eDirection: 0 from begin, 1 from end, 2 from current position
public boolean Seek(int nOffset, int eDirection)
{
    switch (eDirection)
    {
    case FileStreamEnums.streamSeekOriginStart:
        {
            try
            {
                mFile.seek(nOffset);
            }
            catch (Exception e)
            {
                System.exit(0);
                return false;
            }
            break;
        }
    case FileStreamEnums.streamSeekOriginEnd:
        {
            try
            {
                // Offsets from the end count backwards, so a positive nOffset lands before the
                // end.
                mFile.seek(GetSize() - nOffset);
            }
            catch (Exception e)
            {
                System.exit(0);
                return false;
            }
            break;
        }
    case FileStreamEnums.streamSeekOriginCurrent:
        {
            try
            {
                mFile.seek(GetCurPos() + nOffset);
            }
            catch (Exception e)
            {
                System.exit(0);
                return false;
            }
            break;
        }
    }
    return true;
}

public int GetSize()
{
    int nRetVal = -1;
    try
    {
    // The size is cast to int, so lengths over 2 GB would not fit.
    nRetVal = (int)mFile.length();
    }
    catch (Exception e)
    {
    System.exit(0);
    }
    return nRetVal;	
}

public int GetCurPos()
{
    int nRetVal = -1;
    try
    {
        nRetVal = (int)mFile.getFilePointer();
    }
    catch (Exception e)
    {
        System.exit(0);
    }	
    return nRetVal;
}

// eFlightMode: 0 read only, 1 write only, 2 read plus write append
private String GetNativeFileMode(int eFlightMode)
{
    // Modes 1 and 2 both open "rw"; Open cuts the file for write and seeks to its end for append.
    String szRetVal = "r";
    switch(eFlightMode)
    {
    case FileStreamEnums.fileModeRead:
        szRetVal = "r";
        break;
    case FileStreamEnums.fileModeWrite:
        szRetVal = "rw";
        break;
    case FileStreamEnums.fileModeAppend:
        szRetVal = "rw";
        break;
    }
    return szRetVal;
}
}
