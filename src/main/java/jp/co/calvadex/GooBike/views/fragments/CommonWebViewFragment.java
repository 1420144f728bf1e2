/*
 * Shows a web page in a WebView inside a toolbar fragment, taking the URL and the initial title
 * from an EstimateRequest that arrives in the arguments as JSON. newInstance serializes the
 * request and onCreate parses it back. onCreateView binds the views and sets up the toolbar, and
 * onActivityCreated configures the WebView, installs its clients, starts the load and arms a
 * 60-second timeout. The pageFinished, loadTimedOut and viewDestroyed flags are shared by the
 * timeout runnable, the WebViewClient callbacks and onDestroyView. Links that are not plain web
 * links are sent to other apps or to a call confirmation dialog.
 */
package jp.co.calvadex.GooBike.views.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import com.google.gson.Gson;
import org.apache.commons.lang3.StringUtils;
import app.search.AppLogger;
import app.search.CommonUtil;
import com.google.gson.reflect.TypeToken;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.models.EstimateRequest;

@Instrumented
public class CommonWebViewFragment extends BaseToolbarFragment {
  private static final String WEB_PAGE = "web";

  @BindView(R.id.toolBar)
  Toolbar mToolBar;

  @BindView(R.id.common_web_view)
  WebView mWebView;

  private EstimateRequest webPage;

  private boolean viewDestroyed;

  /**
   * Set by onLoadTimeout. Once it is true, a later onPageFinished only logs the timeout and leaves
   * pageFinished false.
   */
  private boolean loadTimedOut;

  private Runnable timeoutRunnable;

  private Handler timeoutHandler;

  private boolean pageFinished = false;

  private static final String LOG_TAG = "WebView";

  /**
   * Milliseconds for Handler.postDelayed, which gives the page 60 seconds to finish loading.
   */
  private final static int TIMEOUT = 60000;

  private String stripTelScheme(String paramString) {
    return StringUtils.isEmpty(paramString) ? "" : paramString.replace("tel://", "").replace("tel:", "");
  }

  /**
   * Runs on the main looper and does nothing once the page has finished. If mWebView has already
   * been cleared by unbinding, the flag is still set but no dialog is shown.
   */
  private void onLoadTimeout() {
    if (!this.pageFinished) {
      this.loadTimedOut = true;
      WebView webView = this.mWebView;
      if (webView != null) {
        webView.stopLoading();
        showOfflineDialog(true);
      }
    }
  }

  /**
   * The JSON is stored under "web", the same key that onCreate reads through WEB_PAGE.
   */
  public static CommonWebViewFragment newInstance(EstimateRequest paramEstimate) {
    CommonWebViewFragment commonWebViewFragment = new CommonWebViewFragment();
    Bundle bundle = new Bundle();
    bundle.putString("web", GsonInstrumentation.toJson(new Gson(), paramEstimate));
    commonWebViewFragment.setArguments(bundle);
    return commonWebViewFragment;
  }

  private void setupWebViewClients() {

    //chrome
    mWebView.setWebChromeClient(new WebChromeClient() {
      // Updates the toolbar each time the page reports a title, reading the title back from the
      // WebView.
      public void onReceivedTitle(final WebView webView, final String title) {
        super.onReceivedTitle(webView, title);
        setToolBarTitle(mToolBar, webView.getTitle());
      }
    });

    mWebView.setWebViewClient(new WebViewClient() {


      @Override
      public void onPageFinished(WebView webView, String url) {
        if (loadTimedOut) {
          AppLogger.logWithTag(LOG_TAG, "タイムアウトエラー");
        } else {
          pageFinished = true;
          AppLogger.logWithTag(LOG_TAG, "正常終了");
        }
        if (viewDestroyed) {
          // when this fragment's view is already destroyed, just return here
          return;
        }
        super.onPageFinished(webView, url);
      }

      @Override
      public void onPageStarted(WebView webView, String url, Bitmap favicon) {
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (viewDestroyed) {
          // when this fragment's view is already destroyed, just return here
          return;
        }
        showDialog(3);
      }

      @Override
      public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String errorCode) {
        super.onReceivedHttpAuthRequest(view, handler, host, errorCode);

      }

      @Override
      public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);

      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return overrideUrlLoading(request.getUrl());
      }

