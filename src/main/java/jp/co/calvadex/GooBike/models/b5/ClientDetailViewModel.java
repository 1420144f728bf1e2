/*
 * Fetches one client's detail record from the API and fills a screen of views that ButterKnife
 * binds in the constructor. The caller sets the client id with setClientId and then calls load,
 * which shows a connecting dialog and sends the request. On success the record replaces
 * clientDetail, buildImageList turns its six image slots into imageInfo, and each bind method
 * fills or hides one section before the record is published through the detail LiveData; failures
 * are published through error. The public getters read whatever clientDetail currently holds.
 * setupScrollListeners slides a footer based on scroll gestures, gated by the scrollPending and
 * scrollLocked flags that callers set.
 */
package jp.co.calvadex.GooBike.models.b5;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import org.apache.commons.lang3.StringUtils;

import app.api.ApiException;
import app.api.BasicAuthServiceFactory;
import app.api.TypedCallback;

import retrofit2.Response;

import app.model.MovieInfo;
import app.model.PhotoItem;
import app.model.ClientDetail;
import app.model.ImageCard;

import app.manager.PreferenceStore;
import app.manager.ViewAnimator;

import pager.ImagePagerAdapter;

import app.search.ImageLoader;
import app.search.PrefectureUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.models.FragmentModel;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import jp.co.calvadex.GooBike.views.view.CustomImageButton;
import jp.co.calvadex.GooBike.views.view.CustomObservableScrollView;
import jp.co.calvadex.GooBike.views.view.CustomViewPager;

public class ClientDetailViewModel extends FragmentModel {
    /**
     * Used only by load, which asks it for the blank-auth service that issues the client-detail
     * request.
     */
    private BasicAuthServiceFactory repository = new BasicAuthServiceFactory();
    /**
     * The mutable LiveData stay private and are exposed as read-only LiveData, so only the
     * callbacks in load can post values; detail is posted only after every bind method has run.
     */
    private final MutableLiveData<ClientDetail> detailData = new MutableLiveData<>();
    public LiveData<ClientDetail> detail = detailData;
    private final MutableLiveData<ApiException> errorData = new MutableLiveData<>();
    public LiveData<ApiException> error = errorData;

    /**
     * The id sent as client_id in load and set only through setClientId. getClientId does not
     * return this field; it returns the id inside the loaded record.
     */
    private String clientId;

