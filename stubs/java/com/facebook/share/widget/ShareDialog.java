// Stand-in for the Facebook SDK (com.facebook.android:facebook-login / -share), whose login and
// share need Facebook's servers and app. Only the members the app calls.
// The dialog can show link content; showing it records the content as the one on screen.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {
    private static ShareContent shown;

    private ShareDialog() {
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return ShareLinkContent.class.isAssignableFrom(contentType);
    }

    public static synchronized void show(Activity activity, ShareContent content) {
        shown = content;
    }

    public static synchronized ShareContent getShownContent() {
        return shown;
    }
}
