/*
 * Writes the row's tvExhaust TextView into an ExhaustFilterAdapter.ViewHolder and clears it on
 * unbind, which may run only once before it throws IllegalStateException.
 */
package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;

import butterknife.internal.Utils;

public class ExhaustFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExhaustFilterAdapter.ViewHolder target;

  public ExhaustFilterAdapter$ViewHolder_ViewBinding(ExhaustFilterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no tvExhaust TextView.
    target.tvExhaust = Utils.findRequiredViewAsType(source, R.id.tvExhaust, "field 'tvExhaust'", TextView.class);
  }

  @Override
  public void unbind() {
    ExhaustFilterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExhaust = null;
  }
}
