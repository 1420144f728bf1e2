/*
 * Connects the two picker fields of DisplacementNumberPickerDialog to the views with ids
 * numberPickerMin and numberPickerMax in the given layout. Binding fails if either view is missing
 * or of another type, and unbind clears both fields.
 */
package jp.co.calvadex.GooBike.views.view;

import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;

import butterknife.internal.Utils;

public class DisplacementNumberPickerDialog_ViewBinding implements Unbinder {
    private DisplacementNumberPickerDialog target;

    public DisplacementNumberPickerDialog_ViewBinding(DisplacementNumberPickerDialog target, View source) {
        this.target = target;

        target.mNumberPickerMin = Utils.findRequiredViewAsType(source, R.id.numberPickerMin, "field 'mNumberPickerMin'", NumberPicker.class);
        target.mNumberPickerMax = Utils.findRequiredViewAsType(source, R.id.numberPickerMax, "field 'mNumberPickerMax'", NumberPicker.class);
    }

    @Override
    public void unbind() {
        DisplacementNumberPickerDialog target = this.target;
        // unbind may run only once, because a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mNumberPickerMin = null;
        target.mNumberPickerMax = null;
    }
}
