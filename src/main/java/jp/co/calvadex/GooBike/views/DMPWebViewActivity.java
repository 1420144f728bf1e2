/*
 * Shows a full-screen WebView page that the user can neither touch nor leave with the back key,
 * and that ends in a one-button dialog leading to MainActivity. Before loading the page, onCreate
 * initialises the default squeezes and stores the first-start flag as true. When a page load
 * finishes, the WebViewClient opens the dialog; its button starts MainActivity and finishes this
 * activity. onResume and onPause forward the lifecycle to the WebView, and onDestroy releases it.
 */
package jp.co.calvadex.GooBike.views;

import app.search.AppLogger;
import app.search.SqueezeBuilder;

import app.manager.PreferenceStore;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.base.AppConfig;

import jp.co.calvadex.GooBike.R;

public class DMPWebViewActivity extends AppConfig {
    private WebView webView;


    /**
     * The dialog cannot be cancelled, so its single button is the only way out, and it moves the
     * user on to the main screen.
     */
    private void showErrorDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setMessage(getResources().getString(R.string.text_webview_dialog));
        alertDialog.setPositiveButton(getResources().getString(R.string.text_dialog),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = MainActivity.createIntent(DMPWebViewActivity.this);
                        startActivity(intent);
                        finish();
                    }
                });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmp);

        // Because setFirstStart(true) is stored here, MainActivity.onCreate finds the flag set and
        // skips its own default-squeeze setup on the next launch.
        SqueezeBuilder.getInstance().initDefaultSqueezes(this);
        PreferenceStore.getInstance().setFirstStart(true);

        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);

        // キャッシュを読み込まない
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.getSettings().setBuiltInZoomControls(true);

        // ローカルストレージを使用可能にする
        webView.getSettings().setDomStorageEnabled(true);

        // タッチ操作を無効にする
        webView.setOnTouchListener(new View.OnTouchListener() {
            // Returning true consumes every touch event, so the page cannot be scrolled, zoomed or
            // tapped, even with the built-in zoom controls enabled above.
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Called each time a page load finishes, so every completed navigation in this
                // WebView opens another dialog.
                showErrorDialog();
            }

            @Override
            public void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler, final String host, final String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });

        String url = String.format("https://www.portal.example/app/connect/index.html?gaAppId=%s", "");

        AppLogger.logInfo("Web Loading URL = " + url);
        webView.loadUrl(url);
    }

    @Override
    protected void onBackKeyPressed() {
        // 戻るキーを無効にする
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public  void onDestroy(){
        super.onDestroy();

        // The load is stopped and both clients are cleared before destroy(), so callbacks such as
        // onPageFinished no longer reach this activity. The field is then nulled, so the null
        // guards in onResume and onPause skip it.
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }
}
