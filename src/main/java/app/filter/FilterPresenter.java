/*
 * Loads country brand lists and car-count data from the API, narrows the brands to makers present
 * in the count data, and posts the results through the default EventBus. loadItems chains two
 * requests, brands first and then counts, and filters the cached brands with the second response.
 * loadFiltered fetches counts for a given Squeeze and keeps them for getFilterResult. Both build
 * query parameters from the squeeze field, which only loadFiltered sets, so loadItems must run
 * after it or putFilterParams dereferences null.
 */
package app.filter;

import org.apache.commons.lang3.StringUtils;

import de.greenrobot.event.EventBus;

import app.api.ApiException;
import app.api.BasicAuthServiceFactory;
import app.api.TaggedCallback;

import retrofit2.Response;

import app.model.CarsNumberResponse;
import app.model.CountedOption;
import app.model.CountryBrand;
import app.model.CountryBrandResponse;
import app.model.MakerInfo;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.calvadex.GooBike.common.EventBus.ApiResponseEvent;
import jp.co.calvadex.GooBike.common.EventBus.ModelItemErrorEvent;
import jp.co.calvadex.GooBike.models.FragmentModel;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import app.constant.ExhaustLevel;

public class FilterPresenter extends FragmentModel {
    private BasicAuthServiceFactory api = new BasicAuthServiceFactory();

    private Squeeze squeeze;
    private CarsNumberResponse filterResult;
    /**
     * Replaced as a whole: loadItems overwrites it first with the raw brands and then with the
     * filtered copy.
     */
    private CountryBrandResponse cachedItems = new CountryBrandResponse();

    public FilterPresenter(BaseToolbarFragment fragment) {
        super(fragment);
    }

    /**
     * Builds new CountryBrand copies that keep name and country id but only the options whose
     * value, as a string, equals a maker id in the filter data. Countries with no match stay in
     * the list with an empty option list. Example: options with values 3 and 7 against maker ids
     * "7" and "9" keep only 7.
     */
    private CountryBrandResponse filterItems(CarsNumberResponse filter) {
        CountryBrandResponse toReturn = new CountryBrandResponse();

        List<CountryBrand> brands = new ArrayList<>();
        for(CountryBrand b: cachedItems.getCountryBrands()) {
            CountryBrand brand = new CountryBrand();
            List<CountedOption> options = new ArrayList<>();
            for(CountedOption option:b.getBrands()) {
                for(MakerInfo info: filter.getCarsNumberData()) {
                    if(String.valueOf(option.getValue()).equals(info.getMakerId())) {
                        options.add(option);
                        // Stopping at the first match adds an option once even if its maker id
                        // repeats.
                        break;
                    }
                }
            }
            brand.setBrands(options);
            brand.setName(b.getName());
            brand.setCountryId(b.getCountryId());
            brands.add(brand);
        }

        toReturn.setCountryBrands(brands);
        return toReturn;
    }

    public void loadFiltered(Squeeze filter) {
        // Stored so that putFilterParams, including during a later loadItems, reads this filter.
        squeeze = filter;
        Map<String, String> params = new HashMap<>();
        putFilterParams(params, true);
        /* Send fetch request */
        mFragment.showConnectingDialog();
        api.getBlankAuthService().getCarsNumber(params).enqueue(new TaggedCallback<CarsNumberResponse>(mFragment.FRAGMENT_TAG) {
            @Override
            public void onFailure(ApiException error) {
                /* Sending error to the subscribers with null object */
                EventBus.getDefault().post(new ModelItemErrorEvent(error, null));
            }

            @Override
            public void onSuccess(CarsNumberResponse response, Response raw) {
                filterResult = response;
                // Success is also posted as a ModelItemErrorEvent, carrying the raw response and
                // body; failure uses the same event type with a null body.
                EventBus.getDefault().post(new ModelItemErrorEvent(raw, response));
            }
        });
    }

    public void loadItems() {
        api.getBlankAuthService().getCountryBrands().enqueue(new TaggedCallback<CountryBrandResponse>(mFragment.FRAGMENT_TAG) {
            @Override
            public void onFailure(ApiException error) {
                EventBus.getDefault().post(new ApiResponseEvent(error, null));
            }

            @Override
            public void onSuccess(CountryBrandResponse collection, Response raw) {
                cachedItems = collection;
                Map<String, String> params = new HashMap<>();
                // Counts are requested with the current squeeze filter, so the brands are narrowed
                // to makers present in that response.
                putFilterParams(params, false);
                api.getBlankAuthService().getCarsNumber(params).enqueue(new TaggedCallback<CarsNumberResponse>(mFragment.FRAGMENT_TAG) {
                    @Override
                    public void onFailure(ApiException error) {
                        /* Sending error to the subscribers with null object */
                        EventBus.getDefault().post(new ModelItemErrorEvent(error, null));
                    }

                    @Override
                    public void onSuccess(CarsNumberResponse response, Response raw) {
                        CountryBrandResponse filtered = filterItems(response);
                        // The cache then holds only the filtered copy, so a later filterItems call
                        // narrows this result rather than the full brand list.
                        cachedItems = filtered;
                        EventBus.getDefault().post(new ApiResponseEvent(raw, filtered));
                    }
                });

            }
        });

    }

    public CarsNumberResponse getFilterResult() {
        return filterResult;
    }

    public CountryBrandResponse getCachedItems() {
        return cachedItems;
    }

    public void putFilterParams(Map<String, String> params, boolean fromFilter) {
        // Exhaust bounds are sent only when both are non-empty and are not exactly ZERO to
        // INFINITY.
        if(!TextUtils.isEmpty(squeeze.getExhaust1()) && !TextUtils.isEmpty(squeeze.getExhaust2()) &&
                !(squeeze.getExhaust1().equals(ExhaustLevel.ZERO.getValue()) &&
                        squeeze.getExhaust2().equals(ExhaustLevel.INFINITY.getValue()))) {
            params.put("exhaust1", squeeze.getExhaust1());
            params.put("exhaust2", squeeze.getExhaust2());
        }
        if(squeeze.getTypeId() != null && !squeeze.getTypeId().isEmpty()) {
            // Type ids are sent as one comma-joined value, so ["1","4"] becomes "1,4".
            params.put("type_id", StringUtils.join(squeeze.getTypeId(), ","));
        }
    }
}
