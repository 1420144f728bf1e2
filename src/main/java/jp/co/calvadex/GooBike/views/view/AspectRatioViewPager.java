/*
 * Applies a fixed aspect ratio to a ViewPager: after the normal pager measurement, one side is
 * recomputed from the other when the ratio is enabled. It reads the same aspectRatioView
 * attributes and follows the same rules as the image view version.
 */
package jp.co.calvadex.GooBike.views.view;

import jp.co.calvadex.GooBike.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class AspectRatioViewPager extends ViewPager {
  private float aspectRatio;
  private boolean aspectRatioEnabled;
  /**
   * 0 derives the height from the width; 1 derives the width from the height.
   */
  private int dominantMeasurement;
  
  public AspectRatioViewPager(
    Context context,
    AttributeSet attrs) {
    super(
      context,
      attrs);
    TypedArray typedArray = context.obtainStyledAttributes(
      attrs,
      R.styleable.aspectRatioView);
    // Defaults when an attribute is absent: ratio 1.0, disabled, width-driven.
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
   * Example, height-driven with ratio 1.5: a measured height of 200 gives a width of 300. The
   * pages inside are not remeasured with the new size here.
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
      // Reachable only through a stored attribute value other than 0 or 1.
      default:
        throw new IllegalStateException(
          "Unknown measurement with ID " + this.dominantMeasurement);
    }
    this.setMeasuredDimension(
      calculatedWidth,
      calculatedHeight);
  }
  
  /**
   * When disabled, the value is stored for later and no layout is requested.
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
   * Rejects anything but 0 or 1, then relayouts with the new driving side.
   */
  public void setDominantMeasurement(int measurement) {
    if (measurement != 1 && measurement != 0) {
      throw new IllegalArgumentException("Invalid measurement type.");
    }
    this.dominantMeasurement = measurement;
    this.requestLayout();
  }
}
