/*
 * Looks up the picker by id in the inflated view and assigns it to
 * SingleDisplacementPickerDialog.mNumberPicker. unbind clears it.
 */
package jp.co.calvadex.GooBike.views.view;

import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

public class SingleDisplacementPickerDialog_ViewBinding implements Unbinder {
  private SingleDisplacementPickerDialog target;

  public SingleDisplacementPickerDialog_ViewBinding(SingleDisplacementPickerDialog target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a NumberPicker.
    target.mNumberPicker = Utils.findRequiredViewAsType(source, R.id.numberPicker, "field 'mNumberPicker'", NumberPicker.class);
  }

  @Override
  public void unbind() {
    SingleDisplacementPickerDialog target = this.target;
    // A second unbind throws, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumberPicker = null;
  }
}
