/*
 * Holds bike metadata attached to a posts response: engine class, maker and bike ids, the bike
 * name, and three search strings. Each is read from its snake_case JSON key. The getters come
 * before the field declarations, which has no effect on behaviour.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostBikeInfo {
    @Expose
    @SerializedName("post_engine_class_uid")
    public int postEngineClassUid;

    public int getPostEngineClassUid() {
        return postEngineClassUid;
    }

    public int getPostMakerBikeId() {
        return postMakerBikeId;
    }

    public String getPostMakerBikeName() {
        return postMakerBikeName;
    }

    public int getPostMakerUid() {
        return postMakerUid;
    }

    public String getPostSearchBikeApp() {
        return postSearchBikeApp;
    }

    public String getPostSearchBikePC() {
        return postSearchBikePC;
    }

    public String getPostSearchBikeSP() {
        return postSearchBikeSP;
    }

    @Expose
    @SerializedName("post_maker_bike_id")
    public int postMakerBikeId;

    @Expose
    @SerializedName("post_maker_bike_name")
    public String postMakerBikeName;

    @Expose
    @SerializedName("post_maker_uid")
    public int postMakerUid;

    @Expose
    @SerializedName("post_search_bike_app")
    public String postSearchBikeApp;

    @Expose
    @SerializedName("post_search_bike_pc")
    public String postSearchBikePC;

    @Expose
    @SerializedName("post_search_bike_sp")
    public String postSearchBikeSP;
}
