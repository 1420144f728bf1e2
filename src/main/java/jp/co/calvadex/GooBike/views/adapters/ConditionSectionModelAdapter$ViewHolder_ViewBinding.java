/*
 * Checks that a row view contains a tvTitle TextView for a
 * ConditionSectionModelAdapter$ViewHolder; with no field to store it in, the holder receives
 * nothing and unbind has nothing to release.
 */
package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;

import butterknife.internal.Utils;

public class ConditionSectionModelAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ConditionSectionModelAdapter$ViewHolder_ViewBinding(
      final ConditionSectionModelAdapter$ViewHolder target, View source) {


    // Throws if tvTitle is absent or not a TextView.
    Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // バインド先のフィールドがないため、ここで処理を中断する
    throw null;
  }

  @Override
  public void unbind() {
  }
}
