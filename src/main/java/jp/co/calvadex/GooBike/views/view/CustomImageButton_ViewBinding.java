/*
 * Fills the button's mButtonPressFilter field with the pressed-filter color resource, resolved
 * through a Context.
 */
package jp.co.calvadex.GooBike.views.view;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;

public class CustomImageButton_ViewBinding implements Unbinder {
  /**
   * Delegates using the Context of the given view.
   */
  @Deprecated
  public CustomImageButton_ViewBinding(CustomImageButton target, View source) {
    this(target, source.getContext());
  }
  
  public CustomImageButton_ViewBinding(CustomImageButton target, Context context) {
    target.mButtonPressFilter = ContextCompat.getColor(context, R.color.primaryButtonPressedFilter);
  }

  /**
   * Only a color int is bound, so unbinding has nothing to release.
   */
  @Override
  public void unbind() {
  }
}
