package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Fills the MakerViewHolder fields from source and routes clicks on the context view to OnClick.
 */
public class MakerAdapter$MakerViewHolder_ViewBinding implements Unbinder {
  private MakerAdapter.MakerViewHolder target;

  private View contextView;

  public MakerAdapter$MakerViewHolder_ViewBinding(final MakerAdapter.MakerViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131296886, "field 'context' and method 'OnClick'");
    target.context = view;
    contextView = view;
    // The listener captures target directly, so it keeps calling into the holder until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, 2131297592, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, 2131297040, "field 'image'", ImageView.class);
    target.makerAll = Utils.findRequiredView(source, 2131297138, "field 'makerAll'");
    target.makerItem = Utils.findRequiredView(source, 2131297139, "field 'makerItem'");
  }

  @Override
  public void unbind() {
    MakerAdapter.MakerViewHolder target = this.target;
    // A second unbind throws, because the first one nulls target as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.context = null;
    target.title = null;
    target.image = null;
    target.makerAll = null;
    target.makerItem = null;

    // Removed before the reference is dropped, so the view stops calling OnClick on a released
    // holder.
    contextView.setOnClickListener(null);
    contextView = null;

    this.target = null;
  }
}
