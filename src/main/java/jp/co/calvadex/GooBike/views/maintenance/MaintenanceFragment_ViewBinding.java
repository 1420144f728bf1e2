/*
 * Copies the fragment's title and body TextViews out of an inflated layout into the fragment's
 * package-visible fields, and clears them again on unbind. The constructor does all the lookups,
 * so the fields are filled as soon as a binding exists.
 */
package jp.co.calvadex.GooBike.views.maintenance;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

public class MaintenanceFragment_ViewBinding implements Unbinder {
  private MaintenanceFragment target;
  
  /**
   * findRequiredViewAsType fails at once with the quoted field name if either id is missing from
   * source or is not a TextView.
   */
  public MaintenanceFragment_ViewBinding(MaintenanceFragment target, View source) {
    this.target = target;
    
    target.maintenanceTitleText = Utils.findRequiredViewAsType(source, R.id.maintenance_title_text, "field 'maintenanceTitleText'", TextView.class);
    target.maintenanceBodyText = Utils.findRequiredViewAsType(source, R.id.maintenance_body_text, "field 'maintenanceBodyText'", TextView.class);
  }

  @Override
  public void unbind() {
    MaintenanceFragment target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.maintenanceTitleText = null;
    target.maintenanceBodyText = null;
  }
}
