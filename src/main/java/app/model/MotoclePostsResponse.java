/*
 * Holds a posts response: one PostBikeInfo block and an ArrayList of PostDetail entries. Neither
 * field has an initialiser, so either stays null when its key is missing from the JSON.
 */
package app.model;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MotoclePostsResponse {
    @Expose
    @SerializedName("post_bike_info")
    public PostBikeInfo motoclePostBikeInfo;

    @Expose
    @SerializedName("motocle_posts")
    public ArrayList<PostDetail> motoclePostDetailList;

    public PostBikeInfo getMotoclePostBikeInfo() {
        return motoclePostBikeInfo;
    }

    public ArrayList<PostDetail> getMotoclePostDetailList() {
        return motoclePostDetailList;
    }
}
