/*
 * Reports list scroll state by posting FlagPairEvent to the default EventBus. Each scroll gesture
 * step posts false. A fling posts true unless the list was last seen at its bottom. Every scroll
 * callback that finds the last item visible posts false, true and the saved position. The atBottom
 * flag is written by the scroll listener and read by the gesture listener. Touch events reach the
 * gesture detector from dispatchTouchEvent before normal dispatch, so it sees them even when a
 * child consumes them.
 */
package jp.co.calvadex.GooBike.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import jp.co.calvadex.GooBike.common.EventBus.FlagPairEvent;

import de.greenrobot.event.EventBus;

public class CustomObservableListView extends ObservableListView {
  private GestureDetector gestureDetector;
  /**
   * Updated on every scroll callback and read on each fling.
   */
  private boolean atBottom;
  /**
   * Sent only in the end-of-list event and set from outside through setPosition.
   */
  private int position;
  private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
    @Override
    public boolean onFling(
      MotionEvent e1,
      MotionEvent e2,
      float velocityX,
      float velocityY) {
      if (!atBottom) {
        EventBus.getDefault()
          .post(new FlagPairEvent(true));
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
      // Posted for every scroll step of a drag, so subscribers receive many events per gesture.
      EventBus.getDefault()
        .post(new FlagPairEvent(false));
      return super.onScroll(
        e1,
        e2,
        distanceX,
        distanceY);
    }
  };
  private OnScrollListener scrollListener = new OnScrollListener() {
    @Override
    public void onScroll(
      AbsListView view,
      int firstVisibleItem,
      int visibleItemCount,
      int totalItemCount) {
      // Example: 20 items, first visible 15, 5 visible makes 20 == 20, so the list is at the
      // bottom. An empty list also matches, since 0 == 0 + 0.
      if (totalItemCount == firstVisibleItem + visibleItemCount) {
        EventBus.getDefault()
          .post(
            new FlagPairEvent(
              false,
              true,
              position));
        atBottom = true;
      } else {
        atBottom = false;
      }
    }
    
    @Override
    public void onScrollStateChanged(
      AbsListView view,
      int scrollState) { }
  };
  
  public CustomObservableListView(
    Context context,
    AttributeSet attrs) {
    super(
      context,
      attrs);
    this.initialize();
  }
  
  /**
   * Called from the constructor, so the detector exists before the first dispatchTouchEvent.
   */
  private void initialize() {
    this.gestureDetector = new GestureDetector(
      this.getContext(),
      this.gestureListener);
    this.setOnScrollListener(this.scrollListener);
    this.atBottom = false;
    this.position = 0;
  }
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // The detector only observes the event; its result does not change what is dispatched.
    this.gestureDetector.onTouchEvent(ev);
    return super.dispatchTouchEvent(ev);
  }
  
  public AbsListView.OnScrollListener getOnScrollListener() {
    return this.scrollListener;
  }
  
  /**
   * Only the next end-of-list event carries this value.
   */
  public void setPosition(int savedPosition) {
    position = savedPosition;
  }
}
