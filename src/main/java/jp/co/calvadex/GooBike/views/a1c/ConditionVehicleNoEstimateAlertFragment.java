/*
 * Shows a list of names passed in as fragment arguments, with a close button that pops the
 * fragment. newInstance stores the names in the argument bundle under "no_estimate", and onCreate
 * reads them back into a field. onCreateView binds the views and fills the ListView through
 * ConditionListAdapter. The list shown therefore depends on onCreate having run before
 * onCreateView.
 */
package jp.co.calvadex.GooBike.views.a1c;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.pager.ConditionListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

public class ConditionVehicleNoEstimateAlertFragment extends BaseToolbarFragment {
    @BindView(R.id.list)
    ListView mListView;

    public static ConditionVehicleNoEstimateAlertFragment newInstance(ArrayList<String> noEstimateNames) {
        ConditionVehicleNoEstimateAlertFragment fragment = new ConditionVehicleNoEstimateAlertFragment();

        Bundle args = new Bundle();
        args.putStringArrayList("no_estimate", noEstimateNames);
        fragment.setArguments(args);

        return fragment;
    }

    private ArrayList<String> noEstimateNames = new ArrayList<>();

    /**
     * Each call builds a new adapter over the given list and replaces any adapter already set on
     * the ListView.
     */
    private void populateList(List<String> contents) {
        ConditionListAdapter adapter = new ConditionListAdapter(requireContext(), contents);
        mListView.setAdapter(adapter);
    }

    @OnClick void onClickClose() {
        // Pops using this class's own simple name.
        mChangeFragmentListener.popFragment(getClass().getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments the field keeps its empty default. With arguments but no "no_estimate"
        // key, getStringArrayList returns null and the field becomes null.
        if (arguments != null) {
            noEstimateNames = arguments.getStringArrayList("no_estimate");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_conditions_no_estimate, container, false);
        ButterKnife.bind(this, content);

        populateList(noEstimateNames);

        return attachToSwipeBack(content);
    }
}
