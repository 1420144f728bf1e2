/*
 * Shows bike search results as pages of a tabbed ViewPager built from a TreeMap of results keyed
 * by page index: all results, favorites, saved-condition pages and a history page placed last.
 * Requests go through BikeSearchPresenter, and the answers arrive as EventBus onEvent calls. These
 * either build the whole pager with setupViewPager or update one page through refreshSearchList.
 * List scroll callbacks slide the toolbar and footers. The favorites page adds a selection footer
 * for bulk estimate and delete. A tap-driven tutorial overlay reads view positions recorded from
 * ViewEvent. The presenter is created in onCreate, so every path that calls it needs onCreate to
 * have run first.
 */
package jp.co.calvadex.GooBike.views.a1a;

import de.greenrobot.event.EventBus;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import app.keyword.KeywordListener;
import listener.BikeListListener;

import app.manager.TutorialManager;
import app.manager.ViewAnimator;
import app.manager.PreferenceStore;

import app.model.SearchResponse;
import app.model.SearchCondition;
import app.model.MakerInfo;

import app.search.CommonUtil;

import app.pager.HistoryPagerAdapter;

import analytics.AiquaTracker;
import analytics.GaEventTracker;
import analytics.UsedBikeLogEvent;

import favorites.BikeSearchPresenter;

import app.list.BikeListItem;

import org.apache.commons.lang3.StringUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.TouchInterceptionFrameLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.CountEvent;
import jp.co.calvadex.GooBike.common.EventBus.FlagPairEvent;
import jp.co.calvadex.GooBike.common.EventBus.BikeResultsEvent;
import jp.co.calvadex.GooBike.common.EventBus.ViewEvent;
import jp.co.calvadex.GooBike.common.EventBus.BikeDetailEvent;
import jp.co.calvadex.GooBike.common.EventBus.SqueezeMapEvent;
import jp.co.calvadex.GooBike.common.EventBus.ModelErrorEvent;
import jp.co.calvadex.GooBike.common.EventBus.ConfigHolder;
import jp.co.calvadex.GooBike.common.EventBus.SelectionEvent;
import jp.co.calvadex.GooBike.common.EventBus.InterceptionEvent;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.manager.GooBikeApplication;
import jp.co.calvadex.GooBike.models.EstimateRequest;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.a1c.ConditionVehicleNoEstimateAlertFragment;
import jp.co.calvadex.GooBike.views.a1c.ConditionsConfirmFragment;
import jp.co.calvadex.GooBike.views.a2a.SearchConditionsConfigurationFragment;
import jp.co.calvadex.GooBike.views.a2c.PrefecturalRoadSideSelector;
import jp.co.calvadex.GooBike.views.a6.EstimationFragment;
import jp.co.calvadex.GooBike.views.a6.SearchDetailDisplayFragment;
import jp.co.calvadex.GooBike.views.conditions.ConditionsFragment;
import jp.co.calvadex.GooBike.views.d1.TopPageFragment;
import jp.co.calvadex.GooBike.views.fragments.CommonWebViewFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import jp.co.calvadex.GooBike.views.fragments.FragmentEventListener;
import jp.co.calvadex.GooBike.views.view.CustomImageButton;
import jp.co.calvadex.GooBike.views.view.CustomObservableListView;
import jp.co.calvadex.GooBike.views.view.PagerContainer;
import jp.co.calvadex.GooBike.views.view.ReviewRequestDialogFragment;

/**
 * Implements the list, scroll and review-dialog callbacks itself. The pager adapter, the pager
 * container and the review dialog all call back into this one object: setupViewPager and
 * onCurrentFragment hand it over as `this`.
 */
