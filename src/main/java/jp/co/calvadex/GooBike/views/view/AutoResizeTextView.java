/*
 * Shrinks its text size whenever the view's size changes, until the text fits. It lowers the size
 * 1 px at a time, starting from the current size, until the summed glyph widths fit the width
 * times maxLines and the font's line height fits the measured height, with 1 px as the floor.
 * Measuring uses a private Paint, so the TextView's own paint is not touched.
 */
package jp.co.calvadex.GooBike.views.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoResizeTextView extends TextView {
  private Paint paint = new Paint();
  
  public AutoResizeTextView(Context context) {
    super(context);
  }
  
  public AutoResizeTextView(
    Context context,
    AttributeSet attrs) {
    super(
      context,
      attrs);
  }
  
  /**
   * The float returned by getFontMetrics is the font's recommended line spacing at this size.
   */
  private float measureFontHeight(float size) {
    paint.setTextSize(size);
    return paint.getFontMetrics(null);
  }
  
  /**
   * Each glyph width is rounded up with some padding, for example 3.2 to round(3.7) = 4 and 3.0 to
   * round(3.5) = 4, so the total overestimates the width slightly.
   */
  private float measureTextWidth(float size) {
    paint.setTextSize(size);
    float retWidth = 0;
    int len = getText().length();
    float[] fw = new float[len];
    Typeface typeface = getTypeface();
    paint.setTypeface(typeface);
    int count = paint.getTextWidths(
      (CharSequence) getText(),
      0,
      len,
      fw);
    for (int i = 0; i < count; i++) {
      retWidth += Math.round(
        fw[i] + 0.5f);
    }
    return retWidth;
  }
  
  private void resizeText() {
    float textSize = getTextSize();
    int availableSpace = getMeasuredWidth();
    // Treats the lines as perfectly filled: with a width of 300 and maxLines of 2, the text may
    // total 600 px.
    if (getMaxLines() > 0) {
      availableSpace *= getMaxLines();
    }
    // The size can only fall, never grow, so a larger view does not enlarge text that was shrunk
    // earlier.
    while (availableSpace < measureTextWidth(textSize) || getMeasuredHeight() < measureFontHeight(textSize)) {
      textSize -= 1.0f;
      if (textSize <= 1.0f) {
        textSize = 1.0f;
        break;
      }
    }
    // Pixels, matching the pixel value from getTextSize.
    setTextSize(
      TypedValue.COMPLEX_UNIT_PX,
      textSize);
  }
  
  @Override
  protected void onSizeChanged(
    int newWidth,
    int newHeight,
    int oldWidth,
    int oldHeight) {
    super.onSizeChanged(
      newWidth,
      newHeight,
      oldWidth,
      oldHeight);
    // Empty text skips the resize, which also avoids measuring a zero-length widths array.
    if (TextUtils.isEmpty(getText())) {
      return;
    }
    resizeText();
  }
  
}
