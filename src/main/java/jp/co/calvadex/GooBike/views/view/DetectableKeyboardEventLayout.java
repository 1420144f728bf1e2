/*
 * A LinearLayout that, through setListener, registers a global layout listener. On every layout
 * pass, that listener measures how much of the root view's height lies outside the window's
 * visible display frame.
 */
package jp.co.calvadex.GooBike.views.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class DetectableKeyboardEventLayout extends LinearLayout {
  public DetectableKeyboardEventLayout(
    Context context,
    AttributeSet attrs) {
    super(
      context,
      attrs);
  }
  
  public KeyboardListener getListener() {
    return null;
  }
  
  /**
   * Each call adds another layout listener, and none is removed in this class.
   */
  public void setListener(final KeyboardListener listener) {
    this.getViewTreeObserver()
      .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        // Holds one Rect per registered listener, refilled on each pass.
        private final Rect visibleDisplayFrame = new Rect();
        
        @Override
        public void onGlobalLayout() {
          DetectableKeyboardEventLayout.this.getWindowVisibleDisplayFrame(this.visibleDisplayFrame);
          int screenHeight = DetectableKeyboardEventLayout.this.getRootView()
            .getHeight();
          // Example: a root height of 2000 and a visible frame 1200 high give 800.
          int keyboardHeight = screenHeight - this.visibleDisplayFrame.height();
          DetectableKeyboardEventLayout.this.getListener();
        }
      });
  }
  
  public interface KeyboardListener {
  }
}
