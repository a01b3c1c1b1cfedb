/*
 * Downloads videos over HTTP and keeps them as files in a directory on external storage, each
 * named by the decimal hashCode of its URL. cacheVideo adds the URL to LOADING_FILES and runs a
 * VideoFetchTask, which calls getResource, then getVideoPath, then downloadVideo. The download
 * goes in chunks into a temporary "_"-prefixed file, which is renamed to drop the prefix once
 * complete. hasFileInCache returns a cached path only when the file exists, is younger than
 * TIME_TO_LIVE and its URL is not in LOADING_FILES. The static sCacheDir is shared by all of this:
 * SDCardListener sets it or nulls it as the card comes and goes, and a null value makes
 * checkInterrupted abort a running download. initCache must run before getInstance returns
 * anything but null.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.rentavik.lib.network.TimeoutManager;
import com.rentavik.lib.network.request.RequestManager;
import com.rentavik.lib.network.request.SingleHostRequest;
import com.rentavik.lib.service.SdCardWatchingService;
import com.rentavik.lib.util.Logger;
import com.rentavik.lib.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * Wrapper for video resources caching.
 */
public final class VideoCache implements IResourse<String>{

    /**
     * Holds the application context only weakly and re-runs initCacheDir on each card state
     * change; once the context has been collected, initCacheDir receives null and does nothing.
     */
    private static class SDCardListener implements SdCardWatchingService.IWatcherNotificator {
        private final WeakReference<Context> mAppContext;

        private SDCardListener(Context appContext) {
            mAppContext = new WeakReference<Context>(appContext);
        }

        @Override
        public void notifySdCardStateChanged(final boolean isUsable) {
            initCacheDir(isUsable, mAppContext.get());
        }
    }

    /**
     * Thrown by freeUpSpaceIfNeed and hasEnoughSpaceOnSd and caught in getVideoPath, where only
     * its message is logged; getMessage returns the stored text because the superclass constructor
     * is never given it.
     */
    private static class InsufficientSpaceException extends Exception {

        private static final long serialVersionUID = 7474804330225465429L;
        private final String mMessage;

        private InsufficientSpaceException(String cause) {
            mMessage = cause;
        }

        @Override
        public String getMessage() {
            return mMessage;
        }

    }

    /**
     * Listener for notifying start and end of file loading.
     */
    public interface IVideoCacheListener {

        /**
         * Download started.
         * @param videoUrl the source video url.
         */
        void downloadStarted(String videoUrl);

        /**
         * Download finished.
         * @param videoUrl the source video url.
         */
        void downloadFinished(String videoUrl);

    }

    /**
     * Performs the whole download synchronously on the thread that runs makeRequest, passing TAG
     * as the view id; the request yields no value.
     */
    private class VideoFetchTask extends SingleHostRequest<Void> {

        private VideoFetchTask(final String videoUrl, final String viewId) {
            super(videoUrl, viewId);
        }

        @Override
        protected String makeRequest() {
            // The download is skipped when offline or aborted.
            if (RequestManager.isOnline() && !isAborted()) {
                // Registers the executing thread with the request before the blocking download
                // starts.
                setWorkerThread(Thread.currentThread());
                // getResource always returns null, so the call is made only for its side effect of
                // downloading into the cache.
                VideoCache.this.getResource(getUri());
            }
            // The URL leaves the loading set once the download succeeded, failed or was skipped.
            LOADING_FILES.remove(getUri());
            return null;
        }

    }

    private final static String TAG = "VideoCache";

    private final static Logger LOG = Logger.getInstance();

    /**
     * 50 MB
     */
    private static final int CACHE_SIZE_LIMIT = 50 * 1024 * 1024;
    /**
     * Created directly under the external storage root by initCacheDir.
     */
    private static final String RENTAVIK_VIDEO_CACHE_DIR_NAME = "rentavikVideoCache";

    /**
     * Downloaded bytes gather in memory until at least 51,200 bytes are held, then are appended to
     * the file; the read buffer is a fifth of this, 10,240 bytes.
     */
    private static final int WRITE_CHUNK = 50 * 1024;

    /**
     * 24 weeks
     */
    private final static long TIME_TO_LIVE = 1000L * 60 * 60 * 24 * 7 * 24;

    /**
     * A null value means there is no usable card: lookups return null, downloads are skipped, and
     * checkInterrupted aborts any download already running.
     */
    static volatile File sCacheDir;

    /**
     * Created once by initCache; the private constructor allows no other instance.
     */
    private static VideoCache sInstance = null;

