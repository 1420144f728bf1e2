/*
 * Shows a checkable list of prefectures grouped under area headers and applies the chosen set
 * either to the saved search or to a bike-list search. onCreate reads the arguments and restores
 * the Squeeze from JSON, then onActivityCreated has the QueryPresenter load area data for it. The
 * result arrives through EventBus in onEvent, which is registered in onViewCreated and
 * unregistered in onDestroyView. onEvent turns the response into row maps, fills checkedStates and
 * areaNames, and installs the adapter and side selector. onItemClick, onSettingClear and
 * onSettingArea then read and change those shared maps, and the decision button is enabled only
 * while some prefecture is checked.
 */
package jp.co.calvadex.GooBike.views.a2c;

import app.manager.PreferenceStore;
import app.model.AreaResponse;
import adapter.PrefectureListAdapter;
import app.query.QueryPresenter;
import app.search.CommonUtil;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import analytics.AiquaTracker;
import analytics.GaEventTracker;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.AreaResponseEvent;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

import de.greenrobot.event.EventBus;

@Instrumented
public class PrefecturalRoadFragment extends BaseToolbarFragment  implements AdapterView.OnItemClickListener {

    /**
     * Maps each prefecture id to its checked flag, and id "00" also serves as the select-all flag.
     * The map is handed to PrefectureListAdapter, and the list is redrawn with
     * notifyDataSetChanged after changes.
     */
    private Map<String, Boolean> checkedStates = new HashMap<String, Boolean>();
    /**
     * Maps each prefecture id to its display name; onEvent fills it and onSettingArea reads it to
     * build the name list.
     */
    private Map<String, String> areaNames = new HashMap<String, String>();
    /**
     * Holds the ids picked row by row in onItemClick; onSettingClear resets it to empty.
     */
    private List<String>		selectedCodes = new ArrayList<String>();
    @BindView(R.id.toolbar)	Toolbar	mToolbar;
    @BindView(R.id.toolbar_title)	TextView mToolbarTitle;
    @BindView(R.id.prefListView)   ListView mListView;
    @BindView(R.id.prefFooter)   LinearLayout mFooterLayout;

    /**
     * If this is still null when a selection is applied, onSettingArea falls back to the target
     * fragment.
     */
    private PrectureSelectListener targetCallback = null;
    private QueryPresenter presenter;
    private Squeeze squeeze;
    /**
     * When true and a change listener is present, applying the selection opens the bike list
     * instead of returning to the previous screen.
     */
    private boolean comeToBikeModel;
    /**
     * Names the area whose prefectures start checked and to which the list scrolls after loading.
     */
    private String area;

    private Drawable loadDrawable(final int id) {

        // The hosting context must be a MainActivity, or the cast fails.
        return ((MainActivity) getContext()).getDrawableById(id);
    }

    public interface PrectureSelectListener {
        public void onSettingApplied();
    }
    public void setTargetCallback(PrectureSelectListener targetCallback) {
        this.targetCallback = targetCallback;
    }

    public void setSqueeze(Squeeze squeeze) {
        this.squeeze = squeeze;
    }

    public static PrefecturalRoadFragment newInstance() {
        PrefecturalRoadFragment item = new PrefecturalRoadFragment();
        Bundle mBundle = new Bundle();
        item.setArguments(mBundle);
        return item;
    }

    public static PrefecturalRoadFragment newInstanceWithArea(String area) {
        PrefecturalRoadFragment item = new PrefecturalRoadFragment();
        Bundle mBundle = new Bundle();
        // The Boolean is stored as a Serializable, yet onCreate can still read it with getBoolean
        // because the stored value is a Boolean.
        mBundle.putSerializable("is_come_to_bike_model", true);
        mBundle.putSerializable("area", area);
        item.setArguments(mBundle);
        return item;
    }

