package jp.co.calvadex.GooBike.views.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * ImageButton that darkens its image with the pressed-filter colour while it is pressed. A disabled
 * one is a plain picture: it leaves touches to the views under it.
 */
public class CustomImageButton extends AppCompatImageButton {
  int mButtonPressFilter;

  public CustomImageButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    new CustomImageButton_ViewBinding(this, context);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return isEnabled() && super.onTouchEvent(event);
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    if (isPressed()) {
      setColorFilter(mButtonPressFilter, PorterDuff.Mode.SRC_ATOP);
    } else {
      clearColorFilter();
    }
  }
}