    /**
     * Read and written from several threads, so every access is synchronized.
     */
    private static final Set<String> LOADING_FILES = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Orders files oldest lastModified first, so freeUpSpaceIfNeed evicts the oldest videos first;
     * the explicit comparisons avoid the overflow that subtracting two longs and casting to int
     * could cause.
     */
    private static final Comparator<File> FILE_COMPARATOR = new Comparator<File>() {

        @Override
        public int compare(final File o1, final File o2) {
            final long creationTime1 = o1.lastModified();
            final long creationTime2 = o2.lastModified();
            return creationTime1 > creationTime2
                    ? 1
                    : creationTime1 == creationTime2 ? 0 : -1;
        }
    };

    /**
     * May be null; it is called from the download thread, not from the thread that set it.
     */
    private IVideoCacheListener mListener;

    /**
     * Constructs media cache resourse.
     * @param context the context of application, from which media were uploaded.
     */
    private VideoCache(final Context context) {
        // The card's writability at construction decides the first cache directory; later changes
        // arrive through the listener registered below.
        final boolean testedResult = Utils.canWriteToSDCard();
        final Context applicationContext = context.getApplicationContext();
        initCacheDir(testedResult, applicationContext);
        SdCardWatchingService.addNotificationListener(new SDCardListener(applicationContext));
    }

    /**
     * Starts video content cacheing in file.
     * @param videoUrl video url.
     */
    public void cacheVideo(final String videoUrl) {
        // The URL is added before the task starts, so isLoadingNow and hasFileInCache see it at
        // once; makeRequest removes it when finished.
        LOADING_FILES.add(videoUrl);
        final VideoFetchTask videoFetchTask = new VideoFetchTask(videoUrl, TAG);
        videoFetchTask.execute();
    }

    /**
     * The context is used only as a null check. With a usable card the directory is created and
     * leftover temporary files from interrupted downloads are deleted.
     */
    static void initCacheDir(final boolean isUsable, final Context context) {
        if (context != null) {
            if (isUsable) {
                sCacheDir = new File(Environment.getExternalStorageDirectory(), RENTAVIK_VIDEO_CACHE_DIR_NAME);
                if (LOG.isLoggable()) {
                    LOG.logDebug(TAG, "Video cache directory is : " + sCacheDir);
                }
            } else {
                sCacheDir = null;
                if (LOG.isLoggable()) {
                    LOG.logDebug(TAG, "SD card is unavalable, video precache is disabled.");
                }
            }
            createCacheDirectoryIfNeed();
            removeChunks();
        }
    }

