package jp.co.calvadex.GooBike.views.view;

import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;

import binding.ViewFinder;

/**
 * ButterKnife.bind uses this binder to fill both wheel fields from the dialog's view by id.
 * onCreateDialog uses them right after binding.
 */
public class DisplacementNumberPickerDialog_ViewBinding implements Unbinder {
    private DisplacementNumberPickerDialog target;

    public DisplacementNumberPickerDialog_ViewBinding(DisplacementNumberPickerDialog target, View source) {
        this.target = target;

        target.mNumberPickerMin = ViewFinder.findRequiredViewAsType(source, R.id.numberPickerMin, "field 'mNumberPickerMin'", NumberPicker.class);
        target.mNumberPickerMax = ViewFinder.findRequiredViewAsType(source, R.id.numberPickerMax, "field 'mNumberPickerMax'", NumberPicker.class);
    }
}
