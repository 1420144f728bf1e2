/*
 * Lets the user edit and post a tweet about a vehicle with a snapshot of its image. onCreate
 * builds the starting text from the intent extras, loads the image and sets up the 140-character
 * counter and limit. The send button runs PostTweetTask, which reads the stored OAuth token,
 * renders the image view to a JPEG in app storage and posts the text plus that image. On failure
 * the stored credentials and cookies are wiped and TwitterOAuthActivity is started with the same
 * extras, so the user signs in again before retrying.
 */
package jp.co.calvadex.GooBike.twitter;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.search.AppLogger;
import app.search.ImageLoader;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.manager.GooBikeApplication;
import jp.co.calvadex.GooBike.views.BaseActivity;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class SendTweetActivity extends BaseActivity {
	private InputMethodManager inputMethodManager;
	private String tweetMessage = null;
	private String imagePath;
	EditText mTweetText;
	LinearLayout mMainLayout;
	TextView mTweetCount;
	Button mSendTweet;
	ImageView mCarImage;
	private ProgressDialog progressDialog;

	/**
	 * Keeps the counter label in step with the text as length over 140, so 25 characters show
	 * "25/140"; the LengthFilter set in onCreate stops edits past 140.
	 */
	private class TweetTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (mTweetCount != null) {
				int count = s.length();
				mTweetCount.setText(String.format("%s/140", count));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a6_activity_tweet);
		ButterKnife.bind(this);
		hideActionBar();
		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// For car_name "A" and pc_url "P" the message is "A \nP #グーバイク "; a missing key puts
			// the text null in its place.
			tweetMessage = extras.getString("car_name") + " \n" + extras.getString("pc_url") + " #グーバイク ";
			imagePath = extras.getString("image_path");
		}
		final InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(140);

		ImageLoader.loadImage(imagePath,mCarImage);
		// The text is set before the filter array is installed, so a starting message longer than
		// 140 characters is not cut; only later edits are capped.
		mTweetText.setText(tweetMessage, TextView.BufferType.NORMAL);
		// 最大行数を設定
		mTweetText.setMaxLines(7);
		// 先頭にカーソルをセット
		mTweetText.setSelection(0);
		// フィルタを設定
		mTweetText.setFilters(FilterArray);
		mTweetText.addTextChangedListener(new TweetTextWatcher());

		// Sets the first count here, because the watcher was added after setText and only fires on
		// later edits.
		if (mTweetCount != null) {
			int count = tweetMessage.length();
			mTweetCount.setText(String.format("%s/140", count));
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.common_share_dialog_wait_messsage));
		progressDialog.setCancelable(false);
		inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
	}

	private void hideActionBar() {
		ActionBar actionBar = getActionBar();
		if(actionBar != null) {
			actionBar.hide();
		}
	}

	/**
	 * Receives only touches that no child view consumed. On release, a tap while the text field
	 * has focus hides the keyboard and moves focus to the layout; a tap while the layout has focus
	 * closes the screen, so two taps outside dismiss it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if(mTweetText.hasFocus()) {
				inputMethodManager.hideSoftInputFromWindow(mMainLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				mMainLayout.requestFocus();
				return true;
			}
			if (mMainLayout.hasFocus()) {
				finish();
				return true;
			}

		}
		return super.onTouchEvent(event);
	}

	/**
	 * Posts the text given as its first argument and returns 0 on success, -1 on a Twitter error
	 * and -2 when that error came from the network; onPostExecute treats any non-zero value as
	 * failure.
	 */
	private class PostTweetTask extends AsyncTask<String, Void, Integer> {
		@Override
		protected void onPreExecute() {
			progressDialog.show();
		}

		@Override
		protected Integer doInBackground(String... arg0) {
			// Token and secret come from the preferences that TwitterOAuthActivity writes after
			// sign-in; missing entries default to empty strings.
			SharedPreferences prefs = getSharedPreferences("Twitter_seting", MODE_PRIVATE);
			String accessToken = prefs.getString("oauth_token", "");
			String accessTokenSecret = prefs.getString("oauth_token_secret", "");
			ConfigurationBuilder builder = new ConfigurationBuilder();
			builder.setOAuthAccessToken(accessToken)
				.setOAuthAccessTokenSecret(accessTokenSecret)
				.setOAuthConsumerKey("YOUR_CONSUMER_KEY")
				.setOAuthConsumerSecret("YOUR_CONSUMER_SECRET");
			Configuration configuration = builder.build();
			TwitterFactory factory = new TwitterFactory(configuration);
			Twitter twitter = factory.getInstance();
			int errorCode = 0;
			try {
				StatusUpdate status = new StatusUpdate(arg0[0]);
				// The image sent is the current rendering of mCarImage, saved under a fixed file
				// name that each post overwrites; when saving returns null the tweet goes out as
				// text only.
				String imgPath = saveViewAsImage(mCarImage, "temp_image.jpg");
				if (imgPath != null) {
					File imgFile = new File(imgPath);
					status.media(imgFile);
				}

				twitter.updateStatus(status);
			} catch (TwitterException e) {
				com.crittercism.app.Crittercism.logHandledException(e);
				e.printStackTrace();
				errorCode = -1;
				if (e.isCausedByNetworkIssue()) {
					errorCode = -2;
				}
			}
			return errorCode;
		}

		@Override
		protected void onPostExecute(Integer result) {
			progressDialog.dismiss();
			if (result == 0) {
				Toast.makeText(SendTweetActivity.this, "投稿しました", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(SendTweetActivity.this, "投稿に失敗しました", Toast.LENGTH_SHORT).show();
				// Clearing the preferences also drops twitter_status, so the OAuth screen does not
				// skip straight back here but asks for a new sign-in.
				getSharedPreferences("Twitter_seting", MODE_PRIVATE).edit().clear().apply();
				android.webkit.CookieManager.getInstance().removeAllCookie();
				finish();
				Intent intent = new Intent(SendTweetActivity.this, TwitterOAuthActivity.class);
				intent.putExtras(getIntent().getExtras());
				try {
					startActivity(intent);
				} catch (Exception e) {
					com.crittercism.app.Crittercism.logHandledException(e);
					e.printStackTrace();
				}
			}

		}

		@Override
		protected void onCancelled() {
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		android.webkit.CookieManager.getInstance().removeAllCookie();
	}

	void onClickCancel() {
		finish();
	}

	/**
	 * These handlers are bound as touch listeners and return true, so touches on those views are
	 * consumed and never reach onTouchEvent, which could otherwise close the screen.
	 */
	boolean titleTouchEvent() {
		return true;
	}

	boolean countTouchEvent() {
		return true;
	}

	boolean imageFrameTouchEvent() {
		return true;
	}

	boolean imageTouchEvent() {
		return true;
	}

	void onClickSendOk() {
		// Get the tweet text.
		SpannableStringBuilder strBuilder = (SpannableStringBuilder) mTweetText.getText();
		new PostTweetTask().execute(strBuilder.toString());
	}

	/**
	 * Returns the path of the written JPEG, or null if creating, drawing, compressing or closing
	 * failed; a view not yet laid out has zero width, so createBitmap throws and null is returned.
	 */
	private String saveViewAsImage(View view, String file_name)
	{
		String file_path = String.format("%s/%s", GooBikeApplication.getInstance().getApplicationContext().getFilesDir().getPath(),file_name);

		File tempFile = new File(file_path);
		boolean deleteResult;
		// A failed delete is not fatal, because FileOutputStream opens the same path and truncates
		// it anyway.
		if(tempFile.exists()) {
			deleteResult = tempFile.delete();
			if(deleteResult) {
				AppLogger.logInfo("TempFileDelete");
			}
		}

		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(file_path);
			Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(b);
			view.draw(canvas);
			if (!b.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
				file_path = null;
			}
		}
		catch (Exception e)
		{
			com.crittercism.app.Crittercism.logHandledException(e);
			e.printStackTrace();
			file_path = null;
		}
		finally
		{
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					com.crittercism.app.Crittercism.logHandledException(e);
					e.printStackTrace();
					file_path = null;
				}
			}
		}
		ContentValues values = new ContentValues();
		ContentResolver contentResolver = getApplicationContext().getContentResolver();
		values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.MediaColumns.TITLE, file_name);
		values.put(MediaStore.MediaColumns.DATA, file_path);

		// From API 29 the media store refuses rows given by file path (_data), so the snapshot is
		// registered only below that.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
			contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		return file_path;
	}
}