    /**
     * Removes all chunks of corrupted pre-cached video.
     */
    private static synchronized void removeChunks() {
        if (sCacheDir != null) {
            // Temporary download files start with "_", and finished files never do, so only
            // incomplete downloads match.
            final File[] filesToDelete =
                    sCacheDir.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(final File dir, final String name) {
                            return name.startsWith("_");
                        }
                    });
            // listFiles returns null when the directory is missing or cannot be read.
            if (filesToDelete != null && filesToDelete.length != 0) {
                for (final File file : filesToDelete) {
                    if (!file.isDirectory()) {
                        if (LOG.isLoggable()) {
                            LOG.logDebug(TAG, "Erasing corrupted video file  " + file.getAbsolutePath());
                        }
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Verifies that fetch video exists in cache directory.
     * @param videoUrl the url of video to check.
     * @return {@link String path} of file in cache directory or null if video was not cached or is loading now.
     * @throws IllegalStateException if error during cache usage occurs.
     */
    public String hasFileInCache(final String videoUrl) throws IllegalStateException {
        final boolean loggable = LOG.isLoggable();
        final String result;
        if (sCacheDir == null) {
            if (loggable) {
                LOG.logInfo(TAG, "SD card is unavailable.");
            }
            result = null;
        } else {
            // String.valueOf of an int can include a minus sign, e.g. "-12345"; it is the same
            // name getVideoPath produces after the rename.
            final String videoHash = String.valueOf(videoUrl.hashCode());
            // Recreates the directory in case it was removed since initialisation.
            createCacheDirectoryIfNeed();
            final File cachedFile = new File(sCacheDir, videoHash);
            // Expired files are deleted as a side effect of this check.
            final boolean fileExists = checkFileExistsAndActual(cachedFile, videoUrl);
            // A finished file whose URL is being downloaded again is still reported as absent
            // until the new download ends.
            if (fileExists && !LOADING_FILES.contains(videoUrl)) {
                if (loggable) {
                    LOG.logInfo(TAG, MessageFormat.format("Video {0} exists in file cache.", videoUrl));
                }
                result = cachedFile.getAbsolutePath();
            } else {
                result = null;
            }
        }
        return result;
    }

    /**
     * Creates cache directory if it is not exists.
     */
    private static void createCacheDirectoryIfNeed() {
        if (sCacheDir != null && !sCacheDir.exists()) {
            sCacheDir.mkdirs();
        }
    }

    /**
     * Returns nothing despite its name. It downloads into the temporary file, renames it, and logs
     * any failure. notifyEnd is reached on success and on every caught failure, but neither
     * notification is sent when there is no card.
     */
    private void getVideoPath(final String videoUrl) {
        final boolean loggable = LOG.isLoggable();
        if (sCacheDir == null) {
            if (loggable) {
                LOG.logInfo(TAG, "SD card is unavailable.");
            }
        } else {
            // Same hash as the final name with a "_" prefix, so removeChunks and eviction tell the
            // two kinds of file apart.
            final String videoHash = "_" + videoUrl.hashCode();
            createCacheDirectoryIfNeed();
            File tmpFile = new File(sCacheDir, videoHash);
            try {
                if (loggable) {
                    LOG.logInfo(TAG, "Waiting turn to load video " + videoUrl + "...");
                }
                // downloadVideo handles its own interruption and returns normally, so the rename
                // below runs after every return that is not an exception.
                downloadVideo(videoUrl, tmpFile);
                // Dropping the first character turns "_12345" into "12345", the name
                // hasFileInCache looks for.
                tmpFile = rename(tmpFile, tmpFile.getName().substring(1));
                if (loggable) {
                    LOG.logInfo(TAG, videoUrl + " " + (tmpFile.length() / 1024) + "KB loaded.");
                }
            } catch (SocketTimeoutException e) {
                if (loggable) {
                    LOG.logError(TAG,
                             MessageFormat.format("Could not read video data in specified {0} timeout!",
                             TimeoutManager.getConnectTimeout()));
                }
            } catch (IOException e) {
                if (loggable) {
                    LOG.logError(TAG, "IO Exception.\n " + Log.getStackTraceString(e));
                }
            } catch (InsufficientSpaceException ise) {
                if (loggable) {
                    LOG.logError(TAG, videoUrl + " " + ise.getMessage());
                }
            } catch (Exception e) {
                if (loggable) {
                    LOG.logError(TAG, Log.getStackTraceString(e));
                }
            }
            notifyEnd(videoUrl);
        }
    }

    /**
     * Verifies that fetch video is loading now.
     * @param videoUrl the url of video to check.
     * @return true if video loading now.
     */
    public boolean isLoadingNow(final String videoUrl) {
        // True from cacheVideo until that URL's task has finished, whatever its outcome.
        return LOADING_FILES.contains(videoUrl);
    }

    /**
     * Synchronized on the single instance, so only one download runs at a time and other tasks
     * wait here, hence the "Waiting turn" log. InterruptedException is handled inside; other
     * failures propagate after the stream is closed.
     */
    private synchronized void downloadVideo(final String url,
                                            final File targetFile)
            throws ClientProtocolException, IOException,
                   InsufficientSpaceException {
        final boolean loggable = LOG.isLoggable();
        final HttpClient client = Utils.getClient();
        InputStream in = null;
        try {
            if (loggable) {
                LOG.logInfo(TAG, MessageFormat.format("Video {0} is loading from internet.", url));
            }
            // The start notification is sent before any network work, so it is followed by an end
            // notification even when the request fails.
            notifyStart(url);
            checkInterrupted();
            final HttpResponse response = client.execute(new HttpGet(url));
            final HttpEntity entity = response.getEntity();
            // An error answer is no video: it is neither saved nor cached.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new IOException("Server answered " + response.getStatusLine() + " for " + url);
            }
            // HttpEntity reports a negative length when it is unknown; the file is then deleted
            // because its length can never equal the negative value in the final check.
            final long contentLength = entity.getContentLength();
            if (loggable) {
                LOG.logInfo(TAG, url + " size: " + contentLength + " bytes.");
            }
            // Eviction and the free-space check both happen before anything is written.
            prepareSpace(entity, contentLength);
            final ByteArrayOutputStream baos = new ByteArrayOutputStream(WRITE_CHUNK);
            // A partial file left by an earlier failed download of this URL is dropped first.
            targetFile.delete();
            in = entity.getContent();
            byte[] buffer = new byte[WRITE_CHUNK / 5];
            int len = 0;
            while ((len = in.read(buffer)) > 0) {
                checkInterrupted();
                baos.write(buffer, 0, len);
                // For example, five full 10,240-byte reads make 51,200 bytes and trigger one
                // append.
                if (baos.size() >= WRITE_CHUNK) {
                    writeToSd(targetFile, baos);
                }
            }
            // Writes the tail left over after the last full chunk.
            if (baos.size() != 0) {
                writeToSd(targetFile, baos);
            }
            // A mismatch is raised as InterruptedException so the catch below deletes the
            // incomplete file.
            if (targetFile.length() != contentLength) {
                throw new InterruptedException("Downloaded filesize is incorrect! Source file size:"
                        + contentLength
                        + ", downloaded file size: "
                        + targetFile.length());
            }
        } catch (InterruptedException e) {
            if (loggable) {
                LOG.logInfo(TAG, e.getMessage() + "\n video url: " + url);
            }
            if (!targetFile.delete()) {
                if (loggable) {
                    LOG.logDebug(TAG, "Could not delete incompleted video file " + targetFile.getAbsolutePath());
                }
            } else {
                if (loggable) {
                    LOG.logDebug(TAG, "Deleted incomplete video file " + targetFile.getAbsolutePath());
                }
            }
        } finally {
            // Closes the entity stream on every exit path.
            Utils.closeStream(in);
        }

    }

    /**
     * Runs on the download thread, just before the HTTP request is made.
     */
    private void notifyStart(final String url) {
        if (LOG.isLoggable()) {
            LOG.logDebug(TAG, "Start downloading notification: " + url);
        }
        if (mListener != null) {
            mListener.downloadStarted(url);
        }
    }

    private void notifyEnd(final String url) {
        if (LOG.isLoggable()) {
            LOG.logDebug(TAG, "End downloading notification: " + url);
        }
        if (mListener != null) {
            mListener.downloadFinished(url);
        }
    }

    /**
     * Oldest cache files are evicted first, then the card's free space is checked against the
     * entity's length.
     */
    private static void prepareSpace(final HttpEntity entity, final long contentLength)
            throws InsufficientSpaceException, InterruptedException {
        checkInterrupted();
        freeUpSpaceIfNeed(contentLength);
        hasEnoughSpaceOnSd(entity);
    }

    private static void writeToSd(final File targetFile, final ByteArrayOutputStream baos)
            throws FileNotFoundException,
                   IOException, InterruptedException {
        // Checked before each append, so a card removed mid-download stops it between chunks.
        checkInterrupted();
        // The file is opened in append mode, so each flush adds to what earlier flushes wrote;
        // downloadVideo empties the target before the first one.
        final FileOutputStream fos = new FileOutputStream(targetFile, true);
        try {
            fos.write(baos.toByteArray());
            // The buffer is emptied only after a successful write, so the next chunk starts empty.
            baos.reset();
        } finally {
            fos.close();
        }
    }

    /**
     * Measures free space at the external storage root, not inside the cache directory.
     */
    private static void hasEnoughSpaceOnSd(final HttpEntity entity) throws InsufficientSpaceException {
        final StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Block size times the blocks available to the app is the card's free space. The block
        // size is cast to long before multiplying so the product does not overflow int.
        final long bytesAvailable = (long) stat.getBlockSize() * stat.getAvailableBlocks();
        if (entity.getContentLength() > bytesAvailable) {
            throw new InsufficientSpaceException("Not enough space on sd"
                    + " card to precache video file. File size: " + (entity.getContentLength() / 1024)
                    + " KB, available: " + (bytesAvailable / 1024) + " KB.");
        }
    }

    /**
     * Returns the destination whether or not renameTo succeeded; File.length then reports 0 for a
     * file that does not exist.
     */
    private static File rename(final File origFile, final String newName) {
        final File dest = new File(sCacheDir, newName);
        origFile.renameTo(dest);
        return dest;
    }

    /**
     * Keeps the directory within CACHE_SIZE_LIMIT, 52,428,800 bytes. For example, 47,185,920 bytes
     * cached plus a 10,485,760-byte download gives 5,242,880 bytes to free, and the oldest
     * finished files are deleted until that much is released.
     */
    private static void freeUpSpaceIfNeed(final long bytesToWrite) throws InsufficientSpaceException,
                                                               InterruptedException {
        // A single file larger than the whole limit, e.g. 60 MB, is refused without evicting
        // anything.
        if (bytesToWrite > CACHE_SIZE_LIMIT) {
            throw new InsufficientSpaceException("File is too big to fit cache limit");
        }
        // dirSize counts temporary "_" files too, but only finished files are candidates for
        // eviction.
        final long toFree = (dirSize(sCacheDir) + bytesToWrite) - CACHE_SIZE_LIMIT;
        if (toFree > 0) {
            checkInterrupted();
            final File[] writtenFiles = sCacheDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(final File dir, final String name) {
                    return !name.startsWith("_");
                }
            });
            final List<File> fileList = Arrays.asList(writtenFiles);
            Collections.sort(fileList, FILE_COMPARATOR);
            long releasedBytes = 0;
            final boolean loggable = LOG.isLoggable();
            if (loggable) {
                LOG.logDebug(TAG, "Cleaning up oldest cached video"
                                + " to free up space to cache new file...");
            }
            for (final File file : fileList) {
                if (file.isFile()) {
                    // A file's length counts as released whether or not the delete below succeeds.
                    releasedBytes += file.length();
                    if (loggable) {
                        LOG.logDebug(TAG, "File: " + file.getAbsolutePath()
                                        + ", size " + file.length());
                        LOG.logDebug(TAG, "Fred up " + releasedBytes
                                        + ", need to free: " + toFree);
                    }
                    if (!file.delete()) {
                        if (loggable) {
                            LOG.logWarning(TAG, "Could not delete cached video file  "
                                            + file.getAbsolutePath());
                        }
                    } else if (loggable) {
                        LOG.logDebug(TAG, "Deleted cached video file  "
                                        + file.getAbsolutePath());
                    }
                    // Stops as soon as enough bytes are counted, so newer files survive.
                    if (releasedBytes >= toFree) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sums file sizes recursively through subdirectories; a null directory counts as 0.
     */
    private static long dirSize(final File dir) {
        long result = 0;
        if (dir != null) {
            final File[] fileList = dir.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // Recursive call if it's a directory
                if (fileList[i].isDirectory()) {
                    result += dirSize(fileList[i]);
                } else {
                    // Sum the file size in bytes
                    result += fileList[i].length();
                }
            }
        }
        return result;
    }

    /**
     * The abort signal is a missing cache directory, not the thread's interrupt flag.
     */
    private static void checkInterrupted() throws InterruptedException {
        if (sCacheDir == null) {
            throw new InterruptedException("Video downloading thread interrupted.");
        }
    }

    /**
     * Fresh means now is before lastModified plus 24 weeks, 14,515,200,000 ms; a file modified 25
     * weeks ago fails and is deleted. A lastModified of 0 marks a missing or unreadable file,
     * which is never deleted here.
     */
    private static boolean checkFileExistsAndActual(
            final File file, final String videoUrl) {
        final boolean loggable = LOG.isLoggable();
        final long creationDate = file.lastModified();
        final boolean exists = file.exists();
        if (exists) {
            if (System.currentTimeMillis() < (creationDate + TIME_TO_LIVE)) {
                return true;
            }
            if (creationDate != 0 && !file.delete()) {
                if (loggable) {
                    LOG.logDebug(TAG,
                            MessageFormat.format("Could not delete state video file  ''{0}''. Temp directory is {1}",
                            file.getName(), sCacheDir.getName()));
                }
            }
        } else {
            if (loggable) {
                LOG.logDebug(TAG,
                        MessageFormat.format("No cached video file for {0} url.", videoUrl));
            }
        }
        return false;
    }

    /**
     * Synchronized so concurrent first calls still create one instance; later calls ignore their
     * context.
     */
    static synchronized void initCache(final Context ctxt) {
        if (sInstance == null) {
            sInstance = new VideoCache(ctxt);
        }
    }

    /**
     * Get the instance of video cache.
     * Don't forget to initialize component using {@link VideoCache#initCache}
     * or you will receive null.
     * @return the instance of video cache.
     */
    public static VideoCache getInstance() {
        // Before initCache this only logs and returns null.
        if (sInstance == null) {
            if (LOG.isLoggable()) {
                LOG.logWarning(TAG, "Video cache is not initialized! Call VideoCache.initCache first!");
            }
        }
        return sInstance;
    }

    /**
     * Runs the download synchronously on the calling thread and always returns null; callers find
     * the file later through hasFileInCache.
     */
    @Override
    public String getResource(final String videoUrl) {
        getVideoPath(videoUrl);
        return null;
    }

    /**
     * Gets listener, that is notifies about start and end of file loading.
     * @return listener, that is notifies about start and end of file loading.
     */
    public IVideoCacheListener getListener() {
        return mListener;
    }

    /**
     * Sets listener, that is notifies about start and end of file loading.
     * @param listener listener, that is notifies about start and end of file loading.
     */
    public void setListener(final IVideoCacheListener listener) {
        this.mListener = listener;
    }

}
