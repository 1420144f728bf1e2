package jp.co.calvadex.GooBike.views.e2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;

import q0.c_2;

/**
 * Looks up five views by id. Each id must exist in the bound layout. After unbind() the fields are
 * null.
 */
public class BikeInformationDetailFragment_ViewBinding implements Unbinder {
  private BikeInformationDetailFragment target;

  public BikeInformationDetailFragment_ViewBinding(BikeInformationDetailFragment target,
      View source) {
    this.target = target;

    target.mToolbar = c_2.c(source, R.id.Toolbar_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = c_2.c(source, R.id.TextView_toolbarTitle, "field 'mToolbarTitle'", TextView.class);
    target.mTitleText = c_2.c(source, R.id.TextView_title, "field 'mTitleText'", TextView.class);
    target.mImageView = c_2.c(source, R.id.ImageView_image, "field 'mImageView'", ImageView.class);
    target.mBodyText = c_2.c(source, R.id.TextView_body, "field 'mBodyText'", TextView.class);
  }

  @Override
  public void unbind() {
    BikeInformationDetailFragment target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mTitleText = null;
    target.mImageView = null;
    target.mBodyText = null;
  }
}
