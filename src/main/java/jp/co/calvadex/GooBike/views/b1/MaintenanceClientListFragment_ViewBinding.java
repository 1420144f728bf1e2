/*
 * Binds MaintenanceClientListFragment's list, empty-state container and empty text from the
 * inflated view, and clears those fields again on unbind.
 */
package jp.co.calvadex.GooBike.views.b1;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.view.CustomObservableListView;

import butterknife.internal.Utils;

public class MaintenanceClientListFragment_ViewBinding implements Unbinder {
  private MaintenanceClientListFragment target;

  @UiThread
  public MaintenanceClientListFragment_ViewBinding(MaintenanceClientListFragment target,
      View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing or the view has another type, so a completed
    // binding leaves no field null.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", CustomObservableListView.class);
    target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", RelativeLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintenanceClientListFragment target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.emptyContainer = null;
    target.emptyText = null;
  }
}
