/*
 * Shows a list of brands grouped by country, lets the user tick brands, and passes the chosen
 * brand ids on when the submit button is pressed. A FilterPresenter loads the data, and results
 * arrive through greenrobot EventBus onEvent methods. A ModelItemErrorEvent leads to
 * presenter.loadItems, and an ApiResponseEvent builds the list rows and restores earlier ticks
 * from the Squeeze or from PreferenceStore. The click, clear and submit handlers share selection
 * state through checkedStates, selectedIds and brandNames. Two static flags set by newInstance
 * decide whether submit pops the back stack, posts a StringListsEvent, or opens ExhaustFragment
 * with the updated Squeeze.
 */
package jp.co.calvadex.GooBike.views.a2b;

import app.filter.FilterPresenter;

import app.model.CarsNumberResponse;
import app.model.CountryBrand;
import app.model.CountryBrandResponse;
import app.model.MakerInfo;

import app.pager.ItemListAdapter;

import app.search.AppLogger;
import app.search.CommonUtil;

import analytics.AiquaTracker;
import analytics.GaEventTracker;

import app.manager.PreferenceStore;

import com.google.gson.internal.LinkedTreeMap;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.ApiResponseEvent;
import jp.co.calvadex.GooBike.common.EventBus.ModelItemErrorEvent;
import jp.co.calvadex.GooBike.common.EventBus.StringListsEvent;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.views.exhaust.ExhaustFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

import de.greenrobot.event.EventBus;

