package jp.co.calvadex.GooBike.views.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import jp.co.calvadex.GooBike.R;

/**
 * CustomImageButton that shows its contentDescription as its word, drawn over its picture in
 * android:textColor (text_primary if unset) edged with the opposite shade, so it reads on any
 * picture the code sets. The word goes wherever the button goes: hidden, slid or turned with it.
 * It is at least 48dp square and as wide as its word.
 */
public class WordImageButton extends CustomImageButton {
  private final Paint mWordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public WordImageButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    // ImageButton makes itself focusable after reading the layout; a list row with a focusable
    // button in it takes no taps, so the layout's focusable="false" is applied again.
    setFocusable(attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "focusable", true));
    TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.textColor});
    int color = a.getColor(0, ContextCompat.getColor(context, R.color.text_primary));
    a.recycle();
    float dp = getResources().getDisplayMetrics().density;
    boolean light = Color.red(color) + Color.green(color) + Color.blue(color) > 3 * 128;
    mWordPaint.setColor(color);
    mWordPaint.setShadowLayer(2 * dp, 0, 0, light ? Color.BLACK : Color.WHITE);
    mWordPaint.setTextAlign(Paint.Align.CENTER);
    mWordPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    setMinimumHeight((int) (48 * dp));
    setMinimumWidth((int) Math.max(48 * dp, mWordPaint.measureText(word()) + 16 * dp));
  }

  private String word() {
    return getContentDescription() == null ? "" : getContentDescription().toString();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float baseline = (getHeight() - mWordPaint.ascent() - mWordPaint.descent()) / 2f;
    canvas.drawText(word(), getWidth() / 2f, baseline, mWordPaint);
  }
}
