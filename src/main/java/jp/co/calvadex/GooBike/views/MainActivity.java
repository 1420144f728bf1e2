/*
 * Hosts the main screen's fragments and checks for maintenance both at start and on every resume.
 * onCreate and onResume both fetch a maintenance JSON file. The callback either shows
 * MaintenanceFragment and sets maintenanceShown, or removes any MaintenanceFragment, adds the top
 * pages back and clears the flag. When not in maintenance, onCreate resets stored search
 * conditions and either opens the top page or hands a deep-link URI to DeepLinkRouter; onResume
 * then routes any pending link. The back key, the toolbar menu button and the maintenance flag
 * together decide whether the menu toggles, the conditions screen is notified, or an exit
 * confirmation appears.
 */
package jp.co.calvadex.GooBike.views;

import app.search.AppLogger;
import app.search.SqueezeBuilder;

import app.model.Announcement;

import app.manager.PreferenceStore;
import app.manager.DeepLinkRouter;

import analytics.AiquaTracker;

import app.api.ApiException;
import app.api.BasicAuthServiceFactory;
import app.api.TaggedCallback;

import app.search.CommonUtil;

import information.InformationUnreadChecker;

import listeners.BackActionListener;

import app.base.AppConfig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import retrofit2.Response;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragment;
import jp.co.calvadex.GooBike.views.c1.MenuFragment;
import jp.co.calvadex.GooBike.views.conditions.ConditionsFragment;
import jp.co.calvadex.GooBike.views.d1.TopPageFragment;
import jp.co.calvadex.GooBike.views.fragments.AlertDialogFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import jp.co.calvadex.GooBike.views.fragments.FragmentEventListener;
import jp.co.calvadex.GooBike.views.maintenance.MaintenanceFragment;

/**
 * メイン画面
 */
public class MainActivity extends AppConfig {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mTitleTextView;
    /**
     * Tag used to find an AlertDialogFragment that is currently shown, so it can be dismissed when
     * maintenance starts.
     */
    private String dialogTag = "dialog_RetrofitError";
    /**
     * Written only by the maintenance callbacks. It supplies checkMaintenance's return value and
     * is read by onBackKeyPressed, where true makes back always ask before exiting.
     */
    private boolean maintenanceShown = false;

    /*
     * 画面起動時の初期処理
     *
     * @param savedInstanceState 保存された状態
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // MainActivtyViewに対応したXMLファイルから、Viewを生成
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        //メンテナンス処理の呼び出し
        boolean status = checkMaintenance();

        // status is whatever maintenanceShown held when checkMaintenance returned. The request's
        // callbacks set the flag when they run, which can be after that return, so on a fresh
        // activity normal start-up proceeds and the maintenance screen may replace it later.
        if (!status) {

            // 条件指定初期化処理
            if (savedInstanceState == null) {
                // 保存された全件条件がキーワード検索なら全件条件に戻す
                PreferenceStore store = PreferenceStore.getInstance();
                // This runs only on a fresh start, not after recreation. A saved all-items
                // condition that is a keyword search is replaced by a new all-items Squeeze.
                Squeeze squeeze = store.getSqueeze(AppConst.INITIAL_SQUEEZE_NO_ALL);
                if (squeeze.isKeywordSearch()) {
                    Squeeze newSqueeze = Squeeze.createAllSqueeze();
                    store.putSqueeze(newSqueeze, AppConst.INITIAL_SQUEEZE_NO_ALL);
                }
            }
            // Grid view is switched off on every creation that is not in maintenance, whatever was
            // saved before.
            PreferenceStore.getInstance().setGridView(false);

            // 初回起動時はデフォルト条件を設定する
            if (!PreferenceStore.getInstance().hasFirstStart() ||
                    !PreferenceStore.getInstance().getFirstStart()) {

                // Runs when the first-start flag was never stored or is stored as false; setting
                // it to true afterwards makes later launches skip this step.
                SqueezeBuilder.getInstance().initDefaultSqueezes(this);
                PreferenceStore.getInstance().setFirstStart(true);
            }

            // Intentからアクションを検出できるようにする
            final Intent intent = getIntent();
            // アクションを取り出す
            String action = intent.getAction();

            // On a deep-link launch nothing is shown here, and this plain BaseToolbarFragment is
            // what InformationUnreadChecker receives. Otherwise it is replaced by the top page.
            BaseToolbarFragment fragment = new BaseToolbarFragment();

            // ディープリンクで起動された場合はURIを解析する
            if (Intent.ACTION_VIEW.equals(action)) {
                // This only parses the URI. Routing happens in onResume, which calls route only
                // when DeepLinkRouter reports a pending link and the maintenance check returned
                // false.
                DeepLinkRouter.getInstance().parseUri(intent.getData());
            } else {
                // トップページを表示する
                fragment = TopPageFragment.newInstance();
                showInitialFragment(fragment, 0);

                PreferenceStore store = PreferenceStore.getInstance();
                // After these two steps the start-up flag is always stored as true: a missing
                // value is first stored as false, and a false value is then switched to true.
                if (!store.hasStartUp()) {
                    store.setStartUp(false);
                }
                if (!store.getStartUp()) {
                    store.setStartUp(true);
                }
            }

            new InformationUnreadChecker(fragment).check();

            // consumeFirstTimeAiqua picks the call: a true result passes true for both arguments,
            // otherwise both arguments are null.
            if (PreferenceStore.getInstance().consumeFirstTimeAiqua())
                AiquaTracker.syncNotificationFlag(true, true);
            else
                AiquaTracker.syncNotificationFlag(null, null);

            setupToolbar();
        }
    }

    /*
     * オプションメニューの生成
     *
     * @param menu
     * @return boolean trueならオプションメニューは表示される
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.options, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /*
     * オプションメニューのリンク動作
     *
     * <br> メニューアイコンが押されたときはメニューフラグメントの表示を切り替える。
     *
     * @param item 選択されたアイテム
     *
     * @return true 処理あり / false 処理なし
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_menu) {
            onMenuButtonClicked();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * メニューボタンが押下されたときの処理
     */
    public void onMenuButtonClicked() {
        // Acts as a toggle: if a MenuFragment entry exists it is removed, otherwise a new
        // MenuFragment is added.
        boolean hasBackStack = hasFragment(MenuFragment.class.getSimpleName());
        if (hasBackStack) {
            // メニュー画面がバックスタックにある場合
            // 今立ち上げてるメニューフラグメントを削除する
            showMenuFragment();
        } else {
            // メニューフラグメントの表示
            showMenu();
        }
    }

