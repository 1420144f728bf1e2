/*
 * Binds tv_content into mTvContent and wires clicks on the close_dialog view to onClickClose
 * through a debouncing listener. unbind clears the field, detaches the listener and throws if
 * called a second time.
 */
package jp.co.calvadex.GooBike.views.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

public class DescriptionTitleDialogFragment_ViewBinding implements Unbinder {
  private DescriptionTitleDialogFragment target;
  
  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View view2131296755;
  
  public DescriptionTitleDialogFragment_ViewBinding(final DescriptionTitleDialogFragment target, View source) {
    this.target = target;
    
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view2131296755 = Utils.findRequiredView(source, R.id.close_dialog, "method 'onClickClose'");
    // The debouncing listener drops repeated clicks that arrive in quick succession, so the close
    // handler does not run twice.
    view2131296755.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    DescriptionTitleDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mTvContent = null;
    // Removing the listener first stops the view from calling the target after the bindings are
    // cleared.
    view2131296755.setOnClickListener(null);
    view2131296755 = null;
  }
}
