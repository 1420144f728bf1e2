/*
 * Attaches ContentLargeViewHolder to a large-card layout. The constructor looks up twenty-three
 * views by id in the given root, checks each against its field's type and stores it straight into
 * the holder's field; unbind drops them again. The holder's rootView is not touched here;
 * ContentLargeViewHolder.bindView records it after binding finishes.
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

public class ContentLargeViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private ContentLargeViewHolder target;

  /**
   * Fields are assigned in declaration order, and the first missing id or mismatched type throws
   * IllegalStateException naming that field, with the earlier fields already set on the holder.
   */
  public ContentLargeViewHolder_ViewBinding(ContentLargeViewHolder target, View source) {
    this.target = target;

    target.mNewIds = Utils.findRequiredViewAsType(source, R.id.image_new, "field 'mNewIds'", ImageView.class);
    target.mMovie = Utils.findRequiredViewAsType(source, R.id.image_movie, "field 'mMovie'", ImageView.class);
    target.mShopping = Utils.findRequiredViewAsType(source, R.id.image_shopping, "field 'mShopping'", ImageView.class);
    target.mGooId = Utils.findRequiredViewAsType(source, R.id.image_gooid, "field 'mGooId'", ImageView.class);
    target.mMileageId = Utils.findRequiredViewAsType(source, R.id.text_mileage_id, "field 'mMileageId'", TextView.class);
    // The favorite, call and calendar buttons are checked against CustomImageButton, so the layout
    // must use that class for image_favorite, image_tel and image_btn_calendar.
    target.mFavorite = Utils.findRequiredViewAsType(source, R.id.image_favorite, "field 'mFavorite'", CustomImageButton.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTel = Utils.findRequiredViewAsType(source, R.id.image_tel, "field 'mTel'", CustomImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.mMaker = Utils.findRequiredViewAsType(source, R.id.text_maker, "field 'mMaker'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mPrice'", TextView.class);
    target.mPriceUnit = Utils.findRequiredViewAsType(source, R.id.text_unit, "field 'mPriceUnit'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.text_sno_amount, "field 'mAmount'", TextView.class);
    target.mModelYear = Utils.findRequiredViewAsType(source, R.id.text_model_year, "field 'mModelYear'", TextView.class);
    target.mVahicleInspection = Utils.findRequiredViewAsType(source, R.id.text_vahicle_inspection, "field 'mVahicleInspection'", TextView.class);
    target.mRegion = Utils.findRequiredViewAsType(source, R.id.text_region, "field 'mRegion'", TextView.class);
    // The warranty container must be a RelativeLayout, matching the return type of the holder's
    // getWarrantyLayout.
    target.mWarrantyContent = Utils.findRequiredViewAsType(source, R.id.relativeLayout_warranty_content, "field 'mWarrantyContent'", RelativeLayout.class);
    target.mWarrantyPrice = Utils.findRequiredViewAsType(source, R.id.text_warranty_price, "field 'mWarrantyPrice'", TextView.class);
    target.mIconWarranty = Utils.findRequiredViewAsType(source, R.id.image_icon_warranty, "field 'mIconWarranty'", ImageView.class);
    target.mBtnCalendar = Utils.findRequiredViewAsType(source, R.id.image_btn_calendar, "field 'mBtnCalendar'", CustomImageButton.class);
    target.mModelYearSNoN = Utils.findRequiredViewAsType(source, R.id.text_sno_unit, "field 'mModelYearSNoN'", TextView.class);
    target.mBannerAds = Utils.findRequiredViewAsType(source, R.id.image_banner_ads, "field 'mBannerAds'", ImageView.class);
    target.mSelectEstimate = Utils.findRequiredViewAsType(source, R.id.image_selectestimate, "field 'mSelectEstimate'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local before the field is cleared so its views can still be nulled
    // afterwards.
    ContentLargeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;

    // Every view field is set to null so the holder keeps no reference to the card's views; the
    // holder's getters that return these fields then give null until it is bound again.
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
    target.mWarrantyContent = null;
    target.mWarrantyPrice = null;
    target.mIconWarranty = null;
    target.mBtnCalendar = null;
    target.mModelYearSNoN = null;
    target.mBannerAds = null;
    target.mSelectEstimate = null;
  }
}
