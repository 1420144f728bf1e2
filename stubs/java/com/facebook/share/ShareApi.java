// Stand-in for the Facebook SDK (com.facebook.android:facebook-login / -share), whose login and
// share need Facebook's servers and app. Only the members the app calls.
// Sharing records the content (newest last) and answers with a result; content without a link
// is refused with an error, as the real API refuses it.
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

import java.util.ArrayList;
import java.util.List;

public final class ShareApi {
    private static final List<ShareContent> SHARED = new ArrayList<>();

    private ShareApi() {
    }

    public static void share(ShareContent content, FacebookCallback<Sharer.Result> callback) {
        if (content == null || content.getContentUrl() == null
                || content.getContentUrl().toString().isEmpty()) {
            if (callback != null) {
                callback.onError(new FacebookException("content has no link"));
            }
            return;
        }
        synchronized (SHARED) {
            SHARED.add(content);
        }
        if (callback != null) {
            callback.onSuccess(new Sharer.Result());
        }
    }

    /** The contents shared so far, oldest first. */
    public static List<ShareContent> getSharedContents() {
        synchronized (SHARED) {
            return new ArrayList<>(SHARED);
        }
    }
}
