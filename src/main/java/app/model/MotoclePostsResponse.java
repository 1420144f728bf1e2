package app.model;

import java.util.ArrayList;

import json.ApiField;
import json.JsonKey;

/**
 * Neither field has an initializer, so both getters can return null. The list is typed as
 * ArrayList, not List.
 */
public class MotoclePostsResponse {
    @ApiField
    @JsonKey("post_bike_info")
    public PostBikeInfo motoclePostBikeInfo;

    @ApiField
    @JsonKey("motocle_posts")
    public ArrayList<PostDetail> motoclePostDetailList;

    public PostBikeInfo getMotoclePostBikeInfo() {
        return motoclePostBikeInfo;
    }

    public ArrayList<PostDetail> getMotoclePostDetailList() {
        return motoclePostDetailList;
    }
}
