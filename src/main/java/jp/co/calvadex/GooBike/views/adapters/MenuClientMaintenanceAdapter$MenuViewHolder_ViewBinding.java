/*
 * Looks up the context and title views of one menu row and stores them in a
 * MenuClientMaintenanceAdapter.MenuViewHolder. No click listener is wired here, because the holder
 * installs its own in bind. unbind clears both fields and throws IllegalStateException if it has
 * already been called.
 */
package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import jp.co.calvadex.GooBike.R;

public class MenuClientMaintenanceAdapter$MenuViewHolder_ViewBinding implements Unbinder {
  private MenuClientMaintenanceAdapter.MenuViewHolder target;

  public MenuClientMaintenanceAdapter$MenuViewHolder_ViewBinding(MenuClientMaintenanceAdapter.MenuViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws when the row lacks this id, and the description string names the
    // field in that error.
    target.context = Utils.findRequiredView(source, R.id.context, "field 'context'");
    target.title = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuClientMaintenanceAdapter.MenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.context = null;
    target.title = null;

    this.target = null;
  }
}
