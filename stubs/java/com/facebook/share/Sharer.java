// Stand-in for the Facebook SDK (com.facebook.android:facebook-login / -share), whose login and
// share need Facebook's servers and app. Only the members the app calls.
package com.facebook.share;

public interface Sharer {
    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
