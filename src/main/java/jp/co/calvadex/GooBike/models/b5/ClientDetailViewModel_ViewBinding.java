/*
 * Connects ClientDetailViewModel to its inflated layout. The constructor looks up each required
 * view under the source view, casts it to the declared widget type and stores it straight into the
 * target's fields. It then reads a fixed set of string resources through the source view's Context
 * into further target fields. unbind() may run once after construction: it drops the held target
 * and nulls every view field it assigned, while the string fields keep their values. Because the
 * fields are written directly from this package, the target's bound fields cannot be private.
 */
package jp.co.calvadex.GooBike.models.b5;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.view.CustomImageButton;
import jp.co.calvadex.GooBike.views.view.CustomObservableScrollView;
import jp.co.calvadex.GooBike.views.view.CustomViewPager;

import butterknife.internal.Utils;

/**
 * Implements Unbinder so the owner can keep this object and release the view references when the
 * layout goes away; one instance serves exactly one target.
 */
public class ClientDetailViewModel_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(), and null afterwards; that null is how a
   * repeated unbind() is detected.
   */
  private ClientDetailViewModel target;

  /**
   * Binding happens in the constructor, so source must already contain the whole layout.
   * findRequiredViewAsType throws IllegalStateException when an id is missing or the view is not
   * of the requested class, and the quoted field description appears in that message. Fields
   * assigned before such a failure stay set on the target.
   */
  public ClientDetailViewModel_ViewBinding(ClientDetailViewModel target, View source) {
    this.target = target;

    // Every lookup searches the descendants of the same source view, so ids inside included
    // layouts are found as long as they sit somewhere under source.
    target.mMainScroller = Utils.findRequiredViewAsType(source, R.id.b5_main_scroller, "field 'mMainScroller'", CustomObservableScrollView.class);
    target.mSliderViewPager = Utils.findRequiredViewAsType(source, R.id.slider_viewPager, "field 'mSliderViewPager'", CustomViewPager.class);
    target.mImageNone = Utils.findRequiredViewAsType(source, R.id.b5_image_none, "field 'mImageNone'", ImageView.class);
    target.mViewMessage = Utils.findRequiredViewAsType(source, R.id.b5_view_message, "field 'mViewMessage'", TextView.class);
    target.mClientNm = Utils.findRequiredViewAsType(source, R.id.b5_client_nm, "field 'mClientNm'", TextView.class);
    target.mShopImg = Utils.findRequiredViewAsType(source, R.id.b5_shop_img, "field 'mShopImg'", ImageView.class);
    target.mJbaClientFlag = Utils.findRequiredViewAsType(source, R.id.b5_jba_client_flag, "field 'mJbaClientFlag'", ImageView.class);
    // Unlike its neighbours, this field has no m prefix and is named exactly like its id, so both
    // the field in the target class and the layout id must be kept in step with this line.
    target.b5_view_certified_factory = Utils.findRequiredViewAsType(source, R.id.b5_view_certified_factory, "field 'b5_view_certified_factory'", LinearLayout.class);
    target.mZip = Utils.findRequiredViewAsType(source, R.id.b5_zip, "field 'mZip'", TextView.class);
    target.mAddress1 = Utils.findRequiredViewAsType(source, R.id.b5_address1, "field 'mAddress1'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.b5_phone, "field 'mPhone'", TextView.class);
    target.mFax1 = Utils.findRequiredViewAsType(source, R.id.b5_fax1, "field 'mFax1'", TextView.class);
    target.mShopBHours = Utils.findRequiredViewAsType(source, R.id.b5_shop_b_hours, "field 'mShopBHours'", TextView.class);
    target.mShopRegHoliday = Utils.findRequiredViewAsType(source, R.id.b5_shop_reg_holiday, "field 'mShopRegHoliday'", TextView.class);
    // The average-rating row is five separate ImageViews, star1 to star5, bound one by one rather
    // than as a collection, so any per-star change has to touch each of the five fields.
    target.mAvgStar1 = Utils.findRequiredViewAsType(source, R.id.b5_avg_star1, "field 'mAvgStar1'", ImageView.class);
    target.mAvgStar2 = Utils.findRequiredViewAsType(source, R.id.b5_avg_star2, "field 'mAvgStar2'", ImageView.class);
    target.mAvgStar3 = Utils.findRequiredViewAsType(source, R.id.b5_avg_star3, "field 'mAvgStar3'", ImageView.class);
    target.mAvgStar4 = Utils.findRequiredViewAsType(source, R.id.b5_avg_star4, "field 'mAvgStar4'", ImageView.class);
    target.mAvgStar5 = Utils.findRequiredViewAsType(source, R.id.b5_avg_star5, "field 'mAvgStar5'", ImageView.class);
    target.mAveragePoint = Utils.findRequiredViewAsType(source, R.id.b5_average_point, "field 'mAveragePoint'", TextView.class);
    target.mReviewCount = Utils.findRequiredViewAsType(source, R.id.b5_review_count, "field 'mReviewCount'", TextView.class);
    target.mStockCount = Utils.findRequiredViewAsType(source, R.id.b5_stock_count, "field 'mStockCount'", TextView.class);
    target.mAppraisalCount = Utils.findRequiredViewAsType(source, R.id.b5_appraisal_count, "field 'mAppraisalCount'", TextView.class);
    // mBtnHomepage uses the app's CustomImageButton type. mBtnViewStock is a LinearLayout bound to
    // b5_view_stock, an id without btn in it, so trace it in the layout by its id rather than by
    // its field name.
    target.mBtnHomepage = Utils.findRequiredViewAsType(source, R.id.b5_btn_homepage, "field 'mBtnHomepage'", CustomImageButton.class);
    target.mBtnViewStock = Utils.findRequiredViewAsType(source, R.id.b5_view_stock, "field 'mBtnViewStock'", LinearLayout.class);
    // Each section is a pair of a header LinearLayout and a body LinearLayout (feature, message,
    // payment, cancel, company). The pairs are not always bound in the same order, which is
    // harmless because every lookup is independent of the others.
    target.mSectionFeature = Utils.findRequiredViewAsType(source, R.id.b5_section_feature, "field 'mSectionFeature'", LinearLayout.class);
    target.mHeaderSectionFeature = Utils.findRequiredViewAsType(source, R.id.b5_header_section_feature, "field 'mHeaderSectionFeature'", LinearLayout.class);
    target.mCampaignImg = Utils.findRequiredViewAsType(source, R.id.b5_campaign_img, "field 'mCampaignImg'", ImageView.class);
    target.mMainTitle = Utils.findRequiredViewAsType(source, R.id.b5_main_title, "field 'mMainTitle'", TextView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.b5_text, "field 'mText'", TextView.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.b5_info, "field 'mInfo'", TextView.class);
    target.mHeaderClientReview = Utils.findRequiredViewAsType(source, R.id.b5_header_client_review, "field 'mHeaderClientReview'", LinearLayout.class);
    target.mReviewClientNm = Utils.findRequiredViewAsType(source, R.id.b5_review_client_nm, "field 'mReviewClientNm'", TextView.class);
    // The review block has its own five-star row with separate ids, b5_review_avg_star1 to 5,
    // distinct from the star row bound above.
    target.mReviewAvgStar1 = Utils.findRequiredViewAsType(source, R.id.b5_review_avg_star1, "field 'mReviewAvgStar1'", ImageView.class);
    target.mReviewAvgStar2 = Utils.findRequiredViewAsType(source, R.id.b5_review_avg_star2, "field 'mReviewAvgStar2'", ImageView.class);
    target.mReviewAvgStar3 = Utils.findRequiredViewAsType(source, R.id.b5_review_avg_star3, "field 'mReviewAvgStar3'", ImageView.class);
    target.mReviewAvgStar4 = Utils.findRequiredViewAsType(source, R.id.b5_review_avg_star4, "field 'mReviewAvgStar4'", ImageView.class);
    target.mReviewAvgStar5 = Utils.findRequiredViewAsType(source, R.id.b5_review_avg_star5, "field 'mReviewAvgStar5'", ImageView.class);
    // mReviewAveragePoint is bound to b5_review_avg_point, whose spelling differs from the field
    // name; each of the four point fields after it has its own TextView id.
    target.mReviewAveragePoint = Utils.findRequiredViewAsType(source, R.id.b5_review_avg_point, "field 'mReviewAveragePoint'", TextView.class);
    target.mReviewInquiryPoint = Utils.findRequiredViewAsType(source, R.id.b5_review_inquiry_point, "field 'mReviewInquiryPoint'", TextView.class);
    target.mReviewExplainPoint = Utils.findRequiredViewAsType(source, R.id.b5_review_explain_point, "field 'mReviewExplainPoint'", TextView.class);
    target.mReviewPushPoint = Utils.findRequiredViewAsType(source, R.id.b5_review_push_point, "field 'mReviewPushPoint'", TextView.class);
    target.mReviewReceivePoint = Utils.findRequiredViewAsType(source, R.id.b5_review_receive_point, "field 'mReviewReceivePoint'", TextView.class);
    target.mViewReviewDetail = Utils.findRequiredViewAsType(source, R.id.b5_view_review_detail, "field 'mViewReviewDetail'", LinearLayout.class);
    target.mSectionMessage = Utils.findRequiredViewAsType(source, R.id.b5_section_message, "field 'mSectionMessage'", LinearLayout.class);
    target.mHeaderSectionMessage = Utils.findRequiredViewAsType(source, R.id.b5_header_section_message, "field 'mHeaderSectionMessage'", LinearLayout.class);
    target.mMessageList = Utils.findRequiredViewAsType(source, R.id.b5_message_list, "field 'mMessageList'", LinearLayout.class);
    target.mHeaderSectionPayment = Utils.findRequiredViewAsType(source, R.id.b5_header_section_payment, "field 'mHeaderSectionPayment'", LinearLayout.class);
    target.mSectionPayment = Utils.findRequiredViewAsType(source, R.id.b5_section_payment, "field 'mSectionPayment'", LinearLayout.class);
    target.mPayment = Utils.findRequiredViewAsType(source, R.id.b5_payment, "field 'mPayment'", TextView.class);
    target.mHeaderSectionCancel = Utils.findRequiredViewAsType(source, R.id.b5_header_section_cancel, "field 'mHeaderSectionCancel'", LinearLayout.class);
    target.mSectionCancel = Utils.findRequiredViewAsType(source, R.id.b5_section_cancel, "field 'mSectionCancel'", LinearLayout.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.b5_cancel, "field 'mCancel'", TextView.class);
    target.mSectionCompany = Utils.findRequiredViewAsType(source, R.id.b5_section_company, "field 'mSectionCompany'", LinearLayout.class);
    target.mHeaderSectionCompany = Utils.findRequiredViewAsType(source, R.id.b5_header_section_company, "field 'mHeaderSectionCompany'", LinearLayout.class);
    target.mCompanyInfoList = Utils.findRequiredViewAsType(source, R.id.b5_company_info_list, "field 'mCompanyInfoList'", LinearLayout.class);
    target.mViewSpecifiedCommercialTransaction = Utils.findRequiredViewAsType(source, R.id.b5_view_specified_commercial_transaction, "field 'mViewSpecifiedCommercialTransaction'", LinearLayout.class);
    target.mFooterView = Utils.findRequiredViewAsType(source, R.id.b5_footer_view, "field 'mFooterView'", LinearLayout.class);
    // mWebNegotiationTextView comes from b5_text_noweb. The two footer buttons use ids without the
    // b5_ prefix (map_button, call_button), so they must not also occur elsewhere under source, or
    // the first match found is the one bound.
    target.mWebNegotiationTextView = Utils.findRequiredViewAsType(source, R.id.b5_text_noweb, "field 'mWebNegotiationTextView'", TextView.class);
    target.mFooterMapButton = Utils.findRequiredViewAsType(source, R.id.map_button, "field 'mFooterMapButton'", ImageView.class);
    target.mFooterCallButton = Utils.findRequiredViewAsType(source, R.id.call_button, "field 'mFooterCallButton'", ImageView.class);

    // Strings are resolved through the source view's Context, so they follow that context's
    // configuration, such as locale, at bind time and are not refreshed unless a new binding is
    // created.
    Context context = source.getContext();
    Resources res = context.getResources();

    // Section titles, labels and company-info captions are copied once into plain String fields,
    // so they are available on the target without a later Resources lookup.
    target.mSectionFeatureTxt = res.getString(R.string.b5_section_feature_txt);
    target.mSectionReviewTxt = res.getString(R.string.b5_section_review_txt);
    target.mReviewLabel = res.getString(R.string.b5_review_label);
    target.mSectionMessageTxt = res.getString(R.string.b5_section_message_txt);
    target.mSectionPaymentTxt = res.getString(R.string.b5_section_payment_txt);
    target.mSectionCancelTxt = res.getString(R.string.b5_section_cancel_txt);
    target.mZipLabel = res.getString(R.string.b5_zip_label);
    target.mTelLabel = res.getString(R.string.b5_tel_label);
    target.mFaxLabel = res.getString(R.string.b5_fax_label);
    target.mPersonsLabel = res.getString(R.string.b5_persons_label);
    target.mSectionCompanyTxt = res.getString(R.string.b5_section_company_txt);
    target.mCompanyInfoCorpName = res.getString(R.string.b5_company_info_corp_name);
    target.mCompanyInfoAddress = res.getString(R.string.b5_company_info_address);
    target.mCompanyInfoDaihyousya = res.getString(R.string.b5_company_info_daihyousya);
    target.mCompanyInfoFoundation = res.getString(R.string.b5_company_info_foundation);
    target.mCompanyInfoJobContents = res.getString(R.string.b5_company_info_job_contents);
    target.mCompanyInfoEmployee = res.getString(R.string.b5_company_info_employee);
    // The resource is named b5_company_info_kobustsukyoka_num, spelled differently from the field;
    // match on the resource name when editing the strings file.
    target.mCompanyInfoKobutsukyokaNum = res.getString(R.string.b5_company_info_kobustsukyoka_num);
    target.mCompanyInfoShikakusyoyusya = res.getString(R.string.b5_company_info_shikaku_shoyusya);
    target.mCompanyInfoOrgMember = res.getString(R.string.b5_company_info_org_member);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target is cleared before any field is touched, so a
    // second call hits the null check instead of nulling the fields again.
    ClientDetailViewModel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field set in the constructor is reset to null so the target no longer holds the
    // view tree; the String fields read from resources are left as they are.
    target.mMainScroller = null;
    target.mSliderViewPager = null;
    target.mImageNone = null;
    target.mViewMessage = null;
    target.mClientNm = null;
    target.mShopImg = null;
    target.mJbaClientFlag = null;
    target.b5_view_certified_factory = null;
    target.mZip = null;
    target.mAddress1 = null;
    target.mPhone = null;
    target.mFax1 = null;
    target.mShopBHours = null;
    target.mShopRegHoliday = null;
    target.mAvgStar1 = null;
    target.mAvgStar2 = null;
    target.mAvgStar3 = null;
    target.mAvgStar4 = null;
    target.mAvgStar5 = null;
    target.mAveragePoint = null;
    target.mReviewCount = null;
    target.mStockCount = null;
    target.mAppraisalCount = null;
    target.mBtnHomepage = null;
    target.mBtnViewStock = null;
    target.mSectionFeature = null;
    target.mHeaderSectionFeature = null;
    target.mCampaignImg = null;
    target.mMainTitle = null;
    target.mText = null;
    target.mInfo = null;
    target.mHeaderClientReview = null;
    target.mReviewClientNm = null;
    target.mReviewAvgStar1 = null;
    target.mReviewAvgStar2 = null;
    target.mReviewAvgStar3 = null;
    target.mReviewAvgStar4 = null;
    target.mReviewAvgStar5 = null;
    target.mReviewAveragePoint = null;
    target.mReviewInquiryPoint = null;
    target.mReviewExplainPoint = null;
    target.mReviewPushPoint = null;
    target.mReviewReceivePoint = null;
    target.mViewReviewDetail = null;
    target.mSectionMessage = null;
    target.mHeaderSectionMessage = null;
    target.mMessageList = null;
    target.mHeaderSectionPayment = null;
    target.mSectionPayment = null;
    target.mPayment = null;
    target.mHeaderSectionCancel = null;
    target.mSectionCancel = null;
    target.mCancel = null;
    target.mSectionCompany = null;
    target.mHeaderSectionCompany = null;
    target.mCompanyInfoList = null;
    target.mViewSpecifiedCommercialTransaction = null;
    target.mFooterView = null;
    target.mWebNegotiationTextView = null;
    target.mFooterMapButton = null;
    target.mFooterCallButton = null;
  }
}
