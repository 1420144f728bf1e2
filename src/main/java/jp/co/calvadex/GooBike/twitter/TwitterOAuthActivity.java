/*
 * Runs the Twitter OAuth sign-in in a full-screen WebView. onCreate needs the callback,
 * consumer_key and consumer_secret extras, and if the stored twitter_status is "available" it
 * skips sign-in and opens SendTweetActivity with the same extras. Otherwise RequestTokenTask gets
 * an authorization URL and loads it, and the WebViewClient checks each page start: a URL
 * containing "denied" closes the screen, and one starting with the callback URL hands its verifier
 * to AccessTokenTask. That task saves the token and secret, marks the status available, sets
 * RESULT_OK and, unless is_login_only was set, opens SendTweetActivity.
 */
package jp.co.calvadex.GooBike.twitter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.crittercism.app.Crittercism;

import app.search.AppLogger;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.BaseActivity;

import org.apache.commons.lang3.StringUtils;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class TwitterOAuthActivity extends BaseActivity 
{
	private	WebView		webView;
	private Twitter		twitter;
	private	String		callbackUrl;
	private boolean 	loginOnly = false;	// ログインのみかツイート
	private	boolean		denied = false;
	private RequestTokenTask requestTokenTask = null;
	private	AccessTokenTask	accessTokenTask = null;

	private ProgressDialog progressDialog = null;

	/**
	 * True only for the exact value AccessTokenTask stores after a successful sign-in; a missing
	 * entry reads as empty and fails.
	 */
	private boolean isStatusAvailable(String status) {
		if(status != null 
			&& status.equals("available")) {
			return true;
		} else {
			return false;
		}
	}

	public void dismissProgress() {
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

	/**
	 * A new dialog is built only when none is showing, so repeated calls from the tasks and page
	 * starts show a single spinner.
	 */
	public void showProgress() {
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.common_share_dialog_wait_messsage));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Cancelled is the default result; only AccessTokenTask changes it to RESULT_OK after
		// storing a token, so every other exit reports cancellation.
		setResult(RESULT_CANCELED);

		SharedPreferences prefs = getSharedPreferences("Twitter_seting", MODE_PRIVATE);
     	String status = prefs.getString("twitter_status", "");
     	webView = new WebView(this);
     	webView.getSettings().setJavaScriptEnabled(true);
     	webView.setWebChromeClient(chromeClient);
     	webView.setWebViewClient(webViewClient);

     	setContentView(webView);
		Intent intent = getIntent();
		callbackUrl = intent.getStringExtra("callback");
		String consumerKey = intent.getStringExtra("consumer_key");
		String consumerSecret = intent.getStringExtra("consumer_secret");
		loginOnly = intent.getBooleanExtra("is_login_only",false);
		if (callbackUrl == null || consumerKey == null || consumerSecret == null) {
			finish();
			return;
		}
		// Both tasks use this one instance: the request token fetched by RequestTokenTask is kept
		// in it and used when AccessTokenTask exchanges the verifier.
		twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(consumerKey, consumerSecret);
		if(isStatusAvailable(status)) {
			Intent intent1 = new Intent(this, SendTweetActivity.class);
			intent1.putExtras(getIntent().getExtras());
			try {
				startActivity(intent1);
			} catch (Exception e) {
				Crittercism.logHandledException(e);
				e.printStackTrace();
			}
			finish();
			return;
		}
		requestTokenTask = new RequestTokenTask();
		requestTokenTask.execute();
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// Tasks still running are cancelled, and webView is set to null so a late RequestTokenTask
		// result skips loading into a destroyed view.
		if (requestTokenTask != null) {
			requestTokenTask.cancel(true);
		}
		if (accessTokenTask != null) {
			accessTokenTask.cancel(true);
		}
		if (webView != null) {
			webView.clearCache(true);
			webView.clearHistory();
			webView.clearMatches();
			webView.destroy();
			webView = null;
		}
	}

	private	WebChromeClient	chromeClient = new WebChromeClient()
	{
		public void onProgressChanged(WebView view, int progress) 
		{
			super.onProgressChanged(view, progress);
		}
	};

	
	private	WebViewClient webViewClient = new WebViewClient()
	{
		public void onPageFinished(WebView view, String url) 
		{
			super.onPageFinished(view, url);
			// Each finished page hides the spinner that onPageStarted showed for URLs other than
			// the callback.
			dismissProgress();
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) 
		{
			if (isFinishing()) {
				return;
			}

			// denied latches after the first refusal URL, so later page starts are ignored while
			// the screen closes.
			if (!denied) {
				if (url.contains("denied")) {
					denied = true;
					webView.setVisibility(View.INVISIBLE);
					finish();
				} else {
					// A non-empty URL starting with callbackUrl is treated as the OAuth
					// redirect. Its oauth_verifier is exchanged for the access token, and a
					// missing parameter passes null.
					if (StringUtils.isNotEmpty(url) && url.startsWith(callbackUrl)) {		
						webView.setVisibility(View.GONE);
						Uri uri = Uri.parse(url);
			            String verifier = uri.getQueryParameter("oauth_verifier");
			            accessTokenTask = new AccessTokenTask();
			            accessTokenTask.execute(verifier);
					} else {
						showProgress();
					}					
				}
			}
		}
	};

	/**
	 * Twitter設定を取得するクラス(認証後)
     */
	public class AccessTokenTask extends AsyncTask<String, Void, AccessToken> 
	{
		  
	    @Override 
	    protected AccessToken doInBackground(String... params) 
	    {	        
	        // Only the first argument is used as the verifier; on a Twitter error null is returned
	        // and onPostExecute closes the screen without saving anything.
	        if (params != null) {	           
	            try {
	            	return twitter.getOAuthAccessToken(params[0]);
	            } catch (TwitterException e) {
	            	Crittercism.logHandledException(e);
	            	e.printStackTrace();
	            	if (e != null && e.isCausedByNetworkIssue()) {
	            		AppLogger.logWithTag("TwitterOAuth", "ネットワークの問題です");
	            	}
	            }	            
	        }
	        return null;
	    }
	       
	    @Override 
	    protected void onPostExecute(AccessToken accessToken) {
	        super.onPostExecute(accessToken); 	
			dismissProgress();

	        if (accessToken != null) {
	            accessToken.getUserId();
	            String userName = accessToken.getScreenName();
	            String token = accessToken.getToken();
	            String tokenSecret = accessToken.getTokenSecret();
	           
	            // SendTweetActivity reads these token keys to post, and twitter_status "available"
	            // lets the next onCreate skip sign-in.
	            SharedPreferences pref = 
        			getSharedPreferences("Twitter_seting", MODE_PRIVATE);
       		    SharedPreferences.Editor editor = pref.edit();
       		    editor.putString("oauth_token", token);
       		    editor.putString("oauth_token_secret", tokenSecret);
       		    editor.putString("twitter_status", "available");
       		    editor.putString("screen_name", userName);
       		    editor.apply();
       		    
       		    Intent intent = new Intent();
       		    setResult(RESULT_OK, intent);
	        } 
	        // This runs only when a token was obtained. If none was, the screen closes as
	        // cancelled.
	        if (accessToken != null && !loginOnly) {
	        	Intent intent = new Intent(TwitterOAuthActivity.this, SendTweetActivity.class);
	        	intent.putExtras(getIntent().getExtras());
	        	try {
	        		startActivity(intent);
				} catch (Exception e) {
					Crittercism.logHandledException(e);
					e.printStackTrace();
				}
	        }
	        
	        finish();
	    }

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress();
		}
	}
	
	/**
	 * Twitter認証するためのURLのリクエスト
	 *
     */
	public class RequestTokenTask extends AsyncTask<Void, Void, String> 
	{
	    @Override 
	    protected String doInBackground(Void... params) 
	    {  
	    	// Any access token left on the shared instance is cleared before a new request token
	    	// is asked for with the callback URL.
	    	twitter.setOAuthAccessToken(null);
	    	RequestToken requestToken = null;
	    	String url = null;
            try {
            	requestToken = twitter.getOAuthRequestToken(callbackUrl);
            	if (requestToken != null) {
            		url = requestToken.getAuthorizationURL();
            	} 
            } catch (TwitterException e) {
            	Crittercism.logHandledException(e);
            	e.printStackTrace();
            }
	        return url;
	    }
	       
	    @Override 
	    protected void onPostExecute(String url) {
	        super.onPostExecute(url);
			dismissProgress();
	        // A null URL means the request failed, so the screen closes with the cancelled result
	        // set in onCreate.
	        if (url != null) {
	        	if (webView != null) {
	        		webView.loadUrl(url);
	        	}	        	
	        } else {
	        	finish();
	        }
	    }

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress();
		}
	}
}
