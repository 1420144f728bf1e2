package jp.co.calvadex.GooBike.views.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import jp.co.calvadex.GooBike.R;

/**
 * ImageButton that shows its content description as a word on its shape, for buttons whose art is
 * a plain placeholder. The button draws the word itself, so the word goes when the code hides the
 * button. As a CustomImageButton it also stands where the code binds an ImageView or ImageButton.
 */
public class LabeledImageButton extends CustomImageButton {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public LabeledImageButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    // ImageButton makes itself focusable after reading the layout; a list row with a focusable
    // button in it takes no taps, so the layout's focusable="false" is applied again.
    setFocusable(attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "focusable", true));
    paint.setColor(ContextCompat.getColor(context, R.color.text_on_button));
    paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    paint.setTextAlign(Paint.Align.CENTER);
    if (getContentDescription() != null) {
      int word = (int) Math.ceil(paint.measureText(getContentDescription().toString()));
      setMinimumWidth(Math.max(getMinimumWidth(), word + getPaddingLeft() + getPaddingRight()));
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (getContentDescription() != null) {
      float baseline = (getHeight() - paint.ascent() - paint.descent()) / 2f;
      canvas.drawText(getContentDescription().toString(), getWidth() / 2f, baseline, paint);
    }
  }
}
