/*
 * Turns an incoming link into a pending navigation and later performs it on an activity. parseUri
 * reads the host and path, stores the link and a numeric route type in the shared singleton, and
 * marks it pending. route, called afterwards with the current activity, dispatches on that type to
 * one of the screen-opening helpers and then clears the pending flag. The helpers build the
 * fragment stack through the activity's replace, switch and add calls, often placing a list or top
 * page first and a detail screen above it. Calls must come in that order: route does nothing until
 * parseUri has run.
 */
package app.manager;

import app.base.AppConfig;
import app.model.MaintenanceMenuItem;
import app.search.AppLogger;
import org.apache.commons.lang3.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.views.SplashActivity;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragment;
import jp.co.calvadex.GooBike.views.b1.ClientTabFragment;
import jp.co.calvadex.GooBike.views.b5.ClientDetailFragment;
import jp.co.calvadex.GooBike.views.d1.TopPageFragment;
import jp.co.calvadex.GooBike.views.e1.BikeInformationListFragment;

@Instrumented
public class DeepLinkRouter {

    /**
     * The helpers read the stored link through this field, which is the same object as this once
     * getInstance has run.
     */
    private static DeepLinkRouter instance;

    private boolean pending = false;
    // 遷移先の種別 (0: 通常起動, 1〜7: 各画面)
    private int routeType = 0;
    /**
     * Last link passed to parseUri with a non-empty scheme; it is kept even when the host matched
     * no route.
     */
    private Uri uri;

    private DeepLinkRouter() {
    }

    public static synchronized DeepLinkRouter getInstance() {
        if (instance == null)
            instance = new DeepLinkRouter();

        return instance;
    }

    /**
     * Needs a context that is an AppConfig, since it is cast without a check.
     */
    public void route(Context context) {
        if (!pending)
            return;

        if (context == null)
            return;

        AppConfig activity = (AppConfig) context;

        // Every route except the normal start (0) and the keyword list (1) first lets the activity
        // prepare for the jump.
        if (routeType != 0 && routeType != 1)
            activity.prepareForDeepLink();

        // 遷移
        switch (routeType) {
            case 1:
                showBikeList(activity);
                break;

            case 6:
                showTopPage(activity);
                break;

            case 0:
                launchSplash(activity);
                break;

            case 2:
                showAllBikeList(activity);
                break;

            case 3:
                showFavoriteList(activity);
                break;

            case 4:
                showBikeInformationList(activity);
                break;

            case 5:
                showClientDetail(activity);
                break;

            case 7:
                showBikeListBySyasyu(activity);
                break;
            default:
                showTopPage(activity);
                break;
        }

        // Cleared only after navigation, so an early return for a null context keeps the link for
        // a later call, and a helper that throws leaves it set.
        pending = false;
    }

    public boolean isPending() {
        return pending;
    }

    /**
     * Maps host and path to a route type: menu with /top, /bookmark, /information or /bikesearch
     * gives 6, 3, 4 or 7; detail gives 1; shopdetail gives 5; notice, and menu with any other
     * path, keep the previous type; any other host gives 0. For example menu/bookmark sets 3. A
     * null or empty scheme returns without marking anything pending.
     */
    public void parseUri(Uri uri) {
        // 起動後対応
        try {
            if (StringUtils.isEmpty(uri.getScheme()))
                return;
            this.uri = uri;
            String host = uri.getHost();
            LogInstrumentation.i("◆◆◆host = ", host);
            if (host.equals("menu")) {
                String path = uri.getPath();
                LogInstrumentation.i("◆◆◆path = ", path);
                if (path.equals("/top")) {
                    // 起動後トップページ表示
                    routeType = 6;

                } else if (path.equals("/bookmark")) {
                    // お気に入りから検索
                    routeType = 3;
                } else if (path.equals("/information")) {
                    // お知らせから検索結果
                    routeType = 4;

                } else if (path.equals("/bikesearch")) {
                    routeType = 7;
                }

            } else if (host.equals("detail")) {
                // キーワード付きで一覧画面を表示
                routeType = 1;
            } else if (host.equals("shopdetail")) {
                // 店舗から検索して飛ぶ
                routeType = 5;
            } else if (!host.equals("notice")) {
                // 通常起動
                routeType = 0;

            }

        } catch (Exception e) {
            // Parsing errors, such as a URI without a host, are logged and the link routes as a
            // normal start (0), not with the routeType from before.
            e.printStackTrace();
            routeType = 0;
        }

        // Reached both on success and after a caught error, so any link with a scheme is routed
        // once route is called.
        this.pending = true;
    }

    /**
     * Puts the all-bikes list in place first so the information list added on top has a screen
     * beneath it.
     */
    private void showBikeInformationList(AppConfig activity) {
        if (activity == null)
            return;

        showAllBikeList(activity);
        BikeInformationListFragment fragment = BikeInformationListFragment.newInstance();
        activity.addFragment(fragment, 1);
    }

