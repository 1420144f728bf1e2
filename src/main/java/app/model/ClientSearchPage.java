/*
 * Wraps one page of client search results: the list of ClientInfo entries plus paging values that
 * arrive as strings. Equality compares the list element by element, in order, using
 * ClientInfo.equals, and then the three paging strings.
 */
package app.model;

import org.apache.commons.lang3.builder.ToStringBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class ClientSearchPage {

    @Expose
    @SerializedName("clients")
    private List<ClientInfo> clients;

    @Expose
    @SerializedName("disp_count")
    private String dispCount;

    /**
     * Kept as text, so it must be parsed before computing page counts. For example, a total of 45
     * and a display count of 20 give three pages after parsing both and rounding up 45/20.
     */
    @Expose
    @SerializedName("total_results_available")
    private String totalResultsAvailable;

    @Expose
    @SerializedName("page")
    private String page;

    public ClientSearchPage() {

    }

    /**
     * Returns the field itself, which is null when the response had no clients key.
     */
    public List<ClientInfo> getClients() {
        return clients;
    }

    public String getPage() {
        return page;
    }

    public String getTotalResultsAvailable() {
        return totalResultsAvailable;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        ClientSearchPage searchResponse = (ClientSearchPage) object;

        return !(!Objects.equals(clients, searchResponse.clients)
            || !Objects.equals(dispCount, searchResponse.dispCount)
            || !Objects.equals(totalResultsAvailable, searchResponse.totalResultsAvailable)
            || !Objects.equals(page, searchResponse.page));
    }

    @Override
    public int hashCode() {
        return Objects.hash(clients, dispCount, totalResultsAvailable, page);
    }

    @Override
    public String toString(){
        return ToStringBuilder.reflectionToString(this);
    }

}
