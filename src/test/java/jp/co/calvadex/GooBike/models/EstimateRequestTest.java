package jp.co.calvadex.GooBike.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import jp.co.calvadex.GooBike.common.constants.AppConst;

/**
 * The estimate page address built from the chosen bike ids (list, favourites, detail) or a shop id.
 */
public class EstimateRequestTest {

    @Test
    public void severalBikesGoToTheCartEntryPageWithAllTheirIds() {
        assertEquals(AppConst.CGI_ESTIMATE_CARTENTRY + "baitai_name=iphone&stockbike_ids=101,102,103&rt=&baitai=iphone",
                new EstimateRequest("101,102,103", 1).getUrl());
    }

    @Test
    public void oneBikeGoesToItsOwnEstimatePage() {
        assertEquals(AppConst.CGI_ESTIMATE_DISP + "baitai_name=iphone&id=101&rt=&baitai=iphone",
                new EstimateRequest("101", 1).getUrl());
        // split drops the trailing empty part, so "101," is one bike too.
        assertEquals(AppConst.CGI_ESTIMATE_DISP + "baitai_name=iphone&id=101,&rt=&baitai=iphone",
                new EstimateRequest("101,", 1).getUrl());
    }

    @Test
    public void aShopGoesToItsAfterSalesPageAndUnknownTypesGetNoPage() {
        assertEquals(AppConst.ESTIMATE_CLIENT_AFTER_SALES + "client_id=C1&baitai_name=iphone",
                new EstimateRequest("C1", 2).getUrl());
        assertNull(new EstimateRequest("C1", 3).getUrl());
    }
}
