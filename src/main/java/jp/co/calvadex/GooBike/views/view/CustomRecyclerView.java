/*
 * A RecyclerView whose height is always measured against a very large AT_MOST bound, so its
 * measured height follows its content rather than the parent's limit.
 */
package jp.co.calvadex.GooBike.views.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {
  public CustomRecyclerView(
    Context context,
    AttributeSet attrs) {
    super(
      context,
      attrs);
  }
  
  @Override
  protected void onMeasure(
    int widthSpec,
    int heightSpec) {
    try {
      // MeasureSpec keeps the size in its low 30 bits, so MAX_VALUE >> 2 is the largest value that
      // fits without spilling into the mode bits.
      int newHeightSpec = MeasureSpec.makeMeasureSpec(
        Integer.MAX_VALUE >> 2,
        MeasureSpec.AT_MOST);
      super.onMeasure(
        widthSpec,
        newHeightSpec);
    } catch (IndexOutOfBoundsException ignored) {
      ignored.printStackTrace();
    }
  }
}