    @BindView(R.id.client_nm)
    TextView mClientNm;
    @BindView(R.id.shop_img)
    ImageView mShopImg;
    @BindView(R.id.jba_client_flag)//客室
    ImageView mJbaClientFlag;
    @BindView(R.id.b5_view_certified_factory)
    LinearLayout b5_view_certified_factory;//客室①(認定工場)Lay
    @BindView(R.id.zip)//客室②(郵便番号)
    TextView mZip;
    @BindView(R.id.address1)//客室②(住所)
    TextView mAddress1;
    @BindView(R.id.phone)//客室②（TEL）
    TextView mPhone;
    @BindView(R.id.fax1)//客室②（FAX）
    TextView mFax1;
    @BindView(R.id.shop_b_hours)//客室②（営業時間）
    TextView mShopBHours;
    @BindView(R.id.shop_reg_holiday)//客室②（定休日）
    TextView mShopRegHoliday;
    @BindView(R.id.average_point)//クライアント総合評価
    TextView mAveragePoint;
    @BindView(R.id.avg_star1)
    ImageView mAvgStar1;
    @BindView(R.id.avg_star2)
    ImageView mAvgStar2;
    @BindView(R.id.avg_star3)
    ImageView mAvgStar3;
    @BindView(R.id.avg_star4)
    ImageView mAvgStar4;
    @BindView(R.id.avg_star5)
    ImageView mAvgStar5;
    @BindView(R.id.review_count)//クライアント口コミ件数
    TextView mReviewCount;
    @BindView(R.id.stock_count)//クライアント在庫台数
    TextView mStockCount;
    @BindView(R.id.appraisal_count)//鑑定台数
    TextView mAppraisalCount;
    @BindView(R.id.btn_homepage)//ホームページを開くボタン
    CustomImageButton mBtnHomepage;
    @BindView(R.id.btn_view_stock)//在庫一覧ページを開くボタン
    LinearLayout mBtnViewStock;
    @BindView(R.id.review_client_nm)//口コミ評価（店名）
    TextView mReviewClientNm;
    @BindView(R.id.review_average_point)//口コミ評価（総合評価欄）グッドサイクル点
    TextView mReviewAveragePoint;
    @BindView(R.id.review_avg_star1)
    ImageView mReviewAvgStar1;
    @BindView(R.id.review_avg_star2)
    ImageView mReviewAvgStar2;
    @BindView(R.id.review_avg_star3)
    ImageView mReviewAvgStar3;
    @BindView(R.id.review_avg_star4)
    ImageView mReviewAvgStar4;
    @BindView(R.id.review_avg_star5)
    ImageView mReviewAvgStar5;
    @BindView(R.id.review_explain_point)//口コミ評価説明点
    TextView mReviewExplainPoint;
    @BindView(R.id.review_inquiry_point)//口コミ評価問い合わせ・対応点
    TextView mReviewInquiryPoint;
    @BindView(R.id.review_push_point)//口コミ評価押し売り点
    TextView mReviewPushPoint;
    @BindView(R.id.review_receive_point)//口コミ評価引取り対応点
    TextView mReviewReceivePoint;
    @BindView(R.id.section_cancel)//キャンセルポリシー欄
    LinearLayout mSectionCancel;
    @BindView(R.id.cancel)//キャンセルポリシー欄(キャンセルテキスト)
    TextView mCancel;
    @BindView(R.id.section_company)//会社概要欄
    LinearLayout mSectionCompany;
    @BindView(R.id.company_info_list)//会社概要カテゴリー一覧
    LinearLayout mCompanyInfoList;
    @BindView(R.id.section_feature)//お店の特徴欄
    LinearLayout mSectionFeature;
    @BindView(R.id.main_title)//お店の特徴欄（タイトル）
    TextView mMainTitle;
    @BindView(R.id.campaign_img)//お店の特徴欄（画像）
    ImageView mCampaignImg;
    @BindView(R.id.text)//お店の特徴欄（本文）
    TextView mText;
    @BindView(R.id.info)//お店の特徴欄（追加情報）
    TextView mInfo;
    @BindView(R.id.view_specified_commercial_transaction)//特定商取引法に基づく表記ページを開くボタン
    LinearLayout mViewSpecifiedCommercialTransaction;
    @BindView(R.id.section_message)//メッセージ・写真欄
    LinearLayout mSectionMessage;
    @BindView(R.id.image_none)//メッセージ・写真欄（画像なしの場合表示）
    ImageView mImageNone;
    @BindView(R.id.slider_view_pager)//メッセージ・写真欄（画像エリア）
    CustomViewPager mSliderViewPager;
    @BindView(R.id.view_message)//メッセージ・写真欄（画像コメント）
    TextView mViewMessage;
    @BindView(R.id.message_list)//メッセージ・写真欄（メッセージ欄）
    LinearLayout mMessageList;
    @BindView(R.id.section_payment)//支払い方法案内欄
    LinearLayout mSectionPayment;
    @BindView(R.id.payment)//支払い方法案内欄(支払いテキスト)
    TextView mPayment;
    @BindView(R.id.view_review_detail)//口コミ評価詳細ページを開くボタン
    LinearLayout mViewReviewDetail;
    @BindView(R.id.web_negotiation_text)//web注文関連(メッセージ欄)
    TextView mWebNegotiationTextView;
    /**
     * Appended after the employee count in the company rows, with no separator.
     */
    @BindString(R.string.persons_label)
    String mPersonsLabel;
    /**
     * Prefixed directly to the postal code in the company address block, with no space, unlike the
     * TEL and FAX labels.
     */
    @BindString(R.string.zip_label)
    String mZipLabel;
    @BindString(R.string.tel_label)
    String mTelLabel;
    @BindString(R.string.fax_label)
    String mFaxLabel;
    @BindString(R.string.company_info_address)//所在地
            String mCompanyInfoAddress;
    @BindString(R.string.company_info_corp_name)//商号
            String mCompanyInfoCorpName;
    @BindString(R.string.company_info_daihyousya)//代表者
            String mCompanyInfoDaihyousya;
    @BindString(R.string.company_info_employee)//従業員数
            String mCompanyInfoEmployee;
    @BindString(R.string.company_info_foundation)//創業
            String mCompanyInfoFoundation;
    @BindString(R.string.company_info_job_contents)//自動車関連事業領域
            String mCompanyInfoJobContents;
    @BindString(R.string.company_info_kobutsukyoka_num)//古物許可番号
            String mCompanyInfoKobutsukyokaNum;
    @BindString(R.string.company_info_org_member)//所属団体
            String mCompanyInfoOrgMember;
    @BindString(R.string.company_info_shikakusyoyusya)//登録資格保有者
            String mCompanyInfoShikakusyoyusya;

    //section名
    @BindView(R.id.btn_navigation_section_cancel)//キャンセルポリシー欄(section名)
    LinearLayout mHeaderSectionCancel;
    /**
     * Each section header layout contains a child with id text_view_header_btn. The bind methods
     * write the section label into it: review, message and company always get their label, while
     * cancel, feature and payment get theirs only when their section stays visible.
     */
    @BindView(R.id.btn_navigation_section_client_review)//お客様の声(section名)
    LinearLayout mHeaderClientReview;
    @BindView(R.id.btn_navigation_section_feature)//お店の特徴(section名)
    LinearLayout mHeaderSectionFeature;
    @BindView(R.id.btn_navigation_section_message)//メッセージ・写真欄(section名)
    LinearLayout mHeaderSectionMessage;
    @BindView(R.id.btn_navigation_section_company)//会社概要(section名)
    LinearLayout mHeaderSectionCompany;
    @BindView(R.id.btn_navigation_section_payment)//支払い方法のご案内(section名)
    LinearLayout mHeaderSectionPayment;
    @BindString(R.string.section_cancel_txt)//キャンセルポリシー欄(section名テキスト用)
            String mSectionCancelTxt;
    @BindString(R.string.section_feature_txt)//お店の特徴(section名テキスト用)
            String mSectionFeatureTxt;
    @BindString(R.string.section_message_txt)//メッセージ・写真欄(section名テキスト用)
            String mSectionMessageTxt;
    @BindString(R.string.section_company_txt)//会社概要(section名テキスト用)
            String mSectionCompanyTxt;
    @BindString(R.string.section_payment_txt)//支払い方法(section名テキスト用)
            String mSectionPaymentTxt;

