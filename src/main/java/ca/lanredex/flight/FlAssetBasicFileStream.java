/*
 * Loads a whole asset into memory when opened and serves reads, seeks, size and position from that
 * byte array; writes always return -1. The static helpers strip leading slashes so paths resolve
 * under the asset root, test whether a file exists by opening and closing it, and list the folder
 * entries that open as files. Open must succeed before Read, Seek, GetSize or GetCurPos are used,
 * since they work on the buffer directly.
 */
package ca.lanredex.flight;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

// Read-only file stream over an asset the application ships.
public class FlAssetBasicFileStream extends FlAndroidNativeBasicFileStream
{
    /**
     * The entire asset's bytes; null before Open and after Close, which is what IsOpen reports.
     */
    private byte[] mData;
    /**
     * Index of the next byte Read returns; Seek and Read keep it between 0 and mData.length.
     */
    private int mPos;

    public FlAssetBasicFileStream(String szFileName)
    {
        super(szFileName);
    }

    private static AssetManager GetAssets()
    {
        return FlAndroidApp.instance.getAssets();
    }

    // Asset paths are relative to the assets folder.
    private static String AssetPath(String szFileName)
    {
        // Every leading slash is removed, so "//data/a.bin" becomes "data/a.bin".
        while (szFileName.startsWith("/"))
        {
            szFileName = szFileName.substring(1);
        }
        return szFileName;
    }

    public static boolean FileExists(String szFileName)
    {
        try
        {
            // Any exception from opening counts as absent.
            GetAssets().open(AssetPath(szFileName)).close();
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    // The files of an asset folder, subfolders left out; null when it can't be listed.
    public static String[] ListFiles(String szPath)
    {
        String szDir = AssetPath(szPath);
        try
        {
            Vector<String> InternalList = new Vector<String>();
            for (String szName : GetAssets().list(szDir))
            {
                // At the asset root szDir is empty, so the entry name is used alone rather than as
                // "/name".
                if (FileExists(szDir.length() == 0 ? szName : szDir + "/" + szName))
                {
                    InternalList.add(szName);
                }
            }
            return InternalList.toArray(new String[InternalList.size()]);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    // Only read mode can open an asset.
    public boolean Open(int eMode)
    {
        // Any other mode returns false without touching mData or mPos.
        if (eMode != FileStreamEnums.fileModeRead)
        {
            return false;
        }
        try
        {
            InputStream pStream = GetAssets().open(AssetPath(mFilename));
            ByteArrayOutputStream pData = new ByteArrayOutputStream();
            byte[] pBuffer = new byte[8192];
            int nRead;
            // Stops once read returns no bytes or -1, leaving the full asset in pData.
            while ((nRead = pStream.read(pBuffer)) > 0)
            {
                pData.write(pBuffer, 0, nRead);
            }
            pStream.close();
            mData = pData.toByteArray();
            // Reset so that reopening starts again at byte 0.
            mPos = 0;
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public void Close()
    {
        mData = null;
    }

    public boolean IsOpen()
    {
        return (mData != null);
    }

    // End of the asset comes back as 0, as FlFileBasicFileStream does.
    public int Read(byte[] pData, int nOffset, int nLength)
    {
        // nLength is capped at the bytes left and never negative: a 10-byte asset at mPos 8 with
        // nLength 5 gives 2, and at mPos 10 it gives 0.
        int nRead = Math.max(0, Math.min(nLength, mData.length - mPos));
        System.arraycopy(mData, mPos, pData, nOffset, nRead);
        mPos += nRead;
        return nRead;
    }

    public int Write(byte[] pData, int nOffset, int nLength)
    {
        return -1;
    }

    // eDirection: 0 from begin, 1 from end (backwards), 2 from current position
    public boolean Seek(int nOffset, int eDirection)
    {
        int nPos;
        switch (eDirection)
        {
        case FileStreamEnums.streamSeekOriginStart:
            nPos = nOffset;
            break;
        case FileStreamEnums.streamSeekOriginEnd:
            // Counts back from the end: size 100 with offset 10 gives 90.
            nPos = mData.length - nOffset;
            break;
        case FileStreamEnums.streamSeekOriginCurrent:
            nPos = mPos + nOffset;
            break;
        default:
            // An unknown direction leaves mPos as it was and still reports success.
            return true;
        }
        // A target outside 0..length is refused and mPos is kept; length itself is allowed, and
        // Read returns 0 there.
        if (nPos < 0 || nPos > mData.length)
        {
            return false;
        }
        mPos = nPos;
        return true;
    }

    public int GetSize()
    {
        return mData.length;
    }

    public int GetCurPos()
    {
        return mPos;
    }
}
