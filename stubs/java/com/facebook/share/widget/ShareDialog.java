// Stand-in for the Facebook SDK (com.facebook.android:facebook-login / -share), whose login and
// share need Facebook's servers and app. Only the members the app calls.
// The dialog can show link content; showing it opens nothing (the Facebook app is not there).
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {
    private ShareDialog() {
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return ShareLinkContent.class.isAssignableFrom(contentType);
    }

    public static void show(Activity activity, ShareContent content) {
    }
}
