/*
 * Renders the header row above a bike list: the count text, a favorites subtitle, a select-at-once
 * control, an optional banner from the application's list-top data, and a summary of the saved
 * search condition chosen by selectedIndex. The caller sets countText, selectedIndex, items and
 * listener through chainable setters, calls bindViews once to attach the views, then calls bind,
 * which reads those fields. Taps go back to the BikeListListener: the select-at-once tap passes at
 * most the first ten items, the banner passes its link and description, and the condition summary
 * reports a plain click.
 */
package jp.co.calvadex.GooBike.views.adapters.viewholders;

import org.apache.commons.lang3.StringUtils;

import app.search.SqueezeFormatter;

import app.search.CommonUtil;

import listener.BikeListListener;

import app.manager.PreferenceStore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.manager.GooBikeApplication;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;

import app.list.BikeListItem;

public class ContentHeaderViewHolder {

    @BindView(R.id.search_condition_context)
    View mSearchConditionContext;
    @BindView(R.id.search_condition_text)
    TextView mSearchConditionText;
    @BindView(R.id.text_count)
    TextView mCountText;
    @BindView(R.id.image_line)
    ImageView mLine;
    @BindView(R.id.text_like_title)
    TextView mFavoriteCount;
    @BindView(R.id.image_banner)
    ImageView mImageBanner;
    @BindView(R.id.select_items_at_once)
    View mSelectItemsAtOnce;
    @BindView(R.id.sticky_under_line)
    View mStickyUnderLine;

    /**
     * Resolved from resources when the views are bound, and placed between condition labels in the
     * summary text.
     */
    @BindString(R.string.content_header_separator)
    String mSperator;

    /**
     * Compared against the literal "0" to detect the empty case, so it must be non-null before
     * bind and a zero count must be written exactly as "0".
     */
    private String countText;
    /**
     * A position in the key order of the stored squeeze map, not a key; bind also compares it
     * directly to AppConst.INITIAL_SQUEEZE_NO_FAVORITE.
     */
    private int selectedIndex;
    private ArrayList<BikeListItem> items;
    private BikeListListener listener;

