/*
 * Binds the fragment's three buttons by id and routes their clicks to onClickClose, onClickReview
 * and onClickAsk through debouncing listeners. It keeps each view so that unbind can detach the
 * listener.
 */
package jp.co.calvadex.GooBike.views.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

public class ReviewRequestDialogFragment_ViewBinding implements Unbinder {
  /**
   * The target is cleared by unbind, which is also how a second unbind is detected.
   */
  private ReviewRequestDialogFragment target;

  private View closeView;

  private View reviewView;

  private View askView;

  public ReviewRequestDialogFragment_ViewBinding(final ReviewRequestDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source view, and its message names the
    // handler method that needed it.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClickClose'");
    closeView = view;
    // DebouncingOnClickListener ignores further clicks until its pending reset runs, so a double
    // tap cannot call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReview, "method 'onClickReview'");
    reviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReview();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAsk, "method 'onClickAsk'");
    askView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAsk();
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind a second time fails instead of silently doing nothing.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners stops detached buttons from calling back into the fragment.
    closeView.setOnClickListener(null);
    closeView = null;
    reviewView.setOnClickListener(null);
    reviewView = null;
    askView.setOnClickListener(null);
    askView = null;
  }
}
