/*
 * Holds a search response that may carry its items under either "Result" or "docs", and its total
 * under either "totalResultsAvailable" or "res_total". The getters hide this difference:
 * getResults prefers docs when it is non-empty, and getTotalResultsAvailable prefers a positive
 * resTotal. Because that getter writes back into totalResultsAvailable, and setDocs chooses its
 * target field from the current state, reads and writes depend on call order. resultTitle is a
 * plain field set by the caller, with no JSON mapping.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchResponse {

    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("message")
    public String message;

    @Expose
    @SerializedName("totalResultsAvailable")
    public Integer totalResultsAvailable = 0;

    @Expose
    @SerializedName("nowDispDataCnt")
    public Integer nowDispDataCnt = 0;

    @Expose
    @SerializedName("page")
    public Integer page = 0;

    @Expose
    @SerializedName("Result")
    public List<BikeItem> results = new ArrayList<BikeItem>();

    @Expose
    @SerializedName("res_total")
    public Integer resTotal = 0;

    @Expose
    @SerializedName("docs")
    public List<BikeItem> docs = new ArrayList<BikeItem>();

    public String resultTitle = "";

    public String getResultTitle() {
        return resultTitle;
    }

    public String getMessage() {
        return message;
    }

    public Integer getNowDispDataCnt() {
        return nowDispDataCnt;
    }

    public Integer getPage() {
        return page;
    }

    /**
     * Returns docs if it holds any items, otherwise results. For example, a response with two docs
     * and five Result items returns the two docs.
     */
    public List<BikeItem> getResults() {

        if (docs.size() > 0) {
            return docs;
        }

        return results;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SearchResponse)) {
            return false;
        }
        final SearchResponse rhs = ((SearchResponse) o);
        // Covers totalResultsAvailable, nowDispDataCnt, page, results, status and message only.
        // docs, resTotal and resultTitle are ignored, so two responses that differ only in docs
        // compare equal.
        return new EqualsBuilder().append(totalResultsAvailable, rhs.totalResultsAvailable).append(nowDispDataCnt,
                rhs.nowDispDataCnt).append(page, rhs.page).append(results, rhs.results).append(status, rhs.status).append(message,
                rhs.message).isEquals();
    }

    public String getStatus() {
        return status;
    }

    /**
     * Copies a positive resTotal into totalResultsAvailable before returning it. With resTotal 120
     * and totalResultsAvailable 0, the call returns 120 and leaves 120 stored, which changes later
     * equals and hashCode results. A resTotal of 0 leaves the stored value unchanged.
     */
    public Integer getTotalResultsAvailable() {

        if (resTotal > 0) {
            totalResultsAvailable = resTotal;
        }

        return totalResultsAvailable;
    }

    public void setResultTitle(String resultTitle) {
        this.resultTitle = resultTitle;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(totalResultsAvailable).append(nowDispDataCnt).append(page).append(results).append(status)
                .append(message).toHashCode();
    }

    public void setNowDispDataCnt(Integer nowDispDataCnt) {
        this.nowDispDataCnt = nowDispDataCnt;
    }

    /**
     * Writes to docs only if docs already holds items; otherwise it writes to results. Either way
     * getResults then returns the new list, unless docs was non-empty and the new list is empty,
     * in which case getResults falls back to results.
     */
    public void setDocs(List<BikeItem> docs) {

        if (this.docs.size() > 0) {
            this.docs = docs;
        } else {
            results = docs;
        }

    }

    public void setTotalResultsAvailable(Integer totalResultsAvailable) {
        this.totalResultsAvailable = totalResultsAvailable;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
