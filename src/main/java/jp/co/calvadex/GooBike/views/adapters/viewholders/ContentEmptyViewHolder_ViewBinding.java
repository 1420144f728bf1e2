/*
 * Attaches ContentEmptyViewHolder's two views: the constructor looks up image_empty and text_empty
 * in the given root and stores them in the holder, and unbind clears them again.
 */
package jp.co.calvadex.GooBike.views.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

public class ContentEmptyViewHolder_ViewBinding implements Unbinder {
  private ContentEmptyViewHolder target;

  public ContentEmptyViewHolder_ViewBinding(ContentEmptyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type.
    target.mEmptyImage = Utils.findRequiredViewAsType(source, R.id.image_empty, "field 'mEmptyImage'", ImageView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mEmptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    ContentEmptyViewHolder target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyImage = null;
    target.mEmptyText = null;
  }
}
