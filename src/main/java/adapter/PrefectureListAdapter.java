package adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

import app.pager.ItemListAdapter;
import jp.co.calvadex.GooBike.R;

/**
 * The prefecture check list: the rows of ItemListAdapter with the check box id the prefecture
 * screen looks up. Section 0 is the nationwide header, sections 1.. the regions.
 */
public class PrefectureListAdapter extends ItemListAdapter {

    public PrefectureListAdapter(Context context, List<? extends Object> rows, Map<String, Boolean> checked) {
        super(context, rows, checked);
    }

    @Override
    protected int checkBoxId() {
        return R.id.check_pref;
    }
}
