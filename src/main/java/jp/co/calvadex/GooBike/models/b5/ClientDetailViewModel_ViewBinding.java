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

import app.util.ViewFinder;

/**
 * Binds the views and string resources that ClientDetailViewModel reads, all from one inflated
 * detail layout; every field is assigned once, in the constructor.
 */
public class ClientDetailViewModel_ViewBinding implements Unbinder {
  private ClientDetailViewModel target;

  /**
   * source must be the root that holds every b5 id below, plus map_button and call_button. Each
   * lookup casts to the class passed, so the layout element must be that class or a subclass.
   */
  public ClientDetailViewModel_ViewBinding(ClientDetailViewModel target, View source) {
    this.target = target;

    // The scroller and the slider are custom classes, so the layout must declare these exact
    // classes rather than the platform scroll view or pager.
    target.mMainScroller = ViewFinder.findRequiredViewAsType(source, R.id.b5_main_scroller, "field 'mMainScroller'", CustomObservableScrollView.class);
    target.mSliderViewPager = ViewFinder.findRequiredViewAsType(source, R.id.b5_view_slider, "field 'mSliderViewPager'", CustomViewPager.class);
    target.mImageNone = ViewFinder.findRequiredViewAsType(source, R.id.b5_image_none, "field 'mImageNone'", ImageView.class);
    target.mViewMessage = ViewFinder.findRequiredViewAsType(source, R.id.b5_view_message, "field 'mViewMessage'", TextView.class);
    target.mClientNm = ViewFinder.findRequiredViewAsType(source, R.id.b5_client_nm, "field 'mClientNm'", TextView.class);
    target.mShopImg = ViewFinder.findRequiredViewAsType(source, R.id.b5_shop_img, "field 'mShopImg'", ImageView.class);
    target.mJbaClientFlag = ViewFinder.findRequiredViewAsType(source, R.id.b5_jba_client_flag, "field 'mJbaClientFlag'", ImageView.class);
    target.b5_view_certified_factory = ViewFinder.findRequiredViewAsType(source, R.id.b5_view_certified_factory, "field 'b5_view_certified_factory'", LinearLayout.class);
    target.mZip = ViewFinder.findRequiredViewAsType(source, R.id.b5_zip, "field 'mZip'", TextView.class);
    target.mAddress1 = ViewFinder.findRequiredViewAsType(source, R.id.b5_address1, "field 'mAddress1'", TextView.class);
    target.mPhone = ViewFinder.findRequiredViewAsType(source, R.id.b5_phone, "field 'mPhone'", TextView.class);
    target.mFax1 = ViewFinder.findRequiredViewAsType(source, R.id.b5_fax1, "field 'mFax1'", TextView.class);
    target.mShopBHours = ViewFinder.findRequiredViewAsType(source, R.id.b5_shop_b_hours, "field 'mShopBHours'", TextView.class);
    target.mShopRegHoliday = ViewFinder.findRequiredViewAsType(source, R.id.b5_shop_reg_holiday, "field 'mShopRegHoliday'", TextView.class);
    // The average stars are five separate ImageViews, star1 to star5, so code that fills them
    // depends on exactly these five ids.
    target.mAvgStar1 = ViewFinder.findRequiredViewAsType(source, R.id.b5_avg_star1, "field 'mAvgStar1'", ImageView.class);
    target.mAvgStar2 = ViewFinder.findRequiredViewAsType(source, R.id.b5_avg_star2, "field 'mAvgStar2'", ImageView.class);
    target.mAvgStar3 = ViewFinder.findRequiredViewAsType(source, R.id.b5_avg_star3, "field 'mAvgStar3'", ImageView.class);
    target.mAvgStar4 = ViewFinder.findRequiredViewAsType(source, R.id.b5_avg_star4, "field 'mAvgStar4'", ImageView.class);
    target.mAvgStar5 = ViewFinder.findRequiredViewAsType(source, R.id.b5_avg_star5, "field 'mAvgStar5'", ImageView.class);
    target.mAveragePoint = ViewFinder.findRequiredViewAsType(source, R.id.b5_average_point, "field 'mAveragePoint'", TextView.class);
    target.mReviewCount = ViewFinder.findRequiredViewAsType(source, R.id.b5_review_count, "field 'mReviewCount'", TextView.class);
    target.mStockCount = ViewFinder.findRequiredViewAsType(source, R.id.b5_stock_count, "field 'mStockCount'", TextView.class);
    target.mAppraisalCount = ViewFinder.findRequiredViewAsType(source, R.id.b5_appraisal_count, "field 'mAppraisalCount'", TextView.class);
    // The homepage link is a CustomImageButton, while the stock link below is bound as a
    // LinearLayout; changing either element type in the layout breaks the cast.
    target.mBtnHomepage = ViewFinder.findRequiredViewAsType(source, R.id.b5_btn_homepage, "field 'mBtnHomepage'", CustomImageButton.class);
    target.mBtnViewStock = ViewFinder.findRequiredViewAsType(source, R.id.b5_view_stock, "field 'mBtnViewStock'", LinearLayout.class);
    target.mSectionFeature = ViewFinder.findRequiredViewAsType(source, R.id.b5_section_feature, "field 'mSectionFeature'", LinearLayout.class);
    target.mHeaderSectionFeature = ViewFinder.findRequiredViewAsType(source, R.id.b5_header_section_feature, "field 'mHeaderSectionFeature'", LinearLayout.class);
    target.mCampaignImg = ViewFinder.findRequiredViewAsType(source, R.id.b5_campaign_img, "field 'mCampaignImg'", ImageView.class);
    target.mMainTitle = ViewFinder.findRequiredViewAsType(source, R.id.b5_main_title, "field 'mMainTitle'", TextView.class);
    target.mText = ViewFinder.findRequiredViewAsType(source, R.id.b5_text, "field 'mText'", TextView.class);
    target.mInfo = ViewFinder.findRequiredViewAsType(source, R.id.b5_info, "field 'mInfo'", TextView.class);
    target.mHeaderClientReview = ViewFinder.findRequiredViewAsType(source, R.id.b5_header_client_review, "field 'mHeaderClientReview'", LinearLayout.class);
    target.mReviewClientNm = ViewFinder.findRequiredViewAsType(source, R.id.b5_review_client_nm, "field 'mReviewClientNm'", TextView.class);
    // The review block repeats the five-star pattern with its own ids, separate from the header
    // stars above.
    target.mReviewAvgStar1 = ViewFinder.findRequiredViewAsType(source, R.id.b5_review_avg_star1, "field 'mReviewAvgStar1'", ImageView.class);
    target.mReviewAvgStar2 = ViewFinder.findRequiredViewAsType(source, R.id.b5_review_avg_star2, "field 'mReviewAvgStar2'", ImageView.class);
    target.mReviewAvgStar3 = ViewFinder.findRequiredViewAsType(source, R.id.b5_review_avg_star3, "field 'mReviewAvgStar3'", ImageView.class);
    target.mReviewAvgStar4 = ViewFinder.findRequiredViewAsType(source, R.id.b5_review_avg_star4, "field 'mReviewAvgStar4'", ImageView.class);
    target.mReviewAvgStar5 = ViewFinder.findRequiredViewAsType(source, R.id.b5_review_avg_star5, "field 'mReviewAvgStar5'", ImageView.class);
    // The id here is b5_review_avg_point, which differs from the field name.
    target.mReviewAveragePoint = ViewFinder.findRequiredViewAsType(source, R.id.b5_review_avg_point, "field 'mReviewAveragePoint'", TextView.class);
    target.mReviewInquiryPoint = ViewFinder.findRequiredViewAsType(source, R.id.b5_review_inquiry_point, "field 'mReviewInquiryPoint'", TextView.class);
    target.mReviewExplainPoint = ViewFinder.findRequiredViewAsType(source, R.id.b5_review_explain_point, "field 'mReviewExplainPoint'", TextView.class);
    target.mReviewPushPoint = ViewFinder.findRequiredViewAsType(source, R.id.b5_review_push_point, "field 'mReviewPushPoint'", TextView.class);
    target.mReviewReceivePoint = ViewFinder.findRequiredViewAsType(source, R.id.b5_review_receive_point, "field 'mReviewReceivePoint'", TextView.class);
    target.mViewReviewDetail = ViewFinder.findRequiredViewAsType(source, R.id.b5_view_review_detail, "field 'mViewReviewDetail'", LinearLayout.class);
    target.mSectionMessage = ViewFinder.findRequiredViewAsType(source, R.id.b5_section_message, "field 'mSectionMessage'", LinearLayout.class);
    target.mHeaderSectionMessage = ViewFinder.findRequiredViewAsType(source, R.id.b5_header_section_message, "field 'mHeaderSectionMessage'", LinearLayout.class);
    target.mMessageList = ViewFinder.findRequiredViewAsType(source, R.id.b5_message_list, "field 'mMessageList'", LinearLayout.class);
    target.mHeaderSectionPayment = ViewFinder.findRequiredViewAsType(source, R.id.b5_header_section_payment, "field 'mHeaderSectionPayment'", LinearLayout.class);
    target.mSectionPayment = ViewFinder.findRequiredViewAsType(source, R.id.b5_section_payment, "field 'mSectionPayment'", LinearLayout.class);
    target.mPayment = ViewFinder.findRequiredViewAsType(source, R.id.b5_payment, "field 'mPayment'", TextView.class);
    target.mHeaderSectionCancel = ViewFinder.findRequiredViewAsType(source, R.id.b5_header_section_cancel, "field 'mHeaderSectionCancel'", LinearLayout.class);
    target.mSectionCancel = ViewFinder.findRequiredViewAsType(source, R.id.b5_section_cancel, "field 'mSectionCancel'", LinearLayout.class);
    target.mCancel = ViewFinder.findRequiredViewAsType(source, R.id.b5_cancel, "field 'mCancel'", TextView.class);
    target.mSectionCompany = ViewFinder.findRequiredViewAsType(source, R.id.b5_section_company, "field 'mSectionCompany'", LinearLayout.class);
    target.mHeaderSectionCompany = ViewFinder.findRequiredViewAsType(source, R.id.b5_header_section_company, "field 'mHeaderSectionCompany'", LinearLayout.class);
    target.mCompanyInfoList = ViewFinder.findRequiredViewAsType(source, R.id.b5_company_info_list, "field 'mCompanyInfoList'", LinearLayout.class);
    target.mViewSpecifiedCommercialTransaction = ViewFinder.findRequiredViewAsType(source, R.id.b5_view_specified_commercial_transaction, "field 'mViewSpecifiedCommercialTransaction'", LinearLayout.class);
    target.mFooterView = ViewFinder.findRequiredViewAsType(source, R.id.b5_footer_view, "field 'mFooterView'", LinearLayout.class);
    // The field name and the id differ: this TextView is b5_text_noweb.
    target.mWebNegotiationTextView = ViewFinder.findRequiredViewAsType(source, R.id.b5_text_noweb, "field 'mWebNegotiationTextView'", TextView.class);
    // map_button and call_button carry no b5_ prefix, but they are still looked up under source,
    // so the footer must sit inside this layout.
    target.mFooterMapButton = ViewFinder.findRequiredViewAsType(source, R.id.map_button, "field 'mFooterMapButton'", ImageView.class);
    target.mFooterCallButton = ViewFinder.findRequiredViewAsType(source, R.id.call_button, "field 'mFooterCallButton'", ImageView.class);

    // Strings are read from the context of source once, at bind time. They are resolved for the
    // configuration in effect then and are kept as plain Strings, so the target sees later changes
    // only through a new binding.
    Context context = source.getContext();
    Resources res = context.getResources();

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
    target.mCompanyInfoKobutsukyokaNum = res.getString(R.string.b5_company_info_kobustsukyoka_num);
    target.mCompanyInfoShikakusyoyusya = res.getString(R.string.b5_company_info_shikaku_shoyusya);
    target.mCompanyInfoOrgMember = res.getString(R.string.b5_company_info_org_member);
  }
}
