/*
 * Defers fitting the text to the next draw. Size and text changes set needsResize, and onDraw then
 * binary-searches between minTextSize and the current size for the largest size whose one-line
 * width and wrapped height are both strictly smaller than the view. The resize pass draws nothing
 * itself; it sets the new size and calls invalidate for a fresh draw. The line spacing values are
 * mirrored so that the StaticLayout used for measuring wraps like the view.
 */
package jp.co.calvadex.GooBike.views.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoResizeTextView2 extends TextView {
  /**
   * In pixels, as the binary search compares it with getTextSize.
   */
  private final int minTextSize = 20;
  private TextPaint paint;
  private float lineSpacingMultiplier = 1.0f;
  private float lineSpacingExtra = 0.0f;
  private boolean needsResize = false;
  private boolean resizing = false;
  
  public AutoResizeTextView2(
    Context context,
    AttributeSet attrs) {
    super(
      context,
      attrs);
    initPaint();
  }
  
  private void resizeText() {
    CharSequence text = getText();
    int width = getMeasuredWidth();
    int height = getMeasuredHeight();
    // Unmeasured views and empty text return early, which leaves needsResize set.
    if (width == 0 || height == 0 || TextUtils.isEmpty(text)) {
      return;
    }
    this.resizing = true;
    int textSize = (int) getTextSize();
    int low = this.minTextSize;
    // The search never goes above the current size, so the text only shrinks or stays the same.
    int high = textSize;
    // Binary search for the largest size whose text fits the view
    while (low <= high) {
      textSize = (low + high) / 2;
      this.paint.setTextSize(
        textSize);
      int textWidth = (int) this.paint.measureText(
        text,
        0,
        text.length());
      int textHeight = this.measureTextHeight(
        text,
        width);
      // Fits: try larger. Does not fit: try smaller. Example: current 40 where 30 is the largest
      // fitting size ends with high = 30.
      if (textWidth < width && textHeight < height) {
        low = textSize + 1;
        continue;
      }
      high = textSize - 1;
    }
    // If the current size is below 20, say 16, the loop never runs and 16 is kept. If no size
    // fits, the last midpoint tried, 20, is used.
    if (high >= this.minTextSize) {
      textSize = high;
    }
    setTextSize(
      TypedValue.COMPLEX_UNIT_PX,
      textSize);
    this.resizing = false;
    this.needsResize = false;
    this.invalidate();
  }
  
  /**
   * Wraps the text at the view width with the private paint, whose size the search has just set,
   * and the mirrored spacing values, with padding included.
   */
  private int measureTextHeight(
    CharSequence text,
    int width) {
    StaticLayout layout = new StaticLayout(
      text,
      this.paint,
      width,
      Layout.Alignment.ALIGN_NORMAL,
      this.lineSpacingMultiplier,
      this.lineSpacingExtra,
      true);
    return layout.getHeight();
  }
  
  private void initPaint() {
    this.paint = new TextPaint();
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    // Set only while resizeText runs.
    if (this.resizing) {
      return;
    }
    if (this.needsResize) {
      this.resizeText();
    } else {
      super.onDraw(canvas);
    }
  }
  
  @Override
  protected void onSizeChanged(
    int w,
    int h,
    int oldW,
    int oldH) {
    super.onSizeChanged(
      w,
      h,
      oldW,
      oldH);
    this.needsResize = true;
  }
  
  @Override
  protected void onTextChanged(
    final CharSequence text,
    final int start,
    final int before,
    final int after) {
    super.onTextChanged(
      text,
      start,
      before,
      after);
    this.needsResize = true;
  }
  
  /**
   * Both values are kept because measureTextHeight needs them and reads them from these fields.
   */
  @Override
  public void setLineSpacing(
    float addVal,
    float multVal) {
    super.setLineSpacing(
      addVal,
      multVal);
    this.lineSpacingMultiplier = multVal;
    this.lineSpacingExtra = addVal;
  }
}
