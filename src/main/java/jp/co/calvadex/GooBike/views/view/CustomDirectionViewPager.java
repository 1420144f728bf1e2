/*
 * A vertical pager that declines to intercept multi-pointer down and move events and every event
 * while locked. It also treats an IllegalArgumentException from the superclass as not
 * intercepting.
 */
package jp.co.calvadex.GooBike.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class CustomDirectionViewPager extends VerticalViewPager {
  private boolean locked = false;
  
  public CustomDirectionViewPager(
    Context context,
    AttributeSet attrs) {
    super(
      context,
      attrs);
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Masked actions 0 and 2 are down and move, so gestures with more than one finger pass to the
    // children.
    if (ev.getPointerCount() > 1 && (ev.getActionMasked() == 0 || ev.getActionMasked() == 2)) {
      return false;
    }
    if (!locked) {
      try {
        return super.onInterceptTouchEvent(ev);
      } catch (IllegalArgumentException ignored) {
        ignored.printStackTrace();
        return false;
      }
    }
    // Locked: touches are never intercepted here.
    return false;
  }
  
  /**
   * Affects interception only; onTouchEvent is not overridden here.
   */
  public void setLocked(boolean b) {
    locked = b;
  }
}
