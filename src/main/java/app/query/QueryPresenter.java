/*
 * Takes the query parameters built by a Squeeze, drops the keys removed by stripPagingParams, and
 * requests areas from the API after showing the fragment's connecting dialog. The callback is
 * tagged with the fragment tag and relays both outcomes through the default EventBus as
 * AreaResponseEvent.
 */
package app.query;

import de.greenrobot.event.EventBus;

import app.api.ApiException;
import app.api.BasicAuthServiceFactory;
import app.api.TaggedCallback;

import retrofit2.Response;

import app.model.AreaResponse;

import java.util.Map;

import jp.co.calvadex.GooBike.common.EventBus.AreaResponseEvent;
import jp.co.calvadex.GooBike.models.FragmentModel;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

/**
 * Fetches areas for a squeeze and posts the result as an AreaResponseEvent.
 */
public class QueryPresenter extends FragmentModel {
    private BasicAuthServiceFactory api = new BasicAuthServiceFactory();

    public QueryPresenter(BaseToolbarFragment fragment) {
        super(fragment);
    }

    public void loadWithParameters(Squeeze squeeze) {
        Map<String, String> parameters = squeeze.parameter();
        /* Removing the pref_c, page and sort parameters */
        parameters = stripPagingParams(parameters);
        /* Sending request to the API */
        mFragment.showConnectingDialog();
        // Subscribers tell the outcomes apart by the null body that failure posts, since both use
        // the same event type.
        api.getBlankAuthService().getAreas(parameters).enqueue(new TaggedCallback<AreaResponse>(mFragment.FRAGMENT_TAG) {
            @Override
            public void onFailure(ApiException error) {
                EventBus.getDefault().post(new AreaResponseEvent(error, null));
            }

            @Override
            public void onSuccess(AreaResponse response, Response raw) {
                EventBus.getDefault().post(new AreaResponseEvent(raw, response));
            }
        });

    }

    /**
     * Removes the keys from the map passed in and returns that same map, so the caller's map from
     * squeeze.parameter() is changed too. Keys that are absent are simply skipped.
     */
    public Map<String, String> stripPagingParams(Map<String, String> source) {
        source.remove("pref_c");
        source.remove("page");
        source.remove("sort");
        return source;
    }
}
