/*
 * Binds the tweet screen's views by id from the inflated layout into SendTweetActivity's fields
 * and hooks up its handlers. Touches on the counter, image, title and image frame go to activity
 * methods whose return value decides whether the touch is consumed, and the send and cancel
 * buttons call onClickSendOk and onClickCancel. Each lookup fails with the quoted description when
 * the id is missing from the layout, so the bound fields are non-null once the constructor
 * returns.
 */
package jp.co.calvadex.GooBike.twitter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

public class SendTweetActivity_ViewBinding implements Unbinder {
  @SuppressLint("ClickableViewAccessibility")
  public SendTweetActivity_ViewBinding(final SendTweetActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.a6_tweet_count, "field 'mTweetCount' and method 'countTouchEvent'");
    target.mTweetCount = Utils.castView(view, R.id.a6_tweet_count, "field 'mTweetCount'", TextView.class);
    // The listener returns countTouchEvent's result; true consumes the touch so it doesn't fall
    // through to the activity's onTouchEvent.
    view.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.countTouchEvent();
      }
    });
    target.mTweetText = Utils.findRequiredViewAsType(source, R.id.a6_tweet_body, "field 'mTweetText'", EditText.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.a6_tweet_layout, "field 'mMainLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.a6_tweet_send_button, "field 'mSendTweet' and method 'onClickSendOk'");
    target.mSendTweet = Utils.castView(view, R.id.a6_tweet_send_button, "field 'mSendTweet'", Button.class);
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // starts only one post task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.a6_tweet_image, "field 'mCarImage' and method 'imageTouchEvent'");
    target.mCarImage = Utils.castView(view, R.id.a6_tweet_image, "field 'mCarImage'", ImageView.class);
    view.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.imageTouchEvent();
      }
    });
    // Cancel has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.a6_cancel_button, "method 'onClickCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.a6_tweet_title, "method 'titleTouchEvent'");
    view.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.titleTouchEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.a6_tweet_image_frame, "method 'imageFrameTouchEvent'");
    view.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.imageFrameTouchEvent();
      }
    });
  }

  @Override
  public void unbind() {
    // No references are kept by this binding
  }
}
