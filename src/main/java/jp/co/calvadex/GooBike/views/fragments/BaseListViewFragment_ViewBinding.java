/*
 * Binds the layout's listView view into BaseListViewFragment.listView when constructed and clears
 * it on unbind. The field is usable only between those two calls, and a second unbind throws.
 */
package jp.co.calvadex.GooBike.views.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

public class BaseListViewFragment_ViewBinding implements Unbinder {
  private BaseListViewFragment target;

  public BaseListViewFragment_ViewBinding(BaseListViewFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the ID is absent or the view
    // is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    BaseListViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind hit the check above.
    this.target = null;

    target.listView = null;
  }
}
