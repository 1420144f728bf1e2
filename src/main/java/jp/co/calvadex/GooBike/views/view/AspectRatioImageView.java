/*
 * Replaces one measured side of an ImageView with the other side times a ratio. onMeasure first
 * lets ImageView measure normally, and only when the ratio is enabled does it override that result
 * through setMeasuredDimension. The ratio, the enabled flag and the driving side come from the
 * aspectRatioView styleable attributes and can be changed later through the setters, each of which
 * requests a new layout.
 */
package jp.co.calvadex.GooBike.views.view;

import jp.co.calvadex.GooBike.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/*
* ImageView that can derive one dimension from the other by a fixed aspect ratio.
* */
public class AspectRatioImageView extends ImageView {
  /**
   * Multiplier from the driving side to the derived side: height = width * ratio when
   * width-driven, and width = height * ratio when height-driven.
   */
  private float aspectRatio;
  private boolean aspectRatioEnabled;
  /**
   * 0 means width-driven and 1 means height-driven. The constructor stores the attribute value
   * without checking it.
   */
  private int dominantMeasurement;
  
  public AspectRatioImageView(
    Context context,
    AttributeSet attrs) {
    super(
      context,
      attrs);
    TypedArray typedArray = context.obtainStyledAttributes(
      attrs,
      R.styleable.aspectRatioView);
    // Indices 0, 1 and 2 follow the order of R.styleable.aspectRatioView. Defaults: ratio 1.0,
    // disabled, and dominant measurement 0, which means width-driven.
    aspectRatio = typedArray.getFloat(
      0,
      1.0f);
    aspectRatioEnabled = typedArray.getBoolean(
      1,
      false);
    dominantMeasurement = typedArray.getInt(
      2,
      0);
    typedArray.recycle();
  }
  
  public float getAspectRatio() {
    return aspectRatio;
  }
  
  public boolean getAspectRatioEnabled() {
    return aspectRatioEnabled;
  }
  
  public int getDominantMeasurement() {
    return dominantMeasurement;
  }
  
  /**
   * Example, width-driven with ratio 0.75: a measured width of 401 gives (int)(401 * 0.75) = 300,
   * with the 300.75 truncated. The derived side ignores its own measure spec.
   */
  @Override
  protected void onMeasure(
    int widthMeasureSpec,
    int heightMeasureSpec) {
    int calculatedWidth;
    int calculatedHeight;
    super.onMeasure(
      widthMeasureSpec,
      heightMeasureSpec);
    if (!this.aspectRatioEnabled) {
      return;
    }
    switch (this.dominantMeasurement) {
      case 0:
        calculatedWidth = this.getMeasuredWidth();
        calculatedHeight = (int) ((float) calculatedWidth * this.aspectRatio);
        break;
      case 1:
        calculatedHeight = this.getMeasuredHeight();
        calculatedWidth = (int) ((float) calculatedHeight * this.aspectRatio);
        break;
      // Only reachable through an attribute value other than 0 or 1, since setDominantMeasurement
      // rejects those.
      default:
        throw new IllegalStateException(
          "Unknown measurement with ID " + this.dominantMeasurement);
    }
    this.setMeasuredDimension(
      calculatedWidth,
      calculatedHeight);
  }
  
  /**
   * A new layout is requested only when the ratio is in effect, because a disabled view would
   * measure the same.
   */
  public void setAspectRatio(float acceptedAspectRatio) {
    this.aspectRatio = acceptedAspectRatio;
    if (this.aspectRatioEnabled) {
      this.requestLayout();
    }
  }
  
  public void setAspectRatioEnabled(boolean enabled) {
    this.aspectRatioEnabled = enabled;
    this.requestLayout();
  }
  
  /**
   * Only 0 and 1 are accepted, and any other value throws before the field changes.
   */
  public void setDominantMeasurement(int measurement) {
    if (measurement != 1 && measurement != 0) {
      throw new IllegalArgumentException("Invalid measurement type.");
    }
    this.dominantMeasurement = measurement;
    this.requestLayout();
  }
}
