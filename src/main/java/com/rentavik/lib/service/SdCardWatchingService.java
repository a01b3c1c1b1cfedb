/*
 * Keeps a static list of listeners and one BroadcastReceiver registered on the application
 * context. On each media broadcast the receiver checks again whether external storage is mounted
 * and passes the result to every listener. Listeners can be added before or after startWatching.
 */
package com.rentavik.lib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.rentavik.lib.util.Utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when external storage becomes usable or stops being usable.
 */
public final class SdCardWatchingService {

    public interface IWatcherNotificator {
        void notifySdCardStateChanged(boolean isUsable);
    }

    /**
     * The copy-on-write list lets a listener be added while a broadcast is being delivered; the
     * loop works on a snapshot of the list.
     */
    private static final List<IWatcherNotificator> LISTENERS = new CopyOnWriteArrayList<IWatcherNotificator>();
    private static BroadcastReceiver sReceiver;

    private SdCardWatchingService() {
    }

    public static void addNotificationListener(IWatcherNotificator listener) {
        LISTENERS.add(listener);
    }

    /** Starts watching the storage's broadcasts; later calls change nothing. */
    public static synchronized void startWatching(Context context) {
        // The method is synchronized on the class, so two first calls at the same time still
        // register only one receiver.
        if (sReceiver != null) {
            return;
        }
        sReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast's action is not read; the receiver asks for the current storage
                // state instead.
                boolean isUsable = Utils.canWriteToSDCard();
                for (IWatcherNotificator listener : LISTENERS) {
                    listener.notifySdCardStateChanged(isUsable);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        filter.addAction(Intent.ACTION_MEDIA_SHARED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media broadcasts carry a file: URI as their data, so without this scheme the filter
        // would match none of them.
        filter.addDataScheme("file");
        context.getApplicationContext().registerReceiver(sReceiver, filter);
    }
}
