/*
 * Shows the detail screen for one bike listing. A BikeDetail or a MotocleReturn arrives as JSON in
 * the fragment arguments and is decoded into a BikeDetailModel in onCreate. onCreateView binds the
 * layout and runs a series of setup methods that fill each section and attach listeners from that
 * one model. Taps on links report analytics through sendGA4EventBikeDetail and
 * sendAiquaEventBikeDetail, then open further fragments through mChangeFragmentListener, in-app
 * web views or external intents. Between onViewCreated and onDestroyView the fragment listens on
 * the default EventBus for banner config, the Motocle posts requested by motocleSetup, and scroll
 * flags that, with the scroll callbacks, show or hide the fixed footer.
 */
package jp.co.calvadex.GooBike.views.a6;

import de.greenrobot.event.EventBus;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import app.search.CommonUtil;

import app.model.MotoclePostsResponse;
import app.model.PostBikeInfo;
import app.model.PostDetail;

import app.bike.detail.BikeDetailModel;

import analytics.AccessLogReporter;
import analytics.AiquaTracker;
import analytics.GaEventTracker;

import app.search.AppLogger;
import app.search.ImageLoader;

import app.manager.PreferenceStore;
import app.manager.ViewAnimator;

import app.blur.BlurTarget;

import org.apache.commons.lang3.StringUtils;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.BooleanPairEvent;
import jp.co.calvadex.GooBike.common.EventBus.ConfigHolder;
import jp.co.calvadex.GooBike.common.EventBus.FavoriteEvent;
import jp.co.calvadex.GooBike.common.EventBus.MotocleResponseEvent;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.manager.GooBikeApplication;
import jp.co.calvadex.GooBike.models.Entity.BikeDetail;
import jp.co.calvadex.GooBike.models.Entity.MotocleReturn;
import jp.co.calvadex.GooBike.models.EstimateRequest;
import jp.co.calvadex.GooBike.views.a7.GalleryPageFragment;
import jp.co.calvadex.GooBike.views.a8.MapFragment;
import jp.co.calvadex.GooBike.views.b5.ClientDetailFragment;
import jp.co.calvadex.GooBike.views.calendar.CalendarFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import jp.co.calvadex.GooBike.views.fragments.CommonWebViewFragment;
import jp.co.calvadex.GooBike.views.fragments.FragmentEventListener;
import jp.co.calvadex.GooBike.views.view.AspectRatioViewPager;
import jp.co.calvadex.GooBike.views.view.AutoResizeTextView2;
import jp.co.calvadex.GooBike.views.view.CustomImageButton;
import jp.co.calvadex.GooBike.views.view.CustomObservableScrollView;
import jp.co.calvadex.GooBike.views.view.DescriptionTitleDialogFragment;
import jp.co.calvadex.GooBike.views.view.RatingStarView;
import jp.co.calvadex.GooBike.views.view.ReviewRequestDialogFragment;

import app.pager.ImageSlidePagerAdapter;

/**
 * Implements the review dialog's TransitionListener, so the dialog shown from onCurrentFragment
 * can call back into onTransitionAsk and onTransitionReview.
 */
@Instrumented
public class SearchDetailDisplayFragment extends BaseToolbarFragment implements ReviewRequestDialogFragment.TransitionListener {
    /**
     * Index of the first image page; on that page setArrowButtonVisibility makes the previous
     * arrow INVISIBLE.
     */
    private static final int FIRST_ITEM_INDEX = 0;
    /**
     * Subtracted from the image count to get the last page index, so with 5 images the next arrow
     * is hidden on page 4.
     */
    private static final int LAST_PAGE_INDEX_OFFSET = 1;
    /**
     * With fewer images than this (0 or 1), setArrowButtonVisibility makes both arrows GONE rather
     * than INVISIBLE.
     */
    private static final int MIN_PAGES_TO_SHOW_NAV_BUTTONS = 2;
    /**
     * Offsets that getNextPrevItemIndex adds to the current pager item. They are not clamped, but
     * the arrow on a boundary page is INVISIBLE, so a tap cannot request page -1 or one past the
     * end.
     */
    public static final int PREV_ITEM = -1;
    public static final int NEXT_ITEM = 1;
    /**
     * Limits for the analytics value of a URL. A URL longer than 100 characters is cut to
     * substring(0, 100); a shorter one is sent whole.
     */
    public static final int MAX_TEXT_LENGTH = 100;
    public static final int MIN_TEXT_LENGTH = 0;
    /**
     * Tags that tell onEstimation where the tap came from. Any other value, TYPE_SHARE_BUTTON
     * included, matches neither of its branches and leaves the position and placement empty and
     * the input type as text.
     */
    public static final String TYPE_IN_PAGE_BUTTON = "in_page";
    public static final String TYPE_SHARE_BUTTON = "share";
    public static final String TYPE_FOOTER_BUTTON = "footer";
    /**
     * Time in milliseconds that a Motocle post or search view stays disabled after a tap, before a
     * Handler enables it again; repeat taps in that window are ignored.
     */
    private static final long ON_CLICK_EVENT_DURATION_TIME = 500;
    /**
     * Argument keys for the Gson JSON written by the two factories. onCreate checks each key on
     * its own, so a bundle holding both would set both on the model.
     */
    public static final String BIKE_DETAIL_KEY = "bike_detail_key";
    public static final String MOTOCLE_RETURN_KEY = "motocle_return_key";

    /**
     * Scroll container. scrollSetup reads its callbacks and getScrollY to decide whether the
     * footer is shown, and keeps its bottom height equal to the footer height.
     */
    @BindView(R.id._a6MainScroll)
    CustomObservableScrollView mMainScroll;
    /**
     * Image carousel fed by ImageSlidePagerAdapter; its current item decides which arrows are
     * visible.
     */
    @BindView(R.id._a3Viewpager)
    AspectRatioViewPager mViewPager;
    @BindView(R.id._a6BtnNext)
    ImageView mBtnNext;
    @BindView(R.id._a6BtnPrev)
    ImageView mBtnPrev;
    @BindView(R.id._a6_imgAds)
    ImageView mImgAds;
    /**
     * Fixed footer that showFooter and hideFooter move with translationY; its height also sets the
     * scroll view's bottom height.
     */
    @BindView(R.id._a6_footer_layout)
    LinearLayout mFooterLayout;
    /**
     * Shown only when the model reports zero images.
     */
    @BindView(R.id.no_photo_image)
    ImageView mNoPhotoImage;

    @BindView(R.id.a6_detail_title)
    TextView a6_detail_title;
    @BindView(R.id.a6_detail_up_new)
    ImageView a6_detail_up_new;
    @BindView(R.id.a6_detail_up_date)
    TextView a6_detail_up_date;
    @BindView(R.id.a6_detail_hontai)
    TextView a6_detail_hontai;
    @BindView(R.id.a6_detail_hontai_tani)
    TextView a6_detail_hontai_tani;
    @BindView(R.id.a6_detail_sougaku)
    TextView a6_detail_sougaku;
    @BindView(R.id.a6_detail_heikin)
    TextView a6_detail_heikin;
    @BindView(R.id.a6_detail_shopping)
    ImageView a6_detail_shopping;
    @BindView(R.id.a6_detail_shopping_layout)
    LinearLayout a6_detail_shopping_layout;
    @BindView(R.id.a6_detail_nen)
    TextView a6_detail_nen;
    @BindView(R.id.a6_detail_soukou)
    TextView a6_detail_soukou;
    @BindView(R.id.a6_detail_hoken)
    TextView a6_detail_hoken;
    @BindView(R.id.warranty_content)
    RelativeLayout warrantyContent;
    @BindView(R.id.warranty_comment)
    LinearLayout warrantyComment;
    @BindView(R.id.warranty_price)
    TextView warrantyPrice;
    @BindView(R.id.a6_detail_haiki)
    TextView a6_detail_haiki;

    /**
     * Row holding the condition sheet button. kanteiSetup shows it when getJbaFlg() is 1 or,
     * failing that, when the state flag is 1.
     */
    @BindView(R.id.a6_button_condition_area)
    LinearLayout a6_button_condition_area;

    //WEB商談
    @BindView(R.id.web_negotiation)
    LinearLayout webNegotiation;
    @BindView(R.id.web_negotiation_text)
    TextView webNegotiationTextView;

    //WEB請求写真
    @BindView(R.id.request_photo)
    LinearLayout requestPhoto;

    // 車両に興味あるが取れない場合の表示
    @BindView(R.id.ask_transportation_costs)
    LinearLayout askTransportationCosts;
    @BindView(R.id.ask_option_feature)
    LinearLayout askOptionFeature;
    @BindView(R.id.ask_condition_bike)
    LinearLayout askConditionBike;
    @BindView(R.id.ask_learn_more_this_bike)
    LinearLayout askLearnMoreThisBike;
    @BindView(R.id.ask_contact_retailer)
    LinearLayout askContactRetailer;

    //####鑑定結果
    @BindView(R.id.a6_kantei_layout)
    LinearLayout a6_kantei_layout;
    @BindView(R.id.a6_kantei_date)
    TextView a6_kantei_date;
    @BindView(R.id.a6_kantei_safty)
    TextView a6_kantei_safty;
    @BindView(R.id._rsv_engine)
    RatingStarView mEngine;
    @BindView(R.id._rsv_gaisou)
    RatingStarView mGaisou;
    @BindView(R.id._rsv_ashimawari)
    RatingStarView mAshimawari;
    @BindView(R.id._rsv_frame)
    RatingStarView mFrame;

    // ####仕様・オプション・整備
    @BindView(R.id.a6_title_option)
    LinearLayout a6_title_option;
    @BindView(R.id.a6_option_maker_official)
    TextView a6_option_maker_official;
    @BindView(R.id.a6_option_guaranteel)
    TextView a6_option_guaranteel;
    @BindView(R.id.a6_option_hosyou)
    TextView a6_option_hosyou;
    @BindView(R.id.a6_option_seibi)
    TextView a6_option_seibi;
    @BindView(R.id.a6_option_remodel)
    TextView a6_option_remodel;
    @BindView(R.id.a6_option_abs)
    TextView a6_option_abs;
    @BindView(R.id.a6_option_quality)
    TextView a6_option_quality;
    @BindView(R.id.a6_option_one_owner)
    TextView a6_option_one_owner;
    @BindView(R.id.a6_option_normal)
    TextView a6_option_normal;
    @BindView(R.id.a6_option_reimport)
    TextView a6_option_reimport;
    @BindView(R.id.a6_option_mailorder)
    TextView a6_option_mailorder;
    @BindView(R.id.a6_option_muffler)
    TextView a6_option_muffler;
    @BindView(R.id.a6_option_meter)
    TextView a6_option_meter;
    @BindView(R.id.a6_option_audio)
    TextView a6_option_audio;
    @BindView(R.id.a6_option_squrity)
    TextView a6_option_squrity;
    @BindView(R.id.a6_option_cell_add)
    TextView a6_option_cell_add;
    @BindView(R.id.a6_option_navi)
    TextView a6_option_navi;
    @BindView(R.id.a6_option_full_custom)
    TextView a6_option_full_custom;
    @BindView(R.id.a6_option_fi)
    TextView a6_option_fi;
    @BindView(R.id.a6_option_4stroke)
    TextView a6_option_4stroke;
    @BindView(R.id.a6_option_hid)
    TextView a6_option_hid;
    @BindView(R.id.a6_option_etc)
    TextView a6_option_etc;
    @BindView(R.id.a6_option_boa_up)
    TextView a6_option_boa_up;
    @BindView(R.id.a6_option_mt)
    TextView a6_option_mt;
    /**
     * Spare layouts that optionSetup hides, together with the six two-state option items, when all
     * of those items' flags are 0.
     */
    @BindView(R.id.a6_option_gone_layout1)
    LinearLayout a6_option_gone_layout1;
    @BindView(R.id.a6_option_gone_layout2)
    LinearLayout a6_option_gone_layout2;


    //#### 関連情報
    @BindView(R.id.a6_title_kanren)
    LinearLayout a6_title_kanren;
    @BindView(R.id.a6_kanren_nen)
    TextView a6_kanren_nen;
    @BindView(R.id.a6_kanren_syaken)
    TextView a6_kanren_syaken;
    @BindView(R.id.a6_kanren_exhaust)
    TextView a6_kanren_exhaust;
    @BindView(R.id.a6_kanren_color)
    TextView a6_kanren_color;
    @BindView(R.id.a6_kanren_syuuhuku)
    TextView a6_kanren_syuuhuku;
    @BindView(R.id.a6_kanren_soukou)
    TextView a6_kanren_soukou;
    @BindView(R.id.a6_kanren_type)
    AutoResizeTextView2 a6_kanren_type;
    @BindView(R.id.a6_kanren_seizoukuni)
    TextView a6_kanren_seizoukuni;
    @BindView(R.id.a6_kanren_seibi)
    TextView a6_kanren_seibi;
    @BindView(R.id.a6_kanren_frame_no)
    TextView a6_kanren_frame_no;
    @BindView(R.id.a6_kanren_pr)
    TextView a6_kanren_pr;
    @BindView(R.id.mTvModelYearSNoN)
    TextView mTvModelYearSNoN;

