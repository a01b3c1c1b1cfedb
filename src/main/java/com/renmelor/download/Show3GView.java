package com.renmelor.download;

import android.content.Context;

/**
 * No Wi-Fi: asks whether to download over the mobile network (STATE_DOWNLOADING_ASSETS when a
 * network is there, STATE_3G_UNAVAILABLE when not) or to go on without the content.
 */
public class Show3GView extends ChoiceView {

    public Show3GView(Context context) {
        super(context);
    }

    String getTitle() {
        return Language.getString(13);
    }

    String getText() {
        return Language.getString(15);
    }

    String getLeftKey() {
        return Language.getString(16);
    }

    String getRightKey() {
        return Language.getString(19);
    }

    void onLeftKey() {
        // Tested at the press, so the choice follows the network as it is then.
        if (DownloadActivity.getMainActivity().test3GNetwork())
            DownloadActivity.getMainActivity().setState(DownloadActivity.STATE_DOWNLOADING_ASSETS);
        else
            DownloadActivity.getMainActivity().setState(DownloadActivity.STATE_3G_UNAVAILABLE);
    }

    void onRightKey() {
        // Result 0, as on the other screens.
        DownloadActivity.getMainActivity().startGameActivity(0);
    }
}
