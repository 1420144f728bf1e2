package app.model;

import json.ApiField;
import json.JsonKey;

/**
 * All four fields are public strings. They stay null until set, so getters can return null.
 */
public class PostDetail {
    @ApiField
    @JsonKey("post_image")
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

    @ApiField
    @JsonKey("post_comment")
    public String postComment;

    @ApiField
    @JsonKey("post_detail")
    public String postDetail;

    @ApiField
    @JsonKey("post_detail_app")
    public String postDetailApp;

}
