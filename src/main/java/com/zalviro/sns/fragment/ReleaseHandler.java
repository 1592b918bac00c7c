/*
 * Handles messages on the fragment's shareHandler, which onCreate gives to the WeiXin helper:
 * message 1 sets the banner status text, and messages 1 and 2 both report a share of selectedTid
 * through userApi.share.
 */
package com.zalviro.sns.fragment;

import android.os.Handler;
import android.os.Message;

final class ReleaseHandler extends Handler {

    private final ReleasePostFragment outerClass;

    ReleaseHandler(ReleasePostFragment outerClass2) {
        outerClass = outerClass2;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            // statusText is null unless a post built the banner.
            if (outerClass.statusText != null) {
                outerClass.statusText.setText("发帖成功！");
            }
            outerClass.userApi.share(1, outerClass.selectedTid, 0, "0", outerClass.accessToken);
        } else if (2 == msg.what) {
            outerClass.userApi.share(2, outerClass.selectedTid, 0, "0", outerClass.accessToken);
        }
    }
}
