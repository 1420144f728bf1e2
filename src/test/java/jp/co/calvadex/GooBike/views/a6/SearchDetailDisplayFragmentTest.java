package jp.co.calvadex.GooBike.views.a6;

import static jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragmentTest.pagerOf;
import static jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragmentTest.row;
import static jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragmentTest.rows;
import static jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragmentTest.startWith;
import static jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragmentTest.tap;
import static jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragmentTest.word;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.manager.PreferenceStore;
import app.pager.HistoryPagerAdapter;
import jp.co.calvadex.GooBike.AppRun;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.EstimateRequest;
import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.views.fragments.CommonWebViewFragment;

/**
 * A bike's detail, opened from a row of the result list: its data and photos, the
 * favourite star and the history entry, both kept across a restart; its estimate page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class SearchDetailDisplayFragmentTest {

    @Rule
    public final AppRun run = new AppRun();

    /** The detail of the first bike of model 101 (B0001, the newest), opened from its row. */
    public static View openDetail(MainActivity main) throws InterruptedException {
        ViewPager pager = pagerOf(main);
        assertTrue(AppRun.waitFor(() -> rows(pager, AppConst.INITIAL_SQUEEZE_NO_ALL).getCount() == 3));
        tap(row(pager, AppConst.INITIAL_SQUEEZE_NO_ALL, 1));
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof SearchDetailDisplayFragment));
        return AppRun.current(main).getView();
    }

    @Test
    public void detailShowsDataAndPhotosAndKeepsStarAndHistoryAcrossARestart() throws Exception {
        ActivityController<MainActivity> first = startWith("goobike://menu/bikesearch?syasyu_id=101");
        View detail = openDetail(first.get());
        assertEquals("ホンダ CB400スーパーフォア ETC付 ワンオーナー", ((TextView) detail.findViewById(R.id.a6_detail_title)).getText().toString());
        assertEquals("62.8万円", ((TextView) detail.findViewById(R.id.a6_detail_hontai)).getText().toString());
        assertEquals("バイクショップ東京", ((TextView) detail.findViewById(R.id.a6_client_name)).getText().toString());
        assertEquals("〒160-0022\n東京都新宿区新宿1-1-1", ((TextView) detail.findViewById(R.id.a6_client_address)).getText().toString());
        // The PR text's marked prefix (HTML) in red bold, then its lines.
        assertEquals("ワンオーナー車  点検整備済みです。\nお気軽にお問い合わせください。",
                ((TextView) detail.findViewById(R.id.a6_kanren_pr)).getText().toString());
        ViewPager photos = detail.findViewById(R.id.pager);
        assertEquals(5, photos.getAdapter().getCount());
        // The arrow under the photos, a tap on its word, turns to the next one.
        View next = detail.findViewById(R.id.btnNext);
        assertEquals("次の写真", word(next));
        AppRun.touch(detail, next);
        assertEquals(1, photos.getCurrentItem());
        // Neither sold online nor by mail order: no specified-commercial-transactions block.
        assertEquals(View.GONE, detail.findViewById(R.id.tokusho_layout).getVisibility());
        // It has no reviews: neither their heading, their fields nor the button to read more of them show.
        assertFalse(detail.findViewById(R.id.a6_title_review).isShown());
        assertFalse(detail.findViewById(R.id.a6_clientreview_average_num).isShown());
        assertFalse(detail.findViewById(R.id.a6_button_review).isShown());
        // Nor has it an appraisal: none of the appraisal's fields show.
        assertFalse(detail.findViewById(R.id.a6_kantei_date).isShown());
        // Its warranty, web negotiation, catalog and spec tags show, each in its block; it is not
        // sold by mail order and has no condition sheet, so neither block's button shows.
        assertTrue(showsIn(detail, R.id.warranty_content, R.id.warranty_price));
        assertTrue(showsIn(detail, R.id.warranty_comment, R.id.warranty_explain));
        assertTrue(showsIn(detail, R.id.web_negotiation, R.id.web_negotiation_text_view));
        assertEquals("ビデオ通話で車両をご案内します。", text(detail, R.id.web_negotiation_text_view));
        assertTrue(showsIn(detail, R.id.a6_catalog_layout, R.id.a6_catalog_exhaust));
        assertEquals("400", text(detail, R.id.a6_catalog_exhaust));
        assertTrue(showsIn(detail, R.id.a6_option_gone_layout1, R.id.a6_option_fi));
        assertTrue(showsIn(detail, R.id.a6_option_gone_layout2, R.id.a6_option_etc));
        assertFalse(showsIn(detail, R.id.a6_detail_shopping_layout, R.id.goobike_shopping));
        assertFalse(showsIn(detail, R.id.a6_button_condition_area, R.id.a6_button_condition));
        assertTrue(PreferenceStore.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_HISTORY).getStockbikeId().contains("B0001"));

        // The footer's buttons, each tapped on its word.
        ImageView star = detail.findViewById(R.id.a6_button_favorite);
        assertEquals(R.drawable.a6_favorite_star_empty, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals("お気に入り", word(star));
        AppRun.touch(detail, star);
        assertEquals(R.drawable.a6_favorite_star_full, shadowOf(star.getDrawable()).getCreatedFromResId());

        // The in-page estimate button and the underlined year term carry their words.
        assertEquals("見積り依頼", text(detail, R.id.a6_tv_estimate_detail));
        assertEquals("年式", text(detail, R.id.a6_tv_kanrennen_title));
        // The footer's estimate opens the bike's own estimate page.
        ImageView estimate = detail.findViewById(R.id.a6_button_estimation);
        assertEquals("見積り依頼", word(estimate));
        // Its picture is dark enough for the white word to read over it.
        int picture = ((BitmapDrawable) estimate.getDrawable()).getBitmap().getPixel(8, 8);
        assertTrue(Color.red(picture) + Color.green(picture) + Color.blue(picture) < 3 * 128);
        AppRun.touch(detail, detail.findViewById(R.id.a6_button_estimation));
        assertTrue(AppRun.waitFor(() -> AppRun.current(first.get()) instanceof EstimationFragment));
        WebView page = AppRun.current(first.get()).getView().findViewById(R.id.webView);
        assertEquals(new EstimateRequest("B0001", 1).getUrl(), shadowOf(page).getLastLoadedUrl());

        first.pause().stop().destroy();
        ViewPager tabs = pagerOf(startWith("goobike://menu/bookmark").get());
        HistoryPagerAdapter pages = (HistoryPagerAdapter) tabs.getAdapter();
        int favourites = AppConst.INITIAL_SQUEEZE_NO_FAVORITE;
        assertTrue(AppRun.waitFor(() -> pages.getTotalCount(favourites) == 1));
        assertEquals(favourites, tabs.getCurrentItem());
        assertEquals("B0001", rows(tabs, favourites).getItem(1).getStockbikeId());
        int history = pages.getCount() - 1;
        assertEquals(1, pages.getTotalCount(history));
    }

    /** The activity a deep link (detail/<id>) started, once it shows the bike's detail. */
    private static MainActivity detailOf(String id) {
        MainActivity main = startWith("goobike://detail/" + id).get();
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof SearchDetailDisplayFragment));
        return main;
    }

    private static String text(View detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** Whether the field, which stands in the block, shows. */
    private static boolean showsIn(View detail, int block, int field) {
        View view = detail.findViewById(field);
        assertEquals(detail.findViewById(block), view.getParent());
        return view.isShown();
    }

    @Test
    public void itsInquiryButtonsCallTheShopOnceConfirmed() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = detailOf("B0001");
        View detail = AppRun.current(main).getView();
        for (int id : new int[] {R.id.request_photo, R.id.ask_transportation_costs, R.id.ask_option_feature,
                R.id.ask_condition_bike, R.id.ask_learn_more_this_bike, R.id.ask_contact_retailer}) {
            View ask = detail.findViewById(id);
            assertTrue(ask.isShown() && ask.getWidth() > 0 && ask.getHeight() > 0);
        }
        // The footer's call button asks first too, when its word is tapped.
        assertEquals("電話", word(detail.findViewById(R.id.a6_button_tel)));
        AppRun.touch(detail, detail.findViewById(R.id.a6_button_tel));
        AlertDialog footerCall = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(footerCall.isShowing());
        footerCall.dismiss();
        tap(detail.findViewById(R.id.ask_transportation_costs));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:03-0000-0001", call.getDataString());
    }

    @Test
    public void anAppraisedBikeShowsItsAppraisalWhoseTapExplainsIt() throws InterruptedException {
        MainActivity main = detailOf("B0006");
        View detail = AppRun.current(main).getView();
        View block = detail.findViewById(R.id.a6_kantei_layout);
        assertEquals("ヤマハ SR400 グーバイク鑑定付", text(detail, R.id.a6_detail_title));
        assertTrue(block.isShown());
        assertEquals(block, detail.findViewById(R.id.a6_kantei_date).getParent());
        assertEquals("2026-10-15", text(detail, R.id.a6_kantei_date));
        assertEquals("正常", text(detail, R.id.a6_kantei_safty));
        // The condition sheet's button shows; it has neither warranty nor web negotiation.
        assertTrue(showsIn(detail, R.id.a6_button_condition_area, R.id.a6_button_condition));
        assertFalse(showsIn(detail, R.id.warranty_content, R.id.warranty_price));
        assertFalse(showsIn(detail, R.id.warranty_comment, R.id.warranty_explain));
        assertFalse(showsIn(detail, R.id.web_negotiation, R.id.web_negotiation_text_view));
        // Its button opens the page that explains the appraisal.
        tap(detail.findViewById(R.id.about_kantei));
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof CommonWebViewFragment));
    }

    @Test
    public void aBikeWithoutAWebNegotiationFlagShowsItsDetailWithoutNegotiation() {
        // B0001's detail comes without the flag
        run.server.data().getAsJsonArray("bikes").get(0).getAsJsonObject().remove("web_negotiation_flg");
        View detail = AppRun.current(detailOf("B0001")).getView();
        assertTrue(AppRun.waitFor(() -> !text(detail, R.id.a6_detail_title).isEmpty()));
        assertEquals("ホンダ CB400スーパーフォア ETC付 ワンオーナー", text(detail, R.id.a6_detail_title));
        assertFalse(showsIn(detail, R.id.web_negotiation, R.id.web_negotiation_text_view));
    }

    @Test
    public void aBikeWithReviewsShowsThemUnderTheReviewHeading() {
        View detail = AppRun.current(detailOf("B0004")).getView();
        assertEquals("販売店レビュー", text(detail.findViewById(R.id.a6_title_review), R.id._titlename));
        View reviews = detail.findViewById(R.id.a6_clientreview_layout);
        // the heading shows first in the review section, above its figures
        View heading = detail.findViewById(R.id.a6_title_review);
        assertTrue(heading.isShown());
        assertEquals(heading, ((ViewGroup) reviews).getChildAt(0));
        View average = detail.findViewById(R.id.a6_clientreview_average_num);
        assertTrue(average.isShown());
        assertEquals(reviews, average.getParent());
        // The shop's average and number of reviews, then the latest review.
        assertEquals("4.1", text(detail, R.id.a6_clientreview_average_num));
        assertEquals("30", text(detail, R.id.a6_clientreview_postnum));
        assertEquals("カブ好き", text(detail, R.id.a6_clientreview_username));
        assertEquals("問い合わせへの返事が早く、納車もスムーズでした。", text(detail, R.id.a6_clientreview_user_comment));
        assertEquals("ありがとうございます。またのご来店をお待ちしております。", text(detail, R.id.a6_clientreview_client_comment));
    }
}
