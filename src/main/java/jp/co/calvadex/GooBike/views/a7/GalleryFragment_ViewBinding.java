/*
 * Binds GalleryFragment's pager from the inflated layout, throwing if vp_photos is missing or not
 * a CustomGalleryViewPager; unbind nulls the field and throws if called twice.
 */
package jp.co.calvadex.GooBike.views.a7;

import android.view.View;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.view.CustomGalleryViewPager;

import butterknife.internal.Utils;

public class GalleryFragment_ViewBinding implements Unbinder {
  private GalleryFragment target;

  public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_photos, "field 'mViewPager'", CustomGalleryViewPager.class);
  }

  @Override
  public void unbind() {
    GalleryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
