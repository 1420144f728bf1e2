/*
 * Fills SampleRangeBarFragment's three TextViews and its RangeBar from a source view by resource
 * ID, and nulls those four fields on unbind. All binding happens in the constructor, so the fields
 * can be read only after it returns and before unbind runs.
 */
package jp.co.calvadex.GooBike.views.sample;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.edmodo.rangebar.RangeBar;

import jp.co.calvadex.GooBike.R;

public class SampleRangeBarFragment_ViewBinding implements Unbinder {
  private SampleRangeBarFragment target;

  public SampleRangeBarFragment_ViewBinding(SampleRangeBarFragment target, View source) {
    this.target = target;

    target.mSeekBarTitle = Utils.findRequiredViewAsType(source, R.id.sample_seek_bar_title, "field 'mSeekBarTitle'", TextView.class);
    target.mSeekBarLow = Utils.findRequiredViewAsType(source, R.id.sample_seek_bar_low, "field 'mSeekBarLow'", TextView.class);
    target.mSeekBarHigh = Utils.findRequiredViewAsType(source, R.id.sample_seek_bar_high, "field 'mSeekBarHigh'", TextView.class);
    target.mRangeBar = Utils.findRequiredViewAsType(source, R.id.sample_range_bar, "field 'mRangeBar'", RangeBar.class);
  }

  @Override
  public void unbind() {
    // Only the fragment's fields are cleared, and this binding keeps its reference to the fragment
    // afterwards.
    SampleRangeBarFragment target = this.target;
    target.mSeekBarTitle = null;
    target.mSeekBarLow = null;
    target.mSeekBarHigh = null;
    target.mRangeBar = null;
  }
}