    //####カタログ情報
    @BindView(R.id.a6_title_catalog)
    LinearLayout a6_title_catalog;
    @BindView(R.id.a6_catalog_model)
    TextView a6_catalog_model;
    @BindView(R.id.a6_catalog_exhaust)
    TextView a6_catalog_exhaust;
    @BindView(R.id.a6_catalog_wait)
    TextView a6_catalog_wait;
    @BindView(R.id.a6_catalog_wait_dry)
    TextView a6_catalog_wait_dry;
    @BindView(R.id.a6_catalog_body_long)
    TextView a6_catalog_body_long;
    @BindView(R.id.a6_catalog_body_width)
    TextView a6_catalog_body_width;
    @BindView(R.id.a6_catalog_body_height)
    TextView a6_catalog_body_height;
    @BindView(R.id.a6_catalog_max_speed)
    TextView a6_catalog_max_speed;
    @BindView(R.id.a6_catalog_engineoil)
    TextView a6_catalog_engineoil;
    @BindView(R.id.a6_catalog_fuel_tank)
    TextView a6_catalog_fuel_tank;
    @BindView(R.id.a6_catalog_consumiption)
    TextView a6_catalog_consumiption;
    @BindView(R.id.a6_catalog_max_out)
    TextView a6_catalog_max_out;
    @BindView(R.id.a6_catalog_max_torque)
    TextView a6_catalog_max_torque;
    /**
     * Hidden by catalogSetup when the listing has no catalog URL.
     */
    @BindView(R.id.a6_catalog_info_button)
    Button a6_catalog_info_button;
    @BindView(R.id.a6_catalog_layout)
    LinearLayout a6_catalog_layout;

    //#### 車両レビュー
    @BindView(R.id.a6_clientreview_layout)
    LinearLayout a6_clientreview_layout;
    @BindView(R.id.a6_clientreview_average_num)
    TextView a6_clientreview_average_num;
    @BindView(R.id.a6_clientreview_average_star)
    RatingStarView a6_clientreview_average_star;
    @BindView(R.id.a6_clientreview_postnum)
    TextView a6_clientreview_postnum;
    @BindView(R.id.a6_clientreview_date)
    TextView a6_clientreview_date;
    @BindView(R.id.a6_clientreview_username)
    TextView a6_clientreview_username;
    @BindView(R.id.a6_clientreview_total_num)
    TextView a6_clientreview_total_num;
    @BindView(R.id.a6_clientreview_total_star)
    RatingStarView a6_clientreview_total_star;
    @BindView(R.id.a6_clientreview_estimate)
    TextView a6_clientreview_estimate;
    @BindView(R.id.a6_clientreview_description)
    TextView a6_clientreview_description;
    @BindView(R.id.a6_clientreview_recommend)
    TextView a6_clientreview_recommend;
    @BindView(R.id.a6_clientreview_correspondence)
    TextView a6_clientreview_correspondence;
    @BindView(R.id.a6_clientreview_user_comment)
    TextView a6_clientreview_user_comment;
    @BindView(R.id.a6_clientreview_client_comment)
    TextView a6_clientreview_client_comment;
    @BindView(R.id.a6_clientreview_client_motocle)
    TextView a6_clientreview_client_motocle;
    @BindView(R.id.a6_title_review)
    LinearLayout a6_title_review;
    @BindView(R.id.a6_title_user_comment)
    LinearLayout a6_title_user_comment;
    @BindView(R.id.a6_title_client_comment)
    LinearLayout a6_title_client_comment;

    //#### 販売店情報
    @BindView(R.id.a6_title_client)
    LinearLayout a6_title_client;
    @BindView(R.id.a6_client_name)
    TextView a6_client_name;
    @BindView(R.id.a6_client_tel)
    TextView a6_client_tel;
    @BindView(R.id.a6_client_fax)
    TextView a6_client_fax;
    @BindView(R.id.a6_client_address)
    TextView a6_client_address;

    //#### 特商法
    @BindView(R.id.mTokusyoLayout)
    RelativeLayout mTokusyoLayout;

    //#### フッター
    @BindView(R.id.a6_motocle_post_details)
    LinearLayout a6_motocle_post_details;
    @BindView(R.id.a6_title_motocle_article)
    LinearLayout a6_title_motocle_article;
    /**
     * Footer favourite button. Its star icon follows the model's favourite state, and onFavorite
     * toggles it and animates it.
     */
    @BindView(R.id._a6_favorite)
    CustomImageButton a6_button_favorite;
    @BindView(R.id._a6_estimation)
    CustomImageButton a6_button_estimation;
    @BindView(R.id._a6_tel)
    CustomImageButton a6_button_tel;

    @BindView(R.id.mTvCallDetail)
    TextView mTvCallDetail;

    @BindView(R.id.mTvEstimateDetail)
    TextView mTvEstimateDetail;

    @BindView(R.id.mTvCalendarDetail)
    TextView mTvCalendarDetail;

    @BindView(R.id.root)
    RelativeLayout root;

    @BindView(R.id.mTvWebNegotiationDetail)
    TextView mTvWebNegotiationDetail;

    /**
     * Underlined titles. titleDescriptionSetup makes each of them open a description dialog.
     */
    @BindView(R.id.mTvSoukouTitle)
    TextView mTvSoukouTitle;
    @BindView(R.id.mTvNenshikiSNonTitle)
    TextView mTvNenshikiSNonTitle;
    @BindView(R.id.mTvKanrennenTitle)
    TextView mTvKanrennenTitle;

    /**
     * Created in imageSetup; onDestroy detaches it from the pager, releases it and sets it to
     * null.
     */
    private ImageSlidePagerAdapter mPagerAdapter;

    // MotocleReturn
    @BindView(R.id.motocle_post_detail_button1)
    LinearLayout motoclePostDetailButton1;
    @BindView(R.id.motocle_post_detail_button2)
    LinearLayout motoclePostDetailButton2;
    @BindView(R.id.motocle_post_detail_button3)
    LinearLayout motoclePostDetailButton3;
    /**
     * The search button and the three post slots above it are wired only when
     * onEvent(MotocleResponseEvent) receives a response with posts; a slot becomes VISIBLE only if
     * a post fills it.
     */
    @BindView(R.id.motocle_post_search_button)
    LinearLayout motoclePostSearchButton;

    /**
     * Copied from BooleanPairEvent.getFlagged(). While it is true, every finger release shows the
     * footer.
     */
    private boolean mScrollEnd;

    /**
     * Scroll Y recorded at the first callback of a scroll. A later drag that is more than 200 px
     * above that point shows the footer.
     */
    private int mDraggingPoint;
    /**
     * Copied from BooleanPairEvent.getEnabled() and cleared after every up or cancel event, so it
     * affects only the next finger release.
     */
    private boolean mFling;
    /**
     * Dismissed in onDestroy when it is non-null.
     */
    private Dialog mShareDialog;
    /**
     * Kept so that onDestroy can dismiss the review request dialog shown by onCurrentFragment.
     */
    private ReviewRequestDialogFragment mReviewRequestDialogFragment;
    /**
     * Kept so that onDestroy can dismiss the description dialog opened from the underlined titles.
     */
    private DescriptionTitleDialogFragment mDescriptionDialog;
    /**
     * Holds the bike detail, image info, favourite and history state. It is set to null in
     * onDestroy, so nothing may read it after that.
     */
    private BikeDetailModel mViewModel;

    /**
     * Static, so every instance shares the latest banner link and description. They are set from
     * application data in onViewCreated or by a ConfigHolder event, and read by onAdsOpen.
     */
    private static String BANNER_HYPERLINK = "";
    private static String BANNER_IMAGE_LINK = "";

    /**
     * 今の車両の詳細を表示
     *
     * @param bike 今の車両
     */
    public static SearchDetailDisplayFragment newInstance(BikeDetail bike) {
        // Turns the bike into JSON with Gson, through the instrumentation wrapper, so it can be
        // stored as a string argument; onCreate decodes it with the same pair.
        SearchDetailDisplayFragment myFragment = new SearchDetailDisplayFragment();
        Bundle args = new Bundle();
        args.putString(BIKE_DETAIL_KEY, GsonInstrumentation.toJson(new Gson(), bike));
        myFragment.setArguments(args);
        return myFragment;
    }

    /**
     * 今の車両の詳細を表示
     *
     * @param motocleReturn モトクル情報
     */
    public static SearchDetailDisplayFragment newInstanceMotocleReturn(MotocleReturn motocleReturn) {
        // Stores only the Motocle key. onCreate calls setBikeDetail only when BIKE_DETAIL_KEY
        // holds text, so for this factory it sets only the Motocle return on the model.
        SearchDetailDisplayFragment myFragment = new SearchDetailDisplayFragment();
        Bundle args = new Bundle();
        args.putString(MOTOCLE_RETURN_KEY, GsonInstrumentation.toJson(new Gson(), motocleReturn));
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is created before the arguments are read. onCreate rebuilds it each time,
        // including after a restore, from the same argument JSON.
        mViewModel = new BikeDetailModel(this);
        // TextUtils.isEmpty covers both a missing key, which gives null, and an empty string, so
        // decoding runs only when there is JSON to decode.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString(BIKE_DETAIL_KEY))) {
            BikeDetail bikeDetail = GsonInstrumentation.fromJson(new Gson(), getArguments().getString(BIKE_DETAIL_KEY), BikeDetail.class);
            mViewModel.setBikeDetail(bikeDetail);
        }
        // An independent check rather than an else, so both keys are applied when both are
        // present.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString(MOTOCLE_RETURN_KEY))) {
            MotocleReturn motocleReturn = GsonInstrumentation.fromJson(new Gson(), getArguments().getString(MOTOCLE_RETURN_KEY), MotocleReturn.class);
            mViewModel.setMotocleReturn(motocleReturn);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // ButterKnife.bind must run before any @BindView field is used; it also connects the
        // @OnClick methods below to their views.
        View view = inflater.inflate(R.layout.detail_fragment, container, false);
        ButterKnife.bind(this, view);

        setUpToolBar(ToolBarType.GO_BACK_BUTTON, view, "");
        // Returning true consumes every touch that reaches the root, so touches that no child
        // handles do not pass through to views stacked beneath this screen.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // When the application reports inBackground, all of the setup below is skipped. The view
        // is still returned and the access log is still sent.
        if (!((GooBikeApplication) getActivity().getApplication()).inBackground) {
            // Records this listing in the viewing history, then sets the favourite star from the
            // model's stored state.
            mViewModel.addHistory();

            if (mViewModel.getFavoriteState()) {
                a6_button_favorite.setImageResource(R.drawable.a6_favorite_star_full);
            } else {
                a6_button_favorite.setImageResource(R.drawable.a6_favorite_star_empty);
            }

            // Each setup below reads the same bike detail from mViewModel. motocleSetup only
            // starts a fetch, and its result is applied later in onEvent(MotocleResponseEvent).
            callToClientSetup();
            imageSetup();
            scrollSetup();
            detailSetup();
            kanteiSetup();
            kanrenSetup();
            optionSetup();
            catalogSetup();
            clientSetup();
            clientReviewSetup();
            webNegotiationSetup();
            motocleSetup();
            calendarSetup();
            titleDescriptionSetup();
            footerSetup();
            tokusyoSetup();
        }

        // Reports this listing to the access log as a one-element list with type 2.
        // actionWhenCallSetup sends the same kind of list with type 4.
        List<BikeDetail> listDetail = new ArrayList<>();
        listDetail.add(mViewModel.getBikeDetail());
        AccessLogReporter.sendDetails(listDetail, 2);

