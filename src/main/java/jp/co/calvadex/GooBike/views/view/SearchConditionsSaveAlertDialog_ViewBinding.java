/*
 * Looks up the name field by id in the inflated dialog view and assigns it to
 * SearchConditionsSaveAlertDialog.editSearchName. unbind clears it.
 */
package jp.co.calvadex.GooBike.views.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

public class SearchConditionsSaveAlertDialog_ViewBinding implements Unbinder {
  private SearchConditionsSaveAlertDialog target;

  public SearchConditionsSaveAlertDialog_ViewBinding(SearchConditionsSaveAlertDialog target,
      View source) {
    this.target = target;

    // This throws if the id is missing or the view is not an EditText.
    target.editSearchName = Utils.findRequiredViewAsType(source, R.id.editSearchName, "field 'editSearchName'", EditText.class);
  }

  @Override
  public void unbind() {
    SearchConditionsSaveAlertDialog target = this.target;
    // A second unbind fails because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearchName = null;
  }
}
