/*
 * Shows a page chosen by an EstimateRequest in a WebView with JavaScript, DOM storage and zoom
 * turned on. newInstance stores the request as JSON, onCreate reads it back, onCreateView binds
 * mWebView, and onActivityCreated tags the user agent, installs the page callbacks and loads the
 * request's URL, so these steps depend on that order. When a finished page's URL contains
 * php/estimate/finish.php, the estimate-finished flag is saved and page-view events go to both
 * analytics trackers. The back button pops the back stack and the agreement link opens the terms
 * page in a new web view fragment.
 */
package jp.co.calvadex.GooBike.views.a6;

import analytics.AiquaTracker;
import analytics.GaEventTracker;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.manager.PreferenceStore;
import app.search.AppLogger;
import app.search.CommonUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.EstimateRequest;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import jp.co.calvadex.GooBike.views.fragments.CommonWebViewFragment;

@Instrumented
public class EstimationFragment extends BaseToolbarFragment {
    @BindView(R.id.webView)
    WebView mWebView;

    /**
     * Decoded from the arguments in onCreate and read for its URL in onActivityCreated.
     */
    private EstimateRequest request;

    public EstimationFragment() {
    }

    /**
     * The request travels as a JSON string under the key web, which onCreate decodes back with
     * Gson.
     */
    public static EstimationFragment newInstance(EstimateRequest sellObject) {
        EstimationFragment estimationFragment = new EstimationFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString("web", GsonInstrumentation.toJson(gson, sellObject));
        estimationFragment.setArguments(args);
        return estimationFragment;
    }

    @OnClick(R.id.back)
    void back() {
        if (!CommonUtil.isClickAllowed()) {
            return;
        }
        // Pops back to the entry tagged with this class's simple name, EstimationFragment.
        mChangeFragmentListener.popBackStackToTag(getClass().getSimpleName());
    }

    private void setupWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default result lets the WebView load each link itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(mWebView.getSettings().getUserAgentString() != null) {
                    AppLogger.logWithTag("ユーザーエージェント：", mWebView.getSettings().getUserAgentString());
                }
                // 査定完了時の送信処理
                if (url.contains("php/estimate/finish.php")) {
                    // A plain contains test matches the finish page whatever its host or query
                    // string.
                    PreferenceStore.getInstance().setEstimateFinishFlag(true);
                    GaEventTracker.sendEventWithBrand(GaEventTracker.EventName.PageView.toString(), GaEventTracker.ClickLabel.ContactCompleted.toString(), "");
                    AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.PageView.toString(), AiquaTracker.AiquaTapLabel.ContactCompleted.toString(), "");
                }

                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error reported to this callback also opens the base class dialog
                // selected by 3.
                showDialog(3);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
    }

    @Override
    public void onBackAction() {
        if (mWebView != null) {
            // Stops a page still loading when the user backs out.
            mWebView.stopLoading();
        }
    }

    @OnClick(R.id.show_agreement)
    void kiyaku() {
        String url = AppConst.ABOUT_TOS_URL;
        String title = "";
        // EstimateRequest serves here as a title and URL pair carrying an empty title and the
        // terms URL to the new fragment.
        EstimateRequest request = new EstimateRequest(title, url);
        if (mChangeFragmentListener != null)
            mChangeFragmentListener.addFragment(CommonWebViewFragment.newInstance(request), 1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches each page from the network rather than the cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());

        // ユーザーエージェントにアプリ識別子とリクエストキーを追加
        if(mWebView.getSettings().getUserAgentString() != null) {
            String userAgent = mWebView.getSettings().getUserAgentString();
            // Each contains test keeps its token from being appended twice, so the agent ends as
            // the default string followed by GooBikeApp/sphone_flg=6 and request_key= with the
            // constant's value.
            if(!userAgent.contains("GooBikeApp/sphone_flg=6")) {
                userAgent = userAgent + " GooBikeApp/sphone_flg=6";
                mWebView.getSettings().setUserAgentString(userAgent);
            }

            String uuid = AppConst.SA_ACCESS_LOG_ESTIMATION_ADD_USER_AGENT_UUID;
            // Re-read after the first change so the second append builds on the string that
            // already has the app token.
            String refferer = mWebView.getSettings().getUserAgentString();
            if(!refferer.contains(uuid)) {
                refferer = refferer + " request_key=" + uuid;
                mWebView.getSettings().setUserAgentString(refferer);
            }
        }

        // The client is set before loadUrl so callbacks for the first page already reach it.
        setupWebViewClient();
        mWebView.loadUrl(request.getUrl());

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Gson gson = new Gson();

        // Expects the arguments set by newInstance; without them getArguments() returns null and
        // this line throws. The anonymous TypeToken subclass gives Gson the target type.
        request = GsonInstrumentation.fromJson(gson, getArguments().getString("web"), new TypeToken<EstimateRequest>() {
        }.getType());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_estimation, container, false);
        // Binds mWebView and both click handlers to the inflated layout before it is wrapped by
        // attachToSwipeBack.
        ButterKnife.bind(this, view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
