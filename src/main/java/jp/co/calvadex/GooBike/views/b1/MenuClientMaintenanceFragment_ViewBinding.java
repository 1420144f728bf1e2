/*
 * Binds MenuClientMaintenanceFragment's toolbar, toolbar title and menu RecyclerView from the
 * inflated view, and clears those fields again on unbind.
 */
package jp.co.calvadex.GooBike.views.b1;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;

import butterknife.internal.Utils;

public class MenuClientMaintenanceFragment_ViewBinding implements Unbinder {
  private MenuClientMaintenanceFragment target;

  @UiThread
  public MenuClientMaintenanceFragment_ViewBinding(MenuClientMaintenanceFragment target,
      View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing or the view has another type, so a completed
    // binding leaves no field null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rcvMenu = Utils.findRequiredViewAsType(source, R.id.rcv_menu, "field 'rcvMenu'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuClientMaintenanceFragment target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.rcvMenu = null;
  }
}
