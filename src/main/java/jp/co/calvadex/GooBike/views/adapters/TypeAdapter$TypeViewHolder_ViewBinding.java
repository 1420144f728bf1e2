/*
 * Connects a TypeAdapter.TypeViewHolder to one body-type row. The title and image are looked up by
 * id, and context is stored with its debounced clicks sent to the holder's OnClick. unbind nulls
 * the three fields, detaches the listener from the saved context view, and throws
 * IllegalStateException if it was already called.
 */
package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import jp.co.calvadex.GooBike.R;

public class TypeAdapter$TypeViewHolder_ViewBinding implements Unbinder {
  private TypeAdapter.TypeViewHolder target;

  /**
   * Kept so unbind can remove the listener even after target.context has been nulled.
   */
  private View contextView;

  public TypeAdapter$TypeViewHolder_ViewBinding(final TypeAdapter.TypeViewHolder target, View source) {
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
    target.title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    TypeAdapter.TypeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.context = null;
    target.title = null;
    target.image = null;

    // Removing the listener drops its reference to the holder.
    contextView.setOnClickListener(null);
    contextView = null;

    this.target = null;
  }
}