    // メニューを閉じる
    private void showMenuFragment() {
        // Closes the menu by removing the fragment registered under MenuFragment's simple class
        // name.
        removeFragment(MenuFragment.class.getSimpleName());
    }

    // メニューを表示する
    private void showMenu() {
        MenuFragment fragmentMenu = MenuFragment.newInstance();
        addFragment(fragmentMenu, 1);
    }


    /*
     * Intentを生成する<br>
     *
     * @param context コンテキスト
     */
    public static Intent createIntent(Context context) {
        // A plain explicit intent with no extras; DMPWebViewActivity uses it to move on to this
        // screen.
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Intentからアクションを検出できるようにする
        String action = intent.getAction();

        // ディープリンクの場合はURIを解析する
        if (Intent.ACTION_VIEW.equals(action)) {
            // Only ACTION_VIEW intents are parsed and other new intents are ignored. A parsed link
            // is routed in the onResume that follows.
            DeepLinkRouter.getInstance().parseUri(intent.getData());
        }
    }

    private boolean checkMaintenance() {

        BasicAuthServiceFactory serviceFactory = new BasicAuthServiceFactory();
        // A new factory and a blank-auth service are created for every check, and the result is
        // delivered to the TaggedCallback below.
        serviceFactory.getBlankAuthService()
                .getMaintenanceInformation("https://img.portal.example/app/tool/WebContent/json/information/top/maintenance_information.json")
                .enqueue(new TaggedCallback<Announcement>() {
            @Override
            public void onFailure(ApiException exception) {
                //エラー時に今表示されているメンテナンス画面（MaintenanceFragment）を削除する
                MainActivity.this.removeMaintenanceFragment();
                // A failed request or an unreadable JSON file is treated as not in maintenance, so
                // the normal screens stay reachable.
                MainActivity.this.maintenanceShown = false;
                AppLogger.logInfo("通信エラー or メンテナンスjsonにエラー");
            }

            @Override
            public void onSuccess(Announcement result, Response<Announcement> response) {

                boolean ret = false;

                // 開始日時・終了日時・現在日時がすべて12桁で、
                // 開始日時 <= 現在日時 < 終了日時 の場合はメンテナンス中
                Long startDate = result.getStartDate();
                Long endDate = result.getEndDate();
                Long currentDate = CommonUtil.currentDateTimeLong();

                String tempCurrent = String.valueOf(currentDate);
                String tempStart = String.valueOf(startDate);
                String tempEnd = String.valueOf(endDate);

                // String.valueOf turns a null Long into the four-character "null", so a missing
                // date fails the length test and leaves ret false. Example: start 100000000000,
                // current 100000000500 and end 100000001000 satisfy start <= current < end, so
                // this is maintenance. A current value equal to end counts as outside.
                if ((tempStart != null && tempStart.length() == 12) &&
                        (tempEnd != null && tempEnd.length() == 12) &&
                        (tempCurrent != null && tempCurrent.length() == 12)) {

                    if (
                            (startDate.equals(currentDate) || startDate.compareTo(currentDate) < 0) == true &&
                                    endDate.compareTo(currentDate) > 0 == true
                            ) {
                        //メンテナンス中
                        ret = true;
                    } else {
                        //メンテナンス外
                        ret = false;
                    }
                }

                //以下、メンテナンス内の場合の処理を入れる
                if (ret) {

                    //表示中のダイアログ（AlertDialogFragment）を取得
                    AlertDialogFragment alertFragment = (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag(dialogTag);
                    // Scans the active fragments for the tagged dialog and dismisses it. If no
                    // fragment carries the tag, alertFragment is null and nothing in the list
                    // matches.
                    List<Fragment> allFragments = getSupportFragmentManager().getFragments();
                    for (Fragment fragment : allFragments) {
                        if (fragment == alertFragment) {
                            AlertDialogFragment dialogFragment = (AlertDialogFragment) fragment;
                            // メンテナンスに入った時点でダイアログ表示されていたら消す
                            dialogFragment.dismiss();
                        }
                    }
                    MainActivity.this.closeDialogs();

                    //MaintenanceFragment
                    MaintenanceFragment fr = MaintenanceFragment.newInstance(result);
                    // A new MaintenanceFragment is shown on every successful check that finds
                    // maintenance, including each check started from onResume.
                    MainActivity.this.showFragment(fr, 0);
                    MainActivity.this.maintenanceShown = true;
                    AppLogger.logInfo("メンテナンス中");
                } else {
                    //メンテナンス外
                    MainActivity.this.removeMaintenanceFragment();
                    MainActivity.this.maintenanceShown = false;
                    AppLogger.logInfo("メンテナンス外");
                }
            }
        });

        // The flag is read when the method returns, so it reflects the last check whose callback
        // has already run.
        return maintenanceShown;
    }

    private boolean isTopPageOnTop(FragmentManager fragmentManager) {
        //バックスタック最上位のエントリ名を取得
        String current = (fragmentManager.getBackStackEntryCount() != 0) ? fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName() : "";

        if (current.equals(TopPageFragment.class.getSimpleName())) {
            return true;
        }
        return false;
    }

    @Override
    protected void onBackKeyPressed() {

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Any of three cases asks before leaving: an empty back stack, the top page as the latest
        // entry, or the maintenance screen showing.
        if (fragmentManager.getBackStackEntryCount() == 0 ||
                isTopPageOnTop(fragmentManager) ||
                maintenanceShown) {
            //確認ダイアログを表示
            String title = getResources().getString(R.string.app_finish);
            String message = getResources().getString(R.string.app_finish_msg);
            AlertDialogFragment alertFragment = AlertDialogFragment.newInstance(title, message, 3);
            // finish() is tied to the listener's onScrollToTop callback; onDataChanged is left
            // empty.
            alertFragment.setEventListener(new FragmentEventListener() {
                @Override
                public void onDataChanged() {
                }

                @Override
                public void onScrollToTop() {
                    finish();
                }
            });
            alertFragment.show(fragmentManager, this.getClass().getSimpleName());
        } else {
            //条件画面があれば戻る操作を通知する
            Fragment frag = fragmentManager.findFragmentByTag(ConditionsFragment.class.getSimpleName());
            // The conditions screen, if present, gets onBackAction before the normal back
            // handling; the back step itself happens either way.
            if (frag != null &&
                    frag instanceof BackActionListener) {
                BackActionListener listener = (BackActionListener) frag;
                listener.onBackAction();
            }

            super.onBackKeyPressed();
        }
    }

    private void removeMaintenanceFragment() {

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {

            // The fragment found under MaintenanceFragment's simple-class-name tag is matched in
            // the list. When found, it is removed with commitAllowingStateLoss, which also commits
            // after the state has been saved, and the top pages are added again. Without such a
            // fragment nothing changes.
            MaintenanceFragment mFragment = (MaintenanceFragment) getSupportFragmentManager().findFragmentByTag(MaintenanceFragment.class.getSimpleName());
            for (Fragment fragment : fragments) {
                if (fragment == mFragment) {
                    //削除処理
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.remove(fragment);
                    ft.commitAllowingStateLoss();
                    //トップページを表示
                    showTopPages();
                }
            }
        }
    }

    private void showTopPages() {
        // トップページと一覧画面を表示する
        BaseToolbarFragment fragment = TopPageFragment.newInstance();
        // The top page and the bike list fragment are both added with the same second argument,
        // top page first.
        BikeListBaseFragment favorite = BikeListBaseFragment.newInstance();
        addFragment(fragment, 0);
        addFragment(favorite, 0);
    }

    @Override
    public void onResume() {
        super.onResume();

        //メンテナンス処理の呼び出し
        boolean status = checkMaintenance();

        // 保留中のディープリンクがあれば処理する
        if (!status) {
            // Deep links are routed only when the check returned false; a link still pending stays
            // for a later resume.
            if (DeepLinkRouter.getInstance().isPending()) {
                DeepLinkRouter.getInstance().route(this);
            }
        }
    }

    private void setupToolbar() {

        // The Toolbar becomes the action bar. Its titles are blanked because the visible text is
        // mTitleTextView, which setTitle2 fills.
        setSupportActionBar(mToolbar);
        setTitle("");
        mTitleTextView.setText("");

        // Display icon in the toolbar
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_toupper);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void setTitle2(String title) {
        // Keeps the base class behaviour and also writes the title into the custom toolbar
        // TextView.
        super.setTitle2(title);
        mTitleTextView.setText(title);
    }

}
