/*
 * Binds twelve InformationFragment view fields to views in its inflated layout by id, and attaches
 * no listeners; the fragment sets up its own listeners after binding. unbind() clears the same
 * twelve fields once and throws if called again.
 */
package jp.co.calvadex.GooBike.views.information;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

public class InformationFragment_ViewBinding implements Unbinder {
  private InformationFragment target;

  /**
   * Each lookup throws, with the quoted field name in the message, if the layout lacks the id or
   * the view has another type, so the fragment never gets a partly bound set of fields.
   */
  public InformationFragment_ViewBinding(InformationFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mNotificationToGoobikeSwitch = Utils.findRequiredViewAsType(source, R.id.notification_to_goobike_pref_switch, "field 'mNotificationToGoobikeSwitch'", Switch.class);
    target.mOnlyDebugLink = Utils.findRequiredViewAsType(source, R.id.only_debug, "field 'mOnlyDebugLink'", LinearLayout.class);
    target.mVersionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'mVersionName'", TextView.class);
    target.mReviewButton = Utils.findRequiredViewAsType(source, R.id.review_button, "field 'mReviewButton'", Button.class);
    target.mContactButton = Utils.findRequiredViewAsType(source, R.id.contact_button, "field 'mContactButton'", Button.class);
    target.mTosLink = Utils.findRequiredViewAsType(source, R.id.tos_link, "field 'mTosLink'", LinearLayout.class);
    target.mPolicy01Link = Utils.findRequiredViewAsType(source, R.id.policy01_link, "field 'mPolicy01Link'", LinearLayout.class);
    target.mPolicy02Link = Utils.findRequiredViewAsType(source, R.id.policy02_link, "field 'mPolicy02Link'", LinearLayout.class);
    target.mOutLineLink = Utils.findRequiredViewAsType(source, R.id.out_line_link, "field 'mOutLineLink'", LinearLayout.class);
    target.mCopyrightLink = Utils.findRequiredViewAsType(source, R.id.copyright_link, "field 'mCopyrightLink'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InformationFragment target = this.target;
    // The cleared target marks the binding as used up, so a second unbind() fails instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its view hierarchy is gone.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mNotificationToGoobikeSwitch = null;
    target.mOnlyDebugLink = null;
    target.mVersionName = null;
    target.mReviewButton = null;
    target.mContactButton = null;
    target.mTosLink = null;
    target.mPolicy01Link = null;
    target.mPolicy02Link = null;
    target.mOutLineLink = null;
    target.mCopyrightLink = null;
  }
}
