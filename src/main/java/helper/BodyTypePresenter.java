/*
 * Loads the body-type list for its fragment and runs body-type searches. prepare reads the asset
 * text and must run before load, which parses that text with Gson and posts the list as a
 * ModelResultEvent. When no text was read, an empty list is posted. normalize and search take a
 * StringPair whose first list holds body-type ids.
 */
package helper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import app.model.BodyTypeList;
import app.model.StringPair;
import app.search.CommonUtil;
import de.greenrobot.event.EventBus;
import jp.co.calvadex.GooBike.common.EventBus.ModelResultEvent;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.models.FragmentModel;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import presenters.ConditionsPresenter;
import retrofit2.Response;

/**
 * Body types of the type screen (asset body_types.json, posted as a ModelResultEvent) and the
 * result count of a body-type selection (ConditionsPresenter.refreshSqueeze, posted as a SearchStatusEvent).
 */
public class BodyTypePresenter extends FragmentModel {

    private String assetText;

    public BodyTypePresenter(BaseToolbarFragment fragment) {
        super(fragment);
    }

    public void prepare() {
        assetText = CommonUtil.readAssetText(getContext(), "body_types.json");
    }

    public void load() {
        BodyTypeList list = assetText == null ? new BodyTypeList() : new Gson().fromJson(assetText, BodyTypeList.class);
        EventBus.getDefault().post(new ModelResultEvent(Response.success(list), list));
    }

    /**
     * The ids once each, in ascending order.
     */
    public StringPair normalize(StringPair pair) {
        StringPair normalized = new StringPair();
        for (String id : pair.getStringsA()) {
            // Ids are deduplicated before sorting, so "3","1","3" becomes "1","3".
            if (!normalized.getStringsA().contains(id)) {
                normalized.getStringsA().add(id);
            }
        }
        // Sorting is by text, so "10" comes before "2".
        Collections.sort(normalized.getStringsA());
        normalized.getStringsB().addAll(pair.getStringsB());
        return normalized;
    }

    public void search(StringPair types) {
        Squeeze squeeze = new Squeeze();
        // Only the first list goes into the search. It is copied, so later changes to the pair do
        // not alter the Squeeze.
        squeeze.setTypeId(new ArrayList<String>(types.getStringsA()));
        new ConditionsPresenter(mFragment).refreshSqueeze(squeeze);
    }
}