    @BindString(R.string.section_review_txt)//レビューメニュー(section名テキスト用)
            String mSectionReviewTxt;
    @BindString(R.string.review_label)//クライアント口コミ件数(section名テキスト用)
            String mReviewLabel;

    //Footer
    @BindView(R.id.main_scroller)//メインScrollView
    CustomObservableScrollView mMainScroller;
    /**
     * The footer that showFooter and hideFooter move by animating its Y translation.
     */
    @BindView(R.id.footer_view)//grid_view_header_view
    LinearLayout mFooterView;
    @BindView(R.id.footer_call_button)//計測・電話見積もりボタン
    ImageView mFooterCallButton;
    @BindView(R.id.footer_map_button)//地図表示ボタン
    ImageView mFooterMapButton;

    /**
     * Starts as a default-constructed record, so the getters can be called before load succeeds
     * without a null reference here. onSuccess replaces the whole object rather than copying
     * fields into it.
     */
    private ClientDetail clientDetail = new ClientDetail();
    /**
     * Stays null until buildImageList runs in onSuccess; updateViewMessage and getImageNum check
     * for null because they can be called before that.
     */
    private MovieInfo imageInfo;

    public ClientDetailViewModel(BaseToolbarFragment fragment, View view) {
        super(fragment);
        ButterKnife.bind(this, view);
    }

    /**
     * Fills the review section and the header star row from the same record, so both star rows
     * always show the same pattern.
     */
    private void bindReview() {
        ((TextView) mHeaderClientReview.findViewById(R.id.text_view_header_btn)).setText(mSectionReviewTxt);//お客様の声(section名)
        // The review heading is the client name followed directly by the review label, with no
        // separator.
        mReviewClientNm.setText(clientDetail.getClientNm() + mReviewLabel);
        mReviewAveragePoint.setText(String.valueOf(clientDetail.getAveragePoint()));
        mReviewInquiryPoint.setText(String.valueOf(clientDetail.getInquiryPoint()));
        mReviewExplainPoint.setText(String.valueOf(clientDetail.getExplainPoint()));
        mReviewPushPoint.setText(String.valueOf(clientDetail.getPushPoint()));
        mReviewReceivePoint.setText(String.valueOf(clientDetail.getReceivePoint()));
        //「☆」部分は口コミ評価○／○点数とリンクしている
        if (AppConst.REVIEW_STAR.equals(clientDetail.getAvgStars().get1())) {
            mAvgStar1.setImageResource(R.drawable.f12_8_tyuuiku_zennpanavigationstar);
            mReviewAvgStar1.setImageResource(R.drawable.f12_8_tyuuiku_zennpanavigationstar);
        } else if (AppConst.REVIEW_STAR_HARF.equals(clientDetail.getAvgStars().get1())) {
            mAvgStar1.setImageResource(R.drawable.f12_8_tyuuiku_zen_navigation_harfstar);
            mReviewAvgStar1.setImageResource(R.drawable.f12_8_tyuuiku_zen_navigation_harfstar);
        }

        if (AppConst.REVIEW_STAR.equals(clientDetail.getAvgStars().get2())) {
            mAvgStar2.setImageResource(R.drawable.f12_8_tyuuiku_zennpanavigationstar);
            mReviewAvgStar2.setImageResource(R.drawable.f12_8_tyuuiku_zennpanavigationstar);
        } else if (AppConst.REVIEW_STAR_HARF.equals(clientDetail.getAvgStars().get2())) {
            mAvgStar2.setImageResource(R.drawable.f12_8_tyuuiku_zen_navigation_harfstar);
            mReviewAvgStar2.setImageResource(R.drawable.f12_8_tyuuiku_zen_navigation_harfstar);
        }

        if (AppConst.REVIEW_STAR.equals(clientDetail.getAvgStars().get3())) {
            mAvgStar3.setImageResource(R.drawable.f12_8_tyuuiku_zennpanavigationstar);
            mReviewAvgStar3.setImageResource(R.drawable.f12_8_tyuuiku_zennpanavigationstar);
        } else if (AppConst.REVIEW_STAR_HARF.equals(clientDetail.getAvgStars().get3())) {
            mAvgStar3.setImageResource(R.drawable.f12_8_tyuuiku_zen_navigation_harfstar);
            mReviewAvgStar3.setImageResource(R.drawable.f12_8_tyuuiku_zen_navigation_harfstar);
        }

        if (AppConst.REVIEW_STAR.equals(clientDetail.getAvgStars().get4())) {
            mAvgStar4.setImageResource(R.drawable.f12_8_tyuuiku_zennpanavigationstar);
            mReviewAvgStar4.setImageResource(R.drawable.f12_8_tyuuiku_zennpanavigationstar);
        } else if (AppConst.REVIEW_STAR_HARF.equals(clientDetail.getAvgStars().get4())) {
            mAvgStar4.setImageResource(R.drawable.f12_8_tyuuiku_zen_navigation_harfstar);
            mReviewAvgStar4.setImageResource(R.drawable.f12_8_tyuuiku_zen_navigation_harfstar);
        }

        if (AppConst.REVIEW_STAR.equals(clientDetail.getAvgStars().get5())) {
            mAvgStar5.setImageResource(R.drawable.f12_8_tyuuiku_zennpanavigationstar);
            mReviewAvgStar5.setImageResource(R.drawable.f12_8_tyuuiku_zennpanavigationstar);
        } else if (AppConst.REVIEW_STAR_HARF.equals(clientDetail.getAvgStars().get5())) {
            mAvgStar5.setImageResource(R.drawable.f12_8_tyuuiku_zen_navigation_harfstar);
            mReviewAvgStar5.setImageResource(R.drawable.f12_8_tyuuiku_zen_navigation_harfstar);
        }

        //総合評価が0以下の場合、口コミ評価詳細ページを開くボタンを非表示にする
        if (clientDetail.getAveragePoint() <= 0) {
            mViewReviewDetail.setVisibility(View.GONE);
        }
    }

