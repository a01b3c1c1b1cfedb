package com.renmelor.download;

import android.content.Context;

/**
 * No network at all: offers the network settings or to go on without the content.
 */
public class NetworkUnavailableView extends ChoiceView {

    public NetworkUnavailableView(Context context) {
        super(context);
    }

    String getTitle() {
        return Language.getString(20);
    }

    String getText() {
        return Language.getString(23);
    }

    String getLeftKey() {
        return Language.getString(24);
    }

    String getRightKey() {
        return Language.getString(6);
    }

    /**
     * The left key opens the network settings; the right key goes on without the content, with
     * result 0.
     */
    void onLeftKey() {
        DownloadActivity.getMainActivity().start3GManager();
    }

    void onRightKey() {
        DownloadActivity.getMainActivity().startGameActivity(0);
    }
}
