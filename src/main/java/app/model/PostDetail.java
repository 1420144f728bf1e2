/*
 * Holds one post entry parsed from JSON: an image, a comment and two detail strings. All four are
 * public fields with getters, each null when its key is absent.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostDetail {
    @Expose
    @SerializedName("post_image")
    public String postImage;

    public String getPostComment() {
        return postComment;
    }

    public String getPostDetail() {
        return postDetail;
    }

    public String getPostDetailApp() {
        return postDetailApp;
    }

    public String getPostImage() {
        return postImage;
    }

    @Expose
    @SerializedName("post_comment")
    public String postComment;

    @Expose
    @SerializedName("post_detail")
    public String postDetail;

    @Expose
    @SerializedName("post_detail_app")
    public String postDetailApp;

}