    /**
     * The text is always set, but it is shown only when the flag is exactly 1. The null check
     * comes first so that comparing the boxed flag with 1 cannot unbox null; null or any other
     * value hides it.
     */
    private void bindWebNegotiation() {
        mWebNegotiationTextView.setText(clientDetail.getWebNegotiationText());
        if (clientDetail.getWebNegotiationFlg() != null && clientDetail.getWebNegotiationFlg() == 1) {//web注文関連(メッセージ欄)
            mWebNegotiationTextView.setVisibility(View.VISIBLE);
        } else {
            mWebNegotiationTextView.setVisibility(View.GONE);
        }
    }

    /**
     * StringUtils.isEmpty treats null and "" alike, so either one hides the whole cancel section
     * and skips setting its header label.
     */
    private void bindCancel() {

        if (StringUtils.isEmpty(clientDetail.getCancel())) {
            mSectionCancel.setVisibility(View.GONE);
        } else {
            ((TextView) mHeaderSectionCancel.findViewById(R.id.text_view_header_btn)).setText(mSectionCancelTxt);//キャンセルポリシー欄(section名)
            mCancel.setText(clientDetail.getCancel());//キャンセルポリシー欄(キャンセルテキスト)
        }
    }

    private void bindClient() {
        mClientNm.setText(clientDetail.getClientNm());
        // When no image URL is set, the shop image view keeps whatever the layout gives it.
        if (StringUtils.isNotEmpty(clientDetail.getShopImg())) {
            ImageLoader.loadImageFast(clientDetail.getShopImg(), mShopImg);
        }
        // The flag goes through String.valueOf before the comparison, so it matches whether the
        // value is numeric or a string. A null flag becomes "null" and does not match.
        if ("1".equals(String.valueOf(clientDetail.getJbaClientFlag()))) {
            mJbaClientFlag.setImageResource(R.drawable.f3_7_ninteikouzyou_s);
        }

        // The certified-factory row is shown only when the flag reads as "1" and is hidden in
        // every other case, including null.
        if ("1".equals(String.valueOf(clientDetail.getJbaClientFlag()))) {
            b5_view_certified_factory.setVisibility(View.VISIBLE);
        } else {
            b5_view_certified_factory.setVisibility(View.GONE);
        }
        mZip.setText(clientDetail.getZip());//客室②(郵便番号)
        // The area name and the first address line are joined with no separator.
        mAddress1.setText(clientDetail.getAreaName() + clientDetail.getAddress1());//客室②(住所)
        mPhone.setText(clientDetail.getPhone());//客室②(TEL)
        mFax1.setText(clientDetail.getFax1());//客室②(FAX)
        mShopBHours.setText(clientDetail.getShopBHours());//客室②（営業時間）
        mShopRegHoliday.setText(clientDetail.getShopRegHoliday());//客室②(定休日)

        // The counts and the average are turned into text with String.valueOf.
        mAveragePoint.setText(String.valueOf(clientDetail.getAveragePoint()));//クライアント総合評価
        mReviewCount.setText(String.valueOf(clientDetail.getReviewCount()));//クライアント口コミ件数
        mStockCount.setText(String.valueOf(clientDetail.getStockCount()));//クライアント在庫台数
        mAppraisalCount.setText(String.valueOf(clientDetail.getAppraisalCount()));//鑑定台数

        //ホームページ有無（リンク無し）
        if (StringUtils.isEmpty(clientDetail.getShopurl())) {
            mBtnHomepage.setVisibility(View.GONE);
        }
        //在庫台数０件の場合在庫一覧ページを開くボタンを非表示にする
        if (clientDetail.getStockCount() == 0) {
            //在庫台数が 0 の場合は在庫一覧のボタンを非表示にする
            mBtnViewStock.setVisibility(View.GONE);
        }
    }

