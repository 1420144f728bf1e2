/*
 * Holds a key and a request URL for an estimate page. The first constructor stores both as given.
 * The second leaves key null and builds only the URL from a comma-separated id list and a post
 * type.
 */
package jp.co.calvadex.GooBike.models;

import jp.co.calvadex.GooBike.common.constants.AppConst;

public class EstimateRequest {
    private String key;
    private String url;

    public EstimateRequest(String key, String url) {
        this.setKey(key);
        this.setUrl(url);
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // postType 1: stock bike estimate, 2: client after-sales estimate
    public EstimateRequest(String listId, int postType) {
        // Split only counts ids, e.g. "12,34" gives length 2 and picks the cart-entry URL; the
        // unsplit listId is still what gets appended. String.split drops trailing empties, so
        // "12," counts as one id.
        String[] stockbike_ids = listId.split(",");
        if (stockbike_ids.length > 1
                && postType == 1) {
            this
                    .setUrl(AppConst.CGI_ESTIMATE_CARTENTRY
                            + "baitai_name=iphone&stockbike_ids=" + listId
                            + "&rt=&baitai=iphone");

        } else if (postType == 1) {
            // One id with post type 1 goes to the single-item display URL.
            this
                    .setUrl(AppConst.CGI_ESTIMATE_DISP
                            + "baitai_name=iphone&id=" + listId
                            + "&rt=&baitai=iphone");
        } else if (postType == 2) {
            // Any post type other than 1 or 2 matches no branch, leaving url null.
            this.setUrl(AppConst.ESTIMATE_CLIENT_AFTER_SALES
                    + "client_id=" + listId
                    + "&baitai_name=iphone");
        }
    }
}
