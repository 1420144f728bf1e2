/*
 * Supplies the large-card layout to AbstractBikeItemViewHolder: bindView attaches every bound view
 * and keeps the root, and the overridden getters then hand the base class one view, drawable or
 * animator per role. The view-role mapping matches the list-row holder except that the mileage and
 * purchase-price roles return null here; the layout, drawables and display mode differ too. Every
 * view getter returns null until bindView has run.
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
 * Large-card variant of AbstractBikeItemViewHolder. Each getter decides which bound view fills a role
 * for the base class. Field names do not follow those roles, so check the getter before editing a
 * field.
 */
public class ContentLargeViewHolder extends AbstractBikeItemViewHolder {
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
    @BindView(R.id.image_selectestimate)
    ImageView mSelectEstimate;

    /**
     * Set by bindView to the inflated root and handed out as the detail view; null before that.
     */
    private View rootView;

    public int getLayoutId() {
        return R.layout.content_large_item;
    }

    @Override
    protected int getDisplayMode() {
        // The large card returns 2 where the list-row holder returns 1.
        return 2;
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
        return R.drawable.content_large_fav_on;
    }

    @Override
    protected int getUnfavoriteIconRes() {
        return R.drawable.content_large_fav_off;
    }

    @Override
    protected int getDefaultIconRes() {
        return R.drawable.content_large_default;
    }

    @Override
    protected View getInfoView() {
        // The info role is the image_gooid ImageView, returned as a plain View.
        return mGooId;
    }

    @Override
    protected TextView getModelYearView() {
        // The model-year role gets text_vahicle_inspection, not text_model_year; text_model_year
        // fills the price role below.
        return mVahicleInspection;
    }

    @Override
    protected TextView getMileageView() {
        // No view fills the mileage role on the large card, so the base class receives null here.
        return null;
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
        // The warranty-icon and new-icon roles take image_new and image_movie respectively, so
        // each id sits under a differently named role.
        return mNewIds;
    }

    @Override
    protected View getNewIconView() {
        return mMovie;
    }

    @Override
    protected TextView getPriceView() {
        // Price and price unit come from text_model_year and text_sno_unit, while text_price fills
        // the status role and text_unit the ask-label role.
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
    protected ImageView getImageView() {
        // The image role is the banner-ad view, and getCheckButtonView hands out the
        // estimate-selection image.
        return mBannerAds;
    }

    @Override
    protected ImageView getCheckButtonView() {
        return mSelectEstimate;
    }

    @Override
    protected View getDetailView() {
        return rootView;
    }

    @Override
    protected View getPurchasePriceLayout() {
        // The large card gives no purchase-price layout and returns null; the list row returns its
        // left spacer here.
        return null;
    }

    @Override
    protected ObjectAnimator createFavoriteAnimator(View view) {
        // Flips the view about its vertical axis from 180 to 360 degrees, a half turn that ends
        // facing the same way as at 0.
        return ObjectAnimator.ofFloat(view, "rotationY", 180f, 360f);
    }

    public void bindView(View view) {
        ButterKnife.bind(this, view);
        rootView = view;
    }
}
