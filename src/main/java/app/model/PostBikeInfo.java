package app.model;

import json.ApiField;
import json.JsonKey;

/**
 * The id fields are primitive ints and read as 0 when never set. The three search strings come
 * from separate app, PC and SP keys.
 */
public class PostBikeInfo {
    @ApiField
    @JsonKey("post_engine_class_uid")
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

    @ApiField
    @JsonKey("post_maker_bike_id")
    public int postMakerBikeId;

    @ApiField
    @JsonKey("post_maker_bike_name")
    public String postMakerBikeName;

    @ApiField
    @JsonKey("post_maker_uid")
    public int postMakerUid;

    @ApiField
    @JsonKey("post_search_bike_app")
    public String postSearchBikeApp;

    @ApiField
    @JsonKey("post_search_bike_pc")
    public String postSearchBikePC;

    @ApiField
    @JsonKey("post_search_bike_sp")
    public String postSearchBikeSP;
}
