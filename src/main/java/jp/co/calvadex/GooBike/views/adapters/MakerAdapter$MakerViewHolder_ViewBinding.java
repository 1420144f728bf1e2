/*
 * Connects a MakerAdapter.MakerViewHolder to the views of one inflated row. The constructor looks
 * up each view by id, stores it in the holder, and routes clicks on the context view to the
 * holder's OnClick. unbind reverses this and must come after the constructor; a second call throws
 * IllegalStateException.
 */
package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import jp.co.calvadex.GooBike.R;

public class MakerAdapter$MakerViewHolder_ViewBinding implements Unbinder {
  private MakerAdapter.MakerViewHolder target;

  /**
   * Kept apart from target.context so unbind can still detach the click listener after the holder
   * fields have been nulled.
   */
  private View contextView;

  public MakerAdapter$MakerViewHolder_ViewBinding(final MakerAdapter.MakerViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the row has no view with this id, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.context, "field 'context' and method 'OnClick'");
    target.context = view;
    contextView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so one tap reaches
    // OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.maker_title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.maker_image, "field 'image'", ImageView.class);
    target.makerAll = Utils.findRequiredView(source, R.id.makerAll, "field 'makerAll'");
    target.makerItem = Utils.findRequiredView(source, R.id.makerItem, "field 'makerItem'");
  }

  @Override
  public void unbind() {
    MakerAdapter.MakerViewHolder target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.context = null;
    target.title = null;
    target.image = null;
    target.makerAll = null;
    target.makerItem = null;

    // Detaching the listener drops its reference to the holder.
    contextView.setOnClickListener(null);
    contextView = null;

    this.target = null;
  }
}
