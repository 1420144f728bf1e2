package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The shop search's answer: its body holds one page of shops with the page number and the total.
 * A new result holds an empty body, so it can be read before the first search.
 */
public class ClientSearchResult {

    @Expose
    @SerializedName("body")
    private SearchResponse2 body = new SearchResponse2();

    public SearchResponse2 getBody() {
        return body;
    }
}