    public int getLayoutId() {
        return R.layout.content_header_item;
    }

    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    public void bind(int layoutPosition) {

        // The search-condition summary is refreshed before the count and visibilities are set.
        updateSearchCondition();

        mCountText.setText(countText);

        // お気に入り表示の場合は、小タイトルを表示
        mFavoriteCount.setVisibility(selectedIndex == AppConst.INITIAL_SQUEEZE_NO_FAVORITE ? View.VISIBLE : View.GONE);

        // お気に入りが0件の場合、一括問い合わせのテキストとバナーを非表示に
        mSelectItemsAtOnce.setVisibility(selectedIndex == AppConst.INITIAL_SQUEEZE_NO_FAVORITE && !countText.equals("0") ?
                View.VISIBLE : View.GONE);
        // The click handler is attached whenever the count is non-zero, and it calls the listener
        // without a null check, so a listener must be set before the control is tapped.
        if(!countText.equals("0")) {
            mImageBanner.setVisibility(View.VISIBLE);
            mSelectItemsAtOnce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    listener.onSelectItemsAtOnce(limitItems(items));
                }
            });
            // The banner ends up visible only when the count is non-zero and the application
            // instance has list-top data; the bitmap is set now, while the link and description
            // are read again from that data at click time.
            final GooBikeApplication application = GooBikeApplication.getInstance();
            if (application != null && application.getBikeListTopData() != null) {
                mImageBanner.setVisibility(View.VISIBLE);
                mImageBanner.setImageBitmap(application.getBikeListTopData().getImage());
                mImageBanner.setOnClickListener(view -> onBannerClicked(application, view));
            } else{
                mImageBanner.setVisibility(View.GONE);
            }
        } else{
            mImageBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Copies at most the first ten entries in their original order; a null list yields an empty
     * list, and with 25 items the loop still visits all 25 but stops adding after the tenth.
     */
    private List<BikeListItem> limitItems(ArrayList<BikeListItem> items){
        List<BikeListItem> newItems = new ArrayList<>();
        if(items == null){
            return newItems;
        }
        for(int i = 0; i < items.size(); i++) {
            // pick only first 10 favorites
            if(newItems.size() < 10) {
               newItems.add(items.get(i));
            }
        }
        return newItems;
    }

    private void onBannerClicked(GooBikeApplication application, android.view.View view) {
        if(listener != null) {
            listener.onBannerClick(
                    application.getBikeListTopData().getLink(),
                    application.getBikeListTopData().getDescription()
            );
        }
    }

    private void updateSearchCondition() {
        // A null map hides the summary; on this path and the null-squeeze path the sticky
        // underline keeps its previous visibility.
        TreeMap<Integer,Squeeze> squeezeMap = PreferenceStore.getInstance().getSqueezeMap();
        if(squeezeMap == null) {
            mSearchConditionContext.setVisibility(View.GONE);
            return;
        }

        // A TreeMap gives values and keys in ascending key order, so both lists line up and
        // selectedIndex picks the same entry from each; with keys 0, 4 and 9, selectedIndex 1
        // yields key 4 and its squeeze. An index at or past the map size makes get throw
        // IndexOutOfBoundsException.
        List<Squeeze> squeezes = new ArrayList<>(squeezeMap.values());
        List<Integer> index = new ArrayList<>(squeezeMap.keySet());
        Integer value = index.get(selectedIndex);
        Squeeze squeeze=squeezes.get(selectedIndex);
        if (squeeze==null) {
            mSearchConditionContext.setVisibility(View.GONE);
            return;
        }

        // Labels keep this fixed order, exhaust first and feature tags last, and each formatter
        // result is added only when CommonUtil.hasText accepts it.
        List<String> labels = new ArrayList<>();
        String exhaustText = SqueezeFormatter.exhaustText(squeeze);
        if(CommonUtil.hasText(exhaustText)) {
            labels.add(exhaustText);
        }
        String typeText = SqueezeFormatter.typeText(squeeze);
        if(CommonUtil.hasText(typeText)) {
            labels.add(typeText);
        }
        String makerText = SqueezeFormatter.makerText(squeeze);
        if(CommonUtil.hasText(makerText)) {
            labels.add(makerText);
        }
        String model = SqueezeFormatter.modelNamesText(squeeze);
        if(CommonUtil.hasText(model)) {
            labels.add(model);
        }
        String price = SqueezeFormatter.priceRangeText(squeeze);
        if(CommonUtil.hasText(price)) {
            labels.add(price);
        }
        String year = SqueezeFormatter.yearRangeText(squeeze);
        if(CommonUtil.hasText(year)) {
            labels.add(year);
        }
        String mileage = SqueezeFormatter.mileageRangeText(squeeze);
        if(CommonUtil.hasText(mileage)) {
            labels.add(mileage);
        }
        String location = SqueezeFormatter.prefectureText(squeeze);
        if(CommonUtil.hasText(location)) {
            labels.add(location);
        }
        String color = SqueezeFormatter.colorText(squeeze);
        if(CommonUtil.hasText(color)) {
            labels.add(color);
        }
        String shopName = SqueezeFormatter.shopName(squeeze);
        if(CommonUtil.hasText(shopName)) {
            labels.add(shopName);
        }
        String featureTag = SqueezeFormatter.featureTagsText(squeeze);
        if(CommonUtil.hasText(featureTag)) {
            labels.add(featureTag);
        }

        // The summary is hidden for position 0, for the entry keyed INITIAL_SQUEEZE_NO_HISTORY, or
        // when no label has text; otherwise labels A, B and C are shown as A, separator, B,
        // separator, C.
        if (selectedIndex==0 || value.equals(AppConst.INITIAL_SQUEEZE_NO_HISTORY) || labels.isEmpty()) {
            mSearchConditionContext.setVisibility(View.GONE);
            mStickyUnderLine.setVisibility(View.GONE);
        } else {
            mSearchConditionContext.setVisibility(View.VISIBLE);
            mStickyUnderLine.setVisibility(View.VISIBLE);
            mSearchConditionText.setText(StringUtils.join(labels, mSperator));
            mSearchConditionContext.setOnClickListener(view -> onSearchConditionClicked(view));
        }
    }

    private void onSearchConditionClicked(android.view.View view) {
        if (listener!=null) listener.onSearchConditionClick();
    }

    /**
     * All four setters only store the value and return this for chaining; nothing is redrawn until
     * bind runs.
     */
    public ContentHeaderViewHolder setCountText(String countText) {
        this.countText = countText;
        return this;
    }

    public ContentHeaderViewHolder setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }

    public ContentHeaderViewHolder setItems(ArrayList<BikeListItem> items) {
        this.items = items;
        return this;
    }

    public ContentHeaderViewHolder setListener(BikeListListener listener) {
        this.listener = listener;
        return this;
    }
}
