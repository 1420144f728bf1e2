package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the shop search: the page of shops in "body".
 */
public class ClientSearchResult {

    @Expose
    @SerializedName("body")
    private ClientSearchPage body = new ClientSearchPage();

    public ClientSearchPage getBody() {
        return body;
    }
}
