/*
 * Connects a ContentListViewHolder to the views of one inflated row: the constructor looks up each
 * view by resource id in source and stores it in the matching holder field, and unbind sets those
 * same fields back to null. Utils.findRequiredViewAsType and findRequiredView throw when an id is
 * missing or the view has another type, naming the field in the message, so the row layout has to
 * contain every id listed. AbstractBikeItemViewHolder.bindPurchasePrice reads mPurchasePrice and
 * mPurchasePriceButton from these fields.
 */
package jp.co.calvadex.GooBike.views.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.view.CustomImageButton;

import butterknife.internal.Utils;

/**
 * ContentListViewHolderのビューバインディング
 */
public class ContentListViewHolder_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the holder's fields; null once unbind has run.
   */
  private ContentListViewHolder target;

  public ContentListViewHolder_ViewBinding(ContentListViewHolder target, View source) {
    this.target = target;

    // Each lookup checks that the id is present and casts to the field's type; field names are
    // kept as the holder declares them.
    target.mNewIds = Utils.findRequiredViewAsType(source, R.id.new_icon, "field 'mNewIds'", ImageView.class);
    target.mMovie = Utils.findRequiredViewAsType(source, R.id.info_icon, "field 'mMovie'", ImageView.class);
    target.mShopping = Utils.findRequiredViewAsType(source, R.id.warranty_icon, "field 'mShopping'", ImageView.class);
    target.mGooId = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'mGooId'", ImageView.class);
    target.mMileageId = Utils.findRequiredViewAsType(source, R.id.txt_mileage, "field 'mMileageId'", TextView.class);
    target.mFavorite = Utils.findRequiredViewAsType(source, R.id.btn_favorite, "field 'mFavorite'", CustomImageButton.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'mImage'", ImageView.class);
    target.mTel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'mTel'", CustomImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'mTitle'", TextView.class);
    target.mMaker = Utils.findRequiredViewAsType(source, R.id.txt_maker, "field 'mMaker'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'mPrice'", TextView.class);
    target.mPriceUnit = Utils.findRequiredViewAsType(source, R.id.txt_price_unit, "field 'mPriceUnit'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'mAmount'", TextView.class);
    target.mModelYear = Utils.findRequiredViewAsType(source, R.id.txt_modelYear, "field 'mModelYear'", TextView.class);
    target.mVahicleInspection = Utils.findRequiredViewAsType(source, R.id.txt_vehicleInspection, "field 'mVahicleInspection'", TextView.class);
    target.mRegion = Utils.findRequiredViewAsType(source, R.id.txt_region, "field 'mRegion'", TextView.class);
    target.mWebNegotiation = Utils.findRequiredViewAsType(source, R.id.web_nego, "field 'mWebNegotiation'", TextView.class);
    target.mWarrantyPrice = Utils.findRequiredViewAsType(source, R.id.txt_warranty_price, "field 'mWarrantyPrice'", TextView.class);
    target.mWarrantyContent = Utils.findRequiredViewAsType(source, R.id.content_warranty, "field 'mWarrantyContent'", RelativeLayout.class);
    target.mIconWarranty = Utils.findRequiredViewAsType(source, R.id.icon_warranty, "field 'mIconWarranty'", ImageView.class);
    target.mBtnCalendar = Utils.findRequiredViewAsType(source, R.id.btn_calendar, "field 'mBtnCalendar'", CustomImageButton.class);
    // These two spacer fields are looked up as plain View, with no cast.
    target.mViewSpace = Utils.findRequiredView(source, R.id.view_space, "field 'mViewSpace'");
    target.mViewSpaceLeft = Utils.findRequiredView(source, R.id.view_space_left, "field 'mViewSpaceLeft'");
    target.mModelYearSNoN = Utils.findRequiredViewAsType(source, R.id.txt_modelYear_can_not_new, "field 'mModelYearSNoN'", TextView.class);
    target.mBannerAds = Utils.findRequiredViewAsType(source, R.id.banner_ads, "field 'mBannerAds'", ImageView.class);
    // mPurchasePrice is a plain View and the button a CustomImageButton; bindPurchasePrice shows
    // both when they are non-null.
    target.mPurchasePrice = Utils.findRequiredView(source, R.id.purchase_price, "field 'mPurchasePrice'");
    target.mPurchasePriceButton = Utils.findRequiredViewAsType(source, R.id.purchase_price_button, "field 'mPurchasePriceButton'", CustomImageButton.class);
    target.mSelectEstimate = Utils.findRequiredViewAsType(source, R.id.btn_select_estimate, "field 'mSelectEstimate'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContentListViewHolder target = this.target;
    // A second unbind throws; target is nulled before the fields so a later call reaches this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views; after this
    // bindPurchasePrice finds null and skips its step.
    target.mNewIds = null;
    target.mMovie = null;
    target.mShopping = null;
    target.mGooId = null;
    target.mMileageId = null;
    target.mFavorite = null;
    target.mImage = null;
    target.mTel = null;
    target.mTitle = null;
    target.mMaker = null;
    target.mPrice = null;
    target.mPriceUnit = null;
    target.mAmount = null;
    target.mModelYear = null;
    target.mVahicleInspection = null;
    target.mRegion = null;
    target.mWebNegotiation = null;
    target.mWarrantyPrice = null;
    target.mWarrantyContent = null;
    target.mIconWarranty = null;
    target.mBtnCalendar = null;
    target.mViewSpace = null;
    target.mViewSpaceLeft = null;
    target.mModelYearSNoN = null;
    target.mBannerAds = null;
    target.mPurchasePrice = null;
    target.mPurchasePriceButton = null;
    target.mSelectEstimate = null;
  }
}
