/*
 * Lets the user choose a displacement range from a number-picker dialog during initial settings
 * and register it, or skip straight to MainActivity. The presenter is built in onCreate,
 * initialized with an empty selection in onActivityCreated and given the loaded list by
 * DisplacementListEvent. The dialog callback stores the chosen lower and upper indexes, which the
 * presenter maps to items for both the selection and the registration label. A
 * DisplacementRegisterResultEvent updates the registered text.
 */
package jp.co.calvadex.GooBike.views.c4;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import d.a.a.c_2;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.core.analytics.AnalyticsTracker;
import jp.co.calvadex.GooBike.core.event.DisplacementListEvent;
import jp.co.calvadex.GooBike.core.event.DisplacementRegisterResultEvent;
import jp.co.calvadex.GooBike.core.event.DisplacementRegisteredEvent;
import jp.co.calvadex.GooBike.core.util.ResponseUtils;
import jp.co.calvadex.GooBike.core.util.SettingsHelper;
import jp.co.calvadex.GooBike.models.Entity.DisplacementInfo;
import jp.co.calvadex.GooBike.presenter.displacement.DisplacementPresenter;
import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.views.fragments.BaseFragment;
import jp.co.calvadex.GooBike.views.view.CustomImageButton;
import jp.co.calvadex.GooBike.views.view.DisplacementNumberPickerDialog;

public class DisplacementPreferenceFragment extends BaseFragment implements DisplacementNumberPickerDialog.OnDisplacementSelectedListener {

    Button mDisplacementSelectButton;
    TextView mRegistrationText;
    CustomImageButton mRegistrationButton;

    private DisplacementPresenter presenter = null;
    private DisplacementNumberPickerDialog numberPickerDialog = null;
    /**
     * Index into the lower values chosen in the dialog; together with decimalIndex, 0 and 0 counts
     * as nothing chosen yet.
     */
    private int displacementIndex = 0;
    /**
     * Index into the upper values, passed to presenter.getUpperItem.
     */
    private int decimalIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 実装するPresenterクラスを決定し生成する。
        presenter = new DisplacementPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c4_fragment_displacement, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        mRegistrationText.setVisibility(View.VISIBLE);
        // Registration stays disabled until onDisplacementSelected has received a choice.
        mRegistrationButton.setEnabled(false);

        presenter.initialize();
        presenter.setSelection(null, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (numberPickerDialog != null) {
            numberPickerDialog.h();
        }
    }

    // リストボタンクリック
    void displacementSelectButton() {
        if (!ResponseUtils.canProceed()) {
            return;
        }

        // showNumberPicker must run first, since it assigns the numberPickerDialog shown on the
        // next line.
        showNumberPicker(presenter.getDisplacementInfo());
        numberPickerDialog.a(getFragmentManager(), FRAGMENT_TAG);
    }

    private void showNumberPicker(DisplacementInfo dispInfo) {
        // 未選択なら初期位置、選択済みならその位置でダイアログを生成する
        if (displacementIndex == 0 && decimalIndex == 0) {
            numberPickerDialog = DisplacementNumberPickerDialog.newInstance(this, dispInfo.getLowerValues(), dispInfo.getUpperValues());
        } else {
            numberPickerDialog = DisplacementNumberPickerDialog.newInstance(this, dispInfo.getLowerValues(), dispInfo.getUpperValues(), displacementIndex, decimalIndex);
        }
        numberPickerDialog.setCallback(this);
    }

    @Override
    public void onDisplacementSelected(String lowerLabel, int selectedDisplacement, String upperLabel, int selectedDecimal) {
        displacementIndex = selectedDisplacement;
        decimalIndex = selectedDecimal;
        mDisplacementSelectButton.setText(String.format("%s ～ %s", lowerLabel, upperLabel));
        mDisplacementSelectButton.setAllCaps(false);

        mRegistrationButton.setEnabled(true);
        mRegistrationButton.setImageResource(R.drawable.registration_on);

        // The presenter receives the item objects at both indexes, which
        // displacementRegistrationClick reads again for its label.
        presenter.setSelection(presenter.getLowerItem(displacementIndex), presenter.getUpperItem(decimalIndex));
    }

    @Override
    public void onSelectionCanceled() {
        //Nothing
    }

    // 登録ボタンクリック
    void displacementRegistrationClick() {
        if (!ResponseUtils.canProceed()) {
            return;
        }
        // Built without spaces around ～, unlike the button text, and sent as the analytics label.
        String dispName = String.format("%s～%s", presenter.getLowerItem(displacementIndex).getLabel(), presenter.getUpperItem(decimalIndex).getLabel());
        AnalyticsTracker.sendEvent(AnalyticsTracker.Event.CubicCapacity.toString(), AnalyticsTracker.Category.New.toString(), dispName, 1L);
        c_2.b().b(new DisplacementRegisteredEvent(true));
    }

    // スキップボタンクリック
    void onSettingSkip() {
        if (!ResponseUtils.canProceed()) {
            return;
        }

        SettingsHelper.getInstance().skip(getContext());
        Intent intent = MainActivity.newIntent(getActivity());
        startActivity(intent);
        // Finishing the activity after starting MainActivity keeps Back from returning to this
        // settings screen.
        getActivity().finish();
    }

    public void onEvent(DisplacementListEvent event) {
        // With canProceed false the whole event is ignored, including the connecting-dialog
        // dismissal.
        if (!ResponseUtils.canProceed()) {
            return;
        }

        dismissConnectingDialog();

        if (!ResponseUtils.isValid(event.getResponse())) {
            showDialog(event.getRetrofitError(), true);
            // After a failed load the select button is disabled, so the picker cannot open without
            // data.
            mDisplacementSelectButton.setEnabled(false);
            return;
        }
        presenter.onDataLoaded(event.getData());
    }

    public void onEvent(DisplacementRegisterResultEvent event) {
        if (!ResponseUtils.isValid(event.getResponse())) {
            showDialog(event.getRetrofitError(), true);
            return;
        }
        // The registered displacement's name fills the displacement_label_04_02 format string.
        mRegistrationText.setText(String.format(getResources().getString(R.string.displacement_label_04_02), event.getDisplacement().getName()));
    }

    @Override
    public void onPause() {
        c_2.b().d(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        c_2.b().c(this);
    }

    @Override
    public void onBackPressed() {
        // Back is handled by cancelling through the presenter with FRAGMENT_TAG.
        presenter.cancel(FRAGMENT_TAG);
    }
}
