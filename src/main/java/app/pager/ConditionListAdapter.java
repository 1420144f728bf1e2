/*
 * Shows each string of the given list as one row of the platform's single-line text layout, in
 * list order.
 */
package app.pager;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One text row per entry.
 */
public class ConditionListAdapter extends ArrayAdapter<String> {

    public ConditionListAdapter(Context context, List<String> contents) {
        super(context, android.R.layout.simple_list_item_1, contents);
    }
}
