/*
 * Looks up the title, date, context and image views of one magazine row by id and stores them in a
 * TopMagazinesListAdapter.ViewHolder. It installs no click listener, because the holder sets one
 * during bind. unbind only nulls the four fields, and it throws IllegalStateException when called
 * a second time.
 */
package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import jp.co.calvadex.GooBike.R;

public class TopMagazinesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopMagazinesListAdapter.ViewHolder target;

  public TopMagazinesListAdapter$ViewHolder_ViewBinding(TopMagazinesListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.magazinesTitle = Utils.findRequiredViewAsType(source, R.id.magazinesTitle, "field 'magazinesTitle'", TextView.class);
    target.magazinesDate = Utils.findRequiredViewAsType(source, R.id.magazinesDate, "field 'magazinesDate'", TextView.class);
    // findRequiredView throws when the row lacks this id, and the description string names the
    // field in that error.
    target.context = Utils.findRequiredView(source, R.id.context, "field 'context'");
    target.magazinesImage = Utils.findRequiredViewAsType(source, R.id.magazinesImage, "field 'magazinesImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    TopMagazinesListAdapter.ViewHolder target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.magazinesTitle = null;
    target.magazinesDate = null;
    target.context = null;
    target.magazinesImage = null;

    this.target = null;
  }
}
