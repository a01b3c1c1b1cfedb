/*
 * Per-URL playback settings: tracking URLs, a prepared flag and a weak adaptor reference.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import java.lang.ref.WeakReference;

public class VideoPlayerParams {
    String mVideoURL;
    String mMiddleVideoCallback;
    String mEndVideoCallback;
    boolean mIsPrepared;
    WeakReference<RentavikVideoAdaptor> mComponent;
}
