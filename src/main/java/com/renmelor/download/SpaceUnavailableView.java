package com.renmelor.download;

import android.content.Context;

/**
 * Not enough free space: offers the storage settings (DownloadActivity.onResume checks the space
 * again on return) or to go on without the content.
 */
public class SpaceUnavailableView extends ChoiceView {

    public SpaceUnavailableView(Context context) {
        super(context);
    }

    String getTitle() {
        return Language.getString(4);
    }

    String getText() {
        // Fills {0} with the app's name and {1} with the space the download needs, in that order.
        return Language.getString(9, new String[] {
                DownloadActivity.getMainActivity().getApplicationName(), DownloadActivity.getMainActivity().getRequiredSpaceForDownload() });
    }

    String getLeftKey() {
        return Language.getString(10);
    }

    String getRightKey() {
        return Language.getString(6);
    }

    void onLeftKey() {
        // Opens the storage settings; the right key goes on without the content.
        DownloadActivity.getMainActivity().startDataManagement();
    }

    void onRightKey() {
        DownloadActivity.getMainActivity().startGameActivity(0);
    }
}
