/*
 * A ViewPager that reports a tap through OnTapListener when a finger lifts within 20 px of where
 * it went down on both axes. Every event still goes to the normal pager interception, so swiping
 * works as before.
 */
package jp.co.calvadex.GooBike.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
  private float downX;
  private float downY;
  private OnTapListener onTapListener;
  
  public CustomViewPager(
    Context context,
    AttributeSet attrs) {
    super(
      context,
      attrs);
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Raw actions 0 and 1 are down and up; actions from secondary pointers carry other values and
    // are not matched.
    if (ev.getAction() == 0) {
      this.downX = ev.getX();
      this.downY = ev.getY();
    } else if (ev.getAction() == 1) {
      float diffX = Math.abs(ev.getX() - this.downX);
      float diffY = Math.abs(ev.getY() - this.downY);
      // Example: down at (100, 100) and up at (115, 90) differ by 15 and 10, which counts as a
      // tap; up at (125, 100) differs by 25 and does not.
      if (diffX < 20.0f && diffY < 20.0f && this.onTapListener != null) {
        this.onTapListener.onClick(this);
      }
    }
    // Tap detection never changes the interception result.
    return super.onInterceptTouchEvent(ev);
  }
  
  public void setOnTapListener(OnTapListener tapListener) {
    this.onTapListener = tapListener;
  }
  
  public interface OnTapListener {
    void onClick(View view);
  }
  
}
