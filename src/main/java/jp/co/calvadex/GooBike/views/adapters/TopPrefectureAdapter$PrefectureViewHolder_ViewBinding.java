/*
 * Connects a TopPrefectureAdapter.PrefectureViewHolder to one region row. It stores the context
 * and title views and forwards debounced clicks on context to the holder's OnClick. unbind nulls
 * both fields and removes the click listener; calling it twice throws IllegalStateException.
 */
package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import jp.co.calvadex.GooBike.R;

public class TopPrefectureAdapter$PrefectureViewHolder_ViewBinding implements Unbinder {
  private TopPrefectureAdapter.PrefectureViewHolder target;

  /**
   * Kept so unbind can remove the listener even after target.context is null.
   */
  private View contextView;

  public TopPrefectureAdapter$PrefectureViewHolder_ViewBinding(final TopPrefectureAdapter.PrefectureViewHolder target, View source) {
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
    target.title = Utils.findRequiredViewAsType(source, R.id.prefecture_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    TopPrefectureAdapter.PrefectureViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.context = null;
    target.title = null;

    // Removing the listener drops its reference to the holder.
    contextView.setOnClickListener(null);
    contextView = null;

    this.target = null;
  }
}