    /**
     * A LinkedHashMap keeps insertion order, so the rows appear in the order of the checks below:
     * trade name, location, representative, founding, business area, employees, licence number,
     * qualified staff and member organisations. The map key is the label resource string and the
     * value is the text shown.
     */
    private void bindCompanyInfo() {
        ((TextView) mHeaderSectionCompany.findViewById(R.id.text_view_header_btn)).setText(mSectionCompanyTxt);//会社概要(section名)
        LinkedHashMap<String, String> companyInfoList = new LinkedHashMap<>();
        //商号
        if (StringUtils.isNotEmpty(clientDetail.getCorpName())) {
            companyInfoList.put(mCompanyInfoCorpName, clientDetail.getCorpName());
        }
        //所在地
        if (StringUtils.isNotEmpty(clientDetail.getAddress())) {
            // The location value is a multi-line block: the zip label joined to the post code,
            // then the address, then the TEL label, a space and the number, then the FAX label, a
            // space and the number. A CRLF is added only when the builder already holds text. For
            // example, post "100", address "X", no TEL and fax "9" give zip-label100, then X, then
            // FAX-label 9, on three lines.
            StringBuilder addressBuilder = new StringBuilder();
            if (StringUtils.isNotEmpty(clientDetail.getPost())) {
                addressBuilder.append(mZipLabel + clientDetail.getPost());
            }
            if (StringUtils.isNotEmpty(clientDetail.getAddress())) {
                if (StringUtils.isNotEmpty(addressBuilder.toString())) {
                    addressBuilder.append("\r\n");
                }
                addressBuilder.append(clientDetail.getAddress());
            }
            if (StringUtils.isNotEmpty(clientDetail.getTel())) {
                if (StringUtils.isNotEmpty(addressBuilder.toString())) {
                    addressBuilder.append("\r\n");
                }
                addressBuilder.append(mTelLabel + " " + clientDetail.getTel());
            }
            if (StringUtils.isNotEmpty(clientDetail.getFax())) {
                if (StringUtils.isNotEmpty(addressBuilder.toString())) {
                    addressBuilder.append("\r\n");
                }
                addressBuilder.append(mFaxLabel + " " + clientDetail.getFax());
            }
            companyInfoList.put(mCompanyInfoAddress, addressBuilder.toString());
        }
        //代表者
        if (StringUtils.isNotEmpty(clientDetail.getDaihyousya())) {
            companyInfoList.put(mCompanyInfoDaihyousya, clientDetail.getDaihyousya());
        }
        //創業
        if (StringUtils.isNotEmpty(clientDetail.getFoundation())) {
            companyInfoList.put(mCompanyInfoFoundation, clientDetail.getFoundation());
        }
        //自動車関連事業領域
        if (StringUtils.isNotEmpty(clientDetail.getJobContents())) {
            companyInfoList.put(mCompanyInfoJobContents, clientDetail.getJobContents());
        }
        //従業員数
        if (StringUtils.isNotEmpty(clientDetail.getEmployee())) {
            // For example, an employee value of "12" is shown as 12 followed by the persons label.
            companyInfoList.put(mCompanyInfoEmployee, clientDetail.getEmployee() + mPersonsLabel);
        }
        //古物許可番号
        if (StringUtils.isNotEmpty(clientDetail.getKobutsukyokaNum())) {
            companyInfoList.put(mCompanyInfoKobutsukyokaNum, clientDetail.getKobutsukyokaNum());
        }
        //登録資格保有者
        if (StringUtils.isNotEmpty(clientDetail.getShikakusyoyusya())) {
            companyInfoList.put(mCompanyInfoShikakusyoyusya, clientDetail.getShikakusyoyusya());
        }
        //所属団体
        if (StringUtils.isNotEmpty(clientDetail.getOrgMember())) {
            companyInfoList.put(mCompanyInfoOrgMember, clientDetail.getOrgMember());
        }
        // With no rows the section is hidden and the method returns early, so the
        // commercial-transaction check at the end is skipped in that case.
        if (companyInfoList.size() <= 0) {
            mSectionCompany.setVisibility(View.GONE);
            return;
        } else {
            // Each entry inflates its own row without a parent and appends it to mCompanyInfoList
            // in map order, so the rows follow the insertion order above.
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (Map.Entry<String, String> entry : companyInfoList.entrySet()) {
                LinearLayout row = (LinearLayout) inflater.inflate(R.layout.view_shop_info_company, null);
                //タイトル
                ((TextView) row.findViewById(R.id.title)).setText(entry.getKey());
                ((TextView) row.findViewById(R.id.contents)).setText(entry.getValue());
                mCompanyInfoList.addView(row);
            }
        }

        //特定商取引法に基づく表記（非表示）
        if ("0".equals(String.valueOf(clientDetail.getTokusyhoFlg()))) {
            mViewSpecifiedCommercialTransaction.setVisibility(View.GONE);
        }
    }

    /**
     * The section is hidden only when the campaign image, text and info are all null or empty. The
     * main title is not part of this check, so a title on its own does not keep the section
     * visible.
     */
    private void bindFeature() {
        //キャンペーン画像・タイトル・キャンペーン記事がすべて無い場合、お店の特徴を非表示
        if (StringUtils.isAllEmpty(clientDetail.getCampaignImg(), clientDetail.getText(), clientDetail.getInfo())) {
            mSectionFeature.setVisibility(View.GONE);
        } else {
            ((TextView) mHeaderSectionFeature.findViewById(R.id.text_view_header_btn)).setText(mSectionFeatureTxt);//お店の特徴(section名)
            //お店の特徴(メインタイトル)
            mMainTitle.setText(clientDetail.getMainTitle());
            // With no campaign image URL, the image view keeps what the layout gives it, while the
            // title, text and info are still set.
            if (StringUtils.isNotEmpty(clientDetail.getCampaignImg())) {
                ImageLoader.loadImage(clientDetail.getCampaignImg(), mCampaignImg);
            }
            //お店の特徴(本文)
            mText.setText(clientDetail.getText());
            //お店の特徴(追加情報)
            mInfo.setText(clientDetail.getInfo());
        }
    }