        // The inflated view is wrapped by attachToSwipeBack, and the wrapper is what the fragment
        // uses as its view.
        return attachToSwipeBack(view);
    }

    @Override
    public void onCurrentFragment() {
        // isGAScreenSent alternates between calls. One call sends the page view to both trackers
        // and sets the flag; the next call only clears it. The page view is therefore sent on
        // every other onCurrentFragment call.
        if (!isGAScreenSent) {
            GaEventTracker.sendEventWithSpecs(GaEventTracker.EventName.PageView.toString(), GaEventTracker.ClickLabel.BikeDetail.toString(), "", "", mViewModel.getBikeDetail().clientId,
                    mViewModel.getBikeDetail().stockbikeId, mViewModel.getBikeDetail().kakakuN,
                    mViewModel.getBikeDetail().totalPrice, mViewModel.getBikeDetail().nenshiki,
                    mViewModel.getBikeDetail().nenshikiSNoN, mViewModel.getBikeDetail().soukou,
                    mViewModel.getBikeDetail().makerName, String.valueOf(mViewModel.getBikeDetail().syasyuId),
                    mViewModel.getBikeDetail().typeName,
                    mViewModel.getBikeDetail().exhaust);
            AiquaTracker.sendVehicleLinkEvent(AiquaTracker.AiquaEventType.PageView.toString(), AiquaTracker.AiquaTapLabel.BikeDetail.toString(), "", "",
                    mViewModel.getBikeDetail().clientId, mViewModel.getBikeDetail().stockbikeId, mViewModel.getBikeDetail().kakakuN,
                    mViewModel.getBikeDetail().totalPrice, mViewModel.getBikeDetail().nenshiki, mViewModel.getBikeDetail().nenshikiSNoN,
                    mViewModel.getBikeDetail().soukou, mViewModel.getBikeDetail().makerName,
                    String.valueOf(mViewModel.getBikeDetail().syasyuId),
                    mViewModel.getBikeDetail().typeName,
                    mViewModel.getBikeDetail().exhaust);
            isGAScreenSent = true;
        } else {
            isGAScreenSent = false;
        }

        // レビュー依頼の表示フラグを更新
        if (PreferenceStore.getInstance().hasEstimateFinishFlag()) {
            // The review request needs the estimate-finish flag and either no stored review value
            // or a false one. The value is set to true before the dialog is shown, so later calls
            // skip the dialog until something stores false.
            if (!PreferenceStore.getInstance().hasReview() || !PreferenceStore.getInstance().getReview()) {
                PreferenceStore.getInstance().setReview(true);
                mReviewRequestDialogFragment = new ReviewRequestDialogFragment();
                // Makes this fragment the dialog's target; this fragment implements the dialog's
                // TransitionListener.
                mReviewRequestDialogFragment.setTargetFragment(this, 0);
                mReviewRequestDialogFragment.show(getParentFragmentManager(), mReviewRequestDialogFragment.tag);
            }
        }

    }

    @Override
    public void onTransitionAsk() {
        // Opens the support contact page in an in-app web view. The EstimateRequest carries an
        // empty id and the page URL, and addFragment is called with mode 1, as the other web page
        // openers here do.
        EstimateRequest estimateRequest = new EstimateRequest("",
                "https://support.example/s/contactsupport");
        BaseToolbarFragment baseToolbarFragment = CommonWebViewFragment.newInstance(estimateRequest);
        mChangeFragmentListener.addFragment(baseToolbarFragment, 1);
    }

    @Override
    public void onTransitionReview() {
        // Hands the store listing URI to CommonUtil.openGooglePlay using the current activity.
        CommonUtil.openGooglePlay(getActivity(), "market://details?id=com.example.bikeapp");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // After the normal stop, tells the application to start its background check. onCreateView
        // reads the application's inBackground flag.
        super.onStop();
        ((GooBikeApplication) getActivity().getApplication()).startBackgroundCheck();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reports a call tap to both trackers with button input and the fixed action "finish". Only
     * the label and the position differ between callers.
     */
    private void sendGA4AiQuaWhenCall(String clickLabel, String position) {
        // send GA4
        String eventName = GaEventTracker.EventName.Call.toString();
        String action = "finish";
        String value = "";
        String inputType = GaEventTracker.InputType.Button.toString();
        String detailName = "";
        // The local names do not line up with the helper's parameters: the empty detail name fills
        // the value slot, the input type fills the action slot, "finish" fills the area slot, and
        // the empty value fills the detail-name slot.
        sendGA4EventBikeDetail(eventName, clickLabel, detailName, inputType, action, value, position);
        // send AiQua
        eventName = AiquaTracker.AiquaEventType.Call.toString();
        String area = "finish";
        String elmType = AiquaTracker.AiquaElementType.Button.toString();
        String index = "";
        sendAiquaEventBikeDetail(eventName, clickLabel, detailName, elmType, area, index, position);
    }

    /**
     * Wires six entry points that all end in actionWhenCallSetup, each behind the shared click
     * gate. The photo request row reports the text-link label; the five ask rows report the
     * link-tap label. The position for each comes from its own string resource.
     */
    private void callToClientSetup() {
        // 電話する
        requestPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps before any analytics or dialog work starts.
                if (!CommonUtil.isClickAllowed()) {
                    return;
                }
                String clickLabel = GaEventTracker.ClickLabel.BikeDetailCallTextLink.toString();
                sendGA4AiQuaWhenCall(clickLabel, getResources().getString(R.string.call_to_client_main));
                actionWhenCallSetup();
            }
        });
        askTransportationCosts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isClickAllowed()) {
                    return;
                }
                String clickLabel = GaEventTracker.ClickLabel.BikeDetailCallLinkTap.toString();
                sendGA4AiQuaWhenCall(clickLabel, getResources().getString(R.string.call_to_client_ask_transportation_costs));
                actionWhenCallSetup();
            }
        });
        askOptionFeature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isClickAllowed()) {
                    return;
                }
                String clickLabel = GaEventTracker.ClickLabel.BikeDetailCallLinkTap.toString();
                sendGA4AiQuaWhenCall(clickLabel, getResources().getString(R.string.call_to_client_ask_option_feature));
                actionWhenCallSetup();
            }
        });
        askConditionBike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isClickAllowed()) {
                    return;
                }
                String clickLabel = GaEventTracker.ClickLabel.BikeDetailCallLinkTap.toString();
                sendGA4AiQuaWhenCall(clickLabel, getResources().getString(R.string.call_to_client_ask_condition_bike));
                actionWhenCallSetup();
            }
        });
        askLearnMoreThisBike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isClickAllowed()) {
                    return;
                }
                String clickLabel = GaEventTracker.ClickLabel.BikeDetailCallLinkTap.toString();
                sendGA4AiQuaWhenCall(clickLabel, getResources().getString(R.string.call_to_client_ask_learn_more_this_bike));
                actionWhenCallSetup();
            }
        });
        askContactRetailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isClickAllowed()) {
                    return;
                }
                String clickLabel = GaEventTracker.ClickLabel.BikeDetailCallLinkTap.toString();
                sendGA4AiQuaWhenCall(clickLabel, getResources().getString(R.string.call_to_client_ask_contact_retailer));
                actionWhenCallSetup();
            }
        });
    }

    /**
     * Every call entry point runs these same three steps in this order. The ids go to
     * CommonUtil.sendRequestWithIds, and the model id is joined with "", so a null id is sent as
     * the text "null".
     */
    private void actionWhenCallSetup() {
        CommonUtil.sendRequestWithIds(mViewModel.getBikeDetail().getClientId(),
                mViewModel.getBikeDetail().getSyasyuId() + "",
                mViewModel.getBikeDetail().getStockbikeId());

        // Access-log type 4 marks the call path; onCreateView sends type 2 for the same listing.
        List<BikeDetail> listDetail = new ArrayList<>();
        listDetail.add(mViewModel.getBikeDetail());
        AccessLogReporter.sendDetails(listDetail, 4);

        // The confirm dialog gets the client phone number and the whole bike detail.
        bikeDetailShowTelephoneConfirmDialog(getActivity(), mViewModel.getBikeDetail().getClientTel(), mViewModel.getBikeDetail());
    }

    /**
     * Sets up the in-page call, web negotiation, reservation and estimate buttons from the
     * reservation, web negotiation and estimate flags. A web negotiation flag of null with
     * reservation 1, or any reservation value other than 0 or 1, matches no branch. In that case
     * the calendar and estimate buttons stay as laid out and get no listener.
     */
    private void calendarSetup() {
        BikeDetail bikeDetail = mViewModel.getBikeDetail();
        // Puts the client phone number on a second line under the fixed call label.
        mTvCallDetail.setText(String.format("電話をかける\n%s", bikeDetail.getClientTel()));

        mTvCallDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isClickAllowed()) {
                    return;
                }

                String clickLabel = GaEventTracker.ClickLabel.BikeDetailCall.toString();
                sendGA4AiQuaWhenCall(clickLabel, GaEventTracker.BannerPosition.InPage.toString());
                actionWhenCallSetup();
            }
        });

        // Objects.equals accepts a null flag, which counts as not 1 and hides the web negotiation
        // text.
        if (Objects.equals(bikeDetail.getWebNegotiationFlg(), 1)) {
            mTvWebNegotiationDetail.setText(bikeDetail.getWebNegotiationText());
            mTvWebNegotiationDetail.setVisibility(View.VISIBLE);
        } else {
            mTvWebNegotiationDetail.setVisibility(View.GONE);
        }

        // Reservation 1 with web negotiation 1 offers a visit or online booking (reserve type 2).
        // The visit-only case below passes reserve type 1.
        if (bikeDetail.getReservationContractFlag() == 1 && Objects.equals(bikeDetail.getWebNegotiationFlg(), 1)) {
            mTvCalendarDetail.setText("来店・オンライン相談予約");
            checkDisplayButtonEstimateDetail(bikeDetail);
            mTvCalendarDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonUtil.isClickAllowed()) {
                        return;
                    }

                    sendGA4EventBikeDetail(GaEventTracker.EventName.Reserve.toString(),
                            GaEventTracker.ClickLabel.BikeDetailReserveToOnline.toString(), "",
                            GaEventTracker.InputType.Button.toString(), "", "",
                            GaEventTracker.BannerPosition.InPage.toString());
                    sendAiquaEventBikeDetail(AiquaTracker.AiquaEventType.Reserve.toString(),
                            AiquaTracker.AiquaTapLabel.BikeDetailReserveToOnline.toString(), "",
                            AiquaTracker.AiquaElementType.Button.toString(), "", "",
                            AiquaTracker.AiquaPlacement.InPage.toString());
                    goToCalendarFragment(bikeDetail.getClientId(), 2);
                }
            });
        }
        // Reservation 1 with web negotiation 0 offers a visit booking only. Estimate visibility is
        // decided by checkDisplayButtonEstimateDetail in both reservation cases.
        if (bikeDetail.getReservationContractFlag() == 1 && Objects.equals(bikeDetail.getWebNegotiationFlg(), 0)) {
            mTvCalendarDetail.setText("来店を予約する");
            mTvCalendarDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonUtil.isClickAllowed()) {
                        return;
                    }

                    sendGA4EventBikeDetail(GaEventTracker.EventName.Reserve.toString(),
                            GaEventTracker.ClickLabel.BikeDetailReserveToVisit.toString(), "",
                            GaEventTracker.InputType.Button.toString(), "", "",
                            GaEventTracker.BannerPosition.InPage.toString());
                    sendAiquaEventBikeDetail(AiquaTracker.AiquaEventType.Reserve.toString(),
                            AiquaTracker.AiquaTapLabel.BikeDetailReserveToVisit.toString(), "",
                            AiquaTracker.AiquaElementType.Button.toString(), "", "",
                            AiquaTracker.AiquaPlacement.InPage.toString());
                    goToCalendarFragment(bikeDetail.getClientId(), 1);
                }
            });
            checkDisplayButtonEstimateDetail(bikeDetail);
        }

        // With no reservation contract, the calendar button is hidden. Estimate flag 1 gives the
        // in-page estimate button a listener without changing its visibility; flag 0 hides it as
        // well.
        if (bikeDetail.getReservationContractFlag() == 0 && bikeDetail.getEstimateFlag() == 1) {
            mTvCalendarDetail.setVisibility(View.GONE);
            mTvEstimateDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEstimation(TYPE_IN_PAGE_BUTTON);
                }
            });
        }
        if (bikeDetail.getReservationContractFlag() == 0 && bikeDetail.getEstimateFlag() == 0) {
            mTvCalendarDetail.setVisibility(View.GONE);
            mTvEstimateDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Estimate flag 0 hides the in-page estimate button. Any other value shows it and sends taps
     * to onEstimation with the in-page tag, where the click gate is applied.
     */
    private void checkDisplayButtonEstimateDetail(BikeDetail bikeDetail) {
        if (bikeDetail.getEstimateFlag() == 0) {
            mTvEstimateDetail.setVisibility(View.GONE);
        } else {
            mTvEstimateDetail.setVisibility(View.VISIBLE);
            mTvEstimateDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEstimation(TYPE_IN_PAGE_BUTTON);
                }
            });
        }
    }


    /**
     * Does nothing when no change-fragment listener is attached. Otherwise it pushes
     * CalendarFragment with the bike, stock id, client id, reserve type and estimate flag, using
     * add mode 1.
     */
    private void goToCalendarFragment(String clientId, int reserveType) {
        if (mChangeFragmentListener != null) {
            String stockbikeId = mViewModel.getBikeDetail().getStockbikeId();
            int estimateFlag = mViewModel.getBikeDetail().getEstimateFlag();
            CalendarFragment fragment = CalendarFragment.newInstance(mViewModel.getBikeDetail(), stockbikeId, clientId, reserveType, estimateFlag);
            mChangeFragmentListener.addFragment(fragment, 1);
        }
    }

    /**
     * WEB商談設定
     */
    private void webNegotiationSetup() {
        BikeDetail bikeDetail = mViewModel.getBikeDetail();
        webNegotiationTextView.setText(bikeDetail.getWebNegotiationText());
        // The null check must come first: comparing a null Integer to 1 with == unboxes it and
        // throws a NullPointerException. The text is set even when the block stays hidden.
        if (bikeDetail.getWebNegotiationFlg() != null && bikeDetail.getWebNegotiationFlg() == 1) {
            webNegotiation.setVisibility(View.VISIBLE);
        } else {
            webNegotiation.setVisibility(View.GONE);
        }
    }

    /**
     * スクロールに応じてフッターを表示・非表示
     */
    private void scrollSetup() {
        mMainScroll.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int i, boolean firstScroll, boolean dragging) {
                // The first callback of a scroll records its Y. A later dragging callback shows
                // the footer once the view is more than 200 px above that point; for example, a
                // start of 1000 and a current 780 gives 220.
                if (firstScroll) {
                    mDraggingPoint = i;
                } else if (dragging && (mDraggingPoint - i) > 200) {
                    showFooter();
                }
            }

            @Override
            public void onDownMotionEvent() {
            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollDirection) {
                // On finger up or cancel, the footer is shown when the view is at the top (Y at or
                // below 0) or when mScrollEnd is set. Otherwise a fling chooses: UP hides the
                // footer and DOWN shows it. Without a fling, the footer stays as it is.
                if ((mMainScroll != null && mMainScroll.getScrollY() <= 0) || mScrollEnd) {
                    showFooter();
                } else if (mFling && scrollDirection != null) {
                    switch (scrollDirection) {
                        case UP:
                            hideFooter();
                            break;
                        case DOWN:
                            showFooter();
                            break;
                        default:
                            break;
                    }
                }

                // Clearing the fling flag here means a fling flag from BooleanPairEvent applies to
                // one release only.
                mFling = false;
            }
        });

        // Every layout pass copies the current footer height into the scroll view's bottom height,
        // so a change in the footer's size is picked up. Passes where either binding is null are
        // skipped.
        mFooterLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mMainScroll != null && mFooterLayout != null) {
                    mMainScroll.setBottomHeight(mFooterLayout.getHeight());
                }
            }
        });
    }

    /**
     * 画像を設定
     */
    private void imageSetup() {
        // Image info is generated on the model first. The adapter is given the model itself, and
        // getImageNum on the same model sets the offscreen limit and the no-photo state.
        mViewModel.generateIImageInfo();
        mPagerAdapter = new ImageSlidePagerAdapter(getActivity(), mViewModel);
        mViewPager.setAdapter(mPagerAdapter);
        // Setting the limit to the image count keeps every page alive; with 8 images, all 8 stay
        // alive. ViewPager treats values below 1, including 0 images, as 1.
        mViewPager.setOffscreenPageLimit(mViewModel.getImageNum());
        // Lets page content draw outside each page's bounds.
        mViewPager.setClipChildren(false);
        if (mViewModel.getImageNum() == 0) {
            mNoPhotoImage.setVisibility(View.VISIBLE);
        } else {
            mNoPhotoImage.setVisibility(View.GONE);
        }

        // The arrows move one page from the current item, with smooth scrolling.
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(getNextPrevItemIndex(NEXT_ITEM), true);
            }
        });

        mBtnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(getNextPrevItemIndex(PREV_ITEM), true);
            }
        });

        // A photo tap passes the click gate and reports to both trackers. If the model's movie
        // flag is set, position 0 opens the movie URL outside the app. Every other tap opens the
        // gallery at that position, with a blur target on the toolbar container, using add mode 3,
        // provided a listener is attached.
        mPagerAdapter.setListener(new ImageSlidePagerAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                if (!CommonUtil.isClickAllowed()) {
                    return;
                }
                String eventName = GaEventTracker.EventName.EventClick.toString();
                String clickLabel = GaEventTracker.ClickLabel.BikeDetailStockbikePhoto.toString();
                String value = "";
                String aciton = GaEventTracker.InputType.Field.toString();
                String detailName = "";
                GaEventTracker.sendEventWithLinks(eventName, clickLabel, value, aciton, detailName);

                eventName = AiquaTracker.AiquaEventType.EventClick.toString();
                clickLabel = AiquaTracker.AiquaTapLabel.BikeDetailStockbikePhoto.toString();
                value = "";
                aciton = AiquaTracker.AiquaElementType.Field.toString();
                detailName = "";
                AiquaTracker.sendEventWithSubDetail(eventName, clickLabel, value, aciton, detailName);
                if (mViewModel.isMovieFlg() && position == 0) {
                    CommonUtil.openVideo(getActivity(), mViewModel.getBikeDetail().getMovieUrl());
                } else {
                    GalleryPageFragment fragment = GalleryPageFragment.newInstance(mViewModel.getmImageInfo(), position);
                    if (mChangeFragmentListener != null) {
                        fragment.setBlurTarget(new BlurTarget(fragment));
                        fragment.getBlurTarget().setTargetView(getActivity().findViewById(R.id._toolBarContential));
                        mChangeFragmentListener.addFragment(fragment, 3);
                    }
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                final AspectRatioViewPager viewPager = mViewPager;
                if (viewPager != null) {
                    // When a page is settled (offset 0), that position is selected again. During a
                    // swipe, scrollX is set to width × position + offset; for example, width 1080,
                    // position 2 and offset 300 give 2460.
                    if (positionOffsetPixels == 0) {
                        viewPager.setCurrentItem(position);
                    } else {
                        int scrollX = (viewPager.getWidth() * position) + positionOffsetPixels;
                        viewPager.setScrollX(scrollX);
                    }
                } else {
                    // When the pager binding is null, the API error dialog is shown instead of
                    // scrolling.
                    showApiErrorDialog(true);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // The arrows are recomputed for every newly selected page.
                setArrowButtonVisibility(position);
            }
        });
    }

    /**
     * 項目設定
     */
    private void optionSetup() {
        // Each of the 18 plain options gets the highlight colour a6_marker21 only when its flag is
        // 1; otherwise it keeps its laid-out background. The six two-state items below are handled
        // as a group.
        BikeDetail bikeData = mViewModel.getBikeDetail();
        ((TextView) a6_title_option.findViewById(R.id._titlename)).setText("仕様・オプション・整備");

        //メーカーオフィシャル
        if (bikeData.getMakerOfficial() == 1) {
            a6_option_maker_official.setBackgroundColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.a6_marker21));
        }
        //メーカー保証書
        if (bikeData.getMakerGuarantee() == 1) {
            a6_option_guaranteel.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker21));
        }
        //保証付
        if (bikeData.getHoshou() == 1) {
            a6_option_hosyou.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker21));
        }
        //販売店整備
        if (bikeData.getSeibi() == 1) {
            a6_option_seibi.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker21));
        }
        //リモデルオフィシャル
        if (bikeData.getRemodelOfficial() == 1) {
            a6_option_remodel.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker21));
        }
        //ABS
        if (bikeData.getAbs() == 1) {
            a6_option_abs.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker21));
        }
        //品質
        if (bikeData.getQuality() == 1) {
            a6_option_quality.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker21));
        }
        //ワンオーナーバイク
        if (bikeData.getOneowner() == 1) {
            a6_option_one_owner.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker21));
        }
        //ノーマルバイク
        if (bikeData.getNormal() == 1) {
            a6_option_normal.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker21));
        }
        //逆輸入バイク
        if (bikeData.getReimport() == 1) {
            a6_option_reimport.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker21));
        }
        //通販バイク
        if (bikeData.getMailOrder() == 1) {
            a6_option_mailorder.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker21));
        }
        //マフラー（全交換）
        if (bikeData.getMufflerOutside() == 1) {
            a6_option_muffler.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker21));
        }
        //メーター（全交換）
        if (bikeData.getMeterOutside() == 1) {
            a6_option_meter.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker21));
        }
        //オーディオ
        if (bikeData.getAudio() == 1) {
            a6_option_audio.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker21));
        }
        //盗難防止システム
        if (bikeData.getSqcurity() == 1) {
            a6_option_squrity.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker21));
        }
        //携帯アダプタ
        if (bikeData.getCellAd() == 1) {
            a6_option_cell_add.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker21));
        }
        //ナビ
        if (bikeData.getNavi() == 1) {
            a6_option_navi.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker21));
        }
        //フルカスタム
        if (bikeData.getFullcustum() == 1) {
            a6_option_full_custom.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker21));
        }

        //キャブ/FI車
        //2スト/4スト
        //HIDヘッドライト
        //電動調整ウインドスクリーン
        //ボアアップ
        //AT/MT車

        if (bikeData.getKyabuFiFlag() == 0 &&
                bikeData.getSutoFlag() == 0 &&
                bikeData.getHid() == 0 &&
                bikeData.getEtc() == 0 &&
                bikeData.getBoaup() == 0 &&
                bikeData.getMtAtFlag() == 0) {
            // When all six flags are 0, the six items and both spare layouts are hidden. If any
            // one flag is non-zero, all six are shown, and a flag of 0 shows the combined label in
            // a6_marker22 or keeps the default background.
            a6_option_fi.setVisibility(View.GONE);
            a6_option_4stroke.setVisibility(View.GONE);
            a6_option_hid.setVisibility(View.GONE);
            a6_option_etc.setVisibility(View.GONE);
            a6_option_boa_up.setVisibility(View.GONE);
            a6_option_mt.setVisibility(View.GONE);
            a6_option_gone_layout1.setVisibility(View.GONE);
            a6_option_gone_layout2.setVisibility(View.GONE);

        } else {

            //FI車
            if (bikeData.getKyabuFiFlag() == 0) {
                // Flag 0 shows the combined label in a6_marker22. 1 shows the first single label,
                // and any other value, such as 3, shows the FI label; both are highlighted.
                a6_option_fi.setText("キャブ車/FI車");
                a6_option_fi.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker22));
            } else if (bikeData.getKyabuFiFlag() == 1) {
                a6_option_fi.setText("キャブ車");
                a6_option_fi.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker21));
            } else {
                a6_option_fi.setText("FI車");
                a6_option_fi.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker21));
            }
            //2スト/4スト
            if (bikeData.getSutoFlag() == 0) {
                // Same three-way choice for the stroke item: 0 shows the combined label, 1 the
                // first label, and any other value the second label.
                a6_option_4stroke.setText("2スト/4スト");
                a6_option_4stroke.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker22));
            } else if (bikeData.getSutoFlag() == 1) {
                a6_option_4stroke.setText("2スト");
                a6_option_4stroke.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker21));
            } else {
                a6_option_4stroke.setText("4スト");
                a6_option_4stroke.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker21));
            }

            //HIDヘッドライト
            if (bikeData.getHid() == 1) {
                a6_option_hid.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker21));
            }
            //電動調整ウインドスクリーン
            if (bikeData.getEtc() == 1) {
                a6_option_etc.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker21));
            }
            //ボアアップ
            if (bikeData.getBoaup() == 1) {
                a6_option_boa_up.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker21));
            }
            //AT/MT車
            a6_option_mt.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker21));
            // The MT/AT item is highlighted just above. 1 shows MT and 2 shows AT; any other value
            // shows the combined label and resets the colour to a6_marker22.
            if (bikeData.getMtAtFlag() == 1) {
                a6_option_mt.setText("MT");
            } else if (bikeData.getMtAtFlag() == 2) {
                a6_option_mt.setText("AT");
            } else {
                a6_option_mt.setText("AT/MT");
                a6_option_mt.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.a6_marker22));
            }
        }
    }


    /**
     * バイク関連情報設定
     */
    private void kanrenSetup() {
        // Fills the related-info section from the bike detail and sets its header title.
        BikeDetail bikeData = mViewModel.getBikeDetail();
        ((TextView) a6_title_kanren.findViewById(R.id._titlename)).setText("バイク関連情報");

        mTvModelYearSNoN.setText(bikeData.getNenshikiSNoN());
        a6_kanren_nen.setText(bikeData.getNenshiki());
        a6_kanren_syaken.setText(bikeData.getSyaken());
        a6_kanren_color.setText(bikeData.getColor());
        // The syuuhuku flag maps 0 and 1 to the two fixed labels, and any other value to a dash.
        if (bikeData.getSyuuhukuFlag() == 0) {
            a6_kanren_syuuhuku.setText("なし");
        } else if (bikeData.getSyuuhukuFlag() == 1) {
            a6_kanren_syuuhuku.setText("あり");
        } else {
            a6_kanren_syuuhuku.setText("―");
        }

        String soukou = bikeData.getSoukou();
        // Turns each <br> in the soukou text into a newline, as detailSetup does.
        soukou = soukou.replaceAll("<br>", "\n");
        a6_kanren_soukou.setText(soukou);

        a6_kanren_exhaust.setText(bikeData.getExhaust());
        a6_kanren_type.setText(bikeData.getTypeName());
        a6_kanren_seizoukuni.setText(bikeData.getSeizouKuni());

        // Builds a bracketed marker: the seibi tag when seibi is non-zero, then the hoshou tag
        // when hoshou or the maker guarantee is non-zero. Both give two tags in that order;
        // neither gives an empty string.
        String marker = "";
        if (bikeData.getSeibi() != 0) {
            marker += "[" + "整備付" + "]";
        }
        if (bikeData.getHoshou() != 0 || bikeData.getMakerGuarantee() != 0) {
            marker += "[" + "保証付" + "]";
        }
        a6_kanren_seibi.setText(marker);

        a6_kanren_frame_no.setText(bikeData.getFrameNo());
        // The PR text is rendered through createPrString, which can colour and bold a leading
        // part.
        a6_kanren_pr.setText(createPrString(bikeData.getPr()));
    }

    /**
     * Splits the PR text at the first "&nbsp;&nbsp;" marker. A non-blank prefix before it is shown
     * red and bold. In the rest, every marker becomes two spaces and every "<br>" becomes a
     * newline. For "SALE!&nbsp;&nbsp;Good<br>bike" the result is "SALE!" in red bold followed by "
     * Good\nbike".
     */
    private SpannableStringBuilder createPrString(String temp) {
        // -1 means the marker is absent, which sends the text to the <br> path below.
        int indexofjyu = temp.indexOf("&nbsp;&nbsp;");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (indexofjyu > -1) {
            String temp2 = temp.substring(indexofjyu, temp.length());
            if (indexofjyu > 0) {
                String temp3 = temp.substring(0, indexofjyu);
                // A prefix made only of whitespace is dropped, but the tail still keeps its
                // leading two spaces; " &nbsp;&nbsp;X" gives "  X".
                if (!temp3.trim().equals("")) {
                    spannableStringBuilder.append(CommonUtil.fromHtmlCompat("<font color=#ff0000>" + temp3 + "</font>"));
                    // The bold span covers the builder, which at this point holds only the
                    // converted prefix (shorter than indexofjyu when the prefix has tags or entities).
                    spannableStringBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                // With the marker at index 0, every marker in the text is removed instead of
                // turned into spaces, so "&nbsp;&nbsp;Good" becomes "Good".
                temp2 = temp2.replaceAll("&nbsp;&nbsp;", "");
            }
            // A tail that is exactly the marker adds nothing, so "SALE!&nbsp;&nbsp;" gives only
            // the red bold "SALE!".
            if (!temp2.equals("&nbsp;&nbsp;")) {
                temp2 = temp2.replaceAll("&nbsp;&nbsp;", "  ");
                temp2 = temp2.replaceAll("<br>", "\n");
                spannableStringBuilder.append(temp2);
            }
        } else {
            // Without the marker, the text is split at the first <br>. The prefix is appended
            // plain, with no colour or bold. A leading <br> is removed together with every other
            // <br>. Otherwise each <br> becomes a newline: "A<br>B" gives "A\nB", and "<br>B"
            // gives "B".
            int indexofbr = temp.indexOf("<br>");
            if (indexofbr > -1) {
                String temp2 = temp.substring(indexofbr, temp.length());
                if (indexofbr > 0) {
                    spannableStringBuilder.append(temp.substring(0, indexofbr));
                } else {
                    temp2 = temp2.replaceAll("<br>", "");
                }
                // A tail that is exactly one <br> adds nothing, so "A<br>" gives "A".
                if (!temp2.equals("<br>")) {
                    temp2 = temp2.replaceAll("<br>", "\n");
                    spannableStringBuilder.append(temp2);
                }
            } else {
                // Text with neither the marker nor a <br> is appended unchanged.
                spannableStringBuilder.append(temp);
            }
        }
        return spannableStringBuilder;
    }


    private void kanteiSetup() {
        BikeDetail bikeData = mViewModel.getBikeDetail();
        // With getJbaFlg() at 1, the appraisal block is filled and the condition row is shown.
        // Otherwise the appraisal block is hidden, and the condition row is shown only when the
        // state flag is 1.
        if (bikeData.getJbaFlg() == 1) {
            //鑑定結果日付
            a6_kantei_date.setText(bikeData.getKanteiDate());

            //総合評価
            mEngine.setKanteiRating(bikeData.getKanteiEngineStars(), mViewModel.getBikeDetail().getKanteiDate());
            // Each rating view gets its star value together with the same appraisal date.
            mGaisou.setKanteiRating(bikeData.getKanteiGaisouStars(), mViewModel.getBikeDetail().getKanteiDate());
            mAshimawari.setKanteiRating(bikeData.getKanteiAshimawariStars(), mViewModel.getBikeDetail().getKanteiDate());
            mFrame.setKanteiRating(bikeData.getKanteiFrameStar(), mViewModel.getBikeDetail().getKanteiDate());

            //安全部品
            if (bikeData.getSaftypartFlg() == 0) {
                // The safety-part flag picks one of two fixed labels for 0 and 1, and a dash for
                // any other value.
                a6_kantei_safty.setText("要整備");
            } else if (bikeData.getSaftypartFlg() == 1) {
                a6_kantei_safty.setText("正常");
            } else {
                a6_kantei_safty.setText("-");
            }
            a6_button_condition_area.setVisibility(View.VISIBLE);

        } else {
            if (bikeData.getStateFlag() == 1) {
                a6_kantei_layout.setVisibility(View.GONE);
                a6_button_condition_area.setVisibility(View.VISIBLE);
            } else {
                a6_kantei_layout.setVisibility(View.GONE);
                a6_button_condition_area.setVisibility(View.GONE);
            }
        }
    }


    /**
     * カタログ情報設定
     */
    private void catalogSetup() {
        BikeDetail bikeDetail = mViewModel.getBikeDetail();
        ((TextView) a6_title_catalog.findViewById(R.id._titlename)).setText("カタログ情報");

        // The whole catalog block is hidden only when all 13 catalog fields are empty;
        // StringUtils.isEmpty treats null and "" alike. If any one field has text, all 13 are set,
        // and the empty ones show blank.
        if (StringUtils.isEmpty(bikeDetail.getCatalogModel()) && StringUtils.isEmpty(bikeDetail.getCatalogExhaust())
                && StringUtils.isEmpty(bikeDetail.getCatalogWait()) && StringUtils.isEmpty(bikeDetail.getCatalogWaitDry())
                && StringUtils.isEmpty(bikeDetail.getCatalogBodyLong()) && StringUtils.isEmpty(bikeDetail.getCatalogBodyWidth())
                && StringUtils.isEmpty(bikeDetail.getCatalogBodyHeight()) && StringUtils.isEmpty(bikeDetail.getCatalogMaxSpeed())
                && StringUtils.isEmpty(bikeDetail.getCatalogEngineOil()) && StringUtils.isEmpty(bikeDetail.getCatalogFuelTank())
                && StringUtils.isEmpty(bikeDetail.getCatalogConsumption()) && StringUtils.isEmpty(bikeDetail.getCatalogMaxOut())
                && StringUtils.isEmpty(bikeDetail.getCatalogMaxTorque())) {
            a6_catalog_layout.setVisibility(View.GONE);
        } else {
            a6_catalog_model.setText(bikeDetail.getCatalogModel());
            a6_catalog_exhaust.setText(bikeDetail.getCatalogExhaust());
            a6_catalog_wait.setText(bikeDetail.getCatalogWait());
            a6_catalog_wait_dry.setText(bikeDetail.getCatalogWaitDry());
            a6_catalog_body_long.setText(bikeDetail.getCatalogBodyLong());
            a6_catalog_body_width.setText(bikeDetail.getCatalogBodyWidth());
            a6_catalog_body_height.setText(bikeDetail.getCatalogBodyHeight());
            a6_catalog_max_speed.setText(bikeDetail.getCatalogMaxSpeed());
            a6_catalog_engineoil.setText(bikeDetail.getCatalogEngineOil());
            a6_catalog_fuel_tank.setText(bikeDetail.getCatalogFuelTank());
            a6_catalog_consumiption.setText(bikeDetail.getCatalogConsumption());
            a6_catalog_max_out.setText(bikeDetail.getCatalogMaxOut());
            a6_catalog_max_torque.setText(bikeDetail.getCatalogMaxTorque());
        }
        // The catalog button depends only on the URL, not on the fields above. onCatalogInfoButton
        // checks the URL again before opening it.
        if (!CommonUtil.hasText(bikeDetail.getCatalogUrl())) {
            a6_catalog_info_button.setVisibility(View.GONE);
        }
    }


    /**
     * 車両レビュー
     */
    private void clientReviewSetup() {
        BikeDetail bikeData = mViewModel.getBikeDetail();
        ((TextView) a6_title_review.findViewById(R.id._titlename)).setText("販売店レビュー");

        // Review details are filled only when the review total is above 0. Otherwise the whole
        // review layout is GONE and none of these fields are set.
        if (bikeData.getReviewTotal() > 0) {
            a6_clientreview_average_num.setText(String.valueOf(bikeData.getAveragePoint()));
            a6_clientreview_average_star.setRating(bikeData.getAverageStars());
            a6_clientreview_postnum.setText(String.valueOf(bikeData.getReviewTotal()));
            a6_clientreview_date.setText(bikeData.getUserCommentDate());
            a6_clientreview_username.setText(bikeData.getUserName());
            a6_clientreview_total_num.setText(String.valueOf(bikeData.getPointTotal()));
            a6_clientreview_total_star.setRating(bikeData.getPointTotalStars());
            a6_clientreview_estimate.setText(String.valueOf(bikeData.getPointEstimate()));
            a6_clientreview_description.setText(String.valueOf(bikeData.getPointSetume()));
            a6_clientreview_recommend.setText(String.valueOf(bikeData.getPointOsusume()));
            a6_clientreview_correspondence.setText(String.valueOf(bikeData.getPointNosha()));

            ((TextView) a6_title_user_comment.findViewById(R.id._titlename)).setText("コメント：");
            // The more link in each comment header is INVISIBLE rather than GONE, so the header
            // keeps its layout space.
            a6_title_user_comment.findViewById(R.id._more).setVisibility(View.INVISIBLE);
            a6_clientreview_user_comment.setText(bikeData.getUserComment());

            ((TextView) a6_title_client_comment.findViewById(R.id._titlename)).setText("販売店の返答：");
            a6_title_client_comment.findViewById(R.id._more).setVisibility(View.INVISIBLE);
            a6_clientreview_client_comment.setText(bikeData.getShopComment());
        } else {
            a6_clientreview_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 販売店情報
     */
    private void clientSetup() {
        BikeDetail bikeData = mViewModel.getBikeDetail();

        ((TextView) a6_title_client.findViewById(R.id._titlename)).setText("販売店情報");

        // 下線
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(bikeData.getClientName());
        // The builder holds only the client name, so the underline covers exactly that name.
        builder.setSpan(new UnderlineSpan(), 0, bikeData.getClientName().length(), 0);
        a6_client_name.setText(builder);

        // The postal mark and zip go on the first line; the area name and address follow on the
        // next line, joined with no separator.
        a6_client_address.setText("〒" + bikeData.getZip() + "\n" + bikeData.getAreaName() + bikeData.getAddress());
        a6_client_tel.setText(bikeData.getClientTel());
        a6_client_fax.setText(bikeData.getClientFax());
    }

    /**
     * 下部固定のボタンを表示
     */
    private void footerSetup() {
        // Estimate flag 1 sets the estimate icon and sends taps to onEstimation with the footer
        // tag. Any other value makes the button INVISIBLE, which keeps its slot so the other
        // footer buttons do not move.
        if (mViewModel.getBikeDetail().getEstimateFlag() == 1) {
            a6_button_estimation.setImageResource(R.drawable.a6_estimation_1);
            a6_button_estimation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onEstimation(TYPE_FOOTER_BUTTON);
                }
            });
        } else {
            a6_button_estimation.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * モトクル情報を取得
     */
    private void motocleSetup() {
        // Starts a Motocle fetch keyed by the model id as text, only when that id is non-null.
        // onEvent(MotocleResponseEvent) applies a response only when its id matches this bike.
        if (mViewModel.getBikeDetail().getSyasyuId() != null) {
            mViewModel.fetchMotocleReturn(String.valueOf(mViewModel.getBikeDetail().getSyasyuId()));
        }
    }

    /**
     * BIKE詳細画面の表示
     */
    private void detailSetup() {
        BikeDetail bikeDetail = mViewModel.getBikeDetail();
        a6_detail_title.setText(bikeDetail.getSoubi());
        a6_detail_up_date.setText(bikeDetail.getKoushin());

        // New flag 2 switches the marker to the news icon; other values keep the layout's default.
        if (bikeDetail.getNewFlag() == 2) {
            a6_detail_up_new.setImageResource(R.drawable.ic_a3_news);
        }
        a6_detail_hontai.setText(bikeDetail.getKakakuN());
        // When the price text is exactly ASK, the unit label is hidden but keeps its space.
        if ("ASK".equals(a6_detail_hontai.getText())) {
            a6_detail_hontai_tani.setVisibility(View.INVISIBLE);
        }
        a6_detail_sougaku.setText(bikeDetail.getTotalPrice());
        // An empty total price is shown as a double dash.
        if ("".equals(a6_detail_sougaku.getText())) {
            a6_detail_sougaku.setText("--");
        }

        // Warranty flag 1 shows both warranty views and the formatted price; any other value
        // removes both.
        if (bikeDetail.getWarrantyFlg() == 1) {
            warrantyContent.setVisibility(View.VISIBLE);
            warrantyComment.setVisibility(View.VISIBLE);
            warrantyPrice.setText(CommonUtil.formatNumber(bikeDetail.getWarrantyPrice()));
        } else {
            warrantyContent.setVisibility(View.GONE);
            warrantyComment.setVisibility(View.GONE);
        }

        a6_detail_heikin.setText(bikeDetail.getAveragePrice());

        // Shopping flag 0 makes the icon INVISIBLE here, and further down removes the whole
        // shopping layout.
        if (bikeDetail.getShoppingFlag() == 0) {
            a6_detail_shopping.setVisibility(View.INVISIBLE);
        }

        a6_detail_nen.setText(bikeDetail.getNenshiki());
        // The soukou text gets the same <br>-to-newline conversion as in kanrenSetup.
        String temp = bikeDetail.getSoukou();
        temp = temp.replaceAll("<br>", "\n");
        a6_detail_soukou.setText(temp);
        a6_detail_hoken.setText(bikeDetail.getSyaken());
        a6_detail_haiki.setText(bikeDetail.getExhaust());

        if (bikeDetail.getShoppingFlag() == 0) {
            a6_detail_shopping_layout.setVisibility(View.GONE);
        }
    }

    /**
     * ショップ情報ページ起動
     */
    @OnClick(R.id._a6ClientLink)
    void onClientLink() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!CommonUtil.isClickAllowed()) {
            return;
        }

        // An existing client detail fragment, found by its class-name tag, is brought back instead
        // of stacking a second copy. Otherwise a new one is pushed for this client.
        BaseToolbarFragment fragment = (BaseToolbarFragment) activity.getSupportFragmentManager().findFragmentByTag(ClientDetailFragment.class.getSimpleName());
        if (fragment == null) {
            BaseToolbarFragment clientDetailFragment = ClientDetailFragment.newInstance(mViewModel.getBikeDetail().getClientId());
            mChangeFragmentListener.addFragment(clientDetailFragment, 1);
        } else {
            mChangeFragmentListener.showExistingFragment(fragment.getClass().getSimpleName());
        }
    }

    /**
     * 地図を表示させるページ起動
     */
    @OnClick(R.id._a6ClientAddress)
    void onClientAddress() {
        // Reports the map jump to both trackers, then builds MapFragment for the client with type
        // 1. It is pushed with add mode 0 only when a listener is attached.
        GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.BikeDetailJumpShopMap.toString(), "", GaEventTracker.InputType.Button.toString(),
                GaEventTracker.ScreenName.ClientMap.toString());

        AiquaTracker.sendEventWithSubDetail(AiquaTracker.AiquaEventType.LinkClick.toString(), AiquaTracker.AiquaTapLabel.BikeDetailJumpShopMap.toString(), "", AiquaTracker.AiquaElementType.Button.toString(), AiquaTracker.AiquaScreen.ClientMap.toString());

        BaseToolbarFragment fragment = MapFragment.newInstance(mViewModel.getBikeDetail().getClientId(), 1);
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(fragment, 0);
        }
    }

    /**
     * 詳細解説ページ起動
     */
    @OnClick(R.id.a6_kantei_layout)
    void onAboutKantei() {
        // Opens the appraisal explanation page in an in-app web view behind the click gate.
        if (!CommonUtil.isClickAllowed()) {
            return;
        }
        EstimateRequest estimateRequest = new EstimateRequest("",
                AppConst.URL_GOOBIKE_KANTEI);
        BaseToolbarFragment baseToolbarFragment = CommonWebViewFragment.newInstance(estimateRequest);
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(baseToolbarFragment, 1);
        }
    }

    /**
     * 買取サービスページ起動
     */
    @OnClick(R.id._a6_imgAds)
    void onAdsOpen() {
        // Opens the static banner link in an external viewer. Any exception is printed, for
        // example when no activity can handle the URI. Because the analytics calls come after
        // startActivity, they are skipped in that case.
        try {
            Uri url = Uri.parse(BANNER_HYPERLINK);
            Intent intent = new Intent(Intent.ACTION_VIEW, url);
            startActivity(intent);
            GaEventTracker.sendGA4Event(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.BikeDetailKaitoriBanner.toString(), BANNER_IMAGE_LINK,
                    GaEventTracker.InputType.Field.toString(), url.toString(), "", "", "", "", "", "", "", "", "", "",
                    "", "", "", "", "", "kaitori", "", "", "top");
            AiquaTracker.sendAiquaEvent(AiquaTracker.AiquaEventType.LinkClick.toString(),
                    AiquaTracker.AiquaTapLabel.BikeDetailKaitoriBanner.toString(), BANNER_IMAGE_LINK,
                    AiquaTracker.AiquaElementType.Field.toString(), url.toString(), "", "", "", "", "", "", "", "", "", "",
                    "", "", "", "", "", "kaitori", "", "", "top");

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * 基礎知識へ起動
     */
    @OnClick(R.id.lay_basic_knowledg)
    void onBasicKnowledg() {
        // Opens the basic-knowledge page in an in-app web view behind the click gate.
        if (!CommonUtil.isClickAllowed()) {
            return;
        }
        EstimateRequest estimateRequest = new EstimateRequest("",
                AppConst.URL_BASIC);
        BaseToolbarFragment baseToolbarFragment = CommonWebViewFragment.newInstance(estimateRequest);
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(baseToolbarFragment, 1);
        }

    }

    /**
     * カタログ情報ページ起動
     */
    @OnClick(R.id.a6_catalog_info_button)
    void onCatalogInfoButton() {
        // Checks the catalog URL again. The URL is cut to 100 characters for the analytics value
        // only; the web view gets the full URL. Reporting and navigation happen only when a
        // listener is attached.
        if (!CommonUtil.isClickAllowed()) {
            return;
        }
        if (CommonUtil.hasText(mViewModel.getBikeDetail().getCatalogUrl())) {
            EstimateRequest estimateRequest = new EstimateRequest("",
                    mViewModel.getBikeDetail().getCatalogUrl());
            String value = estimateRequest.getUrl();
            if (value.length() > MAX_TEXT_LENGTH) {
                value = value.substring(MIN_TEXT_LENGTH, MAX_TEXT_LENGTH);
            }
            if (mChangeFragmentListener != null) {
                GaEventTracker.sendEventWithVehicle(GaEventTracker.EventName.ProtoLinkClick.toString(),
                        GaEventTracker.ClickLabel.BikeDetailSelectMedia.toString(),
                        GaEventTracker.InputType.Text.toString(), value, "usedbike", "catalog_spread", "");
                AiquaTracker.sendMediaCategoryEvent(AiquaTracker.AiquaEventType.LinkClick.toString(),
                        AiquaTracker.AiquaTapLabel.BikeDetailSelectMedia.toString(),
                        AiquaTracker.AiquaElementType.Text.toString(), value, "usedbike", "catalog_spread", "");
                mChangeFragmentListener.addFragment(CommonWebViewFragment.newInstance(estimateRequest), 1);
            }
        }
    }

    /**
     * コンディションシート起動
     */
    @OnClick(R.id.a6_button_condition)
    void onCondition() {
        if (!CommonUtil.isClickAllowed()) {
            return;
        }
        // The condition sheet URL is the base, then the stock id, then fixed query flags.
        EstimateRequest estimateRequest = new EstimateRequest("",
                AppConst.URL_CONDITION + mViewModel.getBikeDetail().getStockbikeId()
                        + "&goobike_ec_flag=1&only_conditionsheet=1");
        BaseToolbarFragment baseToolbarFragment = CommonWebViewFragment.newInstance(estimateRequest);
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(baseToolbarFragment, 1);
        }
    }

    /**
     * 特商法起動
     */
    @OnClick(R.id._a6_tokusyo)
    void onTokusyo() {
        // The tokusyo page URL is the base followed by the client id.
        EstimateRequest estimateRequest = new EstimateRequest("",
                AppConst.URL_SPECIFIC_TRADE + mViewModel.getBikeDetail().getClientId());
        BaseToolbarFragment baseToolbarFragment = CommonWebViewFragment.newInstance(estimateRequest);
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(baseToolbarFragment, 1);
        }
    }

    /**
     * シェアボタン起動
     */
    @OnClick(R.id._a6_share)
    void share() {
        if (!CommonUtil.isClickAllowed()) {
            return;
        }
        //Google Analytics 用の送信処理
        String eventName = GaEventTracker.EventName.EventClick.toString();
        String clickLabel = GaEventTracker.ClickLabel.BikeDetailShare.toString();
        String value = "";
        String action = GaEventTracker.InputType.Button.toString();
        String detailName = "";
        String position = "";
        // Only the label and input type are filled; the value, area, detail name and position are
        // sent empty. The Aiqua call below mirrors this with the element type.
        sendGA4EventBikeDetail(eventName, clickLabel, value, action, "", detailName, position);

        //Aiqua 用の送信処理
        eventName = AiquaTracker.AiquaEventType.EventClick.toString();
        clickLabel = AiquaTracker.AiquaTapLabel.BikeDetailShare.toString();
        value = "";
        String area = "";
        action = AiquaTracker.AiquaElementType.Button.toString();
        String index = "";
        detailName = "";
        sendAiquaEventBikeDetail(eventName, clickLabel, value, action, area, index, detailName);

        // Analytics are sent before the chooser opens, so a share that is cancelled is still
        // reported.
        showShareSheet();
    }

    @SuppressLint("IntentReset")
    private void showShareSheet() {
        BikeDetail bikeDetail = mViewModel.getBikeDetail();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the maker name and model name joined by a full-width space, followed
        // by the listing's web URL on the next line.
        final String shareString = bikeDetail.getMakerName() + "　" + bikeDetail.getSyasyuName() + "\n" + getLongUrl();

        intent.putExtra(Intent.EXTRA_TEXT, shareString);

        // Passing null to createChooser shows the system chooser without a title.
        startActivity(Intent.createChooser(intent, null));
    }

    private void showDialogDescriptionTitle(String titleDescription) {
        mDescriptionDialog = DescriptionTitleDialogFragment.newInstance(this, titleDescription);
        // Not cancelable, so back or an outside touch does not dismiss it. The field is kept even
        // when there is no activity, so that onDestroy can still dismiss it.
        mDescriptionDialog.setCancelable(false);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            mDescriptionDialog.show(fm, FRAGMENT_TAG);
        }
    }

    /**
     * 詳細・WEBを共有する
     *
     * @return WEB版URL
     */
    private String getLongUrl() {
        BikeDetail bikeData = mViewModel.getBikeDetail();
        // %s takes the stock id, so a null id gives "null" in the path.
        return String.format(AppConst.API_BASE_HOST_HTTPS + "/bike/stock_%s/", bikeData.getStockbikeId());
    }

    /**
     * 総額ページ起動
     */
    @OnClick(R.id._a6_arrow)
    void onTotalg() {
        // Opens the total-price explanation page in an in-app web view behind the click gate.
        if (!CommonUtil.isClickAllowed()) {
            return;
        }
        EstimateRequest estimateRequest = new EstimateRequest("", AppConst.URL_TOTAL);
        BaseToolbarFragment baseToolbarFragment = CommonWebViewFragment.newInstance(estimateRequest);
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(baseToolbarFragment, 1);
        }
    }

    /**
     * ショッピングページ起動
     */
    @OnClick(R.id._a6GooBikeShoppingPage)
    void onGoobikeShopping() {
        // The shopping URL base receives the stock id and a fixed site_from parameter.
        EstimateRequest estimateRequest = new EstimateRequest("",
                AppConst.URL_GOOBIKE_SHOPPING + "stockbike_id=" + mViewModel.getBikeDetail().getStockbikeId() + "&site_from=app");
        BaseToolbarFragment baseToolbarFragment = CommonWebViewFragment.newInstance(estimateRequest);
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(baseToolbarFragment, 1);
        }
    }

    @OnClick(R.id._totalg)
    void onWarrantyExplain() {
        // Opens the warranty explanation page in an in-app web view behind the click gate.
        if (!CommonUtil.isClickAllowed()) {
            return;
        }
        EstimateRequest estimateRequest = new EstimateRequest("",
                AppConst.URL_HOSHO_EXPLAIN);
        BaseToolbarFragment baseToolbarFragment = CommonWebViewFragment.newInstance(estimateRequest);
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(baseToolbarFragment, 1);
        }
    }

    @OnClick(R.id.a6_purchase_price)
    void onPurchasePriceClick() {
        // The purchase-price event is sent first, then a fixed purchase page opens in an external
        // viewer through ACTION_VIEW.
        sendPurchasePriceEvent();
        Uri url = Uri.parse("https://www.bikes.example/kaitori/?prt_measurement=owned&baitai=appbikes");
        Intent intent = new Intent(Intent.ACTION_VIEW, url);
        startActivity(intent);
    }

    private void sendPurchasePriceEvent() {
        // Returns without reporting when the model has no bike detail.
        BikeDetail bikeDetail = mViewModel.getBikeDetail();
        if (bikeDetail == null) {
            return;
        }

        // Both trackers get identical arguments: the fixed purchase page, the listing fields with
        // averagePrice and the total price, the in-page position and the kaitori tag. The Aiqua
        // call reuses the GaEventTracker event name, label and input type.
        GaEventTracker.sendGA4Event(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.BikeDetailPurchasePrice.toString(),
                "", GaEventTracker.InputType.Button.toString(), "https://www.bikes.example/kaitori/?prt_measurement=owned&baitai=appbikes",
                bikeDetail.clientId, bikeDetail.stockbikeId, bikeDetail.averagePrice, bikeDetail.getTotalPrice(),
                bikeDetail.nenshiki, bikeDetail.nenshikiSNoN, bikeDetail.soukou, bikeDetail.makerName,
                String.valueOf(bikeDetail.syasyuId), bikeDetail.typeName, bikeDetail.exhaust, "", "",
                GaEventTracker.BannerPosition.InPage.toString(), "", "kaitori", "", "", "");
        AiquaTracker.sendAiquaEvent(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.BikeDetailPurchasePrice.toString(), "",
                GaEventTracker.InputType.Button.toString(), "https://www.bikes.example/kaitori/?prt_measurement=owned&baitai=appbikes",
                bikeDetail.clientId, bikeDetail.stockbikeId, bikeDetail.averagePrice, bikeDetail.getTotalPrice(),
                bikeDetail.nenshiki, bikeDetail.nenshikiSNoN, bikeDetail.soukou, bikeDetail.makerName,
                String.valueOf(bikeDetail.syasyuId), bikeDetail.typeName, bikeDetail.exhaust, "", "",
                GaEventTracker.BannerPosition.InPage.toString(), "",
                "kaitori", "", "", "");
    }

    /**
     * 見積り依頼
     */
    void onEstimation(String typeButton) {
        if (!CommonUtil.isClickAllowed()) {
            return;
        }
        // The estimate request is built from the stock id with type 1, and its URL is what gets
        // reported.
        EstimateRequest estimateRequest = new EstimateRequest(mViewModel.getBikeDetail()
                .getStockbikeId(), 1);

        String adjustUrl = estimateRequest.getUrl();
        String position = "";
        String placement = "";
        String action = GaEventTracker.InputType.Text.toString();
        String area = AiquaTracker.AiquaElementType.Text.toString();
        String value = "";
        // The reported value is the URL cut to 100 characters when longer; a 140-character URL
        // sends its first 100.
        if (adjustUrl.length() > MAX_TEXT_LENGTH) {
            value = adjustUrl.substring(MIN_TEXT_LENGTH, MAX_TEXT_LENGTH);
        } else {
            value = adjustUrl;
        }

        // The in-page and footer tags each set a position, a placement and button input; any other
        // tag keeps the empty position and text input.
        if (Objects.equals(typeButton, TYPE_IN_PAGE_BUTTON)) {
            position = GaEventTracker.BannerPosition.InPage.toString();
            action = GaEventTracker.InputType.Button.toString();
            placement = AiquaTracker.AiquaPlacement.InPage.toString();
            area = AiquaTracker.AiquaElementType.Button.toString();
        } else if (Objects.equals(typeButton, TYPE_FOOTER_BUTTON)) {
            position = GaEventTracker.BannerPosition.Footer.toString();
            action = GaEventTracker.InputType.Button.toString();
            placement = AiquaTracker.AiquaPlacement.Footer.toString();
            area = AiquaTracker.AiquaElementType.Button.toString();
        }

        sendGA4EventBikeDetail(GaEventTracker.EventName.Contact.toString(), GaEventTracker.ClickLabel.BikeDetailContact.toString(), value, action,
                "cart", "", position);
        sendAiquaEventBikeDetail(AiquaTracker.AiquaEventType.Contact.toString(), AiquaTracker.AiquaTapLabel.BikeDetailContact.toString(), value, area,
                "cart", "", placement);

        // The contact events above are sent even when no listener is attached; only the push of
        // EstimationFragment with mode 3 depends on one.
        if (mChangeFragmentListener != null) {
            BaseToolbarFragment fragment = EstimationFragment.newInstance(estimateRequest);
            mChangeFragmentListener.addFragment(fragment, 3);
        }
    }

    /**
     * お気に入り登録・削除
     */
    @OnClick(R.id._a6_favorite)
    void onFavorite() {
        if (!CommonUtil.isClickAllowed()) {
            return;
        }
        // changeFavoriteState toggles the stored state and returns the new value. true fills the
        // star and reports "in"; false empties it and reports "out".
        boolean isFavorite = mViewModel.changeFavoriteState();
        String protoGaInputType = GaEventTracker.InputType.Button.toString();
        boolean isInFavorite = true;
        String protoGaPosition = GaEventTracker.BannerPosition.Footer.toString();
        String aqAreaFavorite = "";
        String aqAreaPositionFavorite = AiquaTracker.AiquaPlacement.Footer.toString();
        if (isFavorite) {
            a6_button_favorite.setImageResource(R.drawable.a6_favorite_star_full);
            sendGA4EventBikeDetail(GaEventTracker.EventName.Favorite.toString(), GaEventTracker.ClickLabel.BikeDetailFavorite.toString(), "", protoGaInputType,
                    aqAreaFavorite, "in", protoGaPosition);

            sendAiquaEventBikeDetail(AiquaTracker.AiquaEventType.Favorite.toString(), AiquaTracker.AiquaTapLabel.BikeDetailFavorite.toString(), "",
                    AiquaTracker.AiquaElementType.Button.toString(), aqAreaFavorite, "in", aqAreaPositionFavorite);

        } else {
            // On the false result, if the stored no-favourite squeeze list holds exactly
            // LIMIT_FAVORITE ids, the 30-item limit dialog is shown. The unfavourite events and
            // the empty icon follow in either case.
            if (PreferenceStore.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_FAVORITE).getStockbikeId().size() == AppConst.LIMIT_FAVORITE.intValue()) {
                showDialog("", "お気に入り登録は30件までです。",
                        new FragmentEventListener() {
                            @Override
                            public void onScrollToTop() {
                            }

                            @Override
                            public void onDataChanged() {
                            }
                        }, 1);
            }
            sendGA4EventBikeDetail(GaEventTracker.EventName.Favorite.toString(), GaEventTracker.ClickLabel.BikeDetailUnfavorite.toString(),
                    "", protoGaInputType,
                    aqAreaFavorite, "out", protoGaPosition);

            sendAiquaEventBikeDetail(AiquaTracker.AiquaEventType.Favorite.toString(), AiquaTracker.AiquaTapLabel.BikeDetailUnfavorite.toString(),
                    "", AiquaTracker.AiquaElementType.Button.toString(),
                    aqAreaFavorite, "out", aqAreaPositionFavorite);
            a6_button_favorite.setImageResource(R.drawable.a6_favorite_star_empty);
            isInFavorite = false;
        }

        // Flips the star around its Y axis from 180° to 360° over 600 ms on every toggle.
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(a6_button_favorite, "rotationY", 180, 360);
        anim2.setDuration(600);
        anim2.start();

        // Empty strings are used when there is no bike detail. FavoriteEvent then carries the new
        // state to other subscribers on the default EventBus.
        String stockbikeId = "";
        String syasyuName = "";
        if (mViewModel.getBikeDetail() != null) {
            stockbikeId = mViewModel.getBikeDetail().stockbikeId;
            syasyuName = mViewModel.getBikeDetail().getSyasyuName();
        }
        EventBus.getDefault().post(new FavoriteEvent(stockbikeId, syasyuName, isInFavorite));
    }

    /**
     * レビュー一覧ボタンタップ
     */
    @OnClick(R.id._a6_review_more)
    void onReview() {
        // Opens the review list URL from the bike detail in an in-app web view.
        EstimateRequest estimateRequest = new EstimateRequest("",
                mViewModel.getBikeDetail().getReviewMoreUrl());
        BaseToolbarFragment baseToolbarFragment = CommonWebViewFragment.newInstance(estimateRequest);
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(baseToolbarFragment, 1);
        }
    }

    /**
     * 電話ボタンタップ
     */
    @OnClick(R.id._a6_tel)
    void onTel() {
        // The footer call button reports the footer position, then runs the same call steps as the
        // in-page buttons.
        if (!CommonUtil.isClickAllowed()) {
            return;
        }
        String clickLabel = GaEventTracker.ClickLabel.BikeDetailCall.toString();
        sendGA4AiQuaWhenCall(clickLabel, GaEventTracker.BannerPosition.Footer.toString());
        actionWhenCallSetup();
    }

    @Override
    public void onDestroy() {
        // The adapter is detached from the pager before it is released. The model is then torn
        // down and set to null.
        if (mViewPager != null) {
            mViewPager.setAdapter(null);
        }
        if (mPagerAdapter != null) {
            mPagerAdapter.release();
            mPagerAdapter = null;
        }
        if (mViewModel != null) {
            mViewModel.onDestroy();
            mViewModel = null;
        }
        super.onDestroy();

        // The dialogs are dismissed after super.onDestroy, each only when it was created.
        if (mReviewRequestDialogFragment != null) {
            mReviewRequestDialogFragment.dismiss();
        }
        if (mShareDialog != null) {
            mShareDialog.dismiss();
        }
        if (mDescriptionDialog != null) {
            mDescriptionDialog.dismiss();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here is balanced by unregister in onDestroyView, so the onEvent methods run
        // only while the view exists.
        EventBus.getDefault().register(this);
        GooBikeApplication application = GooBikeApplication.getInstance();
        // Banner data held by the application seeds the static link fields and the banner image;
        // without it the banner is hidden. A later ConfigHolder event can replace both.
        if (application != null && application.getBikeDetailData() != null) {
            BANNER_HYPERLINK = application.getBikeDetailData().getLink();
            BANNER_IMAGE_LINK = application.getBikeDetailData().getDescription();
            setBanner(application.getBikeDetailData().getImage());
        } else {
            setBanner(null);
        }
        // Sets the arrows for the starting page; after that, onPageSelected keeps them up to date.
        setArrowButtonVisibility(mViewPager.getCurrentItem());
    }

    private void setBanner(Bitmap bitmap) {
        if (mImgAds == null) {
            return;
        }
        // A null bitmap removes the banner (GONE); a non-null one shows it.
        if (bitmap != null) {
            mImgAds.setVisibility(View.VISIBLE);
            mImgAds.setImageBitmap(bitmap);
        } else {
            mImgAds.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    // 詳細画面向けバナー情報を反映
    public void onEvent(ConfigHolder event) {
        // Only a config named bike_detail applies. The image is shown first, then the static link
        // and description read by onAdsOpen are replaced.
        if (event.getConfig().getName().equals("bike_detail")) {
            setBanner(event.getConfig().getImage());
            BANNER_HYPERLINK = event.getConfig().getLink();
            BANNER_IMAGE_LINK = event.getConfig().getDescription();
        }
    }

    private int getNextPrevItemIndex(int itemIndex) {
        // Adds the offset to the current item; for example, page 3 plus NEXT_ITEM gives 4.
        return mViewPager.getCurrentItem() + itemIndex;
    }

    private void setArrowButtonVisibility(int selectedPageIndex) {
        if (mViewModel.getImageNum() < MIN_PAGES_TO_SHOW_NAV_BUTTONS) {
            mBtnPrev.setVisibility(View.GONE);
            mBtnNext.setVisibility(View.GONE);
        } else {
            // With 5 images, page 0 hides the previous arrow, page 4 (5 − 1) hides the next arrow,
            // and pages 1 to 3 show both.
            mBtnPrev.setVisibility(selectedPageIndex == FIRST_ITEM_INDEX ? View.INVISIBLE : View.VISIBLE);
            mBtnNext.setVisibility(selectedPageIndex == mViewModel.getImageNum() - LAST_PAGE_INDEX_OFFSET ?
                    View.INVISIBLE : View.VISIBLE);
        }
    }

    // モトクルの投稿情報を反映
    public void onEvent(MotocleResponseEvent event) {
        try {
            // Responses for another model id are ignored. Any exception from here on is logged
            // instead of being thrown to the event bus.
            if (!event.getSyasyuid().equals(mViewModel.getBikeDetail().getSyasyuId())) {
                return;
            }
            MotocleReturn motocleReturn = event.getData();
            if (motocleReturn == null) {
                return;
            }

            // A failed status or an empty post list hides the whole post section and stops here.
            if (!motocleReturn.getStatus() || motocleReturn.getResult().getMotoclePostDetailList().size() <= 0) {
                a6_motocle_post_details.setVisibility(View.GONE);
                return;
            }

            a6_motocle_post_details.setVisibility(View.VISIBLE);
            // Motocle
            MotoclePostsResponse motoclePostsResponse = motocleReturn.getResult();
            PostBikeInfo motoclePostBikeInfo = motoclePostsResponse.getMotoclePostBikeInfo();

            TextView titleTextView = (TextView) a6_title_motocle_article.findViewById(R.id._titlename);
            TextView motocleTextView = (TextView) a6_clientreview_client_motocle.findViewById(R.id.a6_clientreview_client_motocle);


            String brandAndModel = mViewModel.getBikeDetail().getSyasyuName();
            // Model names longer than 31 characters are cut to 31 characters plus "..."; a
            // 40-character name shows its first 31 characters and the ellipsis.
            if (brandAndModel.length() > 31) {
                brandAndModel = brandAndModel.substring(0, 31) + "...";
            }

            titleTextView.setText(brandAndModel + getString(R.string.title_motocle_article));
            motocleTextView.setText(brandAndModel + getString(R.string.title_motocle_client_comment));

            // list of postDetail
            List<PostDetail> list;
            // At most three posts are used, one per slot. Slots beyond the list size stay as laid
            // out.
            if (motoclePostsResponse.getMotoclePostDetailList().size() > 3) {
                list = motoclePostsResponse.getMotoclePostDetailList().subList(0, 3);
            } else {
                list = motoclePostsResponse.getMotoclePostDetailList();
            }
            View[] motocleDetailItems = {motoclePostDetailButton1, motoclePostDetailButton2, motoclePostDetailButton3};

            for (PostDetail detail : list) {
                // Each post fills the slot at its index in the list and makes that slot visible.
                View item = motocleDetailItems[list.indexOf(detail)];
                item.setVisibility(View.VISIBLE);

                // Loads the post image into the slot's image view and sets the post comment as its
                // text.
                ImageLoader.loadImage(detail.getPostImage(), (ImageView) item.findViewById(R.id.motocle_image));
                ((TextView) item.findViewById(R.id.motocle_text)).setText(detail.getPostComment());

                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped view is disabled for ON_CLICK_EVENT_DURATION_TIME ms to
                        // ignore repeat taps. The Handler posts to the looper of the thread
                        // handling the click.
                        v.setEnabled(false);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                v.setEnabled(true);
                            }
                        }, ON_CLICK_EVENT_DURATION_TIME);

                        // Tries the app deep link first. If starting it throws, the web URL opens
                        // instead, and only that fallback is reported to both trackers.
                        try {
                            Uri url = Uri.parse(detail.getPostDetailApp());
                            Intent intent = new Intent(Intent.ACTION_VIEW, url);
                            startActivity(intent);
                        } catch (Exception exception) {
                            Uri url = Uri.parse(detail.getPostDetail());
                            Intent intent = new Intent(Intent.ACTION_VIEW, url);
                            String eventName = GaEventTracker.EventName.ProtoLinkClick.toString();
                            String clickLabel = GaEventTracker.ClickLabel.BikeDetailSelectMedia.toString();
                            String inputType = GaEventTracker.InputType.Field.toString();
                            String inputValue = url.toString();
                            String typeGrab = "motocle";
                            String topicId = "";
                            String screenId = "post_spread";
                            GaEventTracker.sendEventWithVehicle(eventName, clickLabel, inputType, inputValue,
                                    typeGrab, topicId, screenId);

                            eventName = AiquaTracker.AiquaEventType.LinkClick.toString();
                            clickLabel = AiquaTracker.AiquaTapLabel.BikeDetailSelectMedia.toString();
                            String areaLabel = AiquaTracker.AiquaElementType.Field.toString();
                            String linkUrl = url.toString();
                            String mediaId = "";
                            AiquaTracker.sendMediaCategoryEvent(eventName, clickLabel, areaLabel, linkUrl, typeGrab, mediaId, screenId);

                            startActivity(intent);
                        }
                    }
                });
            }

            // search button
            motoclePostSearchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setEnabled(false);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);
                        }
                    }, ON_CLICK_EVENT_DURATION_TIME);

                    // Same app-first, web-fallback order for the post search, reported with screen
                    // id post_list instead of post_spread.
                    try {
                        Uri url = Uri.parse(motoclePostBikeInfo.getPostSearchBikeApp());
                        Intent intent = new Intent(Intent.ACTION_VIEW, url);
                        startActivity(intent);
                    } catch (Exception exception) {
                        Uri url = Uri.parse(motoclePostBikeInfo.getPostSearchBikeSP());
                        Intent intent = new Intent(Intent.ACTION_VIEW, url);
                        String eventName = GaEventTracker.EventName.ProtoLinkClick.toString();
                        String clickLabel = GaEventTracker.ClickLabel.BikeDetailSelectMedia.toString();
                        String inputType = GaEventTracker.InputType.Field.toString();
                        String inputValue = url.toString();
                        String typeGrab = "motocle";
                        String topicId = "";
                        String screenId = "post_list";
                        GaEventTracker.sendEventWithVehicle(eventName, clickLabel, inputType, inputValue,
                                typeGrab, topicId, screenId);
                        eventName = AiquaTracker.AiquaEventType.LinkClick.toString();
                        clickLabel = AiquaTracker.AiquaTapLabel.BikeDetailSelectMedia.toString();
                        String areaLabel = AiquaTracker.AiquaElementType.Field.toString();
                        String linkUrl = url.toString();
                        String mediaId = "";
                        AiquaTracker.sendMediaCategoryEvent(eventName, clickLabel, areaLabel, linkUrl, typeGrab, mediaId, screenId);
                        startActivity(intent);
                    }
                }
            });

            // Logged only when every step above has run without throwing.
            AppLogger.logInfo("Motocle data reflection Success!!");
        } catch (Exception e) {
            AppLogger.logFormatted("Motocle data reflection error : %s", e);
        }

    }

    public void onEvent(BooleanPairEvent booleanPairEvent) {
        // getEnabled sets the fling flag used at the next finger release. getFlagged sets the
        // scroll-end flag and, when true, shows the footer at once.
        mFling = booleanPairEvent.getEnabled();
        mScrollEnd = booleanPairEvent.getFlagged();
        if (booleanPairEvent.getFlagged()) {
            showFooter();
        }
    }

    private void showFooter() {
        // A translation of 0 returns the footer to its laid-out position.
        ViewAnimator.getInstance().animateTranslationY(mFooterLayout, 0);
    }

    private void hideFooter() {
        // Moves the footer down by its own height so it slides fully off the bottom.
        ViewAnimator.getInstance().animateTranslationY(mFooterLayout, mFooterLayout.getHeight());
    }

    private void titleDescriptionSetup() {
        // Underlines three titles by OR-ing the underline flag into their current paint flags,
        // which keeps the other flags.
        mTvSoukouTitle.setPaintFlags(mTvSoukouTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mTvNenshikiSNonTitle.setPaintFlags(mTvNenshikiSNonTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mTvKanrennenTitle.setPaintFlags(mTvKanrennenTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Each title opens the description dialog with its own string resource. The first two
        // check the click gate before opening it.
        mTvSoukouTitle.setOnClickListener(v -> {
                    if (CommonUtil.isClickAllowed()) {
                        showDialogDescriptionTitle(getString(R.string.exhaust_description));
                    }
                }
        );
        mTvNenshikiSNonTitle.setOnClickListener(v -> {
                    if (CommonUtil.isClickAllowed()) {
                        showDialogDescriptionTitle(getString(R.string.nenshikisnon_description));
                    }
                }
        );
        mTvKanrennenTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogDescriptionTitle(getString(R.string.year_description));
            }
        });
    }

    private void tokusyoSetup() {
        // The tokusyo block is hidden only when both the shopping flag and the mail-order flag are
        // 0.
        if (mViewModel.getBikeDetail().getShoppingFlag() == 0 &&
                mViewModel.getBikeDetail().getMailOrder() == 0) {
            mTokusyoLayout.setVisibility(View.GONE);
        }
    }


    private void sendGA4EventBikeDetail(String eventName, String clickLabel, String value, String action, String aqAreaFavorite, String protoGaDetailName, String protoGaPosition) {
        BikeDetail mBikeDetail = mViewModel.getBikeDetail();
        // Adds the listing fields from the current bike detail to every detail-screen event. The
        // tracker takes action before value, the reverse of this helper's parameter order.
        GaEventTracker.sendEventWithPageCategory(eventName, clickLabel, action, value,
                mBikeDetail.clientId, mBikeDetail.stockbikeId, mBikeDetail.kakakuN, mBikeDetail.totalPrice,
                mBikeDetail.nenshiki, mBikeDetail.nenshikiSNoN, mBikeDetail.soukou, mBikeDetail.makerName,
                String.valueOf(mBikeDetail.syasyuId), mBikeDetail.typeName, mBikeDetail.exhaust,
                aqAreaFavorite, protoGaDetailName, protoGaPosition, "");
    }

    private void sendAiquaEventBikeDetail(String eventName, String clickLabel, String areaLabel, String elmType, String area, String index, String detailName) {
        BikeDetail mBikeDetail = mViewModel.getBikeDetail();
        // Adds the same listing fields for Aiqua events. The tracker takes the element type before
        // the area label, the reverse of this helper's parameter order.
        AiquaTracker.sendExtendedEvent(eventName, clickLabel, elmType, areaLabel,
                mBikeDetail.clientId, mBikeDetail.stockbikeId,
                mBikeDetail.kakakuN, mBikeDetail.totalPrice,
                mBikeDetail.nenshiki, mBikeDetail.nenshikiSNoN, mBikeDetail.soukou,
                mBikeDetail.makerName, String.valueOf(mBikeDetail.syasyuId), mBikeDetail.typeName,
                mBikeDetail.exhaust, area, index, detailName, "");
    }
}
