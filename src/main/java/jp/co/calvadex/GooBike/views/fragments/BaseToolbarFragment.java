/*
 * Base fragment that subclasses extend to share toolbar setup, screen navigation, error dialogs
 * and lifecycle wiring through their host activity. onAttach binds the host as both
 * ChangeFragmentListener and ChangeToolBarListener, and most methods then route screen changes,
 * dialogs and titles through those two references instead of running fragment transactions
 * themselves. The replaceFragment overloads reuse a fragment already registered under its class
 * simple name or create one and ask the host to add it. A back-stack listener registered in
 * onResume and removed in onDestroyView runs onCurrentFragment and refreshes the notice icon
 * whenever this fragment becomes the one in the content frame, while a broadcast receiver
 * registered in onStart and released in onStop forwards connectivity changes to the
 * isNetworkAvailable hook. Phone-call requests that need the CALL_PHONE permission are parked in
 * fields and finished in onResume after the permission result arrives.
 */
package jp.co.calvadex.GooBike.views.fragments;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import app.api.ApiException;
import app.dialog.CustomProgressDialog;
import app.keyword.KeywordListener;
import app.manager.PreferenceStore;
import blur.MenuBlurSource;
import information.InformationUnreadChecker;
import listeners.BackActionListener;
import app.search.AppLogger;
import app.search.CommonUtil;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.models.Entity.BikeDetail;
import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragment;
import jp.co.calvadex.GooBike.views.b1.ClientTabFragment;
import jp.co.calvadex.GooBike.views.e1.BikeInformationListFragment;
import jp.co.calvadex.GooBike.views.conditions.ConditionsFragment;
import jp.co.calvadex.GooBike.views.information.InformationFragment;
import jp.co.calvadex.GooBike.views.c1.MenuFragment;
import jp.co.calvadex.GooBike.views.d1.TopPageFragment;

import me.yokeyword.swipebackfragment.SwipeBackFragment;

/**
 * Supplies an empty onBackAction for BackActionListener and empty hooks further down, so
 * subclasses override only what they need.
 */
public class BaseToolbarFragment extends SwipeBackFragment implements BackActionListener {
    protected static final int BIKE_DATIL_PERMISSION_CALL_PHONE_REQUEST_CODE = 3;
    private static final int PERMISSION_CALL_PHONE_REQUEST_CODE = 1;
    protected static final int PERMISSION_STORAGE_WRITE_REQUEST_CODE = 2;
    /**
     * Dialog type codes handed to the host through showDialogByType and the telephone dialog
     * methods; showTelephoneConfirmDialog passes 98 and bikeDetailShowTelephoneConfirmDialog
     * passes 99.
     */
    public static final int DIALOG_TYPE_NETWORK_ERROR = 0;
    public static final int DIALOG_TYPE_API_ERROR = 1;
    public static final int DIALOG_TYPE_WEB_VIEW_NETWORK_ERROR = 3;
    public static final int DIALOG_TYPE_DEBUG_MODE = 5;
    public static final int DIALOG_TYPE_TELEPHONE = 98;
    public static final int DIALOG_TYPE_TELEPHONE_BIKE_DATAIL = 99;
    /**
     * Static, so it is shared by every instance: the bike detail stored while the permission
     * prompt is up stays here until onResume hands it to the host.
     */
    private static BikeDetail mBikeDetail;
    /**
     * Set by the permission callbacks and consumed, then cleared, in onResume; mCallNo holds the
     * number between the permission request and that resume.
     */
    private boolean requestCall = false;
    private boolean detailRequestCall = false;
    private String mCallNo;

    private Toolbar toolbar;