    //image_url_1-6をMovieInfo/PhotoItemに変換
    private void buildImageList() {
        // Loop index 0 to 5 maps to image slots 1 to 6. A slot becomes a PhotoItem when either its
        // URL or its text is non-empty, and it uses the same URL for the expanded and the
        // thumbnail image. Empty slots hit continue and are never added. For example, if only
        // slots 2 and 5 are filled, the list has two items in that order; slot 1 with text "a" and
        // no URL gives an item with an empty URL and comment "a".
        imageInfo = new MovieInfo();
        ArrayList<PhotoItem> photoItemList = new ArrayList<>();
        for (int num = 0; num < 6; num++) {
            PhotoItem photoItem = new PhotoItem();
            switch (num) {
                case 0:
                    if (StringUtils.isNotEmpty(clientDetail.getImgUrl1()) || StringUtils.isNotEmpty(clientDetail.getImgTxt1())) {
                        photoItem.setPhotoExpandUrl(clientDetail.getImgUrl1());
                        photoItem.setPhotoThumbnailUrl(clientDetail.getImgUrl1());
                        photoItem.setPhotoComment(clientDetail.getImgTxt1());
                    } else {
                        continue;
                    }
                    break;
                case 1:
                    if (StringUtils.isNotEmpty(clientDetail.getImgUrl2()) || StringUtils.isNotEmpty(clientDetail.getImgTxt2())) {
                        photoItem.setPhotoExpandUrl(clientDetail.getImgUrl2());
                        photoItem.setPhotoThumbnailUrl(clientDetail.getImgUrl2());
                        photoItem.setPhotoComment(clientDetail.getImgTxt2());
                    } else {
                        continue;
                    }
                    break;
                case 2:
                    if (StringUtils.isNotEmpty(clientDetail.getImgUrl3()) || StringUtils.isNotEmpty(clientDetail.getImgTxt3())) {
                        photoItem.setPhotoExpandUrl(clientDetail.getImgUrl3());
                        photoItem.setPhotoThumbnailUrl(clientDetail.getImgUrl3());
                        photoItem.setPhotoComment(clientDetail.getImgTxt3());
                    } else {
                        continue;
                    }
                    break;
                case 3:
                    if (StringUtils.isNotEmpty(clientDetail.getImgUrl4()) || StringUtils.isNotEmpty(clientDetail.getImgTxt4())) {
                        photoItem.setPhotoExpandUrl(clientDetail.getImgUrl4());
                        photoItem.setPhotoThumbnailUrl(clientDetail.getImgUrl4());
                        photoItem.setPhotoComment(clientDetail.getImgTxt4());
                    } else {
                        continue;
                    }
                    break;
                case 4:
                    if (StringUtils.isNotEmpty(clientDetail.getImgUrl5()) || StringUtils.isNotEmpty(clientDetail.getImgTxt5())) {
                        photoItem.setPhotoExpandUrl(clientDetail.getImgUrl5());
                        photoItem.setPhotoThumbnailUrl(clientDetail.getImgUrl5());
                        photoItem.setPhotoComment(clientDetail.getImgTxt5());
                    } else {
                        continue;
                    }
                    break;
                case 5:
                    if (StringUtils.isNotEmpty(clientDetail.getImgUrl6()) || StringUtils.isNotEmpty(clientDetail.getImgTxt6())) {
                        photoItem.setPhotoExpandUrl(clientDetail.getImgUrl6());
                        photoItem.setPhotoThumbnailUrl(clientDetail.getImgUrl6());
                        photoItem.setPhotoComment(clientDetail.getImgTxt6());
                    } else {
                        continue;
                    }
                    break;
                default:
                    break;
            }
            // Reached only through a break, so only the filled slots are added.
            photoItemList.add(photoItem);
        }
        // A fresh MovieInfo is built on every call, so earlier photo lists are discarded rather
        // than extended.
        imageInfo.setPhotoInfos(photoItemList);
    }

