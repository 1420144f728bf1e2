/*
 * Connects a MakerReSelectAdapter.MakerViewHolder to the title and image views of one row, and
 * routes debounced clicks on the image to the holder's OnClick. unbind clears the holder's fields
 * and removes the click listener, and it throws IllegalStateException if called a second time.
 */
package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import jp.co.calvadex.GooBike.R;

public class MakerReSelectAdapter$MakerViewHolder_ViewBinding implements Unbinder {
  private MakerReSelectAdapter.MakerViewHolder target;

  private View imageView;

  public MakerReSelectAdapter$MakerViewHolder_ViewBinding(final MakerReSelectAdapter.MakerViewHolder target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.maker_title, "field 'title'", TextView.class);
    // The image is both a bound field and the click target, so it is looked up once here and then
    // cast.
    view = Utils.findRequiredView(source, R.id.maker_reselect_image, "field 'image' and method 'OnClick'");
    // castView throws when the view with this id is not an ImageView.
    target.image = Utils.castView(view, R.id.maker_reselect_image, "field 'image'", ImageView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MakerReSelectAdapter.MakerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.image = null;

    // Without this step the listener would keep the holder reachable from the view.
    imageView.setOnClickListener(null);
    imageView = null;

    this.target = null;
  }
}
