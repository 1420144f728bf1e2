/*
 * Shows every syasyu name of one search condition set and lets the user save that set under a
 * name. newInstance serializes the Squeeze to JSON in the arguments, and onCreateView parses it
 * back, joins the names into one line, and for keyword searches shows an extra area and greys out
 * the save button. A save either warns that the saved list is full and offers to open
 * ConditionsFragment, or shows a naming dialog. That dialog's onSave2 stores the set, returns to
 * ConditionsConfirmFragment and notifies the callback. Both dialogs are kept in fields so
 * onDestroy can dismiss them.
 */
package jp.co.calvadex.GooBike.views.a1c;

import app.search.CommonUtil;
import app.search.SqueezeHistory;

import org.apache.commons.lang3.StringUtils;

import listener.BikeListListener;

import app.manager.PreferenceStore;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Type;
import java.util.TreeMap;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.conditions.ConditionsFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import jp.co.calvadex.GooBike.views.view.CustomImageButton;
import jp.co.calvadex.GooBike.views.view.SearchConditionsSaveAlertDialog;

@Instrumented
public class ConditionsAllSyasyuFragment extends BaseToolbarFragment implements SearchConditionsSaveAlertDialog.AlertListener {
    @BindView(R.id.condition_syasyu_all)
    TextView mSyasyuAll;

    /**
     * Parsed from the JSON arguments in onCreateView; onSave2 writes the chosen name into this
     * same instance before saving it.
     */
    private Squeeze squeeze;

    private AlertDialog alertDialog;
    private SearchConditionsSaveAlertDialog saveConditionsDialog = null;
    /**
     * Must be set through setCallback before a save succeeds, because onSave2 calls it without a
     * null check.
     */
    private BikeListListener callback = null;

    /**
     * Serialization goes through the New Relic instrumentation wrapper around Gson. Because the
     * argument is a JSON string, onCreateView parses a separate Squeeze instance from it.
     */
    public static ConditionsAllSyasyuFragment newInstance(Squeeze squeeze) {
        ConditionsAllSyasyuFragment fragment = new ConditionsAllSyasyuFragment();

        Gson gson = new Gson();
        Bundle args = new Bundle();
        args.putString("squeeze", GsonInstrumentation.toJson(gson, squeeze));
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Joins with the ideographic comma; for example, names A and B become "A、B". With no names the
     * method returns early and the text from the layout stays as it is.
     */
    private void updateSyasyuText(Squeeze squeeze) {
        if (squeeze.getSyasyuName().size() == 0) {
            return;
        }

        String syasyuStr = StringUtils.join(squeeze.getSyasyuName(), "、");
        mSyasyuAll.setText(syasyuStr);
    }

    public void setCallback(BikeListListener callback) {
        this.callback = callback;
    }

    @OnClick void onClickBack() {
        mChangeFragmentListener.popFragment(getClass().getSimpleName());
    }

    @OnClick void onClickClose() {
        // Pops by ConditionsConfirmFragment's simple name, not this class's, which is how close
        // differs from onClickBack.
        mChangeFragmentListener.popFragment(ConditionsConfirmFragment.class.getSimpleName());
    }

    @OnClick void onClickSaveConditions() {
        TreeMap<Integer, Squeeze> squeezeMap = PreferenceStore.getInstance().getSqueezeMap();
        // When exactly 12 sets are saved, a prompt opens instead of the save dialog. Its message
        // says the save limit is reached and asks whether to tidy the saved conditions; YES opens
        // ConditionsFragment and NO just closes the prompt.
        if (squeezeMap.size() == 12) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("検索条件保存の上限数登録されています。条件保存の整理を行いますか？");
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ConditionsFragment fragment = ConditionsFragment.newInstance();
                    if (mChangeFragmentListener != null) {
                        mChangeFragmentListener.addFragment(fragment, 1);
                    }
                }
            });
            builder.setNegativeButton("NO", null);
            alertDialog = builder.create();
            // The prompt is not cancelable, so the user must press YES or NO.
            alertDialog.setCancelable(false);
            alertDialog.show();
        } else {
            // The dialog is seeded with a name built from the existing saved sets, and setListener
            // routes its onSave2 back to this fragment.
            saveConditionsDialog = SearchConditionsSaveAlertDialog.newInstanceWithResources(this, SqueezeHistory.buildSearchConditionName(squeezeMap));
            saveConditionsDialog.setListener(this);
            saveConditionsDialog.setCancelable(false);

            FragmentActivity fragmentManager = getActivity();
            // If the fragment is detached, getActivity returns null and the dialog is created but
            // not shown.
            if (fragmentManager != null) {
                saveConditionsDialog.show(fragmentManager.getSupportFragmentManager(), FRAGMENT_TAG);
            }
        }
    }

    @Override
    public void onDataChanged() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_conditions_all_syasyu, container, false);
        ButterKnife.bind(this, content);

        Gson gson = new Gson();
        Bundle args = getArguments();
        // getArguments is used without a null check, which holds when the fragment comes from
        // newInstance.
        String squeezeJson = args.getString("squeeze");
        Type type = new TypeToken<Squeeze>() {}.getType();
        squeeze = (Squeeze) GsonInstrumentation.fromJson(gson, squeezeJson, type);
        updateSyasyuText(squeeze);

        // Keyword searches cannot be saved from this screen: the button is tinted gray with
        // SRC_ATOP and disabled, so its click listener does not fire.
        if (squeeze.isKeywordSearch()) {
            content.findViewById(R.id.contents_area).setVisibility(View.VISIBLE);
            CustomImageButton confirmConditionButton = content.findViewById(R.id.confirmConditionButton);
            confirmConditionButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_gray_m), PorterDuff.Mode.SRC_ATOP);
            confirmConditionButton.setEnabled(false);
        }

        return attachToSwipeBack(content);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the dialog fragment and its inner alert are dismissed, so neither outlives this
        // fragment.
        if (saveConditionsDialog != null) {
            saveConditionsDialog.dismiss();
            saveConditionsDialog.dismissAlert();
        }

        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    // ===== SearchConditionsSaveAlertDialog Listeners =====
    @Override
    public void onSave2(int id, String name) {
        squeeze.setSqueezeName(name);
        // Nothing more happens if addSqueezeToHistory returns false. If isClickAllowed then
        // refuses, the set is already saved but the screen stays open and the callback is not
        // called.
        if (SqueezeHistory.addSqueezeToHistory(squeeze)) {
            if (!CommonUtil.isClickAllowed()) {
                return;
            }
            mChangeFragmentListener.popFragment(ConditionsConfirmFragment.class.getSimpleName());
            callback.onConditionsChanged();
        }
    }
    // ================================================
}