    //メッセージ・写真欄（画像欄）
    private void bindImages() {
        // When imageInfo reports complete, an item built from the movie picture URL is put at
        // index 0 and the photos shift one place. This item has no comment, so the message under
        // the first page is hidden.
        if (imageInfo.isComplete()) {
            PhotoItem photoItem = new PhotoItem();
            photoItem.setPhotoExpandUrl(imageInfo.getMoviePicUrl());
            photoItem.setPhotoThumbnailUrl(imageInfo.getMoviePicUrl());
            imageInfo.getPhotoInfos().add(0, photoItem);
        }
        // An empty list shows the no-image placeholder and hides both the pager and the message.
        if (imageInfo.getPhotoInfos().size() == 0) {//画像がない場合、画像無しのｺﾒﾝﾄ
            mImageNone.setVisibility(View.VISIBLE);
            mSliderViewPager.setVisibility(View.GONE);
            mViewMessage.setVisibility(View.GONE);
        } else {//画像がある場合、画像取得
            // The pager adapter receives only the thumbnail URLs, in list order, so a page index
            // matches the same index in getPhotoInfos.
            ArrayList<String> imgList = new ArrayList<>();
            for (int i = 0; i < imageInfo.getPhotoInfos().size(); i++) {
                String url = imageInfo.getPhotoInfos().get(i).getPhotoThumbnailUrl();
                imgList.add(url);
            }
            // The adapter's isBike flag follows the same isComplete result that decided whether
            // the movie item was inserted.
            boolean isBike = imageInfo != null && imageInfo.isComplete();
            //アダプターにセット
            ImagePagerAdapter adapter = new ImagePagerAdapter(getContext(), imgList,isBike);
            mSliderViewPager.setAdapter(adapter);
            //先頭に表示
            mSliderViewPager.setCurrentItem(0);

            //メッセージ表示
            if (StringUtils.isEmpty(imageInfo.getPhotoInfos().get(0).getPhotoComment())) {
                //コメント無し
                mViewMessage.setVisibility(View.GONE);
            } else {
                mViewMessage.setText(imageInfo.getPhotoInfos().get(0).getPhotoComment());
            }
            // The branch above can only hide the message or set its text. This call also makes the
            // message visible again when the first item has a comment, so the state matches the
            // first page.
            updateViewMessage(0);
        }
    }

