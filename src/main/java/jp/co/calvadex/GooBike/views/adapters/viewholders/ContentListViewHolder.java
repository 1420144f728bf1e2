/*
 * Supplies the list-row layout to AbstractBikeItemViewHolder in the same way as the large card:
 * bindView binds the views and stores the root, then each override hands the base class the view,
 * drawable or animator for a role. Unlike the large card it returns display mode 1, its own
 * content_list_ drawables, the web-negotiation text as the mileage view and the left spacer as the
 * purchase-price layout. Every view getter returns null until bindView has run.
 */
package jp.co.calvadex.GooBike.views.adapters.viewholders;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.view.CustomImageButton;

/**
 * List-row variant of AbstractBikeItemViewHolder. It uses the same ids as the large card plus spacers,
 * a web-negotiation text and purchase-price views. The getters, not the field names, decide which
 * view fills each role.
 */
public class ContentListViewHolder extends AbstractBikeItemViewHolder {

    @BindView(R.id.image_new)
    ImageView mNewIds;
    @BindView(R.id.image_movie)
    ImageView mMovie;
    @BindView(R.id.image_shopping)
    ImageView mShopping;
    @BindView(R.id.image_gooid)
    ImageView mGooId;
    @BindView(R.id.text_mileage_id)
    TextView mMileageId;
    @BindView(R.id.image_favorite)
    CustomImageButton mFavorite;
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.image_tel)
    CustomImageButton mTel;
    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.text_maker)
    TextView mMaker;
    @BindView(R.id.text_price)
    TextView mPrice;
    @BindView(R.id.text_unit)
    TextView mPriceUnit;
    @BindView(R.id.text_sno_amount)
    TextView mAmount;
    @BindView(R.id.text_model_year)
    TextView mModelYear;
    @BindView(R.id.text_vahicle_inspection)
    TextView mVahicleInspection;
    @BindView(R.id.text_region)
    TextView mRegion;
    @BindView(R.id.relativeLayout_warranty_content)
    RelativeLayout mWarrantyContent;
    @BindView(R.id.text_warranty_price)
    TextView mWarrantyPrice;
    @BindView(R.id.image_icon_warranty)
    ImageView mIconWarranty;
    @BindView(R.id.image_btn_calendar)
    CustomImageButton mBtnCalendar;
    @BindView(R.id.text_sno_unit)
    TextView mModelYearSNoN;
    @BindView(R.id.image_banner_ads)
    ImageView mBannerAds;
    /**
     * The view_empty spacer; its left counterpart view_empty_left is the one given out as the
     * purchase-price layout.
     */
    @BindView(R.id.view_empty)
    View mViewSpace;
    @BindView(R.id.view_empty_left)
    View mViewSpaceLeft;
    @BindView(R.id.text_web_negotiation)
    TextView mWebNegotiation;
    @BindView(R.id.image_selectestimate)
    ImageView mSelectEstimate;
    @BindView(R.id.button_purchase_price)
    CustomImageButton mPurchasePriceButton;
    @BindView(R.id.view_purchase_price)
    View mPurchasePrice;

    /**
     * Package-private here, unlike the large card's private field; set by bindView and null before
     * it.
     */
    View rootView;

    public int getLayoutId() {
        return R.layout.content_list_item;
    }

    @Override
    protected int getDisplayMode() {
        // List rows report 1; the large card reports 2.
        return 1;
    }

    @Override
    protected ImageView getThumbnailView() {
        return mImage;
    }

    @Override
    protected CustomImageButton getFavoriteButton() {
        return mFavorite;
    }

    @Override
    protected int getFavoriteIconRes() {
        return R.drawable.content_list_fav_on;
    }

    @Override
    protected int getUnfavoriteIconRes() {
        return R.drawable.content_list_fav_off;
    }

    @Override
    protected int getDefaultIconRes() {
        return R.drawable.content_list_default;
    }

    @Override
    protected View getInfoView() {
        // The info role is the image_gooid ImageView, returned as a plain View.
        return mGooId;
    }

    @Override
    protected TextView getModelYearView() {
        // The model-year role gets text_vahicle_inspection, while text_model_year fills the price
        // role below.
        return mVahicleInspection;
    }

    @Override
    protected TextView getMileageView() {
        // The mileage role is filled by text_web_negotiation, a role the large card leaves null.
        return mWebNegotiation;
    }

    @Override
    protected TextView getRegionView() {
        return mRegion;
    }

    @Override
    protected TextView getDescriptionView() {
        // The description role is filled by text_mileage_id.
        return mMileageId;
    }

    @Override
    protected TextView getAmountView() {
        return mAmount;
    }

    @Override
    protected CustomImageButton getCallButton() {
        return mTel;
    }

    @Override
    protected CustomImageButton getContactButton() {
        return mBtnCalendar;
    }

    @Override
    protected RelativeLayout getWarrantyLayout() {
        return mWarrantyContent;
    }

    @Override
    protected TextView getWarrantyPriceView() {
        return mWarrantyPrice;
    }

    @Override
    protected ImageView getWarrantyIconView() {
        // The warranty-icon and new-icon roles take image_new and image_movie respectively, as on
        // the large card.
        return mNewIds;
    }

    @Override
    protected View getNewIconView() {
        return mMovie;
    }

    @Override
    protected TextView getPriceView() {
        // Price and price unit come from text_model_year and text_sno_unit; text_price fills the
        // status role and text_unit the ask-label role.
        return mModelYear;
    }

    @Override
    protected TextView getPriceUnitView() {
        return mModelYearSNoN;
    }

    @Override
    protected TextView getAskView() {
        return mMaker;
    }

    @Override
    protected TextView getAskLabelView() {
        return mPriceUnit;
    }

    @Override
    protected TextView getMakerView() {
        // The maker role is shown in text_title and the ask role in text_maker.
        return mTitle;
    }

    @Override
    protected TextView getStatusView() {
        return mPrice;
    }

    @Override
    protected View getBadgeView() {
        return mIconWarranty;
    }

    @Override
    protected View getDetailView() {
        // Returns the whole row root, so the detail role covers the entire item; null until
        // bindView.
        return rootView;
    }

    @Override
    protected ImageView getImageView() {
        return mBannerAds;
    }

    @Override
    protected View getPurchasePriceLayout() {
        // The left spacer view_empty_left fills the purchase-price role here, where the large card
        // returns null.
        return mViewSpaceLeft;
    }

    @Override
    protected ImageView getCheckButtonView() {
        return mSelectEstimate;
    }

    @Override
    protected ObjectAnimator createFavoriteAnimator(View view) {
        // The same half-turn flip as the large card, 180 to 360 degrees about the Y axis.
        return ObjectAnimator.ofFloat(view, "rotationY", 180f, 360f);
    }

    /**
     * rootView is assigned only after ButterKnife.bind returns, so if a required id is missing the
     * exception leaves rootView as it was from any earlier binding.
     */
    public void bindView(View view) {
        ButterKnife.bind(this, view);
        this.rootView = view;

    }
}