    /**
     * Takes the shop id from the path after its first slash, e.g. /1234 gives 1234. With no stored
     * link, a blank path or just / it shows the all-bikes list instead. Unlike the other helpers
     * it does not check activity for null.
     */
    private void showClientDetail(AppConfig activity) {
        if (instance.uri != null) {
            String path = instance.uri.getPath();
            if (StringUtils.isBlank(path) || "/".equals(path)) {
                showAllBikeList(activity);
            } else {
                String id = path.replaceFirst("/", "");
                // The shop tabs read the maintenance menu that the top page stores when none is.
                if (!PreferenceStore.getInstance().hasMenuClientMaintenance()) {
                    PreferenceStore.getInstance().setMenuClientMaintenance(new MaintenanceMenuItem(0, activity.getResources().getString(R.string.top_maintenance_menu_default)));
                }
                {
                    //ClientTabFragmentを表示
                    ClientTabFragment listFragment = ClientTabFragment.newDefaultInstance();
                    // The shop tabs become the base screen before the detail is added above them.
                    activity.switchFragment(listFragment, 1);
                }
                //一段上にClientDetailを表示
                ClientDetailFragment fragment = ClientDetailFragment.newInstance(id);
                activity.addFragment(fragment, 1);
            }
        } else {
            showAllBikeList(activity);
        }

    }

    /**
     * Uses the path after its first slash as the search keyword, e.g. /650cc gives 650cc. A list
     * that is already visible just receives the keyword. Otherwise a top page is added if none
     * exists, and a new list on the all tab is added over it. Nothing happens when no link is
     * stored.
     */
    private void showBikeList(AppConfig activity) {
        if (activity == null)
            return;

        if (instance.uri != null) {
            String path = instance.uri.getPath();
            String keyword = path.replaceFirst("/", "");
            BikeListBaseFragment fragment2 = (BikeListBaseFragment)activity.getSupportFragmentManager()
                    .findFragmentByTag(BikeListBaseFragment.class.getSimpleName());
            TopPageFragment fragment1 = (TopPageFragment)activity.getSupportFragmentManager().findFragmentByTag(TopPageFragment.class.getSimpleName());
            // すでに一覧が出ている場合はそれを上書き
            if (fragment2 != null && fragment2.isVisible()) {
                fragment2.setPendingKeyword(keyword);

            } else {
                if (fragment1 == null) {
                    // トップページがまだの場合
                    activity.addFragment(TopPageFragment.newInstance(), 1);
                }
                BikeListBaseFragment fragment = BikeListBaseFragment.newInstance();
                activity.addFragment(fragment, 1);
                fragment.selectTab(AppConst.INITIAL_SQUEEZE_NO_ALL);
                fragment.setPendingKeywordOnly(keyword);
            }
        }
    }

    /**
     * Replaces the screen with the bike list opened on the favourites tab.
     */
    private void showFavoriteList(AppConfig activity) {
        if (activity == null)
            return;

        BikeListBaseFragment fragment = BikeListBaseFragment.newInstance();
        activity.replaceFragment(fragment, 1);
        fragment.selectTab(AppConst.INITIAL_SQUEEZE_NO_FAVORITE);
    }

    /**
     * Replaces the screen with the bike list on the all tab; several other routes use it as their
     * base or fallback.
     */
    private void showAllBikeList(AppConfig activity) {
        if (activity == null)
            return;

        BikeListBaseFragment fragment = BikeListBaseFragment.newInstance();
        activity.replaceFragment(fragment, 1);
        fragment.selectTab(AppConst.INITIAL_SQUEEZE_NO_ALL);
    }

    /**
     * Reads syasyu_id from the query, e.g. ?syasyu_id=42 gives 42. The top page is shown even
     * without the parameter; a filtered list on the all tab is added above it only when the
     * parameter is present.
     */
    private void showBikeListBySyasyu(AppConfig activity) {
        if (activity == null)
            return;

        if (instance.uri != null) {
            String brand_srl = instance.uri.getQueryParameter("syasyu_id");

            showTopPage(activity);

            if (brand_srl == null)
                return;

            BikeListBaseFragment fragment = BikeListBaseFragment.newInstanceForSyasyu(brand_srl);

            activity.addFragment(fragment, 1);
            fragment.selectTab(AppConst.INITIAL_SQUEEZE_NO_ALL);
        }
    }

    private void launchSplash(AppConfig activity) {
        if (activity == null)
            return;
        // A non-null intent action is taken as a cold start from the link, so the splash screen
        // starts and this activity finishes. Otherwise the app was resumed and only a log line is
        // written.
        if (activity.getIntent().getAction() != null) {
            // アプリ未起動から起動
            AppLogger.logInfo(
                    "URLScheme：" + "アプリ未起動からの起動");
            activity.startActivity(new Intent(activity, SplashActivity.class));
            activity.finish();
        } else {
            AppLogger.logInfo(
                    "URLScheme：" + "アプリ起動中からのバックグラウンド復帰");
        }
    }

    /**
     * Replaces the screen with a fresh top page; this is also the choice for route type 6 and for
     * any unknown type.
     */
    private void showTopPage(AppConfig activity) {
        if (activity == null)
            return;

        TopPageFragment fragment = TopPageFragment.newInstance();
        activity.replaceFragment(fragment, 0);
    }

}
