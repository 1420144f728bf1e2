package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the shop search: the page of shops in "body".
 */
public class ClientSearchResult {

    @Expose
    @SerializedName("body")
    private SearchResponse2 body = new SearchResponse2();

    public SearchResponse2 getBody() {
        return body;
    }
}
