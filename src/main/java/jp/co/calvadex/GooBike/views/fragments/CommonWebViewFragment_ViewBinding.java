/*
 * Looks up the WebView and the toolbar in a CommonWebViewFragment's inflated view, and unbind sets
 * both fields back to null. Both lookups are required, so a layout missing either id fails at bind
 * time, and a second unbind throws.
 */
package jp.co.calvadex.GooBike.views.fragments;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import jp.co.calvadex.GooBike.R;

public class CommonWebViewFragment_ViewBinding implements Unbinder {
  private CommonWebViewFragment target;

  public CommonWebViewFragment_ViewBinding(CommonWebViewFragment target, View view) {
    this.target = target;
    target.mWebView = Utils.findRequiredViewAsType(view, R.id.common_web_view, "field 'mWebView'", WebView.class);
    target.mToolBar = Utils.findRequiredViewAsType(view, R.id.toolBar, "field 'mToolBar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    CommonWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mWebView = null;
    target.mToolBar = null;
  }
}
