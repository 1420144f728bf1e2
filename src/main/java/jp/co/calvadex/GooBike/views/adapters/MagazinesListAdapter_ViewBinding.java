/*
 * Writes the title, date and image views of one magazines row into a MagazinesListAdapter and
 * nulls them again on unbind. Each lookup throws if its id is missing or of another type, and a
 * second unbind throws IllegalStateException.
 */
package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;

import butterknife.internal.Utils;

public class MagazinesListAdapter_ViewBinding implements Unbinder {
  private MagazinesListAdapter target;

  public MagazinesListAdapter_ViewBinding(MagazinesListAdapter target, View source) {
    this.target = target;

    target.magazinesTitle = Utils.findRequiredViewAsType(source, R.id.magazines_title, "field 'magazinesTitle'", TextView.class);
    target.magazinesDate = Utils.findRequiredViewAsType(source, R.id.magazines_date, "field 'magazinesDate'", TextView.class);
    target.magazinesImage = Utils.findRequiredViewAsType(source, R.id.magazines_image, "field 'magazinesImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    MagazinesListAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind fail.
    this.target = null;

    target.magazinesTitle = null;
    target.magazinesDate = null;
    target.magazinesImage = null;
  }
}
