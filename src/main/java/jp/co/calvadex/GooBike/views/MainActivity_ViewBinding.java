package jp.co.calvadex.GooBike.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;

import app.util.ViewFinder;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The toolbar and toolbar_title ids must be in the content view that is set before binding.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTextView = ViewFinder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitleTextView'", TextView.class);
  }
}
