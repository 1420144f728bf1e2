/*
 * A ViewPager that leaves multi-finger down and move events to its children and returns false when
 * the superclass interception throws IllegalArgumentException.
 */
package jp.co.calvadex.GooBike.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomGalleryViewPager extends ViewPager {
  public CustomGalleryViewPager(
    Context context,
    AttributeSet attrs) {
    super(
      context,
      attrs);
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    try {
      if (ev.getPointerCount() > 1 && (ev.getActionMasked() == 0 || ev.getActionMasked() == 2)) {
        return false;
      }
      // Single-pointer events and other actions go through the normal pager interception.
      return super.onInterceptTouchEvent(ev);
    } catch (IllegalArgumentException ignored) {
      ignored.printStackTrace();
    }
    return false;
  }
}
