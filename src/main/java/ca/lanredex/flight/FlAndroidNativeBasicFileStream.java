/*
 * Declares the stream operations that the native file layer calls and chooses an implementation by
 * path. A path under the app's files directory or external storage goes to the filesystem class;
 * any other path, including relative ones, goes to the asset class. Delete and directory checks
 * always go to the filesystem class.
 */
package ca.lanredex.flight;

import android.os.StatFs;

public abstract class FlAndroidNativeBasicFileStream
{
    protected String mFilename;
    
    public FlAndroidNativeBasicFileStream(String filename)
    {
        mFilename = filename;
    }

    public abstract void     Close();
    public abstract boolean  Open(int nFlags);
    public abstract boolean  IsOpen();
    public abstract boolean  Seek(int offset, int mode);
    public abstract int      GetCurPos();
    public abstract int      Read(byte[] pBuffer, int offset, int nBytes);
    public abstract int      Write(byte[] pBuffer, int offset, int nBytes);
    public abstract int      GetSize();
    
    public static FlAndroidNativeBasicFileStream Create(String filename)
    {
        if (IsAssetFilePath(filename))
        {
            return new FlAssetBasicFileStream(filename);
        }
        else
        {
            return new FlFileBasicFileStream(filename);
        }
    }

    public static boolean FileDelete(String filename)
    {
        return FlFileBasicFileStream.FileDelete(filename);
    }
    
    public static boolean FileExists(String filename)
    {
        return IsAssetFilePath(filename)
                ? FlAssetBasicFileStream.FileExists(filename)
                : FlFileBasicFileStream.FileExists(filename);
    }
    
    public static long GetFreeSpace()
    {
        StatFs stat = new StatFs(FlAndroidApp.GetAbsDataDir());
        // The cast to long comes before the multiply, so 1,000,000 free blocks of 4096 bytes do
        // not overflow int.
        return (long)stat.getFreeBlocks() * stat.getBlockSize();
    }
    
    public static boolean IsDirectory(String filename)
    {
        return FlFileBasicFileStream.IsDirectory(filename);
    }
    
    public static String[] ListFiles(String filename)
    {
        return IsAssetFilePath(filename)
                ? FlAssetBasicFileStream.ListFiles(filename)
                : FlFileBasicFileStream.ListFiles(filename);
    }
    
    public static boolean IsAssetFilePath(String filename)
    {
        // "textures/a.png" matches neither prefix and is treated as an asset path.
        return !filename.startsWith(FlAndroidApp.GetAbsDataDir()) &&
        !filename.startsWith(FlAndroidApp.GetAbsExternalStorageDir());
    }
}