    public static PrefecturalRoadFragment newInstanceForBikeModel(boolean isComeToBikeModel) {
        PrefecturalRoadFragment item = new PrefecturalRoadFragment();
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("is_come_to_bike_model", isComeToBikeModel);
        item.setArguments(mBundle);
        return item;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The squeeze comes from setSqueeze or from saved state; without one no query is sent.
        if (squeeze != null) {
            presenter.loadWithParameters(squeeze);
        }
        else {
            showOfflineDialog(true);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new QueryPresenter(this);

        Bundle args = this.getArguments();
        Gson converter = new Gson();
        if(null != args) {
            comeToBikeModel = args.getBoolean("is_come_to_bike_model");
            area = args.getString("area");
        }

        // Restores the squeeze that onSaveInstanceState wrote as JSON, replacing any squeeze set
        // through setSqueeze.
        if(null != savedInstanceState){
            squeeze = GsonInstrumentation.fromJson(converter, savedInstanceState
                    .getString("squeeze"), new TypeToken<Squeeze>() {}.getType());
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_list_dialog, container, false);
        ButterKnife.bind(this, view);
        setUpToolBar(BaseToolbarFragment.ToolBarType.GO_BACK_BUTTON, view,
                getString(R.string.title_prefecture_select));
        // Consuming every touch on the root and the footer keeps taps from falling through to
        // views underneath this layout.
        view.setOnTouchListener(new View.OnTouchListener() {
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
        return attachToSwipeBack(view);
    }

    @Override
    public void onCurrentFragment() {
        GaEventTracker.sendEventWithBrand(GaEventTracker.EventName.PageView.toString(), GaEventTracker.ClickLabel.SelectPrefecture.toString(), "");
        AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.PageView.toString(), AiquaTracker.AiquaTapLabel.SelectPrefecture.toString(), "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The checks run in order: a failed request shows the network error, an "error" status with
     * "access forbidden" shows the API error, and a missing body does nothing.
     */
    public void onEvent(AreaResponseEvent event) {
        dismissConnectingDialog();
        if(!CommonUtil.isSuccessResponse(event.getResponse())){
            showDialog(event.getRetrofitError(),true);
            return;
        }

        AreaResponse areaResponse = event.getAreaResponse();
        if(areaResponse != null && "error".equals(areaResponse.getStatus())
                && "access forbidden".equals(areaResponse.getMessage())){
            showApiErrorDialog(true);
            return;
        }

        if(areaResponse == null) {
            return;
        }

        // The decision button is found through the activity, not through this fragment's view.
        final ImageButton mDecisionMakerBtn = (ImageButton)getActivity().findViewById(R.id.prefDecisionMakerBtn);
        ArrayList<Object> objects = new ArrayList<Object>();
        List<String> areaCodes = new ArrayList<String>();
        String temp = "";

        // Entries are walked in order, and a header map under key 0 is emitted whenever the area
        // name changes. Headers start only once an entry with an empty area name is seen, which
        // produces the 全国 header, and each later area name is also collected into areaCodes. For
        // example, area names "", "", "A", "A", "B" give rows 全国, item, item, A, item, item, B,
        // item, and areaCodes becomes [A, B].
        for (int i = 0; i < areaResponse.getAreaData().size(); i++) {
            Map<Integer, String> itemHeader = new HashMap<Integer, String>();
            Map<Integer, String> item = new HashMap<Integer, String>();

            if(temp.equals("")){
                if("".equals(areaResponse.getAreaData().get(i).getAreaName())){
                    itemHeader.put(0,"全国");
                    objects.add(itemHeader);
                    temp = "全国";
                }
            }
            else{
                if(!temp.equals(areaResponse.getAreaData().get(i).getAreaName())) {
                    temp = areaResponse.getAreaData().get(i).getAreaName();
                    itemHeader.put(0, areaResponse.getAreaData().get(i).getAreaName());
                    objects.add(itemHeader);
                    areaCodes.add(temp);
                }
            }

            // Only entries with a numeric prefecture id become selectable rows. Key 1 holds the
            // label with the count appended, so a name with count 12 becomes name（12台）, and key 2
            // holds the id.
            if(CommonUtil.isNumeric(areaResponse.getAreaData().get(i).getPrefId())){
                item.put(1, areaResponse.getAreaData().get(i).getPrefName() +"（"+ areaResponse.getAreaData().get(i).getCount()+"台）");
                item.put(2, areaResponse.getAreaData().get(i).getPrefId());
                objects.add(item);

                // A prefecture starts checked when its current header equals the area argument; a
                // null area matches none.
                if(temp.equals(area)){
                    checkedStates.put(areaResponse.getAreaData().get(i).getPrefId(), true);
                } else {
                    checkedStates.put(areaResponse.getAreaData().get(i).getPrefId(), false);
                }
                areaNames.put( areaResponse.getAreaData().get(i).getPrefId(),  areaResponse.getAreaData().get(i).getPrefName());
            }
        }

        // The button starts disabled and is enabled as soon as one checked state is found.
        mDecisionMakerBtn.setImageDrawable(loadDrawable(R.drawable.bikemodel_main_setting_dis));
        mDecisionMakerBtn.setEnabled(false);

        for (Map.Entry<String, Boolean> checked : checkedStates.entrySet()) {
            if (checked.getValue()) {
                mDecisionMakerBtn.setImageDrawable(loadDrawable(R.drawable.bikemodel_main_setting_confirm));
                mDecisionMakerBtn.setEnabled(true);
                break;
            }
        }

        // pad the list with blank rows
        if(objects.size() < 25) {
            Map<Integer, String> itemSpare;
            // Rows with key 99 are the blanks, and onItemClick ignores them; a list of 20 rows
            // gets 5 of them.
            for (int i = objects.size(); i < 25; i++) {
                itemSpare = new HashMap<Integer, String>();
                itemSpare.put(99, "空白");
                objects.add(itemSpare);
            }
        }
        // Adding a footer makes the ListView wrap the adapter in a HeaderViewListAdapter, which
        // onItemClick and onSettingClear cast to.
        addFooterSpacer(mListView);
        PrefectureListAdapter mAdapterPrefecture = new PrefectureListAdapter(getActivity(), objects, checkedStates);
        mListView.setAdapter(mAdapterPrefecture);
        // The area names are stored before the side selector is populated and linked to the list.
        PreferenceStore.getInstance().setPrefArea(areaCodes);

        PrefecturalRoadSideSelector sideSelector = (PrefecturalRoadSideSelector)getActivity().findViewById(R.id.prefSideSelector);
        sideSelector.populate();
        sideSelector.setListView(mListView);

        mListView.setOnItemClickListener(this);

        if(area != null) {
            // Section 0 is the 全国 header, which areaCodes lacks, hence the +1. An area at index 1
            // of areaCodes maps to section 2, and an unknown area gives indexOf -1 and so section
            // 0.
            int pos = mAdapterPrefecture.getPositionForSection( areaCodes.indexOf( area) + 1);
            mListView.setSelection(pos);
        }
    }

    @Override public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // getItem goes through the wrapping adapter, so position counts rows from the top of the
        // list.
        Map<Integer, String> idx =  (Map<Integer, String>) mListView.getAdapter().getItem(position);

        // Padding rows and the footer spacer, whose item is null, are ignored.
        if(idx == null || idx.containsKey(99) ) return;
        final CheckBox mCheckPref = (CheckBox) view.findViewById(R.id.check_pref);

        // Position 1 is treated as the select-all row.
        switch (position) {
            case 1:
                // Every state is set to the opposite of the tapped box, so all states end up
                // equal, and the box is then set to that shared value. selectedCodes becomes all
                // ids sorted, or empty.
                for(Map.Entry<String, Boolean> checked : checkedStates.entrySet()) {
                    checked.setValue(!mCheckPref.isChecked());
                }
                for(Map.Entry<String, Boolean> checked : checkedStates.entrySet()) {
                    mCheckPref.setChecked(checked.getValue());
                }

                if(mCheckPref.isChecked()) {
                    selectedCodes = new ArrayList<>();
                    for(Map.Entry<String, Boolean> checked : checkedStates.entrySet()) {
                        if(checked != null && checked.getKey() != null) {
                            selectedCodes.add(checked.getKey());
                        }
                    }
                    Collections.sort(selectedCodes);
                }
                else {
                    selectedCodes = new ArrayList<>();
                }
                break;


            default:
                // Toggles one prefecture and mirrors the change in selectedCodes; unchecking any
                // prefecture also clears the "00" select-all flag.
                checkedStates.put(idx.get(2), !mCheckPref.isChecked());
                if (!mCheckPref.isChecked()) {
                    selectedCodes.add(idx.get(Integer.valueOf(2)));
                } else {
                    selectedCodes.remove(idx.get(Integer.valueOf(2)));
                    if (Boolean.TRUE.equals(checkedStates.get("00"))) {
                        checkedStates.put("00", false);
                    }
                }

                mCheckPref.setChecked(Boolean.TRUE.equals(checkedStates.get(idx.get(2))));
                // If every id other than "00" is now checked, "00" is set too; for example, with
                // 01 and 02 checked, checking 03 marks all.
                boolean isSelectAll = true;
                for (Map.Entry<String, Boolean> checked : checkedStates.entrySet()) {
                    if(checked == null || checked.getKey() == null) continue;
                    if(!checked.getKey().equals("00")){
                        if (!checked.getValue())
                        {
                            isSelectAll = false;
                            break;
                        }
                    }
                }
                if (isSelectAll)
                {
                    checkedStates.put("00", true);
                    for(Map.Entry<String, Boolean> checked : checkedStates.entrySet()) {
                        mCheckPref.setChecked(checked.getValue());
                    }
                }
        }
        // The "all" row changes the other rows too.
        ((PrefectureListAdapter) ((HeaderViewListAdapter) mListView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();

        // The fragment may already be detached from its activity when the click arrives.
        if(getActivity() == null) return;
        // The decision button is refreshed from the updated states and enabled when any prefecture
        // is checked.
        final ImageButton mClearImageButton = (ImageButton)getActivity().findViewById(R.id.prefDecisionMakerBtn);
        mClearImageButton.setImageDrawable(loadDrawable(R.drawable.bikemodel_main_setting_dis));
        mClearImageButton.setEnabled(false);

        for(Map.Entry<String, Boolean> checked : checkedStates.entrySet()) {
            if(checked != null && checked.getKey() != null && checked.getValue()){
                mClearImageButton.setImageDrawable(loadDrawable(R.drawable.bikemodel_main_setting_confirm));
                mClearImageButton.setEnabled(true);
                break;
            }
        }
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The squeeze is saved as JSON for onCreate to restore.
        outState.putString("squeeze", GsonInstrumentation.toJson(new Gson(), squeeze));
        super.onSaveInstanceState(outState);
    }

    /**
     * Click handler of the clear button.
     */
    @OnClick(R.id.prefDecisionMakerBtn) void onSettingClear() {

        // Unchecks every prefecture and disables the decision button; the second loop then finds
        // nothing checked, so the button stays disabled.
        ImageButton mClearImageButton = (ImageButton)getActivity().findViewById(R.id.prefDecisionMakerBtn);

        for(Map.Entry<String, Boolean> checked : checkedStates.entrySet()) {
            checked.setValue(false);
        }
        mClearImageButton.setImageDrawable(loadDrawable(R.drawable.bikemodel_main_setting_dis));
        mClearImageButton.setEnabled(false);

        for(Map.Entry<String, Boolean> checked : checkedStates.entrySet()) {

            if(checked.getValue()){
                mClearImageButton.setImageDrawable(loadDrawable(R.drawable.bikemodel_main_setting_confirm));
                mClearImageButton.setEnabled(true);
            }
        }

        selectedCodes = new ArrayList<>();
        // The adapter is only set once area data has arrived in onEvent.
        if(mListView != null && mListView.getAdapter() != null) {
            PrefectureListAdapter adapter = (PrefectureListAdapter) ((HeaderViewListAdapter) mListView.getAdapter()).getWrappedAdapter();
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.clearImageButton) void onSettingArea() {

        // LinkedTreeMap keeps insertion order, so the key list and value list built from it line
        // up index by index; that order follows checkedStates' iteration.
        LinkedTreeMap<String, String> pref = new LinkedTreeMap<String, String>();

        for(Map.Entry<String, Boolean> checked : checkedStates.entrySet()) {
            if(checked != null && checked.getKey() != null && checked.getValue()){
                String id = checked.getKey();
                pref.put(id, this.areaNames.get(id));
            }
        }

        // This path needs a non-null squeeze. It writes the chosen ids and names into the squeeze,
        // stores it as the all-results squeeze, and opens a BikeListBaseFragment instead of
        // popping back.
        if(comeToBikeModel && mChangeFragmentListener != null){
            squeeze.setPrefC(new ArrayList<String>(pref.keySet()));
            squeeze.setPrefName(new ArrayList<String>(pref.values()));
            squeeze.setTabId(AppConst.INITIAL_SQUEEZE_NO_ALL);
            squeeze.setSqueezeName("検索結果");
            PreferenceStore app = PreferenceStore.getInstance();
            app.putSqueeze(squeeze, AppConst.INITIAL_SQUEEZE_NO_ALL);
            BikeListBaseFragment fragment = BikeListBaseFragment.newInstanceWithBack(true);
            fragment.reviewPending = true;
            mChangeFragmentListener.changeFragment(fragment, 1);
            return;
        }


        // Otherwise the selection is saved, the callback is told, and this screen is popped. The
        // callback may come from a target fragment implementing PrectureSelectListener; a target
        // of another type throws a ClassCastException, which is caught and printed.
        PreferenceStore.getInstance().setPref(pref);
        if (targetCallback == null) {
            try{
                targetCallback = (PrectureSelectListener) getTargetFragment();
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }

        if (targetCallback != null) {
            targetCallback.onSettingApplied();
        }

        if(null != getActivity()){
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The button stays disabled until onEvent finds a checked prefecture. Registering here
        // pairs with the unregister in onDestroyView.
        final ImageButton mDecisionMakerBtn = (ImageButton)requireActivity().findViewById(R.id.prefDecisionMakerBtn);

        if(mDecisionMakerBtn != null) {
            mDecisionMakerBtn.setEnabled(false);
        }
        EventBus.getDefault().register(this);
    }

    private void addFooterSpacer(ListView listView) {
        LinearLayout footer = new LinearLayout(getContext());
        // The spacer is as tall as the intrinsic height of the button_white_backgroud drawable.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  loadDrawable(R.drawable.button_white_backgroud).getIntrinsicHeight());
        footer.setLayoutParams(params);
        footer.requestLayout();
        listView.addFooterView(footer);
    }

}