@Instrumented
public class SearchVehicleTypeConfigurationFragment extends BaseToolbarFragment implements
        AdapterView.OnItemClickListener {

    /**
     * Called from onDecisionMakerBtn after the selection is stored in PreferenceStore and before
     * any navigation happens.
     */
    public interface SelectionListener {
        void onBrandSelected();
    }

    /**
     * Static, so one pair of flags is shared by every instance; each newInstance call overwrites
     * them for all fragments of this class.
     */
    private static boolean popOnSubmit = true;
    private static boolean firstLaunch = true;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.clear_image_button)
    ImageButton mClearImageButton;
    @BindView(R.id.sideSelector)
    SearchVehicleTypeSideSelector sideSelector;
    @BindView(R.id.footer)
    LinearLayout mFooterLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    private FilterPresenter presenter;
    /**
     * Brand id to ticked state, filled only with the brands listed by the last ApiResponseEvent.
     * The same map instance is handed to ItemListAdapter, so entries are changed in place rather
     * than replaced.
     */
    private Map<String, Boolean> checkedStates = new HashMap<String, Boolean>();
    /**
     * Brand id to display text, used by submit to turn ids back into names.
     */
    private Map<String, String> brandNames = new HashMap<String, String>();

    private Squeeze squeeze;
    /**
     * Ids in the order they were ticked; submit walks this order, so it sets the order of names
     * sent to analytics and to the Squeeze.
     */
    private List<String> selectedIds = new ArrayList<String>();

    private SelectionListener listener = null;


    /**
     * The clear button is enabled and shown as active only while at least one id is selected; it
     * returns early if called before the views are bound.
     */
    private void updateClearButton() {
        if (mClearImageButton == null || selectedIds == null) {
            return;
        }
        if (selectedIds.size() > 0) {
            mClearImageButton.setImageDrawable(loadDrawable(R.drawable.yubitemer_red_active));
            mClearImageButton.setEnabled(true);
        } else {
            // Greyed out
            mClearImageButton.setImageDrawable(loadDrawable(R.drawable.yubitemer_red_default));
            mClearImageButton.setEnabled(false);
        }
    }

    /**
     * Casts the context, so the fragment must be hosted by MainActivity.
     */
    private Drawable loadDrawable(int resource) {
        return ((MainActivity) getContext()).getDrawableById(resource);
    }

    /**
     * The flags go into static fields, not the Bundle, so they are not restored from saved state
     * and affect other instances too.
     */
    public static SearchVehicleTypeConfigurationFragment newInstance(boolean ifFirstLaunch,
                                                                     boolean ifPopOnSubmit) {
        SearchVehicleTypeConfigurationFragment fragment = new SearchVehicleTypeConfigurationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        firstLaunch = ifFirstLaunch;
        popOnSubmit = ifPopOnSubmit;
        return fragment;
    }

    /**
     * The spacer adds scroll room equal to that drawable's height.
     * Adding a footer makes ListView wrap the adapter, which is why onSettingClear unwraps it.
     */
    private void addFooterSpacer(ListView listView) {
        LinearLayout footerSpacer = new LinearLayout(this.getContext());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                this.loadDrawable(R.drawable.search_filter_refine).getIntrinsicHeight());
        footerSpacer.setLayoutParams(params);
        footerSpacer.requestLayout();
        listView.addFooterView(footerSpacer);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setSqueeze(Squeeze squeeze) {
        this.squeeze = squeeze;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter was created in onCreate, and squeeze comes from setSqueeze or from the
        // JSON restored in onCreate. With neither, no load starts and the offline dialog is shown
        // instead.
        if (squeeze != null) {
            presenter.loadFiltered(squeeze);
        } else {
            showOfflineDialog(true);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new FilterPresenter(this);

        Gson gson = new Gson();
        // Reads back the JSON written by onSaveInstanceState under the same "squeeze" key.
        if (savedInstanceState != null) {
            String json = savedInstanceState.getString("squeeze");
            squeeze = (Squeeze) GsonInstrumentation.fromJson(gson, json, new TypeToken<Squeeze>() {
            }.getType());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.new_vehicle_type, container, false);
        ButterKnife.bind(this, rootView);
        setUpToolBar(ToolBarType.GO_BACK_BUTTON, rootView, "\u3059\u3079\u3066\u306e\u30e1\u30fc\u30ab\u30fc");
        // Returning true consumes every touch, so touches on empty areas of this screen do not
        // reach views beneath it.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                return true;
            }
        });
        mFooterLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                return true;
            }
        });
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onCurrentFragment() {
        // The flag flips on each call, so the page-view events are sent on every other call,
        // starting with the first call after the flag is false.
        if (!isGAScreenSent) {
            AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.PageView.toString(),
                    AiquaTracker.AiquaTapLabel.SelectBrand.toString(), "");
            GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.PageView.toString(),
                    GaEventTracker.ClickLabel.SelectBrand.toString(), "", "", "");
            isGAScreenSent = true;
        } else {
            isGAScreenSent = false;
        }
    }


    @OnClick
    void onDecisionMakerBtn() {
        if (!CommonUtil.isClickAllowed()) {
            return;
        }


        // Falls back to the target fragment when no listener was set; if the cast fails, the
        // exception is printed and listener stays null, so no callback is made.
        if (listener == null) {
            try {
                listener = (SelectionListener) getTargetFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final LinkedTreeMap selectedCheck = new LinkedTreeMap();
        ArrayList<String> ids = new ArrayList<String>();
        ArrayList<String> names = new ArrayList<String>();
        StringBuilder gaName = new StringBuilder();

        // Only ids still present in checkedStates are kept, so a selection whose brand is no
        // longer listed is dropped from the saved map, the ids and the names.
        for (String s : selectedIds) {
            if (checkedStates.containsKey(s)) {
                selectedCheck.put(s, brandNames.get(s));
                ids.add(s);
                names.add(brandNames.get(s));

                gaName.append(gaName.length() == 0 ? "" : ",").append(brandNames.get(s));
            }
        }

        AppLogger.logInfo("############");
        AppLogger.logInfo(selectedCheck.toString());
        AppLogger.logInfo("############");

        // Check the length of gaName, and trim it if needed.
        if (gaName.length() > 100) {
            gaName = new StringBuilder(gaName.substring(0, 100));
        }
        // If the last character is a comma, trim it off
        if (gaName.toString().endsWith(",")) {
            gaName = new StringBuilder(gaName.substring(0, gaName.length() - 1));
        }

        GaEventTracker.sendEventByKey(GaEventTracker.EventName.ProtoLinkClick.toString(),
                GaEventTracker.ClickLabel.SelectBrandSubmit.toString(),
                GaEventTracker.InputType.Button.toString(),
                GaEventTracker.ScreenName.SelectExhaust.toString(),
                gaName.toString(),
                "brand_name");


        AiquaTracker.sendFilterEvent(AiquaTracker.AiquaEventType.LinkClick.toString(),
                AiquaTracker.AiquaTapLabel.SelectBrandSubmit.toString(),
                AiquaTracker.AiquaElementType.Button.toString(),
                AiquaTracker.AiquaScreen.SelectExhaust.toString(),
                gaName.toString(),
                "brand_name");

        // Stored as a LinkedTreeMap of id to name; onEvent(ApiResponseEvent) later reads it back
        // to re-tick brands when firstLaunch is false.
        PreferenceStore.getInstance().setBrand(selectedCheck);


        if (listener != null) {
            listener.onBrandSelected();
        }
        // The three endings are tried in order, and the first that applies returns: pop the back
        // stack, post the chosen names and ids on first launch, or open ExhaustFragment.
        if (popOnSubmit) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.getSupportFragmentManager().popBackStack();
            }
            return;
        }

        if (firstLaunch) {
            // Clearing the static flag means later submits and later list loads take the
            // non-first-launch path.
            firstLaunch = false;
            StringListsEvent evt = new StringListsEvent(names, ids);
            EventBus.getDefault().post(evt);

            // Get out from here.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.getSupportFragmentManager().popBackStack();
            }
            return;
        }

        // Unregisters before switching fragments so this screen stops receiving events; the
        // isRegistered check keeps a second unregister from happening here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mChangeFragmentListener != null) {
            // The chosen ids and names are written into the shared Squeeze, which is then passed
            // to the next fragment.
            squeeze.setMakerId(ids);
            squeeze.setMakerName(names);
            mChangeFragmentListener.changeFragment(
                    ExhaustFragment
                            .newInstance(squeeze, true), 1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onViewCreated, so events are received only while the view
        // exists.
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(ModelItemErrorEvent event) {
        CarsNumberResponse response;
        // A failed request closes the progress dialog and shows the error. A success whose body
        // reports forbidden access shows the API error dialog instead, and any other success asks
        // the presenter to load the items.
        if (!CommonUtil.isSuccessResponse(event.getError())) {
            dismissConnectingDialog();
            showDialog(event.getRetrofitError(), true);
            return;
        }


        response = event.getItem();
        if (response != null && "error".equals(response.getStatus())
                && "access forbidden".equals(response.getMessage())) {
            showApiErrorDialog(true);
            return;
        }

        presenter.loadItems();
        AppLogger.logInfo(String.valueOf(response));

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Each row is a map: group rows hold the country name at key 0 and the country id at key
        // 2; brand rows hold the brand text at key 1 and the brand id at key 2.
        @SuppressWarnings("unchecked") final Map<Integer, String> item = (Map<Integer, String>)
                mListView.getAdapter().getItem(position);


        if (item == null) {
            return;
        }

        // Group rows are detected by matching key 0 against the cached country names, so clicking
        // a header changes nothing.
        for (CountryBrand c : presenter.getCachedItems().getCountryBrands()) {
            if (c.getName().equals(item.get(0))) {
                // Group header, disabled
                return;
            }
        }

        final CheckBox check = (CheckBox) v.findViewById(R.id.checkbox);

        // The checkbox state is read before it is updated, so the new state is the opposite of
        // what is shown. The id is added to selectedIds when it goes from unticked to ticked and
        // removed otherwise.
        checkedStates.put(item.get(2), !check.isChecked());
        if (!check.isChecked()) {
            selectedIds.add(item.get(2));
        } else {
            selectedIds.remove(item.get(2));
        }

        updateClearButton();
        check.setChecked(checkedStates.get(item.get(2)).booleanValue());
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("squeeze", GsonInstrumentation.toJson(new Gson(), squeeze));
        super.onSaveInstanceState(outState);
    }

    @OnClick
    void onSettingClear() {
        // Values are reset in place so that the map shared with the adapter sees the change, while
        // selectedIds is replaced with a new empty list.
        for (Map.Entry<String, Boolean> e : checkedStates.entrySet()) {
            e.setValue(Boolean.FALSE);
        }
        selectedIds = new ArrayList<String>();
        updateClearButton();
        final ListAdapter adapter = mListView.getAdapter();
        if (adapter == null) {
            return;
        }
        // The adapter must be wrapped, which holds once addFooterSpacer has run; the wrapped
        // ItemListAdapter is then told to redraw its rows from the cleared map.
        final ItemListAdapter itemListAdapter =
                (ItemListAdapter) ((WrapperListAdapter) adapter).getWrappedAdapter();

        if (itemListAdapter == null) {
            return;
        }
        itemListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From here, EventBus delivers events to the public onEvent methods by their parameter
        // type.
        EventBus.getDefault().register(this);
    }

    public void onEvent(ApiResponseEvent event) {
        dismissConnectingDialog();
        if (!CommonUtil.isSuccessResponse(event.getResponse())) {
            showDialog(event.getRetrofitError(), true);
            return;
        }
        CountryBrandResponse response = event.getData();

        if (response != null && "error".equals(response.getStatus())
                && "access forbidden".equals(response.getMessage())) {
            showApiErrorDialog(true);
            return;
        }

        if (response == null) {
            return;
        }

        // The filter result limits which brands are shown: only brands whose value matches a maker
        // id in it get a row.
        final CarsNumberResponse filterResult = presenter.getFilterResult();

        AppLogger.logInfo(response.toString());
        final List<Map<Integer, String>> items = new ArrayList<Map<Integer, String>>();

        List<String> brandAreas = new ArrayList<String>();
        final List<Object> checkedIds = new ArrayList<Object>();
        // The match below uses equals against the string form of each brand value, so a maker id
        // counts only when it equals that string.
        for (MakerInfo makerInfo : filterResult.getCarsNumberData()) {
            checkedIds.add(makerInfo.getMakerId());
        }

        for (int i = 0; i < response.getCountryBrands().size(); i++) {
            // A group row is added for every country, even when none of its brands pass the
            // filter.
            final Map<Integer, String> group = new HashMap<Integer, String>();
            group.put(0, response.getCountryBrands().get(i).getName());
            brandAreas.add(response.getCountryBrands().get(i).getName());
            group.put(2, String.valueOf(response.getCountryBrands().get(i).getCountryId()));
            items.add(group);
            for (int k = 0; k < response.getCountryBrands().get(i).getBrands().size(); k++) {
                final Map<Integer, String> child = new HashMap<Integer, String>();
                if (checkedIds.indexOf(""
                        + response.getCountryBrands().get(i).getBrands().get(k).getValue()) ==
                        -1) {
                    continue;
                }
                child.put(1, response.getCountryBrands().get(i).getBrands().get(k).getText());
                child.put(2, String.valueOf(
                        response.getCountryBrands().get(i).getBrands().get(k).getValue()));
                items.add(child);
                // Every listed brand starts unticked; the restore step below then ticks the ones
                // chosen before.
                checkedStates.put(String.valueOf(
                        response.getCountryBrands().get(i).getBrands().get(k)
                                .getValue()), Boolean.FALSE);
                brandNames.put(String.valueOf(
                        response.getCountryBrands().get(i).getBrands().get(k)
                                .getValue()), response.getCountryBrands().get(i).getBrands().get(k).getText());
            }
        }

        // Update check states with selected items
        if (firstLaunch) {
            // On first launch the previous choice comes from the Squeeze's maker ids, so squeeze
            // must not be null here. Otherwise it comes from the map saved by submit. Ids that are
            // no longer listed are skipped in both cases.
            for (int i = 0; i < squeeze.getMakerId().size(); i++) {
                if (checkedStates.containsKey(squeeze.getMakerId().get(i))) {
                    checkedStates.put(squeeze.getMakerId().get(i), Boolean.TRUE);
                    selectedIds.add(squeeze.getMakerId().get(i));
                }
            }
        } else {
            if (PreferenceStore.getInstance().hasBrand()) {
                @SuppressWarnings("unchecked") Set<Map.Entry<String, String>> brands =
                        ((LinkedTreeMap) PreferenceStore.getInstance().getBrand()).entrySet();
                for (Map.Entry<String, String> brand : brands) {
                    if (checkedStates.containsKey(brand.getKey())) {
                        checkedStates.put(brand.getKey(), Boolean.TRUE);
                        selectedIds.add(brand.getKey());
                    }
                }
            }
        }
        updateClearButton();
        // The footer is added before setAdapter, which makes the ListView wrap the adapter that
        // onSettingClear later unwraps.
        addFooterSpacer(mListView);
        mListView.setAdapter(new ItemListAdapter(getActivity(),
                items, checkedStates));
        // The country names are stored in list order, and the side selector then builds its index.
        PreferenceStore.getInstance().setBrandArea(brandAreas);
        sideSelector.buildIndexViews();

        sideSelector.setListView(mListView);
        mListView.setOnItemClickListener(this);
    }
}