    /**
     * Returns null unless the host is an AppCompatActivity, which also covers the time before
     * onAttach sets mFragmentActivity, so every caller null-checks the result.
     */
    private ActionBar getActionBar() {
        if (mFragmentActivity instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) mFragmentActivity;
            return activity.getSupportActionBar();
        }
        return null;
    }

    /**
     * Root view passed to the latest setUpToolBar call; the menu click listener reads it later to
     * hide the keyboard and as the blur target.
     */
    private View mViewThatToolBar;

    /**
     * Only one progress dialog is tracked at a time; showConnectingDialog dismisses the previous
     * one before creating another.
     */
    @Nullable
    private CustomProgressDialog mCustomProgressDialog;

    /**
     * Selects how setUpToolBar arranges the logo, title, keyword field and navigation icon;
     * HOME_BUTTON and GO_BACK_BUTTON are handled identically.
     */
    public enum ToolBarType {
        LOGO,
        HOME_BUTTON,
        BIKE_LIST,
        INPUT_KEYWORD,
        DEFAULT,
        GO_BACK_BUTTON
    }

    /**
     * Runtime simple name of the concrete subclass, not of this base class, used as the tag for
     * dialogs this fragment asks the host to show.
     */
    public final String FRAGMENT_TAG = this.getClass().getSimpleName();

    /**
     * Implemented by the host activity; onAttach throws ClassCastException if it is missing.
     */
    public interface ChangeToolBarListener {

        void setToolBarTitleText(String title);

        void setKeywordViewVisible(boolean isVisible);
    }

    /**
     * Implemented by the host activity, which performs the fragment transactions and dialogs; this
     * class passes animType 1 for additions and 0 for showFragment.
     */
    public interface ChangeFragmentListener {
        void showFragment(BaseToolbarFragment fragment, int animType);

        void swapFragments(BaseToolbarFragment fragment1, BaseToolbarFragment fragment2, int animType, int requestCode);

        void addFragment(BaseToolbarFragment fragment, int animType);

        void changeFragment(BaseToolbarFragment fragment, int animType);

        void onChangeFragment(BaseToolbarFragment fragment, int animType);

        void changeFragment(String fragmentSimpleName);

        void popFragment(String fragmentSimpleName);

        void removeFragment(String fragmentSimpleName);

        void popBackStack();

        void showCustomDialog(String title, String message, FragmentEventListener listener, int listenerType, String tag);

        void showDialogByType(int type, String tag);

        void showExistingFragment(String fragmentSimpleName);

        void returnToTop();

        void showTelephoneDialog(String tel, int callTelType, String tag);

        void showTelephoneBikeDetail(String tel, int callTelType, String tag, BikeDetail bikeDetail);

        boolean showDialogFragment(FragmentEventListener listener);

        void popBackStackToTag(String tag);

        boolean hasFragment(String fragmentSimpleName);
    }

    protected FragmentActivity mFragmentActivity;

    protected ChangeFragmentListener mChangeFragmentListener;

    protected ChangeToolBarListener mChangeToolBarListener;

    protected boolean isGAScreenSent = false;

    /**
     * The host must implement both interfaces; the checks run in this order so a host missing
     * ChangeFragmentListener reports that first. If the context is not a FragmentActivity,
     * mFragmentActivity keeps its previous value, null on a first attach, and the instanceof test
     * then fails with the same exception.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof FragmentActivity) {
            mFragmentActivity = (FragmentActivity) context;
        }

        if (mFragmentActivity instanceof ChangeFragmentListener) {
            if (mFragmentActivity instanceof ChangeToolBarListener) {
                mChangeFragmentListener = (ChangeFragmentListener) mFragmentActivity;
                mChangeToolBarListener = (ChangeToolBarListener) mFragmentActivity;
            } else {
                throw new ClassCastException("activity が ChangeToolBarListener を実装していません.");
            }
        } else {
            throw new ClassCastException("activity が ChangeFragmentListener を実装していません.");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Shortcut that passes hasBackAction false, used only when a new bike list is built from
     * scratch.
     */
    public BaseToolbarFragment replaceFragment(Class fragmentSimpleName) {
        return replaceFragment(fragmentSimpleName, false);
    }

    /**
     * Returns null without changing anything when no activity is attached, the host listener is
     * missing or CommonUtil.isClickAllowed() returns false.
     */
    public BaseToolbarFragment replaceFragment(Class fragmentSimpleName, boolean hasBackAction) {
        if (mFragmentActivity == null) {
            AppLogger.logInfo("error. activity is null");
            return null;
        }

        FragmentManager fm = mFragmentActivity.getSupportFragmentManager();
        boolean cantDisplay = mChangeFragmentListener == null || !CommonUtil.isClickAllowed();

        if (cantDisplay) {
            // Both conditions make cantDisplay true; the log tells them apart, checking the click
            // gate first.
            if (!CommonUtil.isClickAllowed()) {
                AppLogger.logInfo("error. doubleClick.");
            } else {
                AppLogger.logInfo("error. mChangeFragmentListener is null.");
            }
            return null;
        }

        // Scans the back stack for an entry named after BikeListBaseFragment. If none exists and
        // the target is the bike list, a fresh one built with hasBackAction is added and returned
        // at once. If one exists, the host shows it before the lookup below, whatever the target
        // class. Example: entries Menu and BikeList with target ConditionsFragment show the bike
        // list first, then ConditionsFragment is looked up or created.
        for (int i = 0; ; i++) {
            if (i >= fm.getBackStackEntryCount()) {
                if (fragmentSimpleName.equals(BikeListBaseFragment.class)) {
                    BikeListBaseFragment fragment = BikeListBaseFragment.newInstanceWithBack(hasBackAction);
                    mChangeFragmentListener.addFragment(fragment, 1);
                    return fragment;
                }
                break;
            }
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(i);
            if (entry != null && entry.getName().equals(BikeListBaseFragment.class.getSimpleName())) {
                mChangeFragmentListener.showExistingFragment(BikeListBaseFragment.class.getSimpleName());
                break;
            }
        }

        // Reuse is keyed on the class simple name as a fragment tag; a fragment found that way is
        // shown rather than recreated.
        BaseToolbarFragment fragment = (BaseToolbarFragment) fm.findFragmentByTag(fragmentSimpleName.getSimpleName());

        if (fragment != null) {
            mChangeFragmentListener.showExistingFragment(fragment.getClass().getSimpleName());

        } else if (fragmentSimpleName.equals(BikeListBaseFragment.class)) {
            // Only these five classes can be created here; any other class with no tagged fragment
            // makes the method return null.
            fragment = BikeListBaseFragment.newInstance();
            mChangeFragmentListener.addFragment(fragment, 1);

        } else if (fragmentSimpleName.equals(ClientTabFragment.class)) {
            fragment = ClientTabFragment.newDefaultInstance();
            mChangeFragmentListener.addFragment(fragment, 1);

        } else if (fragmentSimpleName.equals(ConditionsFragment.class)) {
            fragment = ConditionsFragment.newInstance();
            mChangeFragmentListener.addFragment(fragment, 1);

        } else if (fragmentSimpleName.equals(BikeInformationListFragment.class)) {
            fragment = BikeInformationListFragment.newInstance();
            mChangeFragmentListener.addFragment(fragment, 1);

        } else if (fragmentSimpleName.equals(InformationFragment.class)) {
            fragment = InformationFragment.newInstance();
            mChangeFragmentListener.addFragment(fragment, 1);
        }

        return fragment;
    }

    /**
     * Variant for the client tab and bike list that carries a ranking type. Returns null when the
     * click gate or listener check fails, no activity is attached, or the target is neither
     * ClientTabFragment nor BikeListBaseFragment and no fragment has its tag.
     */
    public BaseToolbarFragment replaceFragment(Class fragmentSimpleName, int rankingType) {
        boolean cantDisplay = mChangeFragmentListener == null || !CommonUtil.isClickAllowed();

        if (cantDisplay || mFragmentActivity == null) {
            return null;
        }

        FragmentManager fm = mFragmentActivity.getSupportFragmentManager();

        // If a ClientTabFragment entry is on the back stack the host shows it; otherwise the stack
        // is popped back to the menu entry.
        for (int i = 0; ; i++) {
            if (i >= fm.getBackStackEntryCount()) {
                mChangeFragmentListener.popBackStackToTag(MenuFragment.class.getSimpleName());
                break;
            }
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(i);
            if (entry != null && entry.getName().equals(ClientTabFragment.class.getSimpleName())) {
                mChangeFragmentListener.showExistingFragment(ClientTabFragment.class.getSimpleName());
                break;
            }
        }

        BaseToolbarFragment fragment = (BaseToolbarFragment) fm.findFragmentByTag(fragmentSimpleName.getSimpleName());
        if (fragment == null) {
            if (fragmentSimpleName.equals(ClientTabFragment.class)) {
                fragment = ClientTabFragment.newInstance(rankingType);
                mChangeFragmentListener.addFragment(fragment, 1);

            } else if (fragmentSimpleName.equals(BikeListBaseFragment.class)) {
                fragment = BikeListBaseFragment.newInstance();
                mChangeFragmentListener.addFragment(fragment, 1);

            } else {
                return null;
            }

        } else if (fragmentSimpleName.equals(ClientTabFragment.class)) {
            // An existing client tab is kept only when the stored tab type matches the request,
            // and the stack then returns to the menu. Otherwise the top entry is popped and a new
            // tab for rankingType is added. Example: rankingType 1 with stored type 0 pops once
            // and adds ClientTabFragment.newInstance(1); any non-zero rankingType is compared
            // against stored type 1.
            if (rankingType == 0) {
                if (PreferenceStore.getInstance().getClientTabType() == 0) {
                    mChangeFragmentListener.popBackStackToTag(MenuFragment.class.getSimpleName());
                } else {
                    mChangeFragmentListener.popBackStack();
                    fragment = ClientTabFragment.newInstance(rankingType);
                    mChangeFragmentListener.addFragment(fragment, 1);
                }
            } else {
                if (PreferenceStore.getInstance().getClientTabType() == 1) {
                    mChangeFragmentListener.popBackStackToTag(MenuFragment.class.getSimpleName());
                } else {
                    mChangeFragmentListener.popBackStack();
                    fragment = ClientTabFragment.newInstance(rankingType);
                    mChangeFragmentListener.addFragment(fragment, 1);
                }
            }

        } else {
            // An existing bike list stays in place and only the top entry is popped.
            mChangeFragmentListener.popBackStack();
        }

        return fragment;
    }

    /**
     * The view must contain toolBar, toolBarTitleText and editLayout, since each is used without a
     * null check. titleResId is a String shown directly as text, and the Toolbar's own title is
     * cleared so only the custom TextView shows a title.
     */
    protected void setUpToolBar(ToolBarType toolBarType, View view, String titleResId) {
        toolbar = (Toolbar) view.findViewById(R.id.toolBar);
        TextView mTitleText = view.findViewById(R.id.toolBarTitleText);
        RelativeLayout mEditText = view.findViewById(R.id.editLayout);

        // Shows the action bar first, so a screen that hid it gets it back.
        showActionBar();

        toolbar.setTitle("");
        mTitleText.setVisibility(View.VISIBLE);
        mTitleText.setText(titleResId);

        // BIKE_LIST leaves the title visible and the keyword layout in whatever state the layout
        // sets.
        switch (toolBarType) {
            case LOGO:
                toolbar.setLogo(R.drawable.ic_logo_tool);
                mEditText.setVisibility(View.GONE);
                break;

            case BIKE_LIST:
                // 何もしない
                break;

            case INPUT_KEYWORD:
                mTitleText.setVisibility(View.GONE);
                mEditText.setVisibility(View.VISIBLE);
                break;

            case DEFAULT:
                mTitleText.setVisibility(View.VISIBLE);
                mEditText.setVisibility(View.GONE);
                break;

            // Both navigation types pop one back-stack entry directly through the fragment
            // manager, not through the host listener.
            case HOME_BUTTON:
            case GO_BACK_BUTTON:
                toolbar.setNavigationIcon(R.drawable.ic_action_back);
                mEditText.setVisibility(View.GONE);
                toolbar.setNavigationOnClickListener(view1 -> {
                    if (mFragmentActivity == null) return;
                    mFragmentActivity.getSupportFragmentManager().popBackStack();
                });
                break;
        }

        mViewThatToolBar = view;

        toolbar.inflateMenu(R.menu.tool_bar_menu);
        // Any menu item opens or returns to the menu: the keyboard is hidden first, the click gate
        // is checked, and an existing MenuFragment is reached by popping to its tag instead of
        // adding a second one. Returns true in every case so the click counts as handled.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                CommonUtil.hideKeyboard(mViewThatToolBar);

                if (mChangeFragmentListener == null || !CommonUtil.isClickAllowed()) {
                    return true;
                }

                if (mChangeFragmentListener.hasFragment(MenuFragment.class.getSimpleName())) {
                    mChangeFragmentListener.popBackStackToTag(MenuFragment.class.getSimpleName());
                } else {
                    // BlurTargetを渡す
                    MenuFragment fragment = MenuFragment.newInstance();
                    // A new menu gets a MenuBlurSource if it has none, then targets the view this
                    // toolbar belongs to.
                    if (fragment.getBlurSource() == null) {
                        fragment.setBlurSource(new MenuBlurSource(fragment));
                    }
                    fragment.getBlurSource().setTargetView(mViewThatToolBar);
                    mChangeFragmentListener.addFragment(fragment, 1);
                }
                return true;
            }
        });
    }

    /**
     * Readable aliases for the booleans passed to the action bar setters.
     */
    protected static final boolean VISIBLE = true;

    protected static final boolean INVISIBLE = false;

    /**
     * Both action bar setters do nothing when no AppCompat action bar is available.
     */
    protected void setVisibilityHomeLogo(boolean isVisible) {
        ActionBar actionBar = getActionBar();
        if (actionBar == null) return;
        actionBar.setDisplayShowHomeEnabled(isVisible);
    }

    protected void setVisibilityNavigationIcon(boolean isVisible) {
        ActionBar actionBar = getActionBar();
        if (actionBar == null) return;
        if (isVisible) {
            actionBar.setDisplayHomeAsUpEnabled(VISIBLE);
        } else {
            actionBar.setDisplayHomeAsUpEnabled(INVISIBLE);
        }
    }

    /**
     * Submits the keyword only on the ACTION_DOWN of Enter, so the key-up does not submit a second
     * time; the keyboard is hidden before the listener runs. Other keys return false and keep
     * their default handling. Needs an attached activity, because the input method service comes
     * from mFragmentActivity.
     */
    protected void setToolBarEditText(View view, KeywordListener listener) {
        final EditText editText = view.findViewById(R.id.toolBarEditText);
        InputMethodManager inputMethodManager = (InputMethodManager) mFragmentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int actionId, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
                        && actionId == KeyEvent.KEYCODE_ENTER) {
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    // The text is read as a SpannableStringBuilder and passed on as a plain
                    // String, so spans are dropped.
                    SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) editText.getText();
                    String sp = spannableStringBuilder.toString();
                    listener.onKeywordSubmit(sp);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Writes to the title view inside the given layout, unlike the overload below which goes
     * through the host; a null layout or missing title view is ignored.
     */
    protected void setToolBarTitle(View view, String titleResId) {
        if (view == null) return;
        TextView textView = view.findViewById(R.id.toolBarTitleText);
        if (textView != null) {
            textView.setText(titleResId);
        }
    }

    /**
     * No null guard: calling this before onAttach throws NullPointerException.
     */
    protected void setToolBarTitle(String titleResId) {
        mChangeToolBarListener.setToolBarTitleText(titleResId);
    }

    protected void setVisibilityKeyWordView(boolean isVisible) {
        mChangeToolBarListener.setKeywordViewVisible(isVisible);
    }

    /**
     * Returns whatever the host returns, or false when no host listener is set.
     */
    public boolean setDialogListener(FragmentEventListener listener) {
        if (mChangeFragmentListener != null) {
            return mChangeFragmentListener.showDialogFragment(listener);
        }
        return false;
    }

    /**
     * Shared tag for all error dialogs below, so the host sees them under one tag whichever
     * fragment raised them.
     */
    private String ERROR_DIALOG_TAG = "RetrofitError";

    /**
     * Listener type 1 is used, and the dialog's onDataChanged callback pops one entry when
     * isFinish is true; onScrollToTop stays empty. Does nothing when no activity is attached.
     */
    public void showOfflineDialog(boolean isFinish) {
        if (mFragmentActivity == null) return;

        showDialog(mFragmentActivity.getResources().getString(R.string.dialog_title_offline_error),
                mFragmentActivity.getResources().getString(R.string.dialog_message_offline_error),
                new FragmentEventListener() {
                    @Override
                    public void onScrollToTop() {

                    }

                    @Override
                    public void onDataChanged() {
                        if (isFinish) {
                            mFragmentActivity.getSupportFragmentManager().popBackStack();
                        }
                    }
                },
                1,
                ERROR_DIALOG_TAG);
    }

    /**
     * Same pattern with a caller-supplied message; afterwards CommonUtil.isDisabled is reset to
     * false, and showDialog(ApiException, boolean) reads that flag to decide whether to show the
     * API error dialog.
     */
    public void showErrorDialog(String message, boolean isFinish) {
        showDialog("エラー", message,
                new FragmentEventListener() {
                    @Override
                    public void onScrollToTop() {

                    }

                    @Override
                    public void onDataChanged() {
                        if (isFinish) {
                            if (mFragmentActivity == null) return;
                            mFragmentActivity.getSupportFragmentManager().popBackStack();
                        }
                    }
                },
                1,
                ERROR_DIALOG_TAG);
        CommonUtil.isDisabled = false;
    }

    /**
     * Generic data-fetch failure dialog, also used by showDialog(ApiException, boolean) for
     * non-network causes; clears CommonUtil.isDisabled like showErrorDialog.
     */
    public void showApiErrorDialog(boolean isFinish) {
        showDialog("エラー", "データ取得に失敗しました。\n処理を終了します。",
                new FragmentEventListener() {
                    @Override
                    public void onScrollToTop() {

                    }

                    @Override
                    public void onDataChanged() {
                        if (isFinish) {
                            if (mFragmentActivity == null) return;
                            mFragmentActivity.getSupportFragmentManager().popBackStack();
                        }
                    }
                },
                1,
                ERROR_DIALOG_TAG);
        CommonUtil.isDisabled = false;
    }

    /**
     * Maintenance notice for the reservation calendar; also clears CommonUtil.isDisabled.
     */
    public void showApiErrorCalendarDialog(boolean isFinish) {
        showDialog("予約受付準備中です", "ただいまメンテナンス作業を行っておりますので、しばらく経ってからご利用ください。",
                new FragmentEventListener() {
                    @Override
                    public void onScrollToTop() {

                    }

                    @Override
                    public void onDataChanged() {
                        if (isFinish) {
                            if (mFragmentActivity == null) return;
                            mFragmentActivity.getSupportFragmentManager().popBackStack();
                        }
                    }
                },
                1,
                ERROR_DIALOG_TAG);
        CommonUtil.isDisabled = false;
    }

    /**
     * Same text as showApiErrorDialog but leaves CommonUtil.isDisabled unchanged.
     */
    public void showDateGetFaulureErrorDialog(boolean isFinish) {
        showDialog("エラー", "データ取得に失敗しました。\n処理を終了します。",
                new FragmentEventListener() {
                    @Override
                    public void onScrollToTop() {

                    }

                    @Override
                    public void onDataChanged() {
                        if (isFinish) {
                            if (mFragmentActivity == null) return;
                            mFragmentActivity.getSupportFragmentManager().popBackStack();
                        }
                    }
                },
                1,
                ERROR_DIALOG_TAG);
    }

    /**
     * Shown when the listed bike has a problem or its listing has ended; leaves
     * CommonUtil.isDisabled unchanged.
     */
    public void showSalesOutDialog(boolean isFinish) {
        showDialog("エラー", "お探しの物件に問題が発生、\nもしくは掲載が終了しております。\n最新情報を取得してください。",
                new FragmentEventListener() {
                    @Override
                    public void onScrollToTop() {

                    }

                    @Override
                    public void onDataChanged() {
                        if (isFinish) {
                            if (mFragmentActivity == null) return;
                            mFragmentActivity.getSupportFragmentManager().popBackStack();
                        }
                    }
                },
                1,
                ERROR_DIALOG_TAG);
    }


    /**
     * The host picks the dialog from a DIALOG_TYPE_ code; unlike the other overloads this one has
     * no listener null check.
     */
    public void showDialog(int type) {
        mChangeFragmentListener.showDialogByType(type, FRAGMENT_TAG);
    }

    /**
     * Drops the dialog without notice when no host listener is attached.
     */
    public void showDialog(String title, String message, FragmentEventListener listener, int listenerType, String tag) {
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.showCustomDialog(title, message, listener, listenerType, tag);
        }
    }

    /**
     * Same as above but tagged with this fragment's FRAGMENT_TAG.
     */
    public void showDialog(String title, String message, FragmentEventListener listener, int listenerType) {
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.showCustomDialog(title, message, listener, listenerType, FRAGMENT_TAG);
        }
    }

    protected void hideActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    protected void showActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    /**
     * Hook called with the isNetworkAvailable extra of each connectivity broadcast; subclasses
     * override it.
     */
    public void isNetworkAvailable(boolean bool) {

    }

    /**
     * Hook called when this fragment becomes the one shown in contentFrame after a back-stack
     * change.
     */
    protected void onCurrentFragment() {

    }

    @Override
    public void onBackAction() {

    }

    // 現在表示しているFragmentのメニューのみ表示とする
    private FragmentManager.OnBackStackChangedListener mBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            // Compares identity with the fragment in contentFrame, so only the shown fragment
            // reacts even if other instances have their listeners registered too.
            if (mFragmentActivity == null) return;
            FragmentManager manager = mFragmentActivity.getSupportFragmentManager();
            Fragment f = manager.findFragmentById(R.id.contentFrame);

            if (BaseToolbarFragment.this == f) {
                onCurrentFragment();
                displayMenuIcon();
            }
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity hands the home item to the fragments' onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    /**
     * Only a resumed fragment handles the home item.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
                // The bike list is found by its class simple name; when it is visible and reports
                // a pending refresh, TopPageFragment is shown and then one entry is popped. Every
                // other case forwards to the activity's back dispatcher, so the home item acts
                // like the system back button. Returns true for the home item in all these cases.
                if (item.getItemId() == android.R.id.home && isResumed()) {
                    BikeListBaseFragment currentFragment = (BikeListBaseFragment) requireActivity().getSupportFragmentManager().findFragmentByTag(BikeListBaseFragment.class.getSimpleName());
                    if (currentFragment != null && currentFragment.isVisible()) {
                        if(currentFragment.isPendingRefresh() && mChangeFragmentListener != null){
                            // トップ画面を表示してから戻る
                            TopPageFragment fragment = new TopPageFragment();
                            mChangeFragmentListener.showFragment(fragment, 0);
                            mChangeFragmentListener.popBackStack();
                        }
                        else{
                            requireActivity().getOnBackPressedDispatcher().onBackPressed();
                        }
                    } else {
                        requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    }
                    return true;
                }
                return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only MainActivity hosts get the back-stack listener; removing before adding leaves
        // exactly one registration however often the fragment resumes.
        if (mFragmentActivity instanceof MainActivity) {
            mFragmentActivity.getSupportFragmentManager().removeOnBackStackChangedListener(mBackStackChangedListener);
            mFragmentActivity.getSupportFragmentManager().addOnBackStackChangedListener(mBackStackChangedListener);
            // Finishes a call flow parked by a permission grant: the bike-detail request wins when
            // both flags are set, and both flags are cleared. The detail dialog is skipped when
            // mCallNo is null.
            if (detailRequestCall) {
                detailRequestCall = false;
                requestCall = false;
                if (mCallNo != null) {
                    mChangeFragmentListener.showTelephoneBikeDetail(mCallNo, DIALOG_TYPE_TELEPHONE_BIKE_DATAIL, FRAGMENT_TAG, mBikeDetail);
                    mCallNo = null;
                }
            } else if (requestCall) {
                requestCall = false;
                mChangeFragmentListener.showTelephoneDialog(mCallNo, DIALOG_TYPE_TELEPHONE, FRAGMENT_TAG);
                mCallNo = null;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onResume, under the same MainActivity condition.
        if (mFragmentActivity instanceof MainActivity) {
            mFragmentActivity.getSupportFragmentManager().removeOnBackStackChangedListener(mBackStackChangedListener);
        }
    }

    /**
     * Needs setUpToolBar to have set toolbar and the menu to contain action_informationAvailable;
     * otherwise nothing changes. The icon shows the on or off notice image depending on
     * InformationUnreadChecker.hasUnread().
     */
    protected void displayMenuIcon() {
        if (toolbar == null) return;

        Menu menu = toolbar.getMenu();

        if (menu == null || menu.findItem(R.id.action_informationAvailable) == null) return;
        MenuItem availableItem = menu.findItem(R.id.action_informationAvailable);

        if (new InformationUnreadChecker(this).hasUnread()) {
            availableItem.setIcon(R.drawable.ic_new_menu_notice_on);
        } else {
            availableItem.setIcon(R.drawable.ic_new_menu_notice_off);
        }
    }

    /**
     * Tracks registration so unregisterNetwork skips a receiver that is not registered.
     */
    private boolean isRegisterReceiver = false;

    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as offline because the default is false.
            boolean isConnected = intent.getBooleanExtra("isNetworkAvailable", false);
            isNetworkAvailable(isConnected);
        }
    };

    /**
     * Listens for the app's own connectivity action. Above Android 13 (SDK_INT greater than
     * TIRAMISU) the receiver is registered as not exported; on 13 and below the flag-less overload
     * is used. Needs an attached activity.
     */
    private void registerNetwork() {
        IntentFilter intentFilter = new IntentFilter("jp.co.calvadex.GooBike.internet");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            mFragmentActivity.registerReceiver(networkChangeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mFragmentActivity.registerReceiver(networkChangeReceiver, intentFilter);
        }
        isRegisterReceiver = true;
    }

    /**
     * An IllegalArgumentException from unregistering is printed and swallowed; the flag stays true
     * in that case because it is cleared only after a successful call.
     */
    protected void unregisterNetwork() {
        try {
            if (isRegisterReceiver) {
                mFragmentActivity.unregisterReceiver(networkChangeReceiver);
                isRegisterReceiver = false;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        // Registration in onStart and release in onStop mean only started fragments receive
        // connectivity changes.
        super.onStart();
        registerNetwork();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterNetwork();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any progress dialog still showing when the fragment is destroyed.
        dismissConnectingDialog();
    }

    /**
     * 通信中ダイアログ表示
     */
    public void showConnectingDialog() {
        // Clears any earlier dialog first so only one is tracked. Nothing is shown when no host
        // listener is attached, and the dialog gets this fragment as its connect listener after it
        // is shown.
        dismissConnectingDialog();
        if (mChangeFragmentListener != null) {
            mCustomProgressDialog = new CustomProgressDialog(mFragmentActivity,
                    R.style.AppDialog);

            mCustomProgressDialog.show();
            mCustomProgressDialog.setConnectListener(this);
        }
    }

    /**
     * 通信中ダイアログ閉じる
     */
    public void dismissConnectingDialog() {
        // Only a showing dialog is dismissed and released; one that is created but not showing
        // keeps its reference.
        if (mCustomProgressDialog != null
                && mCustomProgressDialog.isShowing()) {
            mCustomProgressDialog.dismiss();
            mCustomProgressDialog = null;
        }
    }

    /**
     * Launchers are registered in field initializers because registerForActivityResult must be
     * called before the fragment is created. A grant only sets a flag and the dialog appears in
     * onResume; a denial leaves mCallNo set and shows no dialog.
     */
    private final ActivityResultLauncher<String> requestTelephoneConfirm =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    requestCall = true;
                }
            });

    private final ActivityResultLauncher<String> requestBikeDetailTelephoneConfirm =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    detailRequestCall = true;
                }
            });

    /**
     * On Android M and later a denied CALL_PHONE permission parks the number and asks for it;
     * otherwise the telephone dialog is shown at once. Example: with permission denied the number
     * is stored, the user grants, requestCall becomes true and the next onResume shows the dialog
     * for that number.
     */
    public void showTelephoneConfirmDialog(Context context, String callNumber) {
        if (CommonUtil.isAndroidMOrLater()) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED) {
                mCallNo = callNumber;
                requestTelephoneConfirm.launch(Manifest.permission.CALL_PHONE);
                return;
            }
        }
        mChangeFragmentListener.showTelephoneDialog(callNumber, DIALOG_TYPE_TELEPHONE, FRAGMENT_TAG);
    }

    /**
     * Same flow for the bike detail screen, also storing bikeDetail in the static field so
     * onResume can pass it to showTelephoneBikeDetail.
     */
    public void bikeDetailShowTelephoneConfirmDialog(Context context, String callNumber, BikeDetail bikeDetail) {
        if (CommonUtil.isAndroidMOrLater()) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED) {
                mCallNo = callNumber;
                requestBikeDetailTelephoneConfirm.launch(Manifest.permission.CALL_PHONE);
                mBikeDetail = bikeDetail;
                return;
            }
        }
        mChangeFragmentListener.showTelephoneBikeDetail(callNumber, DIALOG_TYPE_TELEPHONE_BIKE_DATAIL, FRAGMENT_TAG,bikeDetail);
    }

    /***********************************************
     *  通信エラー
     * *****************************************/

    public void showDialog(ApiException exception, boolean isFinish) {
        // Runs independently of the checks below, so when CommonUtil.isDisabled is set an API
        // error dialog is shown and the exception may then add another dialog.
        if (CommonUtil.isDisabled) {
            showApiErrorDialog(isFinish);
        }

        // 例外がnullなら終了
        if (exception == null) {
            return;
        }

        // Only the direct cause is inspected: unknown host, refused connection and timeouts mean
        // offline, and any other cause, including none, shows the API error dialog. Example: a
        // SocketTimeoutException wrapped once in ApiException shows the offline dialog, but
        // wrapped inside another exception first it shows the API error dialog.
        Throwable cause = exception.getCause();

        if (cause instanceof UnknownHostException ||
                cause instanceof ConnectException ||
                cause instanceof TimeoutException ||
                cause instanceof SocketTimeoutException) {
            showOfflineDialog(isFinish);
        } else {
            showApiErrorDialog(isFinish);
        }
    }
}
