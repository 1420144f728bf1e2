package jp.co.calvadex.GooBike.views.fragments;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import binding.ViewFinder;

/**
 * Fills mWebView and mToolBar, which onActivityCreated and the web clients use. The toolbar id is
 * the same one bound in the other fragments.
 */
public class CommonWebViewFragment_ViewBinding implements Unbinder {
  private CommonWebViewFragment target;

  public CommonWebViewFragment_ViewBinding(CommonWebViewFragment target, View view) {
    this.target = target;
    target.mWebView = ViewFinder.findViewAsType(view, 2131296817, "field 'mWebView'", WebView.class);
    target.mToolBar = ViewFinder.findViewAsType(view, 2131297540, "field 'mToolBar'", Toolbar.class);
  }
}