    //メッセージ・写真欄（メッセージ欄）
    private void bindMessages() {
        ((TextView) mHeaderSectionMessage.findViewById(R.id.text_view_header_btn)).setText(mSectionMessageTxt);//メッセージ・写真欄(section名)

        // Each message inflates one row that is appended to mMessageList in order. A row whose
        // fields are all empty is still added, then hidden, so the list's child count equals the
        // message count.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (ImageCard message : clientDetail.getMessage()) {
            LinearLayout row = (LinearLayout) inflater.inflate(R.layout.view_shop_info_detail_message, null);
            ImageView image = (ImageView) row.findViewById(R.id.image);
            // The image load runs even when the URL is empty, before the empty check below.
            ImageLoader.loadImage(message.getImageUrl(), image);
            ((TextView) row.findViewById(R.id.message_title)).setText(message.getName());
            ((TextView) row.findViewById(R.id.comment)).setText(message.getText());
            mMessageList.addView(row);

            //メッセージ・写真欄（タイトル・画像・コメント）全て未入力の場合非表示
            if (StringUtils.isAllEmpty(message.getImageUrl(), message.getName(), message.getText())) {
                row.setVisibility(View.GONE);
            }
        }
    }

    //支払い方法案内
    private void bindPayment() {
        // A null or empty payment text hides the whole section and leaves its header label unset.
        if (StringUtils.isEmpty(clientDetail.getPayment())) {
            mSectionPayment.setVisibility(View.GONE);
        } else {
            ((TextView) mHeaderSectionPayment.findViewById(R.id.text_view_header_btn)).setText(mSectionPaymentTxt);//支払い方法のご案内(section名)
            mPayment.setText(clientDetail.getPayment());//支払い方法のご案内(本文)
        }
    }


    /**
     * setClientId must be called first, because the request map takes the clientId field as
     * client_id when load runs. The callback receives the fragment tag and the ClientDetail class
     * so that TypedCallback can deliver a typed record.
     */
    public void load() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("client_id", clientId);
        mFragment.showConnectingDialog();

        repository.getBlankAuthService().getClientDetail(requestMap)
                .enqueue(new TypedCallback<ClientDetail>(mFragment.FRAGMENT_TAG, ClientDetail.class) {

                    @Override
                    public void onSuccess(ClientDetail detail, Response response) {
                        // The steps must stay in this order. buildImageList creates imageInfo,
                        // which bindImages reads at once. detailData is set last so observers see
                        // fully bound views and a filled clientDetail.
                        clientDetail = detail;

                        buildImageList();
                        bindImages();
                        bindClient();

                        bindFeature();
                        bindReview();
                        bindMessages();
                        bindPayment();
                        bindCancel();
                        bindCompanyInfo();
                        bindWebNegotiation();

                        detailData.setValue(detail);
                    }

                    @Override
                    public void onErrorResponse(ApiException exception) {
                        // Server error responses and thrown exceptions both go to the same error
                        // LiveData, so an observer gets an ApiException either way.
                        errorData.setValue(exception);
                    }

                    @Override
                    public void onException(ApiException exception) {
                        errorData.setValue(exception);
                    }
                });
    }

    /**
     * DESCRIPTION Getter
     */
    public String getClientId() {
        // Reads from the loaded record rather than from the clientId field. Before load succeeds
        // it returns whatever the default-constructed ClientDetail holds.
        return clientDetail.getClientId();
    }

    public String getClientNm() {
        return clientDetail.getClientNm();
    }

    public String getAreaName() {
        return clientDetail.getAreaName();
    }

    public String getPhone() {
        return clientDetail.getPhone();
    }

    public String getUserReviewUrl() {
        return clientDetail.getUserReviewUrl();
    }

    public String getShopUrl() {
        // Exposes the same URL that bindClient checks to decide whether the homepage button stays
        // visible.
        return clientDetail.getShopurl();
    }

    public String getTokusyhoUrl() {
        return clientDetail.getTokusyhoUrl();
    }

    public void showFooter() {
        // Passes the footer's current height to animateTranslationY. That height is 0 until the
        // footer has been laid out. hideFooter passes 0 instead.
        ViewAnimator.getInstance().animateTranslationY(mFooterView, mFooterView.getHeight());
    }

    public void searchByClient() {
        // Builds a search filter from the loaded client: its id, its name, a prefecture code
        // looked up from the area name, a one-element prefecture-name list and a fixed filter
        // name. The filter is stored under the INITIAL_SQUEEZE_NO_ALL slot, so it should only be
        // called after load has filled clientDetail.
        Squeeze squeeze = new Squeeze();
        squeeze.setClientId(getClientId());
        squeeze.setClientName(getClientNm());
        squeeze.setPrefC(PrefectureUtils.getPrefectureCode(getAreaName()));

        List<String> prefName = new ArrayList<>();
        prefName.add(getAreaName());
        squeeze.setPrefName(prefName);
        squeeze.setSqueezeName("\u691c\u7d22\u7d50\u679c");
        PreferenceStore.getInstance().putSqueeze(squeeze, AppConst.INITIAL_SQUEEZE_NO_ALL);
    }

    public void setupScrollListeners(){
        // Uses the bound scroller and footer views, so it can only be called after the
        // constructor.
        mMainScroller.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onDownMotionEvent() {
                // do nothing
            }

            @Override
            public void onScrollChanged(int y, boolean scrollState, boolean firstScroll) {
                // While the second argument is true, only the current y is recorded. Otherwise, on
                // a first scroll that has moved more than 200 px up from that record, the footer
                // is hidden. For example, a record of 500 and a current y of 250 give 250 > 200.
                if (scrollState) {
                    lastScrollY = y;
                } else {
                    if (firstScroll && lastScrollY - y > 200) {
                        hideFooter();
                    }
                }
            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollDirection) {
                // The footer follows the gesture direction only when the view has scrolled past
                // the top, scrolling is not locked and a scroll is pending: UP shows it and DOWN
                // hides it. At the top, or while locked, it is always hidden. scrollPending is
                // cleared after every up or cancel event, so each direction change needs a new
                // setScrollPending(true).
                if (mMainScroller.getScrollY() > 0 && !scrollLocked) {
                    if (scrollPending && scrollDirection != null) {
                        switch (scrollDirection) {
                            case UP:
                                showFooter();
                                break;
                            case DOWN:
                                hideFooter();
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    hideFooter();
                }
                scrollPending = false;
            }
        });
        // スクロール部分にフッター分の高さを満たす様に下にPaddingを入れる
        mFooterCallButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mMainScroller != null && mFooterCallButton != null) {
                    mMainScroller.setBottomHeight(mFooterCallButton.getHeight());
                }
            }
        });
    }

    /**
     * Stores only the id for the next load; it neither triggers a request nor clears the current
     * record.
     */
    public void setClientId(final String clientId) {
        this.clientId = clientId;
    }

    /**
     * The y recorded by onScrollChanged while its second argument is true; it starts at 0.
     */
    private int lastScrollY;

    public void setScrollPending(boolean scrollPending) {
        this.scrollPending = scrollPending;
    }

    public void setScrollLocked(boolean scrollLocked) {
        this.scrollLocked = scrollLocked;
    }

    /**
     * Both flags start false, so footer direction changes are ignored until a caller sets
     * scrollPending.
     */
    private boolean scrollPending;
    private boolean scrollLocked;

    public void hideFooter() {
        ViewAnimator.getInstance().animateTranslationY(mFooterView, 0);
    }

    /**
     * Shows the comment of the photo at the given page position. A null imageInfo or a position at
     * or past the list size hides the message; for example, with two items, position 2 is hidden.
     * An empty comment also hides it, and any other comment is shown with its text.
     */
    public void updateViewMessage(int position) {
        if (imageInfo == null || imageInfo.getPhotoInfos().size() <= position) {
            if (mViewMessage != null) {
                mViewMessage.setVisibility(View.GONE);
            }
            return;
        }
        String message = imageInfo.getPhotoInfos().get(position).getPhotoComment();
        if (StringUtils.isEmpty(message)) {
            mViewMessage.setVisibility(View.GONE);
        } else {
            mViewMessage.setVisibility(View.VISIBLE);
            mViewMessage.setText(imageInfo.getPhotoInfos().get(position).getPhotoComment());
        }
    }

    public int getImageNum() {
        // Returns 0 before buildImageList has run. After that the count includes the movie item
        // that bindImages may insert at index 0.
        if(imageInfo!=null){
            return imageInfo.getPhotoInfos().size();
        }else{
            return 0;
        }
    }

    public MovieInfo getmImageInfo() {
        // Returns the field itself, so changes a caller makes to its photo list are seen by
        // updateViewMessage and getImageNum.
        return imageInfo;
    }


}
