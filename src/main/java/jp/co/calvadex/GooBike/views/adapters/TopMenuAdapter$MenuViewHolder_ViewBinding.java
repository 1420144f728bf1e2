/*
 * Connects a TopMenuAdapter.MenuViewHolder to one menu row. It stores the context and title views
 * and routes debounced clicks on context to the holder's OnClick. unbind nulls those fields and
 * detaches the click listener, and it throws IllegalStateException if it has already run.
 */
package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import jp.co.calvadex.GooBike.R;

public class TopMenuAdapter$MenuViewHolder_ViewBinding implements Unbinder {
  private TopMenuAdapter.MenuViewHolder target;

  /**
   * Held separately so unbind can detach the listener after target.context has been nulled.
   */
  private View contextView;

  public TopMenuAdapter$MenuViewHolder_ViewBinding(final TopMenuAdapter.MenuViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the row lacks this id, and the description names both the field
    // and the click method.
    view = Utils.findRequiredView(source, R.id.context, "field 'context' and method 'OnClick'");
    target.context = view;
    contextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    TopMenuAdapter.MenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.context = null;
    target.title = null;

    // Detaching the listener drops its reference to the holder.
    contextView.setOnClickListener(null);
    contextView = null;

    this.target = null;
  }
}
