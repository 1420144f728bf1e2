/*
 * Reports scroll state by posting BooleanPairEvent to the default EventBus. Drag steps post false,
 * and a fling posts true only while scrollStarted is false. Scroll idle is detected by polling:
 * the first scroll change of a burst clears scrollStarted and schedules ScrollIdleTask. Each later
 * change refreshes lastScrollTime, and the task checks again every 100 ms until 100 ms pass with
 * no change. It then posts false, true, sets scrollStarted and resets the timestamp to -1 so the
 * next change starts a new burst.
 */
package jp.co.calvadex.GooBike.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

import jp.co.calvadex.GooBike.common.EventBus.BooleanPairEvent;

import de.greenrobot.event.EventBus;

public class CustomObservableScrollView extends ObservableScrollView {
  private GestureDetector gestureDetector;
  /**
   * True from an idle report until the next scroll burst begins.
   */
  private boolean scrollStarted;
  /**
   * -1 means no idle check is pending; any other value is the time of the latest scroll change.
   */
  private long lastScrollTime = -1L;
  private int bottomHeight;
  private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
    @Override
    public boolean onFling(
      MotionEvent e1,
      MotionEvent e2,
      float velocityX,
      float velocityY) {
      // A fling posts true only if no idle report has come since the current burst began.
      if (!scrollStarted) {
        EventBus.getDefault()
          .post(new BooleanPairEvent(true));
      }
      return super.onFling(
        e1,
        e2,
        velocityX,
        velocityY);
    }
    
    @Override
    public boolean onScroll(
      MotionEvent e1,
      MotionEvent e2,
      float distanceX,
      float distanceY) {
      EventBus.getDefault()
        .post(new BooleanPairEvent(false));
      return super.onScroll(
        e1,
        e2,
        distanceX,
        distanceY);
    }
  };
  
  public CustomObservableScrollView(
    Context context,
    AttributeSet attrs) {
    super(
      context,
      attrs);
    this.initialize();
  }
  
  private void initialize() {
    this.gestureDetector = new GestureDetector(
      this.getContext(),
      this.gestureListener);
    bottomHeight = 0;
    scrollStarted = false;
  }
  
  private void onScrollIdle() {
    EventBus.getDefault()
      .post(new BooleanPairEvent(false, true));
    scrollStarted = true;
  }
  
  private void resetScrollFlag() {
    scrollStarted = false;
  }
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    gestureDetector.onTouchEvent(event);
    return super.dispatchTouchEvent(event);
  }
  
  @Override
  protected void onScrollChanged(
    int horStart,
    int verStart,
    int oldHorStart,
    int oldVerStart) {
    super.onScrollChanged(
      horStart,
      verStart,
      oldHorStart,
      oldVerStart);
    // With no child there is no content to scroll, so no idle check starts.
    if (getChildAt(0) == null) {
      return;
    }
    // Only the first change of a burst schedules a task, so one poller runs per burst.
    if (lastScrollTime == -1L) {
      resetScrollFlag();
      postDelayed(
        new ScrollIdleTask(),
        100L);
    }
    lastScrollTime = System.currentTimeMillis();
  }
  
  public void setBottomHeight(int height) {
    bottomHeight = height / 2;
  }
  
  // Polls until no scroll change has happened for 100 ms
  private class ScrollIdleTask
    implements Runnable {
    @Override
    public void run() {
      // Example: changes at t = 0, 50 and 150, checks at 100 and 200 find a gap of 50 and repost,
      // and the check at 300 finds 150 > 100 and reports idle.
      if (System.currentTimeMillis() - lastScrollTime > 100L) {
        lastScrollTime = -1L;
        onScrollIdle();
      } else {
        postDelayed(
          this,
          100L);
      }
    }
  }
}