public class BikeListBaseFragment extends BaseToolbarFragment
        implements BikeListListener, ObservableScrollViewCallbacks, ReviewRequestDialogFragment.TransitionListener {

    /**
     * Frame moved to hide the toolbar. A translationY of exactly 0 counts as fully shown and
     * -mToolBarHeight as fully hidden; any other value is a state between the two.
     */
    @BindView(R.id.bike_list_interception)
    TouchInterceptionFrameLayout mInterceptionLayout;

    @BindView(R.id.modeChange)
    ImageView mModeChangeButton;

    @BindView(R.id.bike_list_pager_container)
    PagerContainer mContentsContainer;

    @BindView(R.id.bike_list_pager_tab_strip)
    TabLayout mViewPagerTab;

    @BindView(R.id.saveConditions)
    ImageView mSaveConditionsButton;

    @BindView(R.id.changeConditions)
    ImageView mChangeConditionsButton;

    @BindView(R.id.sort)
    ImageView mSortButton;

    /**
     * Bottom bar that slides out on upward scrolls. On the favorites page it moves together with
     * mEstimateFooter, which sits above it.
     */
    @BindView(R.id.bike_list_footer)
    LinearLayout footer;

    /**
     * Selection footer used only on the favorites page. It is visible only while that page has at
     * least one result, and it is hidden on every other page.
     */
    @BindView(R.id.estimate_selected_footer)
    View mEstimateFooter;

    @BindView(R.id.btn_estimate_selected)
    View mEstimateSelected;

    @BindView(R.id.tv_count_selected)
    TextView mEstimateCountSelected;

    @BindView(R.id.icon_btn_select_estimate)
    ImageView mIconButtonSelectEstimate;

    @BindView(R.id.text_btn_select_estimate)
    TextView mTextButtonSelectEstimate;

    @BindView(R.id.btn_delete_items_favorite)
    AppCompatButton mDeleteItemsFavorite;

    @BindView(R.id.view_tutorial)
    RelativeLayout mTutorialView;

    @BindView(R.id.tutorial_content)
    RelativeLayout mTutorialContent;

    /**
     * Toolbar height in pixels. It is also the scroll offset past which an upward scroll hides the
     * toolbar.
     */
    @BindDimen(R.dimen.linked_top_offset)
    int mToolBarHeight;

    @BindView(R.id.searchArea)
    RelativeLayout searchArea;

    @BindView(R.id.edtSearch)
    EditText edtSearch;

    @BindView(R.id.search_clear)
    ImageButton searchClear;
    /**
     * Pager position of the page being shown. For the history page it holds the pager position
     * presenter.getHistoryType(), not INITIAL_SQUEEZE_NO_HISTORY; squeeze lookups map it back to
     * that key.
     */
    private int currentTab = AppConst.INITIAL_SQUEEZE_NO_ALL;
    /**
     * When true, the next BikeResultsEvent rebuilds the whole pager instead of updating one page.
     * It starts true so the first results build the pager, and it is cleared after each rebuild.
     */
    private boolean needsReload = true;
    /**
     * Read by the toolbar back button. When true, a non-keyword search skips the back-stack pop
     * and returns to the top page.
     */
    public boolean fromSavedConditions = false;
    /**
     * Passed as the smooth-scroll flag of setCurrentItem. onPageSelected sets it to true, so later
     * programmatic moves animate. Results events and selectTab reset it to false.
     */
    private boolean pageAnimationPending = true;
    private boolean resultsChanged = false;
    /**
     * Set from InterceptionEvent. When true, the next page selection in this pager sends no screen
     * tracking, and the flag is then cleared.
     */
    private boolean skipGaSend = false;
    private ViewPager viewPager;
    private ReviewRequestDialogFragment reviewDialog;
    /**
     * Set when a search is started from the conditions screen. onCurrentFragment turns it into
     * presenter.setPendingFavoriteSync(true) and clears it.
     */
    public boolean reviewPending = false;
    private String pendingKeyword = "";
    /**
     * Makes onCreateView fetch the detail for pendingKeyword. Every outcome of a BikeDetailEvent
     * clears it. While it is set, opening a detail skips saving the list scroll position.
     */
    private boolean hasPendingKeyword = false;
    private boolean isBack;
    private BikeSearchPresenter presenter;
    private HistoryPagerAdapter pagerAdapter;
    /**
     * Last offset reported by a smooth scroll, used to detect a jump to the top of more than 200
     * px.
     */
    private int lastScrollY;
    private ViewAnimator animator;
    /**
     * X positions of the save and sort buttons, recorded just before they slide left onto the mode
     * button when the history page opens. They are used to slide the buttons back when another
     * page opens.
     */
    private float savedSaveX;
    private float savedSortX;
    /**
     * Set from FlagPairEvent. While it is true, scroll direction handling keeps the footer on
     * screen.
     */
    private boolean footerLocked;
    private AlertDialog sortDialog;
    /**
     * Page to show after the next pager rebuild. selectTab stores the raw index here, which can be
     * INITIAL_SQUEEZE_NO_HISTORY. updateButtonVisibility maps that value to the history tab.
     */
    private int selectedTab = AppConst.INITIAL_SQUEEZE_NO_ALL;
    /**
     * Chooses which rule onUpOrCancelMotionEvent applies: handleScrollDirection when true, the
     * simpler up/down rule when false.
     */
    private boolean interceptionEnabled;
    /**
     * Index into AppConst.SORT_VALUE_LIST. A value of -1 means no sort, either because nothing was
     * chosen or because indexOf did not find the squeeze's sort value.
     */
    private int sortIndex = -1;
    private boolean refreshPending = false;
    /**
     * First visible position and its offset, saved when a list tap opens a detail.
     * reloadFavoriteList restores them.
     */
    private int savedFirstVisible;
    private int savedTop;
    /**
     * These four are static, so a tab or page requested before any instance is ready is applied by
     * whichever instance runs onResume or updateButtonVisibility next. After use they return to
     * 1/false and 0/false.
     */
    private static int pendingTabIndex = 1;
    private static boolean pendingTabSelect = false;
    private static int pendingPageIndex = 0;
    private static boolean pendingPageSelect = false;
    /**
     * Blocks repeated onDetail taps until the detail answer is handled. It is cleared right away
     * on errors, or 1 s after a detail screen is added.
     */
    private boolean dialogShowing = false;

    private int stockbikeCount = 0;

    /**
     * Index 0 is the list icon and 1 the grid icon. updateModeChangeButton shows index 0 when
     * gridMode is true.
     */
    private final int[] modeIcons = {R.drawable.icon_mode_list_72, R.drawable.icon_mode_grid_72};
    /**
     * Holds the value the next tap on the mode button will store as the grid-view preference, not
     * the mode on screen. setupViewPager inverts the stored preference right after building the
     * adapter.
     */
    private boolean gridMode;

    private final int animationDurationMs = 300;

    private final int defaultTabIndex = 0;
    /**
     * Handed to the configuration screen by onOpenSearchConditionCnfiguration. Both callbacks set
     * needsReload, so the next BikeResultsEvent rebuilds the pager rather than patching one page.
     */
    private SearchConditionsConfigurationFragment.SearchListener searchConditionsListener = new SearchConditionsConfigurationFragment.SearchListener() {
        @Override
        public void onSaveComplete() {
            // refreshPending makes the next bike results event select the tab it reports.
            resultsChanged = true;
            needsReload = true;
            refreshPending = true;
            // resetPages runs before reloadAll on every reload path in this class; keep that order
            // on new paths.
            presenter.resetPages();
            presenter.reloadAll(2);
        }

        @Override
        public void onSearchRequested(int tabIndex) {
            // Lets the next onCurrentFragment ask the presenter for a pending favorite sync.
            reviewPending = true;
            resultsChanged = true;
            needsReload = true;
            // The requested tab is selected when the reloaded bike results arrive.
            selectedTab = tabIndex;
            presenter.resetPages();
            presenter.reloadAll(tabIndex);
        }
    };
    /**
     * Passed to the conditions screen. Each callback triggers a full pager rebuild with reloadAll
     * for the all-results index.
     */
    private ConditionsFragment.ConditionsListener conditionsListener = new ConditionsFragment.ConditionsListener() {
        @Override
        public void onItemDeleted(int deletedIndex) {
            // onDestroyView unregisters this fragment from EventBus. It registers again here so
            // the reload's BikeResultsEvent still reaches onEvent while the conditions screen is
            // on top.
            if (!EventBus.getDefault().isRegistered(BikeListBaseFragment.this)) {
                EventBus.getDefault().register(BikeListBaseFragment.this);
            }
            needsReload = true;
            presenter.reloadAll(AppConst.INITIAL_SQUEEZE_NO_ALL);
        }

        @Override
        public void onDataChanged() {
            if (!EventBus.getDefault().isRegistered(BikeListBaseFragment.this)) {
                EventBus.getDefault().register(BikeListBaseFragment.this);
            }
            needsReload = true;
            presenter.reloadAll(AppConst.INITIAL_SQUEEZE_NO_ALL);
        }

        @Override
        public void onListSaved() {
            if (!EventBus.getDefault().isRegistered(BikeListBaseFragment.this)) {
                EventBus.getDefault().register(BikeListBaseFragment.this);
            }
            needsReload = true;
            presenter.reloadAll(AppConst.INITIAL_SQUEEZE_NO_ALL);
        }
    };

    /**
     * Tutorial step shown after the first tap. It fades out the current overlay, and when the fade
     * ends it rebuilds the overlay around the view recorded under tutorial position 2.
     */
    private void showTutorialStep1() {
        Context activity = BikeListBaseFragment.this.getContext();
        TutorialManager.getInstance().fadeOut(mTutorialContent, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Drops the previous step's views before adding this step's, so only one step's
                // overlay is on screen.
                mTutorialContent.removeAllViews();
                final int[] location = new int[2];
                // getLocationTutorial returns [x, y, width, height] of the target as stored by
                // onEvent(ViewEvent): window coordinates and the layout-param size.
                location[0] = TutorialManager.getInstance().getLocationTutorial(2)[0];
                location[1] = TutorialManager.getInstance().getLocationTutorial(2)[1];
                int widthImage = TutorialManager.getInstance().getLocationTutorial(2)[2];
                int heightImage = TutorialManager.getInstance().getLocationTutorial(2)[3];
                // Despite its name, this is half the screen width. A target left of the middle
                // gets the left-side art and balloon, otherwise the right-side ones. Example: on a
                // 1080 px screen the split is 540, so x = 300 takes the left branch.
                int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels / 2;
                if (location[0] < screenWidth) {
                    CustomImageButton imageView = new CustomImageButton(activity, null);
                    imageView.setImageResource(R.drawable.bg_left_after);
                    imageView.setBackgroundColor(Color.TRANSPARENT);
                    // Top-left padding puts the image 14 dp left of and 35 dp above the target.
                    // The status bar height is subtracted because the target y is in window
                    // coordinates.
                    imageView.setPadding(location[0] - PrefecturalRoadSideSelector.dpToPx(14F, activity), location[1] - getStatusBarHeight() - PrefecturalRoadSideSelector.dpToPx(35F, activity), 0, 0);
                    imageView.setEnabled(false);
                    mTutorialContent.addView(imageView, new ViewGroup.LayoutParams(widthImage, heightImage));
                } else {
                    CustomImageButton imageView = new CustomImageButton(activity, null);
                    imageView.setImageResource(R.drawable.bg_right_after);
                    imageView.setBackgroundColor(Color.TRANSPARENT);
                    imageView.setPadding(location[0] - PrefecturalRoadSideSelector.dpToPx(14F, activity), location[1] - getStatusBarHeight() - PrefecturalRoadSideSelector.dpToPx(35F, activity), 0, 0);
                    imageView.setEnabled(false);
                    mTutorialContent.addView(imageView, new ViewGroup.LayoutParams(widthImage, heightImage));
                }

                TextView textView = new TextView(activity);
                textView.setPadding(0, PrefecturalRoadSideSelector.dpToPx(9F, activity), 0, 0);
                textView.setText(getText(R.string.tutorial3));
                textView.setGravity(Gravity.CENTER_HORIZONTAL);

                // The balloon width leaves 30 dp on each side. Example: at density 3 on a 1080 px
                // screen, 60 dp is 180 px, so the width is 900 and x = 30 dp = 90 px.
                int widgetWidth = (getResources().getDisplayMetrics().widthPixels) - PrefecturalRoadSideSelector.dpToPx(60F, activity);
                if (location[0] < screenWidth) {
                    textView.setBackground(getActivity().getDrawable(R.drawable.text_view_background_after));
                } else {
                    textView.setBackground(getActivity().getDrawable(R.drawable.bg_text_view_right_after));
                }
                textView.setTextColor(Color.WHITE);
                // The balloon starts 85 dp above the target and is 80 dp tall, so its bottom ends
                // 5 dp above the target.
                textView.setY(location[1] - getStatusBarHeight() - PrefecturalRoadSideSelector.dpToPx(85F, activity));
                textView.setX(PrefecturalRoadSideSelector.dpToPx(30F, activity));
                TutorialManager.getInstance().fadeIn(textView);
                mTutorialContent.addView(textView, new ViewGroup.LayoutParams(widgetWidth, PrefecturalRoadSideSelector.dpToPx(80F, activity)));
                TutorialManager.getInstance().fadeIn(mTutorialContent);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * Fixed layout for the third tap. It points at the area just under the toolbar, so unlike the
     * other steps it needs no recorded location.
     */
    private void showTutorialStep3() {
        Context activity = BikeListBaseFragment.this.getContext();
        TutorialManager.getInstance().fadeOut(mTutorialContent, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTutorialContent.removeAllViews();
                final int[] location = new int[2];
                location[0] = PrefecturalRoadSideSelector.dpToPx(6F, activity);
                // Example: with a 168 px toolbar, a 72 px status bar and 4 dp = 12 px, y is 252.
                // The padding below subtracts the status bar again, giving 252 - 72 - 8 = 172.
                location[1] = (mToolBarHeight + getStatusBarHeight()) + PrefecturalRoadSideSelector.dpToPx(4F, activity);
                int width = PrefecturalRoadSideSelector.dpToPx(120F, activity);
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                CustomImageButton imageView = new CustomImageButton(activity, null);
                imageView.setImageResource(R.drawable.bg_top);
                imageView.setBackgroundColor(Color.TRANSPARENT);
                // The 20 and 8 are raw pixels, not dp like the rest of this layout.
                imageView.setPadding(location[0] - 20, location[1] - getStatusBarHeight() - 8, 0, 0);
                imageView.setEnabled(false);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mTutorialContent.addView(imageView, new ViewGroup.LayoutParams(width, height));
                TextView textView = new TextView(activity);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setText("お気に入り");
                // Context.getColor exists from API 23 (M); older devices use the Resources
                // variant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    textView.setTextColor(getActivity().getColor(R.color.color_tutorial_text));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.color_tutorial_text));
                }
                textView.setX(PrefecturalRoadSideSelector.dpToPx(25F, activity));
                textView.setY(location[1] - getStatusBarHeight() + PrefecturalRoadSideSelector.dpToPx(11F, activity));
                mTutorialContent.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                TextView tv = new TextView(activity);
                tv.setPadding(0, PrefecturalRoadSideSelector.dpToPx(35F, activity), 0, 0);
                tv.setText(getText(R.string.tutorial5));
                tv.setGravity(Gravity.CENTER_HORIZONTAL);

                int widgetWidth = (getResources().getDisplayMetrics().widthPixels) - PrefecturalRoadSideSelector.dpToPx(60F, activity);
                tv.setBackground(getActivity().getDrawable(R.drawable.text_view_background_before));
                tv.setTextColor(Color.WHITE);
                // Unlike the other steps, the balloon goes below the marker: the status bar height
                // is added, not subtracted.
                tv.setY(location[1] + getStatusBarHeight() + PrefecturalRoadSideSelector.dpToPx(5F, activity));
                tv.setX(PrefecturalRoadSideSelector.dpToPx(30F, activity));
                mTutorialContent.addView(tv, new ViewGroup.LayoutParams(widgetWidth, PrefecturalRoadSideSelector.dpToPx(80F, activity)));

                TutorialManager.getInstance().fadeIn(mTutorialContent);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Second-tap step. It uses the target recorded under tutorial position 3 and draws a toggle
     * image with a balloon above it.
     */
    private void showTutorialStep2() {
        Context activity = BikeListBaseFragment.this.getContext();
        TutorialManager.getInstance().fadeOut(mTutorialContent, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTutorialContent.removeAllViews();
                final int[] location = new int[2];
                location[0] = TutorialManager.getInstance().getLocationTutorial(3)[0];
                location[1] = TutorialManager.getInstance().getLocationTutorial(3)[1];
                int widthImage = TutorialManager.getInstance().getLocationTutorial(3)[2];
                int heightImage = TutorialManager.getInstance().getLocationTutorial(3)[3];

                CustomImageButton imageView = new CustomImageButton(activity, null);
                imageView.setImageResource(R.drawable.icon_toggle_before);
                imageView.setBackgroundColor(Color.TRANSPARENT);
                imageView.setPadding(location[0] - PrefecturalRoadSideSelector.dpToPx(22F, activity), location[1] - getStatusBarHeight() - PrefecturalRoadSideSelector.dpToPx(25F, activity), 0, 0);
                imageView.setEnabled(false);
                mTutorialContent.addView(imageView, new ViewGroup.LayoutParams(widthImage, heightImage));

                TextView textView = new TextView(activity);
                textView.setPadding(0, PrefecturalRoadSideSelector.dpToPx(9F, activity), 0, 0);
                textView.setText(getText(R.string.tutorial4));
                textView.setGravity(Gravity.CENTER_HORIZONTAL);

                int widgetWidth = (getResources().getDisplayMetrics().widthPixels) - PrefecturalRoadSideSelector.dpToPx(60F, activity);
                textView.setBackground(getActivity().getDrawable(R.drawable.bg_text_view_after));
                textView.setTextColor(Color.WHITE);
                textView.setY(location[1] - getStatusBarHeight() - PrefecturalRoadSideSelector.dpToPx(85F, activity));
                textView.setX(PrefecturalRoadSideSelector.dpToPx(30F, activity));
                mTutorialContent.addView(textView, new ViewGroup.LayoutParams(widgetWidth, PrefecturalRoadSideSelector.dpToPx(80F, activity)));

                TutorialManager.getInstance().fadeIn(mTutorialContent);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Decides toolbar and footer state when a drag ends, used while interceptionEnabled is true. A
     * locked footer wins over all. A downward drag shows everything. An upward drag hides both
     * once the list is scrolled at least one toolbar height: with a 168 px toolbar, scrollY 100
     * shows both and scrollY 400 hides both.
     */
    private void handleScrollDirection(ScrollState scrollDirection) {
        if (footerLocked) {
            showFooter();
            return;
        }
        int baseOffset = mToolBarHeight;
        CustomObservableListView listView = getCurrentListView();
        // Without a list for the current page there is no scroll offset to compare, so nothing
        // moves.
        if (listView == null) return;

        if (scrollDirection == ScrollState.DOWN) {
            resetInterceptionLayout();
            showFooter();
        } else if (scrollDirection == ScrollState.UP) {
            if (baseOffset <= listView.getCurrentScrollY()) {
                hideToolbar();
                hideFooter();
            } else {
                resetInterceptionLayout();
                showFooter();
            }
        } else {
            // With no direction, a toolbar already at rest stays where it is. One stopped part-way
            // snaps back to fully shown.
            if (isToolbarShown() || isToolbarHidden()) {
                return;
            }
            resetInterceptionLayout();
            showFooter();
        }
    }

    /**
     * Clears both selection lists kept by the presenter. Callers follow with updateSelectionCount
     * so the footer count and buttons match.
     */
    private void refreshSelectionState() {
        presenter.clearSelected();
        presenter.clearSelectedIds();
    }

    /**
     * Error dialog of type 5 whose callbacks do nothing, so closing it changes no state.
     */
    private void showSearchErrorDialog() {
        showDialog(getString(R.string.error_search), getString(R.string.dialog_text), new FragmentEventListener() {
            @Override
            public void onDataChanged() {
            }

            @Override
            public void onScrollToTop() {
            }
        }, 5);
    }

    /**
     * Needs both pagerAdapter and viewPager, which exist only after setupViewPager has run with a
     * container.
     */
    private CustomObservableListView getCurrentListView() {
        return pagerAdapter.getListView(viewPager.getCurrentItem());
    }

    /**
     * Uses the top of the window's visible frame as the status bar height. This needs an attached
     * activity.
     */
    private int getStatusBarHeight() {
        Rect rectangle = new Rect();
        Window window = (getActivity()).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        return rectangle.top;
    }

    /**
     * Shifts the interception layout up by exactly one toolbar height, the value isToolbarHidden
     * checks for.
     */
    private void hideToolbar() {
        animator.animateTranslationYIfChanged(mInterceptionLayout, -mToolBarHeight);
    }

    /**
     * Bundle without is_back or syasyu_id, so onCreate leaves isBack false and fetches no names.
     */
    public static BikeListBaseFragment newInstance() {
        BikeListBaseFragment i = new BikeListBaseFragment();
        Bundle args = new Bundle();
        i.setArguments(args);
        return i;
    }

    /**
     * The syasyu_id flag is set when at least one comma-separated part is numeric. The stored list
     * is then the numeric parts. The squeeze is written to the all-results slot as soon as this
     * factory runs.
     */
    public static BikeListBaseFragment newInstanceForSyasyu(String syasyuId) {
        BikeListBaseFragment i = new BikeListBaseFragment();
        Bundle args = new Bundle();
        Squeeze squeeze = new Squeeze();
        List<String> integers = new ArrayList<>();
        for (String id : syasyuId.split(",")) {
            if (CommonUtil.isNumeric(id)) {
                integers.add(id);
            }
        }
        if (!integers.isEmpty()) {
            args.putBoolean("syasyu_id", true);
            squeeze.setSyasyuId(integers);
        }
        i.setArguments(args);
        squeeze.setSqueezeName("検索結果");
        PreferenceStore.getInstance().putSqueeze(squeeze, AppConst.INITIAL_SQUEEZE_NO_ALL);
        return i;
    }

    /**
     * The is_back flag picks the toolbar type in onCreateView and whether a keyword search's
     * phrase is put back into the field.
     */
    public static BikeListBaseFragment newInstanceWithBack(boolean isBack) {
        BikeListBaseFragment i = new BikeListBaseFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_back", isBack);
        i.setArguments(args);
        return i;
    }

    /**
     * Redraws every page. Only when the favorites tab is selected does it also reload that page
     * and restore the saved scroll position.
     */
    private void reloadFavoriteList() {
        pagerAdapter.refreshAll();
        if (mViewPagerTab.getSelectedTabPosition() == AppConst.INITIAL_SQUEEZE_NO_FAVORITE) {
            // After reloading favorites, the scroll position saved when a detail opened is
            // restored 1 s later. Without a chosen sort (-1) it loads with none, as onSwipeRefresh.
            presenter.loadSqueeze(AppConst.INITIAL_SQUEEZE_NO_FAVORITE,
                    sortIndex < 0 ? null : AppConst.SORT_VALUE_LIST.get(sortIndex), false, false, false);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    pagerAdapter.restoreScrollPosition(savedFirstVisible, savedTop);
                }
            }, 1000);
        }
    }

    /**
     * Slides the header buttons for a move from currentTab to tabIndex, then selects the matching
     * tab after a short delay. onPageSelected applies the same button rules when the user changes
     * pages. The caller must update currentTab afterwards, because these checks compare the old
     * page with the new one.
     */
    private void updateButtonVisibility(int tabIndex) {
        if (tabIndex == AppConst.INITIAL_SQUEEZE_NO_HISTORY) {
            // INITIAL_SQUEEZE_NO_HISTORY is a results key, not a pager position, so it is mapped
            // to the history page position before the comparisons.
            tabIndex = this.presenter.getHistoryType();
        }
        if (animator != null) {
            // The change-conditions button is shown for every page except page 0 and the history
            // page.
            if (tabIndex != 0 && tabIndex != presenter.getHistoryType()) {
                animator.slideInFromRight(this.mChangeConditionsButton);
            } else {
                animator.slideOutToRight(this.mChangeConditionsButton);
            }
            // The save button enters when leaving page 0 and leaves when returning to it. Moves
            // between two other pages leave it as it is.
            if (currentTab == 0 && tabIndex != 0) {
                animator.slideInFromRight(this.mSaveConditionsButton);
            } else if (currentTab != 0 && tabIndex == 0) {
                animator.slideOutToRight(this.mSaveConditionsButton);
            }

            // Leaving history brings the sort button back to its recorded X, and the save button
            // too unless the target is favorites. Entering history records both X values first,
            // then slides them left onto the mode button.
            if (currentTab == presenter.getHistoryType() && tabIndex != presenter.getHistoryType()) {
                if (tabIndex == AppConst.INITIAL_SQUEEZE_NO_FAVORITE) {
                    animator.slideOutToRight(this.mSaveConditionsButton);
                } else {
                    animator.slideInFromLeft(this.mSaveConditionsButton, savedSaveX - this.mModeChangeButton.getX());
                }
                animator.slideInFromLeft(this.mSortButton, savedSortX - this.mModeChangeButton.getX());
            } else if (currentTab != presenter.getHistoryType() && tabIndex == this.presenter.getHistoryType()) {
                savedSaveX = this.mSaveConditionsButton.getX();
                savedSortX = this.mSortButton.getX();
                animator.slideOutToLeft(this.mSortButton, this.mSortButton.getX() - this.mModeChangeButton.getX());
                animator.slideOutToLeft(this.mSaveConditionsButton, this.mSaveConditionsButton.getX() - this.mModeChangeButton.getX());
            }
        }

        // Tab selection runs 100 ms later on the main looper. It also covers page requests from
        // selectPage that arrived before a pager existed.
        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (mViewPagerTab != null) {
                            if (selectedTab == AppConst.INITIAL_SQUEEZE_NO_HISTORY) {
                                // Scrolls the tab strip to its end so the last tab, history, is
                                // visible when selected.
                                mViewPagerTab.setScrollX(mViewPagerTab.getWidth());
                                mViewPagerTab.getTabAt(presenter.getHistoryType()).select();
                            } else {
                                if (pendingPageSelect) {
                                    mViewPagerTab.getTabAt(pendingPageIndex).select();
                                    pendingPageSelect = false;
                                    pendingPageIndex = 0;
                                }
                            }
                        }
                    }
                }, 100);
    }

    /**
     * A page index of 0 is reported with the favorite-list sort label; any other index uses the
     * search-list label.
     */
    private void sendSortEvent(int type, String value) {
        String screen = GaEventTracker.ClickLabel.BikeSearchListSort.toString();
        if (type == 0) {
            screen = GaEventTracker.ClickLabel.FavoriteListSort.toString();
        }
        GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.EventClick.toString(), screen, value, "", "");
        AiquaTracker.sendEventWithSubDetail(AiquaTracker.AiquaEventType.EventClick.toString(), screen, value, "", "");
    }

    /**
     * Sends one GA4 event per item with a 1-based index: three items give indexes 1, 2 and 3. The
     * view type follows the grid-view preference.
     */
    private void sendContactAllAnalytics(List<BikeListItem> stockIds) {

        UsedBikeLogEvent.ViewType viewType = UsedBikeLogEvent.ViewType.NormalView;
        if (PreferenceStore.getInstance().isGridView()) {
            viewType = UsedBikeLogEvent.ViewType.ExpansionView;
        }
        int position = 1;
        for (BikeListItem item :
                stockIds) {
            new UsedBikeLogEvent.Builder(UsedBikeLogEvent.EventName.EventClick)
                    .setDetail(UsedBikeLogEvent.LinkLocation.FavoriteListContactAllAtOnce)
                    .setSubDetail(viewType)
                    .setLinkType(UsedBikeLogEvent.ElementType2.Button)
                    .setStockbikeId(item.getStockbikeId())
                    .setCarModelName(item.getSyasyuName())
                    .setBrandName(item.getMakerName())
                    .setBodyTypeName(item.getTypeName())
                    .setModelYear(item.getNenshiki())
                    .setDistanceTraveled(item.getSoukou())
                    .setProtoClientId(item.getClientId())
                    .setPrice(String.valueOf(item.getPrice()))
                    .setPhase(UsedBikeLogEvent.CartStep.Cart)
                    .setIndex(String.valueOf(position))
                    .build()
                    .send(UsedBikeLogEvent.Channel.GA4);
            position++;
        }
    }

    /**
     * Sends one click event to both channels with no item data, only the location and the view
     * type.
     */
    private void sendSelectAnalytics(UsedBikeLogEvent.LinkLocation linkLocation, UsedBikeLogEvent.ViewType viewType) {
        new UsedBikeLogEvent.Builder(UsedBikeLogEvent.EventName.EventClick)
                .setDetail(linkLocation)
                .setSubDetail(viewType)
                .setLinkType(UsedBikeLogEvent.ElementType2.Button)
                .build()
                .send(UsedBikeLogEvent.Channel.BOTH);
    }


    /**
     * Builds a new adapter from the bike results and attaches it to the pager. Called for the
     * first results, after any reload and when refreshSearchList finds no adapter. Without a
     * container the adapter is made but not attached.
     */
    private void setupViewPager(TreeMap<Integer, SearchResponse> treeMap) {
        int footerHeight = 0;
        if (mEstimateFooter != null){
            // Measuring with 0 specs (UNSPECIFIED) gives the footer's natural height before
            // layout, so the adapter receives a real height even on first build.
            mEstimateFooter.measure(0, 0);
            footerHeight = mEstimateFooter.getMeasuredHeight();
        }
        gridMode = PreferenceStore.getInstance().isGridView();
        pagerAdapter = new HistoryPagerAdapter(getActivity(), gridMode, treeMap, this, presenter, this, footerHeight);
        if(mContentsContainer != null) {
            viewPager = mContentsContainer.getViewPager();
            mViewPagerTab.setupWithViewPager(viewPager);
            mContentsContainer.setListener(this);
            viewPager.setAdapter(pagerAdapter);
            // The off-screen limit equals the page count, so every page stays alive while others
            // are shown.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            viewPager.setPageMargin(15);
            viewPager.setClipChildren(false);
            // The rebuilt pager jumps to currentTab without animation.
            pageAnimationPending = false;
            viewPager.setCurrentItem(currentTab, pageAnimationPending);
            // Inverts the preference just read, so gridMode holds the mode the next tap selects,
            // and the button icon follows that.
            gridMode = !gridMode;
            updateModeChangeButton();
        }
    }

    /**
     * Flips the mode button to the list icon when gridMode is true and to the grid icon otherwise,
     * over 300 ms.
     */
    private void updateModeChangeButton() {
        if (gridMode) {
            animator.flipImage(mModeChangeButton, modeIcons[0], animationDurationMs);
        } else {
            animator.flipImage(mModeChangeButton, modeIcons[1], animationDurationMs);
        }
    }

    private void resetInterceptionLayout() {
        animator.animateTranslationYIfChanged(mInterceptionLayout, 0);
    }

    /**
     * Also false when the view is gone, so callers treat a destroyed view as not hidden.
     */
    private boolean isToolbarHidden() {
        return getView() != null && mInterceptionLayout.getTranslationY() == -mToolBarHeight;
    }

    /**
     * Only an exact 0 counts. A toolbar part-way through an animation is neither shown nor hidden.
     */
    private boolean isToolbarShown() {
        return mInterceptionLayout.getTranslationY() == 0;
    }

    /**
     * The delete button and the estimate button follow the same rule: enabled with one or more
     * selected items, disabled with none.
     */
    private void updateDeleteButtonState(List<BikeListItem> selected) {
        mDeleteItemsFavorite.setEnabled(selected.size() != 0);
        setEstimateButtonsEnabled(selected.size() != 0);
    }

    /**
     * Refreshes the button states and the count text from the presenter's selected items, so it
     * must run after any change to that list.
     */
    private void updateSelectionCount() {
        List<BikeListItem> selected = presenter.getSelectedItems();
        updateDeleteButtonState(selected);
        mEstimateCountSelected.setText(String.valueOf(presenter.getSelectedItems().size()));
    }

    /**
     * Zero or a negative total hides the selection footer with GONE, so it takes no space.
     */
    private void setEstimateFooterVisibility(int total) {
        if (total > 0) {
            mEstimateFooter.setVisibility(View.VISIBLE);
        }else {
            mEstimateFooter.setVisibility(View.GONE);
        }
    }

    /**
     * On the favorites page the main footer drops by its own height plus the selection footer's
     * height, and the selection footer by its own height, so both leave the screen.
     */
    private void hideFooter() {
        if(currentTab == AppConst.INITIAL_SQUEEZE_NO_FAVORITE){
            animator.animateTranslationY(footer, footer.getHeight() + mEstimateFooter.getHeight());
            animator.animateTranslationY(mEstimateFooter, mEstimateFooter.getHeight());

        } else {
            animator.animateTranslationY(footer, footer.getHeight());
        }
    }

    /**
     * Enabled uses one color for the text and the icon, disabled uses the gray one. The button's
     * enabled state follows the same flag.
     */
    private void setEstimateButtonsEnabled(boolean b) {
        mEstimateSelected.setEnabled(b);
        int colorText = ContextCompat.getColor(requireContext(),b ? R.color.jp_co_calvadex_ConditionRomm_libLayout : R.color.jp_co_calvadex_ConditionGrayWhite_libLayout);
        int colorIcon = ContextCompat.getColor(requireContext(),b ? R.color.jp_co_calvadex_ConditionRomm_libLayout : R.color.jp_co_calvadex_ConditionGrayWhite_libLayout);
        mTextButtonSelectEstimate.setTextColor(colorText);
        mIconButtonSelectEstimate.setColorFilter(colorIcon);
    }

    /**
     * The selection footer is moved back only on the favorites page; the main footer is always
     * reset to 0.
     */
    private void showFooter() {
        if(currentTab == AppConst.INITIAL_SQUEEZE_NO_FAVORITE){
            animator.animateTranslationY(mEstimateFooter, 0);
        }
        animator.animateTranslationY(footer, 0);
    }

    private void showTutorialView() {
        mTutorialView.setVisibility(View.VISIBLE);
        TutorialManager.getInstance().fadeIn(mTutorialView);
    }

    /**
     * Clears the selection and reloads one page with its stored sort. selectTab also calls this
     * with a null layout, which is not read here. The history pager position maps to
     * INITIAL_SQUEEZE_NO_HISTORY before the squeeze lookup.
     */
    @Override
    public void onSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout, int tabIndex) {
        refreshSelectionState();
        updateSelectionCount();
        Integer currentPageIndex = tabIndex == presenter.getHistoryType() ? AppConst.INITIAL_SQUEEZE_NO_HISTORY : tabIndex;
        Squeeze squeeze = PreferenceStore.getInstance().getSqueeze(currentPageIndex);
        if (squeeze != null) {
            sortIndex = AppConst.SORT_VALUE_LIST.indexOf(squeeze.getSort());
        }

        // A sort of "0", or a sort missing from SORT_VALUE_LIST (indexOf gives -1), loads with a
        // null sort. With a null squeeze, sortIndex keeps its previous value but the load also
        // uses null.
        if (squeeze != null && !(sortIndex < 0) && !"0".equals(squeeze.getSort())) {
            presenter.loadSqueeze(currentPageIndex, AppConst.SORT_VALUE_LIST.get(sortIndex), true, true, true);
        } else {
            presenter.loadSqueeze(currentPageIndex, null, true, true, true);
        }
    }

    /**
     * Smooth scrolls only record the offset. A jump scroll to the top that moves more than 200 px
     * above that offset shows the toolbar and footer: from 1500 to 0 the difference is 1500, so
     * both appear.
     */
    @Override
    public void onScrollChanged(int newScrollY, boolean isSmooth, boolean isTopScroll) {
        if (isSmooth) {
            lastScrollY = newScrollY;
        } else if (isTopScroll && lastScrollY - newScrollY > 200) {
            resetInterceptionLayout();
            showFooter();
        }
    }

    public ConditionsFragment.ConditionsListener getConditionsListener() {
        return conditionsListener;
    }

    public SearchConditionsConfigurationFragment.SearchListener getSearchConditionsListener() {
        return searchConditionsListener;
    }

    /**
     * Every toggle marks the presenter for refresh. A dialog appears only when toggleFavorite
     * returns true. Its onDataChanged moves the pager to page 0 with animation, and onScrollToTop
     * redraws the current page.
     */
    @Override
    public void onFavoriteSaved(String carId, String hashKey, String maker) {
        presenter.setNeedsRefresh(true);
        if (presenter.toggleFavorite(carId, hashKey, maker)) {
            showDialog("", "お気に入り登録は30件までです。登録内容を確認しますか？", new FragmentEventListener() {
                        @Override
                        public void onScrollToTop() {
                            pagerAdapter.refreshPage(currentTab);
                        }

                        @Override
                        public void onDataChanged() {
                            pageAnimationPending = true;
                            viewPager.setCurrentItem(0, pageAnimationPending);
                        }
                    },
                    2
            );
        }
    }

    /**
     * Returns resultsChanged, which the search listener sets and nothing in this class clears.
     */
    public boolean isPendingRefresh() {
        return resultsChanged;
    }

    /**
     * Stores the raw index in selectedTab for the next rebuild, then reloads that page and moves
     * the pager. Without a presenter, from before onCreate, only the pager and the buttons change.
     */
    public void selectTab(int tabIndex) {
        pageAnimationPending = false;
        selectedTab = tabIndex;
        if (presenter != null) {
            // Reselecting the current page resets isGAScreenSent instead of changing currentTab.
            final int resolvedTab = tabIndex == AppConst.INITIAL_SQUEEZE_NO_HISTORY ? presenter.getHistoryType() : tabIndex;
            if (resolvedTab == currentTab) {
                isGAScreenSent = false;
            } else {
                currentTab = resolvedTab;
            }
            onSwipeRefresh(null, tabIndex);
        }

        if (viewPager != null) {
            viewPager.setCurrentItem(selectedTab, pageAnimationPending);
        }
        if (tabIndex == AppConst.INITIAL_SQUEEZE_NO_FAVORITE) {
            if (mSaveConditionsButton != null && mSortButton != null) {
                mSortButton.setVisibility(View.VISIBLE);
                mSaveConditionsButton.setVisibility(View.GONE);
            }
        }

        // INVISIBLE, not GONE, so the hidden buttons keep their space in the header.
        if (tabIndex == AppConst.INITIAL_SQUEEZE_NO_HISTORY) {
            if (mSortButton != null && mSaveConditionsButton != null) {
                mSortButton.setVisibility(View.INVISIBLE);
                mSaveConditionsButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onCall(String telNumber) {
        showTelephoneConfirmDialog(getActivity(), telNumber);
    }

    @Override
    public void onPurchase() {
        // Opens a fixed web page with whichever app handles ACTION_VIEW.
        Uri uri = Uri.parse("https://www.bikeshop.example/kaitori/?prt_measurement=owned&baitai=appbikeshop");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Needs the presenter from onCreate. The flag also makes onCreateView fetch the same detail
     * again if the view is created afterwards.
     */
    public void setPendingKeyword(String keyword) {
        hasPendingKeyword = true;
        pendingKeyword = keyword;
        presenter.fetchBikeDetail(keyword);
    }

    public void onEvent(SqueezeMapEvent event) {
    }

    /**
     * Selection is kept in two presenter lists. Items are added by item, but removed by stock id
     * from one list and by URL from the other.
     */
    @Override
    public void onFavoriteToggled(BikeListItem item, boolean isChecked) {
        if (isChecked) {
            presenter.addSelected(item);
            presenter.addSelectedId(item);
        } else {
            presenter.removeSelectedById(item.getStockbikeId());
            presenter.removeSelectedId(item.getUrl());
        }
        updateSelectionCount();
    }

    /**
     * Picks the analytics label by page: the history label by default, the search label for pages
     * other than favorites and history, the favorites label on favorites.
     */
    @Override
    public void onBannerClick(String value,String number) {
        String label = GaEventTracker.ClickLabel.BikeHistoryListKaitoriBanner.toString();
        if (currentTab != AppConst.INITIAL_SQUEEZE_NO_FAVORITE && currentTab != presenter.getHistoryType()) {
            label = GaEventTracker.ClickLabel.BikeSearchListKaitoriBanner.toString();
        } else if (currentTab == AppConst.INITIAL_SQUEEZE_NO_FAVORITE) {
            label = GaEventTracker.ClickLabel.BikeFavoriteListKaitoriBanner.toString();
        }

        // The trackers run after startActivity. If opening the link throws, the exception is only
        // printed and no event is sent.
        try {
            Uri uri = Uri.parse(value);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            GaEventTracker.sendGA4Event(
                    GaEventTracker.EventName.ProtoLinkClick.toString(),
                    label,
                    number,
                    GaEventTracker.InputType.Field.toString(),
                    uri.toString(),
                    "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                    "kaitori",
                    "",
                    "",
                    "top");
            AiquaTracker.sendAiquaEvent(
                    AiquaTracker.AiquaEventType.LinkClick.toString(),
                    label,
                    number,
                    AiquaTracker.AiquaElementType.Field.toString(),
                    uri.toString(),
                    "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                    "kaitori",
                    "",
                    "",
                    "top");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the whole selection with the targets, clearing first so earlier picks do not
     * remain. The favorites page is then redrawn to show the new checks.
     */
    @Override
    public void onSelectItemsAtOnce(List<BikeListItem> targets) {
        UsedBikeLogEvent.ViewType viewType = UsedBikeLogEvent.ViewType.NormalView;
        if (PreferenceStore.getInstance().isGridView()) {
            viewType = UsedBikeLogEvent.ViewType.ExpansionView;
        }
        sendSelectAnalytics(UsedBikeLogEvent.LinkLocation.FavoriteListSelect10Bikes, viewType);
        refreshSelectionState();
        presenter.setSelectedItems(targets);
        presenter.setSelectedIds(presenter.collectNamesOfType(targets));
        updateSelectionCount();
        pagerAdapter.refreshPage(AppConst.INITIAL_SQUEEZE_NO_FAVORITE);
    }

    /**
     * Stored statically, so the tab is selected by the next onResume of any instance of this
     * class.
     */
    public void setPendingTabPosition(int position) {
        pendingTabSelect = true;
        pendingTabIndex = position;
    }

    /**
     * Unlike setPendingKeyword, this starts no fetch now. The fetch happens in onCreateView, which
     * makes it usable before onCreate has created the presenter.
     */
    public void setPendingKeywordOnly(String keyword) {
        hasPendingKeyword = true;
        pendingKeyword = keyword;
    }

    /**
     * Called from onStart, so getView must already exist. It swaps the title for the search field
     * and wires the back arrow.
     */
    public void setupToolbar() {
        Toolbar toolBar = getView().findViewById(R.id.tbx_toolbar);
        TextView toolbarTitle = toolBar.findViewById(R.id.tv_toolbar_title);
        RelativeLayout edtSearch = toolBar.findViewById(R.id.edtSearch);
        toolbarTitle.setVisibility(View.GONE);
        edtSearch.setVisibility(View.VISIBLE);
        toolBar.setNavigationIcon(R.drawable.icon_back_24);

        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchCondition conditionParam = PreferenceStore.getInstance().getTopPageSelect();
                Squeeze squeeze = PreferenceStore.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_ALL);
                // Back handling: a keyword search pops this fragment's parent stack. A condition
                // search whose top-page selection allows going back, and that did not come from
                // saved conditions, pops the activity's stack. Any other case shows the top page
                // and pops.
                if (squeeze.isKeywordSearch()) {
                    getParentFragmentManager().popBackStack();
                } else if (conditionParam != null && !squeeze.isKeywordSearch() && !fromSavedConditions && conditionParam.canGoBack()) {
                    FragmentActivity fa = BikeListBaseFragment.this.getActivity();
                    if (fa != null) {
                        fa.getSupportFragmentManager().popBackStack();
                    }
                } else {
                    mChangeFragmentListener.showFragment(TopPageFragment.newInstance(), 0);
                    mChangeFragmentListener.popBackStack();
                }
            }
        });
    }

    @Override
    public void onSearchConditionClick() {
        this.onOpenSaveConditionAndDelete();
    }

    /**
     * Example: with the preference at grid, setupViewPager leaves gridMode false. A tap passes
     * false to the adapter and the preference, sets gridMode to true and shows the list icon.
     */
    @OnClick
    void changeMode() {
        if (pagerAdapter != null) {
            pagerAdapter.setCompactMode(this.gridMode);
            PreferenceStore.getInstance().setGridView(this.gridMode);
            gridMode = !gridMode;
            updateModeChangeButton();
        }
    }

    /**
     * Without a pager yet, the position is kept and applied by the delayed task in
     * updateButtonVisibility once the bike results have arrived.
     */
    public void selectPage(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position, true);
        } else {
            pendingPageSelect = true;
            pendingPageIndex = position;
        }
    }

    /**
     * Called for page changes from this container and from another one. A change from another
     * container is mirrored onto this pager. Button animation, data sync and tracking run only for
     * this container's own changes.
     */
    @Override
    public void onPageSelected(final PagerContainer tab, final int position) {
        if (mContentsContainer != tab) {
            viewPager.setCurrentItem(position, pageAnimationPending);
        }
        // The selection footer and its count are shown only on favorites, and only when that page
        // has results.
        if (position != AppConst.INITIAL_SQUEEZE_NO_FAVORITE) {
            mEstimateFooter.setVisibility(View.GONE);
        } else {
            setEstimateFooterVisibility(pagerAdapter.getTotalCount(position));
            mEstimateCountSelected.setText(String.valueOf(presenter.getSelectedItems().size()));
        }

        // From here on, programmatic page moves animate until a results event resets the flag.
        pageAnimationPending = true;
        if (mContentsContainer == tab) {
            if (animator != null) {
                if (position != 0 && position != this.presenter.getHistoryType()) {
                    animator.slideInFromRight(this.mChangeConditionsButton);
                } else {
                    animator.slideOutToRight(this.mChangeConditionsButton);
                }

                if (currentTab == 0 && position != 0) {
                    animator.slideInFromRight(this.mSaveConditionsButton);
                } else if (currentTab != 0 && position == 0) {
                    animator.slideOutToRight(this.mSaveConditionsButton);
                }
                if (currentTab == this.presenter.getHistoryType() && position != this.presenter.getHistoryType()) {
                    if (position == AppConst.INITIAL_SQUEEZE_NO_FAVORITE) {
                        animator.slideOutToRight(mSaveConditionsButton);
                    } else {
                        animator.slideInFromLeft(this.mSaveConditionsButton, savedSaveX - this.mModeChangeButton.getX());
                    }
                    animator.slideInFromLeft(this.mSortButton, savedSortX - this.mModeChangeButton.getX());
                } else if (currentTab != this.presenter.getHistoryType() && position == this.presenter.getHistoryType()) {
                    savedSaveX = this.mSaveConditionsButton.getX();
                    savedSortX = this.mSortButton.getX();
                    animator.slideOutToLeft(this.mSortButton, this.mSortButton.getX() - this.mModeChangeButton.getX());
                    animator.slideOutToLeft(this.mSaveConditionsButton, this.mSaveConditionsButton.getX() - this.mModeChangeButton.getX());
                }
            }
            // For favorites and history, after 350 ms the presenter syncs that list and the
            // current page is redrawn. The task reads currentTab when it runs, which by then is
            // the new page.
            if (position == AppConst.INITIAL_SQUEEZE_NO_FAVORITE || position == this.presenter.getHistoryType()) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (presenter != null) {
                            Integer type = currentTab == presenter.getHistoryType() ? AppConst.INITIAL_SQUEEZE_NO_HISTORY : AppConst.INITIAL_SQUEEZE_NO_FAVORITE;
                            presenter.syncFavorite(type);
                            refreshSearchList(currentTab, presenter.getBikeResults(), false);
                            if (pagerAdapter != null) {
                                pagerAdapter.refreshAll();
                            }
                        }
                    }
                }, 350);
            }
            // Updated only after the button logic above, which needs the previous page.
            currentTab = position;
            if (!skipGaSend) {
                presenter.trackScreenView(position);
                presenter.trackPageView(currentTab);
                isGAScreenSent = true;
            }
            skipGaSend = false;
        }

        // After 350 ms the bars are set to match the new page's list: at the top both show,
        // otherwise the toolbar hides and the footer stays. No adapter by then brings up the API
        // error dialog.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (pagerAdapter != null) {
                    if (pagerAdapter.getListView(position).getFirstVisiblePosition() == 0) {
                        resetInterceptionLayout();
                        showFooter();
                        // The tutorial starts only on pages strictly between favorites and
                        // history, when its step is below 4 and the page has results. It restarts
                        // from step 1.
                        if (currentTab > AppConst.INITIAL_SQUEEZE_NO_FAVORITE && currentTab < presenter.getHistoryType()) {
                            if (TutorialManager.getInstance().getStepTutorial() < 4 && pagerAdapter.getTotalCount(currentTab) > 0) {
                                if (mTutorialView != null) {
                                    pagerAdapter.refreshPage(1);
                                    TutorialManager.getInstance().setStepTutorial(1);
                                    showTutorialView();
                                }
                            }
                        }
                    } else {
                        hideToolbar();
                        showFooter();
                    }
                } else {
                    showApiErrorDialog(true);
                }

            }
        }, 350);
    }

    /**
     * Updates one page in place and moves the pager to it, after ending the adapter's loading
     * state so the page can show the new results.
     */
    public void refreshSearchList(int index, TreeMap<Integer, SearchResponse> bikeResults, boolean canRetry) {
        if (pagerAdapter != null) {
            pagerAdapter.setLoading(false);
            pagerAdapter.updatePage(index, bikeResults, canRetry);
            viewPager.setCurrentItem(index, pageAnimationPending);
        } else {
            // Without an adapter, the pager is built from these bike results and the API error dialog is
            // shown as well.
            setupViewPager(bikeResults);
            showApiErrorDialog(true);
        }
    }

    @Override
    public void onDownMotionEvent() {
    }

    /**
     * With interception disabled, an upward drag past one toolbar height hides only the toolbar
     * and keeps the footer. A downward drag shows both. Other directions do nothing.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollDirection) {
        if(interceptionEnabled){
            handleScrollDirection(scrollDirection);
        }else {
            if (scrollDirection == ScrollState.UP) {
                if (mToolBarHeight <= getCurrentListView().getCurrentScrollY()) {
                    hideToolbar();
                    showFooter();
                }
            } else if (scrollDirection == ScrollState.DOWN) {
                resetInterceptionLayout();
                showFooter();
            }
        }
    }

    @Override
    public void onShowError() {
        showSearchErrorDialog();
    }

    @Override
    public void onBackAction() {
        dismissConnectingDialog();
    }

    /**
     * Each tap moves the tutorial one step: step 1 shows the position-2 overlay, step 2 the
     * position-3 overlay, step 3 the fixed overlay, and step 4 fades the tutorial out.
     */
    @OnClick
    void onClickTutorial() {
        // Taps during an animation are ignored. Steps 1 to 3 set the flag and leave clearing it to
        // TutorialManager, while step 4 and the not-located branches clear it here.
        if (TutorialManager.getInstance().getAnimating()) return;
        TutorialManager.getInstance().setAnimating(true);
        int step = TutorialManager.getInstance().getStepTutorial();
        switch (step) {
            case 1:
                // A recorded x of -1 means the target view was not located yet. The step then
                // neither shows nor advances, and the next tap tries again.
                if (TutorialManager.getInstance().getLocationTutorial(step + 1)[0] != -1) {
                    showTutorialStep1();
                    TutorialManager.getInstance().setStepTutorial(step + 1);
                } else {
                    TutorialManager.getInstance().setAnimating(false);
                }
                break;
            case 2:
                if (TutorialManager.getInstance().getLocationTutorial(step + 1)[0] != -1) {
                    showTutorialStep2();
                    TutorialManager.getInstance().setStepTutorial(step + 1);
                } else {
                    TutorialManager.getInstance().setAnimating(false);
                }
                break;
            // Step 3 needs no recorded location, so it always shows and advances.
            case 3:
                showTutorialStep3();
                TutorialManager.getInstance().setStepTutorial(step + 1);
                break;
            // The last step does not advance the counter. It only clears the animating flag and
            // hides the overlay when the fade ends.
            case 4:
                TutorialManager.getInstance().fadeOut(mTutorialView, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        TutorialManager.getInstance().setAnimating(false);
                        mTutorialView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Creates the presenter and the animator that the rest of the class relies on. It then reads
     * the factory flags: is_back for the toolbar, syasyu_id to fetch model names answered through
     * onEvent(ModelErrorEvent).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new BikeSearchPresenter(this);
        animator = ViewAnimator.getInstance();
        stockbikeCount = PreferenceStore.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_FAVORITE).getStockbikeId().size();
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("is_back")) {
                isBack = args.getBoolean("is_back");
            }

            if (args.containsKey("syasyu_id")) {
                presenter.fetchBikeNames();
            }
        }
    }

    /**
     * Builds the view, sets up the search field, registers for events and starts the first reload.
     * Since needsReload starts true, the answering BikeResultsEvent builds the pager.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_result, container, false);
        ButterKnife.bind(this, rootView);
        // A back-enabled list gets the bike-list toolbar; otherwise the keyword-input toolbar.
        if (isBack) {
            setUpToolBar(ToolBarType.BIKE_LIST, rootView, "");
        } else {
            setUpToolBar(ToolBarType.INPUT_KEYWORD, rootView, "");
        }
        // The clear button is visible only while the field has text, both here and after each edit
        // below.
        if (edtSearch.getText().toString().isEmpty()) {
            searchClear.setVisibility(View.GONE);
        } else {
            searchClear.setVisibility(View.VISIBLE);
        }
        setToolBarEditText(rootView, new KeywordListener() {
            @Override
            public void onKeywordSubmit(String textSearch) {
                // The chosen sort is kept; without a valid one the first entry of SORT_VALUE_LIST.
                if (!StringUtils.isEmpty(textSearch)) {
                    String sort;
                    if (sortIndex < 0 || sortIndex >= AppConst.SORT_VALUE_LIST.size()) {
                        sort = AppConst.SORT_VALUE_LIST.get(0);
                    } else {
                        sort = AppConst.SORT_VALUE_LIST.get(sortIndex);
                    }
                    presenter.searchBikes(textSearch, sort);
                }
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edtSearch.getText().toString().isEmpty()) {
                    searchClear.setVisibility(View.GONE);
                } else {
                    searchClear.setVisibility(View.VISIBLE);
                }
            }
        });
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtSearch.getText().clear();
            }
        });
        if (hasPendingKeyword) {
            presenter.fetchBikeDetail(pendingKeyword);
        }
        // Returning to a keyword search puts its phrase back into the visible field and keeps the
        // presenter's pages. Every other start resets them before the reload.
        if (isBack) {
            Squeeze squeeze = PreferenceStore.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_ALL);
            if (squeeze.isKeywordSearch() && edtSearch.getVisibility() == View.VISIBLE) {
                edtSearch.setText(squeeze.getPharase());
            } else {
                presenter.resetPages();
            }

        } else {
            presenter.resetPages();
        }
        // Registration must happen before reloadAll so its results event is delivered here.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        refreshSelectionState();
        updateSelectionCount();
        presenter.reloadAll(AppConst.INITIAL_SQUEEZE_NO_ALL);
        return rootView;
    }

    /**
     * Called when this fragment becomes the visible one. It toggles the screen-tracking flag, may
     * show the review request once, and passes a pending review request on to the presenter.
     */
    @Override
    public void onCurrentFragment() {
        // A first call only marks the screen as sent. A repeat clears both flags, so the next page
        // selection tracks again.
        if (!this.isGAScreenSent) {
            this.isGAScreenSent = true;
        } else {
            this.isGAScreenSent = false;
            this.skipGaSend = false;
        }
        // Once an estimate has finished, the review request is shown once: the review flag is set to
        // true if it is missing or false.
        if (PreferenceStore.getInstance().hasEstimateFinishFlag()) {
            if (!PreferenceStore.getInstance().hasReview() || !PreferenceStore.getInstance().getReview()) {
                PreferenceStore.getInstance().setReview(true);
                reviewDialog = new ReviewRequestDialogFragment();
                reviewDialog.setTargetFragment(this, 0);
                reviewDialog.show(getParentFragmentManager(), reviewDialog.tag);
            }
        }
        if (this.reviewPending) {
            this.presenter.setPendingFavoriteSync(true);
            this.reviewPending = false;
        }
    }

    /**
     * Asks for confirmation with a type-4 dialog. Nothing changes unless presenter.removeFavorites
     * returns true, after which the selection is cleared and the page and favorites list reload.
     */
    @OnClick
    void onDeleteItemsFavorite() {
        if (!CommonUtil.isClickAllowed()) {
            return;
        }
        showDialog(getString(R.string.title_dialot_popup_favorite), getString(R.string.msg_dialot_popup_favorite), new FragmentEventListener() {
            @Override
            public void onScrollToTop() {
            }

            @Override
            public void onDataChanged() {
                if (presenter.removeFavorites(presenter.getSelectedItems())) {
                    UsedBikeLogEvent.ViewType viewType = UsedBikeLogEvent.ViewType.NormalView;
                    if (PreferenceStore.getInstance().isGridView()) {
                        viewType = UsedBikeLogEvent.ViewType.ExpansionView;
                    }
                    sendSelectAnalytics(UsedBikeLogEvent.LinkLocation.FavoriteListDeleteAllAtOnce, viewType);
                    refreshSelectionState();
                    updateSelectionCount();
                    refreshSearchList(currentTab, presenter.getBikeResults(), false);
                    reloadFavoriteList();
                }

            }
        }, 4);
    }


    /**
     * Releases in dependency order: the presenter first, then the pager is detached from its
     * adapter before the adapter is released, then the container. Open dialogs are dismissed after
     * the base cleanup.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager = null;
        }
        if(pagerAdapter != null) {
            pagerAdapter.release();
            pagerAdapter = null;
        }
        if (mContentsContainer != null){
            mContentsContainer.release();
            mContentsContainer = null;
        }
        super.onDestroy();
        if (reviewDialog != null) {
            reviewDialog.dismiss();
        }
        if(sortDialog != null) {
            sortDialog.dismiss();
        }
    }

    /**
     * Unregisters from EventBus and restarts the background check stopped in onStart. The
     * presenter still exists here, since onDestroyView runs before onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ((GooBikeApplication) getActivity().getApplication()).startBackgroundCheck();
        presenter.resetPages();
    }

    /**
     * With no selected ids, it logs and opens one estimate for all selected items' stock ids
     * joined by commas, then clears the selection. With selected ids, it opens the alert screen
     * for those ids instead.
     */
    @OnClick
    void onOpenEstimateSelected() {
        if (!CommonUtil.isClickAllowed()) {
            return;
        }

        if (presenter.getSelectedIds().size() == 0) {
            sendContactAllAnalytics(presenter.getSelectedItems());
            EstimateRequest request = new EstimateRequest(String.join(",", presenter.toStockbikeIds(presenter.getSelectedItems())), 1);
            if (mChangeFragmentListener != null) {
                mChangeFragmentListener.addFragment(EstimationFragment.newInstance(request), 3);
                refreshSelectionState();
                updateSelectionCount();
                pagerAdapter.refreshPage(AppConst.INITIAL_SQUEEZE_NO_FAVORITE);
            }
        } else {
            if (mChangeFragmentListener != null) {
                ConditionVehicleNoEstimateAlertFragment noEstimate = ConditionVehicleNoEstimateAlertFragment.newInstance(presenter.getSelectedIds());
                mChangeFragmentListener.addFragment(noEstimate, 0);
            }
        }
    }

    /**
     * Opens the confirm screen for the current page. Confirming reloads like onSaveComplete, and
     * refreshPending lets the page the results event reports be selected.
     */
    @OnClick
    void onOpenSaveConditionAndDelete() {
        if (mChangeFragmentListener != null) {
            ConditionsConfirmFragment dialog = ConditionsConfirmFragment.newInstance(currentTab);
            mChangeFragmentListener.addFragment(dialog, 0);
            dialog.setConfirmListener(new ConditionsConfirmFragment.ConfirmListener() {
                @Override
                public void onConfirm() {
                    needsReload = true;
                    refreshPending = true;
                    presenter.resetPages();
                    presenter.reloadAll(2);
                }
            });
        }
    }

    @OnClick
    void onOpenSearchConditionCnfiguration() {
        if (!CommonUtil.isClickAllowed()) {
            return;
        }
        // The listener is attached after addFragment, from getSearchConditionsListener.
        SearchConditionsConfigurationFragment configuration = SearchConditionsConfigurationFragment.newInstance(currentTab);

        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(configuration, 1);
            configuration.setSearchListener(getSearchConditionsListener());
        }

    }

    /**
     * Applies a tab stored by setPendingTabPosition, then restores the static defaults of 1 and
     * false.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingTabSelect) {
            selectTab(pendingTabIndex);
            pendingTabSelect = false;
            pendingTabIndex = 1;
        }
    }

    /**
     * Shows a single-choice sort dialog for the current page. The history pager position uses the
     * INITIAL_SQUEEZE_NO_HISTORY squeeze key.
     */
    @OnClick
    public void onSort() {
        Integer currentPageIndex = currentTab == presenter.getHistoryType() ? AppConst.INITIAL_SQUEEZE_NO_HISTORY : currentTab;
        Squeeze squeeze = PreferenceStore.getInstance().getSqueeze(currentPageIndex);
        // An empty sort preselects the first entry. A sort missing from SORT_VALUE_LIST gives -1,
        // so no entry is checked.
        if (TextUtils.isEmpty(squeeze.getSort())) {
            sortIndex = 0;
        } else {
            sortIndex = AppConst.SORT_VALUE_LIST.indexOf(squeeze.getSort());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.title_dialog_popup_sort);
        builder.setSingleChoiceItems(AppConst.SORT_TITLE_LIST.toArray(new String[0]), sortIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                sortIndex = which;
                // A pick stores the sort on the page's squeeze, logs it, clears the selection and
                // reloads that page with the new sort before closing the dialog.
                if (sortIndex < 0) return;
                Integer currentPageIndex = currentTab;
                if (currentTab == presenter.getHistoryType()) {
                    currentPageIndex = AppConst.INITIAL_SQUEEZE_NO_HISTORY;
                }
                squeeze.setSort(AppConst.SORT_VALUE_LIST.get(sortIndex));
                PreferenceStore.getInstance().putSqueeze(squeeze, currentPageIndex);
                sendSortEvent(currentPageIndex, AppConst.SORT_TITLE_LIST.get(sortIndex));
                refreshSelectionState();
                updateSelectionCount();
                presenter.loadSqueeze(currentPageIndex, AppConst.SORT_VALUE_LIST.get(sortIndex), true, true, true);
                sortDialog.dismiss();
            }
        }).setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        sortDialog = builder.create();
        sortDialog.show();
        // The width is set after show, once the window exists: 85 % of a 1080 px screen is 918 px.
        // The height is left as the window had it.
        WindowManager.LayoutParams wmlp = sortDialog.getWindow().getAttributes();
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        sortDialog.getWindow().setLayout(width, wmlp.height);
    }

    /**
     * Syncs sortIndex from the stored squeeze, stops the background check that onDestroyView
     * restarts, and sets up the toolbar each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        final GooBikeApplication app = (GooBikeApplication) getActivity().getApplication();
        // Parsed as (!needsReload && app.inBackground) || pagerAdapter == null: a return from the
        // background without a pending reload, or no pager yet.
        if (!needsReload && app.inBackground || pagerAdapter == null) {
            Integer currentPageIndex = currentTab == presenter.getHistoryType() ? AppConst.INITIAL_SQUEEZE_NO_HISTORY : currentTab;
            Squeeze squeeze = PreferenceStore.getInstance().getSqueeze(currentPageIndex);
            if (squeeze != null) {
                sortIndex = AppConst.SORT_VALUE_LIST.indexOf(squeeze.getSort());
            }
        }
        app.stopBackgroundCheck();

        setupToolbar();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Opens the support contact page in the in-app web view.
     */
    @Override
    public void onTransitionAsk() {
        EstimateRequest request = new EstimateRequest("", "https://support.bikeshop.example/s/contactsupport");
        CommonWebViewFragment cw = CommonWebViewFragment.newInstance(request);
        mChangeFragmentListener.addFragment(cw, 1);
    }

    @Override
    public void onTransitionReview() {
        CommonUtil.openGooglePlay(getActivity(), "market://details?id=YOUR_APP_ID");
    }

    /**
     * Registration is guarded, so this and the registration in onCreateView together still
     * register the fragment once.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    /**
     * Only pages other than page 0 and history load more. On those two, the adapter's loading
     * state is just ended. The history pager position maps to the INITIAL_SQUEEZE_NO_HISTORY key.
     */
    @Override
    public void requestNextPage(int page, int tabIndex) {
        Integer type = tabIndex;
        if (tabIndex == presenter.getHistoryType()) {
            type = AppConst.INITIAL_SQUEEZE_NO_HISTORY;
        }
        if (currentTab != 0 && currentTab != presenter.getHistoryType()) {
            presenter.setRefreshing(true);
            presenter.loadNextPage(type, page);
        } else {
            pagerAdapter.setLoading(false);
        }
    }

    @Override
    public void onSelectionCleared() {
    }

    /**
     * Informational type-5 dialog whose callbacks do nothing.
     */
    @Override
    public void showFavoriteLimit() {
        showDialog("", "一度に選択できるのは10件までです。", new FragmentEventListener() {
            @Override
            public void onDataChanged() {
            }

            @Override
            public void onScrollToTop() {
            }
        }, 5);
    }

    /**
     * Info links reuse the banner handling, with the title as the analytics number.
     */
    @Override
    public void openInfo(String link, String title) {
        onBannerClick(link, title);
    }

    /**
     * Ignores taps while a previous detail request is still being handled. dialogShowing is
     * cleared in every branch of onEvent(BikeDetailEvent).
     */
    @Override
    public void onDetail(String keyword) {
        if (dialogShowing) return;
        dialogShowing = true;
        presenter.fetchBikeDetail(keyword);
    }

    /**
     * The stock id string is passed unchanged to the estimate request, with the same type 1 used
     * for bulk estimates.
     */
    @Override
    public void onContactClicked(String stockbikeIds) {
        EstimateRequest request = new EstimateRequest(stockbikeIds, 1);
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(EstimationFragment.newInstance(request), 3);
        }
    }

    /**
     * Reloads the same way as onSaveComplete, including refreshPending, but without marking
     * results as changed.
     */
    @Override
    public void onConditionsChanged() {
        needsReload = true;
        refreshPending = true;
        presenter.resetPages();
        presenter.reloadAll(2);
    }

    /**
     * Results handler. It updates the favorites footer, handles finished paging, reports errors,
     * records the history position, then either patches one page or rebuilds the pager.
     */
    public void onEvent(BikeResultsEvent event) {
        if (currentTab == AppConst.INITIAL_SQUEEZE_NO_FAVORITE && event.getBikeResults() != null) {
            // requireNonNull makes a results map without a favorites entry throw here, while the
            // favorites page is current.
            setEstimateFooterVisibility(Objects.requireNonNull(event.getBikeResults().get(AppConst.INITIAL_SQUEEZE_NO_FAVORITE)).getResults().size());
            mEstimateCountSelected.setText(String.valueOf(presenter.getSelectedItems().size()));
        }

        // A finished event only redraws the all-results page from the presenter's results and
        // stops, leaving the pager and the flags as they are.
        if (event.getFinished()) {
            if (pagerAdapter != null) {
                pagerAdapter.updatePage(AppConst.INITIAL_SQUEEZE_NO_ALL, presenter.getBikeResults(), event.getCanRetry());
            }
            return;
        }
        dismissConnectingDialog();
        // A failed response shows its error, but the results below are still applied.
        if (!CommonUtil.isSuccessResponse(event.getResponse())) {
            showDialog(event.getRetrofitError(), false);
        }
        TreeMap<Integer, SearchResponse> requestMap = event.getBikeResults();
        if (requestMap != null) {
            // Stops at the first page with an access-forbidden status, so the API error dialog is
            // shown once per event.
            for (SearchResponse currentMap : requestMap.values()) {
                if (currentMap != null) {
                    if ("error".equals(currentMap.getStatus())
                            && "access forbidden".equals(currentMap.getMessage())) {
                        showApiErrorDialog(false);
                        break;
                    }

                }
            }
        }
        // The history page is always the last results key, so its index is the results count minus
        // one. Four result pages (keys 0 to 3) give a history type of 3. Every later check against
        // getHistoryType() depends on this value.
        if (requestMap == null) {
            presenter.setRefreshing(false);
            return;
        }
        presenter.setHistoryType(event.getBikeResults().size() - 1);
        presenter.setRefreshing(false);
        // An existing pager is updated in place unless a reload was requested. Otherwise the whole
        // pager is rebuilt from the bike results.
        if (!needsReload && pagerAdapter != null) {
            refreshSearchList(event.getIndex(), event.getBikeResults(), event.getCanRetry());
        } else {
            setupViewPager(event.getBikeResults());
            // refreshPending lets the event's index pick the page after a rebuild. Otherwise
            // selectedTab, from selectTab or onSearchRequested, is kept.
            if (refreshPending) {
                selectedTab = event.getIndex();
                refreshPending = false;
            }
            viewPager.setCurrentItem(selectedTab, pageAnimationPending);
            needsReload = false;
            // Runs after currentTab and the pager are set, so the button slides compare against
            // the page just shown.
            updateButtonVisibility(selectedTab);
        }
        // Page moves made before the next user page change do not animate.
        pageAnimationPending = false;
    }

    /**
     * Answers fetchBikeNames from onCreate. It fills the all-results squeeze's model names from
     * the returned data, after checking for an access-forbidden status.
     */
    public void onEvent(ModelErrorEvent event) {
        Squeeze squeeze = PreferenceStore.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_ALL);
        if (event.getItem() != null) {
            if ("error".equals(event.getItem().getStatus())
                    && "access forbidden".equals(event.getItem().getMessage())) {
                showApiErrorDialog(false);
            }
        }
        if (event.getItem() == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        // Names follow the order of the stored ids, and ids with no match are skipped: ids ["12",
        // "34"] with data only for 34 give one name. Each id is parsed as an integer, as the
        // factory kept only numeric ids.
        for (String id : squeeze.getSyasyuId()) {
            for (MakerInfo info : event.getItem().getCarsNumberData()) {
                if (info.getSyasyuId() == Integer.parseInt(id)) {
                    names.add(info.getSyasyuName());
                    break;
                }
            }
        }
        squeeze.setSyasyuName(names);
        PreferenceStore.getInstance().putSqueeze(squeeze, AppConst.INITIAL_SQUEEZE_NO_ALL);
    }

    /**
     * Answers fetchBikeDetail. Each failure path shows a dialog, clears hasPendingKeyword and
     * dialogShowing, and returns. Success opens the detail screen.
     */
    public void onEvent(BikeDetailEvent event) {
        dismissConnectingDialog();
        if (!CommonUtil.isSuccessResponse(event.getError())) {
            if (hasPendingKeyword) {
                hasPendingKeyword = false;
            }
            // A set CommonUtil.isDisabled turns a failed request into the sold-out dialog. The
            // flag is cleared so the next failure shows the normal error.
            if (CommonUtil.isDisabled) {
                showSalesOutDialog(false);
                CommonUtil.isDisabled = false;
                dialogShowing = false;
                return;
            }
            showDialog(event.getRetrofitError(), false);
            dialogShowing = false;
            return;
        }
        if (event.getBikeDetail() != null) {
            if ("error".equals(event.getBikeDetail().getStatus())
                    && "access forbidden".equals(event.getBikeDetail().getMessage())) {
                if (hasPendingKeyword) {
                    hasPendingKeyword = false;
                }
                showApiErrorDialog(false);
                dialogShowing = false;
                return;
            }
        }
        // Only a detail with a stock id opens the detail screen; a detail without one shows the
        // sold-out dialog.
        if (event.getBikeDetail() != null && !TextUtils.isEmpty(event.getBikeDetail().getStockbikeId())) {
            if (mChangeFragmentListener != null) {
                // A detail opened from a pending keyword did not come from a list tap, so the list
                // scroll position is kept as it was.
                if (hasPendingKeyword) {
                    hasPendingKeyword = false;
                } else {
                    savedFirstVisible = pagerAdapter.getFirstVisiblePosition();
                    savedTop = pagerAdapter.getScrollOffset();
                }
                SearchDetailDisplayFragment detailFragment =
                        SearchDetailDisplayFragment.newInstance(event.getBikeDetail());
                mChangeFragmentListener.addFragment(detailFragment, 1);
                // dialogShowing stays set for 1 s after the detail is added, so a second tap
                // during the transition does nothing.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        dialogShowing = false;
                    }
                }, 1000);
            }

        } else {
            if (hasPendingKeyword) {
                hasPendingKeyword = false;
            }
            showSalesOutDialog(false);
            dialogShowing = false;
        }
    }

    /**
     * A paging request from the list. Page 0 and the history page end loading. Other pages fetch
     * the next page, with the event count and the adapter's page size for that count.
     */
    public void onEvent(CountEvent event) {
        if (currentTab == 0 || currentTab == presenter.getHistoryType()) {
            pagerAdapter.setLoading(false);
        } else {
            presenter.setRefreshing(true);
            presenter.loadNextPage(event.getCount(),
                    pagerAdapter.getPageSize(event.getCount()));
        }
    }

    /**
     * Controls whether the next page selection sends screen tracking; see skipGaSend.
     */
    public void onEvent(InterceptionEvent ev) {
        skipGaSend = ev.getFlag();
    }

    /**
     * A deselection removes the item from both selection lists by stock id and selected id. The
     * favorites list reloads in either case.
     */
    public void onEvent(SelectionEvent evt) {
        if (!evt.isSelected()) {
            presenter.removeSelectedById(evt.getStockbikeId());
            presenter.removeSelectedId(evt.getSelectedId());
            mEstimateCountSelected.setText(String.valueOf(presenter.getSelectedItems().size()));

        }
        reloadFavoriteList();
    }

    public void onEvent(ConfigHolder config) {
        pagerAdapter.refreshAllSafely();
    }

    /**
     * Sets the scroll rule and the footer lock together. Turning the lock on shows the footer at
     * once.
     */
    public void onEvent(FlagPairEvent event) {
        interceptionEnabled = event.getEnabled();
        footerLocked = event.getFlagged();

        if (footerLocked) {
            showFooter();
        }
    }

    /**
     * Records the target for tutorial positions 2 and 3 only, as window x and y plus layout-param
     * width and height. showTutorialStep1 reads position 2 and showTutorialStep2 reads position 3.
     */
    public void onEvent(ViewEvent event) {
        if (event.getPosition() == 2 || event.getPosition() == 3) {
            int[] location = new int[4];
            int[] xy = new int[2];
            View view = event.getView();
            view.getLocationInWindow(xy);
            location[0] = xy[0];
            location[1] = xy[1];
            location[2] = view.getLayoutParams().width;
            location[3] = view.getLayoutParams().height;
            TutorialManager.getInstance().setLocationTutorial(event.getPosition(), location);
        }
    }
}
