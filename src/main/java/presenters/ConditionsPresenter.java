/*
 * Every choice list is read from an asset and parsed into the requested model with one shared
 * Gson. The price, year, mileage and displacement models all come from the same
 * search_conditions.json. Only refreshSqueeze goes to the network. Each loadStep posts its list at
 * once, except loadStep4, which only stores body types for getBodyTypes. The displacement levels
 * and body types live in fields that start as empty models and are replaced only by non-null data.
 */
package presenters;

import com.google.gson.Gson;

import java.util.Map;

import app.api.ApiException;
import app.api.BasicAuthServiceFactory;
import app.api.TaggedCallback;
import app.model.BodyTypeList;
import app.model.DistanceRange;
import app.model.ExhaustItem;
import app.model.ExhaustLevels;
import app.model.PriceRange;
import app.model.SearchStatus;
import app.model.YearRange;
import app.search.CommonUtil;
import de.greenrobot.event.EventBus;
import jp.co.calvadex.GooBike.common.EventBus.ExhaustLevelsEvent;
import jp.co.calvadex.GooBike.common.EventBus.PriceRangeEvent;
import jp.co.calvadex.GooBike.common.EventBus.YearRangeEvent;
import jp.co.calvadex.GooBike.common.EventBus.NavigationEvent;
import jp.co.calvadex.GooBike.common.EventBus.SearchStatusEvent;
import jp.co.calvadex.GooBike.common.EventBus.DistanceRangeEvent;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.models.FragmentModel;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import retrofit2.Response;

/**
 * The choice lists of the condition screens (price, year, mileage, displacement, from asset
 * search_conditions.json; body types, from asset body_types.json) and the result count of a
 * condition (fetchSearchStatus). Each list is posted as the event its screens subscribe to.
 */
public class ConditionsPresenter extends FragmentModel {

    private static final String CONDITIONS_ASSET = "search_conditions.json";

    private final BasicAuthServiceFactory apiClient = new BasicAuthServiceFactory();
    private final Gson gson = new Gson();
    private ExhaustLevels exhaustLevels = new ExhaustLevels();
    private BodyTypeList bodyTypes = new BodyTypeList();

    public ConditionsPresenter(BaseToolbarFragment fragment) {
        super(fragment);
    }

    private <T> T readAsset(String name, Class<T> type) {
        // When readAssetText returns null, nothing is parsed and the caller gets null.
        String json = CommonUtil.readAssetText(getContext(), name);
        return json == null ? null : gson.fromJson(json, type);
    }

    /** Price list. */
    public void loadStep0() {
        PriceRange range = readAsset(CONDITIONS_ASSET, PriceRange.class);
        // The price event carries a plain success flag, which is false when the asset gave no
        // model. The other steps wrap the model in Response.success even when it is null.
        EventBus.getDefault().post(new PriceRangeEvent(range != null, range));
    }

    /** Model-year list. */
    public void loadStep1() {
        YearRange range = readAsset(CONDITIONS_ASSET, YearRange.class);
        // Year and mileage are parsed from the same file as price, each into its own model class.
        EventBus.getDefault().post(new YearRangeEvent(Response.success(range), range));
    }

    /** Mileage list. */
    public void loadStep2() {
        DistanceRange range = readAsset(CONDITIONS_ASSET, DistanceRange.class);
        EventBus.getDefault().post(new DistanceRangeEvent(Response.success(range), range));
    }

    /** Displacement lists. */
    public void loadStep3() {
        // loadStep3 and loadConditions both just delegate to requestExhaustLevels.
        requestExhaustLevels();
    }

    /** Body types. */
    public void loadStep4() {
        // Posts no event. A null read keeps the previously stored body types, which start as an
        // empty BodyTypeList.
        BodyTypeList list = readAsset("body_types.json", BodyTypeList.class);
        if (list != null) {
            bodyTypes = list;
        }
    }

    public void requestExhaustLevels() {
        ExhaustLevels levels = readAsset(CONDITIONS_ASSET, ExhaustLevels.class);
        // The field keeps the previous levels when the read gives null, but the event below
        // carries the null just read.
        if (levels != null) {
            exhaustLevels = levels;
        }
        EventBus.getDefault().post(new ExhaustLevelsEvent(Response.success(levels), levels));
    }

    public void loadConditions() {
        requestExhaustLevels();
    }

    /**
     * Stores levels edited elsewhere so that getExhaustLevels returns them; null is ignored.
     */
    public void applyExhaustLevels(ExhaustLevels levels) {
        if (levels != null) {
            exhaustLevels = levels;
        }
    }

    public ExhaustLevels getExhaustLevels() {
        return exhaustLevels;
    }

    public BodyTypeList getBodyTypes() {
        return bodyTypes;
    }

    public void setExhaustRange(ExhaustItem low, ExhaustItem high) {
        // Sends no request; the chosen low and high bounds go out as a NavigationEvent with source
        // EXHAUST.
        EventBus.getDefault().post(new NavigationEvent(NavigationEvent.Source.EXHAUST, low, high));
    }

    /**
     * Counts the bikes that match the squeeze; the answer comes back as a SearchStatusEvent.
     */
    public void refreshSqueeze(Squeeze squeeze) {
        Map<String, String> queryParams = squeeze.parameter();
        // page and sort are dropped from the query; every other parameter the squeeze produces is
        // sent unchanged.
        queryParams.remove("page");
        queryParams.remove("sort");
        apiClient.getBlankAuthService()
                .fetchSearchStatus(queryParams)
                .enqueue(new TaggedCallback<SearchStatus>(mFragment.FRAGMENT_TAG) {
                    @Override
                    public void onSuccess(SearchStatus result, Response<SearchStatus> response) {
                        // This two-argument SearchStatusEvent has no position, unlike the one
                        // TopPagePresenter posts.
                        EventBus.getDefault().post(new SearchStatusEvent(response, result));
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        EventBus.getDefault().post(new SearchStatusEvent(exception, null));
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Requests enqueued under the fragment's tag are passed to cancel before the base class's
        // onDestroy runs; with no fragment this step is skipped.
        if (mFragment != null) {
            cancel(mFragment.FRAGMENT_TAG);
        }
        super.onDestroy();
    }
}
