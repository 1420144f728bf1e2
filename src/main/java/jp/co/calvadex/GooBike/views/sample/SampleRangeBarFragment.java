/*
 * Toolbar fragment holding a title, low and high labels and a RangeBar, assigned by its view
 * binding.
 */
package jp.co.calvadex.GooBike.views.sample;

import android.widget.TextView;

import com.edmodo.rangebar.RangeBar;

import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

public class SampleRangeBarFragment extends BaseToolbarFragment {

    TextView mSeekBarTitle;
    TextView mSeekBarLow;
    TextView mSeekBarHigh;
    RangeBar mRangeBar;
}