      // Android calls this String variant on older API levels, with the same scheme handling.
      @SuppressWarnings("deprecation")
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return overrideUrlLoading(Uri.parse(url));
      }

      // The order of checks matters. A URL that contains the fixed deep-link host is opened
      // externally even though it is https. Other http and https URLs return false, so the WebView
      // loads them itself. A tel link opens the confirmation dialog, for example "tel:123" shows
      // "123". Any other scheme is handed to the system. Every case except plain web links returns
      // true, so the WebView does not try to load them.
      private boolean overrideUrlLoading(Uri uri) {
        if (uri.toString().contains("https://motocle.page.link")) {
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(uri);
          startActivity(intent);
          return true;
        }
        if (uri.toString().startsWith("http://") ||
            uri.toString().startsWith("https://")) {
          return false;
        }
        String url = uri.toString();

        if (url.startsWith("tel://") || url.startsWith("tel:")) {
          String telNumber = stripTelScheme(url);
          showTelephoneConfirmDialog(getActivity(), telNumber);
        } else {
          // If no app handles the scheme, startActivity throws. The exception is swallowed, and
          // the URL is still reported as handled.
          try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(intent);
          } catch (Exception e) {
          }
        }
        return true;
      }
    });

  }

  @Override
  public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    mWebView.getSettings().setLoadWithOverviewMode(true);
    mWebView.getSettings().setUseWideViewPort(true);
    mWebView.getSettings().setJavaScriptEnabled(true);
    mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    mWebView.getSettings().setBuiltInZoomControls(true);
    mWebView.getSettings().setDomStorageEnabled(true);
    // The clients are installed before loadUrl, so callbacks for the first page reach the flag
    // logic.
    setupWebViewClients();
    CommonUtil.noOp(webPage.getUrl());
    mWebView.loadUrl(webPage.getUrl());
    // Resetting the shared flags gives a view that is re-created on the same fragment instance a
    // fresh load cycle.
    loadTimedOut = false;
    viewDestroyed = false;
    pageFinished = false;
    timeoutRunnable = () -> onLoadTimeout();
    timeoutHandler = new Handler(Looper.getMainLooper());
    // The timeout is counted from this point. onDestroyView removes it so it cannot fire after the
    // view is gone.
    timeoutHandler.postDelayed(timeoutRunnable, TIMEOUT);
  }

  @Override
  public void onBackAction() {
    // Back only stops a load that is in progress.
    mWebView.stopLoading();
  }

  @Override
  public void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);

    final Bundle bundle = getArguments();
    Gson gson = new Gson();

    // Needs the arguments built by newInstance, because getArguments() would otherwise be null.
    // webPage must be set here, before onCreateView reads its key and onActivityCreated reads its
    // URL.
    webPage = GsonInstrumentation.fromJson(gson, bundle.getString(WEB_PAGE), new TypeToken<EstimateRequest>() {
    }.getType());
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    final View view = inflater.inflate(R.layout.fragment_common_webview, container, false);
    ButterKnife.bind(this, view);
    // The toolbar first shows the request's key, and onReceivedTitle replaces it once the page
    // reports a title.
    setUpToolBar(ToolBarType.HOME_BUTTON, view, webPage.getKey());
    return attachToSwipeBack(view);
  }

  @Override
  public void onCurrentFragment() {
    isGAScreenSent = !isGAScreenSent;
  }


  @Override
  public void onDestroyView() {
    viewDestroyed = true;
    // Assumes onActivityCreated ran for this view, since timeoutHandler is only created there.
    // viewDestroyed is set first, so WebView callbacks that arrive later skip their dialogs.
    timeoutHandler.removeCallbacks(timeoutRunnable);
    timeoutRunnable = null;
    timeoutHandler = null;
    super.onDestroyView();
  }

}
