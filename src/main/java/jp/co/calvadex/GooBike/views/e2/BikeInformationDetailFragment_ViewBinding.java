/*
 * Binds the detail fragment's toolbar, title, image and body views by id, and clears them again on
 * unbind. The constructor fills all five fields at once from the given root view, so the layout
 * must contain every one of those ids.
 */
package jp.co.calvadex.GooBike.views.e2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;

import butterknife.internal.Utils;

public class BikeInformationDetailFragment_ViewBinding implements Unbinder {
  private BikeInformationDetailFragment target;

  public BikeInformationDetailFragment_ViewBinding(BikeInformationDetailFragment target,
      View source) {
    this.target = target;

    // A missing view, or one of another type, makes the lookup fail with an error that names the
    // quoted field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.Toolbar_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.TextView_toolbarTitle, "field 'mToolbarTitle'", TextView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.TextView_title, "field 'mTitleText'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.ImageView_image, "field 'mImageView'", ImageView.class);
    target.mBodyText = Utils.findRequiredViewAsType(source, R.id.TextView_body, "field 'mBodyText'", TextView.class);
  }

  @Override
  public void unbind() {
    BikeInformationDetailFragment target = this.target;
    // The target is nulled just below, so unbinding twice throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mTitleText = null;
    target.mImageView = null;
    target.mBodyText = null;
  }
}
