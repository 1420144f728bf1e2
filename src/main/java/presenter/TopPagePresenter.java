package presenter;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.api.ApiException;
import app.api.BasicAuthServiceFactory;
import app.api.TaggedCallback;
import app.model.BodyTypeList;
import app.model.MakerList;
import app.model.MenuList;
import app.model.SearchStatus;
import app.search.CommonUtil;
import de.greenrobot.event.EventBus;
import feed.FeedResponse;
import jp.co.calvadex.GooBike.common.EventBus.FeedResponseEvent;
import jp.co.calvadex.GooBike.common.EventBus.ModelUpdateEvent;
import jp.co.calvadex.GooBike.common.EventBus.SearchStatusEvent;
import jp.co.calvadex.GooBike.common.EventBus.SecondPayloadEvent;
import jp.co.calvadex.GooBike.common.EventBus.MakerListEvent;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.models.FragmentModel;
import jp.co.calvadex.GooBike.views.d1.TopNewsListFragment;
import jp.co.calvadex.GooBike.views.d1.TopPageFragment;
import jp.co.calvadex.GooBike.views.d1.TopTestDriveImpressionListFragment;
import retrofit2.Response;

/**
 * The top page's loads. Each answer goes out on the bus: makers as MakerListEvent, the bike count
 * as SearchStatusEvent at position 1, body types as ModelUpdateEvent, the maintenance menu as
 * SecondPayloadEvent and the news feed (whether the magazines block has items) as FeedResponseEvent.
 */
public class TopPagePresenter extends FragmentModel {

    /**
     * Position of the top page's count in SearchStatusEvent; the other screens use other positions.
     */
    private static final int COUNT_POSITION = 1;

    private final BasicAuthServiceFactory api = new BasicAuthServiceFactory();
    private List<Fragment> tabs = new ArrayList<>();

    public TopPagePresenter(TopPageFragment fragment) {
        super(fragment);
    }

    public void loadMakers() {
        api.getBlankAuthService().getMakers().enqueue(new TaggedCallback<MakerList>(mFragment.FRAGMENT_TAG) {
            @Override
            public void onSuccess(MakerList makers, Response<MakerList> response) {
                EventBus.getDefault().post(new MakerListEvent(makers));
            }

            @Override
            public void onFailure(ApiException error) {
            }
        });
    }

    /**
     * Counts every bike on sale: the parameters of an empty search, less page and sort.
     */
    public void loadBikeCount() {
        Map<String, String> params = new Squeeze().parameter();
        params.remove("page");
        params.remove("sort");
        api.getBlankAuthService().fetchSearchStatus(params).enqueue(new TaggedCallback<SearchStatus>(mFragment.FRAGMENT_TAG) {
            @Override
            public void onSuccess(SearchStatus status, Response<SearchStatus> response) {
                EventBus.getDefault().post(new SearchStatusEvent(response, status, COUNT_POSITION));
            }

            @Override
            public void onFailure(ApiException error) {
                EventBus.getDefault().post(new SearchStatusEvent(error, null, COUNT_POSITION));
            }
        });
    }

    public void loadBodyTypes() {
        api.getBlankAuthService().getBodyTypes().enqueue(new TaggedCallback<BodyTypeList>(mFragment.FRAGMENT_TAG) {
            @Override
            public void onSuccess(BodyTypeList bodyTypes, Response<BodyTypeList> response) {
                EventBus.getDefault().post(new ModelUpdateEvent(response, bodyTypes));
            }

            @Override
            public void onFailure(ApiException error) {
            }
        });
    }

    /**
     * The maintenance menu ships with the app (the same asset as the maintenance menu picker).
     */
    public void loadMaintenanceMenu() {
        String json = CommonUtil.readAssetText(mFragment.requireContext(), "menu_client_maintenance.json");
        MenuList menuList = new Gson().fromJson(json, MenuList.class);
        if (menuList != null) {
            EventBus.getDefault().post(new SecondPayloadEvent(menuList));
        }
    }

    /**
     * The news and test-drive pages of the top page's pager, in tab order.
     */
    public void loadTabs() {
        tabs = new ArrayList<>();
        tabs.add(TopNewsListFragment.newInstance());
        tabs.add(TopTestDriveImpressionListFragment.newInstance());
    }

    public List<Fragment> getTabs() {
        return tabs;
    }

    /**
     * Reloads what goes stale on the top page: the bike count and whether the news feed has items.
     */
    public void refreshData() {
        loadBikeCount();
        final api.NewsRequest feed = new api.NewsRequest(mFragment);
        feed.setUrl(AppConst.URL_NEWS_FEED);
        new Handler(Looper.getMainLooper()).post(() -> feed.fetch().observeForever(
                (FeedResponse response) -> EventBus.getDefault().post(new FeedResponseEvent(response))));
    }
}
